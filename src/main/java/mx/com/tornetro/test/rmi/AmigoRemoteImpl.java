/*
 * Sends both Amigo methods on to the wrapped instance; getRemoteAmigo exports this wrapper so
 * remote calls reach it.
 */
package mx.com.tornetro.test.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public class AmigoRemoteImpl implements Amigo, Remote {
    /**
     * Set once by the constructor and used by every call.
     */
    private Amigo amigo;

    public AmigoRemoteImpl(Amigo amigo) {
        this.amigo = amigo;
    }

    public String getNombre() throws RemoteException {
        return amigo.getNombre();
    }

    public void setNombre(String nombre) throws RemoteException {
        amigo.setNombre(nombre);
    }
}
