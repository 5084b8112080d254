/*
 * Sends every method call made on a proxy to the wrapped Amigo through reflection, using the same
 * arguments.
 */
package mx.com.tornetro.test.rmi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class AmigoHandler implements InvocationHandler {
    private Amigo amigoLocal;

    public AmigoHandler(Amigo local) {
        amigoLocal = local;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // If the target throws, Method.invoke wraps the exception in InvocationTargetException.
        return method.invoke(amigoLocal, args);
    }
}
