/*
 * A simple operation tagged "equals" that renders the SQL "=" operator, built empty or with a
 * field and value.
 */
package mx.com.tornetro.sql;

public class EqualsOperation extends AbstractSimpleOperation {

  public EqualsOperation() {
    super("equals");
  }

  public EqualsOperation(String field, Object value) {
    super("equals",field,value);
  }


  public String getSQLOperator() {
    return "=";
  }

}
