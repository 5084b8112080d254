/*
 * Base for a condition value paired with the operator text that Filtro writes before its
 * placeholder. Subclasses supply the SQL type and how the value is bound.
 */
package mx.com.tornetro.sql;

import java.io.Serializable;
import java.sql.SQLException;

public abstract class SqlObject implements Serializable {
	private String oper;
	private Object o;
	
	public SqlObject(String oper, Object o) {
		this.oper = oper;
		this.o = o;
	}
	
	public abstract int getSqlType();

	public Object getO() {
		return o;
	}

	protected void setO(Object o) {
		this.o = o;
	}

	public String getOper() {
		return oper;
	}
	
	public boolean isNull() {
		if(o == null)
			return true;
		return false;
	}

	public abstract void setOn(IWPreparedStatement stmnt, int index) throws SQLException;

}
