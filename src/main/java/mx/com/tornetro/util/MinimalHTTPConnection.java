/*
 * Sends one HTTP/1.0 request over a raw socket, either straight to the URL's host or through a
 * proxy, and returns the response body as text. The constructor decides where the socket connects
 * and which Host header to send. send writes the request line, fixed headers, optional
 * Proxy-Authorization and the body. It then reads response header lines into the shared header
 * Properties until a blank line, and collects body bytes until the counted length is reached or
 * the stream ends. The header table is created once and is not cleared, so entries from earlier
 * calls stay unless a later response replaces them.
 */
package mx.com.tornetro.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;
import java.util.StringTokenizer;

public class MinimalHTTPConnection {
	String url;
	byte[] crlf = {13, 10};
	String CRLF = new String(crlf);
	/**
	 * Address the socket connects to: the URL's host and port, or the proxy; host below always
	 * keeps the URL's host for the Host header.
	 */
	String socketHost;
	int socketPort;
	String host;
	String usrPas;
	boolean withProxy; 
	Properties header;
	
	public MinimalHTTPConnection(String url)  throws MalformedURLException {
		this(url, null, 0, null);
	}
	public MinimalHTTPConnection(String url, String usrPas) throws MalformedURLException{
		this(url, null, 0, usrPas);
	}

	public MinimalHTTPConnection(String url, String proxyHost, int proxyPort) throws MalformedURLException{
		this(url, proxyHost, proxyPort, null);
	}
	
		
	/**
	 * @param url
	 * @param proxyHost if this is not null the request goes through proxyHost:proxyPort
	 * @param proxyPort used only if proxyHost is not null
	 * @param usrPas if not null it is sent as Proxy-Authorization
	 * @throws MalformedURLException 
	 */
	public MinimalHTTPConnection(String url, String proxyHost, int proxyPort, String usrPas) throws MalformedURLException {
		// Parsed only to check the URL and take its host and port; a bad URL throws
		// MalformedURLException here.
		URL probador = new URL(url);
		this.url  = url;
		
		if (proxyHost == null) {
			socketHost = probador.getHost();
			// getPort gives -1 when the URL names no port, so the check below falls back to 80.
			socketPort = probador.getPort();
			if (socketPort <= 0)
				socketPort = 80;
		}
		else{
			socketHost = proxyHost;
			// The proxy port is used as given, with no default.
			socketPort = proxyPort;
			withProxy = true;
		}
		host = probador.getHost();
		this.usrPas = usrPas;
		header = new Properties();
	}


	/**
	 * @param params
	 * @throws IOException
	 */
	public String sendPost(String params) throws IOException {
		return send("POST", params);		
	}
	
