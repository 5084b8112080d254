/*
 * Models a three-column String row, USR_ID, UATT_NAME and UATT_VALUE, whose pkNames are the pair
 * USR_ID and UATT_NAME. Values sit in the inherited attrib array, addressed by the index
 * constants. The schema data is static and shared by every instance. The static block builds it
 * once, and changeSchema renames it as a whole.
 */
package mx.com.tornetro.security.transport;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.transport.AbstractTransport;

/**
 * USR_ATTRIB transport class
 */
public class USR_ATTRIBTransport extends AbstractTransport {

	public USR_ATTRIBTransport() {
		// Three slots, for indexes 0 to 2.
		attrib = new Object[3];
	}
	
	private static String         tableName = "USR_ATTRIB";
	public static HashMap         attribMap;
	public static BitSet          notNulls;
	
	private static void initAttribMap() {
		attribMap = new HashMap();
		for(int i = 0; i < attribNames.length; i++) {
			attribMap.put(attribNames[i], new Integer(i));
		}
	}
	
	public static void changeSchema(String newTableName, String[] newAttribNames) {
		
		if(newAttribNames.length != attribNames.length) {
			throw new IllegalArgumentException("El tama\u00c3\u00b1o de newAttribNames debe ser igual al attribNames.length");
		}
		
		Map old2new = new HashMap();
		// Pairs old and new names by position, for example USR_ID->A, UATT_NAME->B and
		// UATT_VALUE->C. The pkNames loop then uses this map to turn {USR_ID, UATT_NAME} into {A,
		// B}.
		for(int i = 0; i < attribNames.length; i++) {
			old2new.put(attribNames[i], newAttribNames[i]);
		}

		attribNames = newAttribNames;
		
		for(int i = 0; i < pkNames.length; i++) {
			// Each initial pkNames entry appears in attribNames, so it finds a new name; an entry
			// missing from the map would become null.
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

	/**
	 * The cast throws ClassCastException if a value other than a String was stored at index 0
	 * through the inherited set.
	 */
	public String getUSR_ID() {
		return (String)get(USR_ID);
	}

	public void setUATT_NAME(String _UATT_NAME) {
		set(UATT_NAME, _UATT_NAME);
	}

	public String getUATT_NAME() {
		return (String)get(UATT_NAME);
	}

	public void setUATT_VALUE(String _UATT_VALUE) {
		set(UATT_VALUE, _UATT_VALUE);
	}

	public String getUATT_VALUE() {
		return (String)get(UATT_VALUE);
	}

	public static final int USR_ID = 0;
	public static final int UATT_NAME = 1;
	public static final int UATT_VALUE = 2;

	public static String[] attribNames = { "USR_ID", "UATT_NAME", "UATT_VALUE" };	
	public static String[] pkNames = { "USR_ID","UATT_NAME" };
	
	public static Class [] attribClass = new Class[] {
		java.lang.String.class,
		java.lang.String.class,
		java.lang.String.class
	};	

	static {
		// Both pkNames columns, bits 0 and 1, are marked non-null; UATT_VALUE may be null.
		initAttribMap();
		notNulls = new BitSet(attribNames.length);
		notNulls.set(USR_ID);
		notNulls.set(UATT_NAME);
	}
}
