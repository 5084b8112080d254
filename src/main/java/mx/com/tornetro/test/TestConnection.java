/*
 * Checks database connectivity from the command line using JVM system properties. It optionally
 * loads a native library, instantiates the driver class by name and opens a JDBC connection. When
 * a query file is named, it also runs that query and reports execution time, column count and row
 * count. Each step prints its inputs, so the console shows how far the run got. Any exception
 * reaches one handler, which prints the required and optional properties with a usage example,
 * prints the cause's stack trace and rethrows, so the process still ends with an error.
 */
package mx.com.tornetro.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

public class TestConnection {

    public TestConnection() {
    }

    public static void main(String[] args) throws Exception {
        try {
            //Direccionamiento de libreria
            System.out.println("java.library.path:" + System.getProperty("java.library.path"));
            System.out.println("java.class.path:" + System.getProperty("java.class.path"));
            System.out.println("library:" + System.getProperty("library"));
            if (System.getProperty("library") != null) {
                System.out.println("Usando library:" + System.getProperty("library"));
                // System.loadLibrary takes a bare library name and resolves it against
                // java.library.path, printed above, so driver native code can be found before the
                // driver class loads.
                System.loadLibrary(System.getProperty("library"));
            }
            //Carga del Driver
            System.out.println("driver:" + System.getProperty("driver"));
            System.out.println("url:" + System.getProperty("url"));
            System.out.println("user:" + System.getProperty("user"));
            // The password itself is never echoed: asterisks are printed when it is set, "null"
            // when it is absent.
            System.out.println("pass:" + (System.getProperty("pass") != null ? "****" : null));
            System.out.println("\n\nCargando driver:");
            // A missing driver property hands null to Class.forName, which throws and so reaches
            // the usage message below. Loading the class runs its static initializer, where JDBC
            // drivers usually register with DriverManager.
            Class clazz = Class.forName(System.getProperty("driver"));
            Object driver = clazz.newInstance();
            System.out.println("\nDriver:" + driver);
            //Obtencion del Connection
            System.out.println("\nObteniendo Connection:");
            Connection con = DriverManager.getConnection(System.getProperty("url"),
                                                         System.getProperty("user"),
                                                         System.getProperty("pass"));
            System.out.println("Connection:" + con);

            String queryFile = System.getProperty("query.file");
            if (queryFile != null) {
                File file = new File(queryFile);
                System.out.println("query.file:" + file.getAbsolutePath());
                // The buffer is sized from the file length in bytes; the query takes only the n
                // chars read, fewer when the file holds multi-byte characters.
                char[] buff = new char[(int)file.length()];
                BufferedReader in = new BufferedReader(new FileReader(file));
                int n = in.read(buff);
                System.out.println("file length:" + file.length() + " chars read:" + n);
                String query = new String(buff, 0, n);
                System.out.println("\nquery:" + query);
                PreparedStatement stmt = con.prepareStatement(query);
                System.out.println("stmt:" + stmt);

                // Only executeQuery is timed; preparing the statement and walking the rows fall
                // outside t0 to t1.
                long t0 = System.currentTimeMillis();
                ResultSet rs = stmt.executeQuery();
                long t1 = System.currentTimeMillis();
                System.out.println("Cronometro:" + (t1 - t0) + "ms");

                System.out.println("rs:" + rs);
                ResultSetMetaData meta = rs.getMetaData();
                System.out.println("Columnas:" + meta.getColumnCount());
                // Rows are counted by advancing the cursor without reading any column, while the
                // column count comes from the metadata alone.
                int ren = 0;
                while (rs.next()) {
                    ren++;
                }
                System.out.println("Renglones:" + ren);

                rs.close();
                stmt.close();
            }
            con.close();
            System.out.println("Prueba exitosa!");
        }
        catch (Exception e) {
            System.out.println("\n******ERROR******\nLas propiedades requeridas son:");
            System.out.println("driver,url,user,pass\n");
            System.out.println("Las propiedades opcionales son:");
            System.out.println("library,java.library.path,query.file\n");
            System.out.println("\nEjemplo: java -cp iwutil:log4j-1.2.8.jar:db2java.zip -Ddriver=COM.ibm.db2.jdbc.app.DB2Driver -Durl=jdbc:db2:GMI -Duser=uexport -Dpass=clave mx.com.tornetro.test.TestConnection\n\n");
            System.out.println("OJO si el OS en Windows usar ';' para separar jars!");
            System.out.println("--------------------------");
            // Only the cause's trace is printed here; the exception itself propagates through the
            // throw below and the JVM reports it.
            if (e.getCause() != null) {
              e.getCause().printStackTrace();
            }
            System.out.println("--------------------------");
            throw e;
        }
    }
}
