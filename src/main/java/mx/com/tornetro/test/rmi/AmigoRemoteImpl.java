package mx.com.tornetro.test.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Forwards each call to the wrapped Amigo; implementing Remote is what allows exporting it.
 */
public class AmigoRemoteImpl implements Amigo, Remote {
    private Amigo a;

    public AmigoRemoteImpl(Amigo a) {
        this.a = a;
    }

    public String getNombre() throws RemoteException {
        return a.getNombre();
    }

    public void setNombre(String nombre) throws RemoteException {
        a.setNombre(nombre);
    }
}
