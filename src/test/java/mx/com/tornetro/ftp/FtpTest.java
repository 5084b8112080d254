/*
 * Starts an embedded FTP server on a free local port with two users. For each user, PutFTP uploads
 * a file and GetFTP downloads it again, and the test checks that the bytes survive both ways.
 */
package mx.com.tornetro.ftp;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;

public class FtpTest {

	@Test(timeout = 60000)
	public void putThenGetGivesSameBytes() throws Exception {
		File home = Files.createTempDirectory("ftphome").toFile();
		File local = new File(Files.createTempDirectory("ftplocal").toFile(), "datos.bin");
		byte[] data = new byte[50000];
		// Random bytes from a fixed seed, so any line-end translation in transfer would change the
		// file and fail the comparison.
		new Random(7).nextBytes(data);
		Files.write(local.toPath(), data);

		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port; listener.getPort gives the bound port once the
		// server has started.
		lf.setPort(0);
		Listener listener = lf.createListener();
		sf.addListener("default", listener);
		UserManager um = new PropertiesUserManagerFactory().createUserManager();
		BaseUser u = new BaseUser();
		u.setName("usuario");
		u.setPassword("secreto");
		u.setHomeDirectory(home.getPath());
		u.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		um.save(u);
		// The second user's name and password contain '@', ':', '/', '%' and '+', so the run fails
		// if either program lets them break the host or path it builds.
		u.setName("us@r:1/");
		u.setPassword("p@ss:w/rd %x+");
		um.save(u);
		sf.setUserManager(um);
		FtpServer server = sf.createServer();
		server.start();
		try {
			// The arguments are the local file, host:port, user and password. The upload lands in
			// the user's home under the same file name.
			String[] args = {local.getPath(), "127.0.0.1:" + listener.getPort(), "usuario", "secreto"};
			PutFTP.main(args);
			assertArrayEquals(data, Files.readAllBytes(new File(home, "datos.bin").toPath()));
			// Deleted first, so the comparison after GetFTP shows a fresh download and not the
			// file left from before.
			local.delete();
			GetFTP.main(args);
			assertArrayEquals(data, Files.readAllBytes(local.toPath()));
			// a user and password with characters that a URL reserves
			new File(home, "datos.bin").delete();
			args = new String[] {local.getPath(), "127.0.0.1:" + listener.getPort(), "us@r:1/", "p@ss:w/rd %x+"};
			PutFTP.main(args);
			assertArrayEquals(data, Files.readAllBytes(new File(home, "datos.bin").toPath()));
			local.delete();
			GetFTP.main(args);
			assertArrayEquals(data, Files.readAllBytes(local.toPath()));
		} finally {
			// Stopped in finally, so a failed assertion does not leave the listener bound.
			server.stop();
		}
	}
}
