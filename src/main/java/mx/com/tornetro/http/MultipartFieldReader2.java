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

public class MultipartFieldReader2 {

    private static int instances = 0;
    private static int MAX_INSTANCES = 10;
    private static Logger log = Logger.getLogger(MultipartFieldReader.class);

    public static final String DEFAULT_ENCODING = "ISO-8859-1";

    public static final int READING_HEADERS_STATE = 0;
    public static final int READING_VALUES_STATE = 1;

    DataInputStream in;

    String fieldSep;
    int fieldSepLen;
    int bytesInBuff;

    String coda = "";

    boolean inputStreamIsEmpty;

        /**
        Si el campo no era un archivo, es decir, no tiene nombre de archivo definido
        este atributo tendra como valor null, de otra forma tendra el nombre del
        archivo.
        NO BORRAR ESTE ATRIBUTO NI EL CORRESPONDIENTE GET METHOD
        **/
    String fileName;

    long totalBytesRead;

    long maxBytesToRead;

    boolean closed;

    private static long DEFAULT_MAX_BYTES_TO_READ = 6L*1024L*1024L;

    byte[] buff;

    int state;

    public MultipartFieldReader2(InputStream is) throws IOException{
        this(is, 8*1024);
    }

    public MultipartFieldReader2(InputStream is, int bufLen) throws IOException{
        this(is, bufLen, DEFAULT_MAX_BYTES_TO_READ);
    }

    public MultipartFieldReader2(InputStream is, int bufLen, long maxBytesToRead) throws IOException{
        log.debug("instancias existentes antes de este="+instances);

        synchronized(MultipartFieldReader.class){
            while(true){
                if(instances < MAX_INSTANCES){
                    instances++;
                    break;
                }
                try{
                    log.debug("esperando instancia");
                    MultipartFieldReader.class.wait(2*60*1000);
                    log.debug("termino espera de instancias instances="+instances);
                }catch(InterruptedException e){
                    e.printStackTrace();
                }

                if(instances >= MAX_INSTANCES){
                    IOException detalle = new IOException("Problemas en el MultipartFieldReader, no hay objetos disponibles , podria ser que alguien no este invocando el metodo close en un objeto MultipartFieldReader");
                    detalle.printStackTrace();
                    detalle.printStackTrace(System.err);
                    throw new IOException("Por el momento no podemos atender su peticion, por favor trate de nuevo mas tarde");
                }
            }
        }

        try {
            this.maxBytesToRead = maxBytesToRead;
            totalBytesRead = 0;
            if(is instanceof DataInputStream){
                in = (DataInputStream)is;
            }else{
                in = new DataInputStream(is);
            }
            fieldSep = readFieldSep();
            fieldSepLen = fieldSep.length();
            buff = new byte[bufLen+fieldSepLen];
            state = READING_HEADERS_STATE;
        }catch (IOException ioe) {
            close();
            throw ioe;
        }catch(RuntimeException re){
            close();
            throw re;
        }catch(Error ee){
            close();
            throw ee;
        }
    }


    /**
    Lee la primera linea (separador de campos) sin rebasar maxBytesToRead
    **/
    private String readFieldSep() throws IOException{
        StringBuffer sb = new StringBuffer();
        int c;
        while((c = in.read()) != -1){
            if(c == '\n') break;
            if(sb.length() >= maxBytesToRead){
                throw new IOException("Tama\u00f1o maximo de archivo revasado["+maxBytesToRead+"]");
            }
            sb.append((char)c);
        }
        if(c == -1 && sb.length() == 0) return null;
        int len = sb.length();
        if(len > 0 && sb.charAt(len-1) == '\r') sb.setLength(len-1);
        return sb.toString();
    }

    private static void decInstances(){
        // mismo monitor que usa el constructor para esperar instancias
        synchronized(MultipartFieldReader.class){
            instances--;
            MultipartFieldReader.class.notify();
        }
    }

    /**
    Completa el buffer con lo que se pueda leer del InputStream
    **/
    private void fillUpBuff() throws IOException{
        try{
            if(inputStreamIsEmpty) return;
            if(bytesInBuff == buff.length) return;

            int bytesRead = in.read(buff, bytesInBuff, buff.length-bytesInBuff);
            totalBytesRead+=bytesRead;
            if(totalBytesRead > maxBytesToRead){
                throw new IOException("Tama\u00f1o maximo de archivo revasado["+maxBytesToRead+"]");
            }
            if(bytesRead == -1){
                inputStreamIsEmpty = true;
                return; //caso en q se lee exactamente al final, el siguiente lee -1 y no se valida que el buffer este vacio
            }
            bytesInBuff+=bytesRead;
        }catch(Throwable ex){
            log.fatal("error en fillUpBuff",ex);
            throw new IOException(Throwable2String.throwable2String(ex));
        }
    }

