package mx.com.tornetro.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface Operation {
	/**
	 * Returns the name of the operation without the package
	 * @return the name of the operation
	 */
	public String getOperationName();
	
	public String asXmlTag();

	public String asXmlTag( String indent );

	public Element asElement( Document factory );

	public void init( Element elem ) throws ParseException, ClassNotFoundException;

	public String createWhere();

	public String createWhere( FieldNameTranslator translator );

	public String getSQLOperator();
	
	/**
	 * Sets the parameters for the Operation in the specified statement.
	 * @param stmt The statement to be configured
	 * @param n First parameter number to set
	 * @return the position of the parameter for the next operation
	 * @throws SQLException
	 */
	public int setOnStatement( PreparedStatement stmt, int n ) throws SQLException;
	
	public boolean isPackable();
}
