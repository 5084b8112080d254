/*
 * Contract for deciding whether an SQLException belongs to the kind of errors that the reliable
 * driver handles.
 */
package mx.com.tornetro.sql.reliable;

import java.sql.SQLException;

public interface SQLExceptionDiscriminator {
	boolean discriminate( SQLException theException ) ;
}
