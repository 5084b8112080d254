package mx.com.tornetro.util;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: runs a program's main in its own JVM with the given working folder, as a user
 * would from the command line, and returns its standard output and error.
 */
public class RunMain {
    public static String run(File dir, String cls, String... args) throws Exception {
        List cmd = new ArrayList(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), cls));
        cmd.addAll(Arrays.asList(args));
        File out = File.createTempFile("run", ".txt");
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
                .redirectOutput(out).start();
        if (!p.waitFor(60, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new AssertionError(cls + " did not end");
        }
        String s = new String(Files.readAllBytes(out.toPath()));
        out.delete();
        return s;
    }
}
