import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 
 * Clase para comprimir o descomprimir archivos Zip.
 *  
 */
public class IWZip0 {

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
			IWZip0 zipper = new IWZip0();
			if (args[0].equals("-zip"))
			{
				zipper.setPathOrigFile(args[1]);
				zipper.setPathZipFile(args[2]);
				zipper.zipFile();
			}
		else if (args[0].equals("-unzip"))
		{
			zipper.setPathUnZipFile(args[1]);
			zipper.setPathDestFile(args[2]);
			zipper.unZipFlie();
		}
		else
		{
				System.out.println("USO:\t\tjava -cp <classpath> IWZip -zip <input file name> <output zip file name>");
				System.out.println("\t\tjava -cp <classpath> IWZip -unzip <input zip file name> <output directory>");
		}
	}
	/**
	 * Metodo para descomproir el archivo asignado al momento de la instanciacion.
	 * Si el archivo ya existe se reemplaza.
	 * @return List
	 *  		Lista de Archivos resultantes. 
	 */
	public List unZipFlie() throws FileNotFoundException, IOException, Exception
	{
		// Entries keep their full path under pathDestFile. No directories are created, so each
		// entry's parent must already exist.
		ZipFile zf = new ZipFile(pathUnZipFile);
		Enumeration enume = zf.entries();
		InputStream inpStr = null;
		FileOutputStream outStr = null;
		ZipEntry zipEnt = null;
		List nbFiles = new ArrayList();

		while(enume.hasMoreElements())
		{
			zipEnt=(ZipEntry)enume.nextElement();
			File outFile = new File(pathDestFile,zipEnt.getName());
			// Evita que una entrada escriba fuera del directorio destino.
			String destPath = new File(pathDestFile == null ? "." : pathDestFile).getCanonicalPath() + File.separator;
			if (!outFile.getCanonicalPath().startsWith(destPath))
				throw new IOException("Entrada fuera del directorio destino: " + zipEnt.getName());
			outStr = new FileOutputStream(outFile);
			inpStr = zf.getInputStream(zipEnt);
			// Copies one byte per call until read returns -1.
			for(int byt = inpStr.read(); byt != -1; byt = inpStr.read())
			{
				outStr.write(byt);
			}				
			outStr.flush();
			outStr.close();
			inpStr.close();
			nbFiles.add(nbFiles.size(), zipEnt.getName()); 
		}// end while...
		zf.close();
		return nbFiles;
	}
	/**
	 * Metodo para comprimir archivo asignado al momento de la instanciacion.
	 * Si el archivo ya existe se reemplaza.
	 * @return String Retorna el nombre del archivo zip.
	 */
	public String zipFile() throws IOException
	{
		// Create the ZIP file
		byte[] buf = new byte[1024];
		// Same single-entry layout as IWZip, with a 1024-byte buffer.
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(pathZipFile));
		
		//Compress the file
		FileInputStream in = new FileInputStream(pathOrigFile);
		
		// Add ZIP entry to output stream.
		out.putNextEntry(new ZipEntry(getNameFile(pathOrigFile)));
		
		// Transfer bytes from the file to the ZIP file
		int len;
		while ((len = in.read(buf)) >= 0) {
			out.write(buf, 0, len);
		}							
		// Complete the entry
		out.closeEntry();
		in.close();
		out.close();
		return pathZipFile;
	}
	/**
	 * Retorna el nombre del archivo en el <code>nbPathFile</code>
	 * @param nbPathFile
	 * @return String nombre del archivo. 
	 */
	private String getNameFile(String nbPathFile){
		// File.getName splits only on the platform separator, so on Unix "a\\b.txt" is kept whole.
		// IWZip turns backslashes into '/' first.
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
	 * Debe existir si no se genera un FileNotFoundException
	 * @param string con la ruta o directorio donde se descomprimira el archivo.
	 */
	public void setPathDestFile(String string) throws FileNotFoundException{
		File f = new File (string);
		if (!f.exists())
			throw new FileNotFoundException(f.getAbsolutePath());
		if (!f.isDirectory())
			throw new RuntimeException (f.getAbsolutePath() + " Debe ser un directorio");
		pathDestFile = string;
	}
	/**
	 * Asigna el path de un archivo para ser comprimido.
	 * @param string
	 */
	public void setPathOrigFile(String string) throws FileNotFoundException {
		File f = new File (string);
		if (!f.exists())
			throw new FileNotFoundException(f.getAbsolutePath());
		pathOrigFile = string;
	}
	/**
	 * Asigna el path
	 * @param string
	 */
	public void setPathUnZipFile(String string) throws FileNotFoundException {
		File f = new File (string);
		if (!f.exists())
			throw new FileNotFoundException(f.getAbsolutePath());
		pathUnZipFile= string;
	}
	/**
	 * Asigna el path
	 * @param string
	 */
	public void setPathZipFile(String string) {
		pathZipFile = string;
	}
}
