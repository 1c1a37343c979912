package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComProxyGmail_DEPRECIADO;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * SimpleAuth.java --> Definicao da Classe.
 * 
 * Autenticador do JavaMail com o usuario e a senha informados.
 */
public class SimpleAuth extends Authenticator {

	private final String usuario;
	private final String senha;

	public SimpleAuth(String usuario, String senha) {
		this.usuario = usuario;
		this.senha = senha;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(usuario, senha);
	}
}
