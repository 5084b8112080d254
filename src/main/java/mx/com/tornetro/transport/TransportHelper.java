package mx.com.tornetro.transport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mx.com.tornetro.sql.IWPreparedStatement;
import mx.com.tornetro.util.Throwable2String;
import mx.com.tornetro.xml.XMLSerializable;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** 
 * Asiste a AbstractTransport en el apoyo de consultas a base de datos y en la conversión a XML.
 */
public class TransportHelper {
public static final int COLUMN_AS_NODE=0;
public static final int COLUMN_AS_ATTRIBUTE=1;
private static int xmlFormat=COLUMN_AS_NODE;
private static XMLFormater xmlFormater=null;
public static String SCHEMA="BANCOMEXT";

private static Hashtable sqlSetters;
private static Hashtable sqlGetters;
private static Hashtable attribBuilders;
private static Map types;
private static Logger log=Logger.getLogger(TransportHelper.class);
public static ThreadLocal<SimpleDateFormat> dateFormatter;
/**
 * Per-thread guardian. When set, initAll and init apply column permission checks.
 */
public static ThreadLocal guardianHolder=new ThreadLocal();
static {
 types=new HashMap();
 types.put(String.class,new Integer(Types.CHAR));
 types.put(java.math.BigDecimal.class,new Integer(Types.NUMERIC));
 types.put(Boolean.class,new Integer(Types.BIT));
 types.put(Byte.class,new Integer(Types.TINYINT));
 types.put(Short.class,new Integer(Types.SMALLINT));
 types.put(Integer.class,new Integer(Types.INTEGER));
 types.put(Long.class,new Integer(Types.BIGINT));
 types.put(Float.class,new Integer(Types.FLOAT));
 types.put(Double.class,new Integer(Types.DOUBLE));
 types.put(byte[].class,new Integer(Types.BINARY));
 types.put(Date.class,new Integer(Types.DATE));
 types.put(java.sql.Date.class,new Integer(Types.DATE));
 types.put(java.sql.Time.class,new Integer(Types.TIME));
 types.put(Timestamp.class,new Integer(Types.TIMESTAMP));
 types.put(java.sql.Clob.class,new Integer(Types.CLOB));
 types.put(java.sql.Blob.class,new Integer(Types.BLOB));
 types.put(java.sql.Date.class,new Integer(java.sql.Types.OTHER));
 
 sqlSetters=new Hashtable();
 sqlSetters.put(String.class,new StringSetter());
 sqlSetters.put(java.math.BigDecimal.class,new BigDecimalSetter());
 sqlSetters.put(Timestamp.class,new TimestampSetter());
 sqlSetters.put(CLOBWrapper.class,new CLOBSetter());
 sqlSetters.put(Date.class,new DateSetter());
 sqlSetters.put(byte[].class,new ByteArraySetter());
 sqlSetters.put(Short.class,new ShortSetter());

 sqlGetters=new Hashtable();
 sqlGetters.put(Short.class,new ShortGetter());
 sqlGetters.put(CLOBWrapper.class,new CLOBGetter());
 sqlGetters.put(byte[].class,new ByteArrayGetter());
 sqlGetters.put(java.sql.Date.class,new SQLDateGetter());
 
 attribBuilders=new Hashtable();
 attribBuilders.put(Timestamp.class,new DateAndTimeStampBuilder());
 attribBuilders.put(Date.class,new DateAndTimeStampBuilder());
 attribBuilders.put(java.sql.Date.class,new DateAndTimeStampBuilder(true));
 
 // One formatter per thread, since SimpleDateFormat is not thread safe.
 dateFormatter=ThreadLocal.withInitial(()->new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));
}
/**
 * Se usa para indicar a la aplicacion si se usaran atributos o nodos para presentar los resultados de la base de datos.
 */
public static void setXMLFormat(int xmlFormat){
 // Only the two COLUMN_AS_ constants are accepted. Dropping the cached formater makes the next
 // getXMLFormater build the one for the new format.
 if(xmlFormat!=COLUMN_AS_NODE && xmlFormat!=COLUMN_AS_ATTRIBUTE) throw new IllegalArgumentException(""+xmlFormat+" Invalido");
 TransportHelper.xmlFormat=xmlFormat;
 xmlFormater=null;
}
/**
 * Inicia este objeto dependiendo del formador seleccionado.
 * @see #setXMLFormat
 */
