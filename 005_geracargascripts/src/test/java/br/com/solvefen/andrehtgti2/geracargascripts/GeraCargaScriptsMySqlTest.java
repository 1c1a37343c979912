/*
 * Runs the script generator against a local MariaDB and proves that its output rebuilds the source
 * base. Before all tests, a GreenMail SMTP server is started and a setup script is fed to the
 * mariadb client. The tests drive the generator in four ways: the console with arguments, the
 * console with a properties file, the load class directly with small blocks, and the AWT window.
 * Generated files are located by the server, base and date naming scheme, executed back through
 * the client, and the query results are compared with those taken before.
 */
package br.com.solvefen.andrehtgti2.geracargascripts;

import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.clica;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.escolheArquivo;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.espera;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.iniciaSmtp;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.respondeDialogo;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;

import br.com.solvefen.andrehtgti2.geracargascripts.console.main.AutoSqlGeraTudoMainAHT;
import br.com.solvefen.andrehtgti2.geracargascripts.tela.main.TelaAHT;

/** GeraCargaScripts sobre o MariaDB desta maquina: console e janela. */
class GeraCargaScriptsMySqlTest {

	static final String BASE = "geracarga_origem";
	/**
	 * Must equal the date stamp the generator puts into folder and file names, or no generated
	 * file would be found.
	 */
	static final String DATA = new SimpleDateFormat("yyyy_MM_dd").format(new Date());
	/**
	 * Receives the e-mail that the window sends when it opens; the window test waits for it.
	 */
	static GreenMail smtp;

	@BeforeAll
	static void criaBase() throws Exception {
		smtp = iniciaSmtp();
		// The relative path assumes the tests run from a folder two levels below the one that
		// holds 005_geracargascripts.
		mariadb(new File("../../005_geracargascripts/src/test/resources/gera_carga_mysql.sql"));
	}

	@AfterAll
	static void fecha() {
		smtp.stop();
	}

