/*
 * Describes a two-column String row, USRCTX_ID and UCTX_DESC, stored in the inherited attrib array
 * at indexes 0 and 1. The static table name, column names, pkNames, attribMap and notNulls make up
 * one schema for all instances. The static block fills attribMap and notNulls at class load, and
 * changeSchema later renames the table and columns in place.
 */
package mx.com.tornetro.security.transport;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.transport.AbstractTransport;

/**
 * USR_CTXT transport class
 */
public class USR_CTXTTransport extends AbstractTransport {

	public USR_CTXTTransport() {
		// Size two, matching USRCTX_ID and UCTX_DESC.
		attrib = new Object[2];
	}
	
	private static String         tableName = "USR_CTXT";
	public static HashMap         attribMap;
	public static BitSet          notNulls;
	
	private static void initAttribMap() {
		// Each call replaces attribMap with a fresh map; at load time it is {USRCTX_ID=0,
		// UCTX_DESC=1}.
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
		// Returns the shared static map itself, so a caller's put or remove changes name lookup
		// for every instance.
		return attribMap;
	}

	public String getTableName() {
		return tableName;
	}
	
	public BitSet getNotNulls() {
		return notNulls;
	}

	public void setUSRCTX_ID(String _USRCTX_ID) {
		set(USRCTX_ID, _USRCTX_ID);
	}

	public String getUSRCTX_ID() {
		return (String)get(USRCTX_ID);
	}

	public void setUCTX_DESC(String _UCTX_DESC) {
		set(UCTX_DESC, _UCTX_DESC);
	}

	public String getUCTX_DESC() {
		return (String)get(UCTX_DESC);
	}

	public static final int USRCTX_ID = 0;
	public static final int UCTX_DESC = 1;

	public static String[] attribNames = { "USRCTX_ID", "UCTX_DESC" };	
	public static String[] pkNames = { "USRCTX_ID" };	
	
	public static Class [] attribClass = new Class[] {
		java.lang.String.class,
		java.lang.String.class
	};	

	static {
		// Must stay below the attribNames initializer so that it reads a filled array. Only
		// USRCTX_ID is marked non-null.
		initAttribMap();
		notNulls = new BitSet(attribNames.length);
		notNulls.set(USRCTX_ID);
	}
}
