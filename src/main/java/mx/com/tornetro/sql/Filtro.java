/*
 * Collects column/SqlObject conditions in insertion order, splices them into a SQL query as
 * placeholder conditions, and binds their values in that same order onto a new
 * IWPreparedStatement. getStatement chains getSqlCommand and addValues. If the two are called
 * separately, both must see the same list, or placeholder positions and binding positions stop
 * matching.
 */
package mx.com.tornetro.sql;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import mx.com.tornetro.util.IPar;
import mx.com.tornetro.util.Par;

public class Filtro implements Serializable {
	/**
	 * Pairs of column text and SqlObject; list order is placeholder order.
	 */
	protected Vector field = new Vector();

	public void add( String fldName, SqlObject o ) {
		if( field==null ) field = new Vector();
		field.addElement( new Par( fldName, o ) );
	}
	
	/**
	 * For column a with operator "=" this gives " where a =? ", or " and a =? " when the query
	 * already filters. Each later condition adds "and b ...? " and relies on the previous trailing
	 * space.
	 */
	private String whereClause( boolean tieneWhere ) {
		StringBuffer buf = new StringBuffer();
		boolean primera = true;
		for( Enumeration e = field.elements(); e.hasMoreElements(); ) {
			if( primera ) {
				buf.append( tieneWhere ? " and " : " where " );
				primera = false;
			}
			else {
				buf.append( "and " );
			}
			IPar par = (IPar)e.nextElement();
			buf.append( par.getK().toString() );
			buf.append( ' ' );
			buf.append( ((SqlObject)par.getV()).getOper() );
			buf.append( "? " );
		}
		return String.valueOf( buf );
	}
	public IWPreparedStatement getStatement( Connection con, String sql ) throws SQLException {
		String command = getSqlCommand( sql );
		return addValues( con, command );
	}

	public IWPreparedStatement addValues( Connection con, String sql ) throws SQLException {
		IWPreparedStatement stmnt = new IWPreparedStatement( con, sql );
		int i = 1;
		// Indices start at 1, the first JDBC parameter position, and follow list order.
		for( Enumeration e = field.elements(); e.hasMoreElements(); i++ ) {
			SqlObject val = (SqlObject)((IPar)e.nextElement()).getV();
			val.setOn( stmnt, i );
		}
		return stmnt;
	}

	public String getSqlCommand( String sql ) {
		// With no conditions the query stays as it is; the cut below needs the where text's last space.
		if( field.isEmpty() ) return sql.trim();
		String lower = sql.toLowerCase();
		int orderIndex = lower.indexOf( " order " );
		int groupIndex = lower.indexOf( " group " );
		boolean tieneWhere = lower.indexOf( " where " ) > 0;
		String where = whereClause( tieneWhere );
		// Conditions go before group by if present, else before order by, else at the end: "select
		// * from t order by x" becomes "select * from t where a =? order by x".
		String cmd = groupIndex<0
					? (orderIndex<0 ? sql + where : sql.substring( 0, orderIndex ) + where + sql.substring( orderIndex+1 ))
					: sql.substring( 0, groupIndex ) + where + sql.substring( groupIndex+1 );
		return cmd.trim();
	}

	public Enumeration getFieldElements() {
		return field.elements();
	}
	
	public String toString() {
		StringBuffer buf = new StringBuffer( whereClause( false ) );
		buf.append( " [" );
		boolean primera = true;
		for( Enumeration e = field.elements(); e.hasMoreElements(); ) {
			SqlObject val = (SqlObject)((IPar)e.nextElement()).getV();
			if( !primera ) buf.append( "," );
			buf.append( val.toString() );
			primera = false;
		}
		buf.append( "]" );
		return buf.toString();
	}

}
