package mx.com.tornetro.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class PutFTP {

    public static void main(String[] args) throws MalformedURLException, IOException {
        String filePath = args[0]; // get local file path
        String host = args[1];     // get host
        String usuario = args[2];  // get usuario
        String password = args[3]; // get password
        File file = new File(filePath);
        String fileName = file.getName();

        // build the URL from the user input; user and password go %XX-encoded, as the ftp: handler decodes them
        String ftpPath = new StringBuffer()
                .append("ftp://").append(URLEncoder.encode(usuario, "UTF-8").replace("+", "%20"))
                .append(":").append(URLEncoder.encode(password, "UTF-8").replace("+", "%20"))
                .append("@").append(host).append("/").append(fileName)
                .append(";type=i").toString();
        URL url = new URL(ftpPath);
        URLConnection urlc= url.openConnection();

        OutputStream os = urlc.getOutputStream();
        FileInputStream fstream = new FileInputStream(filePath);
        int  n  = 0;
        byte[] buf = new byte[8192];
        while ((n = fstream.read(buf)) >= 0) {
            if (n > 0)
                os.write(buf, 0, n);
        }
        os.close();
    }

}
