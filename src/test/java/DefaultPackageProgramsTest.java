/*
 * Runs the access-log explorer, the factorial printer and the two zip programs through their main
 * methods, and checks what they print or write. Printed text comes back as a string from
 * Stdout.of, and every file lives in a TemporaryFolder that is removed after each test.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import mx.com.tornetro.test.Stdout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultPackageProgramsTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test public void exploreAccessLogCountsHitsAndSizesOfMatchingLines() throws Exception {
		File base = tmp.newFolder("www");
		Files.write(new File(base, "index.html").toPath(), "hello".getBytes());
		File log = tmp.newFile("access.log");
		FileWriter w = new FileWriter(log);
		w.write("10.0.0.1 - - [10/Oct/2020:13:55:36 -0700] \"GET /index.html HTTP/1.1\" 200 5\n");
		w.write("10.0.0.2 - - [10/Oct/2020:13:55:37 -0700] \"GET /index.html HTTP/1.1\" 200 5\n");
		w.write("10.0.0.3 - - [10/Oct/2020:13:55:38 -0700] \"GET /index.html HTTP/1.1\" 404 0\n");
		w.write("10.0.0.4 - - [10/Oct/2020:13:55:39 -0700] \"GET /gone.html HTTP/1.1\" 200 9\n");
		w.write("short line\n");
		w.close();
		// The arguments are the log, the folder holding the files, the suffix and the status to
		// match. The 404 line and the short line must not count.
		String s = Stdout.of(() -> ExploreAccesLog.main(new String[] {log.getPath(), base.getPath(), ".html", "200"}));
		// 5 is the size of index.html, which holds "hello", and 10 matches its two status-200
		// lines at 5 bytes each. A path with no file under base shows -1 in both columns.
		assertTrue(s, s.contains("/index.html\t\t5\t\t10"));
		assertTrue(s, s.contains("/gone.html\t\t-1\t\t-1"));
		assertTrue(s.contains("10.0.0.1") && s.contains("10.0.0.2") && s.contains("10.0.0.4"));
		assertFalse(s.contains("10.0.0.3"));
	}

	@Test public void factorialOf20000Has77338Digits() throws Exception {
		String s = Stdout.of(() -> Factorial.main(new String[0]));
		assertTrue(s, s.contains("Result tiene 77338 digitos"));
	}

	@Test public void zipThenUnzipGivesTheFileBack() throws Exception {
		byte[] data = "linea uno\nlinea dos\n".getBytes();
		File orig = tmp.newFile("datos.txt");
		Files.write(orig.toPath(), data);
		for (String prog : new String[] {"IWZip", "IWZip0"}) {
			File zip = new File(tmp.getRoot(), prog + ".zip");
			File dir = tmp.newFolder(prog);
			// Looked up by name so that one loop body runs both programs; main is static, hence
			// the null target.
			java.lang.reflect.Method main = Class.forName(prog).getMethod("main", String[].class);
			main.invoke(null, (Object) new String[] {"-zip", orig.getPath(), zip.getPath()});
			assertTrue(zip.length() > 0);
			Stdout.of(() -> main.invoke(null, (Object) new String[] {"-unzip", zip.getPath(), dir.getPath()}));
			File back = new File(dir, orig.getName());
			assertArrayEquals(prog, data, Files.readAllBytes(back.toPath()));
		}
	}
}
