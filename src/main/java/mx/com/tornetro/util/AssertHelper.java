/*
 * Static checks that turn missing configuration values into ConfigurationException and failed
 * internal conditions into Error, each with a Spanish message that names the value.
 */
package mx.com.tornetro.util;

import mx.com.tornetro.exception.ConfigurationException;

public class AssertHelper
{

    public static void assertNotNullStr(String s, String nombre)
        throws ConfigurationException
    {
        // Blank strings count as missing too: "   " trims to length 0 and throws just as null
        // does.
        if(s == null || s.trim().length() == 0)
            throw new ConfigurationException((new StringBuffer()).append("Valor de ").append(nombre).append(" no puede ser null ni estar vacio").toString());
        else
            return;
    }

    public static void assertNotNull(Object so, String nombre)
        throws ConfigurationException
    {
        if(so == null)
            throw new ConfigurationException((new StringBuffer()).append("Objecto ").append(nombre).append(" no puede ser null").toString());
        else
            return;
    }

    public static void doAssert(boolean must, String msg)
    {
        // Throws Error rather than an exception, so ordinary catch (Exception) blocks do not catch
        // a failed check.
        if(!must)
            throw new Error(msg);
        else
            return;
    }

    public AssertHelper()
    {
    }
}
