/*
 * Dynamic-proxy handler around a real PreparedStatement. It records the value argument of each set
 * call and logs every execute call with its elapsed milliseconds, SQL text and recorded values.
 * Other calls pass straight through, and failures are rethrown unwrapped from the reflection
 * layer.
 */
package mx.com.tornetro.sql;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class LoggingPreparedStatementHandler implements InvocationHandler{
	private static Logger log = Logger.getLogger( LoggingPreparedStatementHandler.class );
	PreparedStatement realPS;
	String cmd;
	List params;
	Logger moduleLogger;
	
	public LoggingPreparedStatementHandler( PreparedStatement ps, String cmd ){
		this( ps, cmd, null );
	}
	public LoggingPreparedStatementHandler( PreparedStatement ps, String cmd, Logger moduleLogger ){
		this.realPS = ps;
		this.cmd = cmd;
		this.params = new LinkedList();
		// Falls back to this class's own logger when no module logger is given.
		this.moduleLogger = moduleLogger==null ? log : moduleLogger;
	}
	public Object invoke(Object proxy,Method method,Object[] args) throws Throwable {
		long t0,t1;
		if(method.getName().startsWith( "execute" )){
			t0 = System.currentTimeMillis();
			try {
				return method.invoke( realPS,args );
			} catch( InvocationTargetException ite ) {
				log.debug( "error:InvocationTargetException", ite );
				throw ite.getCause()!=null ? ite.getCause() : ite;
			} catch( Throwable t ) {
				log.debug( "error:Throwable", t );
				throw t.getCause()!=null ? t.getCause() : t;
			} finally {
				// The timing line is written in finally, so failed executions are logged too.
				t1 = System.currentTimeMillis();
				moduleLogger.debug( "delta=" +(t1-t0)+" ms" +
					" :" +cmd +
					(params.size()>0 ? " " +params : "") );
			}
		}
		else if( method.getName().startsWith( "set" ) && args.length>=2 ) {
			// For set calls the value is the second argument, after the parameter index; values
			// accumulate in call order.
			params.add( args[ 1 ] );
			return invokeReal( method, args );
		}
		return invokeReal( method, args );
	}

	/**
	 * Calls method on the real statement and throws what it throws, not its reflection wrapper.
	 */
	private Object invokeReal( Method method, Object[] args ) throws Throwable {
		try {
			return method.invoke( realPS, args );
		} catch( InvocationTargetException ite ) {
			throw ite.getCause();
		}
	}
}
