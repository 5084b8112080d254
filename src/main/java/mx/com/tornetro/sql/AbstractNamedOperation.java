/*
 * Base for every operation in the filter tree that carries a name, which serves as its XML tag.
 * init overwrites the name with the element's tag, so a parsed operation takes its name from the
 * XML. Subclasses provide serialisation, SQL generation, parameter binding and packing.
 */
package mx.com.tornetro.sql;

import java.sql.SQLException;

public abstract class AbstractNamedOperation implements Operation {
	protected String operationName;

	protected AbstractNamedOperation( String operationName ) {
		this.operationName = operationName;
	}

	public String getOperationName() {
		return operationName;
	}

	public void init( org.w3c.dom.Element elem ) throws java.text.ParseException, ClassNotFoundException {
		operationName = elem.getTagName();
	}

	public abstract String asXmlTag();

	public abstract String asXmlTag( String indent );

	public abstract org.w3c.dom.Element asElement( org.w3c.dom.Document doc );

	public abstract String createWhere();

	public abstract String getSQLOperator();

	public abstract String createWhere( FieldNameTranslator translator );

	public abstract int setOnStatement( java.sql.PreparedStatement stmt, int n ) throws SQLException;
    public abstract boolean isPackable();
}
