package mx.com.tornetro.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;

import mx.com.tornetro.util.Throwable2String;

import org.apache.log4j.Logger;

/**
 * Clase para leer los contenidos multiparte de un request http que se solicite por servlet.
 * <br>
 * EJEMPLO.<br>
 * La forma tipica de utilizar esta clase es asi:
 * <br><pre>
 * DataInputStream is = (DataInputStream)request.getInputStream();
 * MultipartFieldReader mpreader = new MultipartFieldReader(is);
 * while(true){
 * fieldName = mpreader.getNextFieldName();
 * if(fieldName == null) break;
 * value = mpreader.getValueAsString();
 * fileName = mpreader.getFileName();
 * }
 * </pre>
 */
public class MultipartFieldReader {

    /**
     * Contador de instancias , solo se permiten el valor MAX_INSTANCES. Esto es para limitar
     * el uso que se le da a la memoria , y controlar el numero de instancias del objeto MultipartFieldReader
     */
    private static int instances = 0;

    /**
     * Tama\u00F1o maximo que soporta nuestra memoria requerida por cada objeto MultipartFieldReader.
     * * EJEMPLO:
     * si tenemos aprox 190 megas , y 1M por instancia MAX_INSTANCES podria valer 190.
     * */
    private static int MAX_INSTANCES = 10;

    /**contexto para escribir eventos*/
    private static Logger log = Logger.getLogger(MultipartFieldReader.class);

    /**Encoding que utilizaremos por default*/
    public static final String DEFAULT_ENCODING = "ISO-8859-1";

	/**maquina de estados*/
	public static final int READING_HEADERS_STATE = 0;
	public static final int READING_VALUES_STATE = 1;

	/** en este inputStream es en donde leeremos la informacion */
	DataInputStream in;

	/** Caracteres que separan campos mime <br>*/
	String fieldSep;

    /** Un atajo para saber la longitud del fieldSep y no ejecutar fieldsep.length() al usarlo */
    int fieldSepLen;

	int bytesInBuff;

	String coda = "";

	boolean inputStreamIsEmpty;

	String fileName;

	/** cuantos bytes leemos del inputStream. Esto es para prevenir el caso en el que te mandan 200M
     * por error y nosotros nos quedemos sin memoria por no cerrarla. */
	long totalBytesRead;

	/** Limite de tamano de lo que se leera del inputStream. Esto es para prevenir el caso en el que te mandan 200M
     * por error y nosotros nos quedemos sin memoria por no cerrarla*/
	long maxBytesToRead;

    /** Ya se hizo el cierre del MultipartFieldReader*/
    boolean closed;

    /** Tama\u00F1o maximo que puede leer el MultipartFieldReader antes de mandar excepcion*/
    private static long DEFAULT_MAX_BYTES_TO_READ = 1024 * 1024 * 6;

	/** De este buffer leeremos. El buffer lo rellenaremos por medio de reads
     * del inputStream. */
    byte[] buff;

    int state;

    /**
     * Constructor default del MultipartFieldReader. Prepara los datos necesarios
     * para que sea posible obtener las partes de un request multiples partes que se solicita en un servlet
     * @param is inputstream que deseamos leer
     * @throws IOException en caso de errores.
     */
	public MultipartFieldReader(InputStream is) throws IOException {
		this(is, 1024 * 8);
	}

    /**
     * Idem que el constructor default, solo que con un tama\u00F1o especifico de buffer para leer las
     * partes, este valor es opcional y se puede dar para evitar problemas de memoria.
     *
     * @param is inputstream que deseamos leer
     * @param bufLen el numero de bytes para inicializar nuestro buffer.
     * @throws IOException en caso de errores.
     */
	public MultipartFieldReader(InputStream is, int bufLen) throws IOException {
		this(is, bufLen, DEFAULT_MAX_BYTES_TO_READ);
	}