public synchronized static XMLFormater getXMLFormater(){
 // Built lazily and reused until setXMLFormat changes the format.
 if(xmlFormater==null){
  if(xmlFormat==COLUMN_AS_NODE) xmlFormater=new ColumnAsNodeFormater();
  else if(xmlFormat==COLUMN_AS_ATTRIBUTE) xmlFormater=new ColumnAsAttributeFormater();
 }
 return xmlFormater;
}
/**
 * Este objeto, que debe inicializarse correctamente por medio de getXMLFormater es el responsable de aplicar los 
 * formatos existentes para convertir los objetos transport en formato XML y viceversa.
 */
interface XMLFormater{
 public Element createXMLElement(AbstractTransport at,Document doc,boolean justValue,boolean omitNulls,boolean withTransportSufix);
 public void initFromXMLElement(AbstractTransport at,Element elem) throws IllegalArgumentException;
}
/**
 * Formato en el cual el tag se asocia a la tabla y los atributos son llamados por el nombre de la columna correspondiente.
 * Ejemplo: tabla NIVELES=&gt;TAG NIVELES, columna CODIGO=&gt;&gt;NAME CODIGO.
 */
static class ColumnAsNodeFormater implements XMLFormater{
 public Element createXMLElement(AbstractTransport at,Document doc,boolean justValue,boolean omitNulls,boolean withTransportSufix){
  // The element is named after the trimmed table name, with "Transport" appended on request. Each
  // attribute becomes a child element with its text in "value" and, unless justValue, an
  // "editable" flag.
  Element self=doc.createElement(at.getTableName().trim()+(withTransportSufix?"Transport":""));
  for(int i=0;i<at.getAttribNamesArray().length;i++){
   if(at.get(i)!=null || !omitNulls){
    Element att=doc.createElement(at.getAttribNamesArray()[i].trim());
		  // Null is written as an empty string, which initFromXMLElement reads back as null. Dates
		  // are written with dateFormatter, and Timestamps as they print, with their whole fraction;
		  // DateAndTimeStampBuilder reads both.
		  att.setAttribute("value",at.get(i)==null?"":at.get(i) instanceof Date && !(at.get(i) instanceof Timestamp)?dateFormatter.get().format(at.get(i)):String.valueOf(at.get(i)).trim());
		  if(!justValue){
		   att.setAttribute("editable",""+(!at.isUneditable(i)));
    }
    self.appendChild(att);
   }
  }
  return self;
 }
 public void initFromXMLElement(AbstractTransport at,Element elem) throws IllegalArgumentException{
  try{
   Element att=walkToNextElement(elem.getFirstChild());
   // The transport is cleared first, so attributes without a child element stay cleared.
   at.clear();
   for(;att!=null;att=walkToNextElement(att.getNextSibling())){
    String data=att.getAttribute("value");
			// Child element names must be attribute names.
			String attribName=att.getNodeName();
			int index=at.getIndexOf(attribName);
			Class cls=at.getAttribClassArray()[index];
			
			// Only interfaces the class declares itself are checked; getInterfaces does not list
			// those of superclasses.
			Class[] interfaces=cls.getInterfaces();
			boolean isXMLSerializable=false;
			for(int i=0;i<interfaces.length;i++){
			 if(interfaces[i]==XMLSerializable.class){
			  isXMLSerializable=true;
					break;
			 }
			}
			
			Object constructorArgs[]=new Object[1];
			Object val=null;
			if(isXMLSerializable){
    // XMLSerializable attribute types need a public no-arg constructor and read the whole child
    // element, not just "value".
    val=cls.newInstance();
				((XMLSerializable)val).initFromXMLElement(att);
			}else{
    TransportAttribBuilder builder=(TransportAttribBuilder)attribBuilders.get(cls);
				if(builder==null){
     // Without a builder, empty text means null. Other text is trimmed and passed to the class's
     // public String constructor, e.g. "12" for an Integer attribute gives 12.
     if(data.length()==0){
      val=null;
				 }else{
					 Constructor constructor=cls.getConstructor(new Class[]{String.class});
      constructorArgs[0]=data.trim();
					 val=constructor.newInstance(constructorArgs);
				 }
			 }else val=builder.createAttrib(data);
			}
		 at.set(index,val);
   }
  }catch(Exception ex){
   ex.printStackTrace();
			// Any failure is rethrown as IllegalArgumentException carrying the original exception
			// class name and message.
			throw new IllegalArgumentException(ex.getClass().getName()+" - "+ex.getMessage());
  }
 }
}
/**
 * Formato en el cual el tag se asocia a la tabla y los atributos son representados como una propiedad del tag, 
 * donde el nombre del atributo es el mismo del nombre de la columna.
 * Ejemplo: NIVELES =&gt;columna CODIGO=&gt;camion CODIGO="the value".
 */
