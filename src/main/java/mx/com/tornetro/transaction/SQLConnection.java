/*
 * Manages one lazily opened JDBC connection, identified by a configured key. init reads the key,
 * driver class, URL and connection properties from a configuration element and loads the driver
 * class. getObject opens the connection through DriverManager on first use and returns that same
 * connection until close clears it. commit and rollback act only on a connection that has been
 * opened.
 */
package mx.com.tornetro.transaction;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import mx.com.tornetro.exception.ConfigurationException;
import mx.com.tornetro.exception.ExecutionException;
import mx.com.tornetro.util.AssertHelper;
import mx.com.tornetro.xml.XMLConfig;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

public class SQLConnection implements TransactionObjectManager {
	private static Logger log = Logger.getLogger(SQLConnection.class);

	protected String key;
	private String driverClass;
	private String url;
	private Properties properties;
	/**
	 * Null until getObject first runs; a subclass may fill it its own way.
	 */
	protected Connection con;

	protected XMLConfig xmlConfig;

	public String getKey(){
		return key;
	}

	public synchronized Object getObject() throws ExecutionException{
		try{
			if (con == null){
				log.debug(this.driverClass);
				log.debug(this.url);
				log.debug(this.properties);
				con = DriverManager.getConnection(url, properties);
			}
			return con;
		}
		catch(Exception ex){
			log.warn("Problemas en SQLConnection.getObject",ex);
			throw new ExecutionException("Problemas en SQLConnection.getObject",ex);
		}
	}

	/**
	 * If con.close() throws, the error is only logged and con keeps its value, because the reset
	 * comes after the close call inside the try.
	 */
	public void close(){
		try{
			if (con != null){
				con.close();
			}
			con = null;
		}
		catch(Exception ex){
			log.fatal("Problemas en SQLConnection.finish",ex);
		}
	}

	/**
	 * Does nothing when no connection is open; unlike rollback and close, a failure here reaches
	 * the caller.
	 */
	public void commit() throws ExecutionException{
		try{
			if (con != null){
				con.commit();
			}
		}
		catch(Exception ex){
			log.fatal("Problemas en SQLConnection.commit",ex);
			throw new ExecutionException("Problemas en SQLConnection.commit",ex);
		}
	}

	/**
	 * Failures are logged, not thrown.
	 */
	public void rollback(){
		try{
		  if (con != null){
		    con.rollback();
			}
		}
		catch(Exception ex){
			log.fatal("Problemas en SQLConnection.rollback",ex);
		}
	}

	public void init(Element confElem) throws ConfigurationException{
		try{
			key = confElem.getAttribute("key");
			System.out.println("Antes del AssertHelper2 !!");
			AssertHelper.assertNotNullStr(key,"SQLConnection key");
			System.out.println("Despues del AssertHelper2 !!");
			xmlConfig = new XMLConfig();
			xmlConfig.initWithRoot(confElem);
			// driverClass
			driverClass = xmlConfig.getAttribute("class","object/driver");

			AssertHelper.assertNotNullStr(driverClass,"SQLConnection driverClass");
			// Loading the class lets a driver register itself with DriverManager before getObject
			// asks for a connection.
			Class.forName(driverClass);

			// url
			url = xmlConfig.getAttribute("value","object/url");
			AssertHelper.assertNotNullStr(url,"SQLConnection url");

			// These properties go to DriverManager.getConnection together with the URL.
			properties = xmlConfig.getProperties("object/params");
		}
		catch(Exception ex){
			log.warn("Problemas en SQLConnection.init",ex);
			throw new ConfigurationException("Problemas en SQLConnection.init",ex);
		}
	}
}
