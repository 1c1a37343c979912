package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoGmail;

import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComAutenticacaoGmailTemplateFunciona.EmailCommonsMailGmailTemplateDefaultAHT;

//tutorial criar senha app para conta gmail
////1 - criar senha em:
////1 - 1  https://security.google.com/settings/security/apppasswords
public class EmailTextoSimplesAHT extends EmailCommonsMailGmailTemplateDefaultAHT{

	/**enviaEmailTextoSimples, com ou sem anexo
	 * @param oriNome
	 * @param oriEmail
	 * @param desNome
	 * @param desEmail
	 * @param assunto
	 * @param msg
	 * @param user
	 * @param pass
	 * @param caminhoArquivoAnexo caminho do anexo.
	 * @param exibeLogSaidaSystemOut
	 * @throws Throwable
	 */
	public  void enviaEmailTextoSimples(
			String oriNome, String oriEmail, String desNome, String desEmail,
			String assunto, String msg, String user, String pass, String caminhoArquivoAnexo,
			boolean exibeLogSaidaSystemOut
			) throws Throwable {
		
		// Calls the inherited method, which is not overridden in this class. Called on an
		// EmailHtmlAHT it would send HTML instead.
		this.enviaEmailTextoSimplesComOuSemAnexoDefaultAHT(
				oriNome , 
				oriEmail,
				desNome,
				desEmail,
				assunto,
				msg,
				user,
				pass,
				caminhoArquivoAnexo,
				exibeLogSaidaSystemOut
				);
				
	}

	
	
	
}
