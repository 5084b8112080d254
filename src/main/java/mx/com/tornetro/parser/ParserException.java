/*
 * Checked exception carrying a message for load and parse failures.
 */
package mx.com.tornetro.parser;

public class ParserException extends Exception {
	public	ParserException(String msg) {
		super(msg);
	}
}
