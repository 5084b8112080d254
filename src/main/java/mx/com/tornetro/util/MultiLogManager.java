/*
 * Appends each message to a log file under a root directory, one file per relative path, opening
 * and closing the file for every call. init must run first to set the root and the table of paths
 * already seen. The first time a path is seen, its parent directories are created. All calls are
 * synchronized on the class.
 */
package mx.com.tornetro.util;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Hashtable;

public class MultiLogManager {
	private static Hashtable map;
	private static File root;
	
	public static synchronized void init(File root){
	   MultiLogManager.root = root;
	   map = new Hashtable();
	}
	
	
	
	public static synchronized void log(String path, String msg){
	  PrintWriter out = null;	
	  try{
		if (path.equals("default")){
			out = new PrintWriter(new FileWriter(new File(root, "default.log").getAbsolutePath(),true));
			out.println(msg);
		}	
		else{
			Long timeStamp = (Long)map.get(path);
			
			File logFile = new File(root,path);
			
			if (timeStamp == null){
				logFile.getParentFile().mkdirs();
				map.put(path,  timeStamp = new Long(System.currentTimeMillis()));
			}
			
			out = new PrintWriter(new FileWriter(logFile.getAbsolutePath(),true));
			out.println(msg);
		}
  	  }catch(Throwable t){
  	  	// A failure on a named path is reported once to default.log, and a failure on default.log
  	  	// goes to standard error, so the recursion stops after one level.
  	  	if (path.equals("default"))
  	  		t.printStackTrace();
  	  	else
  	  		log("default", "PROBLEMA AL ESCRIBIR A [" + path + "+] el mensaje [" + msg + "] ->" +  t.getClass().getName() + " message:" + t.getMessage());
  	  }finally{
  	  	if (out != null)	
  	  	 out.close();
  	  }
		
		
	}
}
