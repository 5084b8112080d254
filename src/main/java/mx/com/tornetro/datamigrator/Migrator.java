package mx.com.tornetro.datamigrator;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import mx.com.tornetro.sql.IWPreparedStatement;
import mx.com.tornetro.transport.AbstractTransport;
import mx.com.tornetro.transport.TransportHelper;
import mx.com.tornetro.xml.XMLConfig;
import mx.com.tornetro.xml.XMLString;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * Esta clase se encarga de migrar todas las tablas configuradas de la bd origen a la bd destino. Para esto hace select de
 * la bd origen e inserta en la bd destino.
 * 
 * Construccion de la configuracion para este ejecutable.
 *
 * La configuracion se define en un archivo XML. El archivo es configurable desde la linea de comando.
 * El archivo especifica dos URL's para la conexion tanto para el origen como para el destino.
 * 
 * El archivo se define tal como se muestra en el siguiente ejemplo (config.xml junto a esta clase).
 * Cada valor va en el atributo value y los paths se leen sin el elemento raiz.
 * &lt;datamigrator version="1.0"&gt;
 *   &lt;transport&gt;
 *     &lt;packageName value="mx.com.tornetro.migracion"/&gt;
 *   &lt;/transport&gt;
 *   &lt;source&gt;
 *     &lt;driver value="org.postgresql.Driver"/&gt;
 *     &lt;url value="jdbc:postgresql://127.0.0.1:5432/test?currentSchema=origen"/&gt;
 *     &lt;properties&gt;
 *       &lt;user value="postgres"/&gt;
 *       &lt;password value=""/&gt;
 *     &lt;/properties&gt;
 *   &lt;/source&gt;
 *   &lt;target&gt;
 *     &lt;driver value="org.postgresql.Driver"/&gt;
 *     &lt;url value="jdbc:postgresql://127.0.0.1:5432/test?currentSchema=destino"/&gt;
 *     &lt;properties&gt;
 *       &lt;user value="postgres"/&gt;
 *       &lt;password value=""/&gt;
 *     &lt;/properties&gt;
 *   &lt;/target&gt;
 *   &lt;tables&gt;
 *     &lt;table value="CONTENIDO"/&gt;
 *   &lt;/tables&gt;
 * &lt;/datamigrator&gt;
 * 
 * En &quot;transport/packageName&quot; se especifica el nombre del paquete donde están las clases que se usaran para migrar las tablas.
 * Para cada tabla necesitamos tener una clase XTransport que se encargue de migrar el dato.
 * El nombre de la clase es el paquete, un punto, el nombre de la tabla en mayusculas y el sufijo Transport;
 * por ejemplo, para la tabla Siproc la clase se llamaria &lt;packageName&gt;.SIPROCTransport.
 * 
 * En source/urlclasspath (opcional, &lt;urlclasspath value="..."/&gt;) se especifican todos los .jar que se necesitaran para conectarse a la BD origen.
 * Podemos especificar mas de uno y separarlos por espacios.
 * Los driver/url/properties se usan para conectarse a la BD; cada hijo de properties es una propiedad del driver.
 * 
 * Despues hay que especificar cada una de las tablas que se migraran bajo el elemento tables. Solo se migran
 * las tablas listadas, asi que se puede migrar la BD en partes.
 * 
 * 
 * <br><br>
 * Advertencia: la clase esta configurada para usar log4j y se puede obtener el log con la notacion 
 * <code>&quot;mx.com.tornetro.datamigrator&quot;</code>; desde main se usa solo
 * <code>org.apache.log4j.BasicConfigurator</code> para el logging. 
 * 
 */
public class Migrator {

    private static Logger log = Logger.getLogger(Migrator.class);
    protected Connection source;
    protected Connection target;
    protected List tables;
    protected Map validTablesMap;
    protected String packageName;
    protected Map tablasFallidas;
    
    
    /**
     * @param source Conexión origen de donde se migran los datos.
     * @param target Conexión destino a donde se migran los datos.
     * @param tables Tablas a migrar si no estan en esta no se migraran.
     * @param packageName Nombre del paquete base para calcular el nombre de las clases que se usan para migrar. 
     */
    public Migrator (Connection source,Connection target, List tables, String packageName) {
        this.source = source;
        this.target = target;
        this.tables = tables;
        this.packageName = packageName;
        this.validTablesMap = new HashMap(tables.size());
        // Insertion order is kept so that the exception thrown in migrate names the class of the
        // first failing table in list order.
        this.tablasFallidas = new LinkedHashMap(tables.size());
        init();
    }
    
