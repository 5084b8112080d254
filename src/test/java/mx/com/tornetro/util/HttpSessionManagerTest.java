/*
 * Tests HttpSessionManagerBean and HttpSessionManager against an HttpServer bound to a free
 * loopback port. Every request is logged into seen as its method, URI, Cookie header and body.
 * Every reply sets cookie s=1 and echoes the path, with status 404 for /missing. For the whole
 * class, user.home points at a temporary folder so stored cookies land there, and it is restored
 * afterwards. The tests cover cookie replay and clearing, persistence across beans, response
 * caching, form posts, error replies and a body that arrives in two pieces.
 */
package mx.com.tornetro.util;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import mx.com.tornetro.test.Stdout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** HttpSessionManagerBean and HttpSessionManager against a loopback server. */
public class HttpSessionManagerTest {
	static HttpServer server;
	/**
	 * A synchronized Vector, because the server's thread adds entries while test threads read
	 * them.
	 */
	static List<String> seen = new Vector<String>();
	static String home;
	static URL base;

	@BeforeClass
	public static void start() throws Exception {
		// the bean keeps its cookie file under user.home
		home = System.getProperty("user.home");
		System.setProperty("user.home", Files.createTempDirectory("web").toString());
		// Port 0 lets the system choose a free port, which is read back through getAddress below.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", x -> {
			String body = new String(x.getRequestBody().readAllBytes());
			// A missing Cookie header shows as null in the entry, and the assertions rely on that.
			// A GET has an empty body, which leaves a trailing space.
			seen.add(x.getRequestMethod() + " " + x.getRequestURI() + " " + x.getRequestHeaders().getFirst("Cookie") + " " + body);
			x.getResponseHeaders().add("Set-Cookie", "s=1; Path=/");
			byte[] out = ("page " + x.getRequestURI()).getBytes();
			// The declared length is the byte length of the reply, so the client reads exactly
			// that many bytes.
			x.sendResponseHeaders(x.getRequestURI().getPath().equals("/missing") ? 404 : 200, out.length);
			x.getResponseBody().write(out);
			x.close();
		});
		server.start();
		base = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
		System.setProperty("user.home", home);
	}

	static String last() {
		// The entry for the most recent request.
		return seen.get(seen.size() - 1);
	}

	@Test(timeout = 20000)
	public void mainPrintsHeadersAndBody() throws Exception {
		// main reads its target from the url property. Both url and java.protocol.handler.pkgs are
		// cleared afterwards, so later tests see neither.
		System.setProperty("url", base + "state");
		String out;
		try {
			out = Stdout.of(() -> HttpSessionManager.main(new String[0]));
		} finally {
			System.clearProperty("url");
			System.clearProperty("java.protocol.handler.pkgs");
		}
		// Both the status line and the body appear in the printed output.
		assertTrue(out.contains("HTTP/1.1 200 OK\n"));
		assertTrue(out, out.contains("page /state"));
	}

	@Test(timeout = 20000)
	public void cookiesAreSentBackAndCleared() throws Exception {
		HttpSessionManagerBean bean = new HttpSessionManagerBean();
		// Null parameters give a GET. The first request has no cookie, the second sends back s=1
		// from the first reply, and clearCookies for this URL makes the third go out without it.
		bean.getInfoFromURLWithPost(base, "one", null);
		assertEquals("GET /one null ", last());
		bean.getInfoFromURLWithPost(base, "two", null);
		assertEquals("GET /two s=1 ", last());
		bean.clearCookies(base);
		bean.getInfoFromURLWithPost(base, "three", null);
		assertEquals("GET /three null ", last());
	}

	@Test(timeout = 20000)
	public void cookiesKeptInMemoryAreCleared() throws Exception {
		HttpSessionManagerBean bean = new HttpSessionManagerBean();
		bean.cookieFile = null;	// as when the cookie folder cannot be made
		bean.getInfoFromURLWithPost(base, "one", null);
		// With no file the cookies live only in memory. Both clearAllCookies and clearCookies must
		// still remove them there.
		bean.clearAllCookies();
		bean.getInfoFromURLWithPost(base, "two", null);
		assertEquals("GET /two null ", last());
		bean.clearCookies(base);
		bean.getInfoFromURLWithPost(base, "three", null);
		assertEquals("GET /three null ", last());
	}

	@Test(timeout = 20000)
	public void storedCookiesAreReadByANewBean() throws Exception {
		HttpSessionManagerBean bean = new HttpSessionManagerBean();
		// Starts with no stored cookies, so whatever the second bean sends has to come from what
		// this bean writes.
		bean.clearAllCookies();
		bean.setStoreCookies(true);
		bean.getInfoFromURLWithPost(base, "one", null);
		// The cookie file lies under the redirected user.home.
		assertTrue(new File(System.getProperty("user.home"), ".iware.httpSessionManagerBean/cookies.dat").length() > 0);
		HttpSessionManagerBean other = new HttpSessionManagerBean();
		other.setUsePersistentCookies(true);
		// The new bean sends s=1 on its very first request, so it has read the file written above.
		other.getInfoFromURLWithPost(base, "two", null);
		assertEquals("GET /two s=1 ", last());
		// Cleared so the stored cookie does not carry over into other tests.
		other.clearAllCookies();
	}

	@Test(timeout = 20000)
	public void responsesAreCachedUntilReload() throws Exception {
		HttpSessionManagerBean bean = new HttpSessionManagerBean();
		// A cache of two responses. A repeated request for the same path returns the same
		// Hashtable without reaching the server, and passing true forces a fresh request.
		bean.setCacheSize(2);
		Hashtable h = bean.getInfoFromURLWithPost(base, "cached", null);
		int n = seen.size();
		assertSame(h, bean.getInfoFromURLWithPost(base, "cached", null));
		assertEquals(n, seen.size());
		assertEquals("page /cached", bean.getInfoFromURLWithPost(base, "cached", null, true).get(HttpSessionManagerBean.BODY));
		assertEquals(n + 1, seen.size());
	}

	@Test(timeout = 20000)
	public void postSendsTheFormAndErrorsKeepNoBody() throws Exception {
		HttpSessionManagerBean bean = new HttpSessionManagerBean();
		Hashtable params = new Hashtable();
		params.put("k", "v");
		Hashtable h = bean.getInfoFromURLWithPost(base, "form", params);
		assertEquals("POST /form null k=v", last());
		// The reply parts sit in a Hashtable keyed by the bean's constants. The code is compared
		// as a boxed Integer.
		assertEquals(200, h.get(HttpSessionManagerBean.RESPONSE_CODE));
		// On a 404 the error message is the server's reason phrase, and no body is kept.
		h = bean.getInfoFromURLWithPost(base, "missing", null);
		assertEquals(404, h.get(HttpSessionManagerBean.RESPONSE_CODE));
		assertEquals("Not Found", h.get(HttpSessionManagerBean.ERROR_MESSAGE));
		assertNull(h.get(HttpSessionManagerBean.BODY));
	}

	@Test(timeout = 20000)
	public void bodyReadInPieces() throws Exception {
		final byte[] body = "\u00f1abc".getBytes("UTF-8");
		// Registered on the running server. The longer /pieces path takes precedence over the root
		// handler.
		server.createContext("/pieces", x -> {
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body, 0, 1);	// a character split between two reads
			x.getResponseBody().flush();
			// The pause makes the client receive the first byte on its own before the rest
			// arrives.
			try { Thread.sleep(300); } catch (InterruptedException e) {}
			x.getResponseBody().write(body, 1, body.length - 1);
			x.close();
		});
		Hashtable h = new HttpSessionManagerBean().getInfoFromURLWithPost(base, "pieces", null);
		// The expected text is the whole body decoded at once with the platform charset. Decoding
		// each piece separately would break the split character.
		assertEquals(new String(body), h.get(HttpSessionManagerBean.BODY));
	}
}
