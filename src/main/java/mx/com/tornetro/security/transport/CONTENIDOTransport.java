/*
 * Holds one row of the CONTENIDO table as a 14-slot value array. Each int constant is both a
 * column's position in attribNames and attribClass and the slot index passed to the inherited get
 * and set. The schema arrays, attribMap, notNulls and tableName are static, so every instance
 * shares them, and the overridden getters hand them to the base class. changeSchema renames the
 * table and columns at run time but keeps their positions. Typed accessors cast the slot value,
 * and the AsString pairs convert to and from text, storing blank input as null.
 */
package mx.com.tornetro.security.transport;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.BitSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.transport.AbstractTransport;

public class CONTENIDOTransport extends AbstractTransport {

	/**
	 * Slot indexes run 0..13 in the same order as attribNames and attribClass, because all three
	 * are read with the same index.
	 */
	public static final int ID_TEMPLAT = 0;
	public static final int CON_CVE = 1;
	public static final int SEC_CVE = 2;
	public static final int CON_TITULO = 3;
	public static final int CON_RESUM = 4;
	public static final int CON_FVIG = 5;
	public static final int CON_FMOD = 6;
	public static final int CON_FCAP = 7;
	public static final int CON_EDO = 8;
	public static final int CON_TIPO = 9;
	public static final int CON_CONTA = 10;
	public static final int CON_ORDEN = 11;
	public static final int CON_URL = 12;
	public static final int CON_FINI = 13;

	public static String[] attribNames = { "ID_TEMPLAT", "CON_CVE", "SEC_CVE", "CON_TITULO", "CON_RESUM", "CON_FVIG",
			"CON_FMOD", "CON_FCAP", "CON_EDO", "CON_TIPO", "CON_CONTA", "CON_ORDEN", "CON_URL", "CON_FINI" };
	/**
	 * changeSchema rewrites this array in place, so anyone holding this reference sees the renamed
	 * key.
	 */
	public static String[] pkNames = { "CON_CVE" };
	/**
	 * Java type expected in each slot, by index: CON_EDO and CON_TIPO (8 and 9) are Short, and the
	 * date columns are Timestamp.
	 */
	public static Class[] attribClass = { BigDecimal.class, BigDecimal.class, BigDecimal.class, String.class, String.class,
			Timestamp.class, Timestamp.class, Timestamp.class, Short.class, Short.class, BigDecimal.class, BigDecimal.class,
			String.class, Timestamp.class };
	private static String tableName = "CONTENIDO";

	public static HashMap attribMap;
	/**
	 * Rebuilds the name-to-index lookup from the current attribNames, so "SEC_CVE" maps to 2. A
	 * fresh map replaces the old one, so a map fetched earlier through getAttribMap keeps the old
	 * names.
	 */
	private static void initAttribMap() {
		attribMap = new HashMap();
		for (int i = 0; i < attribNames.length; i++) {
			attribMap.put(attribNames[i], new Integer(i));
		}
	}
	public static BitSet notNulls;
	/**
	 * Renames by position: newAttribNames[i] replaces attribNames[i]. The state is static, so
	 * every instance sees the change.
	 */
	public static void changeSchema(String newTableName, String[] newAttribNames) {
		if (newAttribNames.length != attribNames.length) {
			throw new IllegalArgumentException("El tama\u00c3\u00b1o de newAttribNames debe ser igual al attribNames.length");
		}

		// This map must be built before attribNames is replaced, because key names are looked up
		// under their old names. For example, with newAttribNames[1] = "ID", pkNames becomes
		// {"ID"}.
		Map old2new = new HashMap();

		for (int i = 0; i < attribNames.length; i++) {
			old2new.put(attribNames[i], newAttribNames[i]);
		}

		// The caller's array itself becomes the schema, so later writes to that array show up here
		// as well.
		attribNames = newAttribNames;

		for (int i = 0; i < pkNames.length; i++) {
			pkNames[i] = (String) old2new.get(pkNames[i]);
		}
		// Must run after the reassignment so the lookup holds the new names. attribClass and
		// notNulls need no update because the indexes do not change.
		initAttribMap();
		tableName = newTableName;
	}

	static {
		initAttribMap();
		// Only CON_CVE, the key column, is marked as required.
		notNulls = new BitSet(14);
		notNulls.set(CON_CVE);
	}

