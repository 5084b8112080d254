/*
 * Feeds multipart form bodies to MultipartFieldReader and MultipartFieldReader2 and compares what
 * each reads with the expected text. The helper read wraps a body so that every array read returns
 * at most piece bytes, which moves boundaries and header lines across read edges. The tests cover
 * stopping after the last field, a body cut inside a value, boundaries meeting the end of an 8 KB
 * buffer, and every piece size from 1 to 64.
 */
package mx.com.tornetro.http;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class MultipartFieldReaderTest {

	static final String BODY = "--XyZ\r\n"
			+ "Content-Disposition: form-data; name=\"Nombre\"\r\n\r\n"
			+ "Ana\r\n"
			+ "--XyZ\r\n"
			+ "Content-Disposition: form-data; name=\"archivo\"; filename=\"Datos.txt\"\r\n"
			+ "Content-Type: text/plain\r\n\r\n"
			+ "linea1\r\nlinea2\r\n"
			+ "--XyZ--\r\n";

	/**
	 * Each field reads as name=value;fileName|. A plain field's file name prints as null, and the
	 * file value keeps its inner CR LF but not the one before the next boundary.
	 */
	static final String READ = "Nombre=Ana;null|archivo=linea1\r\nlinea2;Datos.txt|";

	/** Reads every field of body, which arrives at most piece bytes a read, as name=value;fileName| */
	static String read(boolean reader2, String body, final int piece) throws Exception {
		InputStream in = new FilterInputStream(new ByteArrayInputStream(body.getBytes("ISO-8859-1"))) {
			public int read(byte[] b, int off, int len) throws IOException {
				// Only the array read is capped; a single-byte read passes straight to the
				// underlying stream.
				return super.read(b, off, Math.min(len, piece));
			}
		};
		StringBuffer sb = new StringBuffer();
		if (reader2) {
			// Reader2 hands back bytes, decoded here as ISO-8859-1 so that each byte maps to one
			// char as it did in the body.
			MultipartFieldReader2 r = new MultipartFieldReader2(in);
			for (String f; (f = r.getNextFieldName()) != null;) {
				sb.append(f).append('=').append(new String(r.getValueAsBytes(), "ISO-8859-1")).append(';')
						.append(r.getFileName()).append('|');
			}
			r.close();
		} else {
			MultipartFieldReader r = new MultipartFieldReader(in);
			for (String f; (f = r.getNextFieldName()) != null;) {
				sb.append(f).append('=').append(r.getValueAsString()).append(';').append(r.getFileName()).append('|');
			}
			r.close();
		}
		return sb.toString();
	}

	@Test(timeout = 10000)
	public void readerStopsAfterLastField() throws Exception {
		assertEquals(READ, read(false, BODY, Integer.MAX_VALUE));
		// the closing boundary without the CR LF after it
		assertEquals(READ, read(false, BODY.substring(0, BODY.length() - 2), Integer.MAX_VALUE));
	}

	@Test(timeout = 10000)
	public void reader2StopsAfterLastField() throws Exception {
		// The static instances field is read by reflection before and after one full read.
		java.lang.reflect.Field instances = MultipartFieldReader2.class.getDeclaredField("instances");
		instances.setAccessible(true);
		Object before = instances.get(null);
		assertEquals(READ, read(true, BODY, Integer.MAX_VALUE));
		// reading to the end and closing release the reader's slot once
		assertEquals(before, instances.get(null));
		assertEquals(READ, read(true, BODY.substring(0, BODY.length() - 2), Integer.MAX_VALUE));
	}

	@Test(timeout = 10000)
	public void readersEndATruncatedBody() throws Exception {
		// The cut falls inside the file value, before its second line, so no closing boundary
		// follows. Both readers must throw IOException rather than hand back a partial value.
		String body = BODY.substring(0, BODY.indexOf("linea2"));
		for (int i = 0; i < 2; i++) {
			try {
				read(i == 1, body, Integer.MAX_VALUE);
				fail("a body cut in a value read as complete");
			} catch (IOException expected) {
			}
		}
	}

	@Test(timeout = 10000)
	public void readersFindBoundaryAtBufferEnd() throws Exception {
		// {file size, bytes a read}: the boundary ends at the end of the 8 KB buffer, one byte past it,
		// and at the end of a buffer filled in pieces
		int[][] cases = { { 8190, Integer.MAX_VALUE }, { 8191, Integer.MAX_VALUE }, { 7834, 1000 } };
		for (int[] c : cases) {
			StringBuffer file = new StringBuffer();
			for (int i = 0; i < c[0]; i++) file.append((char) ('a' + i % 26));
			// The file value becomes c[0] letters cycling from a to z, and the expected text
			// changes the same way.
			String body = BODY.replace("linea1\r\nlinea2", file);
			String expected = READ.replace("linea1\r\nlinea2", file);
			assertEquals(c[0] + " bytes", expected, read(false, body, c[1]));
			assertEquals(c[0] + " bytes", expected, read(true, body, c[1]));
		}
	}

	@Test(timeout = 10000)
	public void readersTakeLinesAndBoundariesArrivingInPieces() throws Exception {
		// A long boundary led by dashes, as browsers send it, over six plain fields.
		String sep = "------WebKitFormBoundaryQ2x9K";
		StringBuffer body = new StringBuffer(), expected = new StringBuffer();
		for (int i = 0; i < 6; i++) {
			body.append(sep + "\r\nContent-Disposition: form-data; name=\"campo" + i + "\"\r\n\r\nvalor numero " + i + "\r\n");
			expected.append("campo" + i + "=valor numero " + i + ";null|");
		}
		body.append(sep + "--\r\n");
		// Each piece size from 1 to 64 splits the boundary and header lines at a different offset.
		for (int piece = 1; piece <= 64; piece++) {
			assertEquals(piece + " bytes a read", expected.toString(), read(false, body.toString(), piece));
			assertEquals(piece + " bytes a read", expected.toString(), read(true, body.toString(), piece));
			assertEquals(piece + " bytes a read", READ, read(false, BODY, piece));
			assertEquals(piece + " bytes a read", READ, read(true, BODY, piece));
		}
	}
}
