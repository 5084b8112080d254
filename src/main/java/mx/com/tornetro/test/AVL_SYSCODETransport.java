/*
 * Describes one table row for AbstractTransport. Static arrays give the column names, key columns
 * and value classes by index; attribMap maps each name to its index, and notNulls marks the two
 * key columns. Each instance keeps its three values in an array indexed the same way, read and
 * written through typed getters and setters. changeSchema renames the table and columns for every
 * instance at once. main runs a join query and fills one transport, plus one extra column, from
 * the first row.
 */
package mx.com.tornetro.test;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.transport.AbstractTransport;
import mx.com.tornetro.transport.TransportHelper;

public class AVL_SYSCODETransport extends AbstractTransport {

    //Atributos de la clase
    public static final int DOM_CODE = 0;
    /**
     * Like DOM_CODE, these are positions shared by attribNames, attribClass and each instance's
     * value array, so those arrays must keep this order.
     */
    public static final int SYSC_CODE = 1;
    public static final int SYSC_NMBR = 2;
    /**
     * changeSchema replaces this array; a caller still holding the one returned earlier by
     * getAttribNamesArray keeps the old names.
     */
    public static String attribNames[] = {"DOM_CODE", "SYSC_CODE", "SYSC_NMBR", };
    /**
     * Key columns by name; changeSchema rewrites these entries in place.
     */
    public static String pkNames[] = {"DOM_CODE", "SYSC_CODE", };
    public static Class attribClass[] = {BigDecimal.class, BigDecimal.class, String.class};
    private static String tableName = "AVL_SYSCODE";
    /**
     * Rebuilt from attribNames at class load and on each changeSchema.
     */
    public static HashMap attribMap;
    /**
     * Bits for DOM_CODE and SYSC_CODE, set in the static block; changeSchema leaves them alone.
     */
    public static BitSet notNulls;

    private static void initAttribMap() {
        attribMap = new HashMap();
        for(int i=0;i<attribNames.length;i++) {
            // Each name maps to its position, e.g. SYSC_NMBR maps to 2.
            attribMap.put(attribNames[i],new Integer(i));
        }
    }

    /**
     * newAttribNames must match attribNames position by position; a length mismatch throws
     * IllegalArgumentException before anything changes. The old-to-new map translates each key
     * name, e.g. renaming DOM_CODE to D turns pkNames[0] into D.
     */
    public static void changeSchema(String newTableName,String newAttribNames[]) {
        if (newAttribNames.length != attribNames.length) {
            throw new IllegalArgumentException("El tamÃ±o de newAttribNames debe ser igual al attribNames.length");
        }
        Map old2new = new HashMap();
        for(int i=0;i<attribNames.length;i++) {
            old2new.put(attribNames[i],newAttribNames[i]);
        }
        attribNames = newAttribNames;
        for(int i=0;i<pkNames.length;i++) {
            pkNames[i] = (String)old2new.get(pkNames[i]);
        }
        // Runs after attribNames is replaced, so the map keys on the new names.
        initAttribMap();
        tableName = newTableName;
    }

    public AVL_SYSCODETransport() {
        // One slot per entry of attribNames.
        attrib = new Object[3];
    }
    public String[] getAttribNamesArray() {
        return attribNames;
    }
    public Class[] getAttribClassArray() {
        return attribClass;
    }
    public String[] getPkNamesArray() {
        return pkNames;
    }
    public HashMap getAttribMap() {
        return attribMap;
    }
    public String getTableName() {
        return tableName;
    }
    public BitSet getNotNulls() {
        return notNulls;
    }

    static {
        // The static block comes after the field initializers, so attribNames is already set when
        // the map is built.
        initAttribMap();
        notNulls = new BitSet(attribNames.length);
        notNulls.set(DOM_CODE);
        notNulls.set(SYSC_CODE);
    }

    //Getters y Setters
    public void setDOM_CODE(BigDecimal _DOM_CODE) {
        set(DOM_CODE, _DOM_CODE);
    }
    public BigDecimal getDOM_CODE() {
        return (BigDecimal)get(DOM_CODE);
    }

    public void setSYSC_CODE(BigDecimal _SYSC_CODE) {
        set(SYSC_CODE, _SYSC_CODE);
    }
    public BigDecimal getSYSC_CODE() {
        return (BigDecimal)get(SYSC_CODE);
    }

    public void setSYSC_NMBR(String _SYSC_NMBR) {
        set(SYSC_NMBR, _SYSC_NMBR);
    }
    public String getSYSC_NMBR() {
        return (String)get(SYSC_NMBR);
    }

    public static void main(String []args) {
        try {
            System.out.println("Hola");
            // Settings as in TestConnection: -Ddriver -Durl -Duser -Dpass, defaults as before.
            Class.forName(System.getProperty("driver","oracle.jdbc.driver.OracleDriver"));
            Connection con=DriverManager.getConnection(System.getProperty("url","jdbc:oracle:thin:@db.example:1521:ora"),
                System.getProperty("user","avaluos"),System.getProperty("pass","<password>"));
            System.out.println(con);
            AVL_SYSCODETransport t = new AVL_SYSCODETransport();
            // The transport's own columns come from getAttributeList with alias a, and the joined
            // dom_nmbr column is labelled cucho, the name passed to getExtra below.
            String cmd = new StringBuffer("select ").append(t.getAttributeList("a")).append(",b.dom_nmbr cucho from avl_syscode a,avl_dominio b where a.dom_code=b.dom_code and a.sysc_code=?").toString();
            PreparedStatement ps = con.prepareStatement(cmd);
            // Binds 1 to sysc_code; only the first matching row is used.
            ps.setInt(1,1);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                TransportHelper.initWithExtras(t,rs);
                System.out.println(t);
                System.out.println(new StringBuffer("\n\n").append(t.getExtra("cucho")).toString());
            }
            rs.close();
            ps.close();
            con.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
