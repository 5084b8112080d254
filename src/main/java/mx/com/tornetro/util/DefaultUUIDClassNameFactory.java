/*
 * Builds a UUIDCodedClassNameFactory whose lookup table is filled once, at class load, from the
 * resource bundle mx.com.tornetro.util.UUIDRes. If the bundle cannot be loaded, the stack trace is
 * printed and the table stays empty. Every instance receives the same static table through the
 * super constructor.
 */
package mx.com.tornetro.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class DefaultUUIDClassNameFactory extends UUIDCodedClassNameFactory
{

    private static ResourceBundle bundle;
    /**
     * Filled only in the static block below and shared by all instances.
     */
    private static final Hashtable table;

    public DefaultUUIDClassNameFactory()
    {
        super(table);
    }

    public static void main(String args[])
    {
    }

    static 
    {
        table = new Hashtable();
        try
        {
            bundle = ResourceBundle.getBundle("mx.com.tornetro.util.UUIDRes");
        }
        catch(Exception exception)
        {
            synchronized(System.out)
            {
                System.out.println("La siguiente exception no tiene importancia mas que para el workflow de tornetro");
                exception.printStackTrace();
            }
        }
        if(bundle != null)
        {
            // getKeys also yields keys from parent bundles; each pair is printed to standard
            // output before it is copied into the table.
            for(Enumeration e = bundle.getKeys(); e.hasMoreElements();)
            {
                String key = (String)e.nextElement();
                System.out.println((new StringBuffer()).append("key=").append(key).append(" value=").append(bundle.getString(key)).toString());
                table.put(key, bundle.getString(key));
            }

        }
    }
}
