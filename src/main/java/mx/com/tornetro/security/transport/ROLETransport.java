/*
 * Describes a three-column row of Strings, ROLE_ID, ROLE_CTXT and ROLE_DESC, whose values sit in
 * the inherited attrib array at fixed indexes. The table name, column names, pkNames, the
 * name-to-index map and the notNulls bits are static, so they form one schema shared by every
 * instance. The instance getters return these shared objects directly, and changeSchema renames
 * the table and columns in place for all instances at once.
 */
package mx.com.tornetro.security.transport;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.transport.AbstractTransport;

/**
 * ROLE transport class
 */
public class ROLETransport extends AbstractTransport {

	public ROLETransport() {
		// Sized to the three index constants 0 to 2, so it must match the length of attribNames.
		attrib = new Object[3];
	}
	
	private static String         tableName = "ROLE";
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
		
		// The old-to-new map pairs names by position and has to be built before attribNames is
		// replaced. For example, renaming to {"A","B","C"} turns pkNames {ROLE_ID, ROLE_CTXT} into
		// {A, B}, while the index constants still mean 0, 1 and 2.
		Map old2new = new HashMap();
		for(int i = 0; i < attribNames.length; i++) {
			old2new.put(attribNames[i], newAttribNames[i]);
		}

		attribNames = newAttribNames;
		
		for(int i = 0; i < pkNames.length; i++) {
			pkNames[i] = (String)old2new.get(pkNames[i]);
		}
		
		// Must come after the attribNames assignment, because initAttribMap reads the new array.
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

	public void setROLE_ID(String _ROLE_ID) {
		set(ROLE_ID, _ROLE_ID);
	}

	public String getROLE_ID() {
		return (String)get(ROLE_ID);
	}

	public void setROLE_CTXT(String _ROLE_CTXT) {
		set(ROLE_CTXT, _ROLE_CTXT);
	}

	public String getROLE_CTXT() {
		return (String)get(ROLE_CTXT);
	}

	public void setROLE_DESC(String _ROLE_DESC) {
		set(ROLE_DESC, _ROLE_DESC);
	}

	public String getROLE_DESC() {
		return (String)get(ROLE_DESC);
	}

	public static final int ROLE_ID = 0;
	public static final int ROLE_CTXT = 1;
	public static final int ROLE_DESC = 2;

	public static String[] attribNames = { "ROLE_ID", "ROLE_CTXT", "ROLE_DESC" };	
	public static String[] pkNames = { "ROLE_ID","ROLE_CTXT" };

	public static Class [] attribClass = new Class[] {
		java.lang.String.class,
		java.lang.String.class,
		java.lang.String.class
	};	

	static {
		// Static initializers run in textual order, so this block must stay below the attribNames
		// initializer or initAttribMap would read null. notNulls is set by index, so renames leave
		// it valid.
		initAttribMap();
		notNulls = new BitSet(attribNames.length);
		notNulls.set(ROLE_ID);
		notNulls.set(ROLE_CTXT);
	}
}
