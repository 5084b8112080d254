package mx.com.tornetro.http;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class MultipartFieldReaderTest {

	static final String BODY = "--XyZ\r\n"
			+ "Content-Disposition: form-data; name=\"Nombre\"\r\n\r\n"
			+ "Ana\r\n"
			+ "--XyZ\r\n"
			+ "Content-Disposition: form-data; name=\"archivo\"; filename=\"datos.txt\"\r\n"
			+ "Content-Type: text/plain\r\n\r\n"
			+ "linea1\r\nlinea2\r\n"
			+ "--XyZ--\r\n";

	static final String READ = "Nombre=Ana;null|archivo=linea1\r\nlinea2;datos.txt|";

	@Test(timeout = 10000)
	public void readerStopsAfterLastField() throws Exception {
		MultipartFieldReader r = new MultipartFieldReader(new ByteArrayInputStream(BODY.getBytes("ISO-8859-1")));
		StringBuffer sb = new StringBuffer();
		for (String f; (f = r.getNextFieldName()) != null;) {
			sb.append(f).append('=').append(r.getValueAsString()).append(';').append(r.getFileName()).append('|');
		}
		r.close();
		assertEquals(READ, sb.toString());
	}

	@Test(timeout = 10000)
	public void reader2StopsAfterLastField() throws Exception {
		MultipartFieldReader2 r = new MultipartFieldReader2(new ByteArrayInputStream(BODY.getBytes("ISO-8859-1")));
		StringBuffer sb = new StringBuffer();
		for (String f; (f = r.getNextFieldName()) != null;) {
			sb.append(f).append('=').append(new String(r.getValueAsBytes(), "ISO-8859-1")).append(';')
					.append(r.getFileName()).append('|');
		}
		assertEquals(READ, sb.toString());
	}
}
