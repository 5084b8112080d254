/*
 * Variant of SQLConnection that gets its connection from a DataSource found by JNDI name rather
 * than from DriverManager. init reads the key and the name attribute of object/data.source;
 * getObject looks up the DataSource on first call and keeps the connection in the inherited con
 * field, which the inherited commit, rollback and close then use.
 */
package mx.com.tornetro.transaction;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import mx.com.tornetro.exception.ConfigurationException;
import mx.com.tornetro.exception.ExecutionException;
import mx.com.tornetro.util.AssertHelper;
import mx.com.tornetro.xml.XMLConfig;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

public class JNDISQLConnection extends SQLConnection {
  private static Logger log = Logger.getLogger(JNDISQLConnection.class);

  private String dataSourceName;

	public String getKey(){
		return key;
	}

	/**
	 * Synchronized so that concurrent first calls cannot each look up and open a connection; once
	 * con is null again, the next call repeats the lookup.
	 */
	public synchronized Object getObject() throws ExecutionException{
		try{
			if (con == null){
				InitialContext iCtx = new InitialContext();
				DataSource dataSource = (DataSource)iCtx.lookup(dataSourceName);
				con = dataSource.getConnection();
			}
			return con;
		}
		catch(Exception ex){
			log.warn("Problemas en SQLConnection.getObject",ex);
			throw new ExecutionException("Problemas en SQLConnection.getObject",ex);
		}
	}

	public void init(Element confElem) throws ConfigurationException{
		try{
			// key and xmlConfig are inherited fields, so init must run before getKey or getObject.
			key = confElem.getAttribute("key");
			System.out.println("Antes del AssertHelper !!");
			AssertHelper.assertNotNullStr(key,"SQLConnection key");
			System.out.println("Despues del AssertHelper !!");
			xmlConfig = new XMLConfig();
			xmlConfig.initWithRoot(confElem);
			// nombre JNDI del DataSource
			dataSourceName = xmlConfig.getAttribute("name","object/data.source");
			AssertHelper.assertNotNullStr(dataSourceName,"JNDISQLConnection dataSourceName");
		}
		catch(Exception ex){
			log.warn("Problemas en JNDISQLConnection.init",ex);
			throw new ConfigurationException("Problemas en JNDISQLConnection.init",ex);
		}
	}

}
