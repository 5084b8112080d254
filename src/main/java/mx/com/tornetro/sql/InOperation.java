/*
 * Membership condition that tests one column against a list of values, rendered as "col in
 * (?,?,...)" with one placeholder per value. It writes itself to XML as text or as a DOM element,
 * with one param child per value converted by Filter.object2String. It reads back with
 * Filter.string2Object, using the element's class attribute as the target type. Values are bound
 * positionally in list order, matching the placeholders createWhere emits.
 */
package mx.com.tornetro.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import mx.com.tornetro.transport.TransportHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class InOperation extends AbstractNamedOperation {
	String field;
	List value;
	/**
	 * Type the values are parsed into when read from XML; null when no class attribute is present.
	 */
	Class rangeClass;
	public InOperation() {
		super( "in" );
	}
	
	/**
	 * Defaults the value type to Integer.
	 */
	public InOperation(String field, List value) throws ClassNotFoundException {
		this( field, value, Integer.class );
	}
	
	public InOperation( String field, List value, Class rangeClass ) {
		super( "in" );
		this.field = field;
		this.value = value;
		this.rangeClass = rangeClass;
	}

	public String asXmlTag() {
		return asXmlTag( "" );
	}

	public String asXmlTag( String indent ) {
		StringBuffer buf = new StringBuffer();
		// The class attribute is written only when a value type is set, so init leaves rangeClass
		// null when it reads the element back.
		buf.append( indent + "<" + getOperationName() + " field=\"" + field + "\" " +
				( rangeClass!=null ? "class=\"" + rangeClass.getName() + "\"" : "" ) + ">\n" );
		for( Iterator i = value.iterator(); i.hasNext(); ) {
			buf.append( indent + "<param value=\"" + Filter.object2String( i.next() ) + "\"/>\n" );
		}
		buf.append( indent + "</" + getOperationName() + ">\n" );
		return buf.toString();
	}

	public Element asElement( Document factory ) {
		Element elem = factory.createElement( getOperationName() );
		elem.setAttribute( "field", field );
		if( rangeClass!=null ) {
			elem.setAttribute( "class", rangeClass.getName() );
		}
		for( Iterator i = value.iterator(); i.hasNext(); ) {
			Element param = factory.createElement( "param" );
			param.setAttribute( "value", Filter.object2String( i.next() ) );
			elem.appendChild( param );
		}
		return elem;
	}

	public void init( Element elem ) throws ParseException, ClassNotFoundException {
		super.init( elem );
		field = elem.getAttribute( "field" );
		String className = elem.getAttribute( "class" );
		rangeClass = null;
		// getAttribute regresa "" cuando el atributo no existe
		if( className!=null && className.length()>0 ) {
			rangeClass = Class.forName( className );
		}
		// Values are rebuilt from each child element's value attribute, replacing any previous
		// list.
		value = new LinkedList();
		for( Element e = TransportHelper.walkToNextElement( elem.getFirstChild() );
						e!=null; e = TransportHelper.walkToNextElement( e.getNextSibling() ) ) {
			value.add( Filter.string2Object( e.getAttribute( "value" ), rangeClass ) );
		}
	}

	public String getSQLOperator() {
		return "in";
	}

	public String createWhere() {
		return createWhere( new SimpleFieldNameTranslator() );
	}

	public String createWhere( FieldNameTranslator translator ) {
		StringBuffer buf = new StringBuffer();
		buf.append( translator.getFieldNameFor( field ) );
		buf.append( " " );
		buf.append( getSQLOperator() );
		buf.append( " (" );
		// An empty list gives "col in ()"; three values give "col in (?,?,?)".
		for( int i=0; i<value.size(); i++ ) {
			if( i>0 ) buf.append( "," );
			buf.append( "?" );
		}
		buf.append( ")" );
		return buf.toString();
	}

	/**
	 * Binds values starting at position n and returns the next free position: n=4 with three
	 * values fills 4, 5 and 6, then returns 7. A null value is passed with Object.class as its
	 * type.
	 */
	public int setOnStatement( PreparedStatement stmt, int n) throws SQLException {
		for( Iterator i=this.value.iterator(); i.hasNext(); ) {
			Object value = i.next();
			TransportHelper.setObjectOn( n++, stmt, value, value!=null ? value.getClass() : Object.class );
		}
		return n;
	}

	public boolean isPackable() {
		// Regresa true si algun valor es nulo.
		for( Iterator i=this.value.iterator(); i.hasNext(); ) {
			if( i.next()==null ) return true;
		}
		// Ningun valor es nulo.
		return false;
	}
}
