package br.com.solvefen.andrehtgti2.convertePxParaEmAHT.tela.configuracoesTelaAHT;

/**
 * MbTelaCampos.java --> Definicao da Classe.
 * 
 * Managed bean com os campos da tela de conversao: arquivo, expressao procurada, substituicao
 * e a descricao com que as configuracoes sao salvas. Todos os atributos sao String, como a
 * classe Configuracoes os grava.
 */
public class MbTelaCampos {

	private String arquivo = "";
	private String procurar = "";
	private String substituirPor = "";
	private String descricao = "";

	public String getArquivo() {
		return arquivo;
	}

	public void setArquivo(String arquivo) {
		this.arquivo = arquivo;
	}

	public String getProcurar() {
		return procurar;
	}

	public void setProcurar(String procurar) {
		this.procurar = procurar;
	}

	public String getSubstituirPor() {
		return substituirPor;
	}

	public void setSubstituirPor(String substituirPor) {
		this.substituirPor = substituirPor;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