	/** Roda o script no cliente mariadb, como o usuario roda os scripts gerados. */
	static void mariadb(File script) throws Exception {
		// Feeds the script to the client on standard input and merges stderr into stdout, so any
		// SQL error appears in the assertion message. The output is read fully before waitFor, so
		// a full pipe cannot stall the process.
		Process p = new ProcessBuilder("mariadb", "-h127.0.0.1", "-uroot")
				.redirectInput(script).redirectErrorStream(true).start();
		String saida = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), script + ": " + saida);
	}

	/**
	 * Flattens a result into text, with columns joined by | and rows ended by \n. For example, a
	 * row (Ana, Curitiba) gives "Ana|Curitiba\n", and a SQL NULL becomes the word null through
	 * StringBuilder.append.
	 */
	static String consulta(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/" + BASE, "geracarga", "geracarga");
				Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			StringBuilder sb = new StringBuilder();
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					sb.append(rs.getString(i)).append(i < rs.getMetaData().getColumnCount() ? "|" : "\n");
				}
			}
			return sb.toString();
		}
	}

	static File arquivo(Path saida, String pasta, String nome) {
		return saida.resolve("127.0.0.1_GERACARGA_ORIGEM").resolve(DATA + pasta).resolve(nome + "_" + DATA + ".sql").toFile();
	}

	@Test
	void consoleComArgumentosGeraOsScriptsQueReconstroemABase() throws Exception {
		Path saida = Files.createTempDirectory("console");
		// Snapshot of all four tables, taken before the base is dropped, as the reference for the
		// rebuild.
		String antes = consulta("SELECT * FROM cliente ORDER BY id") + consulta("SELECT * FROM item_pedido ORDER BY pedido, item")
				+ consulta("SELECT * FROM produto ORDER BY codigo") + consulta("SELECT * FROM observacao ORDER BY texto");
		// Thirteen arguments: the connection data, an output path ending in a slash, then six
		// flags that follow the order of the keys in the properties test below.
		AutoSqlGeraTudoMainAHT.main(new String[] { "127.0.0.1", "3306", BASE, "mysql", saida + "/", "geracarga", "geracarga", "true", "true",
				"true", "true", "false", "false" });
		File tabelas = arquivo(saida, "_CreateTable", "CREATE_TODAS_TABLES");
		File cargas = arquivo(saida, "_Carga", "Carga_TODAS_AS_CARGA");
		File procedures = arquivo(saida, "_CreateProcedures", "CREATE_TODAS_PROCEDURES");
		File views = arquivo(saida, "_CreateViews", "CREATE_TODAS_VIEWS");
		assertTrue(arquivo(saida, "_CreateTable", "CreateTable_cliente").isFile() && arquivo(saida, "_Carga", "Carga_item_pedido").isFile()
				&& arquivo(saida, "_CreateProcedures", "CreateProcedure_sp_total_itens").isFile()
				&& arquivo(saida, "_CreateViews", "CreateView_vw_cliente_cidade").isFile());
		String create = Files.readString(tabelas.toPath());
		// Checks a composite key, an auto-increment column and a text default, and checks that the
		// view was not emitted as a table.
		assertTrue(create.contains("PRIMARY KEY (`pedido`, `item`)") && create.contains("auto_increment") && create.contains("DEFAULT 'Curitiba'")
				&& !create.contains("vw_cliente_cidade"), create);
		assertTrue(Files.readString(procedures.toPath()).contains("CREATE PROCEDURE `sp_total_itens`"));

		// Drops and recreates the empty base, so everything asserted afterwards comes only from
		// the generated scripts.
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/", "geracarga", "geracarga"); Statement st = c.createStatement()) {
			st.execute("DROP DATABASE " + BASE);
			st.execute("CREATE DATABASE " + BASE);
		}
		// a carga roda duas vezes: a segunda nao repete linhas, nem as que tem NULL numa tabela sem chave
		for (File script : new File[] { tabelas, cargas, cargas, procedures, views }) {
			// Tables must exist before the loads, and the procedures and views come last because
			// they refer to the tables.
			mariadb(script);
		}
		assertEquals(antes, consulta("SELECT * FROM cliente ORDER BY id") + consulta("SELECT * FROM item_pedido ORDER BY pedido, item")
				+ consulta("SELECT * FROM produto ORDER BY codigo") + consulta("SELECT * FROM observacao ORDER BY texto"));
		// Only clients that have a city appear in this view.
		assertEquals("Ana|Curitiba\nBruno|Recife\n", consulta("SELECT * FROM vw_cliente_cidade ORDER BY nome"));
		assertEquals("P00001\nP00002\n", consulta("SELECT * FROM vw_produto ORDER BY codigo"));
		assertEquals("4\n", consulta("CALL sp_total_itens(1)"));
		// The foreign key has to be restored by the table script itself.
		assertTrue(consulta("SHOW CREATE TABLE item_pedido").contains("FOREIGN KEY (`cliente_id`) REFERENCES `cliente` (`id`)"));
	}

	@Test
	void consoleComPropertiesGeraOsMesmosScripts() throws Exception {
		Path saida = Files.createTempDirectory("properties");
		// Written at the root of the test classpath, where main looks for it when it gets no
		// arguments. It is deleted in the finally block, so it cannot affect later runs that pass
		// arguments.
		File properties = new File(AutoSqlGeraTudoMainAHT.class.getResource("/").toURI().resolve("AutoSqlGeraTudoMainAHT.properties"));
		Files.writeString(properties.toPath(), "servidor=127.0.0.1\nporta=3306\nbanco_de_dados=" + BASE + "\nmssqlserver_ou_mysql=mysql\ncaminho_saida="
				+ saida + "/\nusuario_bd=geracarga\nsenha_bd=geracarga\ncreate_table=true\ngera_carga=true\ncreate_procedure=false\n"
				+ "create_view=false\ncreate_synonym=false\ncreate_trigger=false\n");
		try {
			AutoSqlGeraTudoMainAHT.main(new String[0]);
		} finally {
			properties.delete();
		}
		// The apostrophe is doubled inside the literal, and the empty columns are written as null.
		assertTrue(Files.readString(arquivo(saida, "_Carga", "Carga_cliente").toPath()).contains("INSERT INTO cliente SELECT 2, 'Joana d''Arc', null, null"));
		assertTrue(arquivo(saida, "_CreateTable", "CreateTable_item_pedido").isFile());
		// create_procedure=false means no procedures file is produced at all.
		assertTrue(!arquivo(saida, "_CreateProcedures", "CREATE_TODAS_PROCEDURES").exists());
	}

	@Test
	void cargaEmBlocosNaoPerdeAsUltimasLinhas() throws Exception {
		Path saida = Files.createTempDirectory("blocos");
		// The constructor does the whole generation, writing straight into saida with no server or
		// date subfolders. The argument 2 caps each block, so the three client rows split into
		// blocks of 2 and 1. The count below only reaches 3 if the final partial block is written.
		new br.com.solvefen.andrehtgti2.geracargascripts.geraScripts.GeraCarga("127.0.0.1", BASE, saida.toString(), null,
				"jdbc:mysql://127.0.0.1:3306/" + BASE, "com.mysql.jdbc.Driver", "geracarga", "geracarga", null, 2, 1000,
				br.com.solvefen.andrehtgti2.geracargascripts.banco.Banco.TIPO_BANCO_DE_DADOS.MY_SQL);
		String carga = Files.readString(saida.resolve("Carga_cliente_" + DATA + ".sql"));
		// Counts occurrences by splitting the text on the insert prefix and subtracting one.
		assertEquals(3, carga.split("INSERT INTO cliente").length - 1, carga);
	}

	@Test
	void janelaGeraComTabelasEscolhidasESalvaECarregaConfiguracoes() throws Exception {
		Path saida = Files.createTempDirectory("janela");
		// o arquivo inicial editado a mao, sem o tipo de banco
		Files.writeString(Path.of("EDITE_ME_CaminhosIniciais.properties"), "servidor=127.0.0.1\nporta=3306\n");
		TelaAHT.main(new String[0]);
		// The opening e-mail is the signal that the window has finished starting; the wait lasts
		// up to 30 seconds.
		assertTrue(espera(() -> Arrays.stream(smtp.getReceivedMessages()).anyMatch(m -> {
			try {
				return m.getSubject().startsWith("Abrindo GeraCargaScriptsSqlAHT");
			} catch (Exception e) {
				return false;
			}
		}), 30000));
		TelaAHT.tfServidor.setText("127.0.0.1");
		TelaAHT.tfPorta.setText("3306");
		TelaAHT.tfBancoDeDados.setText(BASE);
		TelaAHT.tfUsuario.setText("geracarga");
		TelaAHT.tfSenha.setText("geracarga");
		TelaAHT.tfCaminhoDestino.setText(saida.toString());
		TelaAHT.tfQtdMaxDeRegistrosPorArray.setText("50000");
		TelaAHT.tfQtdMaxDeInsertPorArray.setText("1000");
		// Turns off tables, procedures and views, so this run produces load scripts only.
		for (java.awt.Checkbox c : new java.awt.Checkbox[] { TelaAHT.chkCreateTable, TelaAHT.chkCreateProcedures, TelaAHT.chkCreateViews }) {
			c.setState(false);
		}
		selecionaMySql();

		// escolhe so a tabela cliente e salva essa escolha
		clica(TelaAHT.bEscolheTabelas);
		// Waits until the table list is loaded with the four tables of the base.
		assertTrue(espera(() -> TelaAHT.arrayDeCheck != null && TelaAHT.arrayDeCheck.length == 4, 20000));
		for (java.awt.Checkbox c : TelaAHT.arrayDeCheck) {
			c.setState(c.getLabel().equals("cliente"));
		}
		// Any earlier selection file is removed, so the content read below comes from this save.
		File ts = new File("so_cliente.ts");
		ts.delete();
		clica(TelaAHT.bSalvarTabelasSelecionadas);
		// Answers the name prompt; the saved file gets the .ts extension and holds one table name
		// per entry.
		respondeDialogo("so_cliente", 10000);
		assertTrue(respondeDialogo(JOptionPane.OK_OPTION, 10000).startsWith("Tabelas Salvas com sucesso"));
		assertEquals("cliente", Files.readString(ts.toPath()).trim());
		// Everything is checked again, so reopening the saved file has to clear the boxes it does
		// not list.
		for (java.awt.Checkbox c : TelaAHT.arrayDeCheck) {
			c.setState(true);
		}
		clica(TelaAHT.bAbrirTabelasSalvas);
		escolheArquivo(ts.getAbsoluteFile(), 10000);
		// The order of the boxes is not fixed, but with only cliente selected at least one of the
		// first two boxes must be cleared.
		assertTrue(espera(() -> !TelaAHT.arrayDeCheck[0].getState() || !TelaAHT.arrayDeCheck[1].getState(), 10000));
		clica(TelaAHT.bOkTabelasSelecionadas);
		assertTrue(espera(() -> TelaAHT.arraySelecionadas != null, 10000));
		assertArrayEquals(new String[] { "cliente" }, TelaAHT.arraySelecionadas);

		clica(TelaAHT.bGerar);
		assertTrue(respondeDialogo(JOptionPane.OK_OPTION, 60000).startsWith("Concluido!"));
		File pasta = saida.resolve("127.0.0.1_GERACARGA_ORIGEM").resolve(DATA + "_Cargas").toFile();
		// Only the chosen table's load file and the combined file appear, listed in sorted order.
		assertEquals(Arrays.asList("Carga_TODAS_AS_CARGA_" + DATA + ".sql", "Carga_cliente_" + DATA + ".sql"),
				Arrays.stream(pasta.list()).sorted().toList());

		// as configuracoes salvas num .cfg voltam ao carrega-lo
		clica(TelaAHT.bSalvar);
		assertTrue(respondeDialogo(JOptionPane.OK_OPTION, 10000).startsWith("Configurações Salvas com Sucesso"));
		// The name is built from the database type, server, port, base and user, followed by a
		// series of flag letters.
		File cfg = new File("MySQL_127.0.0.1_3306_" + BASE + "_geracarga-F-F-F-F-F-T.cfg");
		assertTrue(cfg.isFile());
		// Changing these fields before loading proves that the .cfg restores them.
		TelaAHT.tfBancoDeDados.setText("outra");
		TelaAHT.tfCaminhoDestino.setText("");
		clica(TelaAHT.bCarregarConfigs);
		escolheArquivo(cfg.getAbsoluteFile(), 10000);
		assertTrue(espera(() -> TelaAHT.tfBancoDeDados.getText().equals(BASE) && TelaAHT.tfCaminhoDestino.getText().equals(saida.toString()), 10000),
				TelaAHT.tfBancoDeDados.getText() + " " + TelaAHT.tfCaminhoDestino.getText());
	}

	static void selecionaMySql() throws Exception {
		// The MySQL option is a private static field, reached by reflection; selecting it through
		// its group clears the other option.
		java.lang.reflect.Field f = TelaAHT.class.getDeclaredField("checkboxMySql");
		f.setAccessible(true);
		java.awt.Checkbox mySql = (java.awt.Checkbox) f.get(null);
		mySql.getCheckboxGroup().setSelectedCheckbox(mySql);
	}
}
