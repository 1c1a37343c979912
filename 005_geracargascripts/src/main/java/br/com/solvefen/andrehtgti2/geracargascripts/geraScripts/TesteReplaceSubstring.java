/*
 * Cuts a MySQL CREATE statement down to the text that starts at PROCEDURE, which drops the DEFINER
 * clause, and prints it. Without PROCEDURE, indexOf gives -1 and substring throws.
 */
package br.com.solvefen.andrehtgti2.geracargascripts.geraScripts;

public class TesteReplaceSubstring {

	public static void main(String[] args) {
		// Teste valido para MySQL
		String s = "CREATE DEFINER=`root`@`localhost` PROCEDURE `reabreCaixaForcado`(data_abertura varchar(50))";

		int i = s.indexOf("PROCEDURE");

		s = s.substring(i, s.length());

		System.out.println(s);

	}

}
