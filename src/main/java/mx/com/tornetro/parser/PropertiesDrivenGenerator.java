/*
 * Evaluates a formula file once for each initial-values file, reading both as key=value lines.
 * loadPropertiesInOrder fills a Properties table plus a Vector of its keys in file order. run
 * writes the initial values and then the program lines into one text, parses it with a new Lexico
 * and Sintactico, and keeps the variables in result. write prints the result for each program key.
 * Calls go loadProgram, loadInitialValues, run and write, as main does.
 */
package mx.com.tornetro.parser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class PropertiesDrivenGenerator implements TableDrivenGenerator {

 	Properties program;
	Properties initVals;
	/**
	 * The Vectors keep file order, which Properties does not; run needs initial values emitted
	 * before the formulas that use them.
	 */
	Vector ordenPrograma;
	Vector ordenInitVals;
	Hashtable result;

	public PropertiesDrivenGenerator() {
		super();
	}

	/**
	 * Lines without '=' are skipped. A repeated key is listed twice in order, but props keeps only
	 * its last value.
	 */
	public void loadPropertiesInOrder( Vector order, Properties props, String fileName ) throws ParserException {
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
				// The key is the trimmed text before the first '=' and the value is the trimmed
				// rest, so a formula may itself contain '=', as in 'f = a=5'.
				key = line.substring(0,line.indexOf("=")).trim();
				order.addElement( key );
				props.setProperty(key,line.substring(line.indexOf("=")+1).trim());
				
				line = reader.readLine();
			}
		}
		catch (IOException ioe) {
			throw new ParserException(ioe.getMessage());
		}	
	}	

	public void loadProgram( Object source ) throws ParserException {
		program = new Properties();
		ordenPrograma = new Vector();
		loadPropertiesInOrder( ordenPrograma, program, source.toString() );
	}
	
	public void loadInitialValues( Object source, ConstGenerator generator ) throws ParserException {
		initVals = new Properties();
		ordenInitVals = new Vector();
		loadPropertiesInOrder( ordenInitVals, initVals, source.toString() );
	}

	/**
	 * Writes "key=value" lines joined by '\n'. Pass false for the first block so the text does not
	 * start with an empty line. A null props skips the block.
	 */
	public void appendToBuf( boolean startWithNewLine, StringBuffer buf, Properties props, Vector order ) {
		if (props != null) {
			Enumeration e = order.elements();
			while (e.hasMoreElements()) {				
				String key = (String) e.nextElement();
				if (startWithNewLine)
		        	buf.append("\n");
				startWithNewLine = true;
				buf.append(key+"="+props.getProperty(key));
			}
		}		
	}


	public void run() throws ParserException  {
		StringBuffer buf = new StringBuffer();
		
		// Initial values go first so program formulas can read them; x=1 and y=x*2 become
		// "x=1\ny=x*2".
		appendToBuf( false, buf, initVals, ordenInitVals);
		appendToBuf( true, buf, program, ordenPrograma);
		
	    StringReader reader = new StringReader(buf.toString());
	    Lexico lexico = new Lexico(reader);
	    Sintactico sintactico = new Sintactico(lexico);
	    sintactico.parse(true);
	    result = sintactico.getResult();
		
	}

	public void write() throws ParserException  {
		System.out.println("\nWrite de info to disk");
		String key;
		// Walks program.keys(), so output follows Hashtable order rather than file order, and
		// initial-value keys are not printed.
		Enumeration e = program.keys();
		while (e.hasMoreElements()) {				
			key = (String) e.nextElement();
			System.out.println("inserta a la base "+key+"="+result.get( key ));
		}		
		System.out.println("\n\n");
	}

	public static void main(String[] arg) {
		String prg = arg[0];
	    try {
	    	PropertiesDrivenGenerator gen = new PropertiesDrivenGenerator();
	    	gen.loadProgram( prg );
	    	// arg[0] is the program file and each later argument is an initial-values file; the
	    	// program loads once and each run builds a new parser, so no variables carry over.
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
