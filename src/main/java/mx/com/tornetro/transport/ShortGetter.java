/*
 * Reads a column as a Short, using wasNull to tell a real 0 from SQL NULL, which getShort also
 * reports as 0.
 */
package mx.com.tornetro.transport;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ShortGetter implements SqlGetter{

	public Object getObject(int index, ResultSet rs) throws SQLException{
		short val = rs.getShort(index);
		if (rs.wasNull()){
			return null;
		}
		else{
			return new Short(val);
		}
	}

}
