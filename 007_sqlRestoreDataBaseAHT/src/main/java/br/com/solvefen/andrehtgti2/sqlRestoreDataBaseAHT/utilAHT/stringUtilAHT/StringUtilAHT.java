/*
 * Static helpers that count a substring's occurrences and find its last index by chaining indexOf
 * calls.
 */
package br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.utilAHT.stringUtilAHT;

public class StringUtilAHT
{

	public static int contaCaracteres (String stringAlvo,String caracter)
	{
		int contador=0;
		// Restarting at ind+1 counts overlapping matches, so "aa" occurs twice in "aaa".
		for (int ind=stringAlvo.indexOf(caracter);
             ind!=-1;
             ind=stringAlvo.indexOf(caracter,ind+1))
		{
			contador++;
		}
		return contador;
	}

	public static int getIndexOfLastChar(String stringAlvo,String caracter)
	{
		int i=stringAlvo.indexOf(caracter);
		int iAnterior=i;

		while(i!= -1)
		{
			iAnterior=i;
			i=stringAlvo.indexOf(caracter,i+1);
		}
		// Returns -1 when the text never occurs, since iAnterior starts from the first indexOf
		// result.
		return iAnterior;

	}

}
