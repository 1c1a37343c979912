/*
 * Runs the console script generator against two small databases and checks the SQL files it
 * writes. Setup runs once for the class. It creates each base as an H2 file in MSSQLServer mode in
 * a temporary folder, fills it through the SQL Server JDBC URL, and calls the generator's main
 * once per base. The tests only read the output back through le and search its text, so all of
 * them depend on that single setup run and on the shared saida folder.
 */
package br.com.solvefen.andrehtgti2.geracargascripts;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import br.com.solvefen.andrehtgti2.geracargascripts.console.main.AutoSqlGeraTudoMainAHT;

/** GeraCargaScripts pelo console, com a escolha MS SQL Server, sobre o stand-in do SQL Server. */
class GeraCargaScriptsSqlServerTest {

	/**
	 * Day stamp in the form the generator puts in folder and file names. It is taken once, at
	 * class load, so le only finds files that were generated on that same day.
	 */
	static final String DATA = new SimpleDateFormat("yyyy_MM_dd").format(new Date());
	static Path saida;

	@BeforeAll
	static void criaBasesEGera() throws Exception {
		File dados = Files.createTempDirectory("sqlserver-standin").toFile();
		// Gives each run a fresh, empty data folder. criaBase puts the H2 files in this same
		// folder, and the property is set before the driver is loaded.
		System.setProperty("sqlserver.standin.dados", dados.getPath());
		saida = Files.createTempDirectory("scripts");
		Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
		// LOJA holds one case per assertion: an IDENTITY key with defaults, a composite key with a
		// foreign key, a key made of a bit column, a keyless table with a default, a doubled
		// quote, a view, a synonym, and procedure and trigger bodies with CRLF breaks.
		criaBase(dados, "LOJA", "CREATE TABLE CLIENTE (ID INT IDENTITY(1,1) NOT NULL, NOME VARCHAR(60) NOT NULL, "
				+ "CIDADE VARCHAR(40) DEFAULT 'Curitiba', LIMITE NUMERIC(10,2) NULL, CONSTRAINT PK_CLIENTE PRIMARY KEY (ID))",
				"CREATE TABLE ITEM_PEDIDO (PEDIDO INT NOT NULL, ITEM INT NOT NULL, CLIENTE_ID INT NOT NULL, QTD INT DEFAULT 1, "
						+ "CONSTRAINT PK_ITEM PRIMARY KEY (PEDIDO, ITEM), CONSTRAINT FK_ITEM_CLIENTE FOREIGN KEY (CLIENTE_ID) REFERENCES CLIENTE (ID))",
				"INSERT INTO CLIENTE (NOME, CIDADE, LIMITE) VALUES ('Ana', 'Curitiba', 1500.50), ('Joana d''Arc', NULL, NULL)",
				"INSERT INTO ITEM_PEDIDO VALUES (1, 1, 1, 3), (1, 2, 2, 1)",
				"CREATE TABLE FLAG (ATIVO BIT NOT NULL, CODIGO INT NOT NULL, VISIVEL BIT NULL, CONSTRAINT PK_FLAG PRIMARY KEY (ATIVO, CODIGO))",
				"INSERT INTO FLAG VALUES (1, 1, 0), (0, 2, NULL)", "CREATE TABLE NOTA (TEXTO VARCHAR(40) DEFAULT 'sem texto', NUMERO INT NULL)",
				"INSERT INTO NOTA VALUES ('sem numero', NULL)",
				"CREATE VIEW VW_CLIENTE AS SELECT NOME, CIDADE FROM CLIENTE WHERE CIDADE IS NOT NULL", "CREATE SYNONYM SN_CLIENTE FOR dbo.CLIENTE",
				"CREATE PROCEDURE SP_TOTAL @PEDIDO INT AS\r\nBEGIN\r\n  SELECT SUM(QTD) FROM ITEM_PEDIDO WHERE PEDIDO = @PEDIDO\r\nEND\r\n",
				"CREATE TRIGGER TR_CLIENTE ON CLIENTE AFTER INSERT AS\r\nBEGIN\r\n  SET NOCOUNT ON\r\nEND\r\n");
		// tabelas de outro schema, usadas pelo synonym do mesmo nome
		criaBase(dados, "LOJA_VENDAS", "CREATE SCHEMA VENDAS", "CREATE TABLE VENDAS.METAS_ANUAIS (ANO INT NOT NULL PRIMARY KEY, VALOR NUMERIC(12,2))",
				"INSERT INTO VENDAS.METAS_ANUAIS VALUES (2026, 1000.00)", "CREATE SYNONYM METAS_ANUAIS FOR VENDAS.METAS_ANUAIS");
		// cada base numa pasta: triggers e synonyms vao para <pasta>/LOCALHOST, sem o nome da base
		for (String base : new String[] { "LOJA", "LOJA_VENDAS" }) {
			// Each base writes into saida/<base>/, which keeps the two outputs apart and lets the
			// tests tell which base a file came from.
			AutoSqlGeraTudoMainAHT.main(new String[] { "localhost", "1433", base, "mssqlserver", saida + "/" + base + "/", "sa", "senha", "true", "true",
					"true", "true", "true", "true" });
		}
	}

