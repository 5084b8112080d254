/*
 * Value object pairing a reflected Method with its argument array; two Call objects are equal when
 * their methods are equal and their argument arrays match element by element.
 */
package mx.com.tornetro.sql.reliable;

import java.lang.reflect.Method;
import java.util.Arrays;

public class Call {
    Method method ;
    Object[] args ;
    protected Call( Method theMethod, Object[] theArgs ) {
		// A null method is rejected because equals dereferences it; null args are accepted, and
		// Arrays.equals treats two null arrays as equal.
		if( theMethod == null ){
			throw new IllegalArgumentException( "Method cannot be null" );
		}
		method = theMethod ;
		args = theArgs ;
	}
	public boolean equals( Object o ) {
		if( o instanceof Call ) {
			Call other = (Call) o ;
			if( method.equals(other.method) && Arrays.equals(args, other.args) ) {
				return true ;
			}
		}
		return false ;
    }
}
