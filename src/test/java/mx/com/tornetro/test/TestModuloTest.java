package mx.com.tornetro.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;

import org.junit.Test;

/**
 * Tests TestModulo: its main must report a valid message, isPrime must tell 2 and 97 from 91 and
 * 1, and its private encript and decript, reached by reflection, must round-trip short digests
 * under a fresh RSA key.
 */
public class TestModuloTest {

	@Test(timeout = 60000)
	public void messageIsValid() throws Exception {
		assertTrue(Stdout.of(() -> TestModulo.main(new String[0])).contains("Message is valid:true"));
	}

	@Test
	public void isPrimeTellsPrimesFromComposites() {
		assertTrue(TestModulo.isPrime(BigInteger.valueOf(2)));
		assertTrue(TestModulo.isPrime(BigInteger.valueOf(97)));
		// 91 is 7 × 13.
		assertFalse(TestModulo.isPrime(BigInteger.valueOf(91)));
		assertFalse(TestModulo.isPrime(BigInteger.ONE));
	}

	/** Signing and checking a digest whose first byte has the high bit set or is zero. */
	@Test(timeout = 60000)
	public void digestsComeBackWhateverTheirFirstByte() throws Exception {
		// The methods are private, so they are looked up by name and opened with setAccessible.
		Method encript = TestModulo.class.getDeclaredMethod("encript", BigInteger.class, BigInteger.class, byte[].class);
		Method decript = TestModulo.class.getDeclaredMethod("decript", BigInteger.class, BigInteger.class, byte[].class);
		encript.setAccessible(true);
		decript.setAccessible(true);
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		// A 512-bit key keeps key generation fast.
		kpg.initialize(512);
		RSAPrivateCrtKey k = (RSAPrivateCrtKey) kpg.generateKeyPair().getPrivate();
		// As a signed BigInteger, a leading 0x90 byte would read as negative, and
		// BigInteger.toByteArray drops a leading zero byte, so both must still come back
		// unchanged.
		for (byte[] crc : new byte[][] { { (byte) 0x90, 1, 2 }, { 0, 1, 2 } }) {
			// The digest is encrypted with the private exponent and decrypted with the public one;
			// Stdout.of only swallows what the methods print.
			Stdout.of(() -> assertArrayEquals(crc, (byte[]) decript.invoke(null, k.getModulus(), k.getPublicExponent(),
					encript.invoke(null, k.getModulus(), k.getPrivateExponent(), crc))));
		}
	}
}
