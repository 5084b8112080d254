/*
 * Runs the utility programs of this package from their main methods with prepared input: heap dump
 * and thread dump text files, regex samples, and a query file run on PostgreSQL. Each test
 * captures System.out and checks the lines printed. Settings go through system properties, which
 * are cleared afterwards.
 */
package mx.com.tornetro.test;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The programs of package test run from their main, as a user starts them.
 */
public class TestProgramsTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test public void analizaHeapDumpFindsClassesThatStartWithTheText() throws Exception {
		// In the dump format each object line is "address [size] type", and the indented lines
		// below it list the addresses it refers to.
		File dump = tmp.newFile("heap.txt");
		Files.write(dump.toPath(), ("// heap dump\n"
			+ "0x01 [24] class Cache\n 0x02 0x03\n"
			+ "0x02 [16] class mx.CacheEntry\n 0x03\n"
			+ "0x03 [16] java.lang.String\n").getBytes());
		String s = Stdout.of(() -> AnalizaHeapDump.main(new String[] {dump.getPath(), "Cache"}));
		assertTrue(s, s.contains("se encontro:0x01-->Cache"));
		assertTrue(s, s.contains("se encontro:0x02-->mx.CacheEntry"));
		// The String at 0x03 is reached from Cache but must not be reported as a match.
		assertFalse(s, s.contains("se encontro:0x03"));
		// map:3 counts the three objects read from the dump.
		assertTrue(s, s.contains("map:3"));
		assertTrue(s, s.matches("(?s).*\n3\t\t\\[Cache\\].*"));
	}

	@Test public void analizaHeapDumpCountsALongReferenceChain() throws Exception {
		File dump = tmp.newFile("chain.txt");
		StringBuilder sb = new StringBuilder("0x0 [24] class Lista\n 0x1\n");
		// Builds Lista at 0x0 followed by a chain of 20000 Nodo objects, each line referring to
		// the next address.
		for (int i = 1; i < 20000; i++) sb.append("0x" + i + " [16] Nodo\n 0x" + (i + 1) + "\n");
		Files.write(dump.toPath(), sb.append("0x20000 [16] Nodo\n").toString().getBytes());
		String s = Stdout.of(() -> AnalizaHeapDump.main(new String[] {dump.getPath(), "Lista"}));
		assertTrue(s, s.contains("\n20000\t\t[Lista]"));
	}

	@Test public void scanDumpNamesTheThreadsThatBlockEachOther() throws Exception {
		// ScanDump takes no arguments and reads this fixed path, so the file must be written
		// there.
		File dir = new File("/tmp/kk");
		dir.mkdirs();
		// uno holds 0xAA and waits for 0xBB while dos holds 0xBB and waits for 0xAA; tres only
		// sleeps; cuatro is inside Object.wait on 0xCC, which cinco waits to lock.
		Files.write(new File(dir, "native_stdout.log.2").toPath(), ("Full thread dump\n"
			+ "\"uno\" prio=5 tid=0x1\n"
			+ "\tat mx.com.tornetro.A.run(A.java:1)\n\t- waiting to lock <0xBB> (a java.lang.Object)\n"
			+ "\t- locked <0xAA> (a java.lang.Object)\n"
			+ "\"dos\" prio=5 tid=0x2\n"
			+ "\tat mx.com.tornetro.B.run(B.java:1)\n\t- waiting to lock <0xAA> (a java.lang.Object)\n"
			+ "\t- locked <0xBB> (a java.lang.Object)\n"
			+ "\"tres\" prio=5 tid=0x3\n\tat java.lang.Thread.sleep(Native Method)\n"
			+ "\"cuatro\" prio=5 tid=0x4\n\tat java.lang.Object.wait(java.base@17.0.15/Native Method)\n"
			+ "\t- waiting on <0xCC> (a java.lang.Object)\n\tat mx.com.tornetro.C.run(C.java:1)\n"
			+ "\t- locked <0xCC> (a java.lang.Object)\n"
			+ "\"cinco\" prio=5 tid=0x5\n\tat mx.com.tornetro.D.run(D.java:1)\n"
			+ "\t- waiting to lock <0xCC> (a java.lang.Object)\n").getBytes());
		String s = Stdout.of(() -> ScanDump.main(new String[0]));
		assertTrue(s, s.contains("**** dos Esta bloqueando a uno ->at mx.com.tornetro.B.run(B.java:1)"));
		assertTrue(s, s.contains("**** uno Esta bloqueando a dos ->at mx.com.tornetro.A.run(A.java:1)"));
		assertFalse(s, s.contains("bloqueando a tres"));
		// cuatro's lock on 0xCC sits under a "waiting on" entry from Object.wait, and it must not
		// be reported as blocking cinco.
		assertFalse(s, s.contains("cuatro Esta bloqueando"));
	}

	@Test public void patternTestFindsTheAccentedName() throws Exception {
		String s = Stdout.of(() -> PatternTest.main(new String[0]));
		assertTrue(s, s.contains("n=JOS. P.REZ L"));
		assertTrue(s, s.contains("JOSE PEREZ LOPEZ"));
	}

	@Test public void testRegExpMatchesWithBothLibraries() throws Exception {
		String s = Stdout.of(() -> TestRegExp.main(new String[0]));
		assertTrue(s, s.contains("Valor=[1990]") && s.contains("prueba:1990"));
	}

	@Test public void testConnectionRunsTheQueryFileOnPostgreSQL() throws Exception {
		File q = tmp.newFile("q.sql");
		Files.write(q.toPath(), "select * from (values (1),(2),(3)) t(n)".getBytes());
		// TestConnection reads its driver, URL, credentials and query file from these system
		// properties.
		String[] keys = {"driver", "url", "user", "pass", "query.file"};
		String[] vals = {"org.postgresql.Driver", "jdbc:postgresql://127.0.0.1:5432/test", "postgres", "", q.getPath()};
		for (int i = 0; i < keys.length; i++) System.setProperty(keys[i], vals[i]);
		try {
			String s = Stdout.of(() -> TestConnection.main(new String[0]));
			assertTrue(s, s.contains("Renglones:3") && s.contains("Prueba exitosa!"));
			// The second query is written as UTF-8 and holds a non-ASCII literal; exactly one of
			// the two rows matches it.
			Files.write(q.toPath(), "select * from (values ('Pe\u00f1a'),('Pena')) t(n) where n = 'Pe\u00f1a'".getBytes("UTF-8"));
			s = Stdout.of(() -> TestConnection.main(new String[0]));
			assertTrue(s, s.contains("Renglones:1") && s.contains("Prueba exitosa!"));
		} finally {
			// Clearing the properties in finally stops them from leaking into other tests.
			for (String k : keys) System.clearProperty(k);
		}
	}
}
