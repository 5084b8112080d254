/*
 * Loads the pooled driver by name, then opens connections through DriverManager with jdbc:iw:pool
 * and properties naming the real PostgreSQL driver, its URL, the pool size and its limits.
 * Comparing the proxies, and the real connections under them through getDelegate, checks
 * per-thread sharing, waiting on a full pool, and replacement of the real connection after a reuse
 * limit, expiry or a failing validation query. Other tests cover the long URL forms, and run the
 * PoolTest and Tester mains with system properties that are cleared afterwards. They also check
 * the log for a masked password, and that a failing initializer leaves no server session.
 */
package mx.com.tornetro.sql.pool;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import mx.com.tornetro.sql.ConnectionProxy;
import mx.com.tornetro.sql.test.PoolTest;
import mx.com.tornetro.util.LogManager;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The pooled driver on this machine's PostgreSQL, through DriverManager. Each test has its own
 * pool: the ApplicationName in the real URL makes its key.
 */
public class PooledDriverTest {
    static final String PG = "jdbc:postgresql://127.0.0.1:5432/test";

    @BeforeClass
    public static void load() throws Exception {
        // The tests rely on loading this class by name to make the jdbc:iw:pool URLs reachable
        // through DriverManager.
        Class.forName("mx.com.tornetro.sql.pool.PooledDriver");
    }

    /**
     * Each ApplicationName gives a separate pool. It also labels the sessions on the server, which
     * the initializer test counts by that name.
     */
    static Properties props(String app, String size) {
        Properties p = new Properties();
        p.setProperty("iwpool.realDriverClassName", "org.postgresql.Driver");
        p.setProperty("iwpool.realURL", PG + "?ApplicationName=" + app);
        p.setProperty("iwpool.size", size);
        p.setProperty("user", "postgres");
        p.setProperty("password", "");
        return p;
    }

    static Connection get(Properties p) throws SQLException {
        return DriverManager.getConnection("jdbc:iw:pool", p);
    }

    static Connection real(Connection c) {
        return ((ConnectionProxy) c).getDelegate();
    }

    /**
     * Called as reused(p, get(p)): the argument's checkout and this one are on the same thread, so
     * together they make one use of the real connection. Both closes then hand it back to the
     * pool.
     */
    static Connection reused(Properties p, Connection before) throws SQLException {
        Connection c = get(p);
        try {
            return real(c);
        } finally {
            c.close();
            before.close();
        }
    }

    @Test(timeout = 30000)
    public void sameThreadSameConnectionUntilLastClose() throws Exception {
        Properties p = props("pool_locals", "2");
        Connection a = get(p);
        // A second get on the same thread returns the same proxy and raises its count. Each close
        // lowers the count, and the connection goes back to the pool only when the count reaches
        // zero.
        assertSame(a, get(p));
        a.close();
        assertSame(a, get(p));
        a.close();
        a.close();
        Connection b = get(p);
        assertSame(a, b);
        assertSame(real(a), real(b));
        ResultSet rs = b.createStatement().executeQuery("select 41+1");
        rs.next();
        assertEquals(42, rs.getInt(1));
        b.close();
        // a second thread checks out the same real connection once this thread gave it back
        ExecutorService ex = Executors.newSingleThreadExecutor();
        try {
            // The pool holds the same proxy, so the worker thread checks out the very object this
            // thread released.
            Connection c = ex.submit(() -> { Connection x = get(p); x.close(); return x; }).get();
            assertSame(a, c);
        } finally {
            ex.shutdown();
        }
    }

