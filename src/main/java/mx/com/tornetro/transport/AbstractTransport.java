/*
 * Base for records that hold one row's column values in a positional array; subclasses supply the
 * column names, name-to-index map, table name, class per column and a bit set of required columns.
 * set keeps a dirty flag by comparing old and new values, and package-private methods let
 * same-package code mark whether the record came from the database and clear the flag. A
 * case-insensitive side map holds extra values outside the columns, and helpers build
 * comma-separated column lists, validity checks and a readable dump.
 */
package mx.com.tornetro.transport;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;

public abstract class AbstractTransport implements Serializable,Cloneable {

	/**
	 * Static and shared by every instance; changing its pattern affects every user at once.
	 */
	public static SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

	public static void setDateFormat(String format){
		dateFormatter.applyPattern(format);
	}

	public static SimpleDateFormat timeStampFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");

	public static void setTimestampFormat(String format){
		timeStampFormatter.applyPattern(format);
	}

	public abstract String[] getAttribNamesArray();

	public abstract String[] getPkNamesArray();

	public abstract HashMap getAttribMap();

	public abstract String getTableName();

	public abstract BitSet getNotNulls();

 public abstract Class[] getAttribClassArray();

	private boolean dirty;
	private boolean fromDB;
	protected Object[] attrib;
	/**
	 * Bit i marks column i as masked by setUneditable; a real change through set clears it.
	 */
	protected BitSet uneditables = new BitSet();

	private HashMap extras;

	/**
	 * A new instance starts dirty and marked as not from the database; attrib is left for the
	 * subclass to create.
	 */
	protected AbstractTransport(){
		setDirty();
		setFromMemory();
	}

	private HashMap getExtras(){
		if (extras == null){
			extras = new HashMap();
		}
		return extras;
	}

	public synchronized void setExtra(String name, Object value){
		// Keys are upper-cased, so setExtra("id") and getExtra("ID") reach the same entry; a null
		// name throws NullPointerException.
		getExtras().put(name.toUpperCase(),value);
	}

	public Object getExtra(String name){
		if (extras == null){
			return null;
		}
		else{
			return extras.get(name.toUpperCase());
		}
	}

	public void clearExtras(){
		if (extras != null){
			extras.clear();
		}
	}

	public Object removeExtra(String name){
		if (extras == null){
			return null;
		}
		else{
			return extras.remove(name.toUpperCase());
		}
	}

	void setFromMemory(){
		fromDB = false;
	}

	void setFromDB(){
		fromDB = true;
	}

	public boolean isFromDB(){
		return fromDB;
	}

	public boolean isDirty(){
		return dirty;
	}

	void clearDirty(){
		dirty = false;
	}

	void setDirty(){
		dirty = true;
	}

	public boolean isUneditable(int attribIndex){
		return uneditables.get(attribIndex);
	}

	public void setUneditable(int attribIndex){
		set(attribIndex,"******");
		uneditables.set(attribIndex);
	}

	public void set(int attribIndex, Object value){
		Object att = attrib[attribIndex];
		// Null to null is no change, so the dirty flag keeps its state.
		if (att == null && value == null){
			return;
		}
		if (att == null || value == null){
			setDirty();
		}
		else{
			// valores con la misma representacion de texto no cuentan como cambio
			if (att instanceof Comparable){
				String attStr = att.toString();
				String valueStr = value.toString();
				// For example, replacing an Integer 5 with the String "5" stores the string but
				// leaves the dirty flag and the uneditable bit untouched.
				if (attStr.equals(valueStr)){
					attrib[attribIndex] = value;
					return;
				}
		  }
		}
		// Any other change marks the record dirty, stores the value and unmasks the column.
		setDirty();
		attrib[attribIndex] = value;
		uneditables.clear(attribIndex);
	}

	public Object get(int attribIndex){
		return attrib[attribIndex];
	}

	public Enumeration getAttribNames(){
		return Collections.enumeration(Arrays.asList(getAttribNamesArray()));
	}

	public Enumeration getAttribs(){
		return Collections.enumeration(Arrays.asList(attrib));
	}

	public String getAttribName(int index){
		return getAttribNamesArray()[index];
	}

