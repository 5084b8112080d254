/*
 * Holds one row of the CONTENIDO table as an array of twelve column values inherited from
 * AbstractTransport. Column positions, names, Java types, the name-to-position map and the
 * not-null set live in static fields shared by every instance. The typed accessors read and write
 * slots by position through the inherited get and set. changeSchema renames the table and its
 * columns for all instances at once, keeping positions and types unchanged.
 */
package mx.com.tornetro.migracion;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.BitSet;
import java.util.Date;
import java.util.HashMap;

import mx.com.tornetro.transport.AbstractTransport;

public class CONTENIDOTransport extends AbstractTransport  {
	/**
	 * Each constant is a slot index, and it must match the position of the same column in
	 * attribNames and attribClass.
	 */
	public static final int CONT_CVE = 0;
	public static final int SECC_CVE = 1;
	public static final int CONT_TITULO = 2;
	public static final int CONT_RESUM = 3;
	public static final int CONT_FCHAVIG = 4;
	public static final int CONT_FCHAMOD = 5;
	public static final int CONT_FCHACAP = 6;
	public static final int CONT_EDO = 7;
	public static final int CONT_TIPO = 8;
	public static final int CONT_CONTA = 9;
	public static final int CONT_ORDEN = 10;
	public static final int IS_PRIVATE = 11;

	public static String[] attribNames =	{
		"CONT_CVE",
		"SECC_CVE",
		"CONT_TITULO",
		"CONT_RESUM",
		"CONT_FCHAVIG",
		"CONT_FCHAMOD",
		"CONT_FCHACAP",
		"CONT_EDO",
		"CONT_TIPO",
		"CONT_CONTA",
		"CONT_ORDEN",
		"IS_PRIVATE",
		};
	/**
	 * Empty, so the table has no declared primary key columns.
	 */
	public static String[] pkNames =	{
		
		};
	/**
	 * Java type per slot, in the same order as attribNames; changeSchema never changes it.
	 */
	public static Class[] attribClass =	{
		java.lang.Integer.class,
		java.lang.Integer.class,
		java.lang.String.class,
		java.lang.String.class,
		java.sql.Timestamp.class,
		java.sql.Timestamp.class,
		java.sql.Timestamp.class,
		java.lang.Short.class,
		java.lang.Short.class,
		java.lang.Integer.class,
		java.lang.Integer.class,
		java.lang.Short.class,
		};
	private static String tableName = "CONTENIDO";
	/**
	 * Maps each current column name to its Integer slot, for example "CONT_TITULO" to 2.
	 */
	public static HashMap attribMap;
	/**
	 * Set bits are the slots that must not be null: CONT_CVE, CONT_TITULO, CONT_EDO and CONT_TIPO.
	 */
	public static BitSet notNulls;
	static{
		// Builds the map first; notNulls is sized from attribNames, which is already set at this
		// point.
		initAttribMap();
		notNulls = new BitSet(attribNames.length);
		notNulls.set(CONT_CVE);
		notNulls.set(CONT_TITULO);
		notNulls.set(CONT_EDO);
		notNulls.set(CONT_TIPO);
	}
	private static void initAttribMap(){
		attribMap = new HashMap(); 
		for(int i=0; i<attribNames.length; i++){
			attribMap.put(attribNames[i],new Integer(i));
		}
	}
	/**
	 * Changes the statics, so it affects instances that already exist as well as later ones.
	 */
	public static void changeSchema(String newTableName, String[] newAttribNames){
		
		// Names are matched by position, so the new array must have exactly one name per slot.
		if(newAttribNames.length != attribNames.length) throw new IllegalArgumentException("El tamaÃ±o de newAttribNames debe ser igual al attribNames.length");

		// Records old name to new name before attribNames is replaced, so pkNames can still be
		// translated.
		HashMap old2new = new HashMap();
		for(int i=0; i<attribNames.length; i++){
			old2new.put(attribNames[i], newAttribNames[i]);
		}
		attribNames = newAttribNames;

		// With the empty pkNames this loop does nothing.
		for(int i=0; i<pkNames.length; i++){
			pkNames[i] = (String)old2new.get(pkNames[i]);
		}
	
		// Rebuilds the lookup from the new names: after renaming slot 2 to "TITLE", "TITLE" maps
		// to 2 and "CONT_TITULO" is no longer found.
		initAttribMap();
		tableName = newTableName;
	}
	