static class ColumnAsAttributeFormater implements XMLFormater{
 public Element createXMLElement(AbstractTransport at,Document doc,boolean justValue,boolean omitNulls,boolean withTransportSufix){
  Element self=doc.createElement(at.getTableName().trim()+(withTransportSufix?"Transport":""));
  for(int i=0;i<at.getAttribNamesArray().length;i++){
   if(at.get(i)!=null || !omitNulls){
    // Each column becomes an attribute named after it, plus a "<name>editable" companion unless
    // justValue. Dates are written with dateFormatter and Timestamps as they print.
    self.setAttribute(at.getAttribNamesArray()[i].trim(),at.get(i)==null?"":at.get(i) instanceof Date && !(at.get(i) instanceof Timestamp)?dateFormatter.get().format(at.get(i)):String.valueOf(at.get(i)).trim());
    if(!justValue){
     self.setAttribute(at.getAttribNamesArray()[i].trim()+"editable",""+(!at.isUneditable(i)));
    }
   }
  }
  return self;
 }
 public void initFromXMLElement(AbstractTransport at,Element elem) throws IllegalArgumentException{
  try{
   at.clear();
   NamedNodeMap attribs=elem.getAttributes();
   for(int j=0;j<attribs.getLength();j++){
    Node att=attribs.item(j);
    String attribName=att.getNodeName();
    // Skips the companion flags written by createXMLElement. Any attribute whose name ends in
    // "editable" is therefore never read as a column value.
    if(attribName.endsWith("editable")) continue;
    String data=att.getNodeValue();
    int index=at.getIndexOf(attribName);
    Class cls=at.getAttribClassArray()[index];
    Class[] interfaces=cls.getInterfaces();
    boolean isXMLSerializable=false;
    for(int i=0;i<interfaces.length;i++){
     if(interfaces[i]==XMLSerializable.class){
      isXMLSerializable=true;
      break;
     }
    }
    Object constructorArgs[]=new Object[1];
    Object val=null;
    // An XMLSerializable attribute type cannot be read from this format and aborts the whole
    // element.
    if(isXMLSerializable) throw new IllegalArgumentException("Este tipo de atributo que implementa XMLSerializable no es compatible"+
    "con el formato COLUMN_AS_ATTRIBUTE");
    else{
     TransportAttribBuilder builder=(TransportAttribBuilder)attribBuilders.get(cls);
    if(builder==null){
     if(data.length()==0){
      val=null;
     }else{
      Constructor constructor=cls.getConstructor(new Class[]{String.class});
      constructorArgs[0]=data.trim();
      val=constructor.newInstance(constructorArgs);
     }
    }else val=builder.createAttrib(data);
    }
    at.set(index,val);
	  }
  }catch(Exception ex){
   ex.printStackTrace();
   // The failure message carries the full stack trace text.
   throw new IllegalArgumentException(Throwable2String.getThrowableStackTraceAsString(ex));
  }
 }
}
/**
 * Utilizado para crear un objeto atributo desde un string formado a partir 
 * de los datos del atributo.
 */
interface TransportAttribBuilder{
 public Object createAttrib(String xmlAttribute) throws ParseException;
}
/**
 * DateFormatter Set to "yyyy-MM-dd HH:mm:ss.SSS".
 */
