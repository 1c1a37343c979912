/*
 * Prints a sample string after a regex removes every opening parenthesis.
 */
package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

public class TestaReplaceParenteses {
	public static void main(String[] args) {
		String s = "(aaaaaaaaaaaaaaaaaaaaaa)";
		s = s.replaceAll("\\(", "");
		System.out.println(s);
	}
}
