/*
 * Condition equating two columns, "a = b", with both names passed through the field-name
 * translator. It binds no statement parameters and is never packable. It writes the second column
 * name to XML as its value attribute and reads it back from there.
 */
package mx.com.tornetro.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JoinOperation extends AbstractNamedOperation {
	protected String field;
	protected String value;
	public JoinOperation() {
		super( "join" );
	}
	
	/**
	 * The second argument must be a String column name; any other type fails on the cast.
	 */
	public JoinOperation( String field, Object otherFieldName ) {
		super( "join" );
		this.field = field;
		value = (String)otherFieldName;
	}
	
	public String getSQLOperator() {
		return "=";
	}
	
	public String asXmlTag() {
		return asXmlTag( "" );
	}

	public String asXmlTag( String indent ) {
		return indent + "<" + getOperationName() + " field=\"" + field + "\" " +
				"value=\"" + value + "\"/>";
	}

	public Element asElement( Document doc ) {
		Element elem = doc.createElement( getOperationName() );
		elem.setAttribute( "field", field);
		elem.setAttribute( "value", value );
		return elem;
	}

	public void init( Element elem ) throws ParseException, ClassNotFoundException {
		super.init( elem );
		field = elem.getAttribute( "field" );
		value = elem.getAttribute( "value" );
	}

	public String createWhere() {
		return createWhere( new SimpleFieldNameTranslator() );
	}

	public String createWhere( FieldNameTranslator translator ) {
		return translator.getFieldNameFor( field ) + " " + getSQLOperator() + " " +
				translator.getFieldNameFor( value );
	}

	/**
	 * No placeholders are emitted, so the next operation starts at the same position n.
	 */
	public int setOnStatement( PreparedStatement stmt, int n) throws SQLException {
		return n;
	}

	public boolean isPackable() {
		return false;
	}
}
