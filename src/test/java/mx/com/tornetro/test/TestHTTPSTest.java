/*
 * Generates a self-signed certificate for localhost with keytool, serves HTTPS on a loopback port
 * with it, and runs TestHTTPS against a URL with a query. The first run must fail the handshake
 * because the default trust store lacks the certificate. The second run uses the generated
 * keystore as trust store, and the output must show the one-certificate chain, its subject and the
 * body the handler echoes.
 */
package mx.com.tornetro.test;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

import org.junit.Test;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/** TestHTTPS's request against a loopback HTTPS server with a certificate made for the run. */
public class TestHTTPSTest {
	@Test(timeout = 60000)
	public void requestPrintsTheChainAndTheBody() throws Exception {
		File ks = new File(Files.createTempDirectory("https").toFile(), "run.p12");
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
				"-ext", "san=dns:localhost", "-validity", "1", "-storetype", "PKCS12",
				"-keystore", ks.getPath(), "-storepass", "changeit").inheritIO().start();
		// keytool runs as a separate process, so the test waits up to 40 seconds for it to finish.
		assertTrue(p.waitFor(40, TimeUnit.SECONDS));
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(new FileInputStream(ks), "changeit".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, "changeit".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		// Null trust managers and a null random select the platform defaults; only the key
		// managers matter for a server.
		ctx.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ctx));
		// The handler echoes the method and the request URI, so the body proves the path and query
		// arrived unchanged.
		server.createContext("/", x -> {
			byte[] out = ("secure " + x.getRequestMethod() + " " + x.getRequestURI()).getBytes();
			x.sendResponseHeaders(200, out.length);
			x.getResponseBody().write(out);
			x.close();
		});
		server.start();
		String out;
		System.setProperty("url", "https://localhost:" + server.getAddress().getPort() + "/x?usuario=jdoe");
		try {
			out = Stdout.of(() -> {
				try {
					TestHTTPS.main(new String[0]);
					// Reaching this line would mean the default trust store accepted the generated
					// certificate.
					fail("a certificate the default trust store lacks was taken");
				} catch (SSLHandshakeException expected) {
				}
				System.setProperty("javax.net.ssl.trustStore", ks.getPath());
				System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
				TestHTTPS.main(new String[0]);
			});
		} finally {
			System.clearProperty("url");
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
		// A self-signed certificate forms a chain of length 1.
		assertTrue(out, out.contains("checkServerTrusted\noaChain.length=1"));
		assertTrue(out, out.contains("Subject: CN=localhost"));
		assertTrue(out, out.contains("secure GET /x?usuario=jdoe"));
	}
}
