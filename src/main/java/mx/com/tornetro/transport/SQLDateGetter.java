/*
 * Reads a column as java.sql.Date, returning null when the column is SQL NULL.
 */
package mx.com.tornetro.transport;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SQLDateGetter implements SqlGetter{

	public Object getObject(int index, ResultSet rs) throws SQLException{
		Date val = rs.getDate(index);
		if (rs.wasNull()){
			return null;
		}
		else{
			return val;
		}
	}

}
