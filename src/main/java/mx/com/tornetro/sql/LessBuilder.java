/*
 * Builder that returns a new LessOperation on each create call.
 */
package mx.com.tornetro.sql;

public class LessBuilder implements OperationBuilder {

	public Operation create() {
		return new LessOperation();
	}

}
