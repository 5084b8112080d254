/*
 * Sets the last-modified time of files in the working directory whose names end with any argument
 * to one timestamp taken at startup, descending into subdirectories when -r is given. The same
 * array serves as both option list and suffix list, so EndingFileFilter ignores -r entries.
 */
package mx.com.tornetro.util;

import java.io.File;
import java.io.FilenameFilter;

public class Touch
{
  private static long now;

  private static void uso() {
    System.out.println("USO: java mx.com.tornetro.util.Touch [-r] file_ending1 file_ending2 ...");
  }

  /**
   * Matches -r in any position and any case.
   */
  private static boolean recuriveParam(String [] arg){
    for (int i=0; i<arg.length; i++){
      if (arg[i].toLowerCase().equals("-r"))
        return true;
    }
    return false;
  }

  static class EndingFileFilter implements FilenameFilter {
    String [] ext;
    public EndingFileFilter(String [] ext) {
      this.ext = ext;
    }
    public boolean accept(File dir, String name) {
      for (int i=0;i<ext.length;i++) {
        if (!ext[i].toLowerCase().equals("-r") && name.endsWith(ext[i])) return true;
      }
      return false;
    }
  }

  static class SubDirFilter implements FilenameFilter {
    public boolean accept(File dir, String name)
    {
      if (name.equals(".")) return false;
      if (name.equals("..")) return false;
      File f = new File(dir,name);
      return f.isDirectory();
    }
  }


  private static void touchFiles(File root, String [] pattern, boolean recursive)
  {
    EndingFileFilter filter = new EndingFileFilter(pattern);
    String [] file = root.list(filter);
    for (int i=0;i<file.length;i++)
    {
      File f = new File(root,file[i]);
      // A directory whose name matches a suffix is touched only in recursive mode.
      if (f.isDirectory() && !recursive) continue;
      f.setLastModified(now);
    }
    if (recursive)
    {
      // SubDirFilter lists only directories, excluding . and .., and each one is processed with
      // the same suffixes.
      file = root.list(new SubDirFilter());
      for (int i=0;i<file.length;i++)
      {
        File next = new File(root,file[i]);
        touchFiles(next, pattern, recursive);
      }
    }
  }

  public static void main(String [] arg) {
    try {
      now = System.currentTimeMillis();
      if (arg.length == 0) uso();
      else
      {
        boolean recursive = recuriveParam(arg);
        File root = new File(".");
        touchFiles(root,arg,recursive);
      }
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
}