    @Test(timeout = 30000)
    public void fullPoolWaitsMaxWaitAndKeepsNoOtherConnectWaiting() throws Exception {
        Properties p = props("pool_full", "1");
        p.setProperty("iwpool.maxWait", "2000");
        Connection a = get(p);
        ExecutorService ex = Executors.newSingleThreadExecutor();
        try {
            // The size is 1 and this thread holds the connection. The worker waits the 2000 ms
            // maxWait and then fails with "no available connections".
            Future<?> f = ex.submit(() -> get(p));
            try {
                f.get();
                fail();
            } catch (java.util.concurrent.ExecutionException e) {
                assertTrue(e.getCause().getMessage().contains("no available connections"));
            }
            // while a thread waits on the full pool, a second pool and the holder are served at
            // once; the holder's last close gives the waiting thread the connection
            Future<Connection> g = ex.submit(() -> { Connection x = get(p); x.close(); return x; });
            Thread.sleep(300);
            get(props("pool_full_other", "1")).close();
            assertSame(a, get(p));
            a.close();
            assertFalse(g.isDone());
            a.close();
            assertSame(a, g.get());
        } finally {
            ex.shutdown();
        }
    }

    @Test(timeout = 30000)
    public void reusesAndExpirationReplaceTheRealConnection() throws Exception {
        Properties p = props("pool_reuses", "1");
        // With a reuse limit of 1, the second checkout still gets the first real connection. The
        // third gets a new one, and the old one is closed.
        p.setProperty("iwpool.maxConnectionReuses", "1");
        Connection a = get(p);
        Connection first = real(a);
        a.close();
        assertSame(first, reused(p, get(p)));
        assertNotSame(first, reused(p, get(p)));
        assertTrue(first.isClosed());

        p = props("pool_expiration", "1");
        p.setProperty("iwpool.expiration", "1000");
        a = get(p);
        first = real(a);
        a.close();
        // Sleeping 1300 ms outlasts the 1000 ms expiration, so the next checkout replaces the real
        // connection and closes the old one.
        Thread.sleep(1300);
        assertNotSame(first, reused(p, get(p)));
        assertTrue(first.isClosed());
    }

    @Test(timeout = 30000)
    public void failingValidateQueryReplacesTheRealConnection() throws Exception {
        Properties p = props("pool_validate", "1");
        p.setProperty("iwpool.validateQuery", "select count(*) from pool_validate");
        Connection a = get(p);
        Statement st = a.createStatement();
        st.execute("create table if not exists pool_validate(id int)");
        Connection first = real(a);
        a.close();
        assertSame(first, reused(p, get(p)));
        // st still belongs to the first real connection. Dropping the table makes the validation
        // query fail at the next checkout, which then gets a new real connection.
        st.execute("drop table pool_validate");
        assertNotSame(first, reused(p, get(p)));
    }

    @Test(timeout = 30000)
    public void longUrlAndItsOlderForms() throws Exception {
        // The jdbc:iw:, iw: and iw:jdbc: prefixes all carry the same inner URL, so all three reach
        // one pool and share the same real connection.
        String url = "pool:1.60:org.postgresql.Driver:" + PG + "?ApplicationName=pool_long";
        Connection a = DriverManager.getConnection("jdbc:iw:" + url, "postgres", "");
        Connection first = real(a);
        a.close();
        a = DriverManager.getConnection("iw:" + url, "postgres", "");
        assertSame(first, real(a));
        a.close();
        a = DriverManager.getConnection("iw:jdbc:" + url, "postgres", "");
        assertSame(first, real(a));
        a.close();
    }

    @Test(timeout = 60000)
    public void poolTestLocals() throws Throwable {
        String[][] settings = { { "iwpool.realDriverClassName", "org.postgresql.Driver" },
                { "iwpool.realURL", PG + "?ApplicationName=pool_pooltest" }, { "user", "postgres" },
                { "password", "" }, { "iwpool.connectionInitializer", "" },
                { "user.dir", new File("target").getAbsolutePath() } };
        // user.dir is pointed at target for the run, and its old value is put back afterwards.
        String userDir = System.getProperty("user.dir");
        for (String[] s : settings)
            System.setProperty(s[0], s[1]);
        try {
            PoolTest.main(new String[] { "testLocals" });
        } finally {
            for (String[] s : settings)
                System.clearProperty(s[0]);
            System.setProperty("user.dir", userDir);
            LogManager.setLogLevelStat(1);
        }
    }

