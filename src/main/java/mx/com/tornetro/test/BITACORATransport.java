/*
 * Holds one row of a log-style table as an Object array in the base class, indexed by the int
 * constants below, plus static metadata (column names, Java types, primary key names, not-null set
 * and a name-to-index map) returned by the instance getters. All metadata is static, so
 * changeSchema renames columns and the table for every instance at once. changeSchema keeps
 * attribNames, pkNames and attribMap consistent with each other.
 */
package mx.com.tornetro.test;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.BitSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.transport.AbstractTransport;

public class BITACORATransport extends AbstractTransport{

    /**
     * Each constant is a slot in attrib and a position in attribNames and attribClass, so all
     * three must keep the same order.
     */
    public static final int USR_ID = 0;
    public static final int BIT_DATE = 1;
    public static final int BIT_DESC = 2;
    public static final int BIT_REST = 3;
    public static final int BIT_LEVEL = 4;
    public static final int BIT_GRANTED = 5;

    public static String[] attribNames = { 
	"USR_ID", 
	"BIT_DATE", 
	"BIT_DESC", 
	"BIT_REST", 
	"BIT_LEVEL", 
	"BIT_GRANTED" 
    };

    /**
     * changeSchema rewrites this array's elements in place rather than replacing it.
     */
    public static  String[] pkNames = new String[] { 
	"USR_ID", 
	"BIT_DATE" 
    };

    /**
     * Typed getters cast to these classes; BIT_GRANTED is the only non-String, non-Timestamp
     * column.
     */
    public static Class[] attribClass = new Class []{
	java.lang.String.class,
	java.sql.Timestamp.class,
	java.lang.String.class,
	java.lang.String.class,
	java.lang.String.class,
	java.lang.Short.class
    };

    private static String tableName = "BITACORA";

    /**
     * Raw map from column name to Integer index, for example "BIT_DATE" to 1.
     */
    public static HashMap attribMap;
    static {
	initAttribMap();
    }

    /**
     * Only the two primary key columns, indexes 0 and 1, are marked as not null.
     */
    public static BitSet notNulls;
    static {
	notNulls = new BitSet(6);
	notNulls.set(USR_ID);
	notNulls.set(BIT_DATE);
    }


    /**
     * Rebuilds attribMap (attribute name to index) from the current attribNames.
     */
    private static void initAttribMap() {
	attribMap = new HashMap();

	for (int i = 0; i < attribNames.length; i++)
	    attribMap.put(attribNames[i], new Integer(i));

    }

    /**
     * Builds old2new before attribNames is replaced, so each primary key name can be looked up by
     * its old name. For example, if newAttribNames[0] is "UID", pkNames[0] changes from "USR_ID"
     * to "UID". A primary key name not found among the old names becomes null. The caller's array
     * becomes attribNames itself.
     */
    public static void changeSchema(String newTableName, String[] newAttribNames) {
	if (newAttribNames.length != attribNames.length)
	    throw new IllegalArgumentException(
		    "El tama\u00c3\u00b1o de newAttribNames debe ser igual al attribNames.length");

	//map old names to new names..
	Map old2new = new HashMap();
	for (int i = 0; i < attribNames.length; i++) {
	    old2new.put(attribNames[i], newAttribNames[i]);
	}

	//update attrib names
	attribNames = newAttribNames;

	//update pk names
	for (int i = 0; i < pkNames.length; i++) {
	    pkNames[i] = (String) old2new.get(pkNames[i]);
	}

	// Rebuilt after the names change so that lookups by the new names work and the old names no
	// longer map.
	initAttribMap();

	tableName = newTableName;
    }

    public BITACORATransport() {
	// One slot per column constant; all start as null.
	attrib = new Object [6]; 	
    }

    public String[] getAttribNamesArray() {
	return attribNames;
    }

    public Class[] getAttribClassArray() {
	return attribClass;
    }

    public String[] getPkNamesArray() {
	return pkNames;
    }

    public HashMap getAttribMap() {
	return attribMap;
    }

    public String getTableName() {
	return tableName;
    }

    public BitSet getNotNulls() {
	return notNulls;
    }

        public void setUSR_ID(String _USR_ID) {
	set(USR_ID, _USR_ID);
    }
    public String  getUSR_ID() {
	return (String )get(USR_ID);
    }

    public void setBIT_DATE(Timestamp _BIT_DATE) {
	set(BIT_DATE, _BIT_DATE);
    }
    public Timestamp  getBIT_DATE() {
	return (Timestamp )get(BIT_DATE);
    }

    /**
     * A null, empty or blank string clears the date. Otherwise the text is parsed with the
     * inherited timeStampFormatter, and a ParseException leaves the stored value unchanged.
     */
    public void  setBIT_DATEAsString(String _BIT_DATE) throws ParseException {
	if(_BIT_DATE == null || _BIT_DATE.trim().length()==0)  
	  set(BIT_DATE, null);
	else {
	  Date tempDate =  timeStampFormatter.parse(_BIT_DATE);
	  Timestamp myTimeStamp = new Timestamp(tempDate.getTime());
	  set(BIT_DATE, myTimeStamp);
	}
    }

    /**
     * Returns null when the date is unset; otherwise formats with the same formatter the setter
     * parses with, so the two round-trip.
     */
    public String getBIT_DATEAsString() {

      Timestamp myTimeStamp = (Timestamp) get(BIT_DATE);
      if(myTimeStamp == null)
	return null;
      
      Date tempDate = new Date(myTimeStamp.getTime());
      String dateString = timeStampFormatter.format(tempDate);

      return dateString;
    }



    public void setBIT_DESC(String _BIT_DESC) {
	set(BIT_DESC, _BIT_DESC);
    }
    public String  getBIT_DESC() {
	return (String )get(BIT_DESC);
    }

    public void setBIT_REST(String _BIT_REST) {
	set(BIT_REST, _BIT_REST);
    }
    public String  getBIT_REST() {
	return (String )get(BIT_REST);
    }

    public void setBIT_LEVEL(String _BIT_LEVEL) {
	set(BIT_LEVEL, _BIT_LEVEL);
    }
    public String  getBIT_LEVEL() {
	return (String )get(BIT_LEVEL);
    }

    public void setBIT_GRANTED(Short _BIT_GRANTED) {
	set(BIT_GRANTED, _BIT_GRANTED);
    }
    public Short  getBIT_GRANTED() {
	return (Short )get(BIT_GRANTED);
    }

}
