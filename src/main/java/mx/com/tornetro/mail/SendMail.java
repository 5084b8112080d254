/*
 * Builds and sends one MIME e-mail through JavaMail. The constructor creates the session and fills
 * the message headers. The add methods then append text and file parts to a shared multipart, in
 * the order they are called. send installs that multipart as the message content and hands the
 * message to Transport. The add methods and send return null on success and an error text on
 * failure, while the constructor throws instead.
 */
package mx.com.tornetro.mail;

import java.io.File;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

public class SendMail{
	private static Logger log = Logger.getLogger(SendMail.class);
	/**
	 * Collects every body part; it becomes the message content only when send runs, so parts added
	 * after send are not sent.
	 */
	Multipart mp = new MimeMultipart();
	/**
	 * Set by the constructor; notifyTo and send rely on it being built.
	 */
	Message msg;
	/**
	 * The to, cc and bcc arrays must be non-null, but may be empty, in which case that header is
	 * left unset.
	 */
	public SendMail(String mailHost, String smtpHost, String[] to, String[] cc, String[] bcc, String from, String subject){
		
		Properties props = new Properties(); 
		// mailHost is used as the property key and smtpHost as its value, as in main:
		// "mail.smtp.host" mapped to the server name.
		props.put(mailHost, smtpHost);
		Session session = Session.getInstance(props, null);
		// Debug output is always on, so every session traces its protocol exchange.
		session.setDebug(true);
		
		try{
			msg = new MimeMessage(session);
			if(to.length > 0){
				InternetAddress tos[] = new InternetAddress[to.length];
				for(int i = 0; i < to.length;i++){
					tos[i] = new InternetAddress(to[i]);
				}
				msg.setRecipients(RecipientType.TO, tos);
			}
			if(cc.length > 0){
				InternetAddress ccs[] = new InternetAddress[cc.length];
				for(int i = 0; i < cc.length;i++){
					ccs[i] = new InternetAddress(cc[i]);
				} 
				msg.setRecipients(RecipientType.CC, ccs);
			}
			if(bcc.length > 0){
				InternetAddress bccs[] = new InternetAddress[bcc.length];
				for(int i = 0; i < bcc.length;i++){
					bccs[i] = new InternetAddress(bcc[i]);
				}
				msg.setRecipients(RecipientType.BCC, bccs);
			}
			msg.setFrom(new InternetAddress(from));
			msg.setSubject(subject);
			msg.setSentDate(new Date());
			
		}catch(MessagingException ex){
			log.error("PROBLEMAS EN SendMail.<init>", ex);
			// Any bad address or header failure aborts construction, so no half-built instance is
			// returned.
			throw new RuntimeException("PROBLEMAS EN SendMail.<init>", ex);
		}
	}
	
	/**
	 * Returns null when Transport.send succeeds, otherwise "Problemas al enviar el correo:"
	 * followed by the exception message.
	 */
	public String send(){
		String result = null;
		try{
			msg.setContent(this.mp);
			Transport.send(msg);
		}catch(MessagingException me){
			log.error("PROBLEMAS EN SendMail.send", me);
			result = new StringBuffer("Problemas al enviar el correo:").append(me.getMessage()).toString();
		}
		return result;
	}
	
	public String addMessageText(String message){
		return this.addMessageText(message,"text/plain");
	}
	
	/**
	 * mimeType picks how the text is read, for example "text/html"; the one-argument overload
	 * passes "text/plain".
	 */
	public String addMessageText(String message, String mimeType) {
		String result = null;
		MimeBodyPart mbp;
		try{
			mbp = new MimeBodyPart();
			mbp.setContent(message, mimeType);
			mp.addBodyPart(mbp);
		}catch(MessagingException ex){
			log.error("PROBLEMAS EN SendMail.addMessage",ex);
			result = "Problemas al añadir texto";
		}
		
		return result;
	}
	/**
	 * Attaches the file under the name FileDataSource reports for it, which is its last path
	 * element.
	 */
	public String addMessageObject(String path){
		String result = null;
		MimeBodyPart mbp;
		try{
			mbp = new MimeBodyPart();
			
			// attach the file to the message
			FileDataSource fds = new FileDataSource(new File(path));
			DataHandler dh = new DataHandler(fds);
			mbp.setDataHandler(dh);
			mbp.setFileName(fds.getName());
			mp.addBodyPart(mbp);
		}catch(MessagingException ex){
			log.error("PROBLEMAS EN SendMail.addMessageObject",ex);
			result = "Problemas al añadir archivo al correo";
		}
		return result;
	}
	/**
	 * Keeps the text after the last "/" or "\" as the attachment name, so "C:\docs\a.pdf" gives
	 * "a.pdf". A path made only of separators leaves the name "".
	 */
	public String addMessageAttachment(String path){
		String result = null;
		String fileName = "";
		StringTokenizer st = new StringTokenizer(path,"/\\");
		while(st.hasMoreTokens()){
			fileName = st.nextToken();
		}
		MimeBodyPart mbp;
		try{
			mbp = new MimeBodyPart();
			
			// attach the file to the message
			FileDataSource fds = new FileDataSource(new File(path));
			DataHandler dh = new DataHandler(fds);
			mbp.setDataHandler(dh);
			mbp.setFileName(fileName);
			mp.addBodyPart(mbp);
			
		}catch(MessagingException ex){
			log.error("PROBLEMAS EN SendMail.addMessageAttachment",ex);
			result = "Problemas al añadir archivo al correo";
		}
		return result;
	}
	
	/**
	 * Lets the caller pick the name shown to recipients, independent of the file's name on disk.
	 */
	public String addMessageAttachment(String path, String attachmentName){
		String result = null;
		MimeBodyPart mbp;
		try{
			mbp = new MimeBodyPart();
			
			// attach the file to the message
			FileDataSource fds = new FileDataSource(new File(path));
			DataHandler dh = new DataHandler(fds);
			mbp.setDataHandler(dh);
			mbp.setFileName(attachmentName);
			mp.addBodyPart(mbp);
			
		}catch(MessagingException ex){
			log.error("PROBLEMAS EN SendMail.addMessageAttachment",ex);
			result = "Problemas al añadir archivo al correo";
		}
		return result;
	}
	
	/**
	 * Asks the receiving client for a read receipt sent to email; it must be called after
	 * construction and before send.
	 */
	public void notifyTo(String email) throws MessagingException{
		msg.addHeader("Disposition-Notification-To",email);	
	}
	
	/**
	 * Sends a one-part test message, taking the server from the mail.smtp.host system property
	 * when it is set.
	 */
	public static void main(String[] args) throws Exception{
		
		String[] to = {"sender@mail.example"};
		String[] cc = {};
		String[] bcc = {};
		
		
		SendMail sm = new SendMail("mail.smtp.host",System.getProperty("mail.smtp.host", "smtp.mail.example"),to,cc,bcc,"sender@mail.example","xxx");
		sm.addMessageText("prueba de Send Mail exitosa");
		sm.notifyTo("sender@mail.example");
		sm.send();
	}

}
