package br.com.solvefen.andrehtgti2.geracargascripts.arquivo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * GravaArquivo.java --> Definicao da Classe.
 * 
 * Base dos geradores de scripts: grava as linhas geradas nos arquivos e o log do programa.
 */
public class GravaArquivo {

	public static String FILE_SEPARATOR = System.getProperty("file.separator");
	public static Date dataAtual = new Date();
	/** O carimbo yyyy_MM_dd vai nos nomes dos arquivos gerados. */
	public static SimpleDateFormat simpleDateFormatDataStamp = new SimpleDateFormat("yyyy_MM_dd");
	public String dataStamp = simpleDateFormatDataStamp.format(dataAtual);
	public static String ARQUIVO_LOG = "log_GeraCargaScriptsSqlAHT.txt";
	public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

	/**
	 * Acrescenta as linhas ao arquivo, como estao (cada linha traz o seu fim de linha), criando as
	 * pastas que faltam.
	 */
	public void gravaArquivo(String caminho, ArrayList linhas, String servidor, String dataBase) throws IOException {
		File file = new File(replaceFileUniversalPathAHT(caminho));
		if (file.getAbsoluteFile().getParentFile() != null) {
			file.getAbsoluteFile().getParentFile().mkdirs();
		}
		FileWriter fileWriter = new FileWriter(file, true);
		try {
			for (Object linha : linhas) {
				fileWriter.write(String.valueOf(linha));
			}
			fileWriter.flush();
		} finally {
			fileWriter.close();
		}
	}

	/** Apaga o arquivo, se existir, para que uma nova geracao nao acumule na anterior. */
	public void deletaArquivo(String caminho) {
		new File(replaceFileUniversalPathAHT(caminho)).delete();
	}

	/** Troca as barras do caminho, "\" ou "/", pelo separador deste sistema. */
	public String replaceFileUniversalPathAHT(String caminho) {
		return caminho.replace('\\', '/').replace('/', File.separatorChar);
	}

	/** Acrescenta o texto ao arquivo de log, com data e hora. */
	public void gravaLog(String txt) {
		FileWriter fileWriter = null;
		PrintWriter printWriter = null;
		try {
			File file = new File(ARQUIVO_LOG);
			if (!file.exists()) {
				file.createNewFile();
			}
			fileWriter = new FileWriter(file, true);
			printWriter = new PrintWriter(fileWriter, true);
			printWriter.append(simpleDateFormat.format(new Date()) + " - " + txt);
			printWriter.flush();
			fileWriter.flush();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				printWriter.close();
				fileWriter.close();
			} catch (Throwable e) {
			}
		}
	}

	/** O stack trace completo, entre linhas de destaque, para o log. */
	protected String printStackTraceToString(Throwable t) {
		StringWriter errors = new StringWriter();
		t.printStackTrace(new PrintWriter(errors));
		String ret = "...##################################################################################################################################\r\n";
		ret += "...##################### PrintStackTrace ############################################################################################\r\n";
		ret += "...##################################################################################################################################\r\n";
		ret += errors.toString();
		ret += "...##################################################################################################################################\r\n";
		return ret;
	}
}
