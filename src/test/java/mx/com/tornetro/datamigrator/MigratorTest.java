/*
 * Loads one schema script into a source and a destination schema and seeds rows in both. It then
 * runs Migrator through RunMain with the sample config pointed at those schemas, and checks the
 * destination rows.
 */
package mx.com.tornetro.datamigrator;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import mx.com.tornetro.transport.TransportHelperTest;
import mx.com.tornetro.util.RunMain;

import org.junit.Test;

/** Migrator, started as a user starts it, copies CONTENIDO between two schemas with the sample config. */
public class MigratorTest {

    @Test(timeout = 120000)
    public void copiesTableFromConfig() throws Exception {
        String ddl = "/mx/com/tornetro/migracion/schema.sql";
        Connection src = TransportHelperTest.loadSchema("tr_mig_src", ddl);
        Connection dst = TransportHelperTest.loadSchema("tr_mig_dst", ddl);
        // Row 2 leaves most columns null, so the copy must carry nulls over and not defaults.
        src.createStatement().execute("insert into CONTENIDO values (1,10,'Uno','r1','2024-05-01 15:30:00',null,null,1,2,3,4,0),"
            + "(2,null,'Dos',null,null,null,null,0,1,null,null,null)");
        // Key 99 exists only in the destination. The final query expects rows 1 and 2 alone, so
        // the migration must replace what was there.
        dst.createStatement().execute("insert into CONTENIDO (CONT_CVE,CONT_TITULO,CONT_EDO,CONT_TIPO) values (99,'viejo',0,0)");

        // The config is read and written as ISO-8859-1, so every byte passes through the replace
        // unchanged.
        String config = new String(getClass().getResourceAsStream("config.xml").readAllBytes(), "ISO-8859-1")
            .replace("currentSchema=origen", "currentSchema=tr_mig_src").replace("currentSchema=destino", "currentSchema=tr_mig_dst");
        File file = File.createTempFile("migrator", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), config.getBytes("ISO-8859-1"));
        String out = RunMain.run(file.getParentFile(), Migrator.class.getName(), "-f", file.getPath());
        assertTrue(out, out.contains("exitosa"));

        ResultSet rs = dst.createStatement().executeQuery(
            "select CONT_CVE, SECC_CVE, CONT_TITULO, CONT_FCHAVIG, IS_PRIVATE from CONTENIDO order by CONT_CVE");
        assertTrue(rs.next());
        assertEquals("1 10 Uno 2024-05-01 15:30:00.0 0", rs.getInt(1) + " " + rs.getInt(2) + " " + rs.getString(3) + " "
            + rs.getTimestamp(4) + " " + rs.getShort(5));
        assertTrue(rs.next());
        assertEquals("Dos", rs.getString(3));
        // getObject, and not getInt, tells a null key apart from 0.
        assertNull(rs.getObject(2));
        assertFalse(rs.next());
        src.close();
        dst.close();
    }
}
