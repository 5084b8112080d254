package mx.com.tornetro.test;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TestModuloTest {

	@Test(timeout = 60000)
	public void messageIsValid() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bos, true));
		try {
			TestModulo.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertTrue(bos.toString().contains("Message is valid:true"));
	}
}
