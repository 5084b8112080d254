/*
 * Sends through SendMail to a GreenMail SMTP server on a free local port, and checks the headers,
 * the body parts and delivery to the To, Cc and Bcc addresses. A second test checks that a port
 * with nothing listening gives back error text instead of an exception.
 */
package mx.com.tornetro.mail;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;

import javax.mail.Message.RecipientType;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class SendMailSmtpTest {

	// mailHost is the property name: "mail.smtp.port" leaves the host at localhost
	@Test(timeout = 30000)
	public void mailReachesServer() throws Exception {
		// dynamicPort lets the server choose a free port, read back through getSmtp().getPort().
		GreenMail gm = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		gm.start();
		try {
			File att = File.createTempFile("anexo", ".txt");
			att.deleteOnExit();
			FileWriter w = new FileWriter(att);
			w.write("contenido anexo");
			w.close();
			SendMail sm = new SendMail("mail.smtp.port", String.valueOf(gm.getSmtp().getPort()),
					new String[] {"a@to.example"}, new String[] {"b@cc.example"}, new String[] {"c@bcc.example"},
					"d@from.example", "asunto");
			// The add calls and send return null when they succeed.
			assertNull(sm.addMessageText("hola"));
			assertNull(sm.addMessageAttachment(att.getPath()));
			sm.notifyTo("d@from.example");
			assertNull(sm.send());
			// Three deliveries, one per recipient address, though the headers name only two of
			// them.
			assertTrue(gm.waitForIncomingEmail(10000, 3));
			assertEquals(3, gm.getReceivedMessages().length);
			MimeMessage m = gm.getReceivedMessages()[0];
			assertEquals("asunto", m.getSubject());
			assertEquals("a@to.example", m.getRecipients(RecipientType.TO)[0].toString());
			assertEquals("b@cc.example", m.getRecipients(RecipientType.CC)[0].toString());
			assertNull(m.getRecipients(RecipientType.BCC));
			// Set by the notifyTo call above.
			assertEquals("d@from.example", m.getHeader("Disposition-Notification-To")[0]);
			MimeMultipart mp = (MimeMultipart) m.getContent();
			// Part 0 is the text and part 1 the attachment, in the order they were added.
			assertEquals(2, mp.getCount());
			assertEquals("hola", mp.getBodyPart(0).getContent());
			assertEquals(att.getName(), mp.getBodyPart(1).getFileName());
			assertEquals("contenido anexo", mp.getBodyPart(1).getContent());
			// each recipient, the Bcc one too, got its own delivery
			assertNotNull(gm.getUserManager().getUserByEmail("c@bcc.example"));
			assertNotNull(gm.getUserManager().getUserByEmail("b@cc.example"));
		} finally {
			gm.stop();
		}
	}

	@Test(timeout = 30000)
	public void closedPortGivesErrorText() throws Exception {
		// Binding port 0 and closing it leaves a port where nothing listens, so the connection is
		// refused.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		SendMail sm = new SendMail("mail.smtp.port", String.valueOf(port), new String[] {"a@to.example"},
				new String[0], new String[0], "d@from.example", "x");
		sm.addMessageText("hola");
		String r = sm.send();
		assertNotNull(r);
		// send reports the failure in its return value instead of throwing.
		assertTrue(r, r.startsWith("Problemas al enviar el correo:"));
	}
}
