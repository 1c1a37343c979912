package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComProxyGmail_DEPRECIADO;

/**
 * Manual run of the proxy sender. The constructor is package-private, so this class must stay in
 * the same package.
 */
public class TestaEmailExternoComProxyGmailAHT {

	public static void main(String[] args) {
		//informar dados do proxy caso utilize proxy para acesso a internet
		//ip e porta do proxy, ou os das propriedades email.proxy.host e email.proxy.port
		EmailExternoComProxyGmailAHT emailExternoComProxyGmail = new EmailExternoComProxyGmailAHT(System.getProperty("email.proxy.host", "203.0.113.12"),
				System.getProperty("email.proxy.port", "8080"));
		 
		try {
			emailExternoComProxyGmail.enviaEmailSimplesViaProxy("usuario_proxy",
					"destinatario@mail.example",
					"ASSUNTO: Teste JavaMail",
					"MENSAGEM TESTE ENVIO DE EMAIL VIA PROXY VIA JAVA MAIL", "SENHA_APLICATIVO", true);
		} catch (Throwable e) {
			// Errors are only printed, so the process ends normally even if sending failed.
			e.printStackTrace(); 
		}
	}

}