	public String sendGet() throws IOException {
		return send("GET", null);		
	}
	
	
	public String send(String method, String params) throws IOException {
		int contentLength = 0;
		boolean isPost = method.equalsIgnoreCase("POST");
		boolean isGet = method.equalsIgnoreCase("GET");
						
		//encode de los parametros para el POST
		if (isPost) {

			// POST requires non-null params; each "id=value" pair keeps id as is and URL-encodes
			// only the value with the platform default charset, e.g. "a=x y&b=1" becomes
			// "a=x+y&b=1"; a token with no '=' makes substring throw
			// StringIndexOutOfBoundsException.
			StringTokenizer st = new StringTokenizer(params, "&");
			StringBuffer sb = new StringBuffer();
			boolean primero = true;
			while (st.hasMoreTokens()) {
				String tok = st.nextToken();
				int indexOfEq = tok.indexOf("=");
				String id = tok.substring(0, indexOfEq);
				String val = tok.substring(indexOfEq + 1);
				if (!primero)
					sb.append('&');
				primero = false;
				sb.append(id + "=" + URLEncoder.encode(val));
			}

			params = sb.toString();
			// Length counts characters of the encoded string and is sent as Content-length; for
			// GET it stays 0.
			contentLength = params.length();
		}
		Socket socket = new Socket(socketHost, socketPort);
		// The socket is closed in the finally below, whether send returns or throws.
		try {

		OutputStream out = socket.getOutputStream();
		if (withProxy) {
			// A proxy needs the absolute URL in the request line, while a direct server gets only
			// the path.
			out.write((method + " " + url + " HTTP/1.0" + CRLF).getBytes());
		} else {
			// A URL with no path after the host asks for "/".
			out.write((method + " " + (url.indexOf("/", 8) < 0 ? "/" : url.substring(url.indexOf("/", 8))) + " HTTP/1.0" + CRLF).getBytes());
		}
		
		
		out.write(("Content-Type: application/x-www-form-urlencoded" + CRLF).getBytes());

		out.write(("User-Agent: SampleClient" + CRLF).getBytes());
		out.write(("Host: " + host+ CRLF).getBytes());
		out.write(("Accept: text/html, image/gif, image/jpeg, *; q=.2, */*; q=.2" + CRLF).getBytes());
		
		// Credentials are Base64-encoded from the platform default bytes of usrPas and sent as
		// proxy Basic authentication.
		if (usrPas != null){
			String encUsrPas = java.util.Base64.getEncoder().encodeToString(usrPas.getBytes());
			out.write(("Proxy-Authorization: Basic " +encUsrPas+ CRLF).getBytes());
			
		}
		out.write(("Content-length: " + contentLength + CRLF).getBytes());
		out.write(CRLF.getBytes());

		if (params != null)
			out.write(params.getBytes());
		

		out.flush();
		
		
		
		ByteArrayOutputStream buf = new ByteArrayOutputStream(8192);
		byte[] byteBuf = new byte[8192];
		
		int bytesRead = 0;
		boolean inHeader = true;
		boolean inBody = false;
		// Reused from here on as the count of body bytes still expected.
		contentLength = 0;
		boolean headerConContentLength = false;
		
	
		InputStream is = socket.getInputStream();
		DataInputStream in = new DataInputStream(is);		
		for(;;){
			if (inHeader){												
				String line = in.readLine();
				if (line.length() == 0)
					inHeader = false;
				 else{
					int ind = line.indexOf(":");
					// Lines with no colon at a position above 0, such as the status line, are
					// skipped; a repeated header name keeps only its last value.
					if (ind>0){
						String k = line.substring(0, ind).trim();
						String v = line.substring(ind+1).trim();					 
						header.put(k,v);
					}		
				}
			 
			}else{
				 if (!inBody){
					// The lookup is case-sensitive, so only a header spelled exactly
					// "Content-Length" sets a limit.
					String cl = (String)header.get("Content-Length");
					if (cl == null)
						contentLength = -1;
					else{
						// Example: Content-Length 100 leaves 98 to count, so reading stops once 98
						// or more body bytes have arrived.
						contentLength = Integer.parseInt(cl);
						contentLength -= 2;
						headerConContentLength = true;
					}
					inBody = true;
				}
				
				
				// With no Content-Length the loop runs until the server closes the stream.
				bytesRead = in.read(byteBuf, 0, byteBuf.length);
				if (bytesRead == -1)
					break;
					
				if (headerConContentLength){						
					contentLength -= bytesRead;
				}
				// The body is decoded as a whole, with the platform default charset, once it is read.
				buf.write(byteBuf,0, bytesRead);
				// A single read can pass the limit, and all bytes it returned are kept.
				if (contentLength <= 0 && headerConContentLength)
					break;
													

			}	
		}	
		
		
		return buf.toString();
		} finally {
			socket.close();
		}
	}




	/**
	 * Reads url, proxyHost and proxyPort from system properties with built-in defaults, sends a
	 * GET through the proxy and prints the reply.
	 */
	public static void main(String[] arg){
		
			try {
				System.out.println("************* NUEVA VERSION !!!\n\n");
				MinimalHTTPConnection con = new MinimalHTTPConnection(System.getProperty("url", "http://www.sun.com/"),
						System.getProperty("proxyHost", "10.1.1.4"), Integer.getInteger("proxyPort", 8080).intValue());
				String buffer =con.sendGet();
				System.out.println(buffer);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		
		
	}
}
