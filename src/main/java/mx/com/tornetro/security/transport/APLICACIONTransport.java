/*
 * Holds one row of the APLICACION table as a positional array of sixteen values, with typed
 * getters and setters for each column. Each column constant is an index into attrib, attribNames,
 * attribClass and attribMap, so the four stay aligned by position. The static arrays, map and
 * not-null set are shared by all instances and handed to the base class through the accessor
 * overrides. changeSchema renames the table and columns for every instance at once. Numeric and
 * timestamp columns also get AsString variants that convert text through BigDecimal or the
 * inherited timeStampFormatter.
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

public class APLICACIONTransport extends AbstractTransport {


	/**
	 * Column positions; each value must match the column's place in attribNames and attribClass,
	 * since all three are read by the same index.
	 */
	public static final int APL_CVE=0;
	public static final int SEC_CVE=1;
	public static final int APL_TITULO=2;
	public static final int APL_DESC=3;
	public static final int APL_URL=4;
	public static final int APL_FCAP=5;
	public static final int APL_FVIG=6;
	public static final int APL_HOME=7;
	public static final int APL_EDO=8;
	public static final int APL_MODO=9;
	public static final int APL_LEFT=10;
	public static final int APL_TOP=11;
	public static final int APL_HEIGHT=12;
	public static final int APL_WIDTH=13;
	public static final int IMAGEN=14;
	public static final int APL_ICONO=15;

	/**
	 * Column names in index order; changeSchema replaces the whole array, so a reference kept from
	 * before a rename still holds the old names.
	 */
	public static String[] attribNames = new String[] {
	"APL_CVE",
	"SEC_CVE",
	"APL_TITULO",
	"APL_DESC",
	"APL_URL",
	"APL_FCAP",
	"APL_FVIG",
	"APL_HOME",
	"APL_EDO",
	"APL_MODO",
	"APL_LEFT",
	"APL_TOP",
	"APL_HEIGHT",
	"APL_WIDTH",
	"IMAGEN",
	"APL_ICONO",
	};
	/**
	 * Primary key column names; changeSchema rewrites its entries in place to the new names.
	 */
	public static String[] pkNames = new String[] {
	"APL_CVE",
	};
	/**
	 * Java type of each column by index, for example attribClass[APL_FCAP] is Timestamp and
	 * attribClass[IMAGEN] is byte[]; changeSchema leaves it unchanged because renaming keeps
	 * positions.
	 */
	public static Class[] attribClass = new Class[] {
	BigDecimal.class,
	BigDecimal.class,
	String.class,
	String.class,
	String.class,
	Timestamp.class,
	Timestamp.class,
	BigDecimal.class,
	BigDecimal.class,
	BigDecimal.class,
	BigDecimal.class,
	BigDecimal.class,
	BigDecimal.class,
	BigDecimal.class,
	byte[].class,
	String.class,
	};
	private static String tableName = "APLICACION";

	/**
	 * Maps each column name to its Integer index; rebuilt whenever the names change.
	 */
	public static HashMap attribMap;
	public static BitSet notNulls;
	static {
		// Static fields above are initialized first in textual order, so attribNames is populated
		// before the map is built; only APL_CVE, the key column, is flagged not-null.
		initAttribMap();
		notNulls = new BitSet(attribNames.length);
		notNulls.set(APL_CVE);
			}

	/**
	 * Builds a fresh map rather than clearing the old one, so names dropped by a rename do not
	 * linger; with duplicate names the later index wins.
	 */
	private static void initAttribMap() {
		attribMap = new HashMap();
		for(int i = 0; i < attribNames.length; i++) {
			attribMap.put(attribNames[i], new Integer(i));
		}
	}

	/**
	 * Renames the table and every column while keeping positions, and throws before changing
	 * anything if the name count differs. old2new must be built before attribNames is replaced
	 * because it is keyed by the old names; a key name absent from the old list maps to null.
	 * Example: with newAttribNames[0] = "ID", pkNames becomes {"ID"} and attribMap gets "ID" -> 0.
	 */
	public static void changeSchema(String newTableName, String[] newAttribNames) {
		if(newAttribNames.length != attribNames.length)
			throw new IllegalArgumentException("El tama\u00c3\u00b1o de newAttribNames debe ser igual al attribNames.length");
		Map old2new = new HashMap();
		for(int i = 0; i < attribNames.length; i++)
			old2new.put(attribNames[i], newAttribNames[i]);
		attribNames = newAttribNames;
		for(int i = 0; i < pkNames.length; i++)
			pkNames[i] = (String)old2new.get(pkNames[i]);
		// Must follow the assignment of attribNames so the map is keyed by the new names.
		initAttribMap();
		tableName = newTableName;
	}

	/**
	 * Sizes the value array from the current column count; every slot starts null.
	 */
	public APLICACIONTransport() {
		attrib = new Object[attribNames.length];
	}

	/**
	 * These overrides return the shared static objects themselves, so a change made through one
	 * affects every instance.
	 */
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


	public void setAPL_CVE(BigDecimal _APL_CVE) {
		set(APL_CVE, _APL_CVE );
	}
	public BigDecimal getAPL_CVE() {
		return (BigDecimal) get(APL_CVE );
	}
	/**
	 * Blank or whitespace-only text clears the column. Other text goes to new BigDecimal
	 * untrimmed, so "12" stores 12 but " 12 " throws NumberFormatException, because only the
	 * emptiness check trims.
	 */
	public void setAPL_CVEAsString(String _APL_CVE) {
		if (_APL_CVE == null  || _APL_CVE.trim().length() == 0) {
			set(APL_CVE, null);
		}
		else {
			set(APL_CVE, new BigDecimal(_APL_CVE));
		}
	}
	/**
	 * Uses BigDecimal.toString, which can give scientific notation; a value built from "1E+3"
	 * comes back as "1E+3".
	 */
	public String getAPL_CVEAsString() {
		Object val = get(APL_CVE );
		if (val == null)
			return null;
		return val.toString();
	}
	public void setSEC_CVE(BigDecimal _SEC_CVE) {
		set(SEC_CVE, _SEC_CVE );
	}
	public BigDecimal getSEC_CVE() {
		return (BigDecimal) get(SEC_CVE );
	}
	/**
	 * Same blank-to-null and untrimmed parse rules as setAPL_CVEAsString.
	 */
	public void setSEC_CVEAsString(String _SEC_CVE) {
		if (_SEC_CVE == null  || _SEC_CVE.trim().length() == 0) {
			set(SEC_CVE, null);
		}
		else {
			set(SEC_CVE, new BigDecimal(_SEC_CVE));
		}
	}
	public String getSEC_CVEAsString() {
		Object val = get(SEC_CVE );
		if (val == null)
			return null;
		return val.toString();
	}
	public void setAPL_TITULO(String _APL_TITULO) {
		set(APL_TITULO, _APL_TITULO );
	}
	public String getAPL_TITULO() {
		return (String) get(APL_TITULO );
	}
	public void setAPL_DESC(String _APL_DESC) {
		set(APL_DESC, _APL_DESC );
	}
	public String getAPL_DESC() {
		return (String) get(APL_DESC );
	}
	public void setAPL_URL(String _APL_URL) {
		set(APL_URL, _APL_URL );
	}
	public String getAPL_URL() {
		return (String) get(APL_URL );
	}
	public void setAPL_FCAP(Timestamp _APL_FCAP) {
		set(APL_FCAP, _APL_FCAP );
	}
	public Timestamp getAPL_FCAP() {
		return (Timestamp) get(APL_FCAP );
	}
	/**
	 * Blank text clears the column; otherwise the inherited timeStampFormatter parses it and a
	 * ParseException reaches the caller with the stored value unchanged. The Timestamp keeps only
	 * the milliseconds from Date.getTime.
	 */
	public void setAPL_FCAPAsString(String _APL_FCAP) throws ParseException {
		if (_APL_FCAP == null  || _APL_FCAP.trim().length() == 0) {
			set(APL_FCAP, null);
		}
		else {
			Date date = timeStampFormatter.parse(_APL_FCAP);
			Timestamp timeStamp = new Timestamp(date.getTime());
			set(APL_FCAP, timeStamp);
		}
	}
	/**
	 * Formats through a Date built from milliseconds, so nanoseconds below the millisecond are not
	 * represented; returns null when the column is null.
	 */
	public String getAPL_FCAPAsString() {
		Timestamp timeStamp = (Timestamp) get(APL_FCAP );
		if (timeStamp == null)
			return null;
		Date date = new Date(timeStamp.getTime());
		return timeStampFormatter.format(date);
	}
	public void setAPL_FVIG(Timestamp _APL_FVIG) {
		set(APL_FVIG, _APL_FVIG );
	}
	public Timestamp getAPL_FVIG() {
		return (Timestamp) get(APL_FVIG );
	}
	/**
	 * Same blank handling and parse path as setAPL_FCAPAsString.
	 */
	public void setAPL_FVIGAsString(String _APL_FVIG) throws ParseException {
		if (_APL_FVIG == null  || _APL_FVIG.trim().length() == 0) {
			set(APL_FVIG, null);
		}
		else {
			Date date = timeStampFormatter.parse(_APL_FVIG);
			Timestamp timeStamp = new Timestamp(date.getTime());
			set(APL_FVIG, timeStamp);
		}
	}
	public String getAPL_FVIGAsString() {
		Timestamp timeStamp = (Timestamp) get(APL_FVIG );
		if (timeStamp == null)
			return null;
		Date date = new Date(timeStamp.getTime());
		return timeStampFormatter.format(date);
	}
	public void setAPL_HOME(BigDecimal _APL_HOME) {
		set(APL_HOME, _APL_HOME );
	}
	public BigDecimal getAPL_HOME() {
		return (BigDecimal) get(APL_HOME );
	}
	/**
	 * The numeric columns from here through APL_WIDTH all follow the APL_CVE text conversion
	 * rules.
	 */
	public void setAPL_HOMEAsString(String _APL_HOME) {
		if (_APL_HOME == null  || _APL_HOME.trim().length() == 0) {
			set(APL_HOME, null);
		}
		else {
			set(APL_HOME, new BigDecimal(_APL_HOME));
		}
	}
	public String getAPL_HOMEAsString() {
		Object val = get(APL_HOME );
		if (val == null)
			return null;
		return val.toString();
	}
	public void setAPL_EDO(BigDecimal _APL_EDO) {
		set(APL_EDO, _APL_EDO );
	}
	public BigDecimal getAPL_EDO() {
		return (BigDecimal) get(APL_EDO );
	}
	public void setAPL_EDOAsString(String _APL_EDO) {
		if (_APL_EDO == null  || _APL_EDO.trim().length() == 0) {
			set(APL_EDO, null);
		}
		else {
			set(APL_EDO, new BigDecimal(_APL_EDO));
		}
	}
	public String getAPL_EDOAsString() {
		Object val = get(APL_EDO );
		if (val == null)
			return null;
		return val.toString();
	}
	public void setAPL_MODO(BigDecimal _APL_MODO) {
		set(APL_MODO, _APL_MODO );
	}
	public BigDecimal getAPL_MODO() {
		return (BigDecimal) get(APL_MODO );
	}
	public void setAPL_MODOAsString(String _APL_MODO) {
		if (_APL_MODO == null  || _APL_MODO.trim().length() == 0) {
			set(APL_MODO, null);
		}
		else {
			set(APL_MODO, new BigDecimal(_APL_MODO));
		}
	}
	public String getAPL_MODOAsString() {
		Object val = get(APL_MODO );
		if (val == null)
			return null;
		return val.toString();
	}
	public void setAPL_LEFT(BigDecimal _APL_LEFT) {
		set(APL_LEFT, _APL_LEFT );
	}
	public BigDecimal getAPL_LEFT() {
		return (BigDecimal) get(APL_LEFT );
	}
	public void setAPL_LEFTAsString(String _APL_LEFT) {
		if (_APL_LEFT == null  || _APL_LEFT.trim().length() == 0) {
			set(APL_LEFT, null);
		}
		else {
			set(APL_LEFT, new BigDecimal(_APL_LEFT));
		}
	}
	public String getAPL_LEFTAsString() {
		Object val = get(APL_LEFT );
		if (val == null)
			return null;
		return val.toString();
	}
	public void setAPL_TOP(BigDecimal _APL_TOP) {
		set(APL_TOP, _APL_TOP );
	}
	public BigDecimal getAPL_TOP() {
		return (BigDecimal) get(APL_TOP );
	}
	public void setAPL_TOPAsString(String _APL_TOP) {
		if (_APL_TOP == null  || _APL_TOP.trim().length() == 0) {
			set(APL_TOP, null);
		}
		else {
			set(APL_TOP, new BigDecimal(_APL_TOP));
		}
	}
	public String getAPL_TOPAsString() {
		Object val = get(APL_TOP );
		if (val == null)
			return null;
		return val.toString();
	}
	public void setAPL_HEIGHT(BigDecimal _APL_HEIGHT) {
		set(APL_HEIGHT, _APL_HEIGHT );
	}
	public BigDecimal getAPL_HEIGHT() {
		return (BigDecimal) get(APL_HEIGHT );
	}
	public void setAPL_HEIGHTAsString(String _APL_HEIGHT) {
		if (_APL_HEIGHT == null  || _APL_HEIGHT.trim().length() == 0) {
			set(APL_HEIGHT, null);
		}
		else {
			set(APL_HEIGHT, new BigDecimal(_APL_HEIGHT));
		}
	}
	public String getAPL_HEIGHTAsString() {
		Object val = get(APL_HEIGHT );
		if (val == null)
			return null;
		return val.toString();
	}
	public void setAPL_WIDTH(BigDecimal _APL_WIDTH) {
		set(APL_WIDTH, _APL_WIDTH );
	}
	public BigDecimal getAPL_WIDTH() {
		return (BigDecimal) get(APL_WIDTH );
	}
	public void setAPL_WIDTHAsString(String _APL_WIDTH) {
		if (_APL_WIDTH == null  || _APL_WIDTH.trim().length() == 0) {
			set(APL_WIDTH, null);
		}
		else {
			set(APL_WIDTH, new BigDecimal(_APL_WIDTH));
		}
	}
	public String getAPL_WIDTHAsString() {
		Object val = get(APL_WIDTH );
		if (val == null)
			return null;
		return val.toString();
	}
	/**
	 * IMAGEN and APL_ICONO have no text conversions; the byte array reference is passed to set as
	 * is.
	 */
	public void setIMAGEN(byte[] _IMAGEN) {
		set(IMAGEN, _IMAGEN );
	}
	public byte[] getIMAGEN() {
		return (byte[]) get(IMAGEN );
	}
	public void setAPL_ICONO(String _APL_ICONO) {
		set(APL_ICONO, _APL_ICONO );
	}
	public String getAPL_ICONO() {
		return (String) get(APL_ICONO );
	}
}
