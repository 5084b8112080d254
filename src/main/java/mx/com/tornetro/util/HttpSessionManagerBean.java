/*
 * Keeps HTTP cookies per site and sends requests that both attach and collect them. Cookies live
 * in a Hashtable that maps a URL, with one trailing slash removed, to a table of cookie names and
 * raw values. setCookiesFor puts them into a request's Cookie header, and every request method
 * passes each Set-Cookie response header back through addCookieFor. When a cookie file under the
 * user's home directory is available, the table can be read from it once (usePersistentCookies)
 * and rewritten after each added cookie (storeCookies), using Java serialization.
 * getInfoFromURLWithPost also caches response tables, keyed by the request parameters plus the
 * target URL.
 */
package mx.com.tornetro.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class HttpSessionManagerBean {
    private static Logger log = Logger
            .getLogger(HttpSessionManagerBean.class);

    /**
     * These four names are the keys of the Hashtable that getInfoFromURLWithPost returns.
     */
    public static final String RESPONSE_CODE = "CODE";
    public static final String HEADERS = "HEADERS";
    public static final String BODY = "BODY";
    public static final String ERROR_MESSAGE = "ERROR";

    /**
     * Holds successful response tables from getInfoFromURLWithPost; each key is a copy of the
     * request parameters plus a "WEAK_URL" entry holding the target URL.
     */
    private LRUCache cache = new LRUCache(1);

    /**
     * Swaps in a new cache instead of resizing the current one, so every response cached so far is
     * dropped.
     */
    public synchronized void setCacheSize(int size) {
        cache = new LRUCache(size);
    }

    public synchronized void clearCache() {
        cache.clear();
    }

    /**
     * Construct.
     */
    public HttpSessionManagerBean() {
        // Only works out where the cookie file goes and does not create it; any failure, including
        // a security manager refusing the property read or the directory creation, is logged and
        // leaves cookieFile null, so cookies then live only in memory.
        try {
            String userHome = java.lang.System.getProperty("user.home");
            log.debug("se escriben los cookies en:" + userHome
                    + "/.iware.httpSessionManagerBean");
            java.io.File base = new java.io.File(userHome,
                    ".iware.httpSessionManagerBean");

            // si no se puede crear el directorio base los cookies solo viven en memoria
            boolean siga = true;
            if (!base.exists()) {
                // mkdir returns false when it cannot create the directory, which leaves cookieFile
                // unset.
                siga = base.mkdir();
            }

            if (siga) {
                cookieFile = new java.io.File(base, "cookies.dat");
            }
        } catch (java.security.AccessControlException ae) {
            log.info("AccessControlException processed!", ae);
        } catch (java.lang.SecurityException se) {
            log.info("SecurityException processed!", se);
        } catch (Exception ex) {
            log.info("problemas en HttpSessionManagerBean", ex);
        }
    }

    public void setUsePersistentCookies(boolean usePersistentCookies) {
        this.usePersistentCookies = usePersistentCookies;
    }

    public void setStoreCookies(boolean storeCookies) {
        this.storeCookies = storeCookies;
    }

    /**
     * Deletes the file and starts a new empty table, so a later write stores nothing older than
     * this call.
     */
    public void clearAllCookies() {
        if (cookieFile != null) {
            cookieFile.delete();
        }
        cookies = new Hashtable();
    }

    /**
     * Rewrites the file whenever one is configured, whether or not storeCookies is set;
     * writeCookiesNow locks the same table again, which Java's reentrant monitors allow.
     */
    public void clearCookies(URL base) {
        synchronized (cookies) {
            cookies.remove(normalizeURL(base));
            if (cookieFile != null) {
                writeCookiesNow();
            }
        }
    }

    /**
     * Logs each base URL and its name/value pairs at debug level; any exception is logged at info
     * level and not thrown.
     */
    private void printCookies(String msg, Hashtable c) {
        try {
            log.debug("en printCookies !! "
                    + System.getProperty(
                                    "mx.com.tornetro.util.HttpSessionManager.debug",
                                    "false"));
            if (System
                    .getProperty(
                            "mx.com.tornetro.util.HttpSessionManager.debug",
                            "false").equalsIgnoreCase("true")) {
            }
            log.debug("printCookies ------------------ " + msg);
            for (Enumeration e = c.keys(); e.hasMoreElements();) {
                Object base = e.nextElement();
                log.debug("    base:" + base);
                Hashtable baseCookies = (Hashtable) c.get(base);
                for (Enumeration names = baseCookies.keys(); names.hasMoreElements();) {
                    Object k = names.nextElement();
                    Object v = baseCookies.get(k);
                    log.debug("       k:" + k + "   >" + v);
                }
                log.debug("-----------------------------------");
            }
        } catch (java.security.AccessControlException ae) {
            log.info("AccessControlException processed!", ae);
        } catch (java.lang.SecurityException se) {
            log.info("SecurityException processed!", se);
        } catch (Exception ex) {
            log.info("problemas en printCookies", ex);
        }

    }

    boolean storeCookies = false;

    boolean usePersistentCookies = false;

    Hashtable cookies = new Hashtable();

    java.io.File cookieFile;

    /**
     * Cleared only after a successful read, so a read that fails is tried again on the next
     * setCookiesFor call.
     */
    boolean neverRead = true;

    /**
     * Cookies are looked up by the normalized base URL, not by the resolved request URL, so every
     * path under one base shares one set.
     */
    public void setCookiesFor(java.net.URL base,
            java.net.HttpURLConnection hcon) {
        log.debug("********************** ENTRO A SETCOOKIES **************");
        base = normalizeURL(base);

        if (usePersistentCookies && neverRead && cookieFile != null && cookieFile.exists()
                && cookieFile.length() > 0) {
            try {
                java.io.ObjectInputStream ois = new java.io.ObjectInputStream(
                        new java.io.FileInputStream(cookieFile));
                // The table loaded from disk replaces the in-memory one, so cookies added before
                // this first read are lost.
                cookies = (Hashtable) ois.readObject();
                ois.close();
                neverRead = false;
            } catch (java.io.IOException ioe) {
                log.info("setCookies", ioe);
            } catch (java.lang.ClassNotFoundException cnfe) {
                log.info("setCookies", cnfe);
            }

        }

        Hashtable baseCookies = (Hashtable) cookies.get(base);
        if (baseCookies != null) {
            StringBuffer buf = new StringBuffer();
            for (Enumeration e = baseCookies.keys(); e.hasMoreElements();) {
                String k = (String) e.nextElement();
                String v = (String) baseCookies.get(k);
                // A stored value keeps the attributes from its Set-Cookie line, so it is cut at
                // the first ';'; for example "abc123; Path=/" becomes "abc123", while a value that
                // starts with ';' (i == 0) is sent whole.
                int i = v.indexOf(";");
                if (i > 0) {
                    v = v.substring(0, i);
                }

                if (buf.length() > 0) {
                    buf.append("; ");
                }
                // Pairs are joined with "; " in Hashtable enumeration order; for example
                // JSESSIONID -> "abc123; Path=/" and lang -> "es" give "JSESSIONID=abc123;
                // lang=es".
                buf.append(k + "=" + v);
            }
            hcon.setRequestProperty("Cookie", buf.toString());
        }
    }

    private URL normalizeURL(URL url) {
        String sBase = url.toString();
        // normalize URL
        if (sBase.endsWith("/")) {
            sBase = sBase.substring(0, sBase.length() - 1);
            try {
                url = new URL(sBase);
            } catch (java.net.MalformedURLException mue) {
            }
        }
        return url;
    }

    /**
     * Splits at the first '=', so "JSESSIONID=abc; Path=/" stores key "JSESSIONID" with value
     * "abc; Path=/". A repeated name overwrites the earlier value. A header with no '=', or one
     * that starts with '=', stores nothing, but an empty table is still created for the base.
     */
    public void addCookieFor(java.net.URL base, String header) {
        base = normalizeURL(base);

        Hashtable baseCookies = (Hashtable) cookies.get(base);
        if (baseCookies == null) {
            baseCookies = new Hashtable();
            cookies.put(base, baseCookies);
        }
        int equal = header.indexOf('=');
        if (equal > 0) {
            String k = header.substring(0, equal);
            String v = header.substring(equal + 1);
            baseCookies.put(k, v);
        }

        // The file is written only when it exists as a path and storeCookies is on; otherwise the
        // new cookie stays in memory.
        if (cookieFile != null && storeCookies) {
            writeCookiesNow();
        }
        printCookies("addCookieFor", cookies);
    }

    /**
     * Serializes the whole table over the previous file contents. In this class it is called only
     * when cookieFile is set. An IOException is printed and not rethrown.
     */
    public void writeCookiesNow() {
        synchronized (cookies) {
            try {
                java.io.ObjectOutputStream oos = new java.io.ObjectOutputStream(
                        new java.io.FileOutputStream(cookieFile));
                oos.writeObject(cookies);
                oos.flush();
                oos.close();
            } catch (java.io.IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Resolves sUrl against base when both are given and otherwise uses base as is. A non-null
     * metodo selects POST and sends the serialized metodo and then params. A null metodo selects
     * GET with no body. The reply must be one serialized object: an Exception reply is thrown, and
     * every failure except RemoteException is wrapped in a RemoteException that carries its
     * message.
     */
    public Object getObjectFromURLWithPost(URL base, String sUrl,
            String metodo, Object[] params)
            throws java.rmi.RemoteException {
        try {
            URL url = null;
            if (base != null && sUrl != null) {
                url = new URL(base, sUrl);
            } else {
                url = base;
            }

            URLConnection con = url.openConnection();
            HttpURLConnection hcon = null;
            if (con instanceof HttpURLConnection) {
                hcon = (HttpURLConnection) con;

                if (metodo != null) {
                    hcon.setRequestMethod("POST");
                    hcon.setDoInput(true);
                    hcon.setDoOutput(true);
                } else {
                    hcon.setRequestMethod("GET");
                }
                // Cookies are attached only to HTTP connections; for other URL schemes the request
                // goes out without them.
                setCookiesFor(base, hcon);
            }

            con.connect();

            // The body has to be written before any header or input access, because those send the
            // request and close the output side.
            if (metodo != null) {
                java.io.ObjectOutputStream oos = new java.io.ObjectOutputStream(
                        con.getOutputStream());
                oos.writeObject(metodo);
                if (params != null) {
                    oos.writeObject(params);
                }
                oos.flush();
            }

            // Header fields are walked by index until getHeaderField returns null; index 0 holds
            // the status line, whose key is null, so it never matches Set-Cookie.
            for (int i = 0; true; i++) {
                String header = con.getHeaderField(i);
                if (header == null) {
                    break;
                }
                String field = con.getHeaderFieldKey(i);
                if (field != null && field.equalsIgnoreCase("Set-Cookie")) {
                    addCookieFor(base, header);
                }
            }

            java.io.BufferedInputStream in = new java.io.BufferedInputStream(
                    con.getInputStream());
            java.io.ObjectInputStream ois = new java.io.ObjectInputStream(in);

            Object obj = ois.readObject();
            if (obj != null && obj instanceof Exception) {
                throw (Exception) obj;
            }
            return obj;
        } catch (java.rmi.RemoteException re) {
            throw re;
        } catch (Throwable t) {
            t.printStackTrace();
            throw new java.rmi.RemoteException(t.getMessage());
        }
    }

    /**
     * Returns the server object's toString(), so the reply must not be null.
     */
    public String getStringFromURLWithPost(URL base, String sUrl,
            String metodo, Object[] params)
            throws java.rmi.RemoteException {
        Object obj = getObjectFromURLWithPost(base, sUrl, metodo, params);
        return obj.toString();
    }

    /**
     * Passes reload as false, so a cached response for the same parameters and URL is returned
     * without a network call.
     */
    public Hashtable getInfoFromURLWithPost(URL base, String sUrl,
            Hashtable params)
            throws MalformedURLException, java.io.IOException {
        return getInfoFromURLWithPost(base, sUrl, params, false);
    }

    /**
     * Matches cache keys built for one target URL by comparing the string form of their "WEAK_URL"
     * entry, ignoring the other parameters.
     */
    class URLFilter implements Filter {
        URL url;

        public URLFilter(URL url) {
            this.url = url;
        }

        public boolean pass(Object o) {
            URL otra = (URL) ((Hashtable) o).get("WEAK_URL");
            return this.url.toString().equals(otra.toString());
        }
    }

    /**
     * Set to the current time before every network fetch in getInfoFromURLWithPost, under a lock
     * on System.out.
     */
    long stamp = 0L;

    /**
     * Sends POST only when params holds entries and GET otherwise. Returns a table with CODE and
     * HEADERS, plus ERROR for status 300 or higher, or BODY for status below 300. Only responses
     * below 300 are cached, so errors are fetched again on every call.
     */
    public Hashtable getInfoFromURLWithPost(URL base, String sUrl,
            Hashtable params, boolean reload)
            throws MalformedURLException, java.io.IOException {
        URL url = null;

        if (base != null && sUrl != null) {
            url = new URL(base, sUrl);
        } else {
            url = base;
        }
        HttpURLConnection con = null;
        DataOutputStream dos = null;
        try {
            Hashtable cacheKey;
            if (params == null) {
                cacheKey = new Hashtable();
            } else {
                cacheKey = (Hashtable) params.clone();
            }
            // la llave del cache incluye el URL destino
            cacheKey.put("WEAK_URL", url);

            // On reload, every cached response for this URL, whatever its parameters, is dropped
            // before fetching.
            if (reload) {
                cache.clearLike(new URLFilter(url));
            }

            Hashtable h = (Hashtable) cache.get(cacheKey);

            if (h == null || reload) {
                synchronized (System.out) {
                    if (stamp == 0) {
                        stamp = System.currentTimeMillis();
                    }

                    else {
                        stamp = System.currentTimeMillis();
                    }
                }

                con = (HttpURLConnection) url.openConnection();
                // Turns off the connection's own caching so that this bean's cache is the only one
                // in use.
                con.setUseCaches(false);

                if (params != null && params.size() > 0) {
                    con.setRequestMethod("POST");
                    con.setDoInput(true);
                    con.setDoOutput(true);
                } else {
                    con.setRequestMethod("GET");
                }
                setCookiesFor(base, con);

                ByteArrayOutputStream bos = null;

                // With an empty non-null params table the request stays GET; the buffer stays
                // empty, Content-Length is set to "0" and nothing is written.
                if (params != null) {
                    bos = new ByteArrayOutputStream();
                    dos = new DataOutputStream(bos);
                    StringBuffer buf = new StringBuffer();
                    boolean primero = true;
                    for (Enumeration keys = params.keys(); keys
                            .hasMoreElements();) {
                        // Keys and values are joined as k=v&k=v with no escaping, so an '&' or '='
                        // inside one adds extra fields; the bytes use the platform default
                        // charset.
                        String k = (String) keys.nextElement();
                        String v = (String) params.get(k);
                        buf.append(primero ? "" : "&");
                        buf.append(k);
                        buf.append("=");
                        buf.append(v);
                        primero = false;
                    }
                    dos.write(buf.toString().getBytes());
                    dos.flush();
                    dos.close();
                    // The body is built in memory first so that its length can be set as a request
                    // property, which has to happen before connect.
                    con.setRequestProperty("Content-Length", "" + bos.size());
                }

                con.connect();

                if (bos != null && bos.size() > 0) {
                    con.getOutputStream().write(bos.toByteArray());
                    con.getOutputStream().flush();
                }

                h = new Hashtable();
                StringBuffer buf = new StringBuffer();
                // Reading the response code completes the request; every header line, status line
                // included, is then kept in HEADERS with one newline after each.
                int rc = con.getResponseCode();
                h.put(RESPONSE_CODE, new Integer(rc));
                for (int i = 0; true; i++) {
                    String line = con.getHeaderField(i);
                    if (line == null) {
                        break;
                    }
                    buf.append(line);
                    buf.append("\n");
                    String field = con.getHeaderFieldKey(i);

                    if (field != null && field.equalsIgnoreCase("Set-Cookie")) {
                        addCookieFor(base, line);
                    }
                }
                h.put(HEADERS, buf.toString());

                if (rc >= 300) {
                    h.put(ERROR_MESSAGE, con.getResponseMessage());
                } else {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();

                    byte temp[] = new byte[65536];
                    InputStream in = new BufferedInputStream(
                            con.getInputStream(),
                            temp.length);

                    // se abandona la lectura tras mas de 5 lecturas vacias
                    int len = 0;
                    int retry = 0;
                    // read returns -1 at end of stream. Zero-byte reads are counted across the
                    // whole loop and never reset: the first five only yield, and the sixth makes
                    // retry 6 > 5 and stops with whatever has arrived.
                    while ((len = in.read(temp)) >= 0) {
                        if (len != 0) {
                            body.write(temp, 0, len);
                            continue;
                        }
                        if (++retry > 5) {
                            break;
                        }
                        Thread.yield();
                    }

                    // The bytes become a String using the platform default charset.
                    h.put(BODY, body.toString());

                    cache.put(cacheKey, h);
                }
            }

            return h;

        }

        finally {

            if (dos != null) {
                dos.close();
            }
        }

    }

    /**
     * Unlike getInfoFromURLWithPost, it never uses the cache and sends POST whenever params is
     * non-null, even when empty. The body is streamed without a Content-Length. The caller owns
     * the returned stream and must close it.
     */
    public InputStream getStreamFromURLWithPost(
            URL base,
            String sUrl,
            Hashtable params)
            throws java.net.MalformedURLException, java.io.IOException {
        URL url = null;

        if (base != null && sUrl != null) {
            url = new URL(base, sUrl);
        } else {
            url = base;
        }
        HttpURLConnection con = null;
        DataOutputStream dos = null;
        try {
            Hashtable ht;
            if (params == null) {
                ht = new Hashtable();
            } else {
                ht = (Hashtable) params.clone();
            }
            ht.put("WEAK_URL", url);

            con = (HttpURLConnection) url.openConnection();
            con.setUseCaches(false);

            if (params != null) {
                con.setRequestMethod("POST");
                con.setDoInput(true);
                con.setDoOutput(true);
            } else {
                con.setRequestMethod("GET");
            }
            setCookiesFor(base, con);

            con.connect();

            if (params != null) {
                // The body goes straight to the connection's output stream after connect; it is
                // closed in the finally block, after the response has been read.
                dos = new DataOutputStream(con.getOutputStream());
                StringBuffer buf = new StringBuffer();
                boolean primero = true;
                for (Enumeration keys = params.keys(); keys
                        .hasMoreElements();) {
                    String k = (String) keys.nextElement();
                    String v = (String) params.get(k);
                    buf.append(primero ? "" : "&");
                    buf.append(k);
                    buf.append("=");
                    buf.append(v);
                    primero = false;
                }
                dos.write(buf.toString().getBytes());
                dos.flush();
            }

            StringBuffer buf = new StringBuffer();
            // Called for its side effect of sending the request and reading the status before the
            // headers are walked; the returned code is not checked here.
            con.getResponseCode();
            for (int i = 0; true; i++) {
                String line = con.getHeaderField(i);
                if (line == null) {
                    break;
                }
                buf.append(line);
                buf.append("\n");
                String field = con.getHeaderFieldKey(i);

                if (field != null && field.equalsIgnoreCase("Set-Cookie")) {
                    addCookieFor(base, line);
                }
            }
            return con.getInputStream();

        }

        finally {

            if (dos != null) {
                dos.close();
            }
        }

    }

    public static void main(String args[]) {
        try {

            // Turns off redirect following for every HttpURLConnection in this JVM, so a redirect
            // comes back as status 3xx, with ERROR set and BODY left empty.
            java.net.HttpURLConnection.setFollowRedirects(false);
            HttpSessionManagerBean bean = new HttpSessionManagerBean();
            // The base comes from the "url" system property, and reload is true, so the cache is
            // bypassed.
            Hashtable h = bean.getInfoFromURLWithPost(
                    new URL(System.getProperty("url", "https://www2.bank.example")),
                    "portal/portal/ok.jsp", null, true);
            System.out.println(h.get(BODY));
            System.out.println(h.get(HEADERS));
            System.out.println(h.get(RESPONSE_CODE));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
