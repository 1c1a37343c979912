/*
 * Holds one constant string that combines a version tag and a date.
 */
package br.com.solvefen.andrehtgti2.convertePxParaEmAHT.tela.mainAHT;

public interface
	CTVersao {

	static final String	VERSAO_DATA =
		"V2.0"
		+ " - "
		+ "04-09-2014";

}
