/*
 * Wraps one Date, fixed at construction and the current moment by default, and formats it.
 * getFechaNacional uses one shared short-style formatter for Spanish-Mexico. The other getters
 * take a SimpleDateFormat pattern and build a formatter for Spanish-Mexico, US English or any
 * language and country the caller gives. main prints a table of pattern letters and runs sample
 * calls.
 */
package mx.com.tornetro.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Fecha
{
  // Constructor with parametes: 
  public Fecha(Date fecha)
  {
    this.fecha=fecha;
  }
  
  // Empty Constructor 
  public Fecha()
  {
    // Captures the current instant once; every later call formats that same instant, not the time
    // of the call.
    this(new Date());
  }


  /**
   * Locale lowercases the language and uppercases the country, so this is language "es", country
   * "MX".
   */
  private static Locale localizacion=new Locale("ES","mx");

  /**
   * Created once per class and used by getFechaNacional on every instance.
   */
  private static DateFormat dfFormateador=DateFormat.getDateInstance(DateFormat.SHORT,localizacion);
    
  private Date fecha;

  /* Devuelve la fecha en formato NACIONAL */
  public String getFechaNacional()
  { 
    // SHORT style gives the locale's numeric day, month and year form.
    return dfFormateador.format(fecha);
  }

  /* Devuelve la Fecha en formato Español */
  public String getFechaEspanol(String format)
  {
    return getFecha(format,"ES","mx");
  }
  
  /* Devuelve la Fecha en formato Ingles */
  public String getFechaIngles(String format)
  {
    return getFecha(format,"EN","us");
  }
  
  /* Devuelve la Fecha con el formato,idioma y pais dese */
  public String getFecha(String format, String idioma, String pais)
  {
    // A new formatter is built on each call so the pattern and locale can differ from call to
    // call. Text fields such as "EEEE" for the weekday or "MMMM" for the month come out in that
    // locale's language. A malformed pattern makes SimpleDateFormat throw
    // IllegalArgumentException.
    Locale localizacion=new Locale(idioma,pais);
    DateFormat df=new SimpleDateFormat(format, localizacion);
    return df.format(fecha);
  }

  public static void main(String[] args) throws Exception
  {
    // Prints a reference table of SimpleDateFormat pattern letters.
    System.out.println(
         " Symbol   Meaning                 Presentation        Example\n"+
         "------   -------                 ------------        -------\n"+
         "G        era designator          (Text)              AD\n"+
         "y        year                    (Number)            1996\n"+
         "M        month in year           (Text & Number)     July & 07\n"+
         "d        day in month            (Number)            10\n"+
         "h        hour in am/pm (1~12)    (Number)            12\n"+
         "H        hour in day (0~23)      (Number)            0\n"+
         "m        minute in hour          (Number)            30\n"+
         "s        second in minute        (Number)            55\n"+
         "S        millisecond             (Number)            978\n"+
         "E        day in week             (Text)              Tuesday\n"+
         "D        day in year             (Number)            189\n"+
         "F        day of week in month    (Number)            2 (2nd Wed in July)\n"+
         "w        week in year            (Number)            27\n"+
         "W        week in month           (Number)            2\n"+
         "a        am/pm marker            (Text)              PM\n"+
         "k        hour in day (1~24)      (Number)            24\n"+
         "K        hour in am/pm (0~11)    (Number)            0\n"+
         "z        time zone               (Text)              Pacific Standard Time\n"+
         "'        escape for text         (Delimiter)\n"+
         "''       single quote            (Literal)           '\n");
    System.out.println("\n\n\n");    
    // Prints the sample calls as text; the lines below then run the same calls.
    System.out.println(
	"Fecha f = new Fecha();\n"+
	"System.out.println(f.getFechaNacional());\n"+
 	"System.out.println(f.getFechaEspañol(\"EEEEEEEEEE dd,MMMMMMMMMMMM\"));\n"+
	"System.out.println(f.getFechaEspañol(\"MMMMMMMMMMMM dd,yyyy\"));\n"+
	"System.out.println(f.getFechaIngles(\"EEEEEEEEEE dd,MMMMMMMMMMMM\"));\n"+
	"System.out.println(f.getFechaIngles(\"MMMMMMMMMMMM dd,yyyy\"));\n"+
	"System.out.println(f.getFecha(\"EEEEEEEEEE dd,MMMMMMMMMMMM\",\"FR\",\"fr\"));\n"+
	"System.out.println(f.getFecha(\"MMMMMMMMMMMM dd,yyyy\",\"FR\",\"fr\"));\n");
    
    Fecha f = new Fecha();
    System.out.println(f.getFechaNacional());
    System.out.println(f.getFechaEspanol("EEEEEEEEEE dd,MMMMMMMMMMMM"));
    System.out.println(f.getFechaEspanol("MMMMMMMMMMMM dd,yyyy"));
    System.out.println(f.getFechaIngles("EEEEEEEEEE dd,MMMMMMMMMMMM"));
    System.out.println(f.getFechaIngles("MMMMMMMMMMMM dd,yyyy"));
    // "FR","fr" becomes language "fr", country "FR".
    System.out.println(f.getFecha("EEEEEEEEEE dd,MMMMMMMMMMMM","FR","fr"));
    System.out.println(f.getFecha("MMMMMMMMMMMM dd,yyyy","FR","fr")); 
  }
}
