/*
 * One background thread accepts a single connection and hands the socket to Pinger.WorkerThread,
 * so a ping to that open port answers OK. A port that was bound and then closed answers BAD.
 */
package mx.com.tornetro.util;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

/** The Pinger client against the Pinger server's echo worker, and against a closed port. */
public class PingerTest {
	@Test(timeout = 20000)
	public void pingAnswersOkOrBad() throws Exception {
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			try {
				// Only one connection is accepted. Both threads are daemons so that a stuck worker
				// cannot keep the JVM running.
				Thread t = new Pinger.WorkerThread(server.accept());
				t.setDaemon(true);
				t.start();
			} catch (Exception e) {
			}
		});
		accept.setDaemon(true);
		accept.start();
		Pinger pinger = new Pinger();
		pinger.setHost("127.0.0.1");
		pinger.setPort(server.getLocalPort());
		assertEquals("OK", pinger.ping());
		server.close();

		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Binding a port and then closing it gives a port that is most likely unused, so the
		// connection is refused.
		closed.close();
		pinger = new Pinger();
		pinger.setHost("127.0.0.1");
		pinger.setPort(closed.getLocalPort());
		assertEquals("BAD", pinger.ping());
	}
}
