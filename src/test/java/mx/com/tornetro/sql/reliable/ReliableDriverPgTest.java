/*
 * Tests a retrying JDBC driver wrapper through DriverManager against a local PostgreSQL. connect
 * passes the real driver, its URL, a discriminator class and a retry count as properties, pid
 * reads the server process id of a connection, and terminate kills that process from a separate
 * plain connection so that the next call on the wrapped connection fails. The tests check that an
 * open transaction is replayed on a new backend with its prepared and stream parameters, and that
 * commit and rollback end what is replayed. They also check that retries stop after the configured
 * count and that an error the discriminator rejects is thrown without reconnecting.
 */
package mx.com.tornetro.sql.reliable;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.PushbackReader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.junit.Test;

/**
 * ReliableDriver through DriverManager over this machine's PostgreSQL.
 */
public class ReliableDriverPgTest {
    /**
     * Serves both as the real URL behind the wrapper and for the plain connections that kill
     * backends and read results.
     */
    static final String URL = "jdbc:postgresql://127.0.0.1:5432/test";

    static Connection connect(int maxTries) throws Exception {
        // Loads the wrapper driver class before DriverManager is asked for the wrapper's own URL.
        Class.forName("mx.com.tornetro.sql.reliable.ReliableDriver");
        Properties p = new Properties();
        p.setProperty("iwreliable.realDriverClassName", "org.postgresql.Driver");
        p.setProperty("iwreliable.realURL", URL);
        p.setProperty("iwreliable.discriminator", PostgreSQLConnectionDiscriminator.class.getName());
        // With 2 here, givesUpAfterMaxTries expects three runs in total.
        p.setProperty("iwreliable.maxTries", String.valueOf(maxTries));
        p.setProperty("user", "postgres");
        // The URL given to DriverManager names the wrapper; the real PostgreSQL URL travels only
        // in the properties.
        return DriverManager.getConnection("iw:jdbc:ReliableDriver", p);
    }

    static int pid(Statement st) throws SQLException {
        // pg_backend_pid changes when the wrapper reconnects, so comparing two results tells
        // whether a new backend serves the connection.
        ResultSet rs = st.executeQuery("SELECT pg_backend_pid()");
        rs.next();
        return rs.getInt(1);
    }

    /** Ends the backend of one of this test's own connections and waits until it is gone. */
    static void terminate(int pid) throws SQLException {
        // A plain, unwrapped connection does the kill, so it neither goes through the wrapper nor
        // touches the connection under test.
        try (Connection c = DriverManager.getConnection(URL, "postgres", "");
             PreparedStatement ps = c.prepareStatement("SELECT pg_terminate_backend(?, 5000)")) {
            // The 5000 in the query is the time in milliseconds pg_terminate_backend waits for the
            // backend to exit.
            ps.setInt(1, pid);
            ps.executeQuery().close();
        }
    }

    @Test(timeout = 60000)
    public void replaysTransactionOnNewConnectionWithItsParameters() throws Exception {
        try (Connection con = connect(2)) {
            Statement st = con.createStatement();
            st.executeUpdate("DROP TABLE IF EXISTS rel_item");
            st.executeUpdate("CREATE TABLE rel_item (id INT, nombre VARCHAR(20))");
            // With autocommit off, the first insert stays in an open transaction, and that
            // uncommitted work is what the wrapper must replay.
            con.setAutoCommit(false);
            PreparedStatement ps = con.prepareStatement("INSERT INTO rel_item VALUES (?, ?)");
            ps.setInt(1, 1);
            ps.setString(2, "uno");
            assertEquals(1, ps.executeUpdate());
            int pid = pid(st);
            // Row 1 is still uncommitted when its backend dies.
            terminate(pid);
            ps.setInt(1, 2);
            ps.setString(2, "dos");
            // This call hits the dead connection; the expected result "1uno 2dos " holds only if
            // the wrapper reconnects, reruns the insert with 1 and "uno", and then runs this one
            // with 2 and "dos".
            assertEquals(1, ps.executeUpdate());
            // The autocommit setting must carry over to the new connection.
            assertFalse(con.getAutoCommit());
            con.commit();
            // A different pid proves the commit ran on a new backend.
            assertTrue(pid != pid(st));
            ResultSet rs = st.executeQuery("SELECT id, nombre FROM rel_item ORDER BY id");
            StringBuilder rows = new StringBuilder();
            while (rs.next()) rows.append(rs.getInt(1)).append(rs.getString(2)).append(' ');
            assertEquals("1uno 2dos ", rows.toString());
        }
    }

