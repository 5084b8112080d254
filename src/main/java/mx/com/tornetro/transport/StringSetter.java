/*
 * Binds a value as its toString text with leading and trailing whitespace removed, so " ab " is
 * sent as "ab"; null becomes a CHAR NULL.
 */
package mx.com.tornetro.transport;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class StringSetter implements SqlSetter{

	public void setObject(int index, PreparedStatement stmt, Object obj) throws SQLException{
		if (obj == null){
			stmt.setNull(index, Types.CHAR);
		}
		else{
			stmt.setString(index,obj.toString().trim());
		}
	}

}
