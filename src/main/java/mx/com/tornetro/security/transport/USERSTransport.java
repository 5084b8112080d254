/*
 * Represents a six-column row of String values, USR_ID through USUARIO, held in the inherited
 * attrib array by index constants 0 to 5. The typed setters and getters pass each constant to the
 * inherited set and get, then cast the result back to String. Column names, pkNames, the
 * name-to-index map and notNulls are static and shared by every instance. The static block builds
 * the map and notNulls when the class loads, and changeSchema renames the columns for all
 * instances together.
 */
package mx.com.tornetro.security.transport;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.transport.AbstractTransport;

/**
 * USERS transport class
 */
public class USERSTransport extends AbstractTransport {

	public USERSTransport() {
		// One slot per column; six matches both attribNames and attribClass.
		attrib = new Object[6];
	}
	
	private static String         tableName = "USERS";
	public static HashMap         attribMap;
	public static BitSet          notNulls;
	
	/**
	 * Rebuilds the map from attribNames rather than updating it, so names dropped by a rename
	 * disappear. If a name appears twice, the later index wins, because HashMap.put overwrites the
	 * earlier entry.
	 */
	private static void initAttribMap() {
		attribMap = new HashMap();
		for(int i = 0; i < attribNames.length; i++) {
			attribMap.put(attribNames[i], new Integer(i));
		}
	}
	
	public static void changeSchema(String newTableName, String[] newAttribNames) {
		
		// The lengths must match because the six index constants and the attrib size cannot
		// change. A mismatch throws before any static state is touched.
		if(newAttribNames.length != attribNames.length) {
			throw new IllegalArgumentException("El tama\u00c3\u00b1o de newAttribNames debe ser igual al attribNames.length");
		}
		
		Map old2new = new HashMap();
		for(int i = 0; i < attribNames.length; i++) {
			old2new.put(attribNames[i], newAttribNames[i]);
		}

		// The caller's array becomes the schema itself; it is not copied.
		attribNames = newAttribNames;
		
		for(int i = 0; i < pkNames.length; i++) {
			pkNames[i] = (String)old2new.get(pkNames[i]);
		}
		
		initAttribMap();
		
		tableName = newTableName;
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

	public String getUSR_ID() {
		return (String)get(USR_ID);
	}

	public void setUSR_PAS(String _USR_PAS) {
		set(USR_PAS, _USR_PAS);
	}

	public String getUSR_PAS() {
		return (String)get(USR_PAS);
	}

	public void setUSR_NAME(String _USR_NAME) {
		set(USR_NAME, _USR_NAME);
	}

	public String getUSR_NAME() {
		return (String)get(USR_NAME);
	}

	public void setUSR_INFO(String _USR_INFO) {
		set(USR_INFO, _USR_INFO);
	}

	public String getUSR_INFO() {
		return (String)get(USR_INFO);
	}

	public void setUSR_DEFCTX(String _USR_DEFCTX) {
		set(USR_DEFCTX, _USR_DEFCTX);
	}

	public String getUSR_DEFCTX() {
		return (String)get(USR_DEFCTX);
	}

	public void setUSUARIO(String _USUARIO) {
		set(USUARIO, _USUARIO);
	}

	public String getUSUARIO() {
		return (String)get(USUARIO);
	}

	/**
	 * These constants fix each column's slot. changeSchema renames columns but leaves the
	 * constants unchanged, so USR_PAS stays slot 1 whatever its name becomes.
	 */
	public static final int USR_ID = 0;
	public static final int USR_PAS = 1;
	public static final int USR_NAME = 2;
	public static final int USR_INFO = 3;
	public static final int USR_DEFCTX = 4;
	public static final int USUARIO = 5;

	public static String[] attribNames = { "USR_ID", "USR_PAS", "USR_NAME", "USR_INFO", "USR_DEFCTX", "USUARIO" };	
	public static String[] pkNames = { "USR_ID" };
	
	public static Class [] attribClass = new Class[] {
		java.lang.String.class,
		java.lang.String.class,
		java.lang.String.class,
		java.lang.String.class,
		java.lang.String.class,
		java.lang.String.class
	};	

	static {
		initAttribMap();
		notNulls = new BitSet(attribNames.length);
		// USR_ID and USR_PAS, bits 0 and 1, are flagged non-null, but only USR_ID is in pkNames,
		// so notNulls and pkNames are independent lists.
		notNulls.set(USR_ID);
		notNulls.set(USR_PAS);
	}
}