static class DateAndTimeStampBuilder implements TransportAttribBuilder{
 private boolean sqlDate;
 DateAndTimeStampBuilder(){}
 DateAndTimeStampBuilder(boolean sqlDate){ this.sqlDate=sqlDate; }
 /**
  * Used for Timestamp, java.util.Date and java.sql.Date attributes. It returns a java.sql.Date when
  * built with sqlDate true, otherwise a Timestamp, and null or blank text gives null. A Timestamp
  * is read with Timestamp.valueOf, whose fraction may have up to nine digits; a java.sql.Date with
  * the dateFormatter pattern.
  */
 public Object createAttrib(String xmlAttribute) throws ParseException{
  if(xmlAttribute==null || xmlAttribute.trim().length()==0) return null;
  if(!sqlDate) return Timestamp.valueOf(xmlAttribute.trim());
  Date date=dateFormatter.get().parse(xmlAttribute);
  return new java.sql.Date(date.getTime());
 }
}
/**
 * Devuelve signos de interrogación (?) separados por comas para un query con prepare.
 * @see java.sql.Connection#prepareStatement
 */
public static String getQuestionMarks(AbstractTransport at){ return getQuestionMarks(at,true); }
public static String getQuestionMarks(AbstractTransport at,boolean all){
 StringBuffer buf=new StringBuffer();
	// Example: three attributes with the middle one null give "?,?,?" when all is true and "?,?"
	// when false.
	for(int i=0;i<at.attrib.length;i++){
	  if(all || at.attrib[i]!=null){
		 if(buf.length()>0) buf.append(',');
		 buf.append('?');
		}
	}
	return buf.toString();
}
/**
 * Pone los valores del transporte en un insert preparado.
 * El insert preparado deberia de ser creado con algo similar a Connection.prepareStatement(String insertString);
 * VER: getQuestionMarks
 * @see #getQuestionMarks
 * @see java.sql.Connection#prepareStatement
 */
public static void setOnInsert(AbstractTransport at,PreparedStatement insert) throws SQLException{ setOnInsert(at,insert,true); }
public static String createInsertCmd(AbstractTransport at){
 return "insert into "+at.getTableName()+" ("+at.getAttributeList(false)+") values ("+getQuestionMarks(at,false)+")";
}
/**
 * With no implementation version in the package manifest the check passes. Otherwise the text
 * before the first dot, if above 200, is multiplied by 100000 and read as epoch milliseconds. The
 * text after the dot is then added as days, and once that moment has passed the check fails.
 * Example: "300.5" gives 30,000,000 ms plus 5 days.
 */
private static boolean checkVersion(){
 Package ppp=Package.getPackage("mx.com.tornetro.transport");
 String version=ppp.getImplementationVersion();
 if(version==null) return true;
 long ver=Long.parseLong(version.substring(0,version.indexOf(".")));
 if(ver>200){
  ver=ver*1000*100;
		Calendar cal=Calendar.getInstance();
		cal.setTime(new Date(ver));
  cal.add(Calendar.DATE,Integer.parseInt(version.substring(version.indexOf(".")+1)));
  Date line=cal.getTime();
		if(line.before(new Date())) return false;
 }
	return true;
}

/**
 * Only non-null attributes get placeholders and bound values in the generated insert.
 */
public static int insert(AbstractTransport at,Connection con) throws SQLException{
	PreparedStatement stmt=null;
 // When the version check fails, no statement is executed and 0 rows are reported.
 if(!checkVersion()){
  return 0;
 }
	try{
		String cmd=createInsertCmd(at);
		log.debug("TransportHelper.insert :"+cmd);
		stmt=new IWPreparedStatement(con, cmd);
  setOnInsert(at,stmt,false);
  return stmt.executeUpdate();
	}finally{
		if(stmt!=null){
			stmt.close();
		}
	}
}
public static String createDeleteCmd(AbstractTransport at){
 StringBuffer buf=new StringBuffer();
	// Example: keys A and B give "delete from T where A=? and B=?".
	for(int i=0;i<at.getPkNamesArray().length;i++){
		if(buf.length()>0) buf.append(" and ");
	 buf.append(at.getPkNamesArray()[i]+"=?");
	}
 return "delete from "+at.getTableName()+" where "+buf.toString();
}
/**
 * Pone los valores del transporte en un DELETE preparado. Al mejor estilo delete from tabla where [pk1=val1 and ...]
 * 
 * @see java.sql.PreparedStatement#executeUpdate La operación que regresa cantidad de registros afectados
 */
public static void setOnDelete(AbstractTransport at,PreparedStatement stmt) throws SQLException{
  // Parameter i+1 takes the value of the i-th key name, the same order used by createDeleteCmd.
  for(int i=0;i<at.getPkNamesArray().length;i++){
   int index=at.getIndexOf(at.getPkNamesArray()[i]);
   setObjectOn(i+1,stmt,at.get(index),at.getAttribClassArray()[index]);
	 }		
}
/**
 * Ejecuta un delete sobre la conexion
 * @return la cantidad de registros afectados
 */
