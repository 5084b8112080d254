/*
 * Filter is a container operation that holds exactly one root operation and turns it into SQL
 * WHERE text, or into an empty string when it is empty. Operation values are converted to and from
 * XML attribute text through a map of serializators keyed by exact class. Null becomes the
 * "@NULL@" sentinel, and unmapped types fall back to toString and decode as raw strings.
 * Externalization writes the filter as one UTF string of its XML and rebuilds it with init on
 * read.
 */
package mx.com.tornetro.sql;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.util.LogManager;
import mx.com.tornetro.util.Throwable2String;
import mx.com.tornetro.xml.XMLString;

import org.w3c.dom.Element;

public class Filter extends AbstractContainerOperation implements Externalizable {
  public Filter() {
    super("filter");
  }
  /**
   * Used both to write and to parse dates, with a 24-hour clock (HH), so changing the pattern
   * breaks reading filters written with the old one.
   */
  public static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

  /* Este dateformatter no incluye horas, utilizar en SQL */
  public static SimpleDateFormat plainDateFormatter4SQL = new SimpleDateFormat("dd/MM/yyyy");

  public String getSQLOperator() {
    return "and"; // este nunca cambia.
  }

  /** Anade una operacion al filtro.
   * @param oper La operacion que se va a anadir.
   */
  public void add(Operation oper) {
    // The check runs before super.add, so a rejected call leaves the container unchanged. For
    // example, f.add(and) followed by f.add(eql) throws, so several conditions must be grouped
    // under one And or Or operation.
    if(!operation.isEmpty()){
      throw new IllegalArgumentException("a los filter solo se le puede anadir una Operation");
    }
    super.add(oper);
    // Remembered so getOperation can return the root directly; it stays null until the first add.
    this.filterOperation = oper;
  }

  // esta es la operation que es el camino al filtro.
  Operation filterOperation;

  public Operation getOperation() {
    return filterOperation;
  }

  public String createWhere() {
    // Uses SimpleFieldNameTranslator and, through the single-argument overload, no initial
    // operator.
    return createWhere(new SimpleFieldNameTranslator());
  }

  /** Regresa una cadena vacia si el filtro no tiene operaciones; en otro caso
   * delega en la clase base.
   * @param translator Es el traductor para obtener los nombres de campos finales.
   * @param withInitialTag Indica si se incluye el operador inicial.
   */
  public String createWhere(FieldNameTranslator translator,boolean withInitialTag) {
    // An empty filter returns "" without calling the base class.
    if(operation.size()==0){
      return "";
    }
    return super.createWhere(translator,withInitialTag);
  }

  /** Version sin operador inicial.
   */
  public String createWhere(FieldNameTranslator translator) {
    return createWhere(translator,false);
  }

  /**
   * Converts a value to attribute text and back; each implementation is chosen by its map key, not
   * by targetClass.
   */
  static interface Serializator {
    String toXMLAttribute(Object obj);
    Object fromXMLAttribute(String val,Class targetClass) throws ParseException;
  }
  static class DateXMLSerializator implements Serializator {
    public String toXMLAttribute(Object obj) {
      // Reached through object2String only for values whose class is exactly Date. A
      // java.sql.Timestamp, for instance, has no map entry and is written with toString instead.
      if(!(obj instanceof Date)) {
        throw new IllegalArgumentException("DateXMLSerializator solo puede trabajar con instancias que deciendan de java.util.Date");
      }
      return dateFormatter.format((Date)obj);
    }

    public Object fromXMLAttribute(String str,Class targetClase) throws ParseException {
      // Text written by another pattern, such as one without the .SSS part, throws ParseException
      // here.
      return dateFormatter.parse(str);
    }

  }
  /**
   * Number types are written with toString and read back with the wrapper's String constructor.
   * For example, Integer 50 becomes "50", and new Integer("50") restores it.
   */
  static abstract class AbstractXMLSerializator implements Serializator {
    public String toXMLAttribute(Object obj) {
      return obj.toString();
    }
    public abstract Object fromXMLAttribute(String str,Class targetClase) throws ParseException;
  }
  static class IntegerXMLSerializator extends AbstractXMLSerializator {
    public Object fromXMLAttribute(String str,Class targetClase) throws ParseException {
      // Malformed text throws the unchecked NumberFormatException rather than ParseException.
      return new Integer(str);
    }
  }
  static class ShortXMLSerializator extends AbstractXMLSerializator {
    public Object fromXMLAttribute(String str,Class targetClase) throws ParseException {
      return new Short(str);
    }
  }
  static class FloatXMLSerializator extends AbstractXMLSerializator {
    public Object fromXMLAttribute(String str,Class targetClase) throws ParseException {
      return new Float(str);
    }
  }
  static class DoubleXMLSerializator extends AbstractXMLSerializator {
    public Object fromXMLAttribute(String str,Class targetClase) throws ParseException {
      return new Double(str);
    }
  }
  static class LongXMLSerializator extends AbstractXMLSerializator {
    public Object fromXMLAttribute(String str,Class targetClase) throws ParseException {
      return new Long(str);
    }
  }
  static class BigIntegerXMLSerializator extends AbstractXMLSerializator {
    public Object fromXMLAttribute(String str,Class targetClase) throws ParseException {
      return new java.math.BigInteger(str);
    }
  }
  static class BigDecimalXMLSerializator extends AbstractXMLSerializator {
    public Object fromXMLAttribute(String str,Class targetClase) throws ParseException {
      return new java.math.BigDecimal(str);
    }
  }
  /**
   * Lookups use the exact runtime class, so a subclass of a mapped type finds no entry.
   */
  private static Map serializatorMap = new HashMap();

