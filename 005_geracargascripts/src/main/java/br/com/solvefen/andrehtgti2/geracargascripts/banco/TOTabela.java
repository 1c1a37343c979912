/*
 * Holds one table column as read from the database, fixed at construction: every field is set once
 * by the constructor and only read back through the ITOTabela getters. Size, precision and scale
 * are kept as ints, while identity and default are kept as text rather than as flags.
 */
package br.com.solvefen.andrehtgti2.geracargascripts.banco;

import br.com.solvefen.andrehtgti2.geracargascripts.tos.ITOTabela;

/**
 * TOTabela.java --> Definicao da Classe.
 * 
 * Uma coluna de uma tabela, como lida pela classe Tabelas.
 */
public class TOTabela implements ITOTabela {

	private String nome;
	private String tipo;
	private int tamanho;
	private boolean nullable;
	private boolean pk;
	private int numerico;
	private int decimos;
	private String identity;
	private String defaults;

	/**
	 * Arguments follow the field order; no value is checked or converted here.
	 */
	public TOTabela(String nome, String tipo, int tamanho, boolean nullable, boolean pk, int numerico, int decimos,
			String identity, String defaults) {
		this.nome = nome;
		this.tipo = tipo;
		this.tamanho = tamanho;
		this.nullable = nullable;
		this.pk = pk;
		this.numerico = numerico;
		this.decimos = decimos;
		this.identity = identity;
		this.defaults = defaults;
	}

	public String getNome() {
		return nome;
	}

	public String getTipo() {
		return tipo;
	}

	public int getTamanho() {
		return tamanho;
	}

	public boolean isNullable() {
		return nullable;
	}

	public boolean isPk() {
		return pk;
	}

	public int getNumerico() {
		return numerico;
	}

	public int getDecimos() {
		return decimos;
	}

	public String getIdentity() {
		return identity;
	}

	public String getDefaults() {
		return defaults;
	}
}
