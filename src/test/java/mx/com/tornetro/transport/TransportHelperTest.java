/*
 * Exercises TransportHelper on a local PostgreSQL database: each test rebuilds a schema from a DDL
 * resource, stores transport objects, reloads them and compares them field by field. connect sets
 * the connection's currentSchema, so unqualified table names in the DDL and in queries resolve
 * inside that schema. loadSchema drops and recreates the schema before running the DDL, and
 * loadOne reads a table that must hold exactly one row. Other tests round-trip transports through
 * XML elements in both column formats and from several threads at once, and run the mains of two
 * generated transports with connection settings passed as system properties.
 */
package mx.com.tornetro.transport;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.xml.parsers.DocumentBuilderFactory;

import mx.com.tornetro.security.transport.BITACORATransport;
import mx.com.tornetro.test.AVL_SOLICITUDTransport;
import mx.com.tornetro.test.AVL_SYSCODETransport;
import mx.com.tornetro.test.Stdout;
import mx.com.tornetro.test.TestTransport;
import mx.com.tornetro.test.PRUEBA_TRANSPTransport;
import mx.com.tornetro.xml.XMLString;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Transport rows on PostgreSQL, each package's tables in its own schema. */
public class TransportHelperTest {

    /**
     * The currentSchema parameter is how loadSchema and loadOne reach their tables without
     * qualifying the names.
     */
    public static Connection connect(String schema) throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test?currentSchema=" + schema, "postgres", "");
    }

    /** Recreates the schema and runs the shipped DDL file (a resource path) in it. */
    public static Connection loadSchema(String schema, String ddl) throws Exception {
        Connection con = connect(schema);
        Statement st = con.createStatement();
        // CASCADE also drops the tables of any earlier run, so each call starts from an empty
        // schema.
        st.execute("DROP SCHEMA IF EXISTS " + schema + " CASCADE");
        st.execute("CREATE SCHEMA " + schema);
        InputStream in = TransportHelperTest.class.getResourceAsStream(ddl);
        assertNotNull(ddl, in);
        // Line comments are stripped before splitting on semicolons, so a semicolon inside a
        // comment cannot cut a statement in two. The DDL must not use -- or ; inside string
        // literals.
        String sql = new String(in.readAllBytes(), "UTF-8").replaceAll("--[^\n]*", "");
        for (String cmd : sql.split(";")) {
            // Blank pieces, such as the text after the last semicolon, are skipped.
            if (cmd.trim().length() > 0) st.execute(cmd);
        }
        st.close();
        return con;
    }

    /**
     * Builds a fresh instance and reads its table into it. The assertion that no further row
     * exists shows that init has consumed the first row, and that the table held exactly one.
     */
    static AbstractTransport loadOne(Connection con, Class cls) throws Exception {
        AbstractTransport t = (AbstractTransport) cls.getDeclaredConstructor().newInstance();
        ResultSet rs = con.createStatement().executeQuery("select * from " + t.getTableName());
        TransportHelper.init(t, rs, true);
        assertFalse(rs.next());
        rs.close();
        return t;
    }

    @Test(timeout = 60000)
    public void insertLoadUpdateDeleteAndXml() throws Exception {
        // The security DDL creates the BITACORA table used in the first half of the test.
        Connection con = loadSchema("tr_security", "/mx/com/tornetro/security/transport/schema.sql");
        BITACORATransport b = new BITACORATransport();
        b.setUSR_ID("ana");
        b.setBIT_DATE(Timestamp.valueOf("2024-05-01 12:30:15"));
        b.setBIT_DESC("alta");
        b.setBIT_GRANT(Short.valueOf((short) 1));
        // insert returns the number of rows stored, 1 here.
        assertEquals(1, TransportHelper.insert(b, con));

        BITACORATransport l = (BITACORATransport) loadOne(con, BITACORATransport.class);
        // A reloaded object is flagged as coming from the database before it is updated.
        assertTrue(l.isFromDB());
        assertEquals(b.getBIT_DATE(), l.getBIT_DATE());
        assertEquals("alta", l.getBIT_DESC());
        l.setBIT_DESC("cambio");
        // update on the reloaded object changes the one row, and a fresh load then confirms the
        // new text.
        assertEquals(1, TransportHelper.update(l, con));
        assertEquals("cambio", ((BITACORATransport) loadOne(con, BITACORATransport.class)).getBIT_DESC());

        // The XML round trip must keep the timestamp and the short grant value, while a column
        // that was never set stays null.
        Element e = TransportHelper.createXMLElement(l, XMLString.newDocument());
        BITACORATransport x = new BITACORATransport();
        TransportHelper.initFromXMLElement(x, e);
        assertEquals(l.getBIT_DATE(), x.getBIT_DATE());
        assertEquals(l.getBIT_GRANT(), x.getBIT_GRANT());
        assertNull(x.getBIT_REST());
        ((BITACORATransport) l.clone()).setUneditable(BITACORATransport.BIT_DESC);
        assertFalse(l.isUneditable(BITACORATransport.BIT_DESC));

        // x was built only from the XML element, yet delete finds and removes the row with it.
        assertEquals(1, TransportHelper.delete(x, con));
        assertFalse(con.createStatement().executeQuery("select * from BITACORA").next());
        con.close();

        // The second half uses the test package's DDL in its own schema, for the date and
        // timestamp columns.
        con = loadSchema("tr_xml", "/mx/com/tornetro/test/schema.sql");
        PRUEBA_TRANSPTransport p = new PRUEBA_TRANSPTransport();
        p.setFECHA(java.sql.Date.valueOf("2024-03-15"));
        // The timestamp carries microseconds, so the checks below fail if either XML format cuts
        // them down to milliseconds.
        p.setFECHA_HORA(Timestamp.valueOf("2024-03-15 10:20:30.123456"));
        assertEquals(1, TransportHelper.insert(p, con));
        // The reloaded object, not p as built, is the XML source, so the values compared are those
        // the database returned.
        p = (PRUEBA_TRANSPTransport) loadOne(con, PRUEBA_TRANSPTransport.class);
        con.close();
        // The same format is set before writing and before reading each element. Both formats must
        // give back the same date and timestamp.
        for (int format : new int[] { TransportHelper.COLUMN_AS_ATTRIBUTE, TransportHelper.COLUMN_AS_NODE }) {
            TransportHelper.setXMLFormat(format);
            PRUEBA_TRANSPTransport y = new PRUEBA_TRANSPTransport();
            TransportHelper.initFromXMLElement(y, TransportHelper.createXMLElement(p, XMLString.newDocument()));
            assertEquals(java.sql.Date.valueOf("2024-03-15"), y.getFECHA());
            assertEquals(Timestamp.valueOf("2024-03-15 10:20:30.123456"), y.getFECHA_HORA());
        }
    }

    /** XML dates written and read by several threads at once. */
    @Test(timeout = 60000)
    public void xmlDatesFromManyThreads() throws Exception {
        // Four tasks each make 2000 round trips with their own date. Interference between threads
        // during date conversion would show up as a mismatched date.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Object>> done = new ArrayList<>();
        for (int k = 1; k <= 4; k++) {
            // k yields month 0k and day 1k; for example, k = 3 gives month 03, day 13. Each thread
            // therefore has a distinct date.
            java.sql.Date date = java.sql.Date.valueOf("2024-0" + k + "-1" + k);
            done.add(pool.submit(() -> {
                PRUEBA_TRANSPTransport p = new PRUEBA_TRANSPTransport(), y = new PRUEBA_TRANSPTransport();
                p.setFECHA(date);
                // Each task builds its own Document, so only TransportHelper's code is shared
                // between the threads.
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                for (int i = 0; i < 2000; i++) {
                    TransportHelper.initFromXMLElement(y, TransportHelper.createXMLElement(p, doc));
                    assertEquals(date, y.getFECHA());
                }
                return null;
            }));
        }
        pool.shutdown();
        // get rethrows a task's assertion failure wrapped in ExecutionException, which fails the
        // test. Waiting on all four also keeps the test from ending early.
        for (Future<Object> f : done) f.get();
    }

    /**
     * Returns a value of class c that varies with i, so columns of one type differ; an unlisted
     * type throws. Timestamp minutes use i mod 10 and dates use day i mod 9 plus 1, keeping each a
     * single digit: i = 5 gives minute 05 and day 06.
     */
    static Object sample(Class c, int i) {
        if (c == String.class) return "v" + i;
        if (c == BigDecimal.class) return new BigDecimal(i + ".5");
        if (c == Integer.class) return Integer.valueOf(i);
        if (c == Short.class) return Short.valueOf((short) i);
        if (c == Timestamp.class) return Timestamp.valueOf("2024-05-01 18:0" + (i % 10) + ":00");
        if (c == java.sql.Date.class) return java.sql.Date.valueOf("2024-05-0" + (i % 9 + 1));
        if (c == byte[].class) return new byte[] { 1, 2, (byte) i };
        throw new IllegalArgumentException(c.getName());
    }

    /** Stores and reloads a row of one table of each package, through its package's DDL. */
    @Test(timeout = 120000)
    public void roundTripPerPackage() throws Exception {
        // Each row gives the schema, the package path, then one or more table names. The path
        // names both the DDL resource folder and, with slashes turned into dots, the transport
        // class package.
        String[][] packages = {
            { "tr_security", "security/transport", "USERS" },
            { "tr_migracion", "migracion", "CONTENIDO" },
            { "tr_test", "test", "PRUEBA_TRANSP" } };
        for (String[] p : packages) {
            Connection con = loadSchema(p[0], "/mx/com/tornetro/" + p[1] + "/schema.sql");
            for (int k = 2; k < p.length; k++) {
                Class cls = Class.forName("mx.com.tornetro." + p[1].replace('/', '.') + "." + p[k] + "Transport");
                AbstractTransport t = (AbstractTransport) cls.getDeclaredConstructor().newInstance();
                // Every attribute is filled by type with its position counted from 1, so attribute
                // 0 gets sample(type, 1).
                for (int i = 0; i < t.getAttribClassArray().length; i++) t.set(i, sample(t.getAttribClassArray()[i], i + 1));
                assertEquals(cls.getName(), 1, TransportHelper.insert(t, con));
                AbstractTransport l = loadOne(con, cls);
                for (int i = 0; i < t.getAttribClassArray().length; i++) {
                    Object want = t.get(i), got = l.get(i);
                    String what = cls.getName() + "." + t.getAttribName(i);
                    // Byte arrays compare by content, and strings are trimmed because fixed-width
                    // CHAR columns come back padded with spaces.
                    if (want instanceof byte[]) assertTrue(what, Arrays.equals((byte[]) want, (byte[]) got));
                    else if (want instanceof String) assertEquals(what, want, ((String) got).trim());
                    else assertEquals(what, want, got);
                }
            }
            con.close();
        }
        // Reloads the test package's row left by the loop to check exact values. CADENA is
        // attribute 1, so it holds v2 padded to ten characters. FECHA_HORA is attribute 8, so i =
        // 9 gives minute 09. ARCHIVO's sample array has three bytes.
        Connection con = connect("tr_test");
        PRUEBA_TRANSPTransport p = (PRUEBA_TRANSPTransport) loadOne(con, PRUEBA_TRANSPTransport.class);
        assertEquals(Integer.valueOf(1), p.getENTERO());
        assertEquals("v2        ", p.getCADENA());
        assertEquals("v4", p.getLONGVARCADENA());
        assertEquals(java.sql.Date.valueOf("2024-05-06"), p.getFECHA());
        assertEquals(new BigDecimal("6.5"), p.getNUMERICO());
        assertEquals(Short.valueOf((short) 7), p.getNUMERICPEQUE());
        assertEquals(3, p.getARCHIVO().length);
        assertEquals(Timestamp.valueOf("2024-05-01 18:09:00"), p.getFECHA_HORA());
        con.close();
    }

    /** A numeric column that a blank string cleared reads back as null text. */
    @Test
    public void numericTextOfAClearedColumnIsNull() {
        AVL_SOLICITUDTransport t = new AVL_SOLICITUDTransport();
        // A string holding only a space counts as blank, so the numeric column ends up null rather
        // than failing to parse.
        t.setSOL_IDAsString(" ");
        assertNull(t.getSOL_IDAsString());
    }

    /** The mains of TestTransport and AVL_SYSCODETransport, pointed at this machine by settings. */
    @Test(timeout = 60000)
    public void testMains() throws Exception {
        Connection con = loadSchema("tr_test", "/mx/com/tornetro/test/schema.sql");
        // Rows are added so the mains have data to read: two people, and a domain 7 with its two
        // codes.
        con.createStatement().execute("insert into PERSON values (1,'Ana','Lopez'),(2,'Luis','Perez');"
            + "insert into AVL_DOMINIO values (7,'Estados'); insert into AVL_SYSCODE values (7,1,'Jalisco'),(7,2,'Colima')");
        // The mains read their driver, URL, user and password from these properties. They are
        // cleared in finally so later tests start without them.
        System.setProperty("driver", "org.postgresql.Driver");
        System.setProperty("url", "jdbc:postgresql://127.0.0.1:5432/test?currentSchema=tr_test");
        System.setProperty("user", "postgres");
        System.setProperty("pass", "");
        String text;
        try {
            // Stdout.of captures what the two mains print, in order.
            text = Stdout.of(() -> {
                TestTransport.main(new String[0]);
                AVL_SYSCODETransport.main(new String[0]);
            });
        } finally {
            for (String k : new String[] { "driver", "url", "user", "pass" }) System.clearProperty(k);
        }
        // The output must show row 2's first name as read, the last name TestTransport assigns,
        // and AVL_SYSCODE's code name together with a map from CUCHO to the domain name.
        assertTrue(text, text.contains("FIRSTNAME=\"Luis\""));
        assertTrue(text, text.contains("LASTNAME=\"Ramos.\""));
        assertTrue(text, text.contains("SYSC_NMBR=\"Jalisco\"") && text.contains("{CUCHO=Estados}"));
        // Row 2 afterwards has a null first name and the new last name, so TestTransport's main
        // wrote its changes to the table, not just to its own copy.
        ResultSet rs = con.createStatement().executeQuery("select FIRSTNAME, LASTNAME from PERSON where ID=2");
        assertTrue(rs.next());
        assertNull(rs.getString(1));
        assertEquals("Ramos.", rs.getString(2));
        con.close();
    }
}
