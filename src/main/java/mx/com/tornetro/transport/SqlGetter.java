/*
 * Strategy for reading one column, by JDBC's 1-based index, of the current row as an object.
 */
package mx.com.tornetro.transport;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface SqlGetter{

	public Object getObject(int index, ResultSet rs) throws SQLException;

}
