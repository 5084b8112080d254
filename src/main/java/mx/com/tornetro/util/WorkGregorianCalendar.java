/*
 * Extends GregorianCalendar with moves that land only on working days. Saturdays, Sundays and
 * dates whose "yyyy/MM/dd" key is in the nonWorkable table are skipped. Each move ends by stepping
 * one unit at a time, forward or backward, until isWorkable holds. The helpers build on this to
 * find the first, last or nth working day of a year, month or week. Constructors without a table
 * leave nonWorkable null, so only weekends are skipped.
 */
package mx.com.tornetro.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class WorkGregorianCalendar extends GregorianCalendar {
  public static final int FORWARD = 1;
  public static final int BACKWARD = -1;
  public static final int ULTIMO_DIA_HABIL = 1000;
  /**
   * Shared by all instances; it formats in the JVM default time zone, not the calendar's own zone,
   * when building holiday keys.
   */
  private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
  protected boolean isWorkableForwardly = true;
  protected Hashtable nonWorkable;
  public WorkGregorianCalendar(int year, int month, int date, int hour, int minute, int second, Hashtable nonWorkable) {
    super(year, month, date, hour, minute, second);
    this.complete();
    this.nonWorkable = nonWorkable;
  }

  /**
   * Copies only year through second from gc; its zone and milliseconds are not carried over, and
   * the default zone is used.
   */
  public WorkGregorianCalendar(GregorianCalendar gc, Hashtable nonWorkable) {
    super(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DATE),
          gc.get(Calendar.HOUR_OF_DAY), gc.get(Calendar.MINUTE), gc.get(Calendar.SECOND));
    this.complete();
    this.nonWorkable = nonWorkable;
  }
  
  
  public WorkGregorianCalendar() {
    super(TimeZone.getDefault(), Locale.getDefault());
  }
  public WorkGregorianCalendar(TimeZone zone) {
    super(zone, Locale.getDefault());
  }
  public WorkGregorianCalendar(Locale aLocale) {
    super(TimeZone.getDefault(), aLocale);
  }
  public WorkGregorianCalendar(TimeZone zone, Locale aLocale) {
    super(zone, aLocale);
  }
  public WorkGregorianCalendar(int year, int month, int date) {
    super(year, month, date);
  }
  public WorkGregorianCalendar(int year, int month, int date, int hour, int minute) {
    super(year, month, date, hour, minute);
  }
  public WorkGregorianCalendar(int year, int month, int date, int hour, int minute, int second) {
    super(year, month, date, hour, minute, second);
  }
  public void setWorkable(int field, int value) {
    this.set(field, value);
    // Snaps the newly set date onto a working day in the configured direction.
    this.setNextWorkableDay(this.isWorkableForwardly ? WorkGregorianCalendar.FORWARD : WorkGregorianCalendar.BACKWARD);
  }
  public void setWorkableForwardly(boolean isWorkableForwardly) {
    this.isWorkableForwardly = isWorkableForwardly;
  }
  public boolean isWorkableForwardly() {
    return this.isWorkableForwardly;
  }
  public void addWorkable(int field, int amount) {
    if (amount == 0)
      return;
    int absAmount = Math.abs(amount);
    int signusFactor = amount / absAmount;
    // DAY_OF_MONTH and the higher-numbered fields, including time fields, move one unit at a time
    // and skip non-working instants after each step; e.g. from a Friday, +1 DATE reaches Saturday
    // and then walks on to Monday.
    if (field >= DAY_OF_MONTH) {
      for (int i = 0; i < absAmount; i++) {
        this.add(field, signusFactor);
        this.setNextWorkableInstant(field, signusFactor);
      }
    }
    else {
      // Coarser fields such as YEAR or MONTH move in one go, then the date walks day by day in the
      // sign's direction.
      this.add(field, amount);
      this.setNextWorkableDay(signusFactor);
    }
  }
  public void setLastWorkable(int field, int value) {
    this.set(field, value);
    this.setCurrentLastWorkable(field);
  }
  public void setCurrentLastWorkable(int field) {
    // Moves into the next period's first day, then one working day back; e.g. with MONTH, a March
    // date goes to April 1, then to March 31 or the weekday before it.
    this.add(field, 1);
    switch (field) {
      case Calendar.YEAR:
        this.set(Calendar.DAY_OF_YEAR, 1);
        break;
      case Calendar.MONTH:
        this.set(Calendar.DATE, 1);
        break;
      case Calendar.WEEK_OF_YEAR:
        this.set(Calendar.DAY_OF_WEEK, 1);
        break;
      case Calendar.WEEK_OF_MONTH:
        this.set(Calendar.DAY_OF_WEEK, 1);
        break;
      default:
        throw new IllegalArgumentException("Este campo no está implementado");
    }
    this.addWorkable(Calendar.DATE, -1);
  }
  public static void findNextWorkableDay(WorkGregorianCalendar c, int direccion) {
    if (Math.abs(direccion) != 1)
      throw new IllegalArgumentException("El argumento debe ser WorkGregorianCalendar.FORWARD o WorkGregorianCalendar.BACKWARD");
    while (!c.isWorkable())
      c.add(Calendar.DATE, direccion);
  }
  public void setNextWorkableDay(int direccion) {
    if (Math.abs(direccion) != 1)
      throw new IllegalArgumentException("El argumento debe ser WorkGregorianCalendar.FORWARD o WorkGregorianCalendar.BACKWARD");
    while (!this.isWorkable())
      this.add(Calendar.DATE, direccion);
  }
  public void setNextWorkableInstant(int field, int direccion) {
    if (Math.abs(direccion) != 1)
      throw new IllegalArgumentException("El argumento debe ser WorkGregorianCalendar.FORWARD o WorkGregorianCalendar.BACKWARD");
    // Walks in the given field, e.g. hour by hour across a weekend, rather than by days.
    while (!this.isWorkable())
      this.add(field, direccion);
  }
  protected boolean isWorkable() {
    switch(this.get(Calendar.DAY_OF_WEEK)) {
      case Calendar.SUNDAY: return false;
      case Calendar.SATURDAY: return false;
    }
    if (this.nonWorkable == null)
      return true;
    // Only the key's presence matters: a date in the table, whatever its value, is non-working.
    if (this.nonWorkable.get(WorkGregorianCalendar.format(this)) == null)
      return true;
    return false;
  }
  public static String format(Calendar c) {
    return WorkGregorianCalendar.formatter.format(c.getTime());
  }

  public static WorkGregorianCalendar generateNumberedWorkableDay(GregorianCalendar calendar, int field, int amount, int numberOfTheWorkableDay) {
    // Works on a copy with an empty table, so the input is left untouched and only weekends are
    // skipped.
    WorkGregorianCalendar wgc = new WorkGregorianCalendar(calendar, new Hashtable());
    wgc.getNumberedWorkableDay(field, amount, numberOfTheWorkableDay);
    return wgc;
  }
  
  public static void modifyGettingNumberedWorkableDay(GregorianCalendar calendar, int field, int amount, int numberOfTheWorkableDay) {
    WorkGregorianCalendar c = WorkGregorianCalendar.generateNumberedWorkableDay(calendar, field, amount, numberOfTheWorkableDay);
    // Writes the result back from year through second; the milliseconds already in calendar are
    // kept.
    calendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE),
                 c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),  c.get(Calendar.SECOND));
  }
  
  public void getNumberedWorkableDayOfTheSpecifiedField(int field, int value, int numberOfTheWorkableDay) {
    this.set(field, value);
    // e.g. field MONTH, value Calendar.MARCH and number 3 give the third working day of March;
    // number 1 stops at the first, since addWorkable returns on 0.
    this.setFirstWorkable(field);
    this.addWorkable(Calendar.DATE, numberOfTheWorkableDay - 1);
  }
  public void setFirstWorkable(int field) {
    switch (field) {
      case Calendar.YEAR:
        // Each case goes to the period's first day, then snaps in the configured direction; if
        // backward is set, a first day that falls on a weekend lands in the previous period.
        this.setWorkable(Calendar.DAY_OF_YEAR, 1);
        break;
      case Calendar.MONTH:
        this.setWorkable(Calendar.DATE, 1);
        break;
      case Calendar.WEEK_OF_YEAR:
        this.setWorkable(Calendar.DAY_OF_WEEK, 1);
        break;
      case Calendar.WEEK_OF_MONTH:
        this.setWorkable(Calendar.DAY_OF_WEEK, 1);
        break;
      default:
        throw new RuntimeException("Field not supported");
    }
  }
  /**
   * Adds amount to the field and moves to the given workable day
   * (counting from 1) of the resulting period.
   */
  public void getNumberedWorkableDay(int field, int amount, int numberOfTheWorkableDay) {
    // Adds rather than sets, e.g. field MONTH, amount 1 and number 2 give the second working day
    // of next month.
    this.add(field, amount);
    this.setFirstWorkable(field);
    this.addWorkable(Calendar.DATE, numberOfTheWorkableDay - 1);
  }
  public int getNumberOfTheWorkableDay() {
    // Walks a clone so this calendar's own date is left where it was.
    WorkGregorianCalendar c = (WorkGregorianCalendar)this.clone();
    int mes = c.get(Calendar.MONTH);
    int workableDays = 0;
    do {
      if (this.isWorkable())
        workableDays++;
      c.addWorkable(Calendar.DATE, -1);
    }
    while (mes == c.get(Calendar.MONTH));
    return workableDays;
  }
  public static void main(String[] args) {

    // Zone IDs with a raw offset of minus six hours; the demo exits if there are none.
    String ids[] = TimeZone.getAvailableIDs(-6 * 60 * 60 * 1000);
    if (ids.length == 0)
      System.exit(0);

    System.out.println("Current Time");             
    SimpleTimeZone pdt = new
      SimpleTimeZone(-6 * 60 * 60 * 1000, ids[0]);
    // Daylight time runs from the first Sunday of April to the last Sunday of October, switching
    // at 2:00.
    pdt.setStartRule(Calendar.APRIL, 1, Calendar.SUNDAY, 2*60*60*1000);
    pdt.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY, 2*60*60*1000);
    Calendar ccalendar = new GregorianCalendar(pdt);
 WorkGregorianCalendar calendar = new WorkGregorianCalendar((GregorianCalendar)ccalendar, new Hashtable());
    Date trialTime = new Date(464546548797897L);
    calendar.setTime(trialTime);
    Date lastExecution = new Date(101, 07, 17, 10, 0, 1);
    System.out.println(lastExecution);
    // Replaced by a calendar at the current time with no table, so from here on only weekends are
    // skipped.
    calendar = new WorkGregorianCalendar();
    calendar.set(Calendar.HOUR_OF_DAY, 10);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    
    
    
    // With the next two calls, this lands on the third working day of the current month at 10:00.
    calendar.setFirstWorkable(Calendar.MONTH);
    calendar.addWorkable(Calendar.DATE, 1);
    calendar.addWorkable(Calendar.DATE, 1);
    Date now = new Date();
    
    System.out.println("1. calendar      " + calendar.getTime());
    System.out.println("1. now           " + now);
    System.out.println("1. lastExecution " + lastExecution);
    
    if (calendar.getTime().before(now)) {
      System.out.println(calendar.getTime().before(lastExecution));
      if (calendar.getTime().before(lastExecution)) {
        // Jumps to the 15th without snapping; each addWorkable then moves one working day later.
        calendar.set(Calendar.DATE, 15);
        calendar.addWorkable(Calendar.DATE, 1);
        calendar.addWorkable(Calendar.DATE, 1);
        calendar.addWorkable(Calendar.DATE, 1);
        
        System.out.println("2. calendar      " + calendar.getTime());
        System.out.println("2. now           " + now);
        System.out.println("2. lastExecution " + lastExecution);
      }
      
      if (calendar.getTime().before(now) && calendar.getTime().before(lastExecution)) {
        calendar.add(Calendar.MONTH, 1);
        calendar.setFirstWorkable(Calendar.MONTH);
        calendar.addWorkable(Calendar.DATE, 1);
        calendar.addWorkable(Calendar.DATE, 1);
        
        System.out.println("3. calendar      " + calendar.getTime());
        System.out.println("3. now           " + now);
        System.out.println("3. lastExecution " + lastExecution);
      }
      
    }
    
    
    System.out.println("Siguiente execucion:" + calendar.getTime());
    System.out.println("Toca ejecutar ya =" + calendar.getTime().before(now));
    
    System.out.println(new Date());
  }
}
