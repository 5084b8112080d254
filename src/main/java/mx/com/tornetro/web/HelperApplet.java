package mx.com.tornetro.web;

import java.applet.Applet;
import java.awt.Label;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

import mx.com.tornetro.util.LRUCache;

public class HelperApplet extends Applet
{
	int cacheSize = 5;
	boolean useCache = false;
	String dato;
	LRUCache cache = new LRUCache(cacheSize);

	public void init()
	{
		System.out.println("APPLET PRESENT");
		this.add(
				new Label(
						"·.·.·.·* READY !!!  =)"));
	}

	public void setCacheSize(int cacheSize)
	{
		this.cacheSize = cacheSize;
		cache = new LRUCache(cacheSize);
	}


	public void setUseCache(boolean useCache)
	{
		this.useCache = useCache;
	}

	public String porDos(String n)
	{
		return String.valueOf(Integer.parseInt(n)*2);
	}

	public void setDato(String dato)
	{
		this.dato = dato;
	}
	public String getDato()
	{
		return porDos(dato);
	}


	/**
	 * Requests the page relative to the code base with the given
	 * command and parameters and returns the response text, or the
	 * exception description on failure.
	 */
	public String executeCommand(String page, String cmd, String params)
	{
		String result = "NOTHING!!! :(  ";
		// The key is page, cmd and params joined by ">>", so page "p" with cmd "a" and params "b"
		// gives "p>>a>>b".
		String key = (page + ">>" + cmd + ">>"+params);
		String cacheVal = (String)cache.get(key);

		if (useCache && cacheVal != null)
		{
			System.out.println(cacheVal + "FROM CACHE!!! :)");
			return cacheVal;
		}
		try
		{
			URL base = this.getCodeBase();
			URL url = new URL(base,
					page+"&cmd="+cmd+"&param="+params);
			System.out.println(url);
			URLConnection con = url.openConnection();
			con.connect();
			BufferedInputStream in = 
					new BufferedInputStream(con.getInputStream());
			DataInputStream dis = new DataInputStream(in);
			StringBuffer buf = new StringBuffer();
			String line = null;
			boolean leadingLines = true;
			while ((line = dis.readLine()) != null)
			{
				buf.append(line);
				// leading empty lines get no line break
				if (leadingLines && line.length() == 0)
				{
					continue;
				}
				leadingLines = false;
				// Lines "", "", "A", "B" build "A\nB\n": leading empty lines add nothing, and
				// every later line, empty or not, ends with a newline.
				buf.append("\n");
			}
			String resultString = buf.toString();
			// Responses are stored even while useCache is false, so switching it on later can
			// return responses fetched earlier.
			cache.put(key,resultString);
			return resultString;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// Failures come back as text in the form ClassName-->message and are never cached.
			result = ex.getClass().getName() + "-->" + ex.getMessage();
		}
		return result;
	}

	/**
	 * Same as executeCommand, but returns the response split into lines.
	 */
	public String[] executeMulti(String page, String cmd, String params)
	{
		String result = this.executeCommand(page, cmd, params);
		// StringTokenizer drops empty tokens, so blank lines in the response do not appear in the
		// array.
		StringTokenizer st = new StringTokenizer(result, "\n");
		Vector v = new Vector();
		while (st.hasMoreTokens())
		{
			v.addElement(st.nextToken());
		}
		String[] arr = new String[v.size()];
		v.copyInto(arr);
		return arr;
	}

}
