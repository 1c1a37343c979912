package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComAutenticacaoGmailTemplateFunciona;

import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail.C;

import java.io.File;
import java.util.Date;

import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.HtmlEmail;
import org.apache.commons.mail.MultiPartEmail;

/**
 * 
 *         Envia e-mail usando o servidor gmail, mas de uma conta diferente da
 *         usada como remetente
 */

/*
 * Classes externas necessarias no projeto: commons-email e javax-mail
 */

public abstract class EmailCommonsMailGmailTemplateDefaultAHT {

	/** Servidor e porta SMTP: smtp.gmail.com e 465, ou os das propriedades smtp.host e smtp.port. */
	public static final String SMTP_HOST = System.getProperty("smtp.host", "smtp.gmail.com");
	public static final int SMTP_PORTA = Integer.getInteger("smtp.port", 465);

	/**
	 * 
	 * Metodo que envia e-mail de texto simples
	 * 
	 * Usando o servidor gmail SMTP para transmitir o e-mail Mas o e-mail sera enviado como sendo de outra conta e nao a usada para transmitir o e-mail
	 * 
	 * Pode ser anexado um arquivo, ou colocado como null no parametro
	 * 
	 */
	protected void enviaEmailTextoSimplesComOuSemAnexoDefaultAHT(String oriNome, String oriEmail, String desNome,
			String desEmail, String assunto, String msg, String user, String pass, String caminhoArquivoAnexo,
			boolean exibeLogSaidaSystemOut) throws Throwable {

		// Set to true only after a send() call returns without throwing.
		boolean SUCESSO = false;

		if (exibeLogSaidaSystemOut) {
			System.out.println("#################################################################");
			System.out.println("Enviando e-mail simples...");
			System.out.println("...preparando...");
		}

		// intancia o objeto do email
		MultiPartEmail email = new MultiPartEmail();

		// configura o servidor smtp
		email.setHostName(SMTP_HOST);

		// adiciona email que sera contactado, passando a nickname tambem
		email.addTo(desEmail, desNome);

		// def o a conta e a nickname que ira assinar o e-mail
		email.setFrom(oriEmail, oriNome);

		// titulo do e-mail
		email.setSubject(assunto);

		// corpo do e-mail
		email.setMsg(msg);

		// setar a autenticacao SMTP com servidor
		// conta de email que sera usada para transmitir o e-mail
		email.setAuthentication(user, pass);

		// porta SMTP
		email.setSmtpPort(SMTP_PORTA);
		email.setSslSmtpPort(Integer.toString(SMTP_PORTA));

		// seta e habilita SSL (camada de seguranca para o SMTP)
		email.setSSL(true);
		email.setTLS(true);

		// anexa o arquivo
		if (caminhoArquivoAnexo != null && !caminhoArquivoAnexo.trim().equals("")) {
			// arquivo recebido como caminho relativo ou absoluto
			File file = new File(caminhoArquivoAnexo);

			// se o caminho existe
			if (file.exists()) {
				// intancia objeto de anexo, se nao anexar nada nao tem anexo
				EmailAttachment anexo = new EmailAttachment();

				// Caminho absoluto do arquivo
				anexo.setPath(file.getAbsolutePath());

				// disposicao do anexo
				anexo.setDisposition(EmailAttachment.ATTACHMENT);

				// descricao do anexo
				anexo.setDescription(file.getName());

				// nome do anexo, como aparece no e-mail
				anexo.setName(file.getName());

				// anexa o arquivo ao email
				email.attach(anexo);
			}
		}

		if (exibeLogSaidaSystemOut) {
			System.out.println("......enviado...");
		}

		// envia o e-mail
		try {
			// Up to 7 send attempts with waits of 10, 30, 60, 120, 300 and 600 s between them.
			// That is 1120 s, about 18.7 minutes, of sleeping before the last try, all on the
			// calling thread.
			email.send();
			SUCESSO = true;
		} catch (Throwable e) {
			if (exibeLogSaidaSystemOut) {
				System.out.println(new Date());
				System.out.println("ERRO tentando enviar e-mail: Tentativa 1");
				e.printStackTrace();
				System.out.println("Aguardando 10 segundos para tentar enviar novamente");
			}
			// aguardando 10 segundos
			try {
				// An interrupt only ends this wait early and the next attempt starts at once.
				// Catching InterruptedException clears the flag, so the later waits still run in
				// full.
				Thread.sleep(10000);
			} catch (InterruptedException e1) {
			}
			// tentando novamente
			try {
				if (exibeLogSaidaSystemOut) {
					System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 2");
				}
				// The same email object is resent on every attempt; it is not rebuilt between
				// tries: send() builds the message once, so the retries send that built message.
				email.sendMimeMessage();
				SUCESSO = true;
			} catch (Throwable e2) {
				if (exibeLogSaidaSystemOut) {
					System.out.println(new Date());
					System.out.println("ERRO tentando enviar e-mail: Tentativa 2");
					e.printStackTrace();
					System.out.println("Aguardando 30 segundos para tentar enviar novamente");
				}
				// aguardando 30 segundos
				try {
					Thread.sleep(30000);
				} catch (InterruptedException e1) {
				}
				// tentando novamente
				try {
					if (exibeLogSaidaSystemOut) {
						System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 3");
					}
					email.sendMimeMessage();
					SUCESSO = true;
				} catch (Throwable e3) {
					if (exibeLogSaidaSystemOut) {
						System.out.println(new Date());
						System.out.println("ERRO tentando enviar e-mail: Tentativa 3");
						e.printStackTrace();
						System.out.println("Aguardando 60 segundos para tentar enviar novamente");
					}
					// aguardando 60 segundos
					try {
						Thread.sleep(60000);
					} catch (InterruptedException e1) {
					}
					// tentando novamente
					try {
						if (exibeLogSaidaSystemOut) {
							System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 4");
						}
						email.sendMimeMessage();
						SUCESSO = true;
					} catch (Throwable e4) {
						if (exibeLogSaidaSystemOut) {
							System.out.println(new Date());
							System.out.println("ERRO tentando enviar e-mail: Tentativa 4");
							e.printStackTrace();
							System.out.println("Aguardando 120 segundos para tentar enviar novamente");
						}
						// aguardando 120 segundos
						try {
							Thread.sleep(120000);
						} catch (InterruptedException e1) {
						}
						// tentando novamente
						try {
							if (exibeLogSaidaSystemOut) {
								System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 5");
							}
							email.sendMimeMessage();
							SUCESSO = true;
						} catch (Throwable e5) {
							if (exibeLogSaidaSystemOut) {
								System.out.println(new Date());
								System.out.println("ERRO tentando enviar e-mail: Tentativa 5");
								e.printStackTrace();
								System.out.println("Aguardando 300 segundos para tentar enviar novamente");
							}
							// aguardando 300 segundos
							try {
								Thread.sleep(300000);
							} catch (InterruptedException e1) {
							}
							// tentando novamente
							try {
								if (exibeLogSaidaSystemOut) {
									System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 6");
								}
								email.sendMimeMessage();
								SUCESSO = true;
							} catch (Throwable e6) {
								if (exibeLogSaidaSystemOut) {
									System.out.println(new Date());
									System.out.println("ERRO tentando enviar e-mail: Tentativa 6");
									e.printStackTrace();
									System.out.println("Aguardando 600 segundos para tentar enviar novamente");
								}
								// aguardando 600 segundos
								try {
									Thread.sleep(600000);
								} catch (InterruptedException e1) {
								}
								// tentando novamente
								try {
									if (exibeLogSaidaSystemOut) {
										System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 7");
									}
									email.sendMimeMessage();
									SUCESSO = true;
								} catch (Throwable e7) {
									if (exibeLogSaidaSystemOut) {
										System.out.println(new Date());
										System.out.println("ERRO tentando enviar e-mail: Tentativa 7");
										e.printStackTrace();
									}
									// After the seventh failure the exception is rethrown, with or
									// without logging, so the caller knows nothing was sent.
									if (exibeLogSaidaSystemOut) {
										System.out.println(new Date());
										System.out.println("NAO FOI POSSIVEL ENVIAR O E-MAIL");
									}
									if (exibeLogSaidaSystemOut) {
										e7.printStackTrace();
										if (exibeLogSaidaSystemOut) {
											if (SUCESSO) {
												System.out.println("Email em formato HTML enviado com sucesso!");
												System.out.println(
														"#################################################################");
											} else {
												System.out.println("ERRO ao tentar enviar Email em formato HTML!");
												System.out.println(
														"#################################################################");
											}
										}
									}
									throw e7;
								}
							}
						}
					}
				}
			}
		}

		// Reached only after a successful attempt, since the seventh failure is rethrown.
		if (exibeLogSaidaSystemOut) {
			if (SUCESSO) {
				System.out.println("Email texto simples enviado com sucesso!");
				System.out.println("#################################################################");
			} else {
				System.out.println("ERRO ao enviar Email texto simples!");
				System.out.println("#################################################################");
			}
		}
	}

