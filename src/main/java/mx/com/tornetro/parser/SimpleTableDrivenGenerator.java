/*
 * Evaluates a formula file against each initial-values file, keeping every key=value line as a
 * SimpleTableDrivenRow in file order. Program rows are flagged for writing and initial-value rows
 * are not. run joins the initial values and then the program into one text, parses it with a new
 * Lexico and Sintactico, and keeps the variables in result. write sends the shared row output to
 * standard output and lets each row print its value.
 */
package mx.com.tornetro.parser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SimpleTableDrivenGenerator implements TableDrivenGenerator {

 	Vector program;
	Vector initVals;
	Hashtable result;

	public SimpleTableDrivenGenerator() {
		super();
	}

	/**
	 * Lines without '=' are skipped. The shouldWrite flag decides whether write() prints the row.
	 */
	public void loadVector( Vector rows, String fileName, boolean shouldWrite ) throws ParserException {
		try {
			BufferedReader reader = new BufferedReader( new FileReader( fileName ) );
			
			String key;
			String line = reader.readLine();
			while (line != null) {
				// A line without '=', such as an empty or comment line, is skipped.
				if (line.indexOf("=") < 0) {
					line = reader.readLine();
					continue;
				}
				// Duplicate keys stay as separate rows; both are parsed in order and the later
				// value is the one in result.
				key = line.substring(0,line.indexOf("=")).trim();
				
				SimpleTableDrivenRow row = 
					new SimpleTableDrivenRow(    key ,
												 line.substring(line.indexOf("=")+1).trim(),
				                                 shouldWrite);
				rows.addElement( row );
				
				line = reader.readLine();
			}
		}
		catch (IOException ioe) {
			throw new ParserException(ioe.getMessage());
		}	
	}	

	public void loadProgram( Object source ) throws ParserException {
		program = new Vector();
		loadVector( program, source.toString(), true );
	}
	
	public void loadInitialValues( Object source, ConstGenerator generator ) throws ParserException {
		initVals = new Vector();
		loadVector( initVals, source.toString(), false );
	}

	/**
	 * A newline goes before every row except the first one when startWithNewLine is false, so
	 * "x=1" and "y=x*2" become "x=1\ny=x*2".
	 */
	public void appendToBuf( boolean startWithNewLine, StringBuffer buf, Vector rows) {
		if (rows != null) {
			Enumeration e = rows.elements();
			while (e.hasMoreElements()) {				
				SimpleTableDrivenRow row = (SimpleTableDrivenRow) e.nextElement();
				if (startWithNewLine)
		        	buf.append("\n");
				startWithNewLine = true;
				buf.append(row.getName()+"="+row.getFormula());
			}
		}		
	}


	public void run() throws ParserException  {
		StringBuffer buf = new StringBuffer();
		
		appendToBuf( false, buf, initVals);
		appendToBuf( true, buf, program);
		
	    StringReader reader = new StringReader(buf.toString());
	    Lexico lexico = new Lexico(reader);
	    Sintactico sintactico = new Sintactico(lexico);
	    sintactico.parse(true);
	    result = sintactico.getResult();
		
	}

	public void write() throws ParserException  {
		System.out.println("\nWrite de info to disk");
		
		
		// SimpleTableDrivenRow output is static, so it must be set before any writeResult call.
		SimpleTableDrivenRow.setOutput(System.out);
		
		Enumeration e = initVals.elements();
		while (e.hasMoreElements()) {				
			SimpleTableDrivenRow row = (SimpleTableDrivenRow) e.nextElement();
			// Each looked-up result must be a BigDecimal; only program rows print, as
			// 'name,value'.
			row.writeResult((BigDecimal)(result.get(row.getName())));
		}		

		e = program.elements();
		while (e.hasMoreElements()) {				
			SimpleTableDrivenRow row = (SimpleTableDrivenRow) e.nextElement();
			row.writeResult((BigDecimal)(result.get(row.getName())));
		}		

		
		System.out.println("\n\n");
	}

	public static void main(String[] arg) {
		String prg = arg[0];
	    try {
	    	SimpleTableDrivenGenerator gen = new SimpleTableDrivenGenerator();
	    	gen.loadProgram( prg );
	    	// Each initial-values file gets its own run with a new parser, so variables from
	    	// earlier files do not carry over.
	    	for(int i=1; i<arg.length; i++) {
	    		gen.loadInitialValues( arg[i], null );
	    		gen.run();
	    		gen.write();
	    	}
	    }
		catch (ParserException pe) {
			pe.printStackTrace();
		}	
	    
	}
	
	
}
