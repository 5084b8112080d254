/*
 * Checks the DES class against the JDK's DES in ECB mode without padding on random blocks, and
 * checks that CipherOutputStream and CipherInputStream round-trip data of several lengths.
 */
package mx.com.tornetro.crypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class DESTest {

	@Test
	public void matchesJdkDes() throws Exception {
		// The seed is fixed, so a failing key and block repeat on every run.
		Random rnd = new Random(46);
		byte[] key = new byte[8], plain = new byte[8], mine = new byte[8], back = new byte[8];
		for (int i = 0; i < 20; i++) {
			rnd.nextBytes(key);
			rnd.nextBytes(plain);
			javax.crypto.Cipher jdk = javax.crypto.Cipher.getInstance("DES/ECB/NoPadding");
			jdk.init(javax.crypto.Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
			// The 8 key bytes are packed into one long, the form in which DES takes its key.
			DES des = new DES(Crypt.bytesToLong(key, 0));
			des.encipherBlock(plain, 0, mine, 0);
			assertArrayEquals(jdk.doFinal(plain), mine);
			des.decipherBlock(mine, 0, back, 0);
			assertArrayEquals(plain, back);
			long x = rnd.nextLong();
			assertEquals(x, des.decrypt(des.encrypt(x)));
		}
	}

	@Test
	public void streamsRoundTripPartialBlocks() throws IOException {
		for (int n : new int[] {0, 5, 8, 21}) {
			byte[] data = new byte[n];
			new Random(n).nextBytes(data);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			CipherOutputStream cos = new CipherOutputStream(bos, new DES(1234567L));
			cos.write(data);
			cos.close();
			// Output is padded to the next whole block, with a full extra block when the length is
			// already a multiple of 8: 0 and 5 give 8 bytes, 8 gives 16, and 21 gives 24.
			assertEquals((n / 8 + 1) * 8, bos.size());
			assertArrayEquals(data, readAll(new CipherInputStream(
					new ByteArrayInputStream(bos.toByteArray()), new DES(1234567L))));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) out.write(b);
		return out.toByteArray();
	}
}