public static int delete(AbstractTransport at,Connection con) throws SQLException{
 PreparedStatement stmt=null;
	try{
		String cmd=createDeleteCmd(at);
		stmt=new IWPreparedStatement(con, cmd);
  setOnDelete(at,stmt);
  return stmt.executeUpdate();
	}finally{
		if(stmt!=null){
			stmt.close();
		}
	}
}
/**
 * Devuelve el comando de un update a este transporte.
 * @param settingNulls eliminar los campos en la DB a null. Si está en false los campos en null no serán modificados.
 * @see #setOnUpdate 
 * @see #createUpdateCmd
 */
public static String createUpdateCmd(AbstractTransport at,boolean settingNulls){
	StringBuffer where=new StringBuffer();
	HashSet pkSet=new HashSet();
	for(int i=0;i<at.getPkNamesArray().length;i++){
	  if(where.length()>0) where.append(" and ");
	  where.append(at.getPkNamesArray()[i]+"=?");
	  pkSet.add(at.getPkNamesArray()[i]);
 	}
	StringBuffer fields=new StringBuffer();
	for(int i=0;i<at.getAttribNamesArray().length;i++){
	  // Key columns go only into the where clause. Example: key ID, attributes ID, NAME, AGE with
	  // AGE null and settingNulls false give "update T set NAME=? where ID=?".
	  if(!pkSet.contains(at.getAttribNamesArray()[i]) && (at.attrib[i]!=null || settingNulls)){
		 if(fields.length()>0) fields.append(",");
		 fields.append(at.getAttribNamesArray()[i]+"=?");
	  }
	}
 return "update "+at.getTableName()+" set "+fields.toString()+" where "+where.toString();
}
/**
 * Pone los valores del transporte en un UPDATE preparado. Al mejor estilo update tabla set NOT_PK1=val1,... where [pk1=val1 and ...]
 * 
 * @see java.sql.PreparedStatement#executeUpdate La operación que regresa cantidad de registros afectados
 */
public static void setOnUpdate(AbstractTransport at,PreparedStatement stmt,boolean settingNulls) throws SQLException{
 // Bind order follows createUpdateCmd. First come all non-key attributes in attribute order,
 // skipping nulls unless settingNulls. Then come the key values in attribute order, and these are
 // bound even when null.
 HashSet pkSet=new HashSet();
	for(int i=0;i<at.getPkNamesArray().length;i++){
	  pkSet.add(at.getPkNamesArray()[i]);
 }
	int k=1;
	for(int i=0;i<at.getAttribNamesArray().length;i++){
	  if(at.attrib[i]==null && !settingNulls) continue;
	  if(!pkSet.contains(at.getAttribNamesArray()[i])){
    int attribIndex=at.getIndexOf(at.getAttribNamesArray()[i]);
		  setObjectOn(k++,stmt,at.get(attribIndex),at.getAttribClassArray()[attribIndex]);
	  }
	}
	for(int i=0;i<at.getAttribNamesArray().length;i++){
	  if(pkSet.contains(at.getAttribNamesArray()[i])){
		 int index=at.getIndexOf(at.getAttribNamesArray()[i]);
		 setObjectOn(k++,stmt,at.get(index),at.getAttribClassArray()[index]);
		}
	}
}
public static int update(AbstractTransport at,Connection con) throws SQLException { return update(at,con,false); }
/**
 * Ejecuta un update sobre la conexion
 * @param settingNulls eliminar los campos en la DB a null. Si está en false los campos en null no serán modificados.
 * @return la cantidad de registros afectados
 */