    private String readLineFromBuff() throws IOException{
        try{
            fillUpBuff();
            while(!inputStreamIsEmpty && bytesInBuff < buff.length && new String(buff, 0, bytesInBuff, DEFAULT_ENCODING).indexOf('\n') < 0) fillUpBuff();
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(buff, 0, bytesInBuff));
            String line = dis.readLine();
            if(line == null) return null; //ya no quedan lineas
            int lineLen = line.length() + 2; //dos es por el count del salto de linea
            System.arraycopy(buff, lineLen, buff, 0, bytesInBuff - lineLen);
            bytesInBuff -= lineLen;
            return line;
        }catch(Throwable ex){
            log.fatal("error en readLineFromBuff",ex);
            throw new IOException(Throwable2String.throwable2String(ex));
        }
    }



    private boolean isExactMatch(int index, byte[] fs){
        try{
            for(int i=0; i<fs.length; i++){
                if(buff[index+i] != fs[i]) return false;
            }
            return true;
        }catch(RuntimeException re){
            throw re;
        }catch(Error ee){
            throw ee;
        }
    }

    private int indexOfFieldSep(){
        try{
            log.debug("###KKK:indexOfFieldSep(0) ");
            log.debug("###KKK:indexOfFieldSep(1) "+fieldSep.length());
            log.debug("###KKK:indexOfFieldSep(2) "+(fieldSep.length() < 1000 ? fieldSep : "TOBIG"));
            byte[] fs = fieldSep.getBytes();
            for(int index=0; index<=bytesInBuff-fs.length; index++){//hasta bytesInBuff-fs.length inclusive, el fieldSep puede terminar justo al final del buff
                if(buff[index] == fs[0] //por performance
                        && isExactMatch(index, fs)){
                    return index;
                }
            }
            return -1;
        }catch(RuntimeException re){
            throw re;
        }catch(Error ee){
            throw ee;
        }
    }

    protected void finalize() throws Throwable {
        if(!closed){
            close();
        }
    }

    public void close(){
        if(closed) return; //la instancia solo se libera una vez
        closed = true;
        decInstances();
    }

    private byte[] readBytesFromBuff() throws IOException{
        try{
            fillUpBuff();
            while(bytesInBuff < fieldSepLen+2 && !inputStreamIsEmpty) fillUpBuff(); //the fieldSep and the CR LF around it may not have arrived yet
            byte[] ret = null;
            int indexOfSep = indexOfFieldSep();
            if(indexOfSep < 0 && inputStreamIsEmpty) throw new IOException("El contenido multiparte termino antes del separador del campo");
            if(indexOfSep == 0){ //caso final del field
                System.arraycopy(buff, fieldSepLen+2, buff, 0, bytesInBuff-fieldSepLen-2);
                bytesInBuff -= (fieldSepLen+2);
                return null;
            }

            if(indexOfSep < 0){ //caso no se encontr fieldSep y no estamos en el ultimo fragmento
                if(bytesInBuff < fieldSepLen+2){ //caso especial
                    //there are fewer bytes in the buffer than the CR LF and the fieldSep, so
                    //keep reading until it could be checked for or the InputStream is empty
                    while(bytesInBuff < fieldSepLen+2 && !inputStreamIsEmpty){
                        fillUpBuff();
                    }
                    if(bytesInBuff < fieldSepLen+2){ //the InputStream ran out, return what is left
                        ret = new byte[bytesInBuff];
                    }else{
                        //keep the last fieldSepLen+2 bytes in case they hold the CR LF and the beginning of the fieldSep
                        ret = new byte[bytesInBuff-fieldSepLen-2];
                    }

                }else{
                    ret = new byte[bytesInBuff-fieldSepLen-2];
                }
                System.arraycopy(buff, 0, ret, 0, ret.length);
                System.arraycopy(buff, ret.length, buff, 0, bytesInBuff-ret.length);
                bytesInBuff -= ret.length;
            }else{ //caso normal en medio del field
                ret = new byte[indexOfSep-2]; //trimming the 2 chars (\r\n) that precede the fieldSep
                System.arraycopy(buff, 0, ret, 0, ret.length);
                System.arraycopy(buff, indexOfSep, buff, 0, bytesInBuff-indexOfSep);
                bytesInBuff -= indexOfSep;
            }
            return ret;
        }catch(Throwable ex){
            log.fatal("error en readBytesFromBuff",ex);
            throw new IOException(Throwable2String.throwable2String(ex));
        }
    }

   /**
    * Regresa es siguiente fieldName usado en este request
    * para obtener el valor asociado invocar a alguno de los
    * metodos getValueAsXxxxxx.
    * 
    * @return nombre del campo
    */
    public String getNextFieldName() throws IOException{
        try{
            if(state != READING_HEADERS_STATE){
                throw new RuntimeException("Invalid state");
            }
            String fldName = "";
            fileName = null;
                do {
            String header = readLineFromBuff();
            if((header == null || header.length() == 0) && fldName.length() == 0) return null; //tras el separador final no sigue ningun campo
            if(header.length() == 0) { //single empty line read
            state = READING_VALUES_STATE;
            return fldName;
            }

    if (header.toLowerCase().startsWith("content-disposition")) {
        Object currentElement="";
        StringTokenizer dispositionParts = new StringTokenizer(header, ";");
        currentElement= dispositionParts.nextElement();
        String param = null;
        while (dispositionParts.hasMoreElements()) {
                param = dispositionParts.nextToken().trim();
                if (param.toLowerCase().startsWith("name")) {
                    StringTokenizer nameAndValue = new StringTokenizer(param, "=");
                    currentElement= nameAndValue.nextElement();
                    fldName = nameAndValue.nextToken().replace('"', ' ').trim();
                }
                if (param.toLowerCase().startsWith("filename")) {
                    StringTokenizer nameAndValue = new StringTokenizer(param, "=");
                    currentElement= nameAndValue.nextElement();
                    fileName = nameAndValue.nextToken().replace('"', ' ').trim();
                }

            }

    // el nombre se vuelve a tomar del header original para conservar mayusculas y minusculas
    int indexOfName = header.toLowerCase().indexOf("name=");
    if(indexOfName >= 0){
      indexOfName+=5;
      if(indexOfName < header.length()){
        char separador = header.charAt(indexOfName) == '"' ? '"' : ' ';
        int inicioDelNombre = indexOfName + (separador == '"' ? 1 : 0);
        StringTokenizer st = new StringTokenizer(header.substring(inicioDelNombre), separador+""); //the first token is the name
        fldName = st.nextToken();
      }
    }
    }
            }while(true);
        }catch(Throwable ex){
            log.fatal("error en getNextFieldName",ex);
            throw new IOException(Throwable2String.throwable2String(ex));
        }
    }

    /**
    Este metodo regresa el nombre del archivo correspondiente
    al campo que se recupera con el ultimo metodo getNextFieldName,
    invocado.
    Si el ultimo campo no era un archivo, este metodo regresara null
    NO BORRAR ESTE ATRIBUTO NI EL INVOCADOR

    @return null o el nomre del archivo del campo actual
    **/
    public String getFileName(){
      return fileName;
    }

    private void writeNextFieldOn(OutputStream out) throws IOException{
        try{
            if(state != READING_VALUES_STATE){
                throw new RuntimeException("Invalid state");
            }
            byte[] chunk = readBytesFromBuff();

            while(chunk != null){
                out.write(chunk);
                chunk = readBytesFromBuff();
            }
            state = READING_HEADERS_STATE;
        }catch(Throwable ex){
            log.fatal("error en writeNextFieldOn",ex);
            throw new IOException(Throwable2String.throwable2String(ex));
        }
    }

    /**
        el charset enconding indicado se aplicara al contenido del campo
        actual.
     **/
    public String getValueAsString(String encoding) throws IOException{
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            writeNextFieldOn(baos);
            if(inputStreamIsEmpty) close();
            return baos.toString(encoding);
        }catch(Throwable ex){
            log.fatal("error en getValueAsString",ex);
            throw new IOException(Throwable2String.throwable2String(ex));
        }
    }

    /**
        El ecoding default es ISO-8859-1
    **/
    public String getValueAsString() throws IOException{
        return getValueAsString(DEFAULT_ENCODING);
    }

    /**
        Regresa el contenido del campo actual como byte[]
    **/
    public byte[] getValueAsBytes() throws IOException{
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            writeNextFieldOn(baos);
            if(inputStreamIsEmpty) close();
            return baos.toByteArray();
        }catch(Throwable ex){
            log.fatal("error en getValueAsBytes",ex);
            throw new IOException(Throwable2String.throwable2String(ex));
        }
    }

    public static void main(String[] args){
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
