/*
 * Prints the text built by InformacoesDoComputadorAHT.getTodosParametrosDoComputadorConcatenados
 * for the arguments 100 and true.
 */
package br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT;

public class TestaGetTodosParametrosDoComputadorConcatenadosAHT {
	
	public static void main(String[] args) {
		
		System.out.println(InformacoesDoComputadorAHT.getTodosParametrosDoComputadorConcatenados(100, true));
	}



	
}
