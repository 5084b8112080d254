package mx.com.tornetro.util;

/**
 * Clase que envuelve un objeto que concatenandolo con Strings
 * se obtenga el toString del objeto envuelto.
 * Util cuando el objeto wrappeado tiene por ejemplo elementos null
 * y se concatena a un String siempre se imprime null :(
 */
public abstract class ToStringWrapper
{
  /**
   * The wrapped object, possibly null, for subclasses to read in toString.
   */
  protected Object obj;

  public ToStringWrapper(Object obj){
    this.obj = obj;
  }

  public abstract String toString();

  public Object get(){
    return this.obj;
  }
}