    protected void init () {
        String tabla = null;
        String transportClassName = null;
        Class transportClass = null;

        for(Iterator i=this.tables.iterator();i.hasNext();) {
            try {
                // Names are upper-cased for both the class name and the SQL, so Siproc and SIPROC
                // map to the same transport. Duplicate entries stay in the list, so that table is
                // deleted and copied once per entry.
                tabla = ((String) i.next()).toUpperCase();
                // String.valueOf turns a null package name into the text "null", so the lookup
                // fails with ClassNotFoundException rather than a NullPointerException.
                transportClassName = new StringBuffer(String.valueOf(this.packageName))
                    .append(".")
                    .append(tabla)
                    .append("Transport").toString();
                
                transportClass = Class.forName(transportClassName);
                validTablesMap.put(tabla,transportClass);
            } catch (ClassNotFoundException ex) {
                // A missing class is logged and recorded instead of thrown, so construction always
                // succeeds and migrate decides whether to abort.
                log.fatal("No se encontró la clase: "+transportClassName);
                // This removes the entry from the list given to the constructor, so the delete and
                // copy loops only ever see tables whose transport class was found.
                i.remove();
                this.tablasFallidas.put(tabla,transportClassName);
            }
        }
    }
    
    /**
     * Construye la el migrador desde el objeto XMLConfig.
     * @param xmlConfig configuracion con las conexiones, el paquete de los transports y las tablas.
     * @throws java.lang.ClassNotFoundException
     * @throws java.sql.SQLException
     * @throws java.net.MalformedURLException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     * 
     */
    public Migrator (XMLConfig xmlConfig) throws ClassNotFoundException, SQLException, MalformedURLException, InstantiationException, IllegalAccessException {
        this(
            initConnection("source",xmlConfig),
            initConnection("target",xmlConfig),
            getTables(xmlConfig),xmlConfig.getProperty("transport/packageName"));
    }
    
    /**
     * Obtiene un nuevo transport para la tabla.
     * @param table nombre de la tabla en mayusculas.
     * @return una nueva instancia del transport de la tabla.
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.IllegalAccessException
     * @throws java.lang.InstantiationException
     */
    protected AbstractTransport newTransport (String table) throws ClassNotFoundException, IllegalAccessException, InstantiationException {        
        // A new transport is created for every row. The table must be an upper-case key of
        // validTablesMap, and the class needs a public no-argument constructor.
        return (AbstractTransport) ((Class)validTablesMap.get(table)).newInstance();
    }
    
    public void migrate () throws SQLException,ClassNotFoundException, IllegalAccessException, InstantiationException {
        migrate(false);
    }
    