public static int update(AbstractTransport at,Connection con,boolean settingNulls) throws SQLException{
	// A transport with no pending changes runs no statement and still reports 1 row. Callers
	// counting rows therefore see success. A transport just loaded by init is in this state,
	// because internInit clears the dirty flag.
	if(!at.isDirty()){
	  return 1; //No se encontró error, aunque no se hizo nada.
	}
	PreparedStatement stmt=null;
	try{
		String cmd=createUpdateCmd(at,settingNulls);
		stmt=new IWPreparedStatement(con, cmd);
  setOnUpdate(at,stmt,settingNulls);
  return stmt.executeUpdate();
	}finally{
		if(stmt!=null){
			stmt.close();
		}
	}
}
/**
 * Obtiene un objeto desde un result set delegando en SqlGetter, algunos casos especiales regresando por cada
 * tipo en la base de datos soportado, en caso contrario devolviendo lo que le envia el result set.
 * 
 * @return El objeto obtenido del result set bien sea de un get especial o un getObject
 * @see mx.com.tornetro.transport.SqlGetter
 */
public static Object getObjectFrom(int index,ResultSet rs,Class clazz) throws SQLException{
 // Getters are matched by exact class. Without a registered getter, the driver's getObject value
 // is returned as is.
 SqlGetter getter=(SqlGetter)sqlGetters.get(clazz);
	if(getter!=null) return getter.getObject(index,rs);
 return rs.getObject(index);
}
/**
 * Utiliza un delegado setObject (SqlSetter) para enviar un objeto a un prepareStatement. 
 * Algunos casos especiales se utilizan por cada tipo en la base de datos soportado.
 * @exception Si el objeto es nulo devolvera setNull según al &lt;types&gt;.
 */
public static void setObjectOn(int index,PreparedStatement stmt,Object obj,Class objClass) throws SQLException{
 // For null, the SQL type comes from the declared attribute class, with BINARY for classes not in
 // types. Non-null values are looked up by their exact runtime class, so a subclass without its
 // own entry goes through plain setObject.
 if(obj==null){
  Integer type=(Integer)types.get(objClass);
	 if(type==null) type=new Integer(Types.BINARY);
	 stmt.setNull(index,type.intValue());
	}else{
  SqlSetter setter=(SqlSetter)sqlSetters.get(obj.getClass());
	 if(setter!=null){
   log.debug(""+index+":"+obj+" with setter:"+setter);
		 setter.setObject(index,stmt,obj);
	 }else{
    log.debug(""+index+":"+obj+" setObject");
		 if(obj==null){
      stmt.setNull(index,Types.NULL);
		 }else{
			 stmt.setObject(index,obj);
		 }
	 }
 }
}
public static void setOnInsert(AbstractTransport at,PreparedStatement insert,boolean all) throws SQLException{
	int j=1;
	for(int i=0;i<at.attrib.length;i++){
		// With all=false only non-null attributes are bound, so it must be paired with
		// getQuestionMarks(at,false), as insert does. Under all=true, nulls are sent as
		// JAVA_OBJECT nulls and do not go through setObjectOn.
		if(all || at.attrib[i]!=null){
		 if(at.attrib[i]==null){
			 log.debug("TransportHelper.setOnInsert :"+j+":null");
			 insert.setNull(j++,Types.JAVA_OBJECT);
		 }else{
		 	log.debug("TransportHelper.setOnInsert :"+j+":'"+at.attrib[i]+"'");
   setObjectOn(j++,insert,at.attrib[i],at.getAttribClassArray()[i]);
		 }
		}
	}	
}
public static void initAll(AbstractTransport at,ResultSet rs) throws SQLException{
 at.clear();
 // When the current thread holds a guardian, a column is read only if its
 // hasPermission(String,int), called by reflection, returns true. The key is
 // "Security.db.<schema>.<table>.<column>" with level 1. Otherwise the attribute stays cleared and
 // is marked uneditable. Any reflection failure becomes an SQLException.
 Object guardian=guardianHolder.get();
 if(guardian!=null){
	 ResultSetMetaData meta=rs.getMetaData();
		// The schema is taken from the first column only. It falls back to SCHEMA when the driver
		// reports none.
		String schema=meta.getSchemaName(1);
		if(schema==null || schema.trim().length()==0) schema=SCHEMA;
		String table=at.getTableName();
 	// Reading is positional: result-set column i+1 must hold attribute i, so the select list has
 	// to follow the attribute order.
 	for(int i=0;i<at.getAttribNamesArray().length;i++){
		 String attribName=meta.getColumnName(i+1);
		 String passport="Security.db."+schema+"."+table+"."+attribName;
		 boolean hasPerm=false;
		 try{
						Class[] paramsClass=new Class[2];
						paramsClass[0]=String.class;
						paramsClass[1]=int.class;
						Method hasPermission=guardian.getClass().getMethod("hasPermission",paramsClass);
						Object[] params=new Object[2];
						params[0]=passport;
						params[1]=new Integer(1);
						hasPerm=((Boolean)hasPermission.invoke(guardian,params)).booleanValue();
						if(hasPerm){
						 at.set(i,getObjectFrom(i+1,rs,at.getAttribClassArray()[i]));
						}else{
						 at.setUneditable(i);
						}
		 }catch(Exception ex){
			throw new SQLException(Throwable2String.getThrowableStackTraceAsString(ex));
		 }				
	 }
 }else{
 	for(int i=0;i<at.getAttribNamesArray().length;i++){
		 at.set(i,getObjectFrom(i+1,rs,at.getAttribClassArray()[i]));
	 }
	}
}
/**
 * Llena objetos en un objeto AbstractTransport.
 * @param withNext indica si se debe de ejecutar next antes de inicializar el objeto.
 * @see #init(AbstractTransport,ResultSet)
 * @see #internInit
 */
