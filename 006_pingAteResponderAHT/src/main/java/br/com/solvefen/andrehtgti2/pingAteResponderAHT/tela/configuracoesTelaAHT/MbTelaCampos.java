package br.com.solvefen.andrehtgti2.pingAteResponderAHT.tela.configuracoesTelaAHT;

/**
 * MbTelaCampos.java --> Definicao da Classe.
 * 
 * Managed bean com os campos da tela do PingAteResponderAHT: o computador ou site e as duas
 * caixas de aviso, como texto ("true"/"false"), para que a classe Configuracoes os grave.
 */
public class MbTelaCampos extends br.com.solvefen.andrehtgti2.convertePxParaEmAHT.tela.configuracoesTelaAHT.MbTelaCampos {

	private String descricaoParaOSave = "";
	private String checkBoxEnviaEmail = "";
	private String checkBoxMostraJanelaAlert = "";

	public String getDescricaoParaOSave() {
		return descricaoParaOSave;
	}

	public void setDescricaoParaOSave(String descricaoParaOSave) {
		this.descricaoParaOSave = descricaoParaOSave;
	}

	public String getCheckBoxEnviaEmail() {
		return checkBoxEnviaEmail;
	}

	public void setCheckBoxEnviaEmail(String checkBoxEnviaEmail) {
		this.checkBoxEnviaEmail = checkBoxEnviaEmail;
	}

	public String getCheckBoxMostraJanelaAlert() {
		return checkBoxMostraJanelaAlert;
	}

	public void setCheckBoxMostraJanelaAlert(String checkBoxMostraJanelaAlert) {
		this.checkBoxMostraJanelaAlert = checkBoxMostraJanelaAlert;
	}
}
