/*
 * Greater-than condition: passes the name "greater" to its base class and renders ">" in SQL.
 */
package mx.com.tornetro.sql;

public class GreaterOperation extends AbstractSimpleOperation {

	public GreaterOperation() {
		super( "greater" );
	}

	public GreaterOperation( String field, Object value ) {
		super( "greater", field, value );
	}

	public String getSQLOperator() {
		return ">";
	}

}
