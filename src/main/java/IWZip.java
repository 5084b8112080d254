import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Clase para comprimir o descomprimir archivos Zip.
 *  
 */
public class IWZip {

	private String pathZipFile;
	private String pathUnZipFile;
	private String pathOrigFile;
	private String pathDestFile; 

	/**
	 * Punto de entrada para hacer pruebas aqui.
	 * @param args. 
	 * 		Para comprimir:			IWZip -zip <input file name> <output zip file name>
	 * 		Para descomprimir:		IWZip -unzip <input zip file name> <output Dir>
	 */
	public static void main(String[] args) throws Exception {
		IWZip zipper = new IWZip();
		try{
			if (args.length == 0)
		{
				System.out.println("USO:\t\tjava -cp <classpath> IWZip -zip <input file name> <output zip file name>");
				System.out.println("\t\tjava -cp <classpath> IWZip -unzip <input zip file name> <output directory>");
		}
			else if (args[0].equals("-zip"))
			{
				zipper.setPathOrigFile(args[1]);
				zipper.setPathZipFile(args[2]);
				zipper.zipFile();
			}
		else if (args[0].equals("-unzip"))
		{
			// The outcome is written to Mensaje.txt in any case. If a path is rejected before the
			// destination is set, pathDestFile is still null and the message goes to Mensaje.txt
			// in the working directory.
			try{
				zipper.setPathUnZipFile(args[1]);
				zipper.setPathDestFile(args[2]);
				System.out.println(new Date());
				zipper.unZipFlie();
				System.out.println(new Date());
				zipper.writeUnzipFileMessage("EXITO Al extraer archivo " + args[1]);
				System.out.println(new Date());
			}
			catch(FileNotFoundException ex){
				zipper.writeUnzipFileMessage("ERROR El archivo no existe " + args[1]);
				System.out.println("El archivo no existe [" + args[1] + "] : ");
			}
			catch(ZipException exZip){
				zipper.writeUnzipFileMessage("ERROR Al extraer archivo " + args[1] + " : " + exZip.getMessage());
				System.out.println("Error en el archivo ZIP [" + args[1] + "] : " + exZip.getMessage());
			}
			catch(Exception exx){
				zipper.writeUnzipFileMessage("ERROR Al inesperado en arhivo " + args[1] + " : " + exx.getMessage());
				System.out.println("Error en el archivo ZIP [" + args[1] + "] : " + exx.getMessage());
			}
		}
		else
		{
				System.out.println("USO:\t\tjava -cp <classpath> IWZip -zip <input file name> <output zip file name>");
				System.out.println("\t\tjava -cp <classpath> IWZip -unzip <input zip file name> <output directory>");
		}			
		} catch(FileNotFoundException ex){
			System.out.println("El archivo no existe : " + ex.getMessage());
		}
		catch(ZipException exZip){
			System.out.println("Error en el archivo ZIP : " + exZip.getMessage());
		}
	}

	/**
	 * Metodo para descomproir el archivo asignado al momento de la instanciacion.
	 * Si el archivo ya existe se reemplaza. 
	 * @return List
	 *  		Lista de Archivos descomprimidos. 
	 */
	public List unZipFlie() throws FileNotFoundException, IOException, Exception
	{
		// Each file entry is written flat into pathDestFile under its base name. The returned list
		// holds the entry names as stored in the zip, with their directories.
		ZipFile zf = new ZipFile(pathUnZipFile);
		Enumeration enume = zf.entries();
		InputStream inpStr = null;
		FileOutputStream outStr = null;
		ZipEntry zipEnt = null;
		List nbFiles = new ArrayList();

		while(enume.hasMoreElements())
		{
			zipEnt = (ZipEntry)enume.nextElement();
			// Las entradas de directorio no generan archivos.
			if (zipEnt.isDirectory())
				continue;
			String fName = zipEnt.getName();
			// Se descarta la ruta de directorios de la entrada.
			fName = fName.replace('\\', '/');
			// "a/b/c.txt" and "a\\b\\c.txt" both become "c.txt", so two entries with the same base
			// name end in one file, and the later one wins.
			int indexDiag = fName.lastIndexOf('/');
			if (indexDiag >= 0)
			{
				fName = fName.substring(indexDiag+1);//extrae nombre archivo.
			}
			File outFile = new File(pathDestFile,fName);
			// An existing file of that name is overwritten.
			outStr = new FileOutputStream(outFile);
			inpStr = zf.getInputStream(zipEnt);
			byte[] buf = new byte[8192];
			int len;
			while((len = inpStr.read(buf)) >= 0) {
				outStr.write(buf, 0, len);
			}								
			outStr.flush();
			outStr.close();
			inpStr.close();
			// The stored entry name is recorded, not the stripped fName.
			nbFiles.add(nbFiles.size(), zipEnt.getName());
		}// end while...
		zf.close();
		return nbFiles;
	}

