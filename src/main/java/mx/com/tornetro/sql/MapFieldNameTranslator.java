/*
 * Translates field tokens through a map and returns the token itself when no mapping exists.
 */
package mx.com.tornetro.sql;

import java.util.Map;

public class MapFieldNameTranslator implements FieldNameTranslator {
	private Map fieldNameMap;
	public MapFieldNameTranslator(Map fieldNameMap) {
		this.fieldNameMap = fieldNameMap;
	}

	public String getFieldNameFor(String token) {
		String result = (String)this.fieldNameMap.get(token);
		// A key mapped to null also falls back to the token.
		if( result==null ) {
			result = token;
		}
		return result;
	}
}
