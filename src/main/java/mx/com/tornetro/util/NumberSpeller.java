/*
 * Contract for turning a double into text that spells it out.
 */
package mx.com.tornetro.util;

public interface NumberSpeller {
	
	String spell(double number);

}
