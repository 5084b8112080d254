/*
 * Identity translator that returns every field token unchanged.
 */
package mx.com.tornetro.sql;

public class SimpleFieldNameTranslator implements FieldNameTranslator {
	public String getFieldNameFor(String token) {
		return token;
	}
}
