/*
 * Integer condition value, reported as SQL INTEGER and bound through the statement's setIWInteger
 * at the given index.
 */
package mx.com.tornetro.sql;

import java.sql.SQLException;
import java.sql.Types;

public class SqlInteger extends SqlObject {
	public SqlInteger(String oper, Integer o) {
		super(oper, o);
	}
	public int getSqlType() {
		return Types.INTEGER;
	}
	public void setOn(IWPreparedStatement stmnt, int i) throws SQLException {
		stmnt.setIWInteger(i, (Integer)getO());
	}
}
