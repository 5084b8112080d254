package mx.com.tornetro.sql;

public class BetweenOperation
	extends AbstractNamedOperation {
	protected String field;
	protected Object start;
	protected Object end;
	protected Class rangeClass;

	public BetweenOperation() {
		super( "between" );
	}

	public BetweenOperation( String field, Object start, Object end )
		throws ClassNotFoundException {
		this( field, start, end, getDateClass() );
	}

	public BetweenOperation( String field, Object start, Object end, Class rangeClass ) {
		super( "between" );
		this.field = field;
		this.start = start;
		this.end = end;
		this.rangeClass = rangeClass;
	}

	// Default range class: java.util.Date, resolved once and cached
	private static Class getDateClass() {
		Class c = dateClass;
		if( c == null ) {
			try {
				c = Class.forName( "java.util.Date" );
			} catch( ClassNotFoundException e ) {
				throw new NoClassDefFoundError( e.getMessage() );
			}
			dateClass = c;
		}
		return c;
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
		int i = n++;
		Object start = this.start;
		Class c;
		if( this.start != null )
			c = this.start.getClass();
		else {
			c = objectClass;
			if( c == null ) {
				try {
					c = Class.forName( "java.lang.Object" );
				} catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
				objectClass = c;
			}
		}
		mx.com.tornetro.transport.TransportHelper.setObjectOn( i, stmt, start, c );

		int i1 = n++;
		Object end = this.end;
		Class c1;
		if( this.end != null )
			c1 = this.end.getClass();
		else {
			c1 = objectClass;
			if( c1 == null ) {
				try {
					c1 = Class.forName( "java.lang.Object" );
				} catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
				objectClass = c1;
			}
		}
		mx.com.tornetro.transport.TransportHelper.setObjectOn( i1, stmt, end, c1 );
		return n;
	}

	static Class dateClass;
	static Class objectClass;
    public boolean isPackable() {
        if( start == null || end == null )
            return true;
        return false;
    }
}
