/*
 * Manual check that sends one message through EMailInternoSemAutenticacaoAHT and prints a success
 * or error line.
 */
package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailInternoSemAutenticacaoFunciona;

import java.text.ParseException;

import javax.mail.MessagingException;

public class TestaEnviaEmailInternoSemAutenticacaoAHT {
	
	public static void main(String[] args) {
		final EMailInternoSemAutenticacaoAHT eMailInternoSemAutenticacao = new EMailInternoSemAutenticacaoAHT();
		
		
		try {
			System.out.println("Enviando e-mail: emailTester.EmailInternoSemAutenticacao.envia()");
			System.out.println("...enviando...");
			
			// The host comes from the smtp.host system property, else SERVIDOR; a send failure and
			// a bad date both end in a stack trace and the same error text, with no exit status.
			eMailInternoSemAutenticacao.enviaEmailComInformacoesPCeLogUsarEsse(System.getProperty("smtp.host", EMailInternoSemAutenticacaoAHT.SERVIDOR), "usuario@mail.example", "TheBoss", "E-mail", "14/01/2013", "Teste envia email EmailInternoSemAutenticacao.envia()"); 
			
			System.out.println("Enviado com sucesso!");
		} catch (MessagingException e) {
			e.printStackTrace();
			System.out.println("Erro ao enviar e-mail!");
		} catch (ParseException e) {
			e.printStackTrace();
			System.out.println("Erro ao enviar e-mail!");
		}
	}

	
}
