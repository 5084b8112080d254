/*
 * Builds a name by filling {0} of a MessageFormat template with a value chosen by a type key. Only
 * "now" is registered: it formats the current date with the given SimpleDateFormat pattern, e.g.
 * template "log_{0}.txt" with pattern "yyyyMMdd".
 */
package mx.com.tornetro.util;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class NameBuilder {
	public static String NOW_BUILDER = "now";
	static SimpleDateFormat dateFormat = new SimpleDateFormat();
	static HashMap builderMap = new HashMap();
	static{
		builderMap.put(NOW_BUILDER, new NowBuilder()); 
	}
	
	interface Builder{
		String createName(String nameTemplate, String format);		
	}
	
	static class NowBuilder implements Builder{
		/**
		 * Synchronized because every call re-patterns the one shared static dateFormat.
		 */
		public synchronized String createName(String nameTemplate, String format){
			dateFormat.applyPattern(format);	
			String param = dateFormat.format(new Date());
			String args[] = {param};
			return MessageFormat.format(nameTemplate, args);
		}		
	}
	
	public static String createName(String nameTemplate, String type, String format){
		
		Builder builder = (Builder)builderMap.get(type);
		
		// An unregistered type throws IllegalArgumentException.
		if (builder == null)
			throw new IllegalArgumentException("NameBuilder (" + type +") no existe" );
		
		return builder.createName(nameTemplate, format);
		

	}
	
	
	
}
