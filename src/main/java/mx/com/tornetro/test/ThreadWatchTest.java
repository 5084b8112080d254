/*
 * Writes HTML rows with the index, name and thread group of the threads that Thread.enumerate
 * finds, along with the active count, to the given writer.
 */
package mx.com.tornetro.test;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class ThreadWatchTest
{
    public void test1(PrintWriter out)
        throws Exception
    {
        Thread[] tarr = new Thread[100];
        
        int active = Thread.activeCount();
        out.println("<B>Active:" + active + "</B><br>");
        // enumerate fills at most the 100 slots; any further threads are left out.
        Thread.enumerate(tarr);
        out.println("<table>");
        // Stops at the first empty slot, so it prints only the filled entries.
        for (int i = 0; i < tarr.length && tarr[i] != null; i++)
        {
            out.print("  <tr>");
            out.println("<td>" + i + "</td>" +
                        "<td>" + tarr[i].getName() + "</td>" +
                        "<td>" + tarr[i].getThreadGroup() + "</td>");
            out.println("</tr>");
        }
        out.flush();
    }

    public static void main(String[] args)
        throws Exception
    {
        ThreadWatchTest test = new ThreadWatchTest();
        test.test1(new PrintWriter(new OutputStreamWriter(System.out)));
    }
	    
}
