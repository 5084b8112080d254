/*
 * Less-or-equal condition: passes the name "lessequals" to its base class and renders "<=".
 */
package mx.com.tornetro.sql;

public class LessEqualsOperation extends AbstractSimpleOperation {

	public LessEqualsOperation() {
		super( "lessequals" );
	}

	public LessEqualsOperation( String field, Object value ) {
		super( "lessequals", field, value );
	}

	public String getSQLOperator() {
		return "<=";
	}
}
