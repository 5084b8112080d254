/*
 * Reads a character column fully into a char[], or returns null when the column is SQL NULL.
 */
package mx.com.tornetro.transport;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.Reader;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CLOBGetter implements SqlGetter{

	public Object getObject(int index, ResultSet rs) throws SQLException{

			Reader reader = null;
			// lee el flujo completo a un arreglo de caracteres
			try{
				reader = rs.getCharacterStream(index);
				// wasNull is only meaningful after the column has been read, so it follows
				// getCharacterStream.
				if (rs.wasNull()){
					return null;
				}
				int bufferLength = 8 * 1024;
				char[] buffer = new char[bufferLength];
				CharArrayWriter writer = new CharArrayWriter(bufferLength);
				int charsRead = reader.read(buffer);
				// The loop copies chunks of up to 8 KB into the writer and stops once read returns
				// -1 at the end of the stream.
				while ((charsRead) > 0) {
							writer.write(buffer, 0, charsRead);
							charsRead = reader.read(buffer);
				}

				return writer.toCharArray();
			}
			catch(IOException ioe){
				ioe.printStackTrace();
				// IO failures come out as SQLException, with the original class and message kept
				// in the text.
				throw new SQLException("error en CLOBGetter [" + ioe.getClass().getName() + "->" + ioe.getMessage() + "]");
			}
	}

}
