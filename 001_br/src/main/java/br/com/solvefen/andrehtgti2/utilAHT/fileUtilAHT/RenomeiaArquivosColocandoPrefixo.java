/*
 * Renames a file in place by putting a prefix in front of its name, with a main that tries it on
 * one file.
 */
package br.com.solvefen.andrehtgti2.utilAHT.fileUtilAHT;

import java.io.File;
import java.io.IOException;

public class RenomeiaArquivosColocandoPrefixo {


	public void renomeiaEAdicionarPrefixoNoNomeDoArquivo(final File file, final String prefixo){
		final String systemFileSeparator = System.getProperty("file.separator");
		// For C:\temp\Teste123.txt and prefix "old_" this yields C:\temp\old_Teste123.txt; a file
		// with no parent directory makes getParentFile return null here.
		final String novoNome = file.getParentFile().getAbsolutePath() + systemFileSeparator + prefixo + file.getName();
	
		final File fileDest = new File(novoNome);
		// renameTo signals failure only by returning false, and that result is dropped.
		file.renameTo(fileDest);
	}
	
	
	/**
	 * Teste de {@link #renomeiaEAdicionarPrefixoNoNomeDoArquivo(File, String)}.
	 * 
	 * @throws IOException
	 */
	public static void main(final String[] args) throws IOException {

		final File file = new File("C:\\temp\\Teste123.txt");
		file.exists();
		
		
		final RenomeiaArquivosColocandoPrefixo renomeiaArquivosColocandoPrefixo = new RenomeiaArquivosColocandoPrefixo();
		renomeiaArquivosColocandoPrefixo.renomeiaEAdicionarPrefixoNoNomeDoArquivo(file, "2017-12-18_");
		
		
		return;
		
	}
	
}
