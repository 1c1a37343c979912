/*
 * Opens the restore screen once through its main, after creating a one-table base and backing it
 * up to a temporary folder. The tests then drive the static fields and answer the dialogs. One
 * test restores that backup under two file names, without and with MOVE, and counts the rows that
 * come back. The other saves a named configuration and loads it again. Both tests share the same
 * window and the configuration files in the working folder.
 */
package br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.view;

import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.clica;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.escolheArquivo;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.espera;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.respondeDialogo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** SQLRestoreDataBaseAHT aberto pelo seu main, sobre o stand-in do SQL Server. */
class SQLRestoreDataBaseAHTTest {

	/**
	 * The base name is appended to choose the database.
	 */
	static final String URL = "jdbc:microsoft:sqlserver://localhost:1433;DatabaseName=";
	static File backups;

	@BeforeAll
	static void abrePrograma() throws Exception {
		// Set before the driver is loaded, giving the run a fresh, empty data folder.
		System.setProperty("sqlserver.standin.dados", Files.createTempDirectory("sqlserver-standin").toString());
		backups = Files.createTempDirectory("backups").toFile();
		Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
		// The two rows are created in master, the base the screen itself connects to, and they end
		// up in every restored base.
		try (Connection c = DriverManager.getConnection(URL + "master", "sa", "x"); Statement st = c.createStatement()) {
			st.execute("CREATE TABLE CLIENTE (ID INT PRIMARY KEY, NOME VARCHAR(50))");
			st.execute("INSERT INTO CLIENTE VALUES (1, 'Ana'), (2, 'Bruno')");
			// o comando que o SQLBackupDataBaseAHT manda
			c.prepareStatement("BACKUP DATABASE [master] TO DISK='" + backups + "\\Vendas_20261217.bak'").execute();
		}
		// Deleting the last-run configuration makes the screen start from its built-in defaults.
		new File("ConfiguracoesIniciais.configSqlRestoreAHT").delete();
		SQLRestoreDataBaseAHT.main(new String[0]);
	}

	/**
	 * Counts the CLIENTE rows in the given base. A restored base must show both rows.
	 */
	static int clientes(String base) throws Exception {
		try (Connection c = DriverManager.getConnection(URL + base, "sa", "x"); Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM CLIENTE")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/**
	 * Sets the folder and the selection directly instead of using the popup, then clicks
	 * Restaurar. It answers Yes to the overwrite warning and waits up to 30 s for FINALIZADO with
	 * no ERRO in the log.
	 */
	static void restauraConfirmando(String arquivo) throws Exception {
		SQLRestoreDataBaseAHT.textAreaLog.setText("");
		SQLRestoreDataBaseAHT.tela.textFileChooserOrigemAHT.setText(backups.getPath());
		SQLRestoreDataBaseAHT.tela.listaArquivosSelecionados = new ArrayList(Arrays.asList(arquivo));
		clica(SQLRestoreDataBaseAHT.botaoRestaurar);
		assertTrue(respondeDialogo(JOptionPane.YES_OPTION, 10000).startsWith("Atencao!"));
		assertTrue(espera(() -> SQLRestoreDataBaseAHT.textAreaLog.getText().contains("FINALIZADO!"), 30000));
		assertFalse(SQLRestoreDataBaseAHT.textAreaLog.getText().contains("ERRO"), SQLRestoreDataBaseAHT.textAreaLog.getText());
	}

	@Test
	void restauraNaBaseDoNomeDoArquivoSemEComMove() throws Exception {
		SQLRestoreDataBaseAHT.jCheckBoxRestoreMove.setSelected(false);
		// Vendas_<data>.bak restores into the base Vendas.
		restauraConfirmando("Vendas_20261217.bak");
		assertEquals(2, clientes("Vendas"));

		// The copy restores into Vendas_Copia, so only the part after the last underscore is
		// dropped. The two MOVE clauses show that the backup lists two logical file entries.
		Files.copy(new File(backups, "Vendas_20261217.bak").toPath(), new File(backups, "Vendas_Copia_20261218.bak").toPath());
		SQLRestoreDataBaseAHT.jCheckBoxRestoreMove.setSelected(true);
		restauraConfirmando("Vendas_Copia_20261218.bak");
		assertEquals(2, clientes("Vendas_Copia"));
		assertTrue(SQLRestoreDataBaseAHT.textAreaLog.getText().contains("RESTORE DATABASE ? FROM DISK = ? WITH REPLACE, MOVE ? TO ?, MOVE ? TO ?"));
		assertTrue(SQLRestoreDataBaseAHT.textAreaLog.getText().contains("RESTORE FILELISTONLY FROM DISK = ?"));
	}

	@Test
	void configuracoesSalvasEAbertasVoltamNosCamposENaCaixaMove() throws Exception {
		SQLRestoreDataBaseAHT.tServidor.setText("servidor7");
		SQLRestoreDataBaseAHT.jCheckBoxRestoreMove.setSelected(true);
		SQLRestoreDataBaseAHT.tela.textFileChooserOrigemAHT.setText(backups.getPath());
		SQLRestoreDataBaseAHT.tela.listaArquivosSelecionados = new ArrayList(Arrays.asList("A_1.bak", "B_2.bak"));
		// Saving asks for a name first. The name restauro, with server servidor7 and port 1433,
		// produces restauro_servidor7_1433.configSqlRestoreAHT in the working folder, which is the
		// file opened below.
		clica(SQLRestoreDataBaseAHT.botaoSalvarConfiguracoesDaTela);
		assertEquals("Digite um nome para essa configuração da tela atual", respondeDialogo("restauro", 10000));
		assertEquals("Configurações Salvas com Sucesso ! ", respondeDialogo(JOptionPane.OK_OPTION, 10000));

		// The fields are changed before opening, so the assertions can only pass if loading puts
		// the saved values back.
		SQLRestoreDataBaseAHT.tServidor.setText("outro");
		SQLRestoreDataBaseAHT.jCheckBoxRestoreMove.setSelected(false);
		SQLRestoreDataBaseAHT.tela.listaArquivosSelecionados = new ArrayList();
		clica(SQLRestoreDataBaseAHT.botaoAbrirConfiguracoesDaTela);
		escolheArquivo(new File("restauro_servidor7_1433.configSqlRestoreAHT").getAbsoluteFile(), 10000);
		assertEquals("Configurações Carregadas com Sucesso!", respondeDialogo(JOptionPane.OK_OPTION, 10000));
		assertEquals("servidor7", SQLRestoreDataBaseAHT.tServidor.getText());
		assertTrue(SQLRestoreDataBaseAHT.jCheckBoxRestoreMove.isSelected());
		assertEquals(Arrays.asList("A_1.bak", "B_2.bak"), SQLRestoreDataBaseAHT.tela.listaArquivosSelecionados);
		assertEquals(backups.getPath(), SQLRestoreDataBaseAHT.tela.textFileChooserOrigemAHT.getText());
	}
}
