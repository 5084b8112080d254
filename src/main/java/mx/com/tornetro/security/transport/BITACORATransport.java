/*
 * Holds one row of the BITACORA table as a positional array of six values, using the same static
 * name, type, key and not-null metadata scheme as APLICACIONTransport. The key is the pair USR_ID
 * and BIT_DATE, both flagged not-null in the static block, so rows are told apart by user and
 * timestamp together. Only BIT_DATE has a text conversion; the remaining columns have plain typed
 * accessors.
 */
package mx.com.tornetro.security.transport;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.BitSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.transport.AbstractTransport;

public class BITACORATransport extends AbstractTransport {


	public static final int USR_ID=0;
	public static final int BIT_DATE=1;
	public static final int BIT_DESC=2;
	public static final int BIT_REST=3;
	public static final int BIT_LEVEL=4;
	public static final int BIT_GRANT=5;

	public static String[] attribNames = new String[] {
	"USR_ID",
	"BIT_DATE",
	"BIT_DESC",
	"BIT_REST",
	"BIT_LEVEL",
	"BIT_GRANT",
	};
	/**
	 * Two-column key; changeSchema renames both entries in place, matching each by its old name.
	 */
	public static String[] pkNames = new String[] {
	"USR_ID",
	"BIT_DATE",
	};
	/**
	 * BIT_GRANT is the one column that is neither text nor a date and is stored as a Short.
	 */
	public static Class[] attribClass = new Class[] {
	String.class,
	Timestamp.class,
	String.class,
	String.class,
	String.class,
	Short.class,
	};
	private static String tableName = "BITACORA";

	public static HashMap attribMap;
	public static BitSet notNulls;
	static {
		initAttribMap();
		notNulls = new BitSet(attribNames.length);
		// Both key columns are required; the other four may be null.
		notNulls.set(USR_ID);
		notNulls.set(BIT_DATE);
			}

	private static void initAttribMap() {
		attribMap = new HashMap();
		for(int i = 0; i < attribNames.length; i++) {
			attribMap.put(attribNames[i], new Integer(i));
		}
	}

	/**
	 * Must receive exactly six names in column order; old2new is built before attribNames is
	 * replaced because pkNames still holds the old names.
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
		initAttribMap();
		tableName = newTableName;
	}

	public BITACORATransport() {
		attrib = new Object[attribNames.length];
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
		set(USR_ID, _USR_ID );
	}
	public String getUSR_ID() {
		return (String) get(USR_ID );
	}
	public void setBIT_DATE(Timestamp _BIT_DATE) {
		set(BIT_DATE, _BIT_DATE );
	}
	public Timestamp getBIT_DATE() {
		return (Timestamp) get(BIT_DATE );
	}
	/**
	 * Blank text clears this key column; otherwise the inherited timeStampFormatter parses it, and
	 * a ParseException leaves the stored value unchanged because set runs only after parsing
	 * succeeds.
	 */
	public void setBIT_DATEAsString(String _BIT_DATE) throws ParseException {
		if (_BIT_DATE == null  || _BIT_DATE.trim().length() == 0) {
			set(BIT_DATE, null);
		}
		else {
			Date date = timeStampFormatter.parse(_BIT_DATE);
			Timestamp timeStamp = new Timestamp(date.getTime());
			set(BIT_DATE, timeStamp);
		}
	}
	public String getBIT_DATEAsString() {
		Timestamp timeStamp = (Timestamp) get(BIT_DATE );
		if (timeStamp == null)
			return null;
		Date date = new Date(timeStamp.getTime());
		return timeStampFormatter.format(date);
	}
	public void setBIT_DESC(String _BIT_DESC) {
		set(BIT_DESC, _BIT_DESC );
	}
	public String getBIT_DESC() {
		return (String) get(BIT_DESC );
	}
	public void setBIT_REST(String _BIT_REST) {
		set(BIT_REST, _BIT_REST );
	}
	public String getBIT_REST() {
		return (String) get(BIT_REST );
	}
	public void setBIT_LEVEL(String _BIT_LEVEL) {
		set(BIT_LEVEL, _BIT_LEVEL );
	}
	public String getBIT_LEVEL() {
		return (String) get(BIT_LEVEL );
	}
	/**
	 * No text variant exists for this column, so callers must supply a Short.
	 */
	public void setBIT_GRANT(Short _BIT_GRANT) {
		set(BIT_GRANT, _BIT_GRANT );
	}
	public Short getBIT_GRANT() {
		return (Short) get(BIT_GRANT );
	}
}
