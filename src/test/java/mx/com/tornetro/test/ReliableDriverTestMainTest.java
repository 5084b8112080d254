/*
 * Loads the tbl_usuario script and a known user into PostgreSQL over a plain connection. It then
 * runs ReliableDriverTest's main with the real driver, URL and credentials as system properties
 * and checks the captured output for the connect message and that user's row.
 */
package mx.com.tornetro.test;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.junit.Test;

/**
 * ReliableDriverTest's main over PostgreSQL with the settings its README line gives.
 */
public class ReliableDriverTestMainTest {
    @Test(timeout = 60000)
    public void mainListsUsersThroughTheReliableDriver() throws Exception {
        String url = "jdbc:postgresql://127.0.0.1:5432/test";
        try (Connection c = DriverManager.getConnection(url, "postgres", "");
             InputStream in = ReliableDriverTest.class.getResourceAsStream("tbl_usuario.sql")) {
            // The whole script file is sent as a single execute call.
            c.createStatement().execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // The WHERE NOT EXISTS keeps reruns from adding rel_login twice.
            PreparedStatement ps = c.prepareStatement("INSERT INTO tbl_usuario (login, nombre) "
                + "SELECT ?, ? WHERE NOT EXISTS (SELECT 1 FROM tbl_usuario WHERE login = ?)");
            ps.setString(1, "rel_login");
            ps.setString(2, "Rel Nombre");
            ps.setString(3, "rel_login");
            ps.executeUpdate();
        }
        String[] keys = {"iwreliable.realDriverClassName", "iwreliable.realURL", "user", "password"};
        String[] values = {"org.postgresql.Driver", url, "postgres", ""};
        String text;
        try {
            for (int i = 0; i < keys.length; i++) System.setProperty(keys[i], values[i]);
            text = Stdout.of(() -> ReliableDriverTest.main(new String[0]));
        } finally {
            // Cleared in finally so the settings do not reach other tests, even when main throws.
            for (String k : keys) System.clearProperty(k);
        }
        assertTrue(text, text.contains("Logramos conectarnos al DBMS"));
        assertTrue(text, text.contains("rel_login\tRel Nombre"));
        // Printed exceptions would show a failure that main caught instead of throwing.
        assertFalse(text, text.contains("Exception"));
    }
}