    /**
     * Se encarga de migrar desde la conexion origen hasta la destino.
     * @return las tablas cuya clase transport no se encontro.
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    public Map migrate (boolean saltaClasesNoEncontradas) throws SQLException,ClassNotFoundException, IllegalAccessException, InstantiationException {        
        try {
            if (!saltaClasesNoEncontradas &&  tablasFallidas.size() != 0) {
                // This check runs before any delete, so without -s a missing transport class
                // leaves the target untouched and only the rollback and close below happen.
                throw new ClassNotFoundException((String)tablasFallidas.values().iterator().next());
            }
            String tabla = null;
            IWPreparedStatement iwps = null;
            ResultSet rs = null;
            // Tables are emptied in reverse list order and filled in list order, so a table listed
            // after another is always deleted before it and loaded after it.
            for(int i=this.tables.size()-1;i>=0;i--){
                tabla = ((String) tables.get(i)).toUpperCase();
                log.info("Borrando: "+tabla);
                iwps = new IWPreparedStatement(target,new StringBuffer("delete from ").append(tabla).toString());
                iwps.executeUpdate();
                iwps.close();
            }
            for(Iterator i=this.tables.iterator();i.hasNext();){
                try {
                    tabla = ((String) i.next()).toUpperCase();
                    log.info("Migrando: "+tabla);
                    iwps = new IWPreparedStatement(source,new StringBuffer("select * from ").append(tabla).toString());
                    log.debug("antes de ejecutar query");
                    rs = iwps.executeQuery();
                    log.debug("despues de ejecutar query");
                    AbstractTransport transport;
                    while(rs.next()) {
                        transport = newTransport(tabla);
                        TransportHelper.init(transport,rs);
                        TransportHelper.insert(transport,target);
                    }
                } finally {
                    if (rs != null) rs.close();
                    if (iwps != null) iwps.close();
                }
            }
            // Commits happen only after every table has been copied, so the target is committed
            // once for the whole run.
            source.commit();
            target.commit();
        } catch(SQLException ex) {
            try {
                target.rollback();
            } catch (SQLException rsql) {
                ex.setNextException(rsql);
            } finally {
                throw ex;
            }
        } catch(ClassNotFoundException ex) {
            try {
                target.rollback();
            } catch (SQLException rsql) {
                ex = new ClassNotFoundException("original",ex);
                ex = new ClassNotFoundException("Trono el rollback",rsql);
            } finally {
                throw ex;
            }
        } catch (IllegalAccessException ex) {
            log.error("",ex);
            throw ex;
            
        } catch (InstantiationException ex) {
            log.error("",ex);
            throw ex;
        }
        finally {
            // Both connections are always closed here, so a Migrator instance can run migrate only
            // once.
            source.close();
            target.close();
        }
        // The result is empty when every transport class was found. It is only returned when
        // migrate(true) succeeds.
        return tablasFallidas;
    }
    
    
    
    /**
     * Obtiene las tablas del XMLConfig
     * @param xmlConfig configuracion con el elemento tables.
     * @return los nombres de las tablas en el orden del archivo.
     */
    protected static List getTables (XMLConfig xmlConfig) {
        Element table;
        Element tables = xmlConfig.getElement("tables"); 
        NodeList nl = tables.getElementsByTagName("table");
        int length = nl.getLength();
        ArrayList tableList = new ArrayList(length);
        for(int i=0;i<length;i++){
            table = (Element) nl.item(i);
            // A table element without a value attribute yields an empty name, which then produces
            // a class name ending in ".Transport".
            tableList.add(table.getAttribute("value"));
        }
        return tableList;
    }
    
    
    
    /**
     * Obtiene la conexion a una base de datos a partir del nombre del elemento y el XMLConfig.
     * En la configuracion del xml:
     * &lt;elementName&gt;
     *    &lt;driver value=""/&gt;
     *    &lt;url value=""/&gt;
     *    &lt;properties&gt;&lt;user value=""/&gt;&lt;password value=""/&gt;&lt;/properties&gt;
     * &lt;/elementName&gt;
     * 
     * El driver el el nombre de la clase del driver (org.gjt.mm.mysql.Driver) de la base de datos.
     * El url es la url de conexion.
     * Solo para "source" se usa ademas urlclasspath para cargar el driver.
     * @param elementName el nombre del elemento base en el archivo de configuracion.
     * @param xmlConfig objeto de configuracion para cargar.
     * @throws java.lang.ClassNotFoundException Si no se encuentra el driver.
     * @throws java.sql.SQLException Si falla la creacion de la conexion.
     * @throws java.net.MalformedURLException Si el Driver indica que la URL no es valida.
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     * 
     */
    protected static Connection initConnection (String elementName, XMLConfig xmlConfig) throws ClassNotFoundException, SQLException, MalformedURLException, IllegalAccessException, InstantiationException {
        ClassLoader cl = null;
        if (elementName.equals("source")) {
            String urlClasspath = xmlConfig.getProperty(new StringBuffer(elementName).append("/").append("urlclasspath").toString());
            if (urlClasspath != null) {
                StringTokenizer st = new StringTokenizer(urlClasspath," ");
                URL urls[] = new URL[st.countTokens()];
                int i = 0;
                String token = null;
                while (st.hasMoreTokens()) {
                    token = st.nextToken();
                    if (token.toLowerCase().endsWith(".jar") || token.toLowerCase().endsWith(".zip")) {
                        // A .jar or .zip token is wrapped as a jar URL, so it must already be URL
                        // text, for example file:/lib/a.jar becomes jar:file:/lib/a.jar!/. Other
                        // tokens are used as URLs unchanged.
                        urls[i] = new URL(new StringBuffer("jar:").append(token).append("!/").toString());
                    } else {
                        urls[i] = new URL(token);
                    }
                    i++;
                }
                // A null parent means the bootstrap loader, so the driver and everything it needs
                // must be reachable through these URLs, not the application classpath.
                cl = new URLClassLoader(urls, null);
            }
        }
        if (cl == null) {
            // The target, and a source without urlclasspath, load the driver from this class's own
            // loader, so that jar must be on the launch classpath.
            cl = Migrator.class.getClassLoader();
        }
        Class driverClass = cl.loadClass(xmlConfig.getProperty(new StringBuffer(elementName).append("/").append("driver").toString()));
        
        // The driver is used directly instead of through DriverManager, which only hands out
        // drivers visible to the caller's class loader. The class needs a public no-argument
        // constructor.
        Driver driver = (Driver) driverClass.newInstance();
        
        String conURL = xmlConfig.getProperty(new StringBuffer(elementName).append("/").append("url").toString());
        // If the driver rejects the URL, no connection is attempted and MalformedURLException is
        // thrown instead.
        if (driver.acceptsURL(conURL)) {
            log.debug(new StringBuffer()
                .append("conectandose a:\n").append(conURL)
                .toString());
             Connection con = driver.connect(
                conURL,
                xmlConfig.getProperties(new StringBuffer(elementName).append("/").append("properties").toString())
            );
            // migrate commits or rolls back both connections itself at the end.
            con.setAutoCommit(false);
            return con;
        } else {
            throw new MalformedURLException(new StringBuffer()
                .append(conURL).append("no es una URL vólida para el ")
                .append("driver ").append(driver.getClass().getName()).toString());
        }
    }
    
