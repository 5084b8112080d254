/*
 * Checks working-day arithmetic in WorkGregorianCalendar, which skips weekends and the days listed
 * in a holiday table, and the text that Fecha and NameBuilder produce.
 */
package mx.com.tornetro.util;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import org.junit.Test;

public class DatesTest {
    @Test
    public void workingDaysSkipWeekendAndHoliday() {
        Hashtable holidays = new Hashtable();
        // Holidays are keyed by text in the same year/month/day form that format returns.
        holidays.put("2002/11/08", "Friday");
        // Wednesday 6 November 2002
        WorkGregorianCalendar c = new WorkGregorianCalendar(2002, 10, 6, 10, 0, 0, holidays);
        // Counting three working days forward from Wednesday skips the Friday holiday and the
        // weekend, so the count lands on Monday, then Tuesday.
        c.addWorkable(Calendar.DATE, 3);
        assertEquals("2002/11/12", WorkGregorianCalendar.format(c));
        // Two back from Tuesday: Monday first, then the weekend and the holiday are skipped to
        // reach Thursday.
        c.addWorkable(Calendar.DATE, -2);
        assertEquals("2002/11/07", WorkGregorianCalendar.format(c));
        c.setCurrentLastWorkable(Calendar.MONTH);   // 30 November is a Saturday
        assertEquals("2002/11/29", WorkGregorianCalendar.format(c));
        // The third working day of the next month. With the month starting on a Sunday, its first
        // three working days are days 2, 3 and 4.
        c.getNumberedWorkableDay(Calendar.MONTH, 1, 3); // December starts on a Sunday
        assertEquals("2002/12/04", WorkGregorianCalendar.format(c));
    }

    @Test
    public void fechaAndNameBuilder() throws Exception {
        Fecha f = new Fecha(new SimpleDateFormat("yyyy/MM/dd").parse("2002/11/06"));
        assertEquals("06/11/02", f.getFechaNacional());
        // Day and month names follow the locale of each call, Spanish here and French in the call
        // that passes its locale codes.
        assertEquals("miércoles 06,noviembre", f.getFechaEspanol("EEEE dd,MMMM"));
        assertEquals("November 06,2002", f.getFechaIngles("MMMM dd,yyyy"));
        assertEquals("mercredi 06,novembre", f.getFecha("EEEE dd,MMMM", "FR", "fr"));
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // NOW_BUILDER fills placeholder 0 with the current time in the given pattern. An unknown
        // builder name such as later is rejected with IllegalArgumentException.
        assertEquals("log" + today + ".txt", NameBuilder.createName("log{0}.txt", NameBuilder.NOW_BUILDER, "yyyyMMdd"));
        try {
            NameBuilder.createName("x{0}", "later", "yyyy");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