	/**
	 * 
	 * Metodo que envia e-mail no formato HTML
	 * 
	 * Usando o servidor gmail SMTP para transmitir o e-mail Mas o e-mail sera enviado como sendo de outra conta e nao a usada para transmitir o e-mail
	 * 
	 * Pode ser anexado um arquivo, ou colocado como null no parametro
	 * 
	 * Esse e-mail irá gerar um e-mail em formato HTML na conta do destino
	 * 
	 */
	protected void enviaEmailFormatoHTMLComOuSemAnexoDefaultAHT(String oriNome, String oriEmail, String desNome,
			String desEmail, String assunto, String textoHtml, String user, String pass, String caminhoArquivoAnexo,
			boolean exibeLogSaidaSystemOut) throws Throwable {

		// Same flow and retry schedule as the plain-text method; only the body type differs.
		boolean SUCESSO = false;

		if (exibeLogSaidaSystemOut) {
			System.out.println("#################################################################");
			System.out.println("Enviando e-mail em formato HTML...");
			System.out.println("...preparando...");
		}

		// intancia o objeto do email
		HtmlEmail email = new HtmlEmail();

		// configura o corpo do e-mail em formato HTML
		email.setHtmlMsg(textoHtml);

		// configura o servidor smtp
		email.setHostName(SMTP_HOST);

		// adiciona email que sera contactado, passando a nickname tambem
		email.addTo(desEmail, desNome);

		// def o a conta e a nickname que ira assinar o e-mail
		email.setFrom(oriEmail, oriNome);

		// titulo do e-mail
		email.setSubject(assunto);

		// setar a autenticacao SMTP com servidor
		// conta de email que sera usada para transmitir o e-mail
		email.setAuthentication(user, pass);

		// porta SMTP
		email.setSmtpPort(SMTP_PORTA);
		email.setSslSmtpPort(Integer.toString(SMTP_PORTA));

		// seta e habilita SSL (camada de seguranca para o SMTP)
		email.setSSL(true);
		email.setTLS(true);

		// anexa o arquivo
		if (caminhoArquivoAnexo != null && !caminhoArquivoAnexo.trim().equals("")) {
			// arquivo recebido como caminho relativo ou absoluto
			File file = new File(caminhoArquivoAnexo);

			// se o caminho existe
			if (file.exists()) {
				// intancia objeto de anexo, se nao anexar nada nao tem anexo
				EmailAttachment anexo = new EmailAttachment();

				// Caminho absoluto do arquivo
				anexo.setPath(file.getAbsolutePath());

				// disposicao do anexo
				anexo.setDisposition(EmailAttachment.ATTACHMENT);

				// descricao do anexo
				anexo.setDescription(file.getName());

				// nome do anexo, como aparece no e-mail
				anexo.setName(file.getName());

				// anexa o arquivo ao email
				email.attach(anexo);
			}
		}

		// Up to 1120 s of waits follow on failure, so callers on a UI thread would block that
		// long.
		if (exibeLogSaidaSystemOut) {
			System.out.println("......enviando...");
		}

		// envia o e-mail
		try {
			email.send();
			SUCESSO = true;
		} catch (Throwable e) {
			if (exibeLogSaidaSystemOut) {
				System.out.println(new Date());
				System.out.println("ERRO tentando enviar e-mail: Tentativa 1");
				e.printStackTrace();
				System.out.println("Aguardando 10 segundos para tentar enviar novamente");
			}
			// aguardando 10 segundos
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e1) {
			}
			// tentando novamente
			try {
				if (exibeLogSaidaSystemOut) {
					System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 2");
				}
				email.sendMimeMessage();
				SUCESSO = true;
			} catch (Throwable e2) {
				if (exibeLogSaidaSystemOut) {
					System.out.println(new Date());
					System.out.println("ERRO tentando enviar e-mail: Tentativa 2");
					e.printStackTrace();
					System.out.println("Aguardando 30 segundos para tentar enviar novamente");
				}
				// aguardando 30 segundos
				try {
					Thread.sleep(30000);
				} catch (InterruptedException e1) {
				}
				// tentando novamente
				try {
					if (exibeLogSaidaSystemOut) {
						System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 3");
					}
					email.sendMimeMessage();
					SUCESSO = true;
				} catch (Throwable e3) {
					if (exibeLogSaidaSystemOut) {
						System.out.println(new Date());
						System.out.println("ERRO tentando enviar e-mail: Tentativa 3");
						e.printStackTrace();
						System.out.println("Aguardando 60 segundos para tentar enviar novamente");
					}
					// aguardando 60 segundos
					try {
						Thread.sleep(60000);
					} catch (InterruptedException e1) {
					}
					// tentando novamente
					try {
						if (exibeLogSaidaSystemOut) {
							System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 4");
						}
						email.sendMimeMessage();
						SUCESSO = true;
					} catch (Throwable e4) {
						if (exibeLogSaidaSystemOut) {
							System.out.println(new Date());
							System.out.println("ERRO tentando enviar e-mail: Tentativa 4");
							e.printStackTrace();
							System.out.println("Aguardando 120 segundos para tentar enviar novamente");
						}
						// aguardando 120 segundos
						try {
							Thread.sleep(120000);
						} catch (InterruptedException e1) {
						}
						// tentando novamente
						try {
							if (exibeLogSaidaSystemOut) {
								System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 5");
							}
							email.sendMimeMessage();
							SUCESSO = true;
						} catch (Throwable e5) {
							if (exibeLogSaidaSystemOut) {
								System.out.println(new Date());
								System.out.println("ERRO tentando enviar e-mail: Tentativa 5");
								e.printStackTrace();
								System.out.println("Aguardando 300 segundos para tentar enviar novamente");
							}
							// aguardando 300 segundos
							try {
								Thread.sleep(300000);
							} catch (InterruptedException e1) {
							}
							// tentando novamente
							try {
								if (exibeLogSaidaSystemOut) {
									System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 6");
								}
								email.sendMimeMessage();
								SUCESSO = true;
							} catch (Throwable e6) {
								if (exibeLogSaidaSystemOut) {
									System.out.println(new Date());
									System.out.println("ERRO tentando enviar e-mail: Tentativa 6");
									e.printStackTrace();
									System.out.println("Aguardando 600 segundos para tentar enviar novamente");
								}
								// aguardando 600 segundos
								try {
									Thread.sleep(600000);
								} catch (InterruptedException e1) {
								}
								// tentando novamente
								try {
									if (exibeLogSaidaSystemOut) {
										System.out.println("Tentando enviar novamente o e-mail: Tentativa Numero 7");
									}
									email.sendMimeMessage();
									SUCESSO = true;
								} catch (Throwable e7) {
									if (exibeLogSaidaSystemOut) {
										System.out.println(new Date());
										System.out.println("ERRO tentando enviar e-mail: Tentativa 7");
										e.printStackTrace();
									}
									if (exibeLogSaidaSystemOut) {
										System.out.println(new Date());
										System.out.println("NAO FOI POSSIVEL ENVIAR O E-MAIL");
									}
									if (exibeLogSaidaSystemOut) {
										e7.printStackTrace();
										if (exibeLogSaidaSystemOut) {
											if (SUCESSO) {
												System.out.println("Email em formato HTML enviado com sucesso!");
												System.out.println(
														"#################################################################");
											} else {
												System.out.println("ERRO ao tentar enviar Email em formato HTML!");
												System.out.println(
														"#################################################################");
											}
										}
									}
									throw e7;
								}
							}
						}
					}
				}
			}
		}

		if (exibeLogSaidaSystemOut) {
			if (SUCESSO) {
				System.out.println("Email em formato HTML enviado com sucesso!");
				System.out.println("#################################################################");
			} else {
				System.out.println("ERRO ao tentar enviar Email em formato HTML!");
				System.out.println("#################################################################");
			}
		}
	}

	protected String getS() {
		C decoder = new C();
		return decoder.p("hFhEr*jyr3&bdeto7f1^dag3v$cqy6qdg?cbuat#gdhcre!vd46bc");
	}
}
