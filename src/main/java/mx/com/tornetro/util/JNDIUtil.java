/*
 * Looks up a name in a JNDI context and returns the bound object's string form, or the given
 * default when the lookup throws NamingException.
 */
package mx.com.tornetro.util;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class JNDIUtil {
    private static Logger log=Logger.getLogger(JNDIUtil.class);
    
    
    public synchronized static String getStringFromContext(InitialContext ctx, String path, String defaultValue) {
        try {
            Object bound=ctx.lookup(path);
            log.debug("getting context:"+path+" = "+bound);
            return bound.toString();
        }
        catch(NamingException ne) {
            log.debug("context:"+path+" nod found!");
            return defaultValue;
        }
    }
}
