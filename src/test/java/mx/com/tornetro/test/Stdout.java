package mx.com.tornetro.test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Test helper: runs a piece of code with System.out caught and gives back what it printed.
 */
public class Stdout {
	public interface Run { void run() throws Exception; }

	public static String of(Run r) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			r.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString("UTF-8");
	}
}