	public CONTENIDOTransport() {
		// One slot per column, and each stays null until it is set.
		attrib = new Object[14];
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

	
	public void setID_TEMPLAT(BigDecimal _ID_TEMPLAT) {
		set(ID_TEMPLAT, _ID_TEMPLAT);
	}
	
	public BigDecimal getID_TEMPLAT() {
		return (BigDecimal) get(ID_TEMPLAT);
	}
	/**
	 * Null or blank text stores null. Other text is parsed untrimmed, so " 5" or "abc" makes
	 * BigDecimal throw NumberFormatException, and the slot keeps its previous value.
	 */
	public void setID_TEMPLATAsString(String _ID_TEMPLAT) {
		if (_ID_TEMPLAT == null || _ID_TEMPLAT.trim().length() == 0) {
			set(ID_TEMPLAT, null);
		} else {
			set(ID_TEMPLAT, new BigDecimal(_ID_TEMPLAT));
		}
	}
	/**
	 * Uses BigDecimal.toString, which can return exponent form: a value parsed from "1E+3" comes
	 * back as "1E+3".
	 */
	public String getID_TEMPLATAsString() {
		Object val = get(ID_TEMPLAT);
		if (val == null) {
			return null;
		}
		return val.toString();
	}

	
	public void setCON_CVE(BigDecimal _CON_CVE) {
		set(CON_CVE, _CON_CVE);
	}
	
	public BigDecimal getCON_CVE() {
		return (BigDecimal) get(CON_CVE);
	}
	public void setCON_CVEAsString(String _CON_CVE) {
		if (_CON_CVE == null || _CON_CVE.trim().length() == 0) {
			set(CON_CVE, null);
		} else {
			set(CON_CVE, new BigDecimal(_CON_CVE));
		}
	}
	public String getCON_CVEAsString() {
		Object val = get(CON_CVE);
		if (val == null) {
			return null;
		}
		return val.toString();
	}

	
	public void setSEC_CVE(BigDecimal _SEC_CVE) {
		set(SEC_CVE, _SEC_CVE);
	}
	
	public BigDecimal getSEC_CVE() {
		return (BigDecimal) get(SEC_CVE);
	}
	public void setSEC_CVEAsString(String _SEC_CVE) {
		if (_SEC_CVE == null || _SEC_CVE.trim().length() == 0) {
			set(SEC_CVE, null);
		} else {
			set(SEC_CVE, new BigDecimal(_SEC_CVE));
		}
	}
	public String getSEC_CVEAsString() {
		Object val = get(SEC_CVE);
		if (val == null) {
			return null;
		}
		return val.toString();
	}

	
	public void setCON_TITULO(String _CON_TITULO) {
		set(CON_TITULO, _CON_TITULO);
	}
	public String getCON_TITULO() {
		return (String) get(CON_TITULO);
	}

	
	public void setCON_RESUM(String _CON_RESUM) {
		set(CON_RESUM, _CON_RESUM);
	}
	public String getCON_RESUM() {
		return (String) get(CON_RESUM);
	}

	
	public void setCON_FVIG(Timestamp _CON_FVIG) {
		set(CON_FVIG, _CON_FVIG);
	}
	
	public Timestamp getCON_FVIG() {
		return (Timestamp) get(CON_FVIG);
	}
	/**
	 * Parses with the inherited timeStampFormatter and keeps the millisecond time. A
	 * ParseException is thrown before set runs, so the old value stays.
	 */
	public void setCON_FVIGAsString(String _CON_FVIG) throws ParseException {
		if (_CON_FVIG == null || _CON_FVIG.trim().length() == 0) {
			set(CON_FVIG, null);
		} else {
			Date date = timeStampFormatter.parse(_CON_FVIG);
			Timestamp tStamp = new Timestamp(date.getTime());
			set(CON_FVIG, tStamp);
		}
	}
	/**
	 * Converts back to Date so the same formatter renders it, which keeps text round trips
	 * consistent with setCON_FVIGAsString.
	 */
	public String getCON_FVIGAsString() {
		Date date;
		Timestamp stamp = (Timestamp) get(CON_FVIG);
		if (stamp == null) {
			return null;
		}
		date = new Date(stamp.getTime());
		return timeStampFormatter.format(date);
	}

	
	public void setCON_FMOD(Timestamp _CON_FMOD) {
		set(CON_FMOD, _CON_FMOD);
	}
	
	public Timestamp getCON_FMOD() {
		return (Timestamp) get(CON_FMOD);
	}
	/**
	 * Same blank-to-null and parse rules as setCON_FVIGAsString.
	 */
	public void setCON_FMODAsString(String _CON_FMOD) throws ParseException {
		if (_CON_FMOD == null || _CON_FMOD.trim().length() == 0) {
			set(CON_FMOD, null);
		} else {
			Date date = timeStampFormatter.parse(_CON_FMOD);
			Timestamp tStamp = new Timestamp(date.getTime());
			set(CON_FMOD, tStamp);
		}
	}
	public String getCON_FMODAsString() {
		Date date;
		Timestamp stamp = (Timestamp) get(CON_FMOD);
		if (stamp == null) {
			return null;
		}
		date = new Date(stamp.getTime());
		return timeStampFormatter.format(date);
	}

	
	public void setCON_FCAP(Timestamp _CON_FCAP) {
		set(CON_FCAP, _CON_FCAP);
	}
	
	public Timestamp getCON_FCAP() {
		return (Timestamp) get(CON_FCAP);
	}
	/**
	 * Same blank-to-null and parse rules as setCON_FVIGAsString.
	 */
	public void setCON_FCAPAsString(String _CON_FCAP) throws ParseException {
		if (_CON_FCAP == null || _CON_FCAP.trim().length() == 0) {
			set(CON_FCAP, null);
		} else {
			Date date = timeStampFormatter.parse(_CON_FCAP);
			Timestamp tStamp = new Timestamp(date.getTime());
			set(CON_FCAP, tStamp);
		}
	}
	public String getCON_FCAPAsString() {
		Date date;
		Timestamp stamp = (Timestamp) get(CON_FCAP);
		if (stamp == null) {
			return null;
		}
		date = new Date(stamp.getTime());
		return timeStampFormatter.format(date);
	}

	
	/**
	 * CON_EDO and CON_TIPO have no text converters, so callers set Short values directly.
	 */
	public void setCON_EDO(Short _CON_EDO) {
		set(CON_EDO, _CON_EDO);
	}
	
	public Short getCON_EDO() {
		return (Short) get(CON_EDO);
	}

	
	public void setCON_TIPO(Short _CON_TIPO) {
		set(CON_TIPO, _CON_TIPO);
	}
	
	public Short getCON_TIPO() {
		return (Short) get(CON_TIPO);
	}

	
	public void setCON_CONTA(BigDecimal _CON_CONTA) {
		set(CON_CONTA, _CON_CONTA);
	}
	
	public BigDecimal getCON_CONTA() {
		return (BigDecimal) get(CON_CONTA);
	}
	/**
	 * Same blank-to-null rule and untrimmed BigDecimal parsing as the other numeric text setters.
	 */
	public void setCON_CONTAAsString(String _CON_CONTA) {
		if (_CON_CONTA == null || _CON_CONTA.trim().length() == 0) {
			set(CON_CONTA, null);
		} else {
			set(CON_CONTA, new BigDecimal(_CON_CONTA));
		}
	}
	public String getCON_CONTAAsString() {
		Object val = get(CON_CONTA);
		if (val == null) {
			return null;
		}
		return val.toString();
	}

	
	public void setCON_ORDEN(BigDecimal _CON_ORDEN) {
		set(CON_ORDEN, _CON_ORDEN);
	}
	
	public BigDecimal getCON_ORDEN() {
		return (BigDecimal) get(CON_ORDEN);
	}
	public void setCON_ORDENAsString(String _CON_ORDEN) {
		if (_CON_ORDEN == null || _CON_ORDEN.trim().length() == 0) {
			set(CON_ORDEN, null);
		} else {
			set(CON_ORDEN, new BigDecimal(_CON_ORDEN));
		}
	}
	public String getCON_ORDENAsString() {
		Object val = get(CON_ORDEN);
		if (val == null) {
			return null;
		}
		return val.toString();
	}

	
	public void setCON_URL(String _CON_URL) {
		set(CON_URL, _CON_URL);
	}
	public String getCON_URL() {
		return (String) get(CON_URL);
	}

	
	public void setCON_FINI(Timestamp _CON_FINI) {
		set(CON_FINI, _CON_FINI);
	}
	
	public Timestamp getCON_FINI() {
		return (Timestamp) get(CON_FINI);
	}
	/**
	 * Same as the other date setters: a ParseException leaves CON_FINI unchanged.
	 */
	public void setCON_FINIAsString(String _CON_FINI) throws ParseException {
		if (_CON_FINI == null || _CON_FINI.trim().length() == 0) {
			set(CON_FINI, null);
		} else {
			Date date = timeStampFormatter.parse(_CON_FINI);
			Timestamp tStamp = new Timestamp(date.getTime());
			set(CON_FINI, tStamp);
		}
	}
	public String getCON_FINIAsString() {
		Date date;
		Timestamp stamp = (Timestamp) get(CON_FINI);
		if (stamp == null) {
			return null;
		}
		date = new Date(stamp.getTime());
		return timeStampFormatter.format(date);
	}

}
