/*
 * Sends a plain-text e-mail over SMTP with no login and appends a footer of computer details from
 * InformacoesDoComputadorAHT to the body. The instance method builds a Session on a property set
 * whose defaults are the system properties. It then sets the sender, the split recipient list, the
 * parsed sent date and the subject, and passes the message to Transport.send. The private static
 * envia fills in a fixed host, recipient and sender, adds a screen log to the body and delegates
 * to that method.
 */
package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailInternoSemAutenticacaoFunciona;

import br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT.InformacoesDoComputadorAHT;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Envia E-mail sem necessidade de login.
 */
public class EMailInternoSemAutenticacaoAHT {
	
	/**
	 * Default SMTP host; the test class passes it when the smtp.host system property is unset.
	 */
	public static final String SERVIDOR = "mail.example";
	public static final String DESTINATARIO = "usuario@mail.example";
	public static final String REMETENTE = "remetente@mail.example";
	
	
	/**
	 * Sends a plain-text message through the host in mail.host, with no login; the port is
	 * mail.smtp.port of the system properties (default 25). The recipients are
	 * split on ';', and the date must be dd/MM/yyyy. A bad date throws ParseException before
	 * anything is sent.
	 */
	public void enviaEmailComInformacoesPCeLogUsarEsse(
			final String hostServidorEmail, 
			final String destinatario, 
			final String remetente, 
			final String assunto, 
			final String dataDiaBarraMesBarraAno, 
			final String corpoDoEmail
			) throws MessagingException, ParseException {
	
		// Wrapping the system properties as defaults means the put below changes only this
		// Properties object, while keys not set here still fall back to the JVM values.
		final Properties p=new Properties(System.getProperties());
		p.put("mail.host",hostServidorEmail);             

		// A null Authenticator means the session never supplies credentials.
		final Session session= Session.getInstance(p,null);
	
		final MimeMessage msg = new MimeMessage(session);
	
		msg.setFrom( new InternetAddress( remetente ));
		
		//destinatarios separados por ';'; entradas vazias sao ignoradas
		final String [] variosDestinatarios = destinatario.split(";");
		final List<InternetAddress> listaDeRecipients = new ArrayList<InternetAddress>(); 
		
		// For "a@x;;b@x" split gives three entries and the empty middle one is skipped, so two
		// addresses are set.
		for(int i=0; i<variosDestinatarios.length; i++) {
			if (variosDestinatarios[i]!=null && !variosDestinatarios[i].trim().equals("")){
				listaDeRecipients.add(new InternetAddress(variosDestinatarios[i]));
			}
		}
		final InternetAddress [] arrayDeRecipients = listaDeRecipients.toArray(new InternetAddress[listaDeRecipients.size()]);
		msg.setRecipients(Message.RecipientType.TO, arrayDeRecipients);
		
		// SimpleDateFormat is lenient by default, so a day such as 32 rolls over into the next
		// month instead of failing; the result is midnight in the JVM's default time zone.
		final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		final Date data = format.parse(dataDiaBarraMesBarraAno);
		
		msg.setSentDate(data);
		msg.setSubject(assunto);
		
		
		final String rodape = InformacoesDoComputadorAHT.getTodosParametrosDoComputadorConcatenados();
	
		// Four CRLF pairs leave three blank lines between the caller's body and the footer.
		msg.setText(corpoDoEmail+"\r\n\r\n\r\n\r\n" + rodape);
		Transport.send(msg);
	}

	
	private static void envia(final String assunto, final String dataDiaBarraMesBarraAno, final String corpoDoEmail, final String logTela) throws MessagingException, ParseException {

		//servidor
		final String hostServidorEmail="mail.example";
		
		//destinatario
		final String destinatario="usuario@mail.example";
		
		//remetente
		final String remetente="remetente@mail.example";
		
		//assunto
		final String subject=assunto;
		
		final String dataDiaMesAno=dataDiaBarraMesBarraAno;	//dd/mm/aaaa
		
		// The log is joined with the same four line breaks, so the final text is body, log, then
		// the footer added by the instance method.
		final String bodyMail=corpoDoEmail+"\r\n"+"\r\n"+"\r\n"+"\r\n" + logTela;
		
		
		final EMailInternoSemAutenticacaoAHT eMailInternoSemAutenticacao = new EMailInternoSemAutenticacaoAHT();
		
			
		eMailInternoSemAutenticacao.enviaEmailComInformacoesPCeLogUsarEsse(hostServidorEmail, destinatario, remetente, subject, dataDiaMesAno, bodyMail);
		
				
	}
	
}
