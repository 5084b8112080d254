/*
 * Binds a timestamp parameter, taking a text path for one driver's statement class and
 * setTimestamp or setObject for all others; null becomes a TIMESTAMP NULL.
 */
package mx.com.tornetro.transport;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

public class TimestampSetter implements SqlSetter{

	public void setObject(int index, PreparedStatement stmt, Object obj) throws SQLException{
		if (obj == null){
			stmt.setNull(index, Types.TIMESTAMP);
		}
		else{
			if (stmt.getClass().getName().equals("COM.ibm.db2.jdbc.net.DB2PreparedStatement")) {
				// el driver de red de DB2 recibe el timestamp como texto de 26 caracteres
				stmt.setString(index, (obj.toString()+"000000").substring(0,26));
			}
			else {
				if (obj instanceof  java.sql.Timestamp){
					stmt.setTimestamp(index, (Timestamp)obj);
				}
				else{
					stmt.setObject(index, obj);
				}
			}
		}
	}

}
