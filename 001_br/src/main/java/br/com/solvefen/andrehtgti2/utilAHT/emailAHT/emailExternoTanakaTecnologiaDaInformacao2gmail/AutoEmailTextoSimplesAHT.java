package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail;

import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComAutenticacaoGmailTemplateFunciona.EmailCommonsMailGmailTemplateDefaultAHT;

import javax.swing.JOptionPane;

/**
 * AutoEmailTextoSimplesAHT.java --> Definicao da Classe.
 * 
 * Envia e-mail de texto simples da conta embutida para o destinatario informado.
 */
public class AutoEmailTextoSimplesAHT extends EmailCommonsMailGmailTemplateDefaultAHT {

	/** Conta embutida: nome, e-mail e usuario. */
	public static final String CONTA_NOME = "Empresa Exemplo LTDA";
	public static final String CONTA_EMAIL = "remetente@empresa-exemplo.example";
	public static final String CONTA_USUARIO = "remetente";

	/** Envia o e-mail de texto simples para o destinatario, com ou sem anexo. */
	public void enviaEmailTextoSimples(String desNome, String desEmail, String assunto, String msg, String nomePrograma,
			String versao, String caminhoArquivoAnexo, boolean exibeLogSaidaSystemOut, boolean mostraJoptionPaneErro) throws Throwable {
		try {
			this.enviaEmailTextoSimplesComOuSemAnexoDefaultAHT(nomePrograma + " - " + versao, CONTA_EMAIL, desNome,
					desEmail, assunto, msg, CONTA_USUARIO, getS(), caminhoArquivoAnexo, exibeLogSaidaSystemOut);
		} catch (Throwable e) {
			mostraErro(e, mostraJoptionPaneErro);
			throw e;
		}
	}

	/** Exibe o erro do envio na tela, se pedido. */
	static void mostraErro(Throwable e, boolean mostraJoptionPaneErro) {
		if (mostraJoptionPaneErro) {
			JOptionPane.showMessageDialog(null, "Erro ao enviar e-mail: " + e.getMessage(), "Erro !", JOptionPane.ERROR_MESSAGE);
		}
	}
}