    /**
     * Lanza el migrador
     * @param args -f con el path al archivo de configuracion y opcionalmente -s.
     */
    public static void main (String args[]) {
        BasicConfigurator.configure();
        System.out.println(new StringBuffer("args.length=").append(args.length).toString());
        try {
            File config = null;
            // usage always ends the JVM with status 1, so nothing after a failed check runs. Only
            // "-f path" or "-f path -s" pass.
            if (args.length < 2 || args.length > 3) {
                usage();
            }
            if (args.length >= 2) {                
                if (!args[0].equals("-f")) {
                    usage();
                }
                System.out.println(new StringBuffer("parametro 1:").append(args[1]).toString());
                config = new File(args[1]);
                if (!(config.exists() & config.isFile())) {
                    System.out.println(new StringBuffer("No existe el archivo de configuración:").append(config.getAbsolutePath()).toString());
                    usage();
                }
            }
            if (args.length == 3) {
                if (!args[2].equals("-s")) {
                    usage();
                }
            }
            System.out.println("iniciando migracion ");
            System.out.println(new StringBuffer("configuracion en:").append(config).toString());
            XMLString xmlString = new XMLString(config);
            Document document = xmlString.getDocument();
            XMLConfig xmlConfig = new XMLConfig();
            // init receives the document's first child, which must be the datamigrator root
            // element. A comment or processing instruction placed before it would be passed
            // instead.
            xmlConfig.init(document.getFirstChild());
            Migrator migrator = new Migrator(xmlConfig);
            // Passing -s lets tables without a transport class be skipped instead of aborting the
            // run.
            migrator.migrate( (args.length == 3) );
            log.info("Migración exitosa.");
        } catch (Exception ex) {
            log.error("",ex);
            ex.printStackTrace();
            // Any failure, including one during migration, ends with the usage text and exit
            // status 1.
            usage();
        }
    }
    
    private static void usage () {
        System.out.println(new StringBuffer()
            .append("Uso: java -cp path/al/jar/driver/bd/destino.jar").append(File.pathSeparator).append("/path/al/codebase/donde/esten/las/clases/de/transports/ ")
            .append("mx.com.tornetro.datamigrator.Migrator ")
            .append("<-f path>").append(" [-s]").toString());
        System.out.println("Donde:");
        System.out.println("-f\tPath al archivo de configuracion. Ver javadoc para un ejemplo de archivo de configuración.");
        System.out.println("-s\tSalta tabla si no encuentra clase de un transport de alguna tabla a migrar. Default truena y rollback.");
        System.exit(1);
    }
}