    /** A stream that, like a file's, can be read only once. */
    static InputStream once(String s) throws Exception {
        // PushbackInputStream reports no mark support, so the driver cannot rewind the stream and
        // must keep its bytes to replay them.
        return new PushbackInputStream(new ByteArrayInputStream(s.getBytes("UTF-8")));
    }

    @Test(timeout = 60000)
    public void replaysStreamParametersWithTheirData() throws Exception {
        try (Connection con = connect(2)) {
            Statement st = con.createStatement();
            st.executeUpdate("DROP TABLE IF EXISTS rel_stream");
            st.executeUpdate("CREATE TABLE rel_stream (id INT, a VARCHAR(9), u VARCHAR(9), c VARCHAR(9), b BYTEA)");
            con.setAutoCommit(false);
            PreparedStatement ps = con.prepareStatement("INSERT INTO rel_stream VALUES (?, ?, ?, ?, ?)");
            for (int id = 1; id <= 2; id++) {
                // the second insert reconnects and replays the first one, streams included
                if (id == 2) terminate(pid(st));
                String s = id == 1 ? "uno" : "dos";
                ps.setInt(1, id);
                ps.setAsciiStream(2, once("a" + s), 4);
                ps.setUnicodeStream(3, once("\u00f1" + s), 5);
                // For a character stream the length counts chars: "cuno" is 4.
                ps.setCharacterStream(4, new PushbackReader(new StringReader("c" + s)), 4);
                ps.setBinaryStream(5, once("b" + s), 4);
                ps.executeUpdate();
            }
            con.commit();
            // convert_from turns the BYTEA column back into text so that every column can be
            // compared as a string.
            ResultSet rs = st.executeQuery("SELECT id, a, u, c, convert_from(b, 'UTF8') FROM rel_stream ORDER BY id");
            StringBuilder rows = new StringBuilder();
            while (rs.next())
                rows.append(rs.getInt(1)).append(rs.getString(2)).append(rs.getString(3)).append(rs.getString(4)).append(rs.getString(5)).append(' ');
            assertEquals("1auno\u00f1unocunobuno 2ados\u00f1doscdosbdos ", rows.toString());
        }
    }

    @Test(timeout = 60000)
    public void commitAndRollbackEndWhatAReconnectReplays() throws Exception {
        try (Connection con = connect(2)) {
            Statement st = con.createStatement();
            st.executeUpdate("DROP TABLE IF EXISTS rel_fin");
            st.executeUpdate("CREATE TABLE rel_fin (id INT, nombre VARCHAR(20))");
            con.setAutoCommit(false);
            PreparedStatement ps = con.prepareStatement("INSERT INTO rel_fin VALUES (?, ?)");
            // Parameter 2 is set only once and must still be there for every later execution and
            // replay.
            ps.setString(2, "fin");
            ps.setInt(1, 1);
            ps.executeUpdate();
            // This commit must clear the replay list, or the reconnect at the next insert would
            // add row 1 a second time.
            con.commit();
            terminate(pid(st));
            ps.setInt(1, 2);
            ps.executeUpdate();
            con.commit();
            ps.setInt(1, 3);
            ps.executeUpdate();
            st.executeUpdate("INSERT INTO rel_fin VALUES (4, 'st')");
            // The rollback drops rows 3 and 4, the second coming from a plain Statement, so the
            // reconnect before row 5 must replay neither.
            con.rollback();
            terminate(pid(st));
            ps.setInt(1, 5);
            ps.executeUpdate();
            con.commit();
            ResultSet rs = st.executeQuery("SELECT id, nombre FROM rel_fin ORDER BY id");
            StringBuilder rows = new StringBuilder();
            while (rs.next()) rows.append(rs.getInt(1)).append(rs.getString(2)).append(' ');
            // Only rows 1, 2 and 5 survive, each exactly once.
            assertEquals("1fin 2fin 5fin ", rows.toString());
        }
    }

