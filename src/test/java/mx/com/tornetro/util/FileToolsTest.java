/*
 * Runs the file utilities through their mains in a temporary folder by way of RunMain.run, which
 * takes a working folder, a class name and arguments, and returns the output checked here. ListMgr
 * saves rows to a serialized file and prints them back sorted. TextRep rewrites Java files and
 * keeps backups. Touch changes modification times, AppendDateToFile appends framed lines, and
 * IO.copyDirContent copies a tree into a folder that does not exist yet.
 */
package mx.com.tornetro.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    static File write(File f, String s) throws Exception {
        // Creates missing parent folders, so nested paths such as sub/S.java can be written
        // directly.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), s.getBytes());
        return f;
    }

    @Test(timeout = 120000)
    public void listMgrSavesAndLoadsRows() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "rows.txt"), "zeta|1|x\nalfa|2|y\nbeta||z\n");
        // The first run reads the pipe-separated rows and saves ListMgr.ser. The second run, with
        // no argument, prints from that file in sorted order and keeps the empty middle field.
        RunMain.run(dir, "mx.com.tornetro.util.ListMgr", "rows.txt");
        assertTrue(new File(dir, "ListMgr.ser").exists());
        assertEquals("alfa|2|y\nbeta||z\nzeta|1|x\n", RunMain.run(dir, "mx.com.tornetro.util.ListMgr"));
    }

    @Test(timeout = 120000)
    public void textRepTouchAndAppendDate() throws Exception {
        File dir = tmp.getRoot();
        String text = "foo x foo;\nimport a.B; int i;\nimport;int j;\n";
        File a = write(new File(dir, "A.java"), text);
        File txt = write(new File(dir, "x.txt"), "foo\n");
        File sub = write(new File(dir, "sub/S.java"), "");
        // Arguments come in pairs. foo becomes bar, and with import paired with @, whole import
        // statements disappear up to their semicolon, as the expected text shows; the original is
        // kept as A.java.old.
        RunMain.run(dir, "mx.com.tornetro.util.TextRep", "foo", "bar", "import", "@");
        assertEquals("bar x bar;\n int i;\nint j;\n", read(a));
        assertEquals(text, read(new File(dir, "A.java.old")));
        // x.txt is not a Java file, so its foo stays.
        assertEquals("foo\n", read(txt));

        // A fixed old time lets each check tell whether Touch changed a file.
        long old = 1000000000000L;
        a.setLastModified(old); txt.setLastModified(old); sub.setLastModified(old);
        // Without -r only .java files directly in the folder are touched. With -r, sub is reached
        // as well.
        RunMain.run(dir, "mx.com.tornetro.util.Touch", ".java");
        assertTrue(a.lastModified() > old);
        assertEquals(old, txt.lastModified());
        assertEquals(old, sub.lastModified());
        RunMain.run(dir, "mx.com.tornetro.util.Touch", "-r", ".java");
        assertTrue(sub.lastModified() > old);

        RunMain.run(dir, "mx.com.tornetro.util.AppendDateToFile", "x.txt");
        RunMain.run(dir, "mx.com.tornetro.util.AppendDateToFile", "x.txt");
        // Each run appends one line framed by runs of equals signs, so two runs give two such
        // lines after the original text.
        assertTrue(read(txt).matches("foo\n(=+[^=\n]+=+\n){2}"));
    }

    @Test
    public void copyDirContent() throws Exception {
        File from = tmp.newFolder("from");
        write(new File(from, "a.txt"), "uno");
        write(new File(from, "b.bin"), "dos");
        write(new File(from, "sub/c.txt"), "tres");
        File to = new File(tmp.getRoot(), "to/deep");
        // Neither the target nor its parent exists yet, so the copy must create them along with
        // sub.
        IO.copyDirContent(from, to);
        assertEquals("uno", read(new File(to, "a.txt")));
        assertEquals("dos", read(new File(to, "b.bin")));
        assertEquals("tres", read(new File(to, "sub/c.txt")));
    }
}
