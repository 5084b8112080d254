package mx.com.tornetro.test;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TestModuloTest {

	@Test(timeout = 60000)
	public void messageIsValid() throws Exception {
		assertTrue(Stdout.of(() -> TestModulo.main(new String[0])).contains("Message is valid:true"));
	}
}
