/*
 * Sets the call order the generators follow: loadProgram, then loadInitialValues, run and write
 * for each input.
 */
package mx.com.tornetro.parser;

public interface TableDrivenGenerator {
	public void loadProgram( Object source ) throws ParserException;
	public void loadInitialValues( Object source, ConstGenerator generator ) throws ParserException;
	public void run() throws ParserException;
	public void write() throws ParserException;
}
