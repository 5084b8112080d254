/*
 * Builds a plain AmigoImpl with a name, wraps it in AmigoRemoteImpl and exports the wrapper to
 * RMI. main serializes the stub to a file.
 */
package mx.com.tornetro.test.rmi;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class AmigoFactory {
    public static Amigo getAmigo(String nombre) throws RemoteException {
        Amigo amigo = new AmigoImpl();
        amigo.setNombre(nombre);
        return amigo;
    }

    public static Amigo getRemoteAmigo(String nombre) throws RemoteException {
        Amigo amigo = getAmigo(nombre);
        AmigoRemoteImpl remoteAmigo = new AmigoRemoteImpl(amigo);
        // Port 0 lets RMI pick any free port; the cast holds because AmigoRemoteImpl implements
        // Amigo.
        Amigo stub = (Amigo)UnicastRemoteObject.exportObject(remoteAmigo, 0);

        // Returns the stub, whose calls reach the local AmigoImpl built by getAmigo.
        return stub;
    }

    public static void main(String[] args) throws Exception {
        FileOutputStream fos = new FileOutputStream("/home/usuario/amigo.ser");
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        Amigo amigo = getRemoteAmigo("Carlos");
        // The object written here is the exported stub, not the wrapped AmigoImpl.
        oos.writeObject(amigo);
        oos.close();
    }
}
