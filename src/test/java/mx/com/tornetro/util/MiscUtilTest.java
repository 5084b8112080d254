package mx.com.tornetro.util;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import mx.com.tornetro.exception.ConfigurationException;

import org.junit.Test;

public class MiscUtilTest {
    @Test
    public void asciiToEbcdicAndBack() {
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
        h.insertNoRepeat("Security..a.x");
        assertEquals("Security\n  a\n    b\n      c1\n      c2\n    x\n", h.toString());
        Nodo c1 = h.getNode("Security.a.b.c1");
        assertSame(h.getNode("Security.a.b.c2"), c1.getNextSibling());
        assertSame(h.getNode("Security.a.b"), c1.getParent());
        try {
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
            AssertHelper.doAssert(false, "mal");
            fail();
        } catch (Error e) {
            assertEquals("mal", e.getMessage());
        }
    }

    /** An initial context over a table, the JDK's own naming API with no provider. */
    public static class TableContextFactory implements InitialContextFactory {
        public Context getInitialContext(final Hashtable env) {
            return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class },
                new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) throws Exception {
                        if (!m.getName().equals("lookup")) return null;
                        if (!env.containsKey(a[0])) throw new NameNotFoundException(a[0].toString());
                        return env.get(a[0]);
                    }
                });
        }
    }

    @Test
    public void jndiUtilReadsStringOrDefault() throws Exception {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, TableContextFactory.class.getName());
        env.put("config/limit", Integer.valueOf(5));
        InitialContext ctx = new InitialContext(env);
        assertEquals("5", JNDIUtil.getStringFromContext(ctx, "config/limit", "1"));
        assertEquals("1", JNDIUtil.getStringFromContext(ctx, "config/none", "1"));
    }
}
