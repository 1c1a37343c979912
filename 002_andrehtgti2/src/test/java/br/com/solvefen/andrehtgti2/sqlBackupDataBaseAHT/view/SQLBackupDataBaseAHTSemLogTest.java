package br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.view;

import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.espera;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** Sem poder abrir o arquivo de log do mes, o programa abre assim mesmo. */
class SQLBackupDataBaseAHTSemLogTest {

	@Test
	void abreSemOArquivoDeLog() throws Exception {
		// um diretorio no lugar do arquivo de log: o FileWriter nao o abre
		File log = new File("log_de_execucao_SQLBackupDataBaseAHT_" + new SimpleDateFormat("yyyy_MM").format(new Date()) + ".txt");
		log.delete();
		assertTrue(log.mkdir());
		try {
			SQLBackupDataBaseAHT.main(new String[0]);
			assertTrue(espera(() -> SQLBackupDataBaseAHT.tela != null && SQLBackupDataBaseAHT.tela.isShowing(), 20000));
		} finally {
			log.delete();
		}
	}
}
