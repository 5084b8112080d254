/*
 * Serves one intercepted HTTP connection on its own thread, taking the socket, the reader and the
 * already read request line from the accepting server. run parses the method and URL from that
 * line. It connects either to the configured proxy or to the host and port in the URL, then
 * forwards the headers and any POST body, and finally copies the server's reply to the browser.
 * Traffic in both directions is logged to a file or standard output. When a replacement host is
 * given, the Host header is rewritten on the way out, and in the reply the new host after
 * "location:" is swapped back to the old one.
 */
package mx.com.tornetro.proxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.Socket;
import java.util.StringTokenizer;

public class Atendedor extends Thread {

	private Socket browserSocket;
	private String proxyHost;
	private int proxyPort;
	private StringBuffer miPeticion;
	private String request;
	private BufferedReader browserReader;
	/**
	 * Log stream: standard output when no file name is given or the file cannot be opened; run's
	 * finally closes it only when it is a file.
	 */
	private PrintStream out;
	private String newHost;
	private String oldHost;

	public Atendedor(
		Socket browserSocket,
		String proxyHost,
		int proxyPort,
		BufferedReader browserReader,
		String request,
		String fileName,
		String newHost) {
		this.browserSocket = browserSocket;
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.browserReader = browserReader;
		this.request = request; // La peticion ya fué leida por el Servidor
		this.newHost = newHost;
		if (fileName == null) {
			out = System.out;
		} else {
			try {
				out = new PrintStream(new FileOutputStream(fileName, true));
			} catch (IOException impossible) {
				out = System.out;
			}
		}
	}

	public void run() {
		try {
			// Nota: Solo interceptamos HTTP.

			StringBuffer headersOriginales = new StringBuffer(request);
			headersOriginales.append("\r\n");
			String originalURL = null;

			boolean esPOST = false;
			StringTokenizer requestTokens = new StringTokenizer(request);
			esPOST = requestTokens.nextToken().equals("POST");
			originalURL = requestTokens.nextToken();

			// El cliente nos manda su peticion

			String line;

			// Conectamos con el servidor
			Socket socketProxy = null;
			// An empty proxyHost means connecting straight to the server named in the URL.
			if (proxyHost.length() > 0) {
				System.out.println(
					"proxyHost = "
						+ proxyHost
						+ " ***************************************************");
				socketProxy = new Socket(proxyHost, proxyPort);
			} else {
				StringTokenizer urlTokens =
					new StringTokenizer(originalURL, "/");
				urlTokens.nextToken(); // El esquema (http:)
				urlTokens = new StringTokenizer(urlTokens.nextToken(), ":");

				String phost = urlTokens.nextToken(); // host
				System.out.println(
					"phost = "
						+ phost
						+ " ***************************************************");
				if (urlTokens.countTokens() == 1) {
					socketProxy =
						new Socket(
							phost,
							Integer.parseInt(urlTokens.nextToken()));
				} else {
					socketProxy = new Socket(phost, 80);
				}
			}

			// Creamos un stream por donde vamos a mandar al Servidor
			BufferedOutputStream proxyOutputStream =
				new BufferedOutputStream(
					socketProxy.getOutputStream(),
					32768);
			BufferedWriter proxyWriter =
				new BufferedWriter(
					new OutputStreamWriter(proxyOutputStream, "ISO-8859-1"));

			// Leer y mandar la peticion del Browser (request)
			int contentLength = 0;
			// Each non-blank line is kept with CRLF; the blank line that ends the headers triggers
			// sending everything and leaves the loop through break.
			do {
				line = browserReader.readLine();
				if (line.equals("")) {
					headersOriginales.append("\r\n");
					if (esPOST) {
						int count = 0;
						StringBuffer parametrosPOST =
							new StringBuffer();
						// Reads contentLength characters, one per byte under ISO-8859-1, and stops
						// early if the browser closes the stream.
						while (count++ < contentLength) {
							int byteRead = browserReader.read();
							if (byteRead == -1)
								break;
							out.print((char) byteRead);
							parametrosPOST.append((char) byteRead);
						}
						headersOriginales.append(parametrosPOST.toString());
					}
					out.println();
					out.println("Esto me llego del Browser:");
					String headersOriginalesString =
						headersOriginales.toString();
					out.println(headersOriginalesString);

					if (newHost != null) {
						int index = headersOriginalesString.indexOf("Host: ");
						if (index >= 0) {
							int cr =
								headersOriginalesString.indexOf('\r', index);
							// index + 6 skips "Host: ", and cr ends that header line.
							oldHost = headersOriginalesString.substring(index + 6, cr);
							headersOriginalesString =
								headersOriginalesString.substring(0, index + 6)
								+ newHost
								+ headersOriginalesString.substring(cr);
								
								out.println("=========== Modificado ");
								out.println(headersOriginalesString);
						}
					}

					proxyWriter.write(headersOriginalesString);
					proxyWriter.flush();
					break;
				} else {
					// Buscamos Content-Length:
					StringTokenizer headerTokens =
						new StringTokenizer(line);
					// Headers are scanned for Content-Length only on POST, matching the name
					// case-insensitively.
					if (esPOST) {
						if (headerTokens
							.nextToken()
							.equalsIgnoreCase("Content-Length:"))
							contentLength = Integer.parseInt(headerTokens.nextToken());
					}
				}
				headersOriginales.append(line);
				headersOriginales.append("\r\n");
			}
			while (line != null);

			// Ahora leemos la respuesta del servidor
			BufferedInputStream proxyInputStream =
				new BufferedInputStream(
					socketProxy.getInputStream(),
					32768);
			BufferedOutputStream browserOutputStream =
				new BufferedOutputStream(
					browserSocket.getOutputStream(),
					32768);

			int bytesRead = 0;
			byte[] buffer = null;
			String respuesta = null;

			out.println("Esto llega del servidor:");

			// Without newHost each chunk is relayed as it arrives; with it, the whole reply is
			// buffered until the server closes, because the Location rewrite works on the complete
			// text.
			if (newHost == null) {
				while (true) {
					buffer = new byte[16384];
					bytesRead = proxyInputStream.read(buffer);
					if (bytesRead == -1)
						break;
					browserOutputStream.write(buffer, 0, bytesRead);
					// Decodes the chunk with the platform default charset, for the log only.
					respuesta = new String(buffer, 0, bytesRead);
					out.print(respuesta);
				}
			} else {
				ByteArrayOutputStream bos =
					new ByteArrayOutputStream();
				while (true) {
					buffer = new byte[16384];
					bytesRead = proxyInputStream.read(buffer);
					if (bytesRead == -1) {
						String data = bos.toString("ISO-8859-1");
						// buscando location
						int locationIndex = data.toLowerCase().indexOf("location:");
						if (locationIndex >= 0) {
							int newHostLocation = data.indexOf(newHost, locationIndex);
							if (newHostLocation > 0) {
								int diagIndex = data.indexOf("/", newHostLocation);
								data = data.substring(0, newHostLocation)+oldHost+data.substring(diagIndex);
							}
						}
						browserOutputStream.write(data.getBytes("ISO-8859-1"));
						out.println(data);
						break;
					}
					bos.write(buffer, 0, bytesRead);
				}
			}

			proxyInputStream.close();
			browserOutputStream.flush();
			browserOutputStream.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			if (out != System.out) out.close(); // el log que abrio este Atendedor
		}
	}
}
