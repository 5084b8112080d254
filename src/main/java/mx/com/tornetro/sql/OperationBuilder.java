/*
 * Factory interface; each builder creates one fresh Operation per call.
 */
package mx.com.tornetro.sql;

interface OperationBuilder {
	public Operation create();
}
