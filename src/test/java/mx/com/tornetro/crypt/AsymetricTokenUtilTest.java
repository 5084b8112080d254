/*
 * Builds two password-protected key pairs and their public keys in files, and has pair a sign and
 * encrypt a message for b. It then checks three things: b gets the message back, a token whose
 * message and signature come from different tokens is refused with SecurityException, and a wrong
 * password makes loading a pair fail with IOException.
 */
package mx.com.tornetro.crypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AsymetricTokenUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void tokenRoundTripAndChangedTokenRefused() throws Exception {
		String a = tmp.getRoot() + "/a.pair", b = tmp.getRoot() + "/b.pair";
		AsymetricTokenUtil.creaPar(a);
		AsymetricTokenUtil.creaPar(b);
		AsymetricTokenUtil.crearPublic(a, "el pato lucas", tmp.getRoot() + "/a.key");
		AsymetricTokenUtil.crearPublic(b, "el pato lucas", tmp.getRoot() + "/b.key");
		String msg = "<info><name>Carlos Ruiz</name><account>1234 5678 1234 5678</account></info>";
		String t1 = tmp.getRoot() + "/t1", t2 = tmp.getRoot() + "/t2";
		AsymetricTokenUtil.cryptMessageAndSign(a, "el pato lucas", tmp.getRoot() + "/b.key", msg, t1);
		AsymetricTokenUtil.cryptMessageAndSign(a, "el pato lucas", tmp.getRoot() + "/b.key", "otro", t2);
		assertEquals(msg, new String(AsymetricTokenUtil.decryptMessageAndVerify(
				b, "el pato lucas", tmp.getRoot() + "/a.key", t1)));

		// the message of t2 under the signature of t1
		String s1 = new String(Files.readAllBytes(new File(t1).toPath()));
		String s2 = new String(Files.readAllBytes(new File(t2).toPath()));
		FileOutputStream fos = new FileOutputStream(t2);
		// The token text up to the first '.' is the message part, so joining t2's message to t1's
		// remainder keeps each half well formed on its own.
		fos.write((s2.substring(0, s2.indexOf('.')) + s1.substring(s1.indexOf('.'))).getBytes());
		fos.close();
		try {
			AsymetricTokenUtil.decryptMessageAndVerify(b, "el pato lucas", tmp.getRoot() + "/a.key", t2);
			fail("changed token accepted");
		} catch (SecurityException expected) {
		}

		try {
			// The password given here is a shortened form of the real one.
			new AsymetricTokenUtil().loadKeyPair(a, "el pato");
			fail("wrong password accepted");
		} catch (IOException expected) {
		}
	}
}
