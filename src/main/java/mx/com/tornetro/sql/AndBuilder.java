/*
 * Creates a fresh AndOperation for the "and" tag in the builder map.
 */
package mx.com.tornetro.sql;

public class AndBuilder implements OperationBuilder {
    public Operation create() {
        return new AndOperation();
    }
}
