/*
 * Holds one row of a file-record table as an Object array in the base class, indexed by the
 * fourteen int constants. Static metadata (names, Java types, primary key names, not-null set and
 * a name-to-index map) is built once in static initializers and returned by the instance getters.
 * Each typed setter stores its value in the slot of its constant, and the matching getter casts
 * that slot back to the type listed in attribClass. Unlike the table name, the names are never
 * changed here.
 */
package mx.com.tornetro.test;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.BitSet;
import java.util.HashMap;

import mx.com.tornetro.transport.AbstractTransport;

public class FILESTransport extends AbstractTransport{

    /**
     * Each constant is an index into attrib, attribNames and attribClass at once, so the three
     * must stay in the same order.
     */
    public static final int FILE_ID = 0;
    public static final int FILE_TIME = 1;
    public static final int FILE_NAME = 2;
    public static final int FILE_TITLE = 3;
    public static final int FILE_DESCRIPTION = 4;
    public static final int FILE_AUTHOR = 5;
    public static final int FILE_KEYWORDS = 6;
    public static final int FILE_FINALIZE = 7;
    public static final int FILE_OWNER_MAIL = 8;
    public static final int FILE_BYTES = 9;
    public static final int FILE_SIZE = 10;
    public static final int FILE_STATUS = 11;
    public static final int FILE_PATH_ID = 12;
    public static final int FILE_TYPE_ID = 13;

   public static  String[] attribNames = new String[] { 
	"FILE_ID", 
	"FILE_TIME", 
	"FILE_NAME", 
	"FILE_TITLE", 
	"FILE_DESCRIPTION", 
	"FILE_AUTHOR", 
	"FILE_KEYWORDS", 
	"FILE_FINALIZE", 
	"FILE_OWNER_MAIL", 
	"FILE_BYTES", 
	"FILE_SIZE", 
	"FILE_STATUS", 
	"FILE_PATH_ID", 
	"FILE_TYPE_ID" 
    };

    /**
     * FILE_ID alone forms the primary key.
     */
    public static  String[] pkNames = new String[] { 
	"FILE_ID" 
   };
	

    /**
     * Ids and FILE_SIZE are BigDecimal, FILE_BYTES at index 9 is Integer, and the two time columns
     * are Timestamp.
     */
    public static Class[] attribClass = new Class []{
	java.math.BigDecimal.class,
	java.sql.Timestamp.class,
	java.lang.String.class,
	java.lang.String.class,
	java.lang.String.class,
	java.lang.String.class,
	java.lang.String.class,
	java.sql.Timestamp.class,
	java.lang.String.class,
	java.lang.Integer.class,
	java.math.BigDecimal.class,
	java.lang.String.class,
	java.math.BigDecimal.class,
	java.math.BigDecimal.class
    };

    /**
     * Final here, so the table name cannot be changed at run time.
     */
    public static final String tableName = "FILES";

    public static HashMap attribMap;
    static {
	// Maps each name to its Integer index, for example "FILE_SIZE" to 10 and "FILE_TYPE_ID" to 13.
	attribMap = new HashMap();
		
	for (int i = 0; i < attribNames.length; i++)
	    attribMap.put(attribNames[i], new Integer(i));		
		
    }

    public static BitSet notNulls;
    static {
	// Only bit 0, FILE_ID, is set; the other thirteen columns accept null.
	notNulls = new BitSet(14);
	notNulls.set(FILE_ID);
    }


    public FILESTransport() {
	// The array length of 14 must equal attribNames.length, or an index constant would fall
	// outside attrib.
	attrib = new Object [14]; 	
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


    /**
     * Each setter accepts exactly the class its getter casts to, so values stored through these
     * methods never fail the cast on the way back.
     */
    public void setFILE_ID(BigDecimal _FILE_ID) {
	set(FILE_ID, _FILE_ID);
    }
    public BigDecimal  getFILE_ID() {
	return (BigDecimal )get(FILE_ID);
    }

    public void setFILE_TIME(Timestamp _FILE_TIME) {
	set(FILE_TIME, _FILE_TIME);
    }
    public Timestamp  getFILE_TIME() {
	return (Timestamp )get(FILE_TIME);
    }

    public void setFILE_NAME(String _FILE_NAME) {
	set(FILE_NAME, _FILE_NAME);
    }
    public String  getFILE_NAME() {
	return (String )get(FILE_NAME);
    }

    public void setFILE_TITLE(String _FILE_TITLE) {
	set(FILE_TITLE, _FILE_TITLE);
    }
    public String  getFILE_TITLE() {
	return (String )get(FILE_TITLE);
    }

    public void setFILE_DESCRIPTION(String _FILE_DESCRIPTION) {
	set(FILE_DESCRIPTION, _FILE_DESCRIPTION);
    }
    public String  getFILE_DESCRIPTION() {
	return (String )get(FILE_DESCRIPTION);
    }

    public void setFILE_AUTHOR(String _FILE_AUTHOR) {
	set(FILE_AUTHOR, _FILE_AUTHOR);
    }
    public String  getFILE_AUTHOR() {
	return (String )get(FILE_AUTHOR);
    }

    public void setFILE_KEYWORDS(String _FILE_KEYWORDS) {
	set(FILE_KEYWORDS, _FILE_KEYWORDS);
    }
    public String  getFILE_KEYWORDS() {
	return (String )get(FILE_KEYWORDS);
    }

    /**
     * A second Timestamp column, stored as given with no string conversion.
     */
    public void setFILE_FINALIZE(Timestamp _FILE_FINALIZE) {
	set(FILE_FINALIZE, _FILE_FINALIZE);
    }
    public Timestamp  getFILE_FINALIZE() {
	return (Timestamp )get(FILE_FINALIZE);
    }

    public void setFILE_OWNER_MAIL(String _FILE_OWNER_MAIL) {
	set(FILE_OWNER_MAIL, _FILE_OWNER_MAIL);
    }
    public String  getFILE_OWNER_MAIL() {
	return (String )get(FILE_OWNER_MAIL);
    }

    /**
     * Stored as Integer, while FILE_SIZE is a BigDecimal; the two are independent slots.
     */
    public void setFILE_BYTES(Integer _FILE_BYTES) {
	set(FILE_BYTES, _FILE_BYTES);
    }
    public Integer  getFILE_BYTES() {
	return (Integer )get(FILE_BYTES);
    }

    public void setFILE_SIZE(BigDecimal _FILE_SIZE) {
	set(FILE_SIZE, _FILE_SIZE);
    }
    public BigDecimal  getFILE_SIZE() {
	return (BigDecimal )get(FILE_SIZE);
    }

    public void setFILE_STATUS(String _FILE_STATUS) {
	set(FILE_STATUS, _FILE_STATUS);
    }
    public String  getFILE_STATUS() {
	return (String )get(FILE_STATUS);
    }

    /**
     * FILE_PATH_ID and FILE_TYPE_ID are BigDecimal ids, the last two slots, indexes 12 and 13.
     */
    public void setFILE_PATH_ID(BigDecimal _FILE_PATH_ID) {
	set(FILE_PATH_ID, _FILE_PATH_ID);
    }
    public BigDecimal  getFILE_PATH_ID() {
	return (BigDecimal )get(FILE_PATH_ID);
    }

    public void setFILE_TYPE_ID(BigDecimal _FILE_TYPE_ID) {
	set(FILE_TYPE_ID, _FILE_TYPE_ID);
    }
    public BigDecimal  getFILE_TYPE_ID() {
	return (BigDecimal )get(FILE_TYPE_ID);
    }

}
