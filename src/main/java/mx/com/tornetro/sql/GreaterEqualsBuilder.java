/*
 * Builder yielding a fresh GreaterEqualsOperation per call; also reports ">=".
 */
package mx.com.tornetro.sql;

public class GreaterEqualsBuilder implements OperationBuilder {

	public Operation create() {
		return new GreaterEqualsOperation();
	}

	public String getSQLOperator() {
		return ">=";
	}

}
