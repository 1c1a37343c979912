/*
 * Holds the program's name, version label and date as constants visible to subclasses and this
 * package.
 */
package br.com.solvefen.andrehtgti2.shutDownProgrammer;

public class CTVersao
{
	protected final static String NOME_PROGRAMA = "ShutDownProgrammerAHT";
	protected final static String VERSAO        = "V3.0";
	protected final static String DATA          = "12/06/2018";
}