	/**
	 * Metodo para guardar mensaje al realizar UnZip.
	 * Mostrar el resultado de descompresi&oacute; del archivo.
	 * El archivo se generar&aacute; con nombre Mensaje.txt, 
	 * en el directrio donde se esta descomprimiendo el archivo.
	 * @param message
	 * @throws IOException
	 */
	private void writeUnzipFileMessage (String message) throws IOException
	{
		// FileWriter is opened without append, so each call replaces the previous message.
		BufferedWriter bufWriter = new BufferedWriter(new FileWriter(new File (pathDestFile, "Mensaje.txt")));
		bufWriter.write(message);
		bufWriter.flush();
		bufWriter.close();
	}
	/**
	 * Metodo para comprimir archivo asignado al momento de la instanciacion.
	 * Si el archivo ya existe se reemplazara.
	 * @return String Retorna el nombre del archivo zip.
	 */
	public String zipFile() throws IOException
	{
		// Create the ZIP file
		byte[] buf = new byte[8192];
		
		// The zip holds a single entry named by the base name of pathOrigFile. An existing zip at
		// pathZipFile is overwritten.
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(pathZipFile));
		
		//Compress the file
		FileInputStream in = new FileInputStream(pathOrigFile);
				
		// Add ZIP entry to the output stream.
		out.putNextEntry(new ZipEntry (getNameFile(pathOrigFile)));

		// Transfer bytes from the file to the ZIP file
		int len;
		// read returns -1 only at end of file, which ends the copy.
		while ((len = in.read (buf)) >= 0)
			out.write (buf, 0, len);

		// Complete the entry
		out.closeEntry ();
		in.close ();
		out.close ();

		return pathZipFile;
	}
	/**
	 * Retorna el nombre del archivo especificado en <code>nbPathFile</code>
	 * @param nbPathFile
	 * @return String nombre del archivo. 
	 */
	private String getNameFile(String nbPathFile){
		// Backslashes are turned into '/' first, so a Windows-style path gives its base name on
		// any platform: "C:\\data\\x.txt" becomes "x.txt".
		nbPathFile = nbPathFile.replace('\\', '/');
		File f = new File (nbPathFile);
		return f.getName();
	}
	/**
	 * Obtiene la ruta de la carpeta o directorio donde se descomprimira el archivo.
	 * @return	String con la ruta de la carpeta o directorio donde se descomprimira el archivo.
	 */
	public String getPathDestFile() {
		return pathDestFile;
	}
	/**
	 * Obtiene la ruta del archivo a comprimir. 
	 * @return String con la ruta del archivo a comprimir.
	 */
	public String getPathOrigFile() {
		return pathOrigFile;
	}
	/**
	 * Obtiene la ruta del archivo a descomprimir.
	 * @return String con la ruta del archivo a descomprimir.
	 */
	public String getPathUnZipFile() {
		return pathUnZipFile;
	}
	/**
	 * Obtiene la ruta del archivo comprimido.
	 * @return String con la ruta del archivo comprimido.
	 */
	public String getPathZipFile() {
		return pathZipFile;
	}
	/**
	 * Asigna una los ruta o directorio donde se descomprimira el archivo.
	 * Debe existir, si no se genera un FileNotFoundException
	 * @param string con la ruta o directorio donde se descomprimira el archivo.
	 */
	public void setPathDestFile(String string) throws FileNotFoundException{
		File f = new File (string);
		if (!f.exists())
			throw new FileNotFoundException(f.getAbsolutePath());
		// A path that exists but is not a directory throws RuntimeException, not
		// FileNotFoundException, so callers catching only the latter do not see it.
		if (!f.isDirectory())
			throw new RuntimeException (f.getAbsolutePath() + " Debe ser un directorio");
		pathDestFile = string;
	}
	/**
	 * Asigna una ruta de un archivo para ser comprimido.
	 * Debe existir, si no se genera un FileNotFoundException
	 * @param string ruta de un archivo para ser comprimido.
	 */
	public void setPathOrigFile(String string) throws FileNotFoundException {
		File f = new File (string);
		if (!f.exists())
			throw new FileNotFoundException(f.getAbsolutePath());
		pathOrigFile = string;
	}
	/**
	 * Asigna una ruta de un archivo para ser descomprimido.
	 * Debe existir, si no se genera un FileNotFoundException
	 * @param string ruta de un archivo para ser descomprimido.
	 */
	public void setPathUnZipFile(String string) throws FileNotFoundException {
		File f = new File (string);
		if (!f.exists())
			throw new FileNotFoundException(f.getAbsolutePath());
		pathUnZipFile= string;
	}
	/**
	 * Asigna la ruta del archivo comprimido. 
	 * @param string ruta del archivo comprimido. 
	 */
	public void setPathZipFile(String string) {
		// This path is not checked. zipFile creates or replaces the file.
		pathZipFile = string;
	}
}
