/*
 * Declares loadProgram, loadInitialValues with a source only, run and write, each throwing
 * ParserException.
 */
package mx.com.tornetro.parser;

public interface SqlTableDrivenRow {

	public void loadProgram( Object source ) throws ParserException;

	public void loadInitialValues( Object source ) throws ParserException;

	public void run() throws ParserException;

	public void write() throws ParserException;
	
}