  static
  {
    serializatorMap.put(Date.class,new DateXMLSerializator());
    serializatorMap.put(Short.class,new ShortXMLSerializator());
    serializatorMap.put(Integer.class,new IntegerXMLSerializator());
    serializatorMap.put(Long.class,new LongXMLSerializator());
    serializatorMap.put(Float.class,new FloatXMLSerializator());
    serializatorMap.put(Double.class,new DoubleXMLSerializator());
    serializatorMap.put(java.math.BigInteger.class,new BigIntegerXMLSerializator());
    serializatorMap.put(java.math.BigDecimal.class,new BigDecimalXMLSerializator());
  }

  public static String object2String(Object obj) {
    // The sentinel lets string2Object restore null; a String value equal to "@NULL@" also decodes
    // to null.
    if (obj == null) return "@NULL@";
    Serializator ser = (Serializator)serializatorMap.get(obj.getClass());
      if(ser==null){
	// Unmapped types, including String, are written with toString.
	return obj.toString();
      }
      return ser.toXMLAttribute(obj);
  }
  public static Object string2Object(String val,Class cls) throws ParseException {
    // val must be non-null, since equals is called on it.
    if (val.equals("@NULL@")) return null;
    if (cls == null) return val;
    Serializator ser = (Serializator) serializatorMap.get(cls);
      if(ser==null){
	// Unmapped classes come back as the raw string, so a Boolean value returns as the String
	// "true".
	return val;
      }
      return ser.fromXMLAttribute(val,cls);
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    // writeUTF rejects text whose encoded form exceeds 65535 bytes, so a very large filter fails
    // to serialize with UTFDataFormatException.
    String filterXML = this.asXmlTag("  ");
    LogManager.getInstance().logDebug("Filter.writeExternal:"+filterXML);
    out.writeUTF(filterXML);
  }

  public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
    try {
      String filterXML = in.readUTF();
      LogManager.getInstance().logDebug("Filter.readExternal:"+filterXML);
      // The first child of the parsed document is taken as the filter's root element.
      Element element = (Element) new XMLString(filterXML).getDocument().getFirstChild();
      init(element);
    }
    catch(Exception ex) {
      // readExternal may only throw IOException or ClassNotFoundException, so every failure is
      // wrapped with its stack trace as the message.
      throw new IOException(Throwable2String.getThrowableStackTraceAsString(ex));
    }

  }
  /**
   * Demo: builds id = null AND (edad > 50 OR edad <= null), prints its XML and WHERE text, then
   * rebuilds a second filter from that XML.
   */
  public static void main(String[] args) throws Exception {

    Filter f = new Filter();

    AndOperation and = new AndOperation();
    // The null values exercise the "@NULL@" sentinel during the XML round trip.
    EqualsOperation eql = new EqualsOperation("id",null); // para probar nulls, direcmente
    OrOperation or = new OrOperation();
    GreaterOperation gt = new GreaterOperation("edad",new Integer(50));
    LessEqualsOperation le = new LessEqualsOperation("edad",null);

    or.add(gt);
    or.add(le);

    and.add(eql);
    and.add(or);
    f.add(and);

    System.out.println(f.asXmlTag());
    System.out.println();
    System.out.println(f.createWhere());

    Filter f2 = new Filter();


    XMLString xml = new XMLString(f.asXmlTag());

    // Rebuilds the whole operation tree from the XML produced by f.
    f2.init((Element)xml.getDocument().getFirstChild());
    System.out.println(f2);
    System.out.println(f2.asXmlTag());
    f2.packNulls();
    System.out.println(f2.createWhere());
  }
}
