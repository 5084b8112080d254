package mx.com.tornetro.sql;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

public class AutoCommitFalse_And_CommitInClose_ConnectionTest {
    static final String PG = "jdbc:postgresql://127.0.0.1:5432/test";

    static int count(Connection c) throws Exception {
        ResultSet rs = c.createStatement().executeQuery("select count(*) from pool_commit");
        rs.next();
        return rs.getInt(1);
    }

    @Test(timeout = 30000)
    public void commitsOnlyInClose() throws Exception {
        Connection other = DriverManager.getConnection(PG, "postgres", "");
        try {
            other.createStatement().execute("drop table if exists pool_commit");
            other.createStatement().execute("create table pool_commit(id int)");
            Connection real = DriverManager.getConnection(PG, "postgres", "");
            Connection con = new AutoCommitFalse_And_CommitInClose_Connection(real);
            assertFalse(real.getAutoCommit());
            con.createStatement().executeUpdate("insert into pool_commit values (1)");
            assertEquals(0, count(other));
            con.close();
            assertTrue(real.isClosed());
            assertEquals(1, count(other));
        } finally {
            other.close();
        }
    }
}
