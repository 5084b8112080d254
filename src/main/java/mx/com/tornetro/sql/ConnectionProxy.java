/*
 * Declares a single accessor that returns a Connection from an implementing object.
 */
package mx.com.tornetro.sql;

import java.sql.Connection;

public interface ConnectionProxy {
	Connection getDelegate();
}