	static void criaBase(File dados, String base, String... comandos) throws Exception {
		// Connecting once creates the empty H2 file for the base. The commands then run one by one
		// on a single connection, and the first failing command throws and aborts the whole class
		// setup.
		DriverManager.getConnection("jdbc:h2:file:" + new File(dados, base).getAbsolutePath() + ";MODE=MSSQLServer", "sa", "").close();
		try (Connection c = DriverManager.getConnection("jdbc:microsoft:sqlserver://localhost:1433;DatabaseName=" + base, "sa", "senha")) {
			for (String comando : comandos) {
				c.prepareStatement(comando).execute();
			}
		}
	}

	static String le(String pasta, String nome) throws Exception {
		// Resolves to saida/pasta/nome_DATA.sql. For example, le("X/" + DATA + "_Carga",
		// "Carga_T") reads saida/X/<DATA>_Carga/Carga_T_<DATA>.sql.
		return Files.readString(saida.resolve(pasta).resolve(DATA + "_" + nome + "_" + DATA + ".sql").getParent()
				.resolve(nome + "_" + DATA + ".sql"));
	}

	@Test
	void tabelasCargasProceduresEViewsComChavesIdentityEDefaults() throws Exception {
		String tabelas = le("LOJA/LOCALHOST_LOJA/" + DATA + "_CreateTable", "CREATE_TODAS_TABLES");
		// Spacing is checked exactly: there are two spaces before NULL when a DEFAULT follows, and
		// one otherwise.
		assertTrue(tabelas.contains("CREATE TABLE dbo.CLIENTE (") && tabelas.contains("ID int NOT NULL IDENTITY (1, 1)")
				&& tabelas.contains("CIDADE varchar (40)  NULL DEFAULT 'Curitiba'") && tabelas.contains("LIMITE numeric (10, 2) NULL"), tabelas);
		// The key was created as PK_ITEM but comes back named after its table, PK_ITEM_PEDIDO,
		// with CRLF breaks around the column list.
		assertTrue(tabelas.contains("CONSTRAINT PK_ITEM_PEDIDO PRIMARY KEY CLUSTERED\r\n(\r\nPEDIDO, ITEM\r\n)"), tabelas);
		assertTrue(tabelas.contains("FK_ITEM_CLIENTE") && tabelas.contains("REFERENCES CLIENTE (ID)"), tabelas);
		// uma tabela sem chave, so com um default, nao ganha chave nem foreign key
		assertTrue(tabelas.contains("CREATE TABLE dbo.NOTA (") && !tabelas.contains("DEFAULT on column"), tabelas);
		String cargas = le("LOJA/LOCALHOST_LOJA/" + DATA + "_Carga", "Carga_TODAS_AS_CARGA");
		// The IDENTITY value 2 of CLIENTE is written explicitly, the inner quote stays doubled,
		// and SQL NULL comes out as lowercase null.
		assertTrue(cargas.contains("INSERT INTO CLIENTE VALUES (2, 'Joana d''Arc', null, null)") && cargas.contains("INSERT INTO ITEM_PEDIDO VALUES (1, 2, 2, 1)"),
				cargas);
		// bit na chave e fora dela, bit NULL, e NULL comparado numa tabela sem chave
		assertTrue(cargas.contains("if not exists (SELECT * FROM FLAG WHERE ATIVO = 1 AND CODIGO = 1 )") && cargas.contains("INSERT INTO FLAG VALUES (0, 2, null);")
				&& cargas.contains("if not exists (SELECT * FROM NOTA WHERE TEXTO = 'sem numero' AND NUMERO IS NULL )"), cargas);
		String procedures = le("LOJA/LOCALHOST_LOJA/" + DATA + "_CreateProcedures", "CREATE_TODAS_PROCEDURES");
		assertTrue(procedures.contains("drop procedure dbo.SP_TOTAL") && procedures.contains("SELECT SUM(QTD) FROM ITEM_PEDIDO WHERE PEDIDO = @PEDIDO"), procedures);
		String views = le("LOJA/LOCALHOST_LOJA/" + DATA + "_CreateViews", "CREATE_TODAS_VIEWS");
		assertTrue(views.contains("drop view dbo.VW_CLIENTE") && views.contains("CREATE VIEW VW_CLIENTE AS SELECT NOME, CIDADE FROM CLIENTE"), views);
	}

	@Test
	void triggersESynonyms() throws Exception {
		String triggers = le("LOJA/LOCALHOST/" + DATA + "_CreateTrigger", "CREATE_TODAS_TRIGGERS");
		assertTrue(triggers.contains("drop trigger dbo.TR_CLIENTE") && triggers.contains("CREATE TRIGGER TR_CLIENTE ON CLIENTE AFTER INSERT AS"), triggers);
		String synonyms = le("LOJA_VENDAS/LOCALHOST/" + DATA + "_CreateSynonym", "CREATE_TODOS_SYNONYMS");
		assertTrue(synonyms.contains("CREATE SYNONYM METAS_ANUAIS FOR VENDAS.METAS_ANUAIS"), synonyms);
		// The table behind the synonym, in schema VENDAS, is loaded under its bare name
		// METAS_ANUAIS.
		String cargaMeta = le("LOJA_VENDAS/LOCALHOST_LOJA_VENDAS/" + DATA + "_Carga", "Carga_METAS_ANUAIS");
		assertTrue(cargaMeta.contains("INSERT INTO METAS_ANUAIS VALUES (2026, 1000.00)"), cargaMeta);
	}
}
