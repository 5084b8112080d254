/*
 * Binds a value as a short: a Short goes through setShort, null becomes a NUMERIC NULL, and any
 * other type goes to the driver through setObject.
 */
package mx.com.tornetro.transport;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class ShortSetter implements SqlSetter{

	public void setObject(int index, PreparedStatement stmt, Object obj) throws SQLException{
		if (obj == null){
			stmt.setNull(index, Types.NUMERIC);
		}
		else{
		  if (obj instanceof Short){
				stmt.setShort(index,((Short)obj).shortValue());
			}
			else{
				stmt.setObject(index, obj);
		  }
		}
	}

}