    @Test(timeout = 60000)
    public void givesUpAfterMaxTries() throws Exception {
        try (Connection con = connect(2)) {
            Statement st = con.createStatement();
            st.executeUpdate("DROP SEQUENCE IF EXISTS rel_tries");
            st.executeUpdate("CREATE SEQUENCE rel_tries");
            try {
                // The query raises the sequence and kills its own backend, so every retry fails in
                // the same way.
                st.executeQuery("SELECT nextval('rel_tries'), pg_terminate_backend(pg_backend_pid())");
                fail();
            } catch (SQLException e) {
                // After the retries run out, the last failure reaches the caller with PostgreSQL's
                // SQLState 57P01, which the discriminator accepts.
                assertEquals("57P01", e.getSQLState());
            }
            // the first run and two retries
            try (Connection c = DriverManager.getConnection(URL, "postgres", "");
                 ResultSet rs = c.createStatement().executeQuery("SELECT last_value FROM rel_tries")) {
                rs.next();
                // A sequence increment is not undone when its backend dies, so last_value counts
                // the runs: 1 + 2 retries = 3.
                assertEquals(3, rs.getInt(1));
            }
        }
    }

    @Test(timeout = 60000)
    public void rejectedExceptionIsThrownAtOnce() throws Exception {
        try (Connection con = connect(2)) {
            Statement st = con.createStatement();
            int pid = pid(st);
            try {
                st.executeQuery("SELECT * FROM rel_no_such_table");
                fail();
            } catch (SQLException e) {
                // 42P01 (undefined table) is rejected by the discriminator, as the last test
                // shows, so the error is thrown at once.
                assertEquals("42P01", e.getSQLState());
            }
            // An unchanged pid shows that no reconnect took place.
            assertEquals(pid, pid(st));
        }
    }

    @Test
    public void shippedDiscriminatorsAnswerTheirCodes() {
        // For Oracle, vendor codes 17002, 17008 and 17009 match even with a null SQLState, while
        // code 942 does not match even with state 08000.
        SQLExceptionDiscriminator ora = new OracleConnectionResetByPeerDiscriminator();
        assertTrue(ora.discriminate(new SQLException("x", "08000", 17002)));
        assertTrue(ora.discriminate(new SQLException("x", null, 17008)));
        assertTrue(ora.discriminate(new SQLException("x", null, 17009)));
        assertFalse(ora.discriminate(new SQLException("x", "08000", 942)));
        // DB2 needs both state 40003 and code -30081; either one alone fails.
        SQLExceptionDiscriminator db2 = new DB2StaleConnectionDiscriminator();
        assertTrue(db2.discriminate(new SQLException("x", "40003", -30081)));
        assertFalse(db2.discriminate(new SQLException("x", "08001", -30081)));
        assertFalse(db2.discriminate(new SQLException("x", "40003", -204)));
        // Cloudscape likewise needs both state XJ010 and code 40000.
        SQLExceptionDiscriminator cs = new CloudscapeConnectionDiscriminator();
        assertTrue(cs.discriminate(new SQLException("x", "XJ010", 40000)));
        assertFalse(cs.discriminate(new SQLException("x", "08006", 40000)));
        assertFalse(cs.discriminate(new SQLException("x", "XJ010", 20000)));
        // PostgreSQL decides on the SQLState alone (the vendor code is 0 throughout), and a null
        // state does not match.
        SQLExceptionDiscriminator pg = new PostgreSQLConnectionDiscriminator();
        for (String s : new String[] { "08006", "08003", "57P01", "57P02", "57P03" })
            assertTrue(s, pg.discriminate(new SQLException("x", s, 0)));
        for (String s : new String[] { "42P01", "57014", "40001", null })
            assertFalse(s, pg.discriminate(new SQLException("x", s, 0)));
    }
}