    /**
     * Contructor especial , para poder especificar tambien el tama\u00F1o maximo de bytes a leer.
     * @param is inputstream que deseamos leer
     * @param bufLen el numero de bytes para inicializar nuestro buffer.
     * @param maxBytesToRead el numero de bytes maximo para leer
     * @throws IOException en caso de errores.
     */
	public MultipartFieldReader(InputStream is, int bufLen, long maxBytesToRead) throws IOException {
        log.debug("instancias existentes antes de este=" + instances);

        synchronized(MultipartFieldReader.class){
            while(true){
                if(instances < MAX_INSTANCES){
                    instances++;
                    break;
                }
                else
                {
                    try {
                        log.debug("esperando instancia");
                        MultipartFieldReader.class.wait(120 * 1000); //espera max dos minutos
                        log.debug("termino espera de instancias instances=" + instances);
                    }  catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if(instances>=MAX_INSTANCES){//esto es para evitar engancharnos, si mandaron 200M, y los mandamos al diablo!!! , IOException no se pudo procesar tu solicitud
                        IOException detalle = new IOException("Problemas en el MultipartFieldReader, no hay objetos disponibles , podria ser que alguien no este invocando el metodo close en un objeto MultipartFieldReader");
                        detalle.printStackTrace();
                        detalle.printStackTrace(System.err);//esto tambien lo imprimimos por si el arch de logs no existe.
                        throw new IOException("Por el momento no podemos atender su peticion, por favor trate de nuevo mas tarde");
                    }
                }
            }
        }

        try{
            this.maxBytesToRead = maxBytesToRead;
            totalBytesRead = 0;

            if (is instanceof DataInputStream)
                in = (DataInputStream) is;
            else
                in = new DataInputStream(is);

            fieldSep = readFirstLine();
            fieldSepLen = fieldSep.length();
            buff = new byte[bufLen + fieldSepLen];

            state = READING_HEADERS_STATE;
        } catch(IOException ioe) {
            close();
            throw ioe;
        }  catch(RuntimeException re) {
            close();
            throw re;
        }  catch(Error e) {
            close();
            throw e;
        }

	}

    /**
     * Lee la primera linea (separador de campos) del inputStream, sin exceder maxBytesToRead.
     * @return la linea leida sin los caracteres de fin de linea, o null si el inputStream esta vacio
     * @throws IOException en caso de errores o si la linea excede el tama\u00F1o maximo.
     */
    private String readFirstLine() throws IOException {
        StringBuffer line = new StringBuffer();
        long count = 0;
        int c;
        boolean anyRead = false;
        while ((c = in.read()) != -1) {
            anyRead = true;
            if (c == '\n') break;
            if (++count > maxBytesToRead) throw new IOException("Tama\u00f1o maximo de archivo revasado[" + maxBytesToRead + "]");
            line.append((char) c);
        }
        if (!anyRead) return null;
        int len = line.length();
        if (len > 0 && line.charAt(len - 1) == '\r') line.setLength(len - 1);
        return line.toString();
    }

    /**
     * Metodo para decrementar el contador de instancias y avisar a quien este esperando una
     */
    private static synchronized void decInstances() {
        --instances;
        MultipartFieldReader.class.notify();
    }

	/**
	 * rellena el buffer asegurandose de no dejarlo vacio antes de leer .
     * @throws IOException en caso de errores.
	 */
	private void fillUpBuff() throws IOException {
        try{
            if(inputStreamIsEmpty) return;
            if(bytesInBuff == buff.length) return;
            int bytesRead = in.read(buff, bytesInBuff, buff.length-bytesInBuff);
            totalBytesRead += bytesRead;
            if(totalBytesRead > maxBytesToRead) throw new IOException("Tama\u00f1o maximo de archivo revasado[" + maxBytesToRead + "]");
            if(bytesRead == -1) {
                inputStreamIsEmpty = true;
                return ;
            }
            bytesInBuff += bytesRead;
        }catch(Throwable ex){
            log.fatal("error en fillUpBuff", ex);
            throw new IOException(Throwable2String.throwable2String(ex));
        }
	}

