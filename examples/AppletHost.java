/*
 * Example, not part of the library: does a browser applet host's part for the two applets in
 * mx.com.tornetro.web, and no more. Each applet gets a stub whose code base and document base
 * are the URL given; init and start are called, then the public methods a page's script calls.
 * Needs a display (Xvfb). Run after mvn package:
 *   java -cp "target/classes:target/lib/*" examples/AppletHost.java <base URL> [page] [command page]
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import mx.com.tornetro.web.HelperApplet;
import mx.com.tornetro.web.HttpProxyApplet;

public class AppletHost implements AppletStub {
	URL base;

	AppletHost(URL base) {
		this.base = base;
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		return null;
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}

	public static void main(String[] args) throws Exception {
		URL base = new URL(args[0]);
		String page = args.length > 1 ? args[1] : "page";
		String cmdPage = args.length > 2 ? args[2] : "cmd?run=1";

		HttpProxyApplet proxy = new HttpProxyApplet();
		proxy.setStub(new AppletHost(base));
		proxy.init();
		proxy.start();
		proxy.addParam("user", "jdoe");
		proxy.addParam("note", "hello world");
		System.out.println("getPage(" + page + "):\n" + proxy.getPage(page));
		System.out.println("getPage(" + page + ") again:\n" + proxy.getPage(page));
		proxy.stop();
		proxy.destroy();

		HelperApplet helper = new HelperApplet();
		helper.setStub(new AppletHost(base));
		helper.init();
		helper.start();
		System.out.println("executeCommand:\n" + helper.executeCommand(cmdPage, "list", "a"));
		helper.setUseCache(true);
		System.out.println("executeCommand, cache on:\n" + helper.executeCommand(cmdPage, "list", "a"));
		String[] lines = helper.executeMulti(cmdPage, "list", "b");
		System.out.println("executeMulti: " + lines.length + " lines");
		for (int i = 0; i < lines.length; i++) {
			System.out.println("  [" + i + "] " + lines[i]);
		}
		helper.stop();
		helper.destroy();
		System.exit(0);
	}
}
