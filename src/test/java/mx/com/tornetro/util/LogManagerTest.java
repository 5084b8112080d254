/*
 * Checks that LogManager writes the calling class and obeys the static log level and log file.
 * Those settings are static and shared by every test, so reset runs after each one: it puts the
 * level back to 1 and clears the private logFile field by reflection, so a file chosen by one test
 * is not used by the next.
 */
package mx.com.tornetro.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import mx.com.tornetro.test.Stdout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogManagerTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@After public void reset() throws Exception {
		LogManager.setLogLevelStat(1);
		java.lang.reflect.Field f = LogManager.class.getDeclaredField("logFile");
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test public void testLogManagerPrintsItsOwnClassAsInvoker() throws Exception {
		// TestLogManager's main must print its own class name first, which shows the logger
		// reports the class that called it rather than LogManager.
		String out = Stdout.of(() -> mx.com.tornetro.test.TestLogManager.main(new String[0]));
		assertTrue(out, out.startsWith("mx.com.tornetro.test.TestLogManager"));
	}

	@Test public void debugFollowsTheLevelAndFileAfterSetLogLocStat() throws Exception {
		File dir = tmp.getRoot();
		LogManager.setLogLocStat(dir, "prueba");
		LogManager.setLogLevelStat(1);
		LogManager.getInstance().log("siempre");
		LogManager.getInstance().logDebug("oculto");
		// At level 1 logDebug writes nothing and at level 0 it writes; a List argument is written
		// through its toString, giving "[a, b]".
		LogManager.setLogLevelStat(0);
		LogManager.getInstance().logDebug(java.util.Arrays.asList("a", "b"));
		File[] files = dir.listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().startsWith("prueba"));
		String s = new String(Files.readAllBytes(files[0].toPath()));
		assertTrue(s.contains("siempre"));
		assertFalse(s.contains("oculto"));
		assertTrue(s.contains("[a, b]"));
		// Each entry in the file names the class that called the logger, here this test.
		assertTrue(s.contains(LogManagerTest.class.getName()));
	}
}
