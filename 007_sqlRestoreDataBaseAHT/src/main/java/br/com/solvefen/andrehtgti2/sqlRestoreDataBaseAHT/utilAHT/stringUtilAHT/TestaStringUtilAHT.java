/*
 * Prints a sample string above a digit ruler, then the underscore count and last underscore index
 * from StringUtilAHT, so the results can be checked by eye.
 */
package br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.utilAHT.stringUtilAHT;

public class TestaStringUtilAHT
{

	public static void main(String[] args)
	{
		String alvo="AB_N_C_R_T_este_.ba_k";
		String procurar="_";
		
		System.out.println(alvo);
		System.out.println("012345678901234567890");
		System.out.println("");
		
		// Expect 7 here; the last underscore, read against the ruler, sits at index 19.
		int qtd=StringUtilAHT.contaCaracteres(alvo, procurar);
		System.out.println(qtd+" caracteres '"+procurar+"' na string "+alvo);
		System.out.println("");
		
		int ind=StringUtilAHT.getIndexOfLastChar(alvo, procurar);
		System.out.println("O ultimo caracter '"+procurar+"' esta na posicao index "+ind);
		

	}

}
