/*
 * Sends a file over TCP and prints what the peer sends back. main reads host, port and file from
 * system properties and loads the file into memory. It then starts a SendFile thread on the
 * socket's input before writing the bytes. The thread gathers replies until the peer closes its
 * side and prints them as text.
 */
package mx.com.tornetro.test;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SendFile extends Thread {

	InputStream in;

	public SendFile(InputStream in) {
		this.in = in;
	}

	public void run() {
		try {
			// Replies accumulate in a 65536-byte buffer, filled in chunks of up to 4096 bytes
			// until read returns -1.
			byte[] data = new byte[65536];
			byte[] chunk = new byte[4096];
			int count = 0;
			int tot = 0;
			while((count = in.read(chunk)) != -1) {
				System.arraycopy(chunk, 0, data, tot, count);
				tot += count;
			}
			System.out.println("llegaron " + tot + " bytes");
			System.out.println("------------------------------");
			System.out.println(new String(data, 0, tot));
			System.out.println("------------------------------");
			System.out.println("SALUT");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws Exception {
		String host = System.getProperty("host");
		int port = Integer.parseInt(System.getProperty("port"));
		String fileName = System.getProperty("file");
		Socket sok = new Socket(host, port);
		File file = new File(fileName);
		byte[] buf = new byte[(int)file.length()];
		BufferedInputStream fin = new BufferedInputStream(new FileInputStream(file));
		// A single read; n is printed beside the file length so the two can be compared.
		int n = fin.read(buf);
		fin.close();

		SendFile rec = new SendFile(sok.getInputStream());
		// The reader starts before writing, so replies are drained while the file is still being
		// sent.
		rec.start();

		System.out.println(file.getAbsoluteFile() + " " + file.length() + " n:" + n);
		OutputStream out = sok.getOutputStream();
		out.write(buf);
	}

}
