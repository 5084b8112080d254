/*
 * Holds one name=formula line and prints its computed value as 'name,value' to a stream shared by
 * all rows, but only when shouldWrite is set.
 */
package mx.com.tornetro.parser;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;

/**
 *          [name]=[formula] [shouldWrite]
 */
public class SimpleTableDrivenRow implements TableDrivenRow {

	/**
	 * Shared by every row; setOutput must run before writeResult, and the writer flushes on each
	 * println.
	 */
	private static PrintWriter out;
	
	public static void setOutput(OutputStream out){
		SimpleTableDrivenRow.out = new PrintWriter( out, true) ;
	}
	
	public static void closeOutput() {
		out.flush();
	}

	String name;
	String formula;
	boolean shouldWrite;

	
	public SimpleTableDrivenRow(
	String name,
	String formula,
	boolean shouldWrite
	) {
		super();
		this.name = name;
		this.formula = formula;
		this.shouldWrite = shouldWrite;
	}

	public  String getName() {
		return name;
	}

	public  String getFormula() {
		return formula;
	}
	

	public void writeResult(BigDecimal val) 
	{
		if (shouldWrite) {
			out.println( name + "," + val);
		}
	}

	public String toString() {
		return name + "=" + formula + "      " + shouldWrite;
	}
}
