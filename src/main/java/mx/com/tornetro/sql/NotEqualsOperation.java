/*
 * Inequality condition: passes the name "notequals" to its base class and renders "<>" in SQL.
 */
package mx.com.tornetro.sql;

public class NotEqualsOperation extends AbstractSimpleOperation {

	public NotEqualsOperation() {
		super( "notequals" );
	}

	public NotEqualsOperation( String field, Object value ) {
		super( "notequals", field, value );
	}

	public String getSQLOperator() {
		return "<>";
	}

}
