package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail;

import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComAutenticacaoGmailTemplateFunciona.EmailCommonsMailGmailTemplateDefaultAHT;
import br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT.InformacoesDoComputadorAHT;

/**
 * AutoEmailHtmlAHT.java --> Definicao da Classe.
 * 
 * Envia e-mail em formato HTML da conta embutida para o destinatario informado.
 */
public class AutoEmailHtmlAHT extends EmailCommonsMailGmailTemplateDefaultAHT {

	/**
	 * Envia o e-mail HTML para o destinatario, com ou sem anexo; com incluiInformacoesDoComputador
	 * o relatorio do computador vai no rodape.
	 */
	public void enviaEmailHTML(String desNome, String desEmail, String assunto, String textoHtml, String nomePrograma,
			String versao, String caminhoArquivoAnexo, boolean exibeLogSaidaSystemOut, boolean mostraJoptionPaneErro,
			boolean incluiInformacoesDoComputador) throws Throwable {
		try {
			if (incluiInformacoesDoComputador) {
				textoHtml = textoHtml + "<br/><br/><br/>" + InformacoesDoComputadorAHT.getTodosParametrosDoComputadorConcatenados().replaceAll("\r\n", "<br/>\r\n");
			}
			this.enviaEmailFormatoHTMLComOuSemAnexoDefaultAHT(nomePrograma + " - " + versao, AutoEmailTextoSimplesAHT.CONTA_EMAIL,
					desNome, desEmail, assunto, textoHtml, AutoEmailTextoSimplesAHT.CONTA_USUARIO, getS(), caminhoArquivoAnexo,
					exibeLogSaidaSystemOut);
		} catch (Throwable e) {
			AutoEmailTextoSimplesAHT.mostraErro(e, mostraJoptionPaneErro);
			throw e;
		}
	}
}
