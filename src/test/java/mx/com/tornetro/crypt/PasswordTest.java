/*
 * Pins Password's MD5 text forms and the way it derives two 64-bit keys from one password.
 */
package mx.com.tornetro.crypt;

import static org.junit.Assert.assertEquals;

import java.security.MessageDigest;

import org.junit.Test;

public class PasswordTest {

	@Test
	public void md5Digests() {
		// MD5("secreto") = e201994dca9320fc94336603b1cfc970
		assertEquals("4gZWKzjKXHeMQ0JAyy/IzD==", Password.digestPassword2("secreto"));
		assertEquals("e2491c8dc94130b6cea68b028b62102e", Password.digestPassword("secreto"));
	}

	@Test
	public void keysAreShaOfTwoByteChars() throws Exception {
		// The keys come from SHA-1 of the password as UTF-16BE, two bytes per char. Bytes 0 to 7
		// give the first key and bytes 8 to 15 the next.
		byte[] sha = MessageDigest.getInstance("SHA-1").digest("pato ñ".getBytes("UTF-16BE"));
		assertEquals(Crypt.bytesToLong(sha, 0), Password.keyFromPassword("pato ñ"));
		assertEquals(Crypt.bytesToLong(sha, 8), Password.nextKeyFromPassword("pato ñ"));
	}
}
