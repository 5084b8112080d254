/*
 * Runs HttpProxyApplet and HelperApplet without a browser; the Stub provides a fixed document and
 * code base and returns no parameters and no context. One loopback server records each request
 * into seen as method, URI, Cookie header and body. seen is a Vector because the server's handler
 * thread adds to it while the test reads it. Tests use the size of seen to count round trips and
 * use last() to inspect the latest request.
 */
package mx.com.tornetro.web;

import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** The applets with a stub, as a page's script calls them, against a loopback server. */
public class AppletsTest {
	static HttpServer server;
	static List<String> seen = new Vector<String>();

	@BeforeClass
	public static void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", x -> {
			String body = new String(x.getRequestBody().readAllBytes());
			seen.add(x.getRequestMethod() + " " + x.getRequestURI() + " " + x.getRequestHeaders().getFirst("Cookie") + " " + body);
			// One cookie has a path and one does not; the second request must send both back.
			x.getResponseHeaders().add("Set-Cookie", "a=1; Path=/");
			x.getResponseHeaders().add("Set-Cookie", "b=2");
			// The leading blank lines and the empty middle line show how each method trims:
			// getPage returns the body unchanged, executeCommand drops the leading newlines, and
			// executeMulti drops empty lines.
			byte[] out = "\n\nline1\n\nline2\n".getBytes();
			x.sendResponseHeaders(200, out.length);
			x.getResponseBody().write(out);
			x.close();
		});
		server.start();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	static class Stub implements AppletStub {
		URL base;
		Stub(String base) throws Exception { this.base = new URL(base); }
		public boolean isActive() { return true; }
		public URL getDocumentBase() { return base; }
		public URL getCodeBase() { return base; }
		public String getParameter(String name) { return null; }
		public AppletContext getAppletContext() { return null; }
		public void appletResize(int w, int h) { }
	}

	static String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
	}

	static String last() {
		return seen.get(seen.size() - 1);
	}

	@Test(timeout = 20000)
	public void proxyPostsParamsAndSendsAllCookiesBack() throws Exception {
		HttpProxyApplet applet = new HttpProxyApplet();
		applet.setStub(new Stub(base()));
		applet.init();
		applet.addParam("q", "x y");
		assertEquals("\n\nline1\n\nline2\n", applet.getPage("page"));
		// The first request carries no cookie, and its params are posted form-encoded.
		assertEquals("POST /app/page null q=x+y", last());
		applet.getPage("page");
		assertTrue(last(), last().contains("a=1") && last().contains("b=2"));
		applet.resetParams();
		// With the params cleared and the base given explicitly, the request is a GET.
		applet.getPage(base(), "other");
		assertTrue(last(), last().startsWith("GET /app/other"));
	}

	@Test(timeout = 20000)
	public void helperRunsCommandsAndUsesTheCache() throws Exception {
		HelperApplet applet = new HelperApplet();
		applet.setStub(new Stub(base()));
		applet.init();
		String result = applet.executeCommand("cmd?x=1", "ls", "p");
		assertEquals("line1\n\nline2\n", result);
		// The command and param are appended to the page's own query as cmd and param.
		assertEquals("GET /app/cmd?x=1&cmd=ls&param=p null ", last());
		int n = seen.size();
		applet.executeCommand("cmd?x=1", "ls", "p");
		// With the cache off, each call makes a new request.
		assertEquals(n + 1, seen.size());
		applet.setUseCache(true);
		assertEquals(result, applet.executeCommand("cmd?x=1", "ls", "p"));
		// Once the cache is on, the answer stored by an earlier call is returned without a
		// request.
		assertEquals(n + 1, seen.size());
		// another page with the same command and params is asked for, not taken from the cache
		applet.executeCommand("otra?x=1", "ls", "p");
		assertEquals("GET /app/otra?x=1&cmd=ls&param=p null ", last());
		// A different param is a cache miss, so this test has made n + 3 requests in all.
		assertArrayEquals(new String[] {"line1", "line2"}, applet.executeMulti("cmd?x=1", "ls", "q"));
		assertEquals(n + 3, seen.size());
	}

	@Test(timeout = 20000)
	public void helperReportsAFailedRequest() throws Exception {
		ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		int closed = ss.getLocalPort();
		ss.close();
		HelperApplet applet = new HelperApplet();
		applet.setStub(new Stub("http://127.0.0.1:" + closed + "/"));
		applet.setUseCache(true);
		// A refused connection does not throw; the result text starts with the exception's class
		// name followed by "-->".
		assertTrue(applet.executeCommand("cmd?x=1", "ls", "p").startsWith("java.net.ConnectException-->"));
	}
}
