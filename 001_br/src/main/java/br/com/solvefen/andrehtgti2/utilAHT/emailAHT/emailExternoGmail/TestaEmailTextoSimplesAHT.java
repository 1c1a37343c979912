package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoGmail;

import java.awt.HeadlessException;

import javax.swing.JOptionPane;

public class TestaEmailTextoSimplesAHT {

	/**
	 * Needs a display for the password dialog. Cancelling the dialog passes null as pass.
	 */
	public static void main(String[] args) throws HeadlessException, Throwable {

		EmailTextoSimplesAHT emailTextoSimplesAHT = new EmailTextoSimplesAHT(); 

		
		
		/*
		 * 1 - criar senha de aplicativo em:
		 * 1 - 1  https://security.google.com/settings/security/apppasswords
		 * 
		 * 2 - rodar este programa e digitar a senha criada no popup
		 * */
		
		
		
		emailTextoSimplesAHT.enviaEmailTextoSimples(
				"remetente",
				"remetente@mail.example",
				"destinatario",
				"destinatario@mail.example",
				"Teste Envio " +
				"EmailTextoSimplesAHT" ,
				"Conteudo do Email " +
				"Teste Envio " +
				"EmailTextoSimplesAHT",
				
				
				"remetente",  //usuario do gmail
				
				//senha de aplicativo criado dentro da conta do Gmail
				JOptionPane.showInputDialog("Digite a Senha\r\nPassword Senha do Gmail necessario utilizar uma senha de aplicativo criado dentro da conta do Gmail, senha de login nao funciona para enviar e-mail via codigo java/aplicativo"),
				
				//anexo
				"C:\\Users\\usuario\\workspace\\src\\img\\dragon.jpg",
				true
				);

		
	}

}
