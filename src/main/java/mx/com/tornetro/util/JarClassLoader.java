/*
 * Loads classes and resources from one jar or zip file, opened once at construction. With the
 * default parent, loadClass asks the parent first and reaches findClass here only for classes the
 * parent can't supply. findClass reads the entry's bytes from the open ZipFile and defines them.
 * findResource turns an entry name into a jar: URL, and findResources wraps that single result in
 * MonoEnumeration.
 */
package mx.com.tornetro.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Las siguiente clase permite entregarle a cualquier appserver con Threads de Clases independientes
las clases contenidas en un jar (o zip) que le entreguemos */
public class JarClassLoader extends ClassLoader {
    File jarFile;
    ZipFile zip;


    public JarClassLoader(File jarFile) throws IOException {
        super();
        this.jarFile=jarFile;
        // The existence check gives a FileNotFoundException naming the absolute path before
        // ZipFile is opened.
        if (!jarFile.exists()) throw new FileNotFoundException(jarFile.getAbsolutePath());
        zip=new ZipFile(jarFile);
    }
    
    
    protected Class findClass(String name) throws ClassNotFoundException {
        try {
            // A class name maps to its entry path, e.g. a.b.C becomes a/b/C.class.
            String classFileName=name.replace('.','/')+".class";
            ZipEntry entry=zip.getEntry(classFileName);
            if (entry==null) throw new ClassNotFoundException(name + " not found in "+jarFile.getAbsolutePath());
            int size=(int)entry.getSize();
            byte buf[]=new byte[size];
            DataInputStream in=new DataInputStream(zip.getInputStream(entry));
            // readFully waits until the whole entry is in buf, since a single read may return
            // fewer bytes.
            in.readFully(buf);
            return defineClass(name,buf,0,size);
        }
        catch(IOException ioe) {
            throw new ClassNotFoundException(name + " not found in "+jarFile.getAbsolutePath(),ioe);
        }
    }

    /**
     * Enumeration of at most one element: it yields obj once when obj is non-null, and nothing
     * when obj is null.
     */
    public static class MonoEnumeration implements Enumeration {
        Object obj;
        boolean firstTime;

        public MonoEnumeration(Object obj) {
            this.obj=obj;
            this.firstTime=true;
        }

        public boolean hasMoreElements() {
            if ( (firstTime) && (obj!=null) ) return true;
            return false;
        }

        public Object nextElement() {
            firstTime=false;
            return obj;
        }
    }
    	
    protected Enumeration findResources(String name) throws IOException {
	return new MonoEnumeration(findResource(name));
    }
	
    protected URL findResource(String name) {
	ZipEntry entry=zip.getEntry(name);
	if (entry==null) return null;
	URL url=null;
	try {
            url=new URL("jar:"+jarFile.toURL()+"!/"+name);
	}
	catch(MalformedURLException mue) {
            mue.printStackTrace();
	}
	return url;
    }
    
    
    /**
     * Demo: loads a class from a fixed jar, creates it through its no-arg constructor and runs it
     * as a Runnable.
     */
    public static void main(String[] args) {
        try {
            ClassLoader loader=new JarClassLoader(new File("/home/user/java/batch4/classes/BatchRunnable.jar"));
            Class cls=loader.loadClass("mx.com.tornetro.test.BatchRunnable");
            Runnable run=(Runnable)cls.newInstance();
            run.run();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
