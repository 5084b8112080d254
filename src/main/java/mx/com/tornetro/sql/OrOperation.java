/*
 * Container operation named "or" whose SQL operator is "or".
 */
package mx.com.tornetro.sql;

public class OrOperation extends AbstractContainerOperation {

	public OrOperation() {
		super( "or" );
	}

	public String getSQLOperator() {
		return "or";
	}

}
