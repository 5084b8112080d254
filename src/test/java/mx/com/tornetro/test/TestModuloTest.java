package mx.com.tornetro.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;

import org.junit.Test;

public class TestModuloTest {

	@Test(timeout = 60000)
	public void messageIsValid() throws Exception {
		assertTrue(Stdout.of(() -> TestModulo.main(new String[0])).contains("Message is valid:true"));
	}

	@Test
	public void isPrimeTellsPrimesFromComposites() {
		assertTrue(TestModulo.isPrime(BigInteger.valueOf(2)));
		assertTrue(TestModulo.isPrime(BigInteger.valueOf(97)));
		assertFalse(TestModulo.isPrime(BigInteger.valueOf(91)));
		assertFalse(TestModulo.isPrime(BigInteger.ONE));
	}
}