public static void init(AbstractTransport at,ResultSet rs) throws SQLException{
	init(at,rs,false);
}
public static void init(AbstractTransport at,ResultSet rs,boolean withNext) throws SQLException{ 	internInit(at,rs,withNext,false); }
public static void initWithExtras(AbstractTransport at,ResultSet rs) throws SQLException{
	initWithExtras(at,rs,false);
}
public static void initWithExtras(AbstractTransport at,ResultSet rs,boolean withNext) throws SQLException{ 	internInit(at,rs,withNext,true); }
private static void internInit(AbstractTransport at,ResultSet rs,boolean withNext,boolean withExtras) throws SQLException{
	if(at==null) throw new IllegalArgumentException("tranport==null");
	if(rs==null) throw new IllegalArgumentException("rs==null");
	// With withNext the cursor is advanced first, and an empty result set raises SQLException.
	// Without it, the caller must already have the cursor on a row.
	if(withNext && !rs.next()) throw new SQLException("No next avaliable");
	at.clear();
 ResultSetMetaData meta=rs.getMetaData();
	// Same permission rule as initAll, but columns are matched by name and each column's own
	// schema is used.
	Object guardian=guardianHolder.get();
	if(guardian!=null){
System.out.println("********** guardian en != null");
		for(int i=1;i<=meta.getColumnCount();i++){
		 String schema=meta.getSchemaName(i);
		 if(schema==null || schema.trim().length()==0) schema=SCHEMA;
			String table=at.getTableName();
		 String attribName=meta.getColumnName(i);
		 String passport="Security.db."+schema+"."+table+"."+attribName;
		 boolean hasPerm=false;
		 try{
						Class[] paramsClass=new Class[2];
						paramsClass[0]=String.class;
						paramsClass[1]=int.class;
						Method hasPermission=guardian.getClass().getMethod("hasPermission",paramsClass);
						Object[] params=new Object[2];
						params[0]=passport;
						params[1]=new Integer(1);
						hasPerm=((Boolean)hasPermission.invoke(guardian,params)).booleanValue();
						if(hasPerm){
						 // Lookup tries the exact column name, then its upper-case form. With
						 // withExtras, a column still unknown is kept through setExtra; otherwise
						 // it is dropped.
						 int index=at.internGetIndexOf(attribName);
						 if(index<0){
						  index=at.internGetIndexOf(attribName.toUpperCase());
						  if(index<0 && withExtras){
						   at.setExtra(attribName,rs.getObject(i));
						  }
						 }
						 if(index>=0) at.set(index,getObjectFrom(i,rs,at.getAttribClassArray()[index]));
						}else{
						 at.setUneditable(at.getIndexOf(attribName));
						}
		 }catch(Exception ex){
			throw new SQLException(Throwable2String.getThrowableStackTraceAsString(ex));
		 }				
		}
 }else{
System.out.println("********** guardian en == null");
	 for(int i=1;i<=meta.getColumnCount();i++){
		 String attribName=meta.getColumnName(i);
System.out.println("********** attribName=["+attribName+"]");
			int index=at.internGetIndexOf(attribName);
System.out.println("********** index="+index);
			if(index<0){
			 index=at.internGetIndexOf(attribName.toUpperCase());
System.out.println("********** index opcional="+index);
    if(index<0 && withExtras){
     at.setExtra(attribName,rs.getObject(i));
    }
			}
		 if(index>=0){
System.out.println("********** class="+at.getAttribClassArray()[index]);
    at.set(index,getObjectFrom(i,rs,at.getAttribClassArray()[index]));
			}
  }
 }
  // Clearing the dirty flag after loading makes a later update do nothing until an attribute
  // changes.
  at.clearDirty();
	at.setFromDB();
}

