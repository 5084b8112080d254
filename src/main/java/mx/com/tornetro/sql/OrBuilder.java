/*
 * Builder that returns a new OrOperation on each create call.
 */
package mx.com.tornetro.sql;

public class OrBuilder implements OperationBuilder {

	public Operation create() {
		return new OrOperation();
	}

}
