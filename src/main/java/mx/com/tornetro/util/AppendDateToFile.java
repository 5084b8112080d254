/*
 * Command-line tool that appends one line to the file named by the first argument: the current
 * date framed by runs of equals signs.
 */
package mx.com.tornetro.util;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

public class AppendDateToFile {
    public static void main(String args[]) throws Exception {
        File f = new File(args[0]);
        System.out.println("Appending Date to file:"+f.getAbsolutePath());

        // The true flag opens the file in append mode, so existing content is kept and the file is
        // created if it does not exist.
        FileWriter fWriter = new FileWriter(f.getAbsolutePath(),true);
        PrintWriter out = new PrintWriter(fWriter);
        out.println("======================="+new Date()+"================");
        out.close();
    }
}
