/*
 * Binds binary data: a byte[] goes through setBytes, null becomes an untyped SQL NULL, and any
 * other object goes to setObject for the driver to convert.
 */
package mx.com.tornetro.transport;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class ByteArraySetter implements SqlSetter{

	public void setObject(int index, PreparedStatement stmt, Object obj) throws SQLException{
		if (obj == null){
			stmt.setNull(index, Types.NULL);
		}
		else{
			if (byte[].class.isInstance(obj)){
				byte[] bytes = (byte[])obj;
				stmt.setBytes(index,bytes);
			}
			else{
				stmt.setObject(index,obj);
			}
		}
	}

}
