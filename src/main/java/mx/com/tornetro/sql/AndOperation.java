/*
 * Container whose tag and SQL operator are both "and", joining children with AND.
 */
package mx.com.tornetro.sql;

public class AndOperation extends AbstractContainerOperation {

    public AndOperation() {
        super( "and" );
    }
    public String getSQLOperator() {
        return "and";
    }
}
