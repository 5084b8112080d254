/*
 * Builder that returns a new InOperation on each create call.
 */
package mx.com.tornetro.sql;

public class InBuilder implements OperationBuilder {

	public Operation create() {
		return new InOperation();
	}

}
