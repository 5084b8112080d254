/*
 * Loads pages relative to a base URL, posting any pending form parameters and carrying cookies
 * between requests in the way a browser would. Callers queue parameters with addParam, then call
 * one of the two getPage methods. These resolve the page against an explicit base or the applet's
 * document base and call getInfoFromURLWithPost. That method attaches the cookies stored for the
 * base, posts the parameters, stores any Set-Cookie headers it receives, and returns the headers
 * and body in a table. Parameters stay queued across calls until resetParams clears them.
 */
package mx.com.tornetro.web;

import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>
 * Applet que simula un proxy http: obtiene p&aacute;ginas enviando
 * par&aacute;metros por POST y conserva las cookies recibidas para
 * enviarlas en las siguientes peticiones.
 */
public class HttpProxyApplet extends Applet
{
	/**
	 * Null means the request sends no body and the connection is not opened for output.
	 */
	Hashtable params;
	/**
	 * Maps each base URL to its own table of cookie name to raw header text. The key is the base
	 * passed in, not the resolved page URL.
	 */
	Hashtable cookies = new Hashtable ();
	public void init()
	{
		System.out.println("HttpProxyApplet.init()");
	}

	public void resetParams()
	{
		params = null;
	}

	public void addParam(String k, String v)
	{
		if (params == null)
		{
			params = new Hashtable();
		}
		params.put(k,v);
	}

	public void addCookieFor(URL base, String header)
	{
		Hashtable baseCookies = (Hashtable)cookies.get(base);
		if (baseCookies == null)
		{
			baseCookies = new Hashtable();
			cookies.put(base, baseCookies);
		}
		// For the header "id=42; Path=/" the key is "id" and the value is "42; Path=/". A header
		// with no '=' or starting with '=' stores nothing, but its empty table is still
		// registered.
		int equal = header.indexOf('=');
		if (equal > 0)
		{
			String k = header.substring(0,equal);
			String v = header.substring(equal+1);
			baseCookies.put(k,v);
		}
	}
	
	public void setCookiesFor(URL base, URLConnection con)
	{
		Hashtable baseCookies = (Hashtable)cookies.get(base);
		if (baseCookies ==  null)
		{
			return;
		}
		StringBuffer buf = new StringBuffer();
		Enumeration e = baseCookies.keys();
		while (e.hasMoreElements())
		{
			String k = (String)e.nextElement();
			String v = (String)baseCookies.get(k);
			// Drops everything after the first ';' and keeps ";Secure" if "Secure" appears
			// anywhere, so "42; Path=/; Secure" becomes "42;Secure".
			int i = v.indexOf(";");
			boolean secure = (v.indexOf("Secure") >= 0);
			if (i > 0)
			{
				v = v.substring(0,i) + ((secure)?";Secure":"");
			}
			if (buf.length() > 0)
			{
				buf.append("; ");
			}
			buf.append(k+"="+v);
		}
		// Must run before connect; getInfoFromURLWithPost calls it just before con.connect().
		con.setRequestProperty(
				"Cookie",buf.toString());
	}


	public Hashtable getInfoFromURLWithPost(URL base, String sUrl, 
			Hashtable params) throws IOException, MalformedURLException
	{
		URL url = null;
		// If either argument is null the base itself is requested.
		if (base != null && sUrl != null)
		{
			url = new URL(base, sUrl);
		}
		else
		{
			url = base;
		}
		URLConnection con = url.openConnection();
		con.setUseCaches(false);
		con.setDoInput(true);
		// setDoOutput must be set before connecting, so the check is repeated here and again after
		// connect.
		if (params != null)
		{
			con.setDoOutput(true);
		}
		setCookiesFor(base,con);
		con.connect();
		if (params != null)
		{
			DataOutputStream dos = 
				new DataOutputStream(con.getOutputStream());

			StringBuffer buf = new StringBuffer();
			boolean primero = true;
			Enumeration e = params.keys();
			while(e.hasMoreElements())
			{
				String k = (String)e.nextElement();
				String v = (String)params.get(k);
				// Builds "k1=v1&k2=v2", with each part encoded by URLEncoder in the platform
				// default encoding, in Hashtable order.
				buf.append((primero)?(""):("&"));
				buf.append(URLEncoder.encode(k));
				buf.append("=");
				buf.append(URLEncoder.encode(v));
				primero=false;
			}
			dos.write(buf.toString().getBytes());
			dos.flush();
		}
		Hashtable result = new Hashtable();
		StringBuffer buf = new StringBuffer();
		String line = null;
		int i = 0;
		// The loop stops at the first null value. For HTTP, index 0 is the status line, with a
		// null key, so it is included in HEADERS.
		while ((line = con.getHeaderField(i)) != null)
		{
			buf.append(line);
			buf.append("\n");
			String field = con.getHeaderFieldKey(i);
			if (field != null && field.equalsIgnoreCase("Set-Cookie"))
			{
				// Cookies are stored before the body is read, so the next request already carries
				// them.
				addCookieFor(base, line);
			}
			i++;
		}
		result.put("HEADERS",buf.toString());

		BufferedInputStream in = 
			new BufferedInputStream (con.getInputStream());
		DataInputStream dis = new DataInputStream(in);
		// Reuses the header buffer, so it is emptied first or the body would start with the
		// headers.
		buf.setLength(0);
		while ((line = dis.readLine()) != null)
		{
			buf.append(line);
			buf.append("\n");
		}
		result.put("BODY",buf.toString());
		return result;
	}

	public String getPage(String urlBase, String page)
	{
		try
		{
			URL base = new URL(urlBase);
			Hashtable result = getInfoFromURLWithPost(
					base ,
					page,
					params);
			// Failures are not thrown. The printed stack trace is returned as the page text
			// instead.
			String body = (String)result.get("BODY");
			return body;
		}
		catch (Exception ex)
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ex.printStackTrace(new PrintStream(bos,true));
			return bos.toString();
		}
	}

	public String getPage(String page)
	{
		try
		{
			URL base = this.getDocumentBase();
			Hashtable result = getInfoFromURLWithPost(
					base ,
					page,
					params);
			String body = (String)result.get("BODY");
			return body;
		}
		catch (Exception ex)
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ex.printStackTrace(new PrintStream(bos,true));
			return bos.toString();
		}
	}

	public static void main(String[] args)
	{
		new HttpProxyApplet();
	}
}
