package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail;

import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComAutenticacaoGmailTemplateFunciona.EmailCommonsMailGmailTemplateDefaultAHT;

import javax.swing.JOptionPane;

/**
 * AutoSelfEmailTextoSimplesAHT.java --> Definicao da Classe.
 * 
 * Envia e-mail de texto simples da conta embutida para a propria conta.
 */
public class AutoSelfEmailTextoSimplesAHT extends EmailCommonsMailGmailTemplateDefaultAHT {

	/** Conta embutida: nome, e-mail e usuario. */
	public static final String CONTA_NOME = "Empresa Exemplo LTDA";
	public static final String CONTA_EMAIL = "remetente@empresa-exemplo.example";
	public static final String CONTA_USUARIO = "remetente";

	/** Envia o e-mail de texto simples para a propria conta, com ou sem anexo. */
	public void enviaEmailTextoSimples(String assunto, String msg, String nomePrograma, String versao,
			String caminhoArquivoAnexo, boolean exibeLogSaidaSystemOut, boolean mostraJoptionPaneErro) throws Throwable {
		try {
			this.enviaEmailTextoSimplesComOuSemAnexoDefaultAHT(nomePrograma + " - " + versao, CONTA_EMAIL, CONTA_NOME,
					CONTA_EMAIL, assunto, msg, CONTA_USUARIO, getS(), caminhoArquivoAnexo, exibeLogSaidaSystemOut);
		} catch (Throwable e) {
			//exibe o erro na tela
			if (mostraJoptionPaneErro) {
				JOptionPane.showMessageDialog(null, "Erro ao enviar e-mail: " + e.getMessage(), "Erro !", JOptionPane.ERROR_MESSAGE);
			}
			throw e;
		}
	}
}
