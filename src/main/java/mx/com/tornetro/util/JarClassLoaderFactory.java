/*
 * Keeps one JarClassLoader per jar, keyed by absolute path, in a lazily created process-wide
 * instance. Every caller naming the same file gets the same loader, so classes defined there stay
 * the same Class objects. Nothing here removes a loader once it is made.
 */
package mx.com.tornetro.util;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

public class JarClassLoaderFactory {
    private static JarClassLoaderFactory singleton;
    private Hashtable loaders;
    
    
    private JarClassLoaderFactory() {
        loaders=new Hashtable();
    }
    
    
    public static synchronized JarClassLoaderFactory getInstance() {
        if (singleton==null) singleton=new JarClassLoaderFactory();
        return singleton;
    }
    
    
    public ClassLoader get(File jarLocation) throws IOException {
        synchronized(loaders) {
            ClassLoader ldr=(ClassLoader)loaders.get(jarLocation.getAbsolutePath());
            if (ldr==null) {
                ldr=new JarClassLoader(jarLocation);
                loaders.put(jarLocation.getAbsolutePath(), ldr);
            }
            return ldr;
        }
    }

    
    public static ClassLoader getLoader(File jarLocation) throws IOException {
        return getInstance().get(jarLocation);
    }
}