    @Test(timeout = 60000)
    public void testerGo3UpdatesThroughTheReliableDriverAndCommitsOnClose() throws Exception {
        try (Connection c = DriverManager.getConnection(PG, "postgres", ""); Statement st = c.createStatement()) {
            st.execute("create table if not exists tbl_pais(id_pais int primary key, nombre_pais varchar(40))");
            // The row is reset to 'antes' first, so finding 'chido' afterwards shows the update
            // went through the reliable driver and was committed.
            st.execute("delete from tbl_pais where id_pais = 49");
            st.execute("insert into tbl_pais values (49, 'antes')");
            String[][] settings = { { "iwreliable.realDriverClassName", "org.postgresql.Driver" },
                    { "iwreliable.realURL", PG }, { "user", "postgres" }, { "password", "" } };
            for (String[] s : settings)
                System.setProperty(s[0], s[1]);
            try {
                Tester.mainx(new String[0]);
            } finally {
                for (String[] s : settings)
                    System.clearProperty(s[0]);
            }
            ResultSet rs = st.executeQuery("select nombre_pais from tbl_pais where id_pais = 49");
            assertTrue(rs.next());
            assertEquals("chido", rs.getString(1));
        }
    }

    @Test(timeout = 30000)
    public void passwordStaysOutOfTheLogOfThePoolAndTheReliableDriver() throws Exception {
        Properties p = props("pool_password", "1");
        // The pool wraps the reliable driver, which wraps PostgreSQL, so both layers log the
        // connect properties. The root logger captures all of them.
        p.setProperty("iwpool.realDriverClassName", "mx.com.tornetro.sql.reliable.ReliableDriver");
        p.setProperty("iwpool.realURL", "iw:jdbc:ReliableDriver");
        p.setProperty("iwreliable.realDriverClassName", "org.postgresql.Driver");
        p.setProperty("iwreliable.realURL", PG);
        p.setProperty("iwreliable.discriminator", "mx.com.tornetro.sql.reliable.PostgreSQLConnectionDiscriminator");
        p.setProperty("iwreliable.maxTries", "1");
        p.setProperty("password", "pool_secret");
        StringBuffer logged = new StringBuffer();
        AppenderSkeleton appender = new AppenderSkeleton() {
            protected void append(LoggingEvent event) { logged.append(event.getRenderedMessage()).append('\n'); }
            public void close() { }
            public boolean requiresLayout() { return false; }
        };
        Logger.getRootLogger().addAppender(appender);
        try {
            get(p).close();
        } finally {
            Logger.getRootLogger().removeAppender(appender);
        }
        // The password is shown masked, and its value must appear nowhere in the log.
        assertTrue(logged.toString(), logged.toString().contains("password=****"));
        assertFalse(logged.toString(), logged.toString().contains("pool_secret"));
    }

    @Test(timeout = 30000)
    public void failingInitializerClosesTheNewConnection() throws Exception {
        Properties p = props("pool_init", "1");
        // Informix SQL, which PostgreSQL rejects
        p.setProperty("iwpool.connectionInitializer", InformixWaitLockModeConnectionInitializer.class.getName());
        try {
            get(p);
            fail();
        } catch (RuntimeException e) {
        }
        try (Connection c = DriverManager.getConnection(PG, "postgres", "")) {
            int open = -1;
            // The server may take a moment to end the closed session, so the count of sessions
            // labelled pool_init is polled up to 50 times, 100 ms apart, until it reaches 0.
            for (int i = 0; i < 50 && open != 0; i++) {
                if (i > 0) Thread.sleep(100);
                ResultSet rs = c.createStatement().executeQuery("select count(*) from pg_stat_activity where application_name = 'pool_init'");
                rs.next();
                open = rs.getInt(1);
            }
            assertEquals(0, open);
        }
    }
}
