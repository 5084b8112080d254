/*
 * Keeps the name in a field; no method here throws RemoteException, although both declare it.
 */
package mx.com.tornetro.test.rmi;

import java.rmi.RemoteException;

public class AmigoImpl implements Amigo {
    private String nombre;

    public String getNombre() throws RemoteException {
        return nombre;
    }

    public void setNombre(String nombre) throws RemoteException {
        this.nombre = nombre;
    }
}
