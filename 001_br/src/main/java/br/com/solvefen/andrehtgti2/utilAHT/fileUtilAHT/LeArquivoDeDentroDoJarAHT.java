/*
 * Opens a classpath resource as a BufferedReader, logging the lookup and where it was found.
 */
package br.com.solvefen.andrehtgti2.utilAHT.fileUtilAHT;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class LeArquivoDeDentroDoJarAHT {
	
	public BufferedReader getBufferedReader(final String nomeDoArquivoCompletoComPackageName){
			System.out.println("Procurando arquivo '"+nomeDoArquivoCompletoComPackageName+"' dentro do JAR");
			// The leading '/' makes getResource resolve from the classpath root; without it the
			// name would be looked up relative to this class's package.
			if (!nomeDoArquivoCompletoComPackageName.startsWith("/")) {
				throw new RuntimeException("Nome do arquivo completo com packageName incluido deve comecar com o caracter '/'");
			}
		
		final URL url = getClass().getResource(nomeDoArquivoCompletoComPackageName);
		System.out.println("Arquivo encontrado dentro do JAR em: "+url.getPath());
	
		final InputStream inputStream = getClass().getResourceAsStream(nomeDoArquivoCompletoComPackageName);
		// The reader uses the platform default charset, and the caller must close it.
		final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		
		return reader;
	
	}

	
	
}
