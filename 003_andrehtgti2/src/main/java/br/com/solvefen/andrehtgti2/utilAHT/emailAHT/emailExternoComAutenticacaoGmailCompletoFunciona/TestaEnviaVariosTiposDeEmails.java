/*
 * Sends three test e-mails through an EmailCommonsMailGmail instance: one with an image
 * attachment, one plain, and one whose method name says it carries computer information and a log.
 * Each call goes through a method named ...ViaNewThread and gets the same sender, recipient, user
 * and password constants declared below.
 */
package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComAutenticacaoGmailCompletoFunciona;

import java.io.File;
import java.net.MalformedURLException;

import org.apache.commons.mail.EmailException;

public class TestaEnviaVariosTiposDeEmails 
{
	/**
	 * Shared by all three calls, so changing a value here changes the sender, recipient or login
	 * for every test message.
	 */
	static String 
		DESTINATARIO_EMAIL = "destinatario@mail.example",
		
		DESTINATARIO_NOME = "destinatario",
		REMETENTE_EMAIL = "remetente@mail.example",
		REMETENTE_NOME = "remetente",
		
		PASSWORD = "YOUR_APP_PASSWORD", 
		USUARIO = "remetente";
	
	/**
	 * Any EmailException or MalformedURLException from the calls leaves main unhandled.
	 */
	public static void main(String[] args) throws EmailException, MalformedURLException
	{
		EmailCommonsMailGmail emailCommonsMailGmail = new EmailCommonsMailGmail();

		// The relative path resolves against the process working directory, so dragon.jpg must sit
		// there when the class runs.
		File file = new File("dragon.jpg");
		String fileDescription = "DESCRICAO DA IMAGEM";
		String fileName = "FILE NAME dragon.jpg";
		
		// The attachment's File, description and display name go in after the user and password,
		// in that order.
		emailCommonsMailGmail.enviaEmailComAnexoViaNewThread(REMETENTE_NOME, REMETENTE_EMAIL, DESTINATARIO_NOME, DESTINATARIO_EMAIL,
			"EMAIL COM AENXO: Teste Enviando email simples - EmailCommonsMailGmail.enviaEmailSimples(...)",
			"Teste Enviando email simples - EmailCommonsMailGmail.enviaEmailSimples(...) TESTE TESTE TESTE",
			USUARIO, PASSWORD, file, fileDescription, fileName, true);
		
	    String html = "<HTML><BODY><H1 style='color:red'>E-MAIL ENVIADO EM FORMATO HTML</H1><br/><H3 style='color:blue'>TEXTO BLA BLA BLA BLA BLA</H3><H3 style='color:green'>TEXTO AHUDASUHDUAHSDUSHAUHDA</H3></BODY></HTML>";
	    
	    emailCommonsMailGmail.enviaEmailSimplesViaNewThread(REMETENTE_NOME, REMETENTE_EMAIL, DESTINATARIO_NOME, DESTINATARIO_EMAIL,
				"EMAIL SIMPLES: Teste Enviando email simples - EmailCommonsMailGmail.enviaEmailSimples(...)",
				"Teste Enviando email simples - EmailCommonsMailGmail.enviaEmailSimples(...) TESTE TESTE TESTE",
				USUARIO, PASSWORD, true);
	    
	    emailCommonsMailGmail.enviaEmailComInformacoesPCeLogUsarEsseViaNewThread(REMETENTE_NOME, REMETENTE_EMAIL, DESTINATARIO_NOME, DESTINATARIO_EMAIL,
				"EMAIL COM INFORMACOES DO COMPUTADOR: Teste envia e-mail main LeUrlAHT EmailCommonsMailGmail.java",
				"EMAIL COM INFORMACOES DO COMPUTADOR: Teste envia e-mail main LeUrlAHT EmailCommonsMailGmail.java",
				USUARIO, PASSWORD, true);
	}
}
