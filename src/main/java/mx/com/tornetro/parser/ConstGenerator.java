/*
 * Declares one operation that builds a Hashtable from a source object.
 */
package mx.com.tornetro.parser;

import java.util.Hashtable;

public interface ConstGenerator {
	public Hashtable createConstants( Object source ) throws ParserException;
}
