/*
 * Fills a table of non-working days for 6 and 8 November 2002, keyed by
 * WorkGregorianCalendar.format. It wraps the current date in a WorkGregorianCalendar with that
 * table, then adds three workable days and prints the date before and after.
 */
package mx.com.tornetro.test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import mx.com.tornetro.util.WorkGregorianCalendar;

public class WorkGregorianCalendarTest
{
    public WorkGregorianCalendarTest()
    {
        int addDays = 3;
        GregorianCalendar gc = new GregorianCalendar();
        Hashtable ht = new Hashtable();

        gc.set(Calendar.DAY_OF_MONTH, 6);
        // Calendar months count from zero, so 10 is November.
        gc.set(Calendar.MONTH, 10);
        gc.set(Calendar.YEAR, 2002);
        ht.put(WorkGregorianCalendar.format(gc), gc);

        // A new calendar is needed here, because reusing gc would change the value already stored
        // under the first key.
        gc = new GregorianCalendar();
        gc.set(Calendar.DAY_OF_MONTH, 8);
        gc.set(Calendar.MONTH, 10);
        gc.set(Calendar.YEAR, 2002);
        ht.put(WorkGregorianCalendar.format(gc), gc);

        // The current date and time, which is used as the starting point.
        gc = new GregorianCalendar();


        System.out.println("días inhábiles: "+ ht);
        WorkGregorianCalendar wgc = new WorkGregorianCalendar(gc, ht);


        System.out.println("La fecha actual es: " + wgc.getTime() );
        wgc.addWorkable(Calendar.DAY_OF_MONTH, addDays);
        System.out.println("Sumándole " + addDays + " día(s) hábil(es) " + wgc.getTime() );
    }

    public static void main(String[] args)
    {
        new WorkGregorianCalendarTest();
    }
}
