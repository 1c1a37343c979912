/*
 * Runs each e-mail sender class against a local GreenMail SMTPS server, started fresh before every
 * test and stopped after it. Each test reads back the received messages to check sender,
 * recipients, subject, body and attachments. One test sends through the template with the server
 * down, then brings it back up, to exercise the retry path. Another starts a plain SMTP server on
 * port 3026 for the internal sender and points mail.smtp.port at it only for that test.
 */
package br.com.solvefen.andrehtgti2.utilAHT.emailAHT;

import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.iniciaSmtp;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComAutenticacaoGmailCompletoFunciona.EmailCommonsMailGmail;
import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoGmail.EmailHtmlAHT;
import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoGmail.EmailTextoSimplesAHT;
import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail.AutoEmailHtmlAHT;
import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail.AutoEmailTextoSimplesAHT;
import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail.AutoSelfEmailHtmlAHT;
import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailInternoSemAutenticacaoFunciona.EMailInternoSemAutenticacaoAHT;

/** Cada classe de e-mail da biblioteca envia ao SMTP de stand-in o que lhe pedem. */
class EmailsAHTTest {

	GreenMail smtp;

	@TempDir
	Path pasta;

	@BeforeEach
	void sobe() {
		smtp = iniciaSmtp();
	}

	@AfterEach
	void para() {
		smtp.stop();
	}

	/**
	 * Waits up to 30 s for at least one message and returns the first; the test fails if none
	 * arrives.
	 */
	MimeMessage unica() throws Exception {
		assertTrue(smtp.waitForIncomingEmail(30000, 1));
		return smtp.getReceivedMessages()[0];
	}

	@Test
	void autoTextoSimplesComAnexo() throws Throwable {
		File anexo = pasta.resolve("anexo.txt").toFile();
		Files.writeString(anexo.toPath(), "conteudo do anexo");
		new AutoEmailTextoSimplesAHT().enviaEmailTextoSimples("Usuario Teste", "usuario.teste@mail.example", "Assunto",
				"Corpo do e-mail", "Programa", "V1.0", anexo.getPath(), false, false);
		MimeMessage m = unica();
		InternetAddress de = (InternetAddress) m.getFrom()[0];
		// The sender's display name is the program name and version joined by " - ", and its
		// address is the built-in account.
		assertEquals("Programa - V1.0", de.getPersonal());
		assertEquals(AutoEmailTextoSimplesAHT.CONTA_EMAIL, de.getAddress());
		assertEquals("Usuario Teste <usuario.teste@mail.example>", m.getAllRecipients()[0].toString());
		assertEquals("Assunto", m.getSubject());
		// With an attachment the content is multipart: part 0 holds the text and part 1 the file,
		// named by the file's own name.
		Multipart partes = (Multipart) m.getContent();
		assertEquals("Corpo do e-mail", GreenMailUtil.getBody(partes.getBodyPart(0)).trim());
		assertEquals("anexo.txt", partes.getBodyPart(1).getFileName());
	}

	@Test
	void autoHtmlComInformacoesDoComputador() throws Throwable {
		new AutoEmailHtmlAHT().enviaEmailHTML("Usuario", "usuario@mail.example", "Html", "<h1>Titulo</h1>", "Programa", "V1.0",
				null, false, false, true);
		String corpo = GreenMailUtil.getWholeMessage(unica());
		assertTrue(corpo.contains("<h1>Titulo</h1>"), corpo);
		// The presence of this name in the received message marks the computer report appended
		// below the HTML.
		assertTrue(corpo.contains("getTodosParametrosDoComputadorConcatenados"), corpo);
		assertTrue(corpo.contains("text/html"), corpo);
	}

	@Test
	void autoSelfHtmlVaiParaAPropriaContaSemAnexoInexistente() throws Throwable {
		// An attachment path that does not exist still sends, with no attachment, and with the
		// last flag false no computer report is added.
		new AutoSelfEmailHtmlAHT().enviaEmailHTML("Self", "<b>oi</b>", "Programa", "V1.0", "C:\\nao\\existe.jpg", false, false, false);
		MimeMessage m = unica();
		assertTrue(m.getAllRecipients()[0].toString().endsWith("<" + AutoEmailTextoSimplesAHT.CONTA_EMAIL + ">"));
		String corpo = GreenMailUtil.getWholeMessage(m);
		assertTrue(corpo.contains("<b>oi</b>") && !corpo.contains("existe.jpg") && !corpo.contains("getTodosParametros"), corpo);
	}

	@Test
	void emailHtmlDoTemplateEnviaHtmlMesmoPeloNomeDeTextoSimples() throws Throwable {
		// Calls the method named for plain text on EmailHtmlAHT and still expects an HTML part.
		new EmailHtmlAHT().enviaEmailTextoSimplesComOuSemAnexoDefaultAHT("Ori", "ori@mail.example", "Des", "des@mail.example",
				"Template", "<i>html</i>", "user", "pass", null, false);
		assertTrue(GreenMailUtil.getWholeMessage(unica()).contains("text/html"));
	}

	/** Envia pelo template numa thread sem log; cada interrupcao encurta a espera entre as tentativas. */
	static Thread enviaPeloTemplate(boolean html, Throwable[] erro) {
		// The thread cannot throw to the test, so any failure is stored in erro[0].
		Thread envio = new Thread(() -> {
			try {
				if (html) {
					new EmailHtmlAHT().enviaEmailTextoSimplesComOuSemAnexoDefaultAHT("Ori", "ori@mail.example", "Des", "des@mail.example",
							"Html", "<i>html</i>", "user", "pass", null, false);
				} else {
					new EmailTextoSimplesAHT().enviaEmailTextoSimples("Ori", "ori@mail.example", "Des", "des@mail.example", "Texto",
							"texto", "user", "pass", null, false);
				}
			} catch (Throwable e) {
				erro[0] = e;
			}
		});
		envio.start();
		return envio;
	}

