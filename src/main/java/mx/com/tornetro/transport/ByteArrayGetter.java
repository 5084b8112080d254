/*
 * Reads a column as a byte array, returning whatever the driver's getBytes gives.
 */
package mx.com.tornetro.transport;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ByteArrayGetter implements SqlGetter{

	public Object getObject(int index, ResultSet rs) throws SQLException{
		return rs.getBytes(index);
	}

}