	/**
	 * One slot per column, all starting as null.
	 */
	public CONTENIDOTransport(){
		attrib = new Object[attribNames.length];
	}
	
	/**
	 * Returns the shared static array itself, so a change made through it affects every instance.
	 */
	public String[] getAttribNamesArray(){
		return attribNames;
	}
	
	public Class[] getAttribClassArray(){
		return attribClass;
	}
	
	public String[] getPkNamesArray(){
		return pkNames;
	}
	
	public HashMap getAttribMap(){
		return attribMap;
	}
	
	public String getTableName(){
		return tableName;
	}
	
	public BitSet getNotNulls(){
		return notNulls;
	}
	
	public void setCONT_CVE(Integer _CONT_CVE){
		set(CONT_CVE,_CONT_CVE);
	}
	
	public Integer getCONT_CVE(){
		return (Integer)this.get(CONT_CVE);
	}
	
	/**
	 * Null or blank input clears the slot. Other text is parsed without trimming, so " 7" passes
	 * the blank check but makes new Integer throw NumberFormatException.
	 */
	public void setCONT_CVEAsString(String _CONT_CVE){
		if(_CONT_CVE == null || _CONT_CVE.trim().length() == 0){
			set(CONT_CVE, null);
		}else{
			set(CONT_CVE, new Integer(_CONT_CVE));
		}
		
	}
	
	public String getCONT_CVEAsString(){
		Object val = this.get(CONT_CVE);
		if( val == null) return null;
		return val.toString();
	}
	public void setSECC_CVE(Integer _SECC_CVE){
		set(SECC_CVE,_SECC_CVE);
	}
	
	public Integer getSECC_CVE(){
		return (Integer)this.get(SECC_CVE);
	}
	
	public void setSECC_CVEAsString(String _SECC_CVE){
		if(_SECC_CVE == null || _SECC_CVE.trim().length() == 0){
			set(SECC_CVE, null);
		}else{
			set(SECC_CVE, new Integer(_SECC_CVE));
		}
		
	}
	
	public String getSECC_CVEAsString(){
		Object val = this.get(SECC_CVE);
		if( val == null) return null;
		return val.toString();
	}
	public void setCONT_TITULO(String _CONT_TITULO){
		set(CONT_TITULO,_CONT_TITULO);
	}
	
	public String getCONT_TITULO(){
		return (String)this.get(CONT_TITULO);
	}
	
	public void setCONT_RESUM(String _CONT_RESUM){
		set(CONT_RESUM,_CONT_RESUM);
	}
	
	public String getCONT_RESUM(){
		return (String)this.get(CONT_RESUM);
	}
	
	public void setCONT_FCHAVIG(Timestamp _CONT_FCHAVIG){
		set(CONT_FCHAVIG,_CONT_FCHAVIG);
	}
	
	public Timestamp getCONT_FCHAVIG(){
		return (Timestamp)this.get(CONT_FCHAVIG);
	}
	
	/**
	 * Non-blank text is parsed with the inherited timeStampFormatter, and a ParseException reaches
	 * the caller with the slot left unchanged.
	 */
	public void setCONT_FCHAVIGAsString(String _CONT_FCHAVIG) throws ParseException{
		if(_CONT_FCHAVIG == null || _CONT_FCHAVIG.trim().length() == 0){
			set(CONT_FCHAVIG, null);
		}else{
			Date date = timeStampFormatter.parse(_CONT_FCHAVIG); 
			Timestamp stamp = new Timestamp(date.getTime());
			set(CONT_FCHAVIG, stamp);
		}
		
	}
	
	/**
	 * Formats the stored instant back with the same formatter, so the text round-trips through the
	 * setter.
	 */
	public String getCONT_FCHAVIGAsString(){
		Timestamp stamp = (Timestamp)this.get(CONT_FCHAVIG);
		if( stamp == null) return null;
		Date date = new Date(stamp.getTime());
		return timeStampFormatter.format(date);
	}
	public void setCONT_FCHAMOD(Timestamp _CONT_FCHAMOD){
		set(CONT_FCHAMOD,_CONT_FCHAMOD);
	}
	
