/*
 * A static facade over a single shared HttpSessionManagerBean. Every static method forwards to
 * that one bean, so cache and cookie settings changed here apply to all callers in the JVM. The
 * four String constants are key names; the tests read HEADERS and BODY from the Hashtable that
 * getInfoFromURLWithPost returns. main, mainy and Tester are hand tests: they post to fixed URLs,
 * print headers and bodies, and time the calls, and mainy also sets proxy system properties.
 */
package mx.com.tornetro.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Manager para peticiones con el verbo POST de HTTP. Permite el uso de un proxy, y dejar las cookies
 * para un logon, etc. etc.
 */
public class HttpSessionManager 
{
  public static final String RESPONSE_CODE="CODE";
  public static final String HEADERS="HEADERS";
  public static final String BODY="BODY";
  public static final String ERROR_MESSAGE="ERROR";
    
  /**
   * Created when the class loads; every static method below acts on this same object.
   */
  static HttpSessionManagerBean bean= new HttpSessionManagerBean();

  /**
   * Returns the shared bean itself, so changes made through it affect the static methods too.
   */
  public static HttpSessionManagerBean getDelegate()
  {
    return bean;
  }
  
  // Bean API:
  public static void setCacheSize(int numPages)
  {
    bean.setCacheSize(numPages); 
  }
  
  public static void clearCache()
  {
    bean.clearCache();
  }  

  public static void setUsePersistentCookies(boolean usePersistentCookies)
  {
      bean.setUsePersistentCookies(usePersistentCookies);
  }
  
  public static void setStoreCookies(boolean storeCookies)
  {
    bean.setStoreCookies(storeCookies);
  }
  public static void clearAllCookies()
  {
    bean.clearAllCookies();
  }
  public static void clearCookies(URL url)
  {
    bean.clearCookies(url);
  }  

  public static void writeCookiesNow()
  {
    bean.writeCookiesNow();
  }  
  
  // Main API
  public static Object getObjectFromURLWithPost(URL base, String sUrl, 
      String getObjMethodName, Object[] params)  throws RemoteException
  {
    // base and sUrl are passed separately; in the tests below base is a host with sUrl a path, or
    // base is the full address with sUrl null.
    return bean.getObjectFromURLWithPost(base,sUrl,getObjMethodName,params);
  }  
  public static String getStringFromURLWithPost(URL base, String sUrl, 
      String getObjMethodName, Object[] params)  throws RemoteException
  {
    return bean.getStringFromURLWithPost(base,sUrl,getObjMethodName,params);
  }
  public static Hashtable getInfoFromURLWithPost(URL base,String sUrl, 
   Hashtable postParams) throws MalformedURLException, IOException
  {
    return bean.getInfoFromURLWithPost(base,sUrl,postParams);
  }
  public static Hashtable getInfoFromURLWithPost(URL base,String sUrl, 
     Hashtable postParams, boolean reload) throws MalformedURLException, IOException
  {
    // Same as the three-argument form but passes the caller's reload flag through to the bean.
    return bean.getInfoFromURLWithPost(base,sUrl,postParams,reload);
  }
  public static InputStream getStreamFromURLWithPost(URL base,String sUrl,
      Hashtable postParams) throws MalformedURLException, IOException
  {
    return bean.getStreamFromURLWithPost(base,sUrl,postParams);
  }
   
  //test 1
  public static void main(String[] args) 
  {
      try
      {
        System.out.println(System.getProperties()); 
        System.out.println("");
        System.out.println("");        
        // Routes https URLs to that package's protocol handler; it is set before any URL is built,
        // because a protocol's handler is looked up when the first URL for it is created.
        System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
        // The "url" system property, if set, replaces the default address.
        URL url=new URL(System.getProperty("url","https://weblogic.example:9001/suc_app/EstadoData.jsp"));
        // A null path and null post parameters request the full URL as given.
        Hashtable result=getInfoFromURLWithPost(url, null,null);
        System.out.println(result.get(HEADERS));
        System.out.println(result.get(BODY));
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }    
  }

