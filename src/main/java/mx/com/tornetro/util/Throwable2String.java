/*
 * Formats a Throwable as XML-like text: a Throwable element stamped with the current time and the
 * calling thread's label, holding an element named after the exception class with its indented
 * stack trace. SQLException chains and the target of an InvocationTargetException become nested
 * children. For these, the class element is opened with close=false, the children are added, and
 * the caller closes it. Each nesting level adds four spaces through extraIdent.
 */
package mx.com.tornetro.util;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class Throwable2String
{
  /**
   * Holds one label per thread; getThreadLabel reads the calling thread's value, null when none
   * was set.
   */
  protected static ThreadLocal threadLabel = new ThreadLocal();
  protected static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");



	/**
	 * Imprime una excepcion de tipo InvocationTargetException
	 * <pre>
	 *  <java.lang.reflect.InvocationTargetException>
	 *    <targetException>
	 *       ...
	 *    </targetException>
	 *  </java.lang.reflect.InvocationTargetException>
	 * </pre>
	 * @param ite excepcion a encolar al writer pw
	 * @param pw lugar en el cual se imprimira ite
	 */
	private static void printInvocationTargetException(InvocationTargetException ite,PrintWriter pw){
	  // Left open so the target can be nested inside before the closing tag written below.
	  printThrowable(ite,pw,false);
	  Throwable t = ite.getTargetException();
	  pw.println("    <targetException>");
		printThrowable(t,pw,"    ");
	  pw.println("    </targetException>");
	  pw.println(new StringBuffer("  </").append(ite.getClass().getName()).append(">").toString());
	}

	protected static void printThrowable(Throwable t,PrintWriter pw){
	  printThrowable(t,pw, "");
	}

	protected static void printThrowable(Throwable t,PrintWriter pw, String extraIdent){
	  printThrowable(t,pw, extraIdent, true);
	}

	protected static void printThrowable(Throwable t,PrintWriter pw,boolean close){
	  printThrowable(t,pw, "", close);
	}

	protected static void printThrowable(Throwable t,PrintWriter pw, String extraIdent, boolean close)
  {
    // For SQLException the opening tag also carries error.code and sql.state attributes.
    String fin = ">";
    if ( t instanceof SQLException ) {
      SQLException sql = (SQLException)t;
      fin = new StringBuffer(" error.code=\"").append(sql.getErrorCode()).append("\" ").
      append("sql.state=\"").append(sql.getSQLState()).
      append("\">").toString();
    }
		pw.println(new StringBuffer(extraIdent).append("  <").append(t.getClass().getName()).append(fin).toString());
	  pw.println(new StringBuffer(extraIdent).append("    <stack.trace>").toString());
		CharArrayWriter writer = new CharArrayWriter();
		PrintWriter aux = new PrintWriter(writer);
		t.printStackTrace(aux);
		// Six spaces past extraIdent put the trace text two spaces inside the stack.trace tags.
		pw.println(ident(true,extraIdent.length() + 4+ 2,writer.toString() , false,true));
	  pw.println(new StringBuffer(extraIdent).append("    </stack.trace>").toString());
	  if ( close ) pw.println(new StringBuffer(extraIdent).append("  </").append(t.getClass().getName()).append(">").toString());
	}

	/**
	 * Re-indents multi-line text. StringTokenizer treats each character of the line separator as a
	 * delimiter, so blank lines vanish. The first line gets the indent only if identFirst, later
	 * lines get it plus four spaces when isStackTrace, and a separator follows the last line only
	 * if identln. For example, 2 spaces and 'A\nB' with identFirst and isStackTrace give '  A\n
	 * B'.
	 */
	public static String ident(boolean identFirst,int identSpaceNumber,String s,boolean identln,boolean isStackTrace){
	  if ( s == null ) s = "null";
		StringBuffer identBuffer = new StringBuffer();

	  for(int i=0; i<identSpaceNumber;i++) identBuffer.append(" ");
	  String ident = identBuffer.toString();
	  String lineSeparator = System.getProperty("line.separator");
	  StringTokenizer st = new StringTokenizer(s,lineSeparator);
	  StringBuffer sb = new StringBuffer();

	  if ( identFirst ) sb.append(ident);

	  String token = null;
	  while (st.hasMoreTokens()){
	    token = st.nextToken();
	    sb.append(token);
	    if ( st.hasMoreTokens() || identln ) {
	      sb.append(lineSeparator);
	    }
	    if ( st.hasMoreTokens() ) {
	      sb.append(ident);
	      if ( isStackTrace ) sb.append("    ");
	    }
	  }
	  return sb.toString();
	}

	protected static void printSQLException(SQLException sql, PrintWriter pw)
  {
		SQLException root = sql;
	  printThrowable(root,pw,false);
	  // Each chained exception is nested at the same four-space depth, not deeper, and closed on
	  // its own.
	  while ((sql = sql.getNextException()) != null){
	    pw.println("    <nextException>");
	    printThrowable(sql, pw, "    ");
	    pw.println("    </nextException>");
	  }
	  pw.println(new StringBuffer("  </").append(root.getClass().getName()).append(">").toString());
	}

  public static String getThreadLabel(){
    return (String)threadLabel.get();
  }

  /**
   * Returns a ready-made attribute for the Throwable tag, or an empty string when the thread has
   * no label.
   */
  protected final static String getThreadLabelForLogging(){
    String threadLabelS = getThreadLabel();
    if ( threadLabelS == null )
      threadLabelS = "";
    else
      threadLabelS = new StringBuffer(" threadLabel=\"").append(threadLabelS).append("\"").toString();
    return threadLabelS;
  }

  public final static String throwable2String(Throwable t)
  {
    CharArrayWriter writer = new CharArrayWriter();
    PrintWriter pw = new PrintWriter(writer);
    pw.println(new StringBuffer("<Throwable date=\"").append(sdf.format(new Date())).append("\"")
			.append(getThreadLabelForLogging())
			.append(">").toString());
    // SQLException is tested first; anything that is not an InvocationTargetException gets the
    // plain form.
    if (t instanceof SQLException) printSQLException((SQLException)t,pw);
    else if ( t instanceof InvocationTargetException ) printInvocationTargetException((InvocationTargetException)t,pw);
    else printThrowable(t,pw);
    pw.println("</Throwable>");
    return  writer.toString();
  }

  public static final String getThrowableStackTraceAsString(Throwable t){
    return throwable2String(t);
  }
}
