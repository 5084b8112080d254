/*
 * Command-line tool that rewrites every .java, .jsp and .html file in the working directory,
 * applying its arguments as search/replacement pairs to each line. Each file is first renamed to
 * name.old, then read back from there and written anew under its original name. A replacement of
 * '@' deletes from the match through the next ';'.
 */
package mx.com.tornetro.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.PrintWriter;

public class TextRep
{
  public static void main(String [] arg)
  {
    if (arg.length == 0) {
      System.out.println("uso: java TextRep sorig snueva sorig snueva");
      System.exit(0);
    }

    File f = new File(".");
    String [] files = f.list(new FilenameFilter() {
      public boolean accept(File dir, String name) {
        if (name.endsWith(".java") ||
            name.endsWith(".jsp") ||
            name.endsWith(".html")) return true;
        else return false;
      }
    });

    for(int p =0; p<files.length; p++){
      String sFin = new StringBuffer(files[p]).append(".old").toString();

      String  sFout  = files[p];

      try
      {
        File oldFile = new File(sFin);
        File newFile = new File(sFout);

        // If the rename fails, the file is left as it was.
        if (newFile.renameTo(oldFile)) {
          BufferedReader in  =
            new BufferedReader(new FileReader(sFin));
          PrintWriter out =
            new PrintWriter (new FileWriter(sFout));

          String line;
          while((line = in.readLine()) != null) {
            StringBuffer sb = null;
            int k = 0;
            // Pairs apply in order, each to the output of the one before, so the arguments 'a b b
            // c' turn 'a' into 'c'.
            for (k=0;k < arg.length; k+=2)
            {
              sb = new StringBuffer();
              int m = 0, n=0;
              while (m < line.length() && (n=line.indexOf(arg[k],m))>= 0)
              {
                int j;
                sb.append(line.substring(m,n));
                // With 'import @' the line 'import x; int y;' becomes ' int y;'; when no ';'
                // follows the match, the rest of the line is dropped.
                if (arg[k+1].equals("@")) {
                  // "@" elimina desde la coincidencia hasta el siguiente ';'
                  for (j=n+arg[k].length(); j<line.length();j++)
                    if (line.charAt(j)==';') break;
                         m = j+1;
                }
                else {
                  sb.append(arg[k+1]);
                  m = n+arg[k].length();
                }

              }
              if (m < line.length())
                sb.append(line.substring(m));
              line = sb.toString();
            }
            out.println(line);
          }
          out.close();
        }
      }
      catch(Exception e)
      {
        System.out.println(e);
      }
    }
  }
}