  //test 2
  public static void mainx(String[] args)
  {
  }
  /**
   * Times a single request on a separate thread.
   */
  static class Tester extends Thread
  {
    long t1, t2,t3,t4;
    public void run()
    {
      try
      {
         Hashtable h=null;
         System.out.println("iniciando !");
          t1=System.currentTimeMillis();
         
         // Uses its own bean rather than the shared one, so it shares no cache or cookies with the
         // static methods.
         HttpSessionManagerBean bean= new HttpSessionManagerBean();
         h=bean.getInfoFromURLWithPost(new URL("https://www2.bank.example"),
                                        "/mexiconet2/mexiconet2/plugins.jsp",null);
                                        
         t2=System.currentTimeMillis();        
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }    
    }
    public String toString()
    {
      return "T2-T1="+(t2-t1)+"\n"+
             "T3-T2="+(t3-t2)+"\t"+(t3-t1)+"\n"+
             "T4-T3="+(t4-t3)+"\t"+(t4-t1);
    }
  }

 //test 3
  public static void mainy(String[] args) // cookies persistentes, proxis, etc
  {
   try
   {
          System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
          // Proxy settings for both http and https are set before the first request is made.
          System.setProperty("http.proxySet","true");
          System.setProperty("http.proxyHost", "10.1.1.4");
          System.setProperty("http.proxyPort", "8080");
          System.setProperty("https.proxySet","true");
          System.setProperty("https.proxyHost", "10.1.1.4");
          System.setProperty("https.proxyPort", "8080");
      
         Hashtable h=null;
         long t1, t2,t3,t4;
         t1=System.currentTimeMillis();
         
            h=getInfoFromURLWithPost(new URL("https://bank.example"),
                                        "/mexiconet2/mexiconet2/ok.jsp",null);
          t2=System.currentTimeMillis();        
          System.out.println(h.get(HttpSessionManager.HEADERS));
          System.out.println("------------------------------------------------------------");
          System.out.println(h.get(HttpSessionManager.BODY));

          System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
          // Sends the login fields as post parameters; the ok.jsp requests after it go through the
          // same shared bean as this login.
          Hashtable usrPas=new Hashtable();
          usrPas.put("username","<USERNAME>"); usrPas.put("password","<PASSWORD>");
          h=getInfoFromURLWithPost(new URL("https://bank.example"),
                                        "/pkmslogin.form",usrPas);
          System.out.println(h.get(HttpSessionManager.HEADERS));
          System.out.println("------------------------------------------------------------");
          System.out.println(h.get(HttpSessionManager.BODY));
          
          h=getInfoFromURLWithPost(new URL("https://bank.example"),
                                        "/mexiconet2/mexiconet2/ok.jsp",null);
          System.out.println(h.get(HttpSessionManager.HEADERS));
          System.out.println("------------------------------------------------------------");
          System.out.println(h.get(HttpSessionManager.BODY));

          h=getInfoFromURLWithPost(new URL("https://bank.example"),
                                        "/mexiconet2/mexiconet2/ok.jsp",null);
          System.out.println(h.get(HttpSessionManager.HEADERS));
          System.out.println("------------------------------------------------------------");
          System.out.println(h.get(HttpSessionManager.BODY));
          
          h=getInfoFromURLWithPost(new URL("https://bank.example"),
                                        "/mexiconet2/mexiconet2/ohost.jsp",null);
          System.out.println(h.get(HttpSessionManager.HEADERS));
          System.out.println("------------------------------------------------------------");
          System.out.println(h.get(HttpSessionManager.BODY));
          System.exit(0);
          
          PrintWriter out=new PrintWriter(new FileWriter("tiempos.txt"));
                                  
          // Repeats the request 40 times, printing each elapsed time in milliseconds, writing it
          // to tiempos.txt and pausing three seconds between requests.
          for(int m=40;m>0;m--)
          {
          System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
          t3=System.currentTimeMillis();        
          h=getInfoFromURLWithPost(new URL("https://www2.bank.example"),
                                        "/mexiconet2/mexiconet2/ok.jsp",null);
          t4=System.currentTimeMillis();        
          System.out.println(h.get(HttpSessionManager.HEADERS));
          System.out.println("------------------------------------------------------------");
          System.out.println(h.get(HttpSessionManager.BODY));
          System.out.println("T2-T1="+(t2-t1));
          System.out.println("T3-T2="+(t3-t2)+"\t"+(t3-t1));
          System.out.println("T4-T3="+(t4-t3)+"\t"+(t4-t1));
          // Flushing after each line keeps every recorded time in the file even if the loop stops
          // early.
          out.println(t4-t3);out.flush();
          Thread.sleep(3000);
          }
          out.close();
   }
  catch(Exception ex)
  {
    ex.printStackTrace();
  }    
  }  
}
