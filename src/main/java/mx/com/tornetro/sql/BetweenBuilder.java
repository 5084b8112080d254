/*
 * Creates a fresh BetweenOperation for the "between" tag during XML parsing.
 */
package mx.com.tornetro.sql;

public class BetweenBuilder implements OperationBuilder {
    public Operation create() {
        return new BetweenOperation();
    }
}
