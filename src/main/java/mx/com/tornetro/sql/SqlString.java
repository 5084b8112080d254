/*
 * String condition value, reported as VARCHAR and bound through setIWString; setString replaces
 * the value after construction.
 */
package mx.com.tornetro.sql;

import java.sql.SQLException;
import java.sql.Types;

public class SqlString extends SqlObject {
	public SqlString(String oper, String o) {
		super( oper, o );
	}
	public int getSqlType() {
		return Types.VARCHAR;
	}
	public void setString(String o) {
		setO( o );
	}
	public void setOn( IWPreparedStatement stmnt, int i ) throws SQLException {
		stmnt.setIWString( i, (String)getO() );
	}
}
