/*
 * Gives next ids from a scratch table with 5 in group 1 and 9 in group 2. The column's MAX + 1 is
 * computed with and without a Filtro, through the update variants, and through the in-memory
 * variant, which keeps counting on its own after the table changes.
 */
package mx.com.tornetro.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.SQLException;

import org.junit.Test;

/** Next ids from MAX+1, with a Filtro, with an update of the counter, and kept in memory. */
public class UniqueIdTest {

  @Test
  public void nextIdsFromTheTable() throws Exception {
    Connection con = FilterTest.connect();
    try {
      con.createStatement().execute("drop table if exists sql_uid_t");
      con.createStatement().execute("create table sql_uid_t (id bigint, grp int)");
      con.createStatement().execute("insert into sql_uid_t values (5,1),(9,2)");
      // MAX(id) is 9, so the next id is 10. Restricted to grp = 1, the max is 5, so the next id is
      // 6.
      assertEquals(10, UniqueId.nextId(con, "sql_uid_t", "id"));
      Filtro grp1 = new Filtro();
      grp1.add("grp", new SqlInteger("=", Integer.valueOf(1)));
      assertEquals(6, UniqueId.nextId(con, "sql_uid_t", "id", grp1));

      assertEquals(10, UniqueId.nextIdMemory(con, "sql_uid_t", "id", null));
      con.createStatement().execute("insert into sql_uid_t values (100,3)");
      // After row 100 is inserted, the result is 11 and not 101, so the in-memory counter does not
      // reread the table.
      assertEquals(11, UniqueId.nextIdMemory(con, "sql_uid_t", "id", null));

      assertEquals(6, UniqueId.nextIdWithUpdate(con, "sql_uid_t", "id", grp1));
      // The update variant returned 6 for group 1, and nextId now gives 7, so the stored maximum
      // of that group became 6.
      assertEquals(7, UniqueId.nextId(con, "sql_uid_t", "id", grp1));
      assertEquals(101L, UniqueId.nextIdWithUpdate(con, "sql_uid_t", "id"));
      assertEquals(102, UniqueId.nextId(con, "sql_uid_t", "id"));
      con.createStatement().execute("delete from sql_uid_t");
      // An empty table starts again at 1.
      assertEquals(1, UniqueId.nextId(con, "sql_uid_t", "id"));
      try {
        UniqueId.nextIdWithUpdate(con, "sql_uid_t", "id", null);
        fail("a null filtro is refused");
      } catch (SQLException expected) {
      }
    } finally {
      con.close();
    }
  }
}
