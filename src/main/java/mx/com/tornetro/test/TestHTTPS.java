/*
 * Fetches an HTTPS URL, taken from the url property or a default, while logging each trust and
 * hostname decision. A custom trust manager prints the certificate chain and auth type, then hands
 * the check to the platform's default trust manager. A hostname verifier prints the host and
 * session, then defers to the default verifier, so the outcome follows the standard checks while
 * the console shows what was checked. Both must be set on the connection before getInputStream,
 * which connects and performs the handshake. The body is then read in 4096-byte chunks and
 * printed.
 */
package mx.com.tornetro.test;

import java.io.InputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TestHTTPS {
    public TestHTTPS() {

    }
    /**
     * Logging wrapper: each check prints the chain and then delegates, and a CertificateException
     * from the delegate propagates and aborts the handshake.
     */
    static class X509TrustManagerImplement implements X509TrustManager {

        public X509TrustManagerImplement() {

        }

        /**
         * Builds a fresh default TrustManagerFactory on every call; init with a null KeyStore
         * makes it use the JVM's default trust store. It returns the first X509TrustManager found.
         * A factory error, or the absence of such a manager, becomes a CertificateException, so
         * callers handle a single exception type.
         */
        private X509TrustManager defaultTrustManager() throws CertificateException {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                TrustManager[] tms = tmf.getTrustManagers();
                for (int i = 0; i < tms.length; i++) {
                    if (tms[i] instanceof X509TrustManager) {
                        return (X509TrustManager) tms[i];
                    }
                }
            }
            catch (GeneralSecurityException e) {
                throw new CertificateException(e.toString());
            }
            throw new CertificateException("No X509TrustManager available");
        }

        public void checkClientTrusted(java.security.cert.X509Certificate[] chain,
                                       String authType) throws
                CertificateException {
            System.out.println("checkClientTrusted");
            System.out.println("chain.length=" + chain.length);
            List l = Arrays.asList(chain);
            System.out.println(l);
            System.out.println("\n\n" + authType);
            defaultTrustManager().checkClientTrusted(chain, authType);
        }

        public void checkServerTrusted(java.security.cert.X509Certificate[] oaChain,
                                       String sAuthType) throws
                CertificateException {
            System.out.println("checkServerTrusted");
            System.out.println("oaChain.length=" + oaChain.length);
            List l = Arrays.asList(oaChain);
            System.out.println(l);
            System.out.println("\n\n" + sAuthType);
            defaultTrustManager().checkServerTrusted(oaChain, sAuthType);
        }

        /**
         * getAcceptedIssuers cannot throw CertificateException, so when the default manager cannot
         * be built it returns an empty issuer array instead.
         */
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            try {
                return defaultTrustManager().getAcceptedIssuers();
            }
            catch (CertificateException e) {
                return new java.security.cert.X509Certificate[]{};
            }
        }

    }

    static class PassAllHostNameVerifier implements HostnameVerifier{

        public PassAllHostNameVerifier() {

        }

        /**
         * Whether the host is accepted is decided by the default HostnameVerifier; this method
         * only adds the log line.
         */
        public boolean verify(String hostname, SSLSession session) {
            System.out.println("verify:" + hostname + " " + session);
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }

    }

    public static void main(String[] args) throws Exception{
        URL url = new URL(System.getProperty("url",
            "https://localhost:9443/TsysWAR/xml/WEBSdoPuntos?usuario=jdoe"));
        HttpsURLConnection con = (HttpsURLConnection) url.openConnection();

        //TrustManager
        X509TrustManager TrustMngr = new X509TrustManagerImplement();
        TrustManager[] EnlistaTrustManagers = {TrustMngr};
        // Null key managers mean no client certificate is offered, and a null SecureRandom lets
        // the context use its default source.
        SSLContext ctx = SSLContext.getInstance("SSL");
        ctx.init(null, EnlistaTrustManagers, null);
        SSLSocketFactory sf = ctx.getSocketFactory();
        con.setSSLSocketFactory(sf);

        //HostnameVerifier
        con.setHostnameVerifier(new PassAllHostNameVerifier());

        //conexion
        con.setDoInput(true);
        con.setDoOutput(true);
        con.setUseCaches(false);

        // Request properties can be read only before the connection is opened, because
        // getRequestProperties throws IllegalStateException once connected.
        System.out.println(con.getRequestProperties());

        InputStream is = con.getInputStream();
        byte[] buff = new byte[4096];
        StringBuffer sbuff = new StringBuffer();
        // read returns -1 at end of stream, which ends the loop; a read of zero bytes appends
        // nothing.
        for (int n=is.read(buff); n>=0; n=is.read(buff)) {
            if(n>0){
                sbuff.append(new String(buff,0,n));
            }
        }
        System.out.println(sbuff.toString());
    }
}