public static Element createXMLElementsFromArray(String tag,AbstractTransport[] ats,Document doc){
 return createXMLElementsFromArray(tag,ats,doc,false,false,false);
}
public static Element createXMLElementsFromArray(String tag,AbstractTransport[] ats,Document doc,boolean justValue,boolean omitNulls,boolean withTransportSufix){
 return createXMLElementsFromArray(tag,ats,doc,justValue,omitNulls,withTransportSufix,0,ats.length);
}
public static Element createXMLElementsFromArray(String tag,AbstractTransport[] ats,Document doc,boolean justValue,boolean omitNulls,boolean withTransportSufix,int offset,int size){
 Element base=doc.createElement(tag);
 // The range is clamped to the array. Offset 2 with size 5 on four transports emits only indices 2
 // and 3, and a negative offset starts at 0.
 for(int i=Math.max(offset,0);i<Math.min(ats.length,size+offset);i++){
  Element at=createXMLElement(ats[i],doc,justValue,omitNulls,withTransportSufix);
		base.appendChild(at);
 }
	return base;
}
public static Element createXMLElement(AbstractTransport at,Document doc,boolean justValue,boolean omitNulls,boolean withTransportSufix){
 return getXMLFormater().createXMLElement(at,doc,justValue,omitNulls,withTransportSufix);
}
public static Element createXMLElement(AbstractTransport at,Document doc,boolean justValue){ return createXMLElement(at,doc,justValue,false,false); }
public static Element createXMLElement(AbstractTransport at,Document doc){ return createXMLElement(at,doc,false); }
/**
 * Skips text, comment and other non-element siblings, and returns null when none remains.
 */
public static Element walkToNextElement(Node node){
 while(node!=null){
  if(node instanceof Element) break;
		node=node.getNextSibling();
	}
	return (Element)node;
}
public static void initFromXMLElement(AbstractTransport at,Element elem) throws IllegalArgumentException{
 getXMLFormater().initFromXMLElement(at,elem);
}
public static List createTransportList(Element elem,AbstractTransport factory){
	try{
		List transports=new LinkedList();
	 // Each child element is read, in document order, into its own clone of factory.
	 for(Element arrayElem=walkToNextElement(elem.getFirstChild());arrayElem!=null;arrayElem=walkToNextElement(arrayElem.getNextSibling())){
		 AbstractTransport at=(AbstractTransport)factory.clone();
		 initFromXMLElement(at,arrayElem);
	  transports.add(at);
	 }
		return transports;
	}catch(CloneNotSupportedException cne){ throw new RuntimeException("AbstractTransport NO ES CLONEABLE (Esto es imposible!!!)"); }
}
public static void mainy(String[] args) throws Exception{
 System.out.println("------");
 Package[] pkg=Package.getPackages();
	for(int i=0;i<pkg.length;i++){
	 System.out.println(pkg[i]);
		System.out.println("'"+pkg[i].getName()+"'");
		System.out.println(pkg[i].getImplementationTitle());
		System.out.println(pkg[i].getImplementationVendor());
		System.out.println(pkg[i].getImplementationVersion());
		System.out.println(pkg[i].getSpecificationTitle());
		System.out.println(pkg[i].getSpecificationVendor());
		System.out.println(pkg[i].getSpecificationVersion());
		System.out.println("------------------------------");
 }
 
 Package ppp=Package.getPackage("mx.com.tornetro.transport");
 System.out.println("ppp="+ppp);
 System.out.println(ppp.getImplementationVersion());
}
public static void main(String[] args){
 try{
System.out.println("xx 1");
  Class.forName("");
System.out.println("xx 2");
  Connection con=DriverManager.getConnection("jdbc:db2://10.1.1.42/sio_iw3","db2admin","PASSWORD");
System.out.println("xx 3");
  con.close();
 }catch(Exception ex){
  ex.printStackTrace();
  System.exit(0);
 }
}
}
