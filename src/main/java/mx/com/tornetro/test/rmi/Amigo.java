/*
 * Remote interface for a name property; every RMI method declares RemoteException.
 */
package mx.com.tornetro.test.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Amigo extends Remote {
    String getNombre() throws RemoteException;
    void setNombre(String nombre) throws RemoteException;
}