	@Test
	void templateTentaDeNovoQuandoOServidorVoltaEAvisaQuandoNuncaVolta() throws Throwable {
		// With the server stopped, every send attempt fails.
		smtp.stop();
		for (boolean html : new boolean[] { false, true }) {
			Throwable[] erro = new Throwable[1];
			Thread envio = enviaPeloTemplate(html, erro);
			// Each interrupt cuts the wait between attempts short, so all attempts end quickly;
			// join(50) repeats until the thread finishes.
			while (envio.isAlive()) {
				envio.interrupt();
				envio.join(50);
			}
			// Once the attempts run out, the failure must reach the caller rather than be
			// swallowed.
			assertNotNull(erro[0], "as sete tentativas falharam sem aviso");
		}
		for (boolean html : new boolean[] { false, true }) {
			Thread envio = enviaPeloTemplate(html, new Throwable[1]);
			// TIMED_WAITING means the first attempt has failed and the sender is sleeping before
			// the next; only then is the server started.
			while (envio.getState() != Thread.State.TIMED_WAITING) {
				Thread.sleep(20);
			}
			smtp = iniciaSmtp();
			// Ends that sleep so the next attempt goes at once to the new server.
			envio.interrupt();
			assertTrue(smtp.waitForIncomingEmail(10000, 1), "a segunda tentativa nao enviou");
			envio.join(10000);
			// Stopped again so the next loop pass also starts with the first attempt failing.
			smtp.stop();
		}
	}

	@Test
	void commonsMailGmailCompleto() throws Exception {
		File anexo = pasta.resolve("dragon.jpg").toFile();
		Files.writeString(anexo.toPath(), "imagem");
		EmailCommonsMailGmail e = new EmailCommonsMailGmail();
		e.enviaEmailComAnexoViaNewThread("Ori", "ori@mail.example", "Des", "des@mail.example", "Anexo", "msg", "u", "p", anexo,
				"DESCRICAO", "FILE NAME dragon.jpg", false);
		e.enviaEmailSimplesViaNewThread("Ori", "ori@mail.example", "Des", "des@mail.example", "Simples", "msg simples", "u", "p", false);
		e.enviaEmailComInformacoesPCeLogUsarEsseViaNewThread("Ori", "ori@mail.example", "Des", "des@mail.example", "Info", "msg info",
				"u", "p", false);
		e.enviaEmailFormatoHtmlViaNewThreadDuplo("Ori", "ori@mail.example", "Des", "des@mail.example", "Duplo", "<p>d</p>", "u", "p",
				false, false, "RODAPE", false);
		e.enviaEmailFormatoHtmlViaNewThreadUnico("Ori", "ori@mail.example", "Des", "des@mail.example", "Unico", "<p>u</p>", "u", "p",
				false, false, "RODAPE", true);
		// Five calls give six messages because the Duplo call sends to both Des and Ori; this
		// waits up to 60 s for all six.
		assertTrue(smtp.waitForIncomingEmail(60000, 6));
		StringBuilder todas = new StringBuilder();
		for (MimeMessage m : smtp.getReceivedMessages()) {
			todas.append("\n##").append(m.getSubject()).append(" -> ").append(m.getAllRecipients()[0]).append("\n")
					.append(GreenMailUtil.getWholeMessage(m));
		}
		String t = todas.toString();
		// The file name passed as a separate argument becomes the MIME filename, not the name of
		// the file on disk.
		assertTrue(t.contains("filename=\"FILE NAME dragon.jpg\""), t);
		assertTrue(t.contains("msg simples"), t);
		assertTrue(t.contains("msg info") && t.contains("getTodosParametrosDoComputadorConcatenados"), t);
		assertTrue(t.contains("##Duplo -> Des <des@mail.example>") && t.contains("##Duplo -> Ori <ori@mail.example>"), t);
		assertTrue(t.contains("<p>u</p><br/><br/>RODAPE"), t);
		// Pieces minus one counts how often the Duplo body with its footer appears; exactly one is
		// expected across the two Duplo messages.
		assertEquals(1, t.split("<p>d</p><br/><br/>RODAPE").length - 1, t);
	}

	@Test
	void internoSemAutenticacaoComRelatorioDoComputador() throws Exception {
		// Plain SMTP on port 3026, separate from the SMTPS server started by sobe.
		GreenMail smtpSemSsl = new GreenMail(new ServerSetup(3026, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		smtpSemSsl.start();
		// Points the internal sender at port 3026; cleared in finally so later tests are
		// unaffected.
		System.setProperty("mail.smtp.port", "3026");
		try {
			// The recipient list split on ";;" gives two addresses, hence the wait for two
			// messages.
			new EMailInternoSemAutenticacaoAHT().enviaEmailComInformacoesPCeLogUsarEsse("127.0.0.1", "a@mail.example;;b@mail.example",
					"TheBoss@mail.example", "Interno", "14/01/2013", "Corpo interno");
			assertTrue(smtpSemSsl.waitForIncomingEmail(30000, 2));
			String corpo = GreenMailUtil.getBody(smtpSemSsl.getReceivedMessages()[0]);
			// The body is the given text, then four CRLF pairs, then the computer report.
			assertTrue(corpo.startsWith("Corpo interno\r\n\r\n\r\n\r\n") && corpo.contains("getTodosParametrosDoComputadorConcatenados"), corpo);
		} finally {
			System.clearProperty("mail.smtp.port");
			smtpSemSsl.stop();
		}
	}
}
