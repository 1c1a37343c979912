package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComAutenticacaoGmailCompletoFunciona;

import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComAutenticacaoGmailTemplateFunciona.EmailCommonsMailGmailTemplateDefaultAHT;
import br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT.InformacoesDoComputadorAHT;

import java.io.File;
import java.util.Date;

import javax.swing.JOptionPane;

import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.apache.commons.mail.MultiPartEmail;
import org.apache.commons.mail.SimpleEmail;

/**
 * EmailCommonsMailGmail.java --> Definicao da Classe.
 * 
 * Envia e-mails pelo servidor SMTP do Gmail (ou o das propriedades smtp.host e smtp.port),
 * com autenticacao, cada um em uma nova thread, tentando de novo em caso de falha.
 */
public class EmailCommonsMailGmail {

	/** Envia e-mail de texto simples com o arquivo anexado, em uma nova thread. */
	public void enviaEmailComAnexoViaNewThread(String oriNome, String oriEmail, String desNome, String desEmail, String assunto,
			String msg, String user, String pass, File anexo, String descricao, String nome, boolean exibeLogSaidaSystemOut)
			throws EmailException {
		MultiPartEmail email = new MultiPartEmail();
		preparaEmail(email, oriNome, oriEmail, desNome, desEmail, assunto, user, pass);
		email.setMsg(msg);
		// anexa o arquivo, se existir
		if (anexo != null && anexo.exists()) {
			EmailAttachment attachment = new EmailAttachment();
			attachment.setPath(anexo.getAbsolutePath());
			attachment.setDisposition(EmailAttachment.ATTACHMENT);
			attachment.setDescription(descricao);
			attachment.setName(nome);
			email.attach(attachment);
		}
		enviaViaNewThread(email, exibeLogSaidaSystemOut, false);
	}

	/** Envia e-mail de texto simples, em uma nova thread. */
	public void enviaEmailSimplesViaNewThread(String oriNome, String oriEmail, String desNome, String desEmail, String assunto,
			String msg, String user, String pass, boolean exibeLogSaidaSystemOut) throws EmailException {
		SimpleEmail email = new SimpleEmail();
		preparaEmail(email, oriNome, oriEmail, desNome, desEmail, assunto, user, pass);
		email.setMsg(msg);
		enviaViaNewThread(email, exibeLogSaidaSystemOut, false);
	}

	/**
	 * Envia e-mail de texto simples seguido das informacoes do computador, em uma nova thread
	 * (as informacoes sao colhidas na propria thread).
	 */
	public void enviaEmailComInformacoesPCeLogUsarEsseViaNewThread(final String oriNome, final String oriEmail, final String desNome,
			final String desEmail, final String assunto, final String msg, final String user, final String pass,
			final boolean exibeLogSaidaSystemOut) throws EmailException {
		new Thread() {
			public void run() {
				try {
					SimpleEmail email = new SimpleEmail();
					preparaEmail(email, oriNome, oriEmail, desNome, desEmail, assunto, user, pass);
					email.setMsg(msg + "\r\n\r\n\r\n\r\n" + InformacoesDoComputadorAHT.getTodosParametrosDoComputadorConcatenados());
					envia(email, exibeLogSaidaSystemOut, false);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Envia o e-mail HTML ao destinatario e uma copia com o rodape a propria conta remetente,
	 * em uma nova thread. O rodape vai ao destinatario quando incluiRodapeParaDestinatario.
	 */
	public void enviaEmailFormatoHtmlViaNewThreadDuplo(String oriNome, String oriEmail, String desNome, String desEmail, String assunto,
			String html, String user, String pass, boolean exibeLogSaidaSystemOut, boolean mostraJoptionPaneErro, String rodape,
			boolean incluiRodapeParaDestinatario) throws EmailException {
		enviaEmailFormatoHtmlViaNewThreadUnico(oriNome, oriEmail, desNome, desEmail, assunto, html, user, pass,
				exibeLogSaidaSystemOut, mostraJoptionPaneErro, rodape, incluiRodapeParaDestinatario);
		enviaEmailFormatoHtmlViaNewThreadUnico(oriNome, oriEmail, oriNome, oriEmail, assunto, html, user, pass,
				exibeLogSaidaSystemOut, mostraJoptionPaneErro, rodape, true);
	}

	/**
	 * Envia o e-mail HTML ao destinatario, em uma nova thread; o rodape vai junto quando
	 * incluiRodape.
	 */
	public void enviaEmailFormatoHtmlViaNewThreadUnico(String oriNome, String oriEmail, String desNome, String desEmail, String assunto,
			String html, String user, String pass, boolean exibeLogSaidaSystemOut, boolean mostraJoptionPaneErro, String rodape,
			boolean incluiRodape) throws EmailException {
		HtmlEmail email = new HtmlEmail();
		preparaEmail(email, oriNome, oriEmail, desNome, desEmail, assunto, user, pass);
		email.setHtmlMsg(incluiRodape && rodape != null ? html + "<br/><br/>" + rodape : html);
		enviaViaNewThread(email, exibeLogSaidaSystemOut, mostraJoptionPaneErro);
	}

	/** Servidor, conta, remetente, destinatario e assunto. */
	private void preparaEmail(Email email, String oriNome, String oriEmail, String desNome, String desEmail, String assunto,
			String user, String pass) throws EmailException {
		email.setHostName(EmailCommonsMailGmailTemplateDefaultAHT.SMTP_HOST);
		email.setSmtpPort(EmailCommonsMailGmailTemplateDefaultAHT.SMTP_PORTA);
		email.setSslSmtpPort(Integer.toString(EmailCommonsMailGmailTemplateDefaultAHT.SMTP_PORTA));
		email.setSSL(true);
		email.setTLS(true);
		email.setAuthentication(user, pass);
		email.addTo(desEmail, desNome);
		email.setFrom(oriEmail, oriNome);
		email.setSubject(assunto);
	}

	private void enviaViaNewThread(final Email email, final boolean exibeLogSaidaSystemOut, final boolean mostraJoptionPaneErro) {
		new Thread() {
			public void run() {
				envia(email, exibeLogSaidaSystemOut, mostraJoptionPaneErro);
			}
		}.start();
	}

	/**
	 * Envia; em caso de falha tenta de novo apos 10, 30, 60, 120, 300 e 600 segundos. Depois da
	 * ultima falha exibe o erro, se pedido.
	 */
	private void envia(Email email, boolean exibeLogSaidaSystemOut, boolean mostraJoptionPaneErro) {
		long[] esperas = { 10000, 30000, 60000, 120000, 300000, 600000 };
		for (int tentativa = 1;; tentativa++) {
			try {
				email.send();
				if (exibeLogSaidaSystemOut) {
					System.out.println("E-mail enviado com sucesso: " + email.getSubject());
				}
				return;
			} catch (Throwable e) {
				if (exibeLogSaidaSystemOut) {
					System.out.println(new Date());
					System.out.println("ERRO tentando enviar e-mail: Tentativa " + tentativa);
					e.printStackTrace();
				}
				if (tentativa > esperas.length) {
					if (mostraJoptionPaneErro) {
						JOptionPane.showMessageDialog(null, "Erro ao enviar e-mail: " + e.getMessage(), "Erro !", JOptionPane.ERROR_MESSAGE);
					}
					return;
				}
				try {
					Thread.sleep(esperas[tentativa - 1]);
				} catch (InterruptedException e1) {
				}
			}
		}
	}
}
