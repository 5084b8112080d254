/*
 * Starts a loopback server thread that reads exactly as many bytes as the temp file holds and
 * replies with the count. SendFile's main then runs with host, port and file as system properties.
 * The test checks the bytes received and the reply printed.
 */
package mx.com.tornetro.test;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

public class SendFileTest {

	@Test(timeout = 30000)
	public void sendsFileAndPrintsReply() throws Exception {
		final File file = File.createTempFile("envio", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "contenido del archivo".getBytes());
		// Port 0 picks a free port, with a backlog of 5, on loopback only.
		final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		final ByteArrayOutputStream got = new ByteArrayOutputStream();
		new Thread() {
			public void run() {
				try {
					Socket c = server.accept();
					InputStream in = c.getInputStream();
					while (got.size() < file.length()) got.write(in.read());
					// The reply "recibidos 21" is 12 bytes long, which is where "llegaron 12
					// bytes" in the expected output comes from.
					c.getOutputStream().write(("recibidos " + got.size()).getBytes());
					c.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		String shown;
		try {
			System.setProperty("host", "127.0.0.1");
			System.setProperty("port", String.valueOf(server.getLocalPort()));
			System.setProperty("file", file.getPath());
			shown = Stdout.of(() -> {
				SendFile.main(new String[0]);
				// Joining every SendFile thread keeps System.out captured until the threads have
				// printed.
				for (Thread t : Thread.getAllStackTraces().keySet())
					if (t instanceof SendFile) t.join();
			});
		} finally {
			System.clearProperty("host");
			System.clearProperty("port");
			System.clearProperty("file");
			// Closing the server in finally frees the port even when main throws.
			server.close();
		}
		assertEquals("contenido del archivo", got.toString());
		assertTrue(shown, shown.contains("llegaron 12 bytes\n------------------------------\nrecibidos 21\n"));
	}
}
