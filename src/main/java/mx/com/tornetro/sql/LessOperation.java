/*
 * Less-than condition: passes the name "less" to its base class and renders "<".
 */
package mx.com.tornetro.sql;

public class LessOperation extends AbstractSimpleOperation {

	public LessOperation() {
		super( "less" );
	}

	public LessOperation( String field, Object value ) {
		super( "less", field, value );
	}

	public String getSQLOperator() {
		return "<";
	}
}
