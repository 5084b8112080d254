package mx.com.tornetro.util;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Writes messages to standard output, or, after setLogLocStat, appends them to name.log in the
 * given directory. log always writes; logDebug writes only while the level is 0. Never throws.
 */
public class LogManager {
	private static final LogManager instance = new LogManager();
	private static int logLevel = 1;
	private static File logFile;

	public static LogManager getInstance(){
		return instance;
	}

	public static synchronized void setLogLevelStat(int level){
		logLevel = level;
	}

	public static synchronized void setLogLocStat(File dir, String name){
		logFile = new File(dir, name + ".log");
	}

	public void log(String msg){
		write(msg);
	}

	public void logDebug(Object msg){
		if (logLevel <= 0)
			write(String.valueOf(msg));
	}

	/**
	 * The name of the class whose code called LogManager.
	 */
	public String getInvokingClass(){
		StackTraceElement[] stack = new Throwable().getStackTrace();
		for (int i = 0; i < stack.length; i++)
			if (!stack[i].getClassName().equals(LogManager.class.getName()))
				return stack[i].getClassName();
		return null;
	}

	private static synchronized void write(String msg){
		String line = new Date() + " [" + instance.getInvokingClass() + "] " + msg;
		if (logFile == null){
			System.out.println(line);
			return;
		}
		PrintWriter out = null;
		try{
			out = new PrintWriter(new FileWriter(logFile, true));
			out.println(line);
		}catch(Throwable t){
			System.out.println(line);
		}finally{
			if (out != null)
				out.close();
		}
	}
}
