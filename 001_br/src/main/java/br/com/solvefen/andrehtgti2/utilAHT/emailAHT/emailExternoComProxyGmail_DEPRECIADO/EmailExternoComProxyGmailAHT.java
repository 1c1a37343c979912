package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComProxyGmail_DEPRECIADO;

import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComAutenticacaoGmailTemplateFunciona.EmailCommonsMailGmailTemplateDefaultAHT;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain-text e-mail through Gmail SMTP on port 465 with login, optionally via a SOCKS
 * proxy. Host and port are the template's smtp.host and smtp.port settings.
 */
public class EmailExternoComProxyGmailAHT {

	/*
	 * Envia e-mail de texto simples pelo SMTP do Gmail com autenticacao,
	 * opcionalmente atraves de um proxy SOCKS.
	 * */
	
	
	//variaveis proxy
	private String socksProxyHost = null; 
	private String	socksProxyPort = null;
		
	private String mailSMTPServer;
	private String mailSMTPServerPort;
	
	/**
	 * No proxy: socksProxyHost stays null, so the method skips the proxy properties.
	 */
	EmailExternoComProxyGmailAHT(){
		 
		mailSMTPServer 			=	EmailCommonsMailGmailTemplateDefaultAHT.SMTP_HOST;
		mailSMTPServerPort 		=  String.valueOf(EmailCommonsMailGmailTemplateDefaultAHT.SMTP_PORTA);
	}
	/**
	 * A non-null host turns on the proxy properties. The port is kept as text exactly as passed.
	 */
	EmailExternoComProxyGmailAHT(String socksProxyHost , String	socksProxyPort){
		 
		
		mailSMTPServer 			=	EmailCommonsMailGmailTemplateDefaultAHT.SMTP_HOST;
		mailSMTPServerPort 		=  String.valueOf(EmailCommonsMailGmailTemplateDefaultAHT.SMTP_PORTA);
		
		this.socksProxyHost 	= socksProxyHost;
		this.socksProxyPort 	= socksProxyPort;
	}
	public void enviaEmailSimplesViaProxy(String from,String to, String subject, String message,String pass,
			boolean exibeLogSaidaSystemOut
			) throws Throwable {
		
		// A local constant, so detailed JavaMail debug output needs a code change; no parameter
		// enables it.
		boolean DEBUG_DETALHADO = false; //para debug detalhado ativar true
		
		// Seta as propriedades para o SMTP
		Properties props = new java.util.Properties();
		if(exibeLogSaidaSystemOut) 
		System.out.println("...Configurando o e-mail a ser enviado...");
		
		//setando Proxy ===========Inicio
		if(this.socksProxyHost != null){
			if(exibeLogSaidaSystemOut){
			System.out.println("......Utilizando Proxy");
			System.out.println("..........socksProxyHost: "+   this.socksProxyHost);
			System.out.println("..........socksProxyPort: "+	this.socksProxyPort);
			}
			// socksProxyPort must be non-null whenever the host is, because Properties rejects
			// null values and setProperty would throw.
			props.setProperty("proxySet", "true");
			props.setProperty("mail.smtp.socks.host", this.socksProxyHost);
			props.setProperty("mail.smtp.socks.port", this.socksProxyPort);
		}else{
			if(exibeLogSaidaSystemOut)
			System.out.println("......NAO utilizando proxy...");
		}
		//setando Proxy ===========Fim
		props.put("mail.transport.protocol", "smtp");
		
		props.put("mail.smtp.starttls.enable", "true");
		
		props.put("mail.smtp.host", mailSMTPServer);

		// servidor requer autenticacao
		props.put("mail.smtp.auth", "true");

		// seta a propriedade usuario
		props.put("mail.smtp.user", from);

		// Configura se o servidor requer debug
		if(DEBUG_DETALHADO)
		props.put("mail.debug", "true"); //debug
		else
		props.put("mail.debug", "false"); //debug normal

		// conexao SSL na porta do servidor SMTP
		props.put("mail.smtp.port", mailSMTPServerPort);
		// The SSL socket factory opens TLS at connect time on 465. Fallback false means no plain
		// connection is tried if that fails.
		props.put("mail.smtp.socketFactory.port", mailSMTPServerPort);
		props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
		props.put("mail.smtp.socketFactory.fallback", "false");

		// Seta a autenticacao
		SimpleAuth auth = null;
		// The same from/pass pair also goes to tr.connect below, so the login is the sender
		// address.
		auth = new SimpleAuth(from, pass);			

		// -- Cria a sessao de autenticacao --
		// A session of its own: the default one would keep the first call's properties and login.
		Session session = Session.getInstance(props, auth);
		
		// Adiciona a o debug
		if(DEBUG_DETALHADO)
		session.setDebug(true);
		else
		session.setDebug(false);

		
		if(exibeLogSaidaSystemOut){
		//===== INICIO mensagens informativas ========
		System.out.println("...montando e-mail a ser enviado...");
		System.out.println("......de: "+from);
		System.out.println("......para: "+to);
		System.out.println("......assunto: "+subject);
		//===== FIM mensagens informativas========
		}

		// Cria e seta a mensagem para ser enviada
		Message msg = new MimeMessage(session);
		// A bad address or content here is printed and thrown, before any send attempt.
		try {
			msg.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
			msg.setFrom(new InternetAddress(from));
			msg.setSubject(subject);
			msg.setContent(message, "text/plain");
		} catch (Exception e) {
			System.out.println(">> Erro: Completar Mensagem");
			e.printStackTrace();
			throw e;
		}

		// ## 2. instancia Trasport "smtp"
		Transport tr = null;
		try {
			// Fails at once with no retry, before the try/finally, so tr is never null when close
			// runs.
			tr = session.getTransport("smtp");
		} catch (Exception e) {
			throw e;
		}

		// ## 3. Conecta com o SMTP com autenticacao e envia a mensagem
		// em caso de erro tenta ate 7 vezes, aguardando cada vez mais entre as tentativas
		try {
			// Up to 7 attempts with waits of 10, 30, 60, 120, 300 and 600 s between them. That is
			// 1120 s, about 18.7 minutes of sleeping before the last error is thrown, and the
			// calling thread is blocked the whole time.
			try {
				
				if(exibeLogSaidaSystemOut)
				System.out.println("...tentando enviar o e-mail...");
				
				// The host and credentials are passed explicitly. The port comes from
				// mail.smtp.port (465).
				tr.connect(mailSMTPServer, from,pass);
				// Updates the message headers before each send, so every retry sends a finalized
				// message.
				msg.saveChanges();
				tr.sendMessage(msg, msg.getAllRecipients());
				
				

			} catch (Throwable t) {

				if(exibeLogSaidaSystemOut){
				System.out.println(new java.util.Date()); 
				System.out.println("ERRO tentando enviar e-mail: Tentativa 1"); 
				t.printStackTrace();
				System.out.println("Aguardando 10 segundos para tentar enviar novamente"); 
				}
				
				try{
					// An interrupt only cuts this wait short; the next attempt still follows.
					Thread.sleep(10000);
				}catch(InterruptedException e){
					//nao faz nada...
				}

				try {
					
					if(exibeLogSaidaSystemOut)
					System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 2");
					if(!tr.isConnected()) tr.connect(mailSMTPServer, from,pass);
					msg.saveChanges();
					tr.sendMessage(msg, msg.getAllRecipients());
				} catch (Throwable t2122) {
					
					if(exibeLogSaidaSystemOut){
					System.out.println(new java.util.Date());
					System.out.println("ERRO tentando enviar e-mail: Tentativa 2");  
					t2122.printStackTrace();
					System.out.println("Aguardando 30 segundos para tentar enviar novamente"); 
					}
					
					try{						
						Thread.sleep(30000);
					}catch(InterruptedException e){
						//nao faz nada...
					}

					try {
						
						if(exibeLogSaidaSystemOut)
						System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 3");
						if(!tr.isConnected()) tr.connect(mailSMTPServer, from,pass);
						msg.saveChanges();
						tr.sendMessage(msg, msg.getAllRecipients());
					} catch (Throwable t3122) {
						
						if(exibeLogSaidaSystemOut){
						System.out.println(new java.util.Date());
						System.out.println("ERRO tentando enviar e-mail: Tentativa 3");
						t3122.printStackTrace();
						System.out.println("Aguardando 60 segundos para tentar enviar novamente"); 
						}
						
						try{
							Thread.sleep(60000);
						}catch(InterruptedException e){
							//nao faz nada...
						}

						try {
							
							if(exibeLogSaidaSystemOut)
							System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 4");
							if(!tr.isConnected()) tr.connect(mailSMTPServer, from,pass);
							msg.saveChanges();
							tr.sendMessage(msg, msg.getAllRecipients());
						} catch (Throwable t4122) {
							
							if(exibeLogSaidaSystemOut){
							System.out.println(new java.util.Date());
							System.out.println("ERRO tentando enviar e-mail: Tentativa 4");
							t4122.printStackTrace();
							System.out.println("Aguardando 120 segundos para tentar enviar novamente"); 
							}
							
							try{
								Thread.sleep(120000);
							}catch(InterruptedException e){
								//nao faz nada...
							}

							try {
								
								if(exibeLogSaidaSystemOut)
								System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 5");
								if(!tr.isConnected()) tr.connect(mailSMTPServer, from,pass);
								msg.saveChanges();
								tr.sendMessage(msg, msg.getAllRecipients());
							} catch (Throwable t5122) {
								
								if(exibeLogSaidaSystemOut){
								System.out.println(new java.util.Date());
								System.out.println("ERRO tentando enviar e-mail: Tentativa 5");
								t5122.printStackTrace();
								System.out.println("Aguardando 300 segundos para tentar enviar novamente"); 
								}
								
								try{
									Thread.sleep(300000);
								}catch(InterruptedException e){
									//nao faz nada...
								}

								try {
									
									if(exibeLogSaidaSystemOut)
									System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 6");
									if(!tr.isConnected()) tr.connect(mailSMTPServer, from,pass);
									msg.saveChanges();
									tr.sendMessage(msg, msg.getAllRecipients());
								} catch (Throwable t6122) {
									
									if(exibeLogSaidaSystemOut){
									System.out.println(new java.util.Date());
									System.out.println("ERRO tentando enviar e-mail: Tentativa 6"); 
									t6122.printStackTrace();
									System.out.println("Aguardando 600 segundos para tentar enviar novamente"); 
									}
									
									try{
										Thread.sleep(600000);
									}catch(InterruptedException e){
										//nao faz nada...
									}

									try {
										
										if(exibeLogSaidaSystemOut)
										System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 7");
										if(!tr.isConnected()) tr.connect(mailSMTPServer, from,pass);
										msg.saveChanges();
										tr.sendMessage(msg, msg.getAllRecipients());
									} catch (Throwable t7122) {
										
										if(exibeLogSaidaSystemOut){
										System.out.println(new java.util.Date());
										System.out.println("ERRO tentando enviar e-mail: Tentativa 7");
										t7122.printStackTrace(); 
										}
										
										//nao tenta mais!
										if(exibeLogSaidaSystemOut){
										System.out.println(new java.util.Date());
										System.out.println("NAO FOI POSSIVEL ENVIAR O E-MAIL");
										}
										// Only the 7th failure reaches the caller. Errors from
										// attempts 1 to 6 are just logged when
										// exibeLogSaidaSystemOut is true.
										throw t7122;
									}
								}
							}
						}
					}
				}
			}
		} finally {

			try {
				// Close errors are ignored so they cannot replace a rethrown send error or turn a
				// sent e-mail into a failure.
				tr.close();
			} catch (Throwable t) {
				// nothing
			}
		}
		// Reached only when an attempt succeeded, since the last failure throws.
		if(exibeLogSaidaSystemOut)
		System.out.println("E-mail Enviado com SUCESSO!");
		
	}



}
