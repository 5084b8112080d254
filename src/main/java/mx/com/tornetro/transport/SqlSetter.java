/*
 * Strategy for binding one object, null included, to a prepared statement parameter by index.
 */
package mx.com.tornetro.transport;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface SqlSetter{

	public void setObject(int index, PreparedStatement stmt, Object obj) throws SQLException;

}
