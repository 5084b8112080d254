/*
 * Holds one row of the PERMISSION table in four slots indexed by the int constants. The schema
 * lives in static arrays shared by all instances and reaches the base class through the overridden
 * getters. The key spans the first three columns, and all three are required. changeSchema renames
 * columns by position and rewrites the key names to match.
 */
package mx.com.tornetro.security.transport;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.transport.AbstractTransport;

public class PERMISSIONTransport extends AbstractTransport {

	public static final int ROLE_ID = 0;
	public static final int ROLE_CTXT = 1;
	public static final int PERMISSION = 2;
	public static final int PER_GIVE = 3;

	public static String[] attribNames = { "ROLE_ID", "ROLE_CTXT", "PERMISSION", "PER_GIVE" };
	/**
	 * Composite key made of ROLE_ID, ROLE_CTXT and PERMISSION together, in that order.
	 */
	public static String[] pkNames = { "ROLE_ID", "ROLE_CTXT", "PERMISSION" };
	public static Class[] attribClass = { String.class, String.class, String.class, Integer.class };
	private static String tableName = "PERMISSION";

	public static HashMap attribMap;
	private static void initAttribMap() {
		attribMap = new HashMap();
		for (int i = 0; i < attribNames.length; i++) {
			attribMap.put(attribNames[i], new Integer(i));
		}
	}
	public static BitSet notNulls;
	/**
	 * Renames by position, as in the other transports. All three key names are translated through
	 * old2new before attribMap is rebuilt.
	 */
	public static void changeSchema(String newTableName, String[] newAttribNames) {
		if (newAttribNames.length != attribNames.length) {
			throw new IllegalArgumentException("El tama\u00c3\u00b1o de newAttribNames debe ser igual al attribNames.length");
		}

		Map old2new = new HashMap();

		for (int i = 0; i < attribNames.length; i++) {
			old2new.put(attribNames[i], newAttribNames[i]);
		}

		attribNames = newAttribNames;

		for (int i = 0; i < pkNames.length; i++) {
			pkNames[i] = (String) old2new.get(pkNames[i]);
		}
		initAttribMap();
		tableName = newTableName;
	}

	static {
		initAttribMap();
		// Each key column is marked non-null, which leaves PER_GIVE (index 3) as the only optional
		// column.
		notNulls = new BitSet(4);
		notNulls.set(ROLE_ID);
		notNulls.set(ROLE_CTXT);
		notNulls.set(PERMISSION);
	}

	public PERMISSIONTransport() {
		attrib = new Object[4];
	}

	@Override
    public String[] getAttribNamesArray() {
		return attribNames;
	}

	@Override
    public Class[] getAttribClassArray() {
		return attribClass;
	}

	@Override
    public String[] getPkNamesArray() {
		return pkNames;
	}

	public HashMap getAttribMap() {
		return attribMap;
	}

	@Override
    public String getTableName() {
		return tableName;
	}

	@Override
    public BitSet getNotNulls() {
		return notNulls;
	}

	
	public void setROLE_ID(String _ROLE_ID) {
		set(ROLE_ID, _ROLE_ID);
	}
	public String getROLE_ID() {
		return (String) get(ROLE_ID);
	}

	
	public void setROLE_CTXT(String _ROLE_CTXT) {
		set(ROLE_CTXT, _ROLE_CTXT);
	}
	public String getROLE_CTXT() {
		return (String) get(ROLE_CTXT);
	}

	
	public void setPERMISSION(String _PERMISSION) {
		set(PERMISSION, _PERMISSION);
	}
	public String getPERMISSION() {
		return (String) get(PERMISSION);
	}

	
	public void setPER_GIVE(Integer _PER_GIVE) {
		set(PER_GIVE, _PER_GIVE);
	}
	
	public Integer getPER_GIVE() {
		return (Integer) get(PER_GIVE);
	}
	/**
	 * Null or blank text stores null. Otherwise new Integer parses it, so "1" gives 1, while "1.0"
	 * or text outside the int range throws NumberFormatException.
	 */
	public void setPER_GIVEAsString(String _PER_GIVE) {
		if (_PER_GIVE == null || _PER_GIVE.trim().length() == 0) {
			set(PER_GIVE, null);
		} else {
			set(PER_GIVE, new Integer(_PER_GIVE));
		}
	}
	public String getPER_GIVEAsString() {
		Object val = get(PER_GIVE);
		if (val == null) {
			return null;
		}
		return val.toString();
	}

}
