/*
 * Puts the HTTP and TCP relays on a free local port in front of a loopback server, drives them
 * with raw sockets and checks what comes back. It also checks what the relays log to a file or
 * print, and that a "shutdown" line stops the HTTP relay. The HTTP server echoes the method, path
 * and body, so each answer shows exactly what the relay forwarded. talk() retries its connect
 * because the relays start listening in their own threads.
 */
package mx.com.tornetro.proxy;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import mx.com.tornetro.test.Stdout;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class SneeferTest {

	/**
	 * Binding port 0 lets the system pick a free port. Closing the socket frees that port for the
	 * relay to bind.
	 */
	static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int p = s.getLocalPort();
		s.close();
		return p;
	}

	/** Waits for the relay to listen, sends text (then ends its output when halfClose) and returns all it answers. */
	static String talk(int port, String text, boolean halfClose) throws Exception {
		Socket s = null;
		// The loop ends at the first connect that succeeds. It pauses 50 ms after each refusal and
		// rethrows on the 102nd refusal, so it waits about five seconds at most.
		for (int i = 0; s == null; i++) {
			try {
				s = new Socket("127.0.0.1", port);
			} catch (java.net.ConnectException e) {
				if (i > 100) throw e;
				Thread.sleep(50);
			}
		}
		// readAllBytes waits for end of stream. The 10-second timeout makes a relay that never
		// closes fail with an exception instead of hanging.
		s.setSoTimeout(10000);
		// ISO-8859-1 maps each char 0-255 to one byte and back, so strings and raw bytes compare
		// one to one.
		s.getOutputStream().write(text.getBytes("ISO-8859-1"));
		if (halfClose) s.shutdownOutput();
		String r = new String(s.getInputStream().readAllBytes(), "ISO-8859-1");
		s.close();
		return r;
	}

	static String talk(int port, String text) throws Exception {
		return talk(port, text, false);
	}

	/** How many of this process's open files are f (Linux's /proc). */
	static int openCount(File f) throws Exception {
		int n = 0;
		// Each entry is a symlink for one open descriptor. A descriptor closed between the listing
		// and the readlink throws and is not counted.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (Files.readSymbolicLink(fd.toPath()).equals(f.toPath())) n++;
			} catch (java.io.IOException closedMeanwhile) {
			}
		}
		return n;
	}

	static HttpServer httpServer() throws Exception {
		// Binds an ephemeral loopback port; a backlog of 0 means the system default.
		HttpServer hs = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		hs.createContext("/", ex -> {
			// The answer body is the method, path, a space and the request body. For example, GET
			// /uno with no body answers "GET /uno ".
			byte[] b = (ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " "
					+ new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1")).getBytes("ISO-8859-1");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		hs.start();
		return hs;
	}

	@Test(timeout = 30000)
	public void httpSneeferRelaysAndLogs() throws Exception {
		HttpServer hs = httpServer();
		File log = File.createTempFile("sneefer", ".log");
		log.deleteOnExit();
		try {
			int port = freePort();
			new HttpSneefer(port, "127.0.0.1", hs.getAddress().getPort(), log.getPath(), null).start();
			String r = talk(port, "GET /uno HTTP/1.0\r\nHost: 127.0.0.1\r\n\r\n");
			assertTrue(r, r.startsWith("HTTP/1.1 200") && r.endsWith("GET /uno "));
			// a client that closes without sending a line gets nothing, and the next one is served
			assertEquals("", talk(port, "", true));
			r = talk(port, "POST /dos HTTP/1.0\r\nHost: 127.0.0.1\r\nContent-Length: 7\r\n\r\na=1&b=2");
			assertTrue(r, r.endsWith("POST /dos a=1&b=2"));
			String logged = new String(Files.readAllBytes(log.toPath()), "ISO-8859-1");
			assertTrue(logged, logged.contains("GET /uno HTTP/1.0") && logged.contains("POST /dos HTTP/1.0")
					&& logged.contains("a=1&b=2") && logged.contains("Esto llega del servidor:"));
			// each handler closes the log it appended to
			for (int i = 0; openCount(log) > 0; i++) {
				if (i > 100) fail(openCount(log) + " handlers left the log open");
				Thread.sleep(50);
			}
			// After the "shutdown" line and a short pause, a new connect must be refused.
			talk(port, "shutdown\r\n");
			Thread.sleep(200);
			try {
				new Socket("127.0.0.1", port).close();
				fail("still listening after shutdown");
			} catch (java.net.ConnectException expected) {
			}
		} finally {
			hs.stop(0);
		}
	}

	@Test(timeout = 30000)
	public void httpSneeferDirectModeUsesUrlPort() throws Exception {
		HttpServer hs = httpServer();
		try {
			int port = freePort();
			// No target host or port is given, so the relay must take them from the absolute URL.
			// The echoed path "/tres" shows it sends only the path on to the server.
			new HttpSneefer(port, "", 0, null, null).start();
			String r = talk(port, "GET http://127.0.0.1:" + hs.getAddress().getPort()
					+ "/tres HTTP/1.0\r\nHost: 127.0.0.1\r\n\r\n");
			assertTrue(r, r.endsWith("GET /tres "));
			talk(port, "shutdown\r\n");
		} finally {
			hs.stop(0);
		}
	}

	@Test(timeout = 30000)
	public void httpSneeferNewHostPassesBytesAndRewritesLocation() throws Exception {
		final HttpServer hs = httpServer();
		final StringBuffer bin = new StringBuffer();
		// The body holds all 256 byte values, to check that the relay passes binary content
		// through unchanged.
		for (int i = 0; i < 256; i++) bin.append((char) i);
		hs.createContext("/bin", ex -> {
			ex.sendResponseHeaders(200, 256);
			ex.getResponseBody().write(bin.toString().getBytes("ISO-8859-1"));
			ex.close();
		});
		hs.createContext("/otra", ex -> {
			ex.getResponseHeaders().set("Location", "http://" + ex.getRequestHeaders().getFirst("Host") + "/tres");
			ex.sendResponseHeaders(302, -1);
			ex.close();
		});
		try {
			final int port = freePort();
			final String host = "Host: 127.0.0.1:" + port + "\r\n";
			// The relay's console output is captured here, and its content is not checked.
			Stdout.of(() -> {
				new HttpSneefer(port, "127.0.0.1", hs.getAddress().getPort(), null,
						"localhost:" + hs.getAddress().getPort()).start();
				// nombre=José in UTF-8, 12 bytes
				String r = talk(port, "POST /dos HTTP/1.0\r\n" + host + "Content-Length: 12\r\n\r\nnombre=Jos\u00c3\u00a9");
				assertTrue(r, r.endsWith("POST /dos nombre=Jos\u00c3\u00a9"));
				r = talk(port, "GET /bin HTTP/1.0\r\n" + host + "\r\n");
				// The body must arrive byte for byte right after the blank line that ends the
				// headers.
				assertTrue(r, r.startsWith("HTTP/1.1 200") && r.endsWith("\r\n\r\n" + bin));
				r = talk(port, "GET /otra HTTP/1.0\r\n" + host + "\r\n");
				assertTrue(r, r.contains("\r\nLocation: http://127.0.0.1:" + port + "/tres\r\n"));
				talk(port, "shutdown\r\n");
			});
		} finally {
			hs.stop(0);
		}
	}

	@Test(timeout = 30000)
	public void tcpSneeferRelaysBothWays() throws Exception {
		// Loopback server with a backlog of 5. Its thread serves exactly two connections in order.
		final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		new Thread() {
			public void run() {
				try {
					Socket c = server.accept();
					InputStream in = c.getInputStream();
					byte[] b = new byte[4];
					// A single read may return fewer than the 4 bytes asked for, so it loops until
					// all four have arrived.
					for (int n = 0; n < 4;) n += in.read(b, n, 4 - n);
					c.getOutputStream().write(("eco:" + new String(b)).getBytes());
					c.close();
					// this client ends its output and waits for the answer
					c = server.accept();
					c.getOutputStream().write(("eco:" + new String(c.getInputStream().readAllBytes())).getBytes());
					c.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		String shown;
		try {
			shown = Stdout.of(() -> {
				int port = freePort();
				TCPSneefer t = new TCPSneefer(port, "127.0.0.1", server.getLocalPort());
				t.start();
				assertEquals("eco:hola", talk(port, "hola"));
				// halfClose lets the server's readAllBytes reach end of stream before it answers.
				assertEquals("eco:chau", talk(port, "chau", true));
				// stopRunning must end the relay thread; join waits at most 5 s, and isAlive
				// confirms the thread ended.
				t.stopRunning();
				t.join(5000);
				assertFalse(t.isAlive());
			});
		} finally {
			server.close();
		}
		// The relay prints each chunk with a connection number, a direction arrow and a byte
		// count. The reply "eco:hola" is 8 bytes.
		assertTrue(shown, shown.contains("#0 --> 4 bytes\nhola") && shown.contains("#0 <-- 8 bytes\neco:hola"));
	}
}
