/*
 * Holds one row of the RESTRICT table in three String slots, REST_ID, RESTRICT and REST_DESC,
 * indexed by the int constants. The schema data is static and shared by every instance. REST_ID is
 * the only key and the only column flagged non-null.
 */
package mx.com.tornetro.security.transport;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.transport.AbstractTransport;

public class RESTRICTTransport extends AbstractTransport {

	public static final int REST_ID = 0;
	public static final int RESTRICT = 1;
	public static final int REST_DESC = 2;

	public static String[] attribNames = { "REST_ID", "RESTRICT", "REST_DESC" };
	public static String[] pkNames = { "REST_ID" };
	/**
	 * All three columns are String, so no text conversion accessors are needed.
	 */
	public static Class[] attribClass = { String.class, String.class, String.class };
	private static String tableName = "RESTRICT";

	public static HashMap attribMap;
	private static void initAttribMap() {
		attribMap = new HashMap();
		for (int i = 0; i < attribNames.length; i++) {
			attribMap.put(attribNames[i], new Integer(i));
		}
	}
	public static BitSet notNulls;
	/**
	 * Renames by position. The new array must hold exactly three names, or
	 * IllegalArgumentException is thrown before any state changes.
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
		// Sized to the three columns, with bit 0 marking REST_ID as required.
		notNulls = new BitSet(3);
		notNulls.set(REST_ID);
	}

	public RESTRICTTransport() {
		// The slot count must equal attribNames.length, because the constants index into this
		// array.
		attrib = new Object[3];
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

	
	public void setREST_ID(String _REST_ID) {
		set(REST_ID, _REST_ID);
	}
	public String getREST_ID() {
		return (String) get(REST_ID);
	}

	
	public void setRESTRICT(String _RESTRICT) {
		set(RESTRICT, _RESTRICT);
	}
	public String getRESTRICT() {
		return (String) get(RESTRICT);
	}

	
	public void setREST_DESC(String _REST_DESC) {
		set(REST_DESC, _REST_DESC);
	}
	public String getREST_DESC() {
		return (String) get(REST_DESC);
	}

}
