package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComProxyGmail_DEPRECIADO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/** O envio via proxy (depreciado) faz login com o usuario e a senha do SimpleAuth. */
class EmailExternoComProxyGmailAHTTest {

	@Test
	void autenticaComUsuarioESenha() throws Exception {
		// servidor com autenticacao: so aceita o usuario cadastrado com a sua senha
		GreenMail smtp = new GreenMail(new ServerSetup(Integer.getInteger("smtp.port"), "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
		smtp.start();
		try {
			smtp.setUser("usuario_proxy", "usuario_proxy", "SENHA_APLICATIVO");
			// o exemplo roda na sua propria JVM, como o usuario o roda: a sessao padrao do
			// JavaMail que ele cria com o SimpleAuth nao pode ser dividida com o servidor de teste
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
					"-Dsmtp.host=127.0.0.1", "-Dsmtp.port=" + System.getProperty("smtp.port"),
					"-Djavax.net.ssl.trustStore=" + System.getProperty("javax.net.ssl.trustStore"), "-Djavax.net.ssl.trustStorePassword=changeit",
					TestaEmailExternoComProxyGmailAHT.class.getName()).inheritIO().start();
			assertTrue(smtp.waitForIncomingEmail(20000, 1));
			p.destroy();
			MimeMessage m = smtp.getReceivedMessages()[0];
			assertEquals("ASSUNTO: Teste JavaMail", m.getSubject());
			assertEquals("destinatario@mail.example", m.getAllRecipients()[0].toString());
		} finally {
			smtp.stop();
		}
	}
}
