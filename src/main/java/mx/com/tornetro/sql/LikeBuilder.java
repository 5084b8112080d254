/*
 * Builder that returns a new LikeOperation on each create call.
 */
package mx.com.tornetro.sql;

public class LikeBuilder implements OperationBuilder {

	public Operation create() {
		return new LikeOperation();
	}

}
