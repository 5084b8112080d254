/*
 * Starts one loopback HttpServer for the whole class on a port chosen by the system. Its single
 * handler echoes each request as one line: method, URI, the Proxy-Authorization header (null when
 * absent) and the body, separated by spaces. Each test can therefore compare what
 * MinimalHTTPConnection sent with a single expected string. The last test uses a raw ServerSocket
 * instead, so it can control when each byte of the response arrives.
 */
package mx.com.tornetro.util;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.FutureTask;

import mx.com.tornetro.test.Stdout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** MinimalHTTPConnection's requests as a loopback server sees them. */
public class MinimalHTTPConnectionTest {
	static HttpServer server;
	static String base;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, and base is then built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", x -> {
			byte[] out = (x.getRequestMethod() + " " + x.getRequestURI() + " "
					+ x.getRequestHeaders().getFirst("Proxy-Authorization") + " "
					+ new String(x.getRequestBody().readAllBytes())).getBytes();
			x.sendResponseHeaders(200, out.length);
			x.getResponseBody().write(out);
			x.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test(timeout = 20000)
	public void mainGetsThroughTheProxy() throws Exception {
		// main reads its target and proxy from system properties. With the proxy pointed at the
		// loopback server, the request line carries the full URL, which is what the assertion
		// checks. The properties are cleared in finally so that later tests do not go through the
		// proxy.
		System.setProperty("url", "http://www.example.invalid/page");
		System.setProperty("proxyHost", "127.0.0.1");
		System.setProperty("proxyPort", "" + server.getAddress().getPort());
		String out;
		try {
			out = Stdout.of(() -> MinimalHTTPConnection.main(new String[0]));
		} finally {
			System.clearProperty("url");
			System.clearProperty("proxyHost");
			System.clearProperty("proxyPort");
		}
		assertTrue(out, out.contains("GET http://www.example.invalid/page null "));
	}

	@Test(timeout = 20000)
	public void getAndPostWithAuthorization() throws Exception {
		MinimalHTTPConnection con = new MinimalHTTPConnection(base + "/get?a=1");
		// The echoed text "GET /get?a=1 null " is 3+1+8+1+4+1 = 18 bytes; the server sends that as
		// its length, and the connection stores it in header under "Content-length".
		assertEquals("GET /get?a=1 null ", con.sendGet());
		assertEquals("18", con.header.getProperty("Content-length"));
		// A base URL with no path is requested as "/".
		assertEquals("GET / null ", new MinimalHTTPConnection(base).sendGet());
		con = new MinimalHTTPConnection(base + "/post", "user:pw");
		// With credentials, sendPost sends them as a Basic Proxy-Authorization value and
		// form-encodes the body, so the space in "x y" arrives as '+'.
		assertEquals("POST /post Basic dXNlcjpwdw== a=x+y&b=2", con.sendPost("a=x y&b=2"));
	}

	@Test(timeout = 20000)
	public void bodyReadInPiecesAndSocketClosed() throws Exception {
		try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			MinimalHTTPConnection con = new MinimalHTTPConnection("http://127.0.0.1:" + ss.getLocalPort() + "/x");
			FutureTask<String> get = new FutureTask<String>(con::sendGet);
			new Thread(get).start();
			try (Socket s = ss.accept()) {
				// The first character takes two bytes in UTF-8, so writing only byte 0 first
				// splits it; the result can equal the full text only if the pieces are joined
				// before they are decoded.
				byte[] body = "\u00f1abc".getBytes("UTF-8");
				OutputStream out = s.getOutputStream();
				out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
				out.write(body, 0, 1);		// a character split between two reads
				out.flush();
				Thread.sleep(300);
				out.write(body, 1, body.length - 1);
				out.flush();
				assertEquals(new String(body), get.get());
				// the server still holds the connection open: the request, then the client's close
				s.setSoTimeout(5000);
				// Reading until -1 within the 5-second timeout shows the client closed its socket;
				// if the read times out, it throws and the test fails.
				InputStream in = s.getInputStream();
				while (in.read() != -1);
			}
		}
	}
}
