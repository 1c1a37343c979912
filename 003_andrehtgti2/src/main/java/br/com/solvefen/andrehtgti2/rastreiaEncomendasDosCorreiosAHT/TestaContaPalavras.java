/*
 * Counts occurrences of a substring with repeated indexOf calls, then prints the count for a
 * sample sentence.
 */
package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

public class TestaContaPalavras {
	public static void main(String[] args) {
		TestaContaPalavras testaContaPalavras = new TestaContaPalavras();
		int a = testaContaPalavras.contaPalavra("aaa a a a aa a aaaa", "a"); System.out.println(a);
	}
	private int contaPalavra(String texto, String palavra) {
        int cont = 0;
        int pos = texto.indexOf(palavra);
        while (pos != -1) {
            cont++;
            // Restarting one past the last hit counts overlapping matches, so "aa" in "aaa" gives
            // 2.
            pos = texto.indexOf(palavra, pos + 1);
        }
        return cont;
    }
}
