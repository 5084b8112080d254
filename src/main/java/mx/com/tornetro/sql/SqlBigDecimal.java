/*
 * BigDecimal condition value, reported as SQL NUMERIC and bound with setBigDecimal at the
 * parameter index Filtro assigns.
 */
package mx.com.tornetro.sql;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

public class SqlBigDecimal extends SqlObject{
	public SqlBigDecimal(String oper, BigDecimal o) {
		super(oper, o);
	}

	public int getSqlType() {
		return Types.NUMERIC;
	}

	public void setOn(IWPreparedStatement stmnt, int index) throws SQLException {
		stmnt.setBigDecimal(index, (BigDecimal)getO());
	}
}
