package mx.com.tornetro.sql;

public class GreaterEqualsOperation extends AbstractSimpleOperation {

	public GreaterEqualsOperation() {
		super( "equals" );
	}

	public GreaterEqualsOperation( String field, Object value ) {
		super( "equals", field, value );
	}

	public String getSQLOperator() {
		return ">=";
	}
}
