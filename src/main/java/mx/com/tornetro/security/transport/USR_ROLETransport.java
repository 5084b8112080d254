/*
 * Carries a six-column row whose four pkNames columns are USR_ID, ROLE_ID, ROLE_CTXT and USR_CTXT,
 * plus ISOWNER as a BigDecimal and PRF_DEFAUL as a Short; the other columns are Strings. Values
 * sit in the inherited attrib array by index constant, and attribClass records each slot's type in
 * the same order. ISOWNER also has String accessors that convert on the way in and out. The schema
 * arrays, the map and notNulls are static and shared, built by the static block and renamed by
 * changeSchema.
 */
package mx.com.tornetro.security.transport;

import java.math.BigDecimal;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.transport.AbstractTransport;

/**
 * USR_ROLE transport class
 */
public class USR_ROLETransport extends AbstractTransport {

	public USR_ROLETransport() {
		// Six slots, one for each index constant 0 to 5.
		attrib = new Object[6];
	}
	
	private static String         tableName = "USR_ROLE";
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
		for(int i = 0; i < attribNames.length; i++) {
			old2new.put(attribNames[i], newAttribNames[i]);
		}

		attribNames = newAttribNames;
		
		// Renames all four pkNames entries by position. For example, with new names {A..F},
		// {USR_ID, ROLE_ID, ROLE_CTXT, USR_CTXT} becomes {A, B, D, E}, following positions 0, 1, 3
		// and 4.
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

	public void setROLE_ID(String _ROLE_ID) {
		set(ROLE_ID, _ROLE_ID);
	}

	public String getROLE_ID() {
		return (String)get(ROLE_ID);
	}

	public void setISOWNER(BigDecimal _ISOWNER) {
		set(ISOWNER, _ISOWNER);
	}

	public BigDecimal getISOWNER() {
		return (BigDecimal)get(ISOWNER);
	}

	public void setISOWNERAsString(String _ISOWNER) {
		// Null, empty and all-blank text store null. Any other text goes to new BigDecimal, which
		// throws NumberFormatException for non-numeric input and also for surrounding spaces,
		// since only the test trims. For example, " 1" fails while "1" stores 1.
		if(_ISOWNER == null || _ISOWNER.trim().length() == 0) {
			set(ISOWNER, null);
		} else {
			set(ISOWNER, new BigDecimal(_ISOWNER));
		}
	}

	public String getISOWNERAsString() {
		// Returns BigDecimal.toString of the stored value, so the scale is kept: a value set from
		// "1.50" comes back as "1.50". An unset slot gives null.
		Object val = get(ISOWNER);
		if(val == null)
			return null;
		return val.toString();
	}

	public void setROLE_CTXT(String _ROLE_CTXT) {
		set(ROLE_CTXT, _ROLE_CTXT);
	}

	public String getROLE_CTXT() {
		return (String)get(ROLE_CTXT);
	}

	public void setUSR_CTXT(String _USR_CTXT) {
		set(USR_CTXT, _USR_CTXT);
	}

	public String getUSR_CTXT() {
		return (String)get(USR_CTXT);
	}

	public void setPRF_DEFAUL(Short _PRF_DEFAUL) {
		set(PRF_DEFAUL, _PRF_DEFAUL);
	}

	public Short getPRF_DEFAUL() {
		// Casts to Short, matching attribClass slot 5; a value of another type stored through the
		// inherited set throws ClassCastException here.
		return (Short)get(PRF_DEFAUL);
	}

	public static final int USR_ID = 0;
	public static final int ROLE_ID = 1;
	public static final int ISOWNER = 2;
	public static final int ROLE_CTXT = 3;
	public static final int USR_CTXT = 4;
	public static final int PRF_DEFAUL = 5;

	public static String[] attribNames = { "USR_ID", "ROLE_ID", "ISOWNER", "ROLE_CTXT", "USR_CTXT", "PRF_DEFAUL" };	
	public static String[] pkNames = { "USR_ID","ROLE_ID","ROLE_CTXT","USR_CTXT" };	
	
	/**
	 * The order must match the index constants: slot 2 is BigDecimal, slot 5 is Short and the rest
	 * are String.
	 */
	public static Class [] attribClass = new Class[] {
		java.lang.String.class,
		java.lang.String.class,
		java.math.BigDecimal.class,
		java.lang.String.class,
		java.lang.String.class,
		java.lang.Short.class
	};
	
	static {
		initAttribMap();
		notNulls = new BitSet(attribNames.length);
		// The four pkNames columns, bits 0, 1, 3 and 4, are non-null; ISOWNER and PRF_DEFAUL may
		// be null.
		notNulls.set(USR_ID);
		notNulls.set(ROLE_ID);
		notNulls.set(ROLE_CTXT);
		notNulls.set(USR_CTXT);
	}
}
