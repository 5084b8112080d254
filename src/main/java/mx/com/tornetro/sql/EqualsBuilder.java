/*
 * Produces a new EqualsOperation with no field or value on each create call.
 */
package mx.com.tornetro.sql;

public class EqualsBuilder implements OperationBuilder {

  public Operation create() {
    return new EqualsOperation();
  }

}
