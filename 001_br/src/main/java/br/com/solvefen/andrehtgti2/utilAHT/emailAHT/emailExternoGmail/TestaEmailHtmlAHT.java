package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoGmail;

import java.awt.HeadlessException;

import javax.swing.JOptionPane;

public class TestaEmailHtmlAHT {

	/**
	 * The password comes from a Swing dialog, so this needs a display (HeadlessException
	 * otherwise). Cancelling passes null as pass.
	 */
	public static void main(String[] args) throws HeadlessException, Throwable {

		// Goes through the overridden method, so the body is sent as HTML.
		EmailHtmlAHT emailHtmlAHT = new EmailHtmlAHT(); 
				
		
		
		/*
		 * 1 - criar senha de aplicativo em:
		 * 1 - 1  https://security.google.com/settings/security/apppasswords
		 * 
		 * 2 - rodar este programa e digitar a senha criada no popup
		 * */
		
		
		
		emailHtmlAHT.enviaEmailTextoSimplesComOuSemAnexoDefaultAHT(
				"remetente",
				"remetente@mail.example",
				"destinatario",
				"destinatario@mail.example",
				"Assunto do" +
				" EmailHtmlAHT " ,
				
				"<h1 style='color:red'>Conteudo do e-mail" +
				" EmailHtmlAHT aqui</h1>",
				
				"remetente",  //usuario do gmail
				 
				//senha de aplicativo criado dentro da conta do Gmail
				JOptionPane.showInputDialog("Digite a Senha\r\nPassword Senha do Gmail necessario utilizar uma senha de aplicativo criado dentro da conta do Gmail, senha de login nao funciona para enviar e-mail via codigo java/aplicativo"),
				 
				//anexo
				"C:\\Users\\usuario\\workspace\\src\\img\\dragon.jpg",
				true
				);
		
	}

}
