/*
 * Adds field conditions to a Filtro and checks both the SQL text it builds and the rows its bound
 * statement returns. It covers an existing WHERE with an ORDER BY, lowercase keywords, a query
 * without WHERE, a null value, and an empty Filtro.
 */
package mx.com.tornetro.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/** Filtro adds bound conditions to a query before its ORDER BY. */
public class FiltroTest {

  @Test
  public void conditionsGoBeforeOrderByAndAreBound() throws Exception {
    Connection con = FilterTest.connect();
    try {
      con.createStatement().execute("drop table if exists sql_filtro_t");
      con.createStatement().execute("create table sql_filtro_t (id int, nombre varchar(20), monto numeric(8,2))");
      // With nombre = 'ana', rows 1, 2, 4 and 5 remain. monto > 5 drops row 2 and id < 5 drops row
      // 5, leaving 1 and 4. In descending order that reads "41".
      con.createStatement().execute("insert into sql_filtro_t values (1,'ana',10),(2,'ana',3),(3,'beto',20),(4,'ana',30),(5,'ana',40),(6,null,50),(7,'BETO',60)");
      Filtro filtro = new Filtro();
      filtro.add("nombre", new SqlString("=", "ana"));
      filtro.add("monto", new SqlBigDecimal(">", new BigDecimal("5")));
      filtro.add("id", new SqlInteger("<", Integer.valueOf(5)));
      String sql = "SELECT id FROM sql_filtro_t WHERE id > 0 ORDER BY id DESC";
      // Each condition is the field, a space, the operator text and "?". They are joined with "
      // and " after the existing WHERE and placed before ORDER BY.
      assertEquals("SELECT id FROM sql_filtro_t WHERE id > 0 and nombre =? and monto >? and id <? ORDER BY id DESC",
          filtro.getSqlCommand(sql));
      IWPreparedStatement stmnt = filtro.getStatement(con, sql);
      ResultSet rs = stmnt.executeQuery();
      StringBuffer ids = new StringBuffer();
      while (rs.next()) ids.append(rs.getInt(1));
      stmnt.close();
      assertEquals("41", ids.toString());

      filtro = new Filtro();
      filtro.add("monto", new SqlBigDecimal(">", new BigDecimal("5")));
      // Lowercase "where" and "order by" are recognized too. Only row 7 has nombre 'BETO', and its
      // monto of 60 passes > 5.
      rs = filtro.getStatement(con, "select id from sql_filtro_t where nombre = 'BETO' order by id").executeQuery();
      assertTrue(rs.next());
      assertEquals(7, rs.getInt(1));
      assertFalse(rs.next());

      filtro = new Filtro();
      // The query has no WHERE, so one is added. A null value is bound, and "is not distinct from"
      // matches only the null name, in row 6, which gives a count of 1.
      filtro.add("nombre", new SqlString("is not distinct from ", null));
      assertEquals("select count(*) from sql_filtro_t where nombre is not distinct from ?",
          filtro.getSqlCommand("select count(*) from sql_filtro_t"));
      rs = filtro.getStatement(con, "select count(*) from sql_filtro_t").executeQuery();
      rs.next();
      assertEquals(1, rs.getInt(1));
    } finally {
      con.close();
    }
  }

  @Test
  public void noConditionsLeaveTheQueryAsItIs() throws Exception {
    Connection con = FilterTest.connect();
    try {
      // With no conditions, the SQL, ORDER BY included, runs as written and returns 41 + 1.
      ResultSet rs = new Filtro().getStatement(con, "select 41+1 order by 1").executeQuery();
      assertTrue(rs.next());
      assertEquals(42, rs.getInt(1));
    } finally {
      con.close();
    }
  }
}
