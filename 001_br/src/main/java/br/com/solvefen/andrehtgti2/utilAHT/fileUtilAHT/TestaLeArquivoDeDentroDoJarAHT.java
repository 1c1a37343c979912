/*
 * Reads a text resource from the classpath root through LeArquivoDeDentroDoJarAHT and prints it
 * line by line.
 */
package br.com.solvefen.andrehtgti2.utilAHT.fileUtilAHT;

import java.io.BufferedReader;

public class TestaLeArquivoDeDentroDoJarAHT {
	public static void main(String[] args) {
		final LeArquivoDeDentroDoJarAHT leArquivoDeDentroDoJar = new LeArquivoDeDentroDoJarAHT();
		final BufferedReader bufferedReader = leArquivoDeDentroDoJar.getBufferedReader("/TesteArquivoASerLidoDeDentroDoJar.txt");

		String lido = "";
		try {
			// readLine returns null at end of stream, which ends the loop.
			while ((lido = bufferedReader.readLine()) != null) {
				System.out.println(lido);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	}
}
