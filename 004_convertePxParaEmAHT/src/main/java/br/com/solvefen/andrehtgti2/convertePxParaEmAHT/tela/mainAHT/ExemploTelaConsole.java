/*
 * Opens a quick console screen through TelaConsoleRapido with a title and four numeric arguments,
 * then prints one line through System.out.
 */
package br.com.solvefen.andrehtgti2.convertePxParaEmAHT.tela.mainAHT;

import br.com.solvefen.andrehtgti2.convertePxParaEmAHT.utilAHT.telaUtilAHT.TelaConsoleRapido;

public class
	ExemploTelaConsole{

	public static void main(String[] args) {
		TelaConsoleRapido.montaTela("Exemplo de Tela Console Rápido",100,100,500,500);
		System.out.println("Imprimindo esse texto no console / textArea via System.out.println()");
	}
	
	
	
}
