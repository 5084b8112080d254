/*
 * Maps one row of a nine-column table onto a transport object whose values sit in the positional
 * Object array attrib inherited from AbstractTransport. The static metadata is built once when the
 * class loads: column names, the Java class of each column, a name-to-index map, a not-null bitset
 * and an empty primary-key list. The instance getters return those shared statics. The typed
 * setters and getters pass each column's index constant to the inherited set and get, so the
 * constants, attribNames and attribClass must all list the columns in the same order.
 */
package mx.com.tornetro.test;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.BitSet;
import java.util.HashMap;

import mx.com.tornetro.transport.AbstractTransport;

public class PRUEBA_TRANSPTransport extends AbstractTransport {

	// CONSTANT NAMES
	public final static int ENTERO = 0;
	/**
	 * Each constant is a slot index into attrib, attribNames and attribClass; renumbering one
	 * means reordering all three.
	 */
	public final static int CADENA = 1;
	public final static int VARCADENA = 2;
	public final static int LONGVARCADENA = 3;
	public final static int FECHA = 4;
	public final static int NUMERICO = 5;
	public final static int NUMERICPEQUE = 6;
	public final static int ARCHIVO = 7;
	public final static int FECHA_HORA = 8;

	// metaData
	public static String[] attribNames = { 
		"ENTERO",
		"CADENA",
		"VARCADENA",
		"LONGVARCADENA",
		"FECHA",
		"NUMERICO",
		"NUMERICPEQUE",
		"ARCHIVO",
		"FECHA_HORA"};

	/**
	 * Empty array: no column of this table is declared as part of a primary key.
	 */
	public static String[] pkNames = new String[0];

	/**
	 * Static fields initialize in textual order, so attribNames already holds its nine names when
	 * createAttribClass reads them to fill attribMap.
	 */
	public static Class[] attribClass = createAttribClass();
	public final static String tableName = "PRUEBA_TRANSP";
	/**
	 * attribMap and notNulls have no initializer. One here would run after the attribClass line
	 * and replace what createAttribClass stored.
	 */
	public static HashMap attribMap;
	public static BitSet notNulls;

	public PRUEBA_TRANSPTransport() {
		// One slot per column index 0 to 8; the size must match attribNames.length.
		this.attrib = new Object[9];
	}

	public String[] getAttribNamesArray() {
		return PRUEBA_TRANSPTransport.attribNames;
	}

	public Class[] getAttribClassArray() {
		return PRUEBA_TRANSPTransport.attribClass;
	}

	public String[] getPkNamesArray() {
		return PRUEBA_TRANSPTransport.pkNames;
	}

	public HashMap getAttribMap() {
		return PRUEBA_TRANSPTransport.attribMap;
	}

	public String getTableName() {
		return PRUEBA_TRANSPTransport.tableName;
	}

	public BitSet getNotNulls() {
		return PRUEBA_TRANSPTransport.notNulls;
	}
	
	/**
	 * Builds the class table by column index.
	 */
	private static Class[] createAttribClass() {
		Class refs[] = new Class[9];
		refs[ENTERO] = Integer.class;
		refs[CADENA] = String.class;
		refs[VARCADENA] = String.class;
		refs[LONGVARCADENA] = String.class;
		refs[FECHA] = Date.class;
		refs[NUMERICO] = BigDecimal.class;
		refs[NUMERICPEQUE] = Short.class;
		refs[ARCHIVO] = byte[].class;
		refs[FECHA_HORA] = Timestamp.class;

		// Maps each column name to its boxed index, e.g. "NUMERICO" to 5, so a slot can be found
		// by name.
		attribMap = new HashMap();
		for (int i = 0; i < attribNames.length; i++) {
			attribMap.put(attribNames[i], new Integer(i));
		}

		// All nine bits start clear, so no column is flagged as not-null.
		notNulls = new  BitSet(9);

		return refs;
	}

	/* LLENADOR DE CAMPOS */
	public void setENTERO(Integer _ENTERO) {set(PRUEBA_TRANSPTransport.ENTERO, _ENTERO);}
	/**
	 * The cast assumes the slot holds an Integer or null; each getter below relies on the same
	 * pairing of index and class as attribClass.
	 */
	public Integer getENTERO() {return (Integer)get(PRUEBA_TRANSPTransport.ENTERO);}

	public void setCADENA(String _CADENA) {set(PRUEBA_TRANSPTransport.CADENA, _CADENA);}
	public String getCADENA() {return (String)get(PRUEBA_TRANSPTransport.CADENA);}

	public void setVARCADENA(String _VARCADENA) {set(PRUEBA_TRANSPTransport.VARCADENA, _VARCADENA);}
	public String getVARCADENA() {return (String)get(PRUEBA_TRANSPTransport.VARCADENA);}

	public void setLONGVARCADENA(String _LONGVARCADENA) {set(PRUEBA_TRANSPTransport.LONGVARCADENA, _LONGVARCADENA);}
	public String getLONGVARCADENA() {return (String)get(PRUEBA_TRANSPTransport.LONGVARCADENA);}

	public void setFECHA(Date _FECHA) {set(PRUEBA_TRANSPTransport.FECHA, _FECHA);}
	public Date getFECHA() {return (Date)get(PRUEBA_TRANSPTransport.FECHA);}

	public void setNUMERICO(BigDecimal _NUMERICO) {set(PRUEBA_TRANSPTransport.NUMERICO, _NUMERICO);}
	public BigDecimal getNUMERICO() {return (BigDecimal)get(PRUEBA_TRANSPTransport.NUMERICO);}

	public void setNUMERICPEQUE(Short _NUMERICPEQUE) {set(PRUEBA_TRANSPTransport.NUMERICPEQUE, _NUMERICPEQUE);}
	public Short getNUMERICPEQUE() {return (Short)get(PRUEBA_TRANSPTransport.NUMERICPEQUE);}

	public void setARCHIVO(byte[] _ARCHIVO) {set(PRUEBA_TRANSPTransport.ARCHIVO, _ARCHIVO);}
	/**
	 * Returns the stored array itself, as held in attrib.
	 */
	public byte[] getARCHIVO() {return (byte[])get(PRUEBA_TRANSPTransport.ARCHIVO);}

	public void setFECHA_HORA(Timestamp _FECHA_HORA) {set(PRUEBA_TRANSPTransport.FECHA_HORA, _FECHA_HORA);}
	public Timestamp getFECHA_HORA() {return (Timestamp)get(PRUEBA_TRANSPTransport.FECHA_HORA);}


}
