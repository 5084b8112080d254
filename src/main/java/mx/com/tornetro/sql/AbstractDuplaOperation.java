/*
 * Holds a field name and a value and moves them to and from XML as field, value and class
 * attributes. On reading, the class is used to parse the value text back into an object. It leaves
 * createWhere, getSQLOperator, setOnStatement and isPackable to subclasses.
 */
package mx.com.tornetro.sql;

public abstract class AbstractDuplaOperation
	extends AbstractNamedOperation {
	protected String field;
	protected Object value;

	protected AbstractDuplaOperation( String operationName ) {
		super( operationName );
	}

	protected AbstractDuplaOperation( String operationName, String field, Object value ) {
		super( operationName );
		this.field = field;
		this.value = value;
	}

	public String asXmlTag() {
		return asXmlTag("");
	}

	public String asXmlTag( String indent ) {
		return new StringBuffer( String.valueOf( indent ) )
				.append( "<" )
				.append( getOperationName() )
				.append( " field=\"" )
				.append( field )
				.append( "\" value=\"" )
				.append( Filter.object2String( value ) )
				.append( "\" class=\"" )
				.append( value != null ? value.getClass().getName() : "java.lang.Object" )
				.append( "\"/>" )
				.toString();
	}

	public org.w3c.dom.Element asElement( org.w3c.dom.Document doc ) {
		org.w3c.dom.Element elem = doc.createElement( getOperationName() );
		elem.setAttribute( "field", field );
		elem.setAttribute( "value", Filter.object2String( value ) );
		// A null value is recorded under java.lang.Object, so the class attribute is always
		// filled.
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
		// The value text is parsed with the class named in the element, so the object comes back
		// with the type it was written with.
		value = Filter.string2Object( elem.getAttribute( "value" ), cls );
	}
}
