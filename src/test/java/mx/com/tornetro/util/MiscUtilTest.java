/*
 * Runs small checks on several utilities: EBCDIC conversion, the dotted-path tree Herarquia, the
 * exceptions thrown by AssertHelper, JNDI lookup with a default, and MemPacker's reports to its
 * listeners across a stop and a restart. Each test stands alone; the JNDI test changes
 * ConnectionFactoryTest's test context and restores it in finally.
 */
package mx.com.tornetro.util;

import static org.junit.Assert.*;

import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Vector;

import javax.naming.InitialContext;

import mx.com.tornetro.exception.ConfigurationException;
import mx.com.tornetro.sql.ConnectionFactoryTest;

import org.junit.Test;

public class MiscUtilTest {
    @Test
    public void asciiToEbcdicAndBack() {
        // ascii2ebcdic converts the array in place. ebcdic2String returns the text without
        // trailing spaces and also turns the array back, which is why new String(b) afterwards
        // gives the original text with its two spaces.
        byte[] b = "HELLO 123  ".getBytes();
        EBCDICUtil.ascii2ebcdic(b);
        assertEquals("[-56, -59, -45, -45, -42, 64, -15, -14, -13, 64, 64]", Arrays.toString(b));
        assertEquals("HELLO 123", EBCDICUtil.ebcdic2String(b));
        assertEquals("HELLO 123  ", new String(b));
    }

    @Test
    public void herarquiaBuildsDottedTree() {
        Herarquia h = new Herarquia(new Nodo("Security"), '.');
        h.insertNoRepeat("Security.a.b.c1");
        h.insertNoRepeat("Security.a.b.c2");
        // The empty segment in "Security..a.x" is skipped, so x goes under a, next to b. Nodes
        // already in the tree are reused, so c1 and c2 share one a and one b. toString indents
        // each level by two spaces.
        h.insertNoRepeat("Security..a.x");
        assertEquals("Security\n  a\n    b\n      c1\n      c2\n    x\n", h.toString());
        Nodo c1 = h.getNode("Security.a.b.c1");
        assertSame(h.getNode("Security.a.b.c2"), c1.getNextSibling());
        assertSame(h.getNode("Security.a.b"), c1.getParent());
        try {
            // A path whose first segment does not match the root's name is rejected.
            h.insertNoRepeat("Other.a");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void assertHelper() throws Exception {
        AssertHelper.assertNotNullStr("x", "a");
        AssertHelper.assertNotNull("x", "a");
        try {
            // A blank string counts as missing, and the message names the key.
            AssertHelper.assertNotNullStr("  ", "clave");
            fail();
        } catch (ConfigurationException e) {
            assertTrue(e.getMessage().contains("clave"));
        }
        try {
            AssertHelper.assertNotNull(null, "obj");
            fail();
        } catch (ConfigurationException expected) {
        }
        AssertHelper.doAssert(true, "ok");
        try {
            // doAssert throws a plain Error carrying only the given message, not a
            // ConfigurationException.
            AssertHelper.doAssert(false, "mal");
            fail();
        } catch (Error e) {
            assertEquals("mal", e.getMessage());
        }
    }

    @Test
    public void jndiUtilReadsStringOrDefault() throws Exception {
        ConnectionFactoryTest.useTestJndi(false);
        try {
            InitialContext ctx = new InitialContext();
            assertEquals("true", JNDIUtil.getStringFromContext(ctx, "java:comp/env/basic/conf/db/MONITOR_SQL", "false"));
            // A name with nothing bound to it returns the default instead of throwing.
            assertEquals("1", JNDIUtil.getStringFromContext(ctx, "java:comp/env/basic/conf/db/none", "1"));
        } finally {
            ConnectionFactoryTest.useTestJndi(true);
        }
    }

    @Test(timeout = 20000)
    public void memPackerReportsAgainAfterARestart() throws Exception {
        final Vector reports = new Vector();
        ActionListener l = e -> reports.add(e.getActionCommand());
        MemPacker m = MemPacker.getInstance();
        m.addActionListener(l);
        try {
            m.start(1001);
            m.stop();
            int n = reports.size();
            m.start(1001);
            // A second start after stop must produce at least one new report; the loop checks up
            // to 300 times at 10 ms (about 3 s) before the assertion.
            for (int i = 0; i < 300 && reports.size() == n; i++) Thread.sleep(10);
            m.stop();
            assertTrue(reports.size() > n);
        } finally {
            m.removeActionListener(l);
        }
    }
}
