/*
 * Builds a message with SendMail for fixed to, cc and bcc recipients, adds one line of text and
 * sends it, all inside the constructor that main calls.
 */
package mx.com.tornetro.test;

import java.util.Date;

import mx.com.tornetro.mail.SendMail;

public class SendMailTest {

	public SendMailTest() throws Exception {
		String[] to = {"recipient1@mail.example"};
		String[] cc = {"recipient2@mail.example", "recipient3@mail.example"};
		String[] bcc = {"recipient4@mail.example"};
		// The SMTP host comes from the mail.smtp.host system property, falling back to
		// mail.example.
		SendMail sm = new SendMail("mail.smtp.host", System.getProperty("mail.smtp.host", "mail.example"), to, cc, bcc, 
											"Ana Torres <ana.torres@mail.example>", (new Date()).toString());
		System.out.println("instancia creada.....................................");
		sm.addMessageText("1 Desgraciadamente ya te queremos otra vez.");
		sm.send();
	}

	public static void main(String[] args) throws Exception {
		new SendMailTest();
	}

}
