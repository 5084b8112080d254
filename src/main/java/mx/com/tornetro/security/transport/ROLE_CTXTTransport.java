/*
 * Holds one two-column String row, ROLECTX_ID and RCTX_DESC, in the inherited attrib array,
 * addressed by the index constants. The table name, column names, pkNames, the name-to-index map
 * and notNulls are static, so every instance shares one schema. changeSchema swaps the names for
 * all instances at once.
 */
package mx.com.tornetro.security.transport;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.transport.AbstractTransport;

/**
 * ROLE_CTXT transport class
 */
public class ROLE_CTXTTransport extends AbstractTransport {

	public ROLE_CTXTTransport() {
		// Two slots, one for ROLECTX_ID (0) and one for RCTX_DESC (1).
		attrib = new Object[2];
	}
	
	private static String         tableName = "ROLE_CTXT";
	public static HashMap         attribMap;
	public static BitSet          notNulls;
	
	private static void initAttribMap() {
		attribMap = new HashMap();
		for(int i = 0; i < attribNames.length; i++) {
			attribMap.put(attribNames[i], new Integer(i));
		}
	}
	
	public static void changeSchema(String newTableName, String[] newAttribNames) {
		
		// A rename may not change the column count, because the index constants and the attrib
		// size are fixed at two.
		if(newAttribNames.length != attribNames.length) {
			throw new IllegalArgumentException("El tama\u00c3\u00b1o de newAttribNames debe ser igual al attribNames.length");
		}
		
		Map old2new = new HashMap();
		for(int i = 0; i < attribNames.length; i++) {
			old2new.put(attribNames[i], newAttribNames[i]);
		}

		attribNames = newAttribNames;
		
		for(int i = 0; i < pkNames.length; i++) {
			// pkNames is rewritten in place, so any array already returned by getPkNamesArray also
			// shows the new names.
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

	public void setROLECTX_ID(String _ROLECTX_ID) {
		set(ROLECTX_ID, _ROLECTX_ID);
	}

	public String getROLECTX_ID() {
		return (String)get(ROLECTX_ID);
	}

	public void setRCTX_DESC(String _RCTX_DESC) {
		set(RCTX_DESC, _RCTX_DESC);
	}

	public String getRCTX_DESC() {
		return (String)get(RCTX_DESC);
	}

	public static final int ROLECTX_ID = 0;
	public static final int RCTX_DESC = 1;

	public static String[] attribNames = { "ROLECTX_ID", "RCTX_DESC" };	
	public static String[] pkNames = { "ROLECTX_ID" };
	
	public static Class [] attribClass = new Class[] {
		java.lang.String.class,
		java.lang.String.class
	};	

	static {
		// Only ROLECTX_ID, bit 0, is flagged non-null; RCTX_DESC may stay null.
		initAttribMap();
		notNulls = new BitSet(attribNames.length);
		notNulls.set(ROLECTX_ID);
	}
}
