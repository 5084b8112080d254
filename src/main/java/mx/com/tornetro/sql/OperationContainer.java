package mx.com.tornetro.sql;

/**
 * The OperationContainer is an operation that is formed by others operations
 * or nested containers.
 */

public interface OperationContainer {
	public void add(Operation op);
	/**
	 * Goes into every operation inside this operation looking for operations with a null parameter
	 * and packs the ones that can be packed.
	 */
	public void packNulls();
}
