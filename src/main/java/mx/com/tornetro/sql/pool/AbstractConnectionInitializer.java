/*
 * Base for connection initializers: it stores the single constructor argument in param and leaves
 * init to subclasses, which ConnectionPool.create runs on each new physical connection.
 */
package mx.com.tornetro.sql.pool;

import java.sql.Connection;
import java.sql.SQLException;

public abstract class AbstractConnectionInitializer implements ConnectionInitializer {

    protected Object param;
    
    public AbstractConnectionInitializer(Object param){
      this.param=param;
    }

    /**
     * Yields the class name, plus ";param=" and the param's class name when param is not null.
     */
    public String toString(){
      return new StringBuffer(getClass().getName())
        .append(param==null?"":
        (new StringBuffer(";param=")
        .append(param.getClass().getName())).toString()).toString();
    }

    public abstract void init(Connection con) throws SQLException;
    
}
