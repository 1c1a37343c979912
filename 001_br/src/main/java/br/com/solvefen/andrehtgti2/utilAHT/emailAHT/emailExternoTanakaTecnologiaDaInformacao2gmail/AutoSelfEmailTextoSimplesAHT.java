package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail;

/**
 * AutoSelfEmailTextoSimplesAHT.java --> Definicao da Classe.
 * 
 * Envia e-mail de texto simples da conta embutida para a propria conta.
 */
public class AutoSelfEmailTextoSimplesAHT extends AutoEmailTextoSimplesAHT {

	/** Envia o e-mail de texto simples para a propria conta, com ou sem anexo. */
	public void enviaEmailTextoSimples(String assunto, String msg, String nomePrograma, String versao,
			String caminhoArquivoAnexo, boolean exibeLogSaidaSystemOut, boolean mostraJoptionPaneErro) throws Throwable {
		enviaEmailTextoSimples(CONTA_NOME, CONTA_EMAIL, assunto, msg, nomePrograma, versao, caminhoArquivoAnexo,
				exibeLogSaidaSystemOut, mostraJoptionPaneErro);
	}
}
