/*
 * Pattern-match condition: passes the name "like" to its base class and renders "like".
 */
package mx.com.tornetro.sql;

public class LikeOperation extends AbstractSimpleOperation {

	public LikeOperation() {
		super( "like" );
	}

	public LikeOperation( String field, Object value ) {
		super( "like", field, value );
	}

	public String getSQLOperator() {
		return "like";
	}
}
