/*
 * Declares an access-control contract with five numeric access modes, from NOACCESS (0) to DELETE
 * (4), and methods to check, read and grant a grantee's mode.
 */
package mx.com.tornetro.util;

public interface ACL {

    public static final int NOACCESS = 0;
    public static final int READ = 1;    
    public static final int WRITE = 2;
    public static final int EXECUTE = 3;
    public static final int DELETE = 4;
    
    /**
     * Indexed by mode value, so actions[WRITE] is "WRITE"; keep this list in the same order as the
     * constants.
     */
    public static final String[] actions={
        "NOACCESS", "READ", "WRITE", "EXECUTE","DELETE"
    };
        
    public boolean implies(String id, int mode);
    public int getAccessLevel(String grantee);
    public void give(String id, int mode);
    public String[] getPermisos();

}
