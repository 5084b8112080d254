/*
 * Dynamic-proxy handler placed in front of a real JDBC connection. Every call is forwarded to the
 * real connection, and prepareStatement results are wrapped in a second proxy that logs
 * executions. Close records how long the connection was in use. An exception built at construction
 * captures the stack of the code that created the handler, and finalize reports it if close was
 * never called through the proxy.
 */
package mx.com.tornetro.sql;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Logger;

public class LoggingConnectionHandler implements InvocationHandler{
	private Connection realConnection;
	private Logger moduleLogger;
	/**
	 * Created but never thrown, only to keep the constructor's stack trace for finalize.
	 */
	private Exception localizadorDeCodigoSinClose; 
	private boolean closed = false;
	/**
	 * Start time in milliseconds, used for both the close and the finalize durations.
	 */
	private long created;
	static {
		Logger.getLogger( LoggingConnectionHandler.class ).info( "Se cargo la clase LoggingConnectionHandler" );
	}
	public LoggingConnectionHandler(Connection con){
		this( con, null );	
	}
	public LoggingConnectionHandler( Connection con, Logger moduleLogger ){
		this.realConnection = con;
		this.moduleLogger = moduleLogger;
		localizadorDeCodigoSinClose = new Exception("Esta excepcion se creo para identificar codigo que no cierra las conecciones");
		created = System.currentTimeMillis();
	}
	public Object invoke(Object proxy,Method method,Object[] args) throws Throwable {
		if(method.getName().equals("prepareStatement")){
			PreparedStatement ps = (PreparedStatement)invokeReal(method,args);
			// The first argument is the SQL text, handed to the statement handler so it can log
			// it.
			return Proxy.newProxyInstance(LoggingConnectionHandler.class.getClassLoader(),
				new Class[] {PreparedStatement.class},
				new LoggingPreparedStatementHandler( ps, args[ 0 ].toString(), moduleLogger ));
		}
		if (method.getName().equals("close")){
			// Set before delegating, so a close that throws still counts as closed for finalize.
			closed = true;
			if( moduleLogger!=null ) {
				moduleLogger.info("Tiempo de uso de la coneccion:"+(System.currentTimeMillis()-created));
			}
			else {
				System.out.println("Tiempo de uso de la coneccion:"+(System.currentTimeMillis()-created));
			}
		}
		return invokeReal(method,args);
	}

	/**
	 * Calls method on the real connection and throws what it throws, not its reflection wrapper.
	 */
	private Object invokeReal(Method method,Object[] args) throws Throwable {
		try {
			return method.invoke(realConnection,args);
		} catch( InvocationTargetException ite ) {
			throw ite.getCause();
		}
	}
	
	protected void finalize() throws Throwable {
		if(!closed){
			localizadorDeCodigoSinClose.printStackTrace();
			localizadorDeCodigoSinClose.printStackTrace(System.err);
			if( moduleLogger!=null ) {
				moduleLogger.fatal("Problemas con una coneccion", localizadorDeCodigoSinClose);
				moduleLogger.info("Tiempo de existencia:"+(System.currentTimeMillis()-created));
			}
		}
	}
}
