/*
 * Builder that returns a new NotEqualsOperation on each create call.
 */
package mx.com.tornetro.sql;

public class NotEqualsBuilder implements OperationBuilder {

	public Operation create() {
		return new NotEqualsOperation();
	}

}
