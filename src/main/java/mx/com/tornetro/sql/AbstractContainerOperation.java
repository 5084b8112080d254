/*
 * Groups child operations into one node of a filter tree. The node can be written as XML, read
 * back from a DOM element, turned into a SQL WHERE fragment and bound to a PreparedStatement. Each
 * of these walks the child list in insertion order and hands the work to the children, so the
 * placeholders from createWhere and the parameters bound by setOnStatement stay in the same order.
 * Parsing uses the static builderMap to turn each child tag into a fresh operation. Subclasses
 * supply the operation name and the SQL operator that joins the children.
 */
package mx.com.tornetro.sql;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mx.com.tornetro.transport.TransportHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class AbstractContainerOperation extends AbstractNamedOperation implements OperationContainer {
    /**
     * Child operations in insertion order; this order fixes both the placeholder order in
     * createWhere and the binding order in setOnStatement.
     */
    protected List operation = new LinkedList();

    public AbstractContainerOperation( String operationName ) {
        super( operationName );
    }

    public void add( Operation oper ) {
        operation.add(oper);
    }

    public String asXmlTag() {
        return asXmlTag("");
    }

    /**
     * Each nesting level adds two spaces of indent, and each child ends with a newline so the
     * closing tag starts on its own line.
     */
    public String asXmlTag( String indent ) {
        StringBuffer buf = new StringBuffer();

        buf.append(indent);
        buf.append("<");
        buf.append(getOperationName());
        buf.append(">\n");
        for (Iterator i = operation.iterator();
            i.hasNext();
            ) {
            Operation oper = (Operation) i.next();
            buf.append(oper.asXmlTag(indent + "  "));
            buf.append("\n");
        }
        buf.append(indent);
        buf.append("</");
        buf.append(getOperationName());
        buf.append(">");
        return buf.toString();
    }

    public Element asElement( Document factory ) {
        Element elem = factory.createElement(getOperationName());
        for (Iterator i = operation.iterator();
            i.hasNext();
            ) {
            Operation oper = (Operation) i.next();
            elem.appendChild(oper.asElement(factory));
        }
        return elem;
    }

    /**
     * Shared by all containers: maps a child element's tag name to the builder that makes an empty
     * operation of that type for init to fill.
     */
    static Map builderMap = new HashMap();

    static {
        AbstractContainerOperation.builderMap.put( "and", new AndBuilder() );
        AbstractContainerOperation.builderMap.put( "or", new OrBuilder() );

        AbstractContainerOperation.builderMap.put( "equals", new EqualsBuilder() );
        AbstractContainerOperation.builderMap.put( "notequals", new NotEqualsBuilder() );

        AbstractContainerOperation.builderMap.put( "between", new BetweenBuilder() );

        AbstractContainerOperation.builderMap.put( "less", new LessBuilder() );
        AbstractContainerOperation.builderMap.put( "lessequals", new LessEqualsBuilder() );
        AbstractContainerOperation.builderMap.put( "greater", new GreaterBuilder() );
        AbstractContainerOperation.builderMap.put( "greaterequals", new GreaterEqualsBuilder() );

        AbstractContainerOperation.builderMap.put( "in", new InBuilder() );
        AbstractContainerOperation.builderMap.put( "like", new LikeBuilder() );
        AbstractContainerOperation.builderMap.put( "join", new JoinBuilder() );
    }

    public void init( Element elem ) throws java.text.ParseException, ClassNotFoundException {
        super.init(elem);
        Node n = elem.getFirstChild();
        // Only element children are handled, and the search resumes from the sibling after each
        // one, until the helper finds no further element.
        while( ( n = TransportHelper.walkToNextElement(n) ) != null ) {
            Element e = (Element) n;
            // The tag name picks the builder, and the new operation then initialises itself from
            // the same element, so nested containers recurse through here.
            OperationBuilder builder = (OperationBuilder) AbstractContainerOperation.builderMap.get(e.getTagName());
            Operation oper = builder.create();
            oper.init(e);
            add(oper);
            n = e.getNextSibling();
        }
    }

    public String createWhere() {
        return createWhere(new SimpleFieldNameTranslator());
    }
    public String createWhere( FieldNameTranslator translator ) {
        return createWhere( translator, false );
    }
    /**
     * With withInitialOperator true the fragment starts with the operator, as in "AND ( ...", so
     * it can follow another condition. Example for an and-container with children a = ? and b = ?
     * and no initial operator: the first pass adds "  ( a = ?", the operator becomes AND, the
     * second pass adds " AND b = ?", and the result is "  ( a = ? AND b = ?)".
     */
    public String createWhere( FieldNameTranslator translator, boolean withInitialOperator ) {
        StringBuffer buf = new StringBuffer();
        String operator = null;
        if( withInitialOperator )
            operator = new StringBuffer( String.valueOf( getSQLOperator().toUpperCase() ) ).append( " (" ).toString();
        else
            operator = " (";
        boolean entro = false;
        for (Iterator i = operation.iterator();
            i.hasNext();
            ) {
            entro = true;
            buf.append( " " );
            buf.append( operator );
            buf.append( " " );
            Operation oper = (Operation) i.next();
            buf.append( oper.createWhere(translator) );
            operator = getSQLOperator().toUpperCase();
        }
        buf.append(")");
        // With no children the lone ")" is dropped and an empty string is returned.
        if( !entro )
            return "";
        else
            return buf.toString();
    }

    /**
     * n is the next parameter index; each child binds its values and returns the index that
     * follows them.
     */
    public int setOnStatement( java.sql.PreparedStatement stmt, int n ) throws java.sql.SQLException {
        for (Iterator i = operation.iterator();
            i.hasNext();
            ) {
            Operation oper = (Operation) i.next();
            n = oper.setOnStatement(stmt, n);
        }
        return n;
    }
    public void packNulls() {
        for (Iterator i = operation.iterator(); i.hasNext(); ) {
            Operation opr = (Operation)i.next();
            // Children are packed first, so a nested container that its own packing leaves empty
            // is then removed here as well; removal goes through the iterator so the loop is not
            // broken.
            if( opr instanceof OperationContainer) {
                ((OperationContainer) opr).packNulls();
            }
            if( opr.isPackable() )
                i.remove();
        }
    }

    /**
     * An empty container is packable, so its parent drops it.
     */
    public boolean isPackable() {
        if( operation.size() == 0 )
            return true;
        return false;
    }
}
