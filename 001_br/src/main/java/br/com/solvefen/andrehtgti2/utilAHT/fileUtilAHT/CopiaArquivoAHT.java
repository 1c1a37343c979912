package br.com.solvefen.andrehtgti2.utilAHT.fileUtilAHT;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * CopiaArquivoAHT.java --> Definicao da Classe.
 */
public class CopiaArquivoAHT {

	/**
	 * Copia o conteudo do stream para o arquivo de destino, criando as pastas que faltam.
	 * Fecha o stream de origem ao terminar quando fechaOrigem for true.
	 */
	public static void copyFileFromStream(InputStream origem, File destino, boolean fechaOrigem) throws IOException {
		if (origem == null) {
			throw new IOException("Origem nao encontrada para copiar em " + destino.getPath());
		}
		if (destino.getAbsoluteFile().getParentFile() != null) {
			destino.getAbsoluteFile().getParentFile().mkdirs();
		}
		OutputStream saida = new FileOutputStream(destino);
		try {
			byte[] buffer = new byte[8192];
			int lidos;
			while ((lidos = origem.read(buffer)) != -1) {
				saida.write(buffer, 0, lidos);
			}
			saida.flush();
		} finally {
			saida.close();
			if (fechaOrigem) {
				origem.close();
			}
		}
	}
}
