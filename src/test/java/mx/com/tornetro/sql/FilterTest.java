/*
 * Builds one filter tree of nested AND and OR operations and renders it to WHERE text with ?
 * placeholders. It binds the values onto a PreparedStatement from index 1 and runs the query
 * against a four-row table. The same checks repeat on a copy rebuilt from the filter's XML and on
 * one read back through Java serialization. Two smaller tests check that an afternoon timestamp
 * survives XML, and the XML written for an IN that has no value class. connect() is shared by the
 * other sql tests.
 */
package mx.com.tornetro.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import mx.com.tornetro.xml.XMLString;

import org.junit.Test;
import org.w3c.dom.Element;

/** A filter tree to WHERE text, bound and run on PostgreSQL, and read back from XML. */
public class FilterTest {

  /**
   * A local test database reached as the postgres user; every sql test in this package opens its
   * scratch tables through it.
   */
  public static Connection connect() throws Exception {
    return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
  }

  static Filter sample() {
    AndOperation and = new AndOperation();
    and.add(new GreaterEqualsOperation("edad", Integer.valueOf(35)));
    and.add(new NotEqualsOperation("nombre", "beto"));
    OrOperation or = new OrOperation();
    or.add(new EqualsOperation("edad", Integer.valueOf(50)));
    or.add(new LikeOperation("nombre", "an%"));
    and.add(or);
    and.add(new BetweenOperation("edad", Integer.valueOf(10), Integer.valueOf(70), Integer.class));
    and.add(new InOperation("id", Arrays.asList(new Integer[] {3, 4}), Integer.class));
    and.add(new LessOperation("edad", Integer.valueOf(100)));
    and.add(new LessEqualsOperation("id", Integer.valueOf(4)));
    and.add(new GreaterOperation("id", Integer.valueOf(0)));
    and.add(new JoinOperation("id", "id"));
    Filter f = new Filter();
    f.add(and);
    return f;
  }

  static List run(Connection con, Filter f) throws Exception {
    // createWhere's text begins with spaces, so it can follow "where" directly.
    PreparedStatement ps = con.prepareStatement("select id from sql_filter_t where" + f.createWhere() + " order by id");
    // Values are bound in placeholder order, starting at index 1.
    f.setOnStatement(ps, 1);
    ResultSet rs = ps.executeQuery();
    List ids = new ArrayList();
    while (rs.next()) ids.add(rs.getInt(1));
    ps.close();
    return ids;
  }

  @Test
  public void whereTextBoundAndRunAlsoAfterXmlAndExternalizable() throws Exception {
    Connection con = connect();
    try {
      con.createStatement().execute("drop table if exists sql_filter_t");
      con.createStatement().execute("create table sql_filter_t (id int, edad int, nombre varchar(20))");
      con.createStatement().execute("insert into sql_filter_t values (1,20,'ana'),(2,35,'beto'),(3,50,'carla'),(4,60,'ana')");
      Filter f = sample();
      String where = f.createWhere();
      assertEquals("  (   ( edad >= ? AND nombre <> ? AND   ( edad = ? OR nombre like ?) AND edad between ? and ?"
          + " AND id in (?,?) AND edad < ? AND id <= ? AND id > ? AND id = id))", where);
      // Row 1 fails edad >= 35 and row 2 fails nombre <> 'beto'. Row 3 passes through edad = 50,
      // and row 4 through 'ana' like 'an%'. Both fall in id (3,4) and the remaining ranges, so the
      // result is [3, 4].
      assertEquals(Arrays.asList(new Integer[] {3, 4}), run(con, f));

      Filter fromXml = new Filter();
      // The parsed document's first child is the filter element that init reads.
      fromXml.init((Element) new XMLString(f.asXmlTag()).getDocument().getFirstChild());
      assertEquals(where, fromXml.createWhere());
      // Writing the rebuilt filter must give back exactly the same XML.
      assertEquals(f.asXmlTag(), fromXml.asXmlTag());
      assertEquals(Arrays.asList(new Integer[] {3, 4}), run(con, fromXml));

      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(f);
      out.close();
      Filter read = (Filter) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
      assertEquals(where, read.createWhere());
      assertEquals(Arrays.asList(new Integer[] {3, 4}), run(con, read));
    } finally {
      con.close();
    }
  }

  @Test
  public void dateKeepsAfternoonHourThroughXml() throws Exception {
    // 15:30 is an afternoon hour, so the XML must carry the 24-hour value 15, as the contains
    // check expects.
    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2020-01-03 15:30");
    Filter f = new Filter();
    f.add(new EqualsOperation("alta", date));
    assertTrue(f.asXmlTag(), f.asXmlTag().contains("2020-01-03 15:30:00.000"));
    Filter back = new Filter();
    back.init((Element) new XMLString(f.asXmlTag()).getDocument().getFirstChild());
    // Reads the operation's value field directly and needs the exact same instant back.
    assertEquals(date, ((AbstractSimpleOperation) back.getOperation()).value);
  }

  @Test
  public void inWithoutClassIsWrittenBackWithoutClass() throws Exception {
    Filter f = new Filter();
    f.init((Element) new XMLString("<filter><in field=\"id\"><param value=\"3\"/></in></filter>").getDocument().getFirstChild());
    // The XML is compared character for character, indentation and line breaks included. With no
    // class attribute given, none is written back.
    assertEquals("<filter>\n  <in field=\"id\" >\n  <param value=\"3\"/>\n  </in>\n\n</filter>", f.asXmlTag());
  }
}
