/*
 * Compares one field against one value. It writes and reads them as XML attributes, renders a
 * condition with a single placeholder and binds the value as that one parameter. A null value
 * makes it packable, so a container's packNulls removes it.
 */
package mx.com.tornetro.sql;

import java.sql.SQLException;

import mx.com.tornetro.transport.TransportHelper;

public abstract class AbstractSimpleOperation
	extends AbstractNamedOperation {
	protected String field;
	protected Object value;

	protected AbstractSimpleOperation( String operationName ) {
		super( operationName );
	}

	protected AbstractSimpleOperation( String operationName, String field, Object value ) {
		super( operationName );
		this.field = field;
		this.value = value;
	}

	public String asXmlTag() {
		return asXmlTag("");
	}

	public String asXmlTag( String indent ) {
		// A null value is written with java.lang.Object as its class name.
		String className = "java.lang.Object";
		if( value != null )
			className = value.getClass().getName();
		return new StringBuffer( String.valueOf( indent ) )
				.append( "<" )
				.append( getOperationName() )
				.append( " field=\"" )
				.append( field )
				.append( "\" value=\"" )
				.append( Filter.object2String( value ) )
				.append( "\" class=\"" )
				.append( className )
				.append( "\"/>" )
				.toString();
	}

	public org.w3c.dom.Element asElement( org.w3c.dom.Document doc ) {
		org.w3c.dom.Element elem = doc.createElement( getOperationName() );
		elem.setAttribute( "field", field );
		elem.setAttribute( "value", Filter.object2String( value ) );
		elem.setAttribute( "class", value != null ? value.getClass().getName() : "java.lang.Object" );
		return elem;
	}

	public void init( org.w3c.dom.Element elem ) throws java.text.ParseException, ClassNotFoundException {
		super.init( elem );
		field = elem.getAttribute( "field" );
		String className = elem.getAttribute( "class" );
		Class cls = null;
		if( className != null )
			cls = Class.forName( className );
		value = Filter.string2Object( elem.getAttribute( "value" ), cls );
	}

	public String createWhere() {
		return createWhere(new SimpleFieldNameTranslator());
	}

	/**
	 * The translator maps the field name to a column name, which goes before the operator; for
	 * example, if getSQLOperator returns ">" and the translator maps age to AGE, the result is
	 * "AGE > ?".
	 */
	public String createWhere( FieldNameTranslator translator ) {
		return new StringBuffer( String.valueOf( translator.getFieldNameFor( field ) ) )
				.append( " " )
				.append( getSQLOperator() )
				.append( " ?" )
				.toString();
	}

	public int setOnStatement( java.sql.PreparedStatement stmt, int n ) throws SQLException {
		// Post-increment binds at index n and returns n + 1, so for n = 3 the value goes to
		// parameter 3 and the next operation starts at 4; a null value is bound with Object as its
		// class.
		TransportHelper.setObjectOn( n++, stmt, value, value != null ? value.getClass() : Object.class );
		return n;
	}
    public boolean isPackable() {
        if( value == null )
            return true;
        return false;
    }
}
