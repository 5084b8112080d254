/*
 * Keeps one process-wide Vector of rows, each row a Vector of strings. The list is loaded when the
 * class initializes, from ListMgr.ser in the directory named by LOADLIST_LOC in the ListMgrRes
 * bundle. addRow, delRow and delRowNoPass change the list under the class lock, then write the
 * whole list back with saveList, so the file follows every change. Rows are compared and sorted by
 * their toString text. main either imports a pipe-delimited text file or prints the stored rows.
 */
package mx.com.tornetro.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/** ListMgr es una clase que recibe y almacena un vector de vectores en FileSystem mediante una
clonación serializada de la estructura @param list, conteniendo un grupo de vectores en su synchronized.
El objetivo de esta clase es proporcionar un mecanismo de almacenamiento de colecciones perdurables
(Que perduren como los archivos del FileSystem) y sincronizadas por si mismas */
public class ListMgr {
    public static ResourceBundle res;
    
    static {
        // If the bundle or the file can't be read, the trace is printed and class initialization
        // still completes; list is then left null.
        try {
            res=ResourceBundle.getBundle("mx.com.tornetro.util.ListMgrRes");
            list=loadList();
        }
        catch(Throwable ex) {
            ex.printStackTrace();
        }
    }
    
    /**
    * Vector tipo: Vector \<String\> \<ipowner,intentos,fechalmintentos,paso,pass\>
    */
    public static Vector list;

    public static synchronized Vector loadList() throws IOException, ClassNotFoundException {
        File file=new File(res.getString("LOADLIST_LOC"),"ListMgr.ser");
        Vector vec=null;
        // A missing file means an empty list; an existing file must hold a serialized Vector.
        if (!file.exists()) vec=new Vector();
        else {
            ObjectInputStream in=new ObjectInputStream(new FileInputStream(file));
            vec=(Vector)in.readObject();
            in.close();
        }

        return vec;
    }


    public static synchronized void saveList(Vector vec) throws IOException {
        if (vec==null) throw new IOException("NO SE PUEDE GUARDAR UN VECTOR NULL!");
        File file=new File(res.getString("LOADLIST_LOC"),"ListMgr.ser");
        // The file is rewritten in full on each save.
        ObjectOutputStream out=new ObjectOutputStream(new FileOutputStream(file));
        out.writeObject(vec);
        out.close();
    }


    /**
     * In-place exchange sort on toString text: each position i ends up with the smallest of the
     * remaining rows. E.g. rows printing [b], [a], [c] end as [a], [b], [c].
     */
    public static synchronized void sortList() {
        if (list.size()<2) return;
        for (int i=0; i<list.size()-1; i++) {
            for (int j=i+1; j<list.size(); j++) {
                if (list.elementAt(i).toString().compareTo(list.elementAt(j).toString())>0) {
                    Object o=list.elementAt(i);
                    list.setElementAt(list.elementAt(j),i);
                    list.setElementAt(o, j);
                }
            }
        }
    }


    public void addRow(Vector row) {
        synchronized(ListMgr.class) {
            list.addElement(row);
            sortList();
            try {
                saveList(list);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Matches rows while ignoring their last element, working on clones so that stored rows keep
     * their size; only the first match is removed. Both row and every stored row need at least one
     * element, since setSize(-1) throws.
     */
    public void delRowNoPass(Vector row) {
        synchronized(ListMgr.class) {
            for (int i=0; i<list.size(); i++) {
                Vector v1=(Vector)((Vector)list.elementAt(i)).clone();
                Vector v2=(Vector)row.clone();
                v1.setSize(v1.size()-1);
                v2.setSize(v2.size()-1);
                if (v1.toString().equals(v2.toString())) {
                    list.removeElementAt(i);
                    break;
                }
            }
            try {
                saveList(list);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void delRow(Vector row) {
        synchronized(ListMgr.class) {
            // The last element decides how rows match. If it is CHANGE_ME, the match ignores it.
            // Otherwise the whole row text must match, e.g. [a, b, x] removes only a stored [a, b,
            // x].
            String pass=(String)row.elementAt(row.size()-1);
            if (!pass.equals("CHANGE_ME")) {
                for (int i=0; i<list.size(); i++) {
                    if (list.elementAt(i).toString().equals(row.toString())) {
                        list.removeElementAt(i);
                        break;
                    }
                }
            }
            else {
                delRowNoPass(row);
            }

            try {
                saveList(list);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public Enumeration elements() {
        return list.elements();
    }

    public Vector newRow() {
        return new Vector();
    }

    public String toString() {
        return list.toString();
    }


    /**
     * With one argument, the list is replaced by an empty one and each line of the file becomes a
     * row through addRow, so ListMgr.ser ends up holding only the file's rows. Without one, each
     * stored row is printed with its values joined by |.
     */
    public static void main(String[] arg) {
        try {
            if (arg.length==1) {
                ListMgr mgr=new ListMgr();
                list=new Vector();
                final File f=new File(arg[0]);
                DataInputStream in=new DataInputStream(new FileInputStream(f));
                String line=in.readLine();
                while (line!=null) {
                    System.out.println("line="+line);
                    Vector row=mgr.newRow();
                    // Delimiters come back as tokens, so one '|' is skipped after each value, e.g.
                    // a|b|c gives [a, b, c]; a '|' where a value should be is an empty value.
                    StringTokenizer st = new StringTokenizer(line,"|",true);
                    while (st.hasMoreTokens()) {
                        String tok=st.nextToken();
                        row.addElement(tok.equals("|") ? "" : tok);
                        // A trailing | after the last value adds nothing, e.g. a| gives [a].
                        if (!tok.equals("|") && st.hasMoreTokens()) {
                            st.nextToken();
                        }
                    }
                    System.out.println(row);
                    mgr.addRow(row);
                    line=in.readLine();
                }
            }
            else {
                ListMgr mgr=new ListMgr();
                for (Enumeration e=mgr.elements(); e.hasMoreElements();) {
                    Vector row=(Vector)e.nextElement();
                    boolean primero=true;
                    for (Enumeration e2=row.elements(); e2.hasMoreElements();) {
                        if (!primero) System.out.print("|");
                        else primero=false;
                        System.out.print(e2.nextElement());
                    }
                    System.out.println();
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
