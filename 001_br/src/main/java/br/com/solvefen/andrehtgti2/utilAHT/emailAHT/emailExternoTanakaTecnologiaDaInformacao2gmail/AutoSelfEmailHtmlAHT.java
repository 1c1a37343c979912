package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail;

/**
 * AutoSelfEmailHtmlAHT.java --> Definicao da Classe.
 * 
 * Envia e-mail em formato HTML da conta embutida para a propria conta.
 */
public class AutoSelfEmailHtmlAHT extends AutoEmailHtmlAHT {

	/** Envia o e-mail HTML para a propria conta, com ou sem anexo e relatorio do computador. */
	public void enviaEmailHTML(String assunto, String textoHtml, String nomePrograma, String versao, String caminhoArquivoAnexo,
			boolean exibeLogSaidaSystemOut, boolean mostraJoptionPaneErro, boolean incluiInformacoesDoComputador) throws Throwable {
		enviaEmailHTML(AutoEmailTextoSimplesAHT.CONTA_NOME, AutoEmailTextoSimplesAHT.CONTA_EMAIL, assunto, textoHtml, nomePrograma,
				versao, caminhoArquivoAnexo, exibeLogSaidaSystemOut, mostraJoptionPaneErro, incluiInformacoesDoComputador);
	}
}
