/*
 * Binds a date parameter as SQL DATE; a java.util.Date, a Timestamp among them, becomes a
 * java.sql.Date with the same millisecond time.
 */
package mx.com.tornetro.transport;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class DateSetter implements SqlSetter{

	public void setObject(int index, PreparedStatement stmt, Object obj) throws SQLException{
		if (obj == null){
			stmt.setNull(index,Types.DATE);
		}
		else{
			// java.sql.Date is tested first because it is itself a java.util.Date.
			if (obj instanceof java.sql.Date){
				stmt.setDate(index,(java.sql.Date)obj);
			}
			else if (obj instanceof java.util.Date){
				stmt.setDate(index,new java.sql.Date(((java.util.Date)obj).getTime()));
			}
			else{
				stmt.setObject(index,obj);
			}
		}
	}

}
