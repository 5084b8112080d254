/*
 * Runs both generator entry points on the same three files, one formula program and two sets of
 * input values, and captures what they print. It checks that each value set yields its derived
 * values and that plain inputs are never printed. The properties form prints "inserta a la base
 * name=value" lines, and the table form prints "name,value" rows in formula order.
 */
package mx.com.tornetro.parser;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import mx.com.tornetro.test.Stdout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the text into the per-test temporary folder, which JUnit deletes after each test, and
	 * returns the path to pass as a command-line argument.
	 */
	private String file(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f.getPath();
	}

	/**
	 * The program file goes first and the value files follow. The program also holds a blank line
	 * and a "//" line that the generators must skip. Carriage returns are stripped so the expected
	 * "\n" strings match on any platform.
	 */
	private String main(boolean properties) throws Exception {
		String[] args = {
			file("programa", "total=sueldo+bono\n\n// nomina\nimpuesto=@ispt(total)\nneto=total-impuesto\n"),
			file("v1", "sueldo=9500.50\n\nbono=400\n"),
			file("v2", "sueldo=12000\nbono=500\n") };
		return Stdout.of(() -> {
			if (properties)
				PropertiesDrivenGenerator.main(args);
			else
				SimpleTableDrivenGenerator.main(args);
		}).replace("\r", "");
	}

	@Test
	public void propertiesDriven() throws Exception {
		String out = main(true);
		// neto is total minus impuesto: 9900.50 - 1980.1000 = 7920.4000 for the first value set.
		// The four decimals come from the tax value.
		assertTrue(out, out.contains("inserta a la base neto=7920.4000\n"));
		assertTrue(out, out.contains("inserta a la base neto=8125.00\n"));
		// sueldo is an input read from the value files, not a formula, so it must not be written
		// out.
		assertTrue(out, !out.contains("inserta a la base sueldo"));
	}

	@Test
	public void simpleTableDriven() throws Exception {
		String out = main(false);
		// Rows appear in program order. For the first set, total = 9500.50 + 400 = 9900.50. For
		// the second, total = 12000 + 500 = 12500 and neto = 12500 - 4375.00 = 8125.00.
		assertTrue(out, out.contains("total,9900.50\nimpuesto,1980.1000\nneto,7920.4000\n"));
		assertTrue(out, out.contains("total,12500\nimpuesto,4375.00\nneto,8125.00\n"));
		assertTrue(out, !out.contains("sueldo,"));
	}
}