	/**
	 * Unlike internGetIndexOf, which returns -1, this throws when the name is missing from the
	 * subclass's map.
	 */
	protected int getIndexOf(String attribName){
		int index = internGetIndexOf(attribName);
		if (index < 0){
			throw new IllegalArgumentException("Atributo:"+attribName+" no existe en:" + getClass().getName());
		}
		return index;
	}

	int internGetIndexOf(String attribName){
		Integer index = (Integer)getAttribMap().get(attribName);
		if (index == null){
			return -1;
		}
		else{
			return index.intValue();
		}
	}

	public boolean isValid(){
		for (int i=0; i<attrib.length; i++){
			// A column fails only when it is null and its bit in getNotNulls is set.
			if (attrib[i] == null && getNotNulls().get(i)){
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns an empty string when valid; otherwise it joins the names of the null required
	 * columns with commas, e.g. "ID,NAME".
	 */
	public String getMissingAttributes(){
		if (isValid()){
			return "";
		}
		StringBuffer buf = new StringBuffer();
		String comma = ",";
		for (int i=0; i<attrib.length; i++){
			if (attrib[i] == null && getNotNulls().get(i)){
				if (buf.length() > 0){
					buf.append(comma);
				}
				buf.append(getAttribName(i));
			}
		}
		return buf.toString();
	}

	public String getAttributeList(){
		return getAttributeList(null,true);
	}

	public String getAttributeList(boolean all){
		return getAttributeList(null,all);
	}

	public String getAttributeList(String prefix){
		return getAttributeList(prefix,true);
	}

	/**
	 * With all false, only non-null columns are listed; prefix "t" turns columns ID and NAME into
	 * "t.ID,t.NAME". The loop runs over the name array but indexes attrib, so both need the same
	 * length.
	 */
	public String getAttributeList(String prefix, boolean all){
		StringBuffer buf = new StringBuffer();
    for (int i=0; i< getAttribNamesArray().length; i++){
      if (all || attrib[i] != null){
        if (buf.length() > 0){
          buf.append(',');
        }
        if (prefix != null){
					buf.append(prefix);
					buf.append(".");
				}
        buf.append(getAttribNamesArray()[i]);
      }
		}
		return buf.toString();
	}

	/**
	 * Each column goes on its own line as name="value"; the extras map follows a colon only when
	 * it is not empty.
	 */
	public String toString(){
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
		buf.append(" {");
		for (int i=0; i<attrib.length; i++){
		  buf.append(System.getProperty("line.separator"));
		  buf.append("\t");
      buf.append(getAttribNamesArray()[i]);
      buf.append("=\"");
      buf.append(String.valueOf(attrib[i]));
      buf.append('"');
		}
		buf.append(System.getProperty("line.separator"));
		buf.append('}');
		if (extras != null && extras.size() > 0){
			buf.append(":");
			buf.append(extras);
		}
  	return buf.toString();
	}

	public String superToString(){
		return super.toString();
	}

	/**
	 * Only values and extras are reset; the dirty, origin and uneditable flags keep their state.
	 */
	public void clear(){
		for (int i=0; i<attrib.length; i++){
			attrib[i] = null;
		}
		if (extras != null){
			extras.clear();
		}
	}

	/**
	 * The clone gets its own attribute array, extras map and uneditable flags, but the values inside
	 * are shared with the original.
	 */
	public Object clone() throws CloneNotSupportedException{
		// super.clone copies field references, so the next lines give the copy its own array, map
		// and bit set.
		AbstractTransport copy = (AbstractTransport)super.clone();
		copy.attrib = copy.attrib.clone();
		copy.extras = extras == null ? null : (HashMap)extras.clone();
		copy.uneditables = (BitSet)uneditables.clone();
		return copy;
	}

	public static void main(String args[]){
		Integer i = new Integer("23");
		Integer j = new Integer("23");
    Integer k = new Integer("24");
    String s = "ejemplo";
		System.out.println(i);
		System.out.println(j);
		System.out.println(i.compareTo(j));
		System.out.println(i.compareTo(k));
		System.out.println(((Comparable)i).compareTo(s));
	}

}
