/*
 * Builder that returns a new JoinOperation on each create call.
 */
package mx.com.tornetro.sql;

public class JoinBuilder implements OperationBuilder {

	public Operation create() {
		return new JoinOperation();
	}

}
