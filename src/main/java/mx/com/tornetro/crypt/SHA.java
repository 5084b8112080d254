/*
 * Computes SHA-1 digests with the JDK MessageDigest; a JDK without SHA-1 makes the constructor
 * throw an unchecked RuntimeException.
 */
package mx.com.tornetro.crypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The SHA-1 digest, done by the JDK's MessageDigest. */
public class SHA {

	private MessageDigest md;

	public SHA() {
		try {
			md=MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public byte[] digest(byte[] data) {
		return md.digest(data);
	}
}
