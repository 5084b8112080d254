/*
 * Binds text to a CLOB parameter: a CLOBWrapper's characters are streamed together with their
 * exact length, null becomes a CLOB-typed NULL, and other values go to setObject.
 */
package mx.com.tornetro.transport;

import java.io.CharArrayReader;
import java.io.Reader;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class CLOBSetter implements SqlSetter{

	public void setObject(int index, PreparedStatement stmt, Object obj) throws SQLException{
		if (obj == null){
			stmt.setNull(index, Types.CLOB);
		}
		else if (obj instanceof CLOBWrapper){
			char[] info = ((CLOBWrapper)obj).getInfo();

			Reader reader = new CharArrayReader(info);
			stmt.setCharacterStream(index,reader,info.length);
		}
		else{
		  stmt.setObject(index,obj);
		}
	}

}
