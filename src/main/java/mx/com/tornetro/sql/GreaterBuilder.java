package mx.com.tornetro.sql;

/**
 * Builder that returns a new GreaterOperation on each create call.
 */
public class GreaterBuilder implements OperationBuilder {

	public Operation create() {
		return new GreaterOperation();
	}

}
