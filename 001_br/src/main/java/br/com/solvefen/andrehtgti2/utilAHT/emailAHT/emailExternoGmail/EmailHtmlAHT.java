package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoGmail;

import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComAutenticacaoGmailTemplateFunciona.EmailCommonsMailGmailTemplateDefaultAHT;

//tutorial criar senha app para conta gmail
////1 - criar senha em:
////1 - 1  https://security.google.com/settings/security/apppasswords
public class EmailHtmlAHT extends EmailCommonsMailGmailTemplateDefaultAHT{

	/**enviaEmailTextoSimplesComOuSemAnexoDefaultAHT, envia o texto em formato html, com ou sem anexo
	 * @param oriNome
	 * @param oriEmail
	 * @param desNome
	 * @param desEmail
	 * @param assunto
	 * @param textoHtml Texto em html. ex:(<h1>Titulo</h1>Text..)
	 * @param user
	 * @param pass
	 * @param caminhoArquivoAnexo caminho do anexo.
	 * @param exibeLogSaidaSystemOut
	 * @throws Throwable
	 */
	@Override
	public void enviaEmailTextoSimplesComOuSemAnexoDefaultAHT(
			String oriNome, String oriEmail, String desNome, String desEmail,
			String assunto, String textoHtml, String user, String pass, String caminhoArquivoAnexo,
			boolean exibeLogSaidaSystemOut
			) throws Throwable {
		
		// Overrides the inherited plain-text entry point and forwards to the HTML one, so even
		// callers using the plain-text name send textoHtml as HTML.
		this.enviaEmailFormatoHTMLComOuSemAnexoDefaultAHT(
				oriNome , 
				oriEmail,
				desNome,
				desEmail,
				assunto,
				textoHtml,
				user,
				pass,
				caminhoArquivoAnexo,
				exibeLogSaidaSystemOut
				);
				
	}

	
	
	
}