	public Timestamp getCONT_FCHAMOD(){
		return (Timestamp)this.get(CONT_FCHAMOD);
	}
	
	public void setCONT_FCHAMODAsString(String _CONT_FCHAMOD) throws ParseException{
		if(_CONT_FCHAMOD == null || _CONT_FCHAMOD.trim().length() == 0){
			set(CONT_FCHAMOD, null);
		}else{
			Date date = timeStampFormatter.parse(_CONT_FCHAMOD); 
			Timestamp stamp = new Timestamp(date.getTime());
			set(CONT_FCHAMOD, stamp);
		}
		
	}
	
	public String getCONT_FCHAMODAsString(){
		Timestamp stamp = (Timestamp)this.get(CONT_FCHAMOD);
		if( stamp == null) return null;
		Date date = new Date(stamp.getTime());
		return timeStampFormatter.format(date);
	}
	public void setCONT_FCHACAP(Timestamp _CONT_FCHACAP){
		set(CONT_FCHACAP,_CONT_FCHACAP);
	}
	
	public Timestamp getCONT_FCHACAP(){
		return (Timestamp)this.get(CONT_FCHACAP);
	}
	
	public void setCONT_FCHACAPAsString(String _CONT_FCHACAP) throws ParseException{
		if(_CONT_FCHACAP == null || _CONT_FCHACAP.trim().length() == 0){
			set(CONT_FCHACAP, null);
		}else{
			Date date = timeStampFormatter.parse(_CONT_FCHACAP); 
			Timestamp stamp = new Timestamp(date.getTime());
			set(CONT_FCHACAP, stamp);
		}
		
	}
	
	public String getCONT_FCHACAPAsString(){
		Timestamp stamp = (Timestamp)this.get(CONT_FCHACAP);
		if( stamp == null) return null;
		Date date = new Date(stamp.getTime());
		return timeStampFormatter.format(date);
	}
	/**
	 * The Short columns have no text setter, so callers must supply Short values.
	 */
	public void setCONT_EDO(Short _CONT_EDO){
		set(CONT_EDO,_CONT_EDO);
	}
	
	public Short getCONT_EDO(){
		return (Short)this.get(CONT_EDO);
	}
	public void setCONT_TIPO(Short _CONT_TIPO){
		set(CONT_TIPO,_CONT_TIPO);
	}
	
	public Short getCONT_TIPO(){
		return (Short)this.get(CONT_TIPO);
	}
	public void setCONT_CONTA(Integer _CONT_CONTA){
		set(CONT_CONTA,_CONT_CONTA);
	}
	
	public Integer getCONT_CONTA(){
		return (Integer)this.get(CONT_CONTA);
	}
	
	public void setCONT_CONTAAsString(String _CONT_CONTA){
		if(_CONT_CONTA == null || _CONT_CONTA.trim().length() == 0){
			set(CONT_CONTA, null);
		}else{
			set(CONT_CONTA, new Integer(_CONT_CONTA));
		}
		
	}
	
	public String getCONT_CONTAAsString(){
		Object val = this.get(CONT_CONTA);
		if( val == null) return null;
		return val.toString();
	}
	public void setCONT_ORDEN(Integer _CONT_ORDEN){
		set(CONT_ORDEN,_CONT_ORDEN);
	}
	
	public Integer getCONT_ORDEN(){
		return (Integer)this.get(CONT_ORDEN);
	}
	
	public void setCONT_ORDENAsString(String _CONT_ORDEN){
		if(_CONT_ORDEN == null || _CONT_ORDEN.trim().length() == 0){
			set(CONT_ORDEN, null);
		}else{
			set(CONT_ORDEN, new Integer(_CONT_ORDEN));
		}
		
	}
	
	public String getCONT_ORDENAsString(){
		Object val = this.get(CONT_ORDEN);
		if( val == null) return null;
		return val.toString();
	}
	public void setIS_PRIVATE(Short _IS_PRIVATE){
		set(IS_PRIVATE,_IS_PRIVATE);
	}
	
	public Short getIS_PRIVATE(){
		return (Short)this.get(IS_PRIVATE);
	}
}
