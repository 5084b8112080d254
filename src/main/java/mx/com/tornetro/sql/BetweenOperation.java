/*
 * Tests a field against an inclusive range given by a start and an end value, rendered as "field
 * between ? and ?". The range class is written to XML, and on reading it is used to parse both
 * bound strings back into objects. The two bounds are bound as two consecutive statement
 * parameters. A missing bound makes the whole operation packable.
 */
package mx.com.tornetro.sql;

public class BetweenOperation
	extends AbstractNamedOperation {
	protected String field;
	protected Object start;
	protected Object end;
	/**
	 * Type of both bounds, written as the class attribute and used to parse start and end in init.
	 */
	protected Class rangeClass;

	public BetweenOperation() {
		super( "between" );
	}

	public BetweenOperation( String field, Object start, Object end )
		throws ClassNotFoundException {
		// Without an explicit class the range is treated as java.util.Date.
		this( field, start, end, java.util.Date.class );
	}

	public BetweenOperation( String field, Object start, Object end, Class rangeClass ) {
		super( "between" );
		this.field = field;
		this.start = start;
		this.end = end;
		this.rangeClass = rangeClass;
	}

	public String asXmlTag() {
		return asXmlTag( "" );
	}

	public String asXmlTag( String indent ) {
		return new StringBuffer( String.valueOf( indent ) )
				.append( "<" )
				.append( getOperationName() )
				.append( " field=\"" )
				.append( field )
				.append( "\" start=\"" )
				.append( Filter.object2String( start ) )
				.append( "\" end=\"" )
				.append( Filter.object2String( end ) )
				.append( "\" class=\"" )
				.append( rangeClass.getName() )
				.append( "\"/>" )
				.toString();
	}

	public org.w3c.dom.Element asElement( org.w3c.dom.Document factory ) {
		org.w3c.dom.Element elem = factory.createElement( getOperationName() );
		elem.setAttribute( "field", field );
		elem.setAttribute( "start", Filter.object2String( start ) );
		elem.setAttribute( "end", Filter.object2String( end ) );
		// The class attribute is written only when a range class is set.
		if( rangeClass != null )
			elem.setAttribute( "class", rangeClass.getName() );
		return elem;
	}

	public void init( org.w3c.dom.Element elem ) throws java.text.ParseException, ClassNotFoundException {
		super.init( elem );
		field = elem.getAttribute( "field" );
		String className = elem.getAttribute( "class" );
		rangeClass = null;
		if( className != null )
			rangeClass = Class.forName( className );
		// Both bounds are parsed with the same class, so start and end share one type after
		// reading.
		start = Filter.string2Object( elem.getAttribute( "start" ), rangeClass );
		end = Filter.string2Object( elem.getAttribute( "end" ), rangeClass );
	}

	public String getSQLOperator() {
		return "between";
	}

	public String createWhere() {
		return createWhere( new SimpleFieldNameTranslator() );
	}

	public String createWhere( FieldNameTranslator translator ) {
		return new StringBuffer( String.valueOf( translator.getFieldNameFor( field ) ) )
				.append( " " )
				.append( getSQLOperator() )
				.append( " ? and ?" )
				.toString();
	}

	public int setOnStatement( java.sql.PreparedStatement stmt, int n ) throws java.sql.SQLException {
		// Start goes to index n and end to n + 1; for n = 2 they fill parameters 2 and 3 and 4 is
		// returned, matching the two placeholders from createWhere.
		mx.com.tornetro.transport.TransportHelper.setObjectOn( n++, stmt, start, start != null ? start.getClass() : Object.class );

		mx.com.tornetro.transport.TransportHelper.setObjectOn( n++, stmt, end, end != null ? end.getClass() : Object.class );
		return n;
	}

    public boolean isPackable() {
        // If either bound is null the range is incomplete, so packNulls removes it.
        if( start == null || end == null )
            return true;
        return false;
    }
}
