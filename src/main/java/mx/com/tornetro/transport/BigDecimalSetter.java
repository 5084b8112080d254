/*
 * Binds a value as a NUMERIC parameter: null becomes SQL NULL, and anything not already a
 * BigDecimal is converted from its text, so an Integer 42 becomes BigDecimal 42.
 */
package mx.com.tornetro.transport;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class BigDecimalSetter implements SqlSetter{

	public void setObject(int index, PreparedStatement stmt, Object obj) throws SQLException{

		if (obj == null){
			stmt.setNull(index,Types.NUMERIC);
		}
		else{
			if (!(obj instanceof BigDecimal)){
				obj = new BigDecimal(obj.toString());
			}
			stmt.setBigDecimal(index,(BigDecimal)obj);
		}
	}

}
