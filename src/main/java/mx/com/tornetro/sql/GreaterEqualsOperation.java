/*
 * Greater-or-equal condition: passes the name "greaterequals" to its base class and renders ">="
 * in SQL.
 */
package mx.com.tornetro.sql;

public class GreaterEqualsOperation extends AbstractSimpleOperation {

	public GreaterEqualsOperation() {
		super( "greaterequals" );
	}

	public GreaterEqualsOperation( String field, Object value ) {
		super( "greaterequals", field, value );
	}

	public String getSQLOperator() {
		return ">=";
	}
}