    /**
     * De nuestro buffer temporal leemos hasta que aparezca caracteres de NewLine, esto lo hacemos haciendo uso de la clase
     * DataInputStream, que realiza las operaciones de lectura de linea.
     * @return una linea de nuestro buffer temporal leida de acuerdo con los caracteres de NewLine
     * @throws IOException en caso de errores.
     */
	private String readLineFromBuff() throws IOException {
        try{
            fillUpBuff();
            while(!inputStreamIsEmpty && bytesInBuff < buff.length && new String(buff, 0, bytesInBuff, DEFAULT_ENCODING).indexOf('\n') < 0) fillUpBuff();
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(buff, 0, bytesInBuff));//cuidado por como se utiliza el buffer basado en buffer
            String line = dis.readLine();
            if(line == null) return null; //ya no quedan lineas
            int lineLen = line.length()+2;
            System.arraycopy(buff, lineLen, buff, 0, bytesInBuff-lineLen);
            bytesInBuff -= lineLen;
            return line;
        }catch(Throwable ex){
            log.fatal("error en readLineFromBuff", ex);
            throw new IOException(Throwable2String.throwable2String(ex));
        }
	}

    /**
     * Verifica en nuestro buffer temporal si esta exactamente en esta posicion el buffer que se este enviando
     * @param index posicion de nuestro buffer temporal para ver si se encuentra el mismo buffer que buscamos
     * @param fs el buffer que queremos encontrar en nuestro buffer temporal
     * @return si aparecio o no el buffer fs en nuestro buffer temporal
     */
	private boolean isExactMatch(int index, byte[] fs) {
        try{
            for(int i=0; i<fs.length; i++)
            {
                if(buff[index+i] != fs[i]) return false;
            }
		    return true;
        }  catch(RuntimeException re) {
            throw re;
        }  catch(Error e) {
            throw e;
        }

	}

    /**
     * Verifica el indice de donde aparece el caracter de fieldsep que se cargo en el buffer , con esto
     * verificamos de donde aparece el caracter que usamos como separador.
     * @return el indice de donde se encuentra el caracter de fieldSep
     */
	private int indexOfFieldSep() {
        try{
            log.debug("###KKK:indexOfFieldSep(0) ");
            log.debug("###KKK:indexOfFieldSep(1) " + fieldSep.length());
            log.debug("###KKK:indexOfFieldSep(2) " + (fieldSep.length()<1000?fieldSep:"TOBIG"));
            byte[] fs = fieldSep.getBytes();
            for(int index=0; index<=bytesInBuff-fs.length; index++)
            {
                if(buff[index] == fs[0]) {
                    if(isExactMatch(index, fs)) return index;
                }
            }
            return -1;
        }  catch(RuntimeException re) {
            throw re;
        }  catch(Error e) {
            throw e;
        }

	}

    /**
     * Lee nuestro buffer temporal de lo que se lleno y vaciamos el buffer temporal hasta tener ya datos requeridos
     * necesarios , ya sea hasta encontrar el primer fieldsep, devolviendo para esto el buffer de bytes antes de encontrar
     * el fieldsep , o bien devolviendo un buffer generico del tamaño fieldsep.
     * @return un buffer de bytes generico leido desde nuestro buffer temporal
     * @throws IOException en caso de errores
     */
    private byte[] readBytesFromBuff() throws IOException {
        try{
            fillUpBuff();
            while(bytesInBuff < fieldSepLen+2 && !inputStreamIsEmpty) fillUpBuff(); //the fieldSep and the CR LF around it may not have arrived yet
            byte[] ret = null;
            int indexOfSep = indexOfFieldSep();
            if(indexOfSep < 0 && inputStreamIsEmpty) throw new IOException("El contenido multiparte termino antes del separador del campo");
            if(indexOfSep == 0) {
                System.arraycopy(buff, fieldSepLen+2, buff, 0, bytesInBuff-fieldSepLen-2);
                bytesInBuff = bytesInBuff - fieldSepLen - 2;
                return null;
            }
            if(indexOfSep < 0){
                if(bytesInBuff<fieldSepLen+2) {
                    while(true){//un dummy antes de la linea del fieldsep
                        if(bytesInBuff>=fieldSepLen+2){//estamos listos para procesar
                            break;
                        }
                        if(inputStreamIsEmpty){
                            ret = new byte[bytesInBuff];
                            break ;
                        }else{
                            fillUpBuff();
                            if(bytesInBuff>=fieldSepLen+2){
                                ret = new byte[bytesInBuff-fieldSepLen-2];
                                break ;
                            }
                        }
                    }
                }else{
                    ret = new byte[bytesInBuff-fieldSepLen-2];
                }
                System.arraycopy(buff, 0, ret, 0, ret.length);
                System.arraycopy(buff, ret.length, buff, 0, bytesInBuff-ret.length);
                bytesInBuff -= ret.length;
            }else{//el indice del fieldSep esta adentro del buffer
                ret = new byte[indexOfSep-2];//saltamos los chars CR LF
                System.arraycopy(buff, 0, ret, 0, ret.length);
                System.arraycopy(buff, indexOfSep, buff, 0, bytesInBuff-indexOfSep);
                bytesInBuff -= indexOfSep;
            }
            return ret;
        }catch(Throwable ex){
            log.fatal("error en readBytesFromBuff", ex);
            throw new IOException(Throwable2String.throwable2String(ex));
        }
    }

    /**
     * Obten el nomre del siguiente campo del contenido multiparte.
     * @return el nombre del siguiente campo que se encuentra en este momento en la lectura del request.
     * @throws IOException en caso de errores.
     */
	public String getNextFieldName() throws IOException {
        try{
            if(state != READING_HEADERS_STATE) throw new RuntimeException("Invalid state");

            String fldName  ="";
            String header;
            fileName = null;

            while(true) {
                header = readLineFromBuff();
                if((header == null || header.length() == 0) && fldName.length() == 0) return null; //tras el separador final no sigue ningun campo
                if(header.length() == 0) break; //se logro obtener el header, o no existia
                if(header.toLowerCase().startsWith("content-disposition")){
                    String paramName, paramValue;
                    String currentElement = "";

                    StringTokenizer dispositionParts = new StringTokenizer(header, ";");

                    //This is of the form -> Content-Disposition: field-data
                    //first token is field_data
                    currentElement = dispositionParts.nextToken();

                    String param = null;
                    while(dispositionParts.hasMoreElements()) {
                        param = dispositionParts.nextToken().trim();

                        if(param.toLowerCase().startsWith("name")){
                            StringTokenizer nameAndValue = new StringTokenizer(param,"=");
                            paramName = nameAndValue.nextToken();
                            paramValue = nameAndValue.nextToken();
                            fldName = paramValue.replace('"',' ').trim();
                        }
                        if(param.toLowerCase().startsWith("filename")){
                            StringTokenizer nameAndValue = new StringTokenizer(param,"=");
                            paramName = nameAndValue.nextToken();
                            paramValue = nameAndValue.nextToken();
                            fileName = paramValue.replace('"',' ').trim();
                        }
                    }

                    int indexOfName = header.toLowerCase().indexOf("name=");
                    if(indexOfName>=0){
                        indexOfName += 5;
                        if(indexOfName < header.length()){
                            char separador = header.charAt(indexOfName)=='"'?'"':' ';
                            int inicioDelNombre = indexOfName + (separador=='"'?1:0);
                            dispositionParts = new StringTokenizer(header.substring(inicioDelNombre), ""+separador);
                            fldName = dispositionParts.nextToken();
                        }
                    }
                }
            }
            state = READING_VALUES_STATE;
            return fldName;
        }catch(Throwable ex){
            log.fatal("error en getNextFieldName", ex);
            throw new IOException(Throwable2String.throwable2String(ex));
        }
	}

    /**
     * Obten el nombre del archivo del siguiente campo , si es que se trata de archivos
     * @return el nombre de archivo del siguiente campo del contenido multiparte
     */
    public String getFileName() {
		return fileName;
	}

    /**
     * Obten el siguiente campo del contenido multiparte.
     * @param out el stream en donde escribiremos el siguiente campo, puede ser tambien por ejemplo
     * ByteArrayOutputStream o FileOutputStream.
     * @throws IOException en caso de errores.
     */
	private void writeNextFieldOn(OutputStream out) throws IOException {
        try{
            if(state != READING_VALUES_STATE) throw new RuntimeException("Invalid state");

            byte[] chunk = readBytesFromBuff();
            while(chunk != null){
                out.write(chunk);
                chunk = readBytesFromBuff();
            }

            state = READING_HEADERS_STATE;
            return ;
        }catch(Throwable ex){
            log.fatal("error en writeNextFieldOn", ex);
            throw new IOException(Throwable2String.throwable2String(ex));
        }
	}

    /**
     * Obten el siguiente campo en formato String , indicando una codificacion en especifico del String
     * @param encoding la codificacion del String
     * @return el siguiente campo del conteniod multiparte en un string con su codificacion apropiada
     * que se especifica.
     * @throws IOException en caso de errores.
     */
    public String getValueAsString(String encoding) throws IOException {
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            writeNextFieldOn(baos);
            if(inputStreamIsEmpty) close();//por si no lo utilizaran bien y no llamaran al close y si adicionaran otro MultipartFieldReader para leer el siguiente por ejemplo
            return baos.toString(encoding);
        }catch(Throwable ex){
            log.fatal("error en getValueAsString", ex);
        throw new IOException(Throwable2String.throwable2String(ex));
        }
    }

    /**
     * Obten el siguiente campo en formato String con la codificacion DEFAULT_ENCODING.
     * @return el siguiente campo del contenido multiparte en formato String.
     * @throws IOException en caso de errores.
     */
	public String getValueAsString() throws IOException {
            return getValueAsString(DEFAULT_ENCODING);
	}

    /**
     * Obten el siguiente campo en formato de bytes.
     * @return el siguiente campo del contenido multiparte como un array de bytes.
     * @throws IOException en caso de errores.
     */
    public byte[] getValueAsBytes() throws IOException {
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            writeNextFieldOn(baos);
            if(inputStreamIsEmpty) close();//por si no lo utilizaran bien y no llamaran al close y si adicionaran otro MultipartFieldReader para leer el siguiente por ejemplo
            return baos.toByteArray();
        }catch(Throwable ex){
            log.fatal("error en getValueAsBytes", ex);
            throw new IOException(Throwable2String.throwable2String(ex));
        }
    }

    /**
     * Cierra este cliente MultipartFieldReader, el mismo objeto InputStream que se paso como parametro
     * no se cierra, sino el objeto en si MultipartFieldReader , para liberar recursos.
     *
     * */
    public void close(){
        if(closed) return;//la instancia solo se libera una vez
        closed = true;
        decInstances();
    }


    protected void finalize() throws Throwable {
        if(!closed) close();
    }

	public static void main(String[] args) {
		System.out.println("<?xml version=\"1.0\" encoding=\"ISO8859-1\" ?>");
		System.out.println("<!DOCTYPE log4j:configuration SYSTEM \"log4j.dtd\">");
		System.out.println("  <log4j:configuration xmlns:log4j=\"http://jakarta.apache.org/log4j/\">");
		System.out.println("  <appender name=\"fileAppender\" class=\"org.apache.log4j.DailyRollingFileAppender\">");
		System.out.println("    <param name=\"file\" value=\"MultipartFieldReader.log\"/>");
		System.out.println("    <param name=\"append\" value=\"true\"/>");
		System.out.println("    <param name=\"datePattern\" value=\"'.'yyyy-MM-dd\"/>");
		System.out.println("  </appender>");
		System.out.println("  <logger name=\"mx.com.tornetro.http\" additivity=\"true\">");
		System.out.println("    <level value=\"debug\"/>");
		System.out.println("    <appender-ref ref=\"daterAppender\"/>");
		System.out.println("  </logger>");
		System.out.println("</log4j:configuration>");
	}

}
