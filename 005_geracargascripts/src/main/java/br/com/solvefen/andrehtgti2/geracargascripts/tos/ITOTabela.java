package br.com.solvefen.andrehtgti2.geracargascripts.tos;

/**
 * ITOTabela.java --> Definicao da Interface.
 * 
 * Uma coluna de uma tabela: nome, tipo, tamanho, precisao, escala, nulo, chave, identity e default.
 */
public interface ITOTabela {

	public String getNome();

	public String getTipo();

	public int getTamanho();

	public boolean isNullable();

	public boolean isPk();

	public int getNumerico();

	public int getDecimos();

	public String getIdentity();

	public String getDefaults();
}
