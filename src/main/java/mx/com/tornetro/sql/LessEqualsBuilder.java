/*
 * Builder that returns a new LessEqualsOperation on each create call.
 */
package mx.com.tornetro.sql;

public class LessEqualsBuilder implements OperationBuilder {

	public Operation create() {
		return new LessEqualsOperation();
	}

}
