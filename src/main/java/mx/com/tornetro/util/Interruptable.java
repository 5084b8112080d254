package mx.com.tornetro.util;

/**
* the interruptable object.
*/
public interface Interruptable { public void alarmTriger ( int i ) ;}
