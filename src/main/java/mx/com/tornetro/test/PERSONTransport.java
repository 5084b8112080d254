/*
 * Describes the PERSON table to the AbstractTransport base. Static arrays give the column names,
 * Java types, primary-key names and not-null flags, all indexed by the ID, FIRSTNAME and LASTNAME
 * constants. Each instance holds one row in a three-slot array, reached through the inherited get
 * and set by index, which the typed getters and setters wrap. Because the schema is static,
 * changeSchema renames the table and columns for every instance at once.
 */
package mx.com.tornetro.test;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.transport.AbstractTransport;

/**
 * Implementacion de Transport para la tabla PERSON
 */
public class PERSONTransport extends AbstractTransport {

	public static 
	final int ID=0;
	public static 
	final int FIRSTNAME=1;
	public static 
	final int LASTNAME=2;
	/**
	 * Position i here and in attribClass must match the index constant of the same column.
	 */
	public static String[]  attribNames={
			"ID",
			"FIRSTNAME",
			"LASTNAME"};
	public static String[]  pkNames={
			"ID"};

	public static Class[] attribClass={
	        Integer.class,
	        String.class,
	        String.class
    };

	private static String tableName="PERSON";
	public static HashMap attribMap;

	//Usar asi tranportClass.notNulls.set(index) para declarar notNull
	public static BitSet notNulls ;

	static{
		// Static initializers run in textual order, so attribNames is already set when the map is
		// built.
		initAttribMap();
		notNulls=new BitSet(attribNames.length);
		notNulls.set(ID);
	}

	private static void initAttribMap(){
		//crea attribMap: nombre de atributo -> indice
		attribMap=new HashMap();
		for(int i=0;i<attribNames.length;i++){
			attribMap.put(attribNames[i],new Integer(i));
		}
	}
	/**
	 * Renames by position, e.g. new names {"PID","NOMBRE","APELLIDO"} turn pkNames {"ID"} into
	 * {"PID"}; attribClass and notNulls still fit because they go by index.
	 */
	public static void changeSchema(String newTableName,String[] newAttribNames){
		if(newAttribNames.length!=attribNames.length)
			throw new IllegalArgumentException("El tama\u00c3\u00b1o de newAttribNames debe ser igual al attribNames.length");
		Map old2new=new HashMap();
		for(int i=0;i<attribNames.length;i++){
			old2new.put(attribNames[i],newAttribNames[i]);
		}
		attribNames=newAttribNames;
		for(int i=0;i<pkNames.length;i++){
			pkNames[i]=(String)old2new.get(pkNames[i]);
		}
		initAttribMap();
		tableName=newTableName;
	}

	public PERSONTransport (){
		super();
		attrib=new Object[3];
	}

	public String[] getAttribNamesArray(){
		return attribNames;
	}

	public Class[] getAttribClassArray(){
		return attribClass;
	}

	public String[] getPkNamesArray(){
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



	/**
	 * Asigna el valor de ID
	 */
	public void setID(Integer _ID){
		set(ID,_ID);
	}

	public Integer getID(){
		return (Integer)get(ID);
	}

	public void setIDAsString(String _ID) {
		// Blank or whitespace-only input stores null. Otherwise new Integer does not trim, so " 5"
		// throws NumberFormatException.
		if (_ID==null||_ID.trim().length()==0) {
			set(ID,null);
		}else{
			set(ID,new Integer(_ID));
		}
	}

	public String getIDAsString(){
		Object val=get(ID);
		if(val==null)
			return null;
		return val.toString();
	}

	/**
	 * Asigna el valor de FIRSTNAME
	 */
	public void setFIRSTNAME(String _FIRSTNAME){
		set(FIRSTNAME,_FIRSTNAME);
	}

	public String getFIRSTNAME(){
		return (String)get(FIRSTNAME);
	}

	/**
	 * Asigna el valor de LASTNAME
	 */
	public void setLASTNAME(String _LASTNAME){
		set(LASTNAME,_LASTNAME);
	}

	public String getLASTNAME(){
		return (String)get(LASTNAME);
	}



}
