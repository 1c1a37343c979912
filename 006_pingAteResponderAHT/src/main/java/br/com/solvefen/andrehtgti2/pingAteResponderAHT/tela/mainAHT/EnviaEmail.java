/*
 * Sends one HTML notice to the recipient name and address read from the program's properties file,
 * and writes progress, success or failure to the screen's text area.
 */
package br.com.solvefen.andrehtgti2.pingAteResponderAHT.tela.mainAHT;

import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail.AutoEmailHtmlAHT;

import java.awt.TextArea;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.mail.EmailException;

/**
 * EnviaEmail.java --> Definicao da Classe.
 * 
 * Envia o aviso, da conta embutida, para DESTINATARIO_NOME e DESTINATARIO_EMAIL do arquivo
 * config_PingAteResponder.properties, registrando o resultado na area de texto da tela.
 */
public class EnviaEmail {

	public void enviaEmail(String assunto, String html, boolean mostraJoptionPaneErro, TextArea textArea) throws IOException, EmailException {
		Properties prop = new Properties();
		// The file is read on every call, so a change of recipient takes effect on the next send.
		// The stream is closed even when loading fails.
		FileInputStream fileInputStream = new FileInputStream(TelaPrincipal.fileProperties);
		try {
			prop.load(fileInputStream);
		} finally {
			fileInputStream.close();
		}
		// Missing keys become empty strings, and the send is still attempted.
		String destinatarioNome = prop.getProperty("DESTINATARIO_NOME", "");
		String destinatarioEmail = prop.getProperty("DESTINATARIO_EMAIL", "");
		textArea.append("...enviando e-mail para: " + destinatarioEmail + "\r\n");
		try {
			new AutoEmailHtmlAHT().enviaEmailHTML(destinatarioNome, destinatarioEmail, assunto, html, "PingAteResponderAHT", "V8.0", null,
					TelaPrincipal.DEBUG, mostraJoptionPaneErro, false);
			textArea.append("E-mail enviado para: " + destinatarioEmail + "\r\n");
		} catch (Throwable e) {
			textArea.append("ERRO ao enviar e-mail para: " + destinatarioEmail + " - " + e.getMessage() + "\r\n");
			// Any Throwable is first written to the text area and then rethrown as EmailException,
			// so callers see every failure as an email failure.
			throw new EmailException(e.getMessage(), e);
		}
	}
}
