/*
 * Tests JarClassLoaderFactory and Interpreter. The first test compiles a one-class source with the
 * system compiler, packs the class and a text resource into a jar, and loads both through the
 * factory's loader; an equal path must return the same loader. The second feeds Interpreter a
 * command file, then checks the lines it echoes and the two errors it reports.
 */
package mx.com.tornetro.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import mx.com.tornetro.test.Stdout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClassLoadingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void jarClassLoaderLoadsClassAndResource() throws Exception {
        File src = new File(tmp.getRoot(), "Hello.java");
        // The class sets a system property when run, which gives an outside sign that code from
        // the jar actually executed.
        Files.write(src.toPath(), ("package t; public class Hello implements Runnable {"
                + " public void run() { System.setProperty(\"hello.ran\", \"yes\"); } }").getBytes());
        // With no -d option the compiler writes Hello.class beside the source, in the temporary
        // folder's root.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, src.getPath()));
        File jar = new File(tmp.getRoot(), "hello.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        // Entries use the package path t/, so the loader finds class t.Hello and the resource
        // t/data.txt.
        out.putNextEntry(new ZipEntry("t/Hello.class"));
        out.write(Files.readAllBytes(new File(tmp.getRoot(), "Hello.class").toPath()));
        out.putNextEntry(new ZipEntry("t/data.txt"));
        out.write("datos".getBytes());
        out.close();

        ClassLoader loader = JarClassLoaderFactory.getLoader(jar);
        // A new File with the same path yields the same loader, so the factory's cache is keyed on
        // an equal file, not on the same object.
        assertSame(loader, JarClassLoaderFactory.getLoader(new File(jar.getPath())));
        Class cls = loader.loadClass("t.Hello");
        // The class is defined by the jar loader itself and not by a parent, since t.Hello is not
        // on the test class path.
        assertSame(loader, cls.getClassLoader());
        ((Runnable) cls.getDeclaredConstructor().newInstance()).run();
        assertEquals("yes", System.getProperty("hello.ran"));
        Scanner sc = new Scanner(loader.getResource("t/data.txt").openStream());
        assertEquals("datos", sc.next());
        sc.close();
        try {
            loader.loadClass("t.Missing");
            fail();
        } catch (ClassNotFoundException expected) {
        }
    }

    @Test
    public void interpreterRunsCommandFile() throws Exception {
        File cmds = tmp.newFile("cmds.txt");
        // After new builds a StringBuffer from abc, each call line gives a method, the expected
        // result and the arguments. append 12 makes abc12, so length 5 matches and substring 2 3
        // gives c. length 7 does not match, and nosuch names no method.
        Files.write(cmds.toPath(), ("new java.lang.StringBuffer abc\ncall append void 12\n"
                + "call length 5\ncall substring c 2 3\ncall length 7\ncall nosuch void\n").getBytes());
        String s = Stdout.of(() -> Interpreter.main(new String[] { cmds.getPath() }));
        assertTrue(s, s.contains("Executing line: call length 5\nExecuting line: call substring c 2 3\n"
                + "Executing line: call length 7\n*** Invalid return value from method ***\n"
                + "Executing line: call nosuch void\n*** Method not found ***"));
        // Splitting on the error marker gives one more piece than there are markers, so exactly
        // two errors were printed.
        assertEquals(2, s.split("\\*\\*\\* ").length - 1);
    }
}
