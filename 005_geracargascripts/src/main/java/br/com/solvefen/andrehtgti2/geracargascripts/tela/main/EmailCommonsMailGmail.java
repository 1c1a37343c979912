/*
 * Sends one HTML email through the SMTP host and port taken from
 * EmailCommonsMailGmailTemplateDefaultAHT, logging in with the given user and password over SSL. A
 * failed attempt is followed by a chain of waits and resends. If every attempt fails, the last
 * failure is rethrown to the caller.
 */
package br.com.solvefen.andrehtgti2.geracargascripts.tela.main;

import br.com.solvefen.andrehtgti2.geracargascripts.util.ConfiguracoesAHT;

import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComAutenticacaoGmailTemplateFunciona.EmailCommonsMailGmailTemplateDefaultAHT;

import org.apache.commons.mail.HtmlEmail;

public class EmailCommonsMailGmail {

    public void enviaEmailFormatoHtml(String oriNome, String oriEmail, String desNome, String desEmail, String assunto,
            String html, String user, String pass, boolean exibeLogSaidaSystemOut, boolean mostraJoptionPaneErro)
            throws Throwable {
        // Every setter runs before the retry block. An exception here, such as an address that
        // Commons Email rejects, propagates at once with no retries.
        HtmlEmail email = new HtmlEmail();

        email.setHtmlMsg(html);
        email.setHostName(EmailCommonsMailGmailTemplateDefaultAHT.SMTP_HOST);
        email.addTo(desEmail, desNome);
        email.setFrom(oriEmail, oriNome);
        email.setSubject(assunto);
        email.setAuthentication(user, pass);

        // Port 465 (smtp.port) is Gmail's SMTP port for a connection that is SSL from the start.
        email.setSmtpPort(EmailCommonsMailGmailTemplateDefaultAHT.SMTP_PORTA);
        // setSslSmtpPort takes a String, hence the conversion. One number feeds both the plain and
        // the SSL port settings.
        email.setSslSmtpPort(Integer.toString(EmailCommonsMailGmailTemplateDefaultAHT.SMTP_PORTA));
        email.setSSL(true);
        // Both SSL on connect and STARTTLS are switched on.
        email.setTLS(true);

        // Em caso de falha, tenta reenviar apos intervalos crescentes
        try {
            // Up to seven attempts are made, with waits of 10, 30, 60, 120, 300 and 600 seconds.
            // That can block the calling thread for about 19 minutes. send() builds the message
            // once; the retries send that built message.
            email.send();
        } catch (Throwable e) {
            try {
                // Thread.sleep throws InterruptedException if the thread is interrupted. The next
                // catch treats that like a failed send and moves on to the next, longer wait.
                Thread.sleep(10000);
                email.sendMimeMessage();
            } catch (Throwable e1) {
                try {
                    Thread.sleep(30000);
                    email.sendMimeMessage();
                } catch (Throwable e2) {
                    try {
                        Thread.sleep(60000);
                        email.sendMimeMessage();
                    } catch (Throwable e3) {
                        try {
                            Thread.sleep(120000);
                            email.sendMimeMessage();
                        } catch (Throwable e4) {
                            try {
                                Thread.sleep(300000);
                                email.sendMimeMessage();
                            } catch (Throwable e5) {
                                try {
                                    Thread.sleep(600000);
                                    email.sendMimeMessage();
                                } catch (Throwable e6) {
                                    // With DEBUG on, the stack trace printed comes from the first
                                    // send() failure, while the exception thrown is the one from
                                    // the last attempt.
                                    if (ConfiguracoesAHT.DEBUG) {
                                        e.printStackTrace();
                                    }
                                    throw e6;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
