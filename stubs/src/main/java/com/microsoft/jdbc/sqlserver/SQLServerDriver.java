package com.microsoft.jdbc.sqlserver;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;

/**
 * STAND-IN for Microsoft SQL Server and its old JDBC driver (not served, and no SQL Server runs
 * here): a JDBC driver of the class name the programs load, for URLs
 * jdbc:microsoft:sqlserver://host:port;DatabaseName=db, that does the work on H2. Each database is
 * an H2 file db.mv.db in the stand-in's data folder, the system property sqlserver.standin.dados
 * (default: the folder sqlserver-standin in the user's home); host, port, user and password are
 * not checked. The SQL Server statements the programs send are answered here:
 * SELECT NAME FROM sys.databases (the databases of the folder), BACKUP DATABASE [db] TO
 * DISK='path' (a backup file: the database's logical files as comments, then its H2 script, from
 * which it is rebuilt), RESTORE FILELISTONLY FROM DISK (LogicalName and Type of each logical file
 * of the backup), SELECT SERVERPROPERTY('InstanceDefaultDataPath') (the data folder) and
 * RESTORE DATABASE db FROM DISK=... WITH REPLACE [, MOVE ... TO ...] (the database rebuilt from
 * the file under the name given; the files always stay in the data folder). Names and paths
 * come as literals or as bound parameters. Any other statement goes to H2, in its MSSQLServer
 * mode. A backslash in a path is a folder separator, as on the Windows of a real SQL Server.
 */
public class SQLServerDriver implements Driver {

	static final String PREFIXO = "jdbc:microsoft:sqlserver:";
	static final Pattern DATABASE_NAME = Pattern.compile("(?i);\\s*DatabaseName\\s*=\\s*([^;]+)");
	static final Pattern SYS_DATABASES = Pattern.compile("(?is)\\s*SELECT\\s+NAME\\s+FROM\\s+sys\\.databases\\b.*");
	static final Pattern BACKUP = Pattern.compile("(?is)\\s*BACKUP\\s+DATABASE\\s.*");
	static final Pattern FILELISTONLY = Pattern.compile("(?is)\\s*RESTORE\\s+FILELISTONLY\\s.*");
	static final Pattern RESTORE = Pattern.compile("(?is)\\s*RESTORE\\s+DATABASE\\s.*");
	static final Pattern DEFAULT_DATA_PATH = Pattern.compile("(?is)\\s*SELECT\\s+SERVERPROPERTY\\s*\\(\\s*'InstanceDefaultDataPath'\\s*\\)\\s*");
	static final Pattern CREATE_OBJETO = Pattern.compile("(?is)\\s*CREATE\\s+(PROCEDURE|PROC|TRIGGER|VIEW|SYNONYM)\\s+([\\w.\\[\\]]+)\\s+(?:FOR\\s+([\\w.\\[\\]]+))?.*");
	static final Pattern SP_HELP = Pattern.compile("(?is)\\s*(?:EXEC\\s+)?sp_help\\s+'((?:[^']|'')*)'\\s*");
	static final Pattern SP_HELPTEXT = Pattern.compile("(?is)\\s*\\{\\s*call\\s+sp_helptext\\s*\\(\\s*\\?\\s*\\)\\s*\\}\\s*");
	/**
	 * The SQL Server catalog over H2's: sysobjects (user tables from H2, procedures, views and
	 * triggers from STANDIN_OBJETOS), sys.schemas (PUBLIC is dbo) and sys.synonyms.
	 */
	static final String[] CATALOGO = {
			"CREATE TABLE IF NOT EXISTS PUBLIC.STANDIN_OBJETOS (NOME VARCHAR(128), XTYPE VARCHAR(2), ESQUEMA VARCHAR(128), TEXTO CLOB, BASE VARCHAR(256))",
			"CREATE SCHEMA IF NOT EXISTS SYS",
			"CREATE OR REPLACE VIEW SYS.SCHEMAS AS SELECT CASE WHEN SCHEMA_NAME = 'PUBLIC' THEN 'dbo' ELSE SCHEMA_NAME END AS NAME, "
					+ "CASE WHEN SCHEMA_NAME = 'PUBLIC' THEN 1 ELSE MOD(ORA_HASH(SCHEMA_NAME), 100000) + 2 END AS SCHEMA_ID "
					+ "FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME NOT IN ('INFORMATION_SCHEMA', 'SYS')",
			"CREATE OR REPLACE VIEW PUBLIC.SYSOBJECTS AS SELECT TABLE_NAME AS NAME, 'u' AS XTYPE, 'U' AS TYPE, "
					+ "CASE WHEN TABLE_SCHEMA = 'PUBLIC' THEN 1 ELSE MOD(ORA_HASH(TABLE_SCHEMA), 100000) + 2 END AS UID, "
					+ "MOD(ORA_HASH(TABLE_SCHEMA || '.' || TABLE_NAME), 1000000000) AS ID FROM INFORMATION_SCHEMA.TABLES "
					+ "WHERE TABLE_TYPE = 'BASE TABLE' AND TABLE_SCHEMA NOT IN ('INFORMATION_SCHEMA', 'SYS') AND TABLE_NAME <> 'STANDIN_OBJETOS' "
					+ "UNION ALL SELECT NOME, XTYPE, XTYPE, CASE WHEN ESQUEMA = 'PUBLIC' THEN 1 ELSE MOD(ORA_HASH(ESQUEMA), 100000) + 2 END, "
					+ "MOD(ORA_HASH(ESQUEMA || '.' || NOME), 1000000000) FROM PUBLIC.STANDIN_OBJETOS WHERE XTYPE <> 'SN'",
			"CREATE OR REPLACE VIEW SYS.SYNONYMS AS SELECT NOME AS NAME, BASE AS BASE_OBJECT_NAME, 1 AS SCHEMA_ID FROM PUBLIC.STANDIN_OBJETOS WHERE XTYPE = 'SN'" };
	/** Os valores de um comando, na ordem: '?', 'texto' ou [nome]. */
	static final Pattern VALOR = Pattern.compile("\\?|'((?:[^']|'')*)'|\\[((?:[^\\]]|\\]\\])+)\\]");

	static {
		try {
			DriverManager.registerDriver(new SQLServerDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	static File pastaDados() {
		File pasta = new File(System.getProperty("sqlserver.standin.dados", System.getProperty("user.home") + "/sqlserver-standin"));
		pasta.mkdirs();
		return pasta;
	}

	/** Conexao H2 da base de dados; cria a base quando criaSeNaoExistir. */
	static Connection abreBase(String base, boolean criaSeNaoExistir) throws SQLException {
		File arquivo = new File(pastaDados(), base + ".mv.db");
		if (!criaSeNaoExistir && !arquivo.exists()) {
			throw new SQLException("Database '" + base + "' does not exist.");
		}
		return DriverManager.getConnection("jdbc:h2:file:" + new File(pastaDados(), base).getAbsolutePath() + ";MODE=MSSQLServer", "sa", "");
	}

	static String caminhoDoServidor(String caminho) {
		return File.separatorChar == '/' ? caminho.replace('\\', '/') : caminho;
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Matcher m = DATABASE_NAME.matcher(url);
		String base = m.find() ? m.group(1).trim() : "master";
		Connection h2 = abreBase(base, base.equalsIgnoreCase("master"));
		try (Statement st = h2.createStatement()) {
			for (String ddl : CATALOGO) {
				st.execute(ddl);
			}
		}
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class }, (proxy, metodo, args) -> {
			if ((metodo.getName().equals("prepareStatement") || metodo.getName().equals("prepareCall")) && args.length == 1) {
				PreparedStatement respondido = responde(h2, (String) args[0]);
				if (respondido != null) {
					return respondido;
				}
			}
			try {
				return metodo.invoke(h2, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		});
	}

	/** Comando do SQL Server respondido aqui, ou null quando vai para o H2. */
	PreparedStatement responde(Connection h2, String sql) throws SQLException {
		if (SYS_DATABASES.matcher(sql).matches()) {
			return comando(sql, valores -> {
				SimpleResultSet rs = new SimpleResultSet();
				rs.addColumn("NAME", Types.VARCHAR, 128, 0);
				String[] arquivos = pastaDados().list((pasta, nome) -> nome.endsWith(".mv.db"));
				Arrays.sort(arquivos, String.CASE_INSENSITIVE_ORDER);
				for (String arquivo : arquivos) {
					rs.addRow(arquivo.substring(0, arquivo.length() - ".mv.db".length()));
				}
				return rs;
			});
		}
		if (BACKUP.matcher(sql).matches()) {
			return comando(sql, valores -> {
				fazBackup(valores.get(0), new File(caminhoDoServidor(valores.get(1))));
				return null;
			});
		}
		if (FILELISTONLY.matcher(sql).matches()) {
			return comando(sql, valores -> {
				SimpleResultSet rs = new SimpleResultSet();
				rs.addColumn("LogicalName", Types.VARCHAR, 128, 0);
				rs.addColumn("Type", Types.CHAR, 1, 0);
				for (String linha : leBackup(valores.get(0))) {
					if (linha.startsWith("-- LogicalName=")) {
						rs.addRow((Object[]) linha.substring("-- LogicalName=".length()).split("\\|"));
					}
				}
				return rs;
			});
		}
		if (DEFAULT_DATA_PATH.matcher(sql).matches()) {
			return comando(sql, valores -> {
				SimpleResultSet rs = new SimpleResultSet();
				rs.addColumn("", Types.VARCHAR, 260, 0);
				rs.addRow(pastaDados().getAbsolutePath() + File.separator);
				return rs;
			});
		}
		Matcher create = CREATE_OBJETO.matcher(sql);
		if (create.matches()) {
			return comando(sql, valores -> {
				guardaObjeto(h2, create.group(1).toUpperCase(), create.group(2).replace("[", "").replace("]", ""), create.group(3), sql);
				return null;
			});
		}
		if (SP_HELP.matcher(sql).matches()) {
			return comando(sql, valores -> spHelp(h2, valores.get(0)));
		}
		if (SP_HELPTEXT.matcher(sql).matches()) {
			return comando(sql, valores -> textoDoObjeto(h2, valores.get(0)));
		}
		if (RESTORE.matcher(sql).matches()) {
			return comando(sql, valores -> {
				restaura(valores.get(0), new File(caminhoDoServidor(valores.get(1))));
				return null;
			});
		}
		return null;
	}

	static List<String> leBackup(String caminho) throws SQLException {
		try {
			return Files.readAllLines(new File(caminhoDoServidor(caminho)).toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new SQLException("Cannot open backup device '" + caminho + "'. " + e.getMessage(), e);
		}
	}

	static void fazBackup(String base, File destino) throws SQLException {
		try (Connection h2 = abreBase(base, false); Statement st = h2.createStatement(); ResultSet script = st.executeQuery("SCRIPT");
				PrintWriter saida = new PrintWriter(destino, StandardCharsets.UTF_8)) {
			saida.println("-- SQL Server stand-in backup of database [" + base + "]");
			saida.println("-- LogicalName=" + base + "|D");
			saida.println("-- LogicalName=" + base + "_log|L");
			while (script.next()) {
				saida.println(script.getString(1));
			}
		} catch (IOException e) {
			throw new SQLException("Cannot open backup device '" + destino + "'. " + e.getMessage(), e);
		}
	}

	/** Apaga a base, se existir, e a reconstroi pelo script do arquivo de backup. */
	static void restaura(String base, File backup) throws SQLException {
		if (!leBackup(backup.getPath()).get(0).startsWith("-- SQL Server stand-in backup")) {
			throw new SQLException("The media family on device '" + backup + "' is incorrectly formed.");
		}
		for (String sufixo : new String[] { ".mv.db", ".trace.db" }) {
			new File(pastaDados(), base + sufixo).delete();
		}
		try (Connection h2 = abreBase(base, true); Statement st = h2.createStatement()) {
			st.execute("RUNSCRIPT FROM '" + backup.getAbsolutePath().replace("'", "''") + "'");
		}
	}

	/**
	 * Guarda o texto do objeto como o stand-in o recebeu; views tambem sao criadas no H2, e um
	 * synonym vira uma view do H2 sobre o seu objeto base.
	 */
	static void guardaObjeto(Connection h2, String tipo, String nomeCompleto, String base, String texto) throws SQLException {
		String[] partes = nomeCompleto.split("\\.");
		String nome = partes[partes.length - 1];
		String esquema = partes.length > 1 && !partes[0].equalsIgnoreCase("dbo") ? partes[0] : "PUBLIC";
		String xtype = tipo.startsWith("PROC") ? "P" : tipo.equals("TRIGGER") ? "TR" : tipo.equals("VIEW") ? "V" : "SN";
		try (Statement st = h2.createStatement()) {
			if (xtype.equals("V")) {
				st.execute(texto.replaceFirst("(?i)\\bdbo\\.", ""));
			} else if (xtype.equals("SN")) {
				st.execute("CREATE VIEW " + nome + " AS SELECT * FROM " + base.replace("[", "").replace("]", "").replaceFirst("(?i)^dbo\\.", ""));
			}
		}
		try (PreparedStatement ps = h2.prepareStatement("INSERT INTO PUBLIC.STANDIN_OBJETOS VALUES (?, ?, ?, ?, ?)")) {
			ps.setString(1, nome);
			ps.setString(2, xtype);
			ps.setString(3, esquema.toUpperCase());
			ps.setString(4, texto);
			ps.setString(5, base == null ? null : base.replace("[", "").replace("]", ""));
			ps.executeUpdate();
		}
	}

	/** sp_helptext: o texto guardado, uma linha por registro, cada uma com o seu fim de linha. */
	static ResultSet textoDoObjeto(Connection h2, String nome) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("Text", Types.VARCHAR, 4000, 0);
		try (PreparedStatement ps = h2.prepareStatement("SELECT TEXTO FROM PUBLIC.STANDIN_OBJETOS WHERE UPPER(NOME) = UPPER(?)")) {
			ps.setString(1, nome);
			ResultSet texto = ps.executeQuery();
			if (!texto.next()) {
				throw new SQLException("The object '" + nome + "' does not exist in database.");
			}
			for (String linha : texto.getString(1).split("(?<=\\n)")) {
				rs.addRow(linha);
			}
		}
		return rs;
	}

	/**
	 * sp_help de uma tabela: os sete conjuntos de resultados do SQL Server, na ordem (nome,
	 * colunas, identity, RowGuidCol, filegroup, indices, constraints), com os tipos do SQL Server.
	 */
	static ResultSet[] spHelp(Connection h2, String tabela) throws SQLException {
		String[] partes = tabela.split("\\.");
		String nome = partes[partes.length - 1];
		SimpleResultSet objeto = conjunto("Name", "Owner", "Type", "Created_datetime");
		SimpleResultSet colunas = conjunto("Column_name", "Type", "Computed", "Length", "Prec", "Scale", "Nullable", "TrimTrailingBlanks",
				"FixedLenNullInSource", "Collation");
		SimpleResultSet identity = conjunto("Identity", "Seed", "Increment", "Not For Replication");
		SimpleResultSet constraints = conjunto("constraint_type", "constraint_name", "delete_action", "update_action", "status_enabled",
				"status_for_replication", "constraint_keys");
		String esquema = null;
		boolean temIdentity = false;
		try (PreparedStatement ps = h2.prepareStatement("SELECT TABLE_SCHEMA, COLUMN_NAME, DATA_TYPE, CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION, "
				+ "NUMERIC_SCALE, IS_NULLABLE, IS_IDENTITY, IDENTITY_START, IDENTITY_INCREMENT, COLUMN_DEFAULT FROM INFORMATION_SCHEMA.COLUMNS "
				+ "C WHERE UPPER(TABLE_NAME) = UPPER(?) AND EXISTS (SELECT 1 FROM INFORMATION_SCHEMA.TABLES T WHERE T.TABLE_TYPE = 'BASE TABLE' "
				+ "AND T.TABLE_SCHEMA = C.TABLE_SCHEMA AND T.TABLE_NAME = C.TABLE_NAME) ORDER BY ORDINAL_POSITION")) {
			ps.setString(1, nome);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				esquema = rs.getString(1);
				String tipo = tipoSqlServer(rs.getString(3));
				boolean numerico = tipo.equals("numeric");
				colunas.addRow(rs.getString(2), tipo, "no", tipo.endsWith("char") ? rs.getInt(4) : numerico ? 9 : tipo.equals("int") ? 4 : 8,
						numerico ? rs.getString(5) : tipo.equals("int") ? "10" : "     ", numerico ? rs.getString(6) : tipo.equals("int") ? "0" : "     ",
						rs.getString(7).equalsIgnoreCase("YES") ? "yes" : "no", "no", "no", null);
				if (rs.getString(8).equalsIgnoreCase("YES")) {
					temIdentity = true;
					identity.addRow(rs.getString(2), rs.getString(9), rs.getString(10), 0);
				}
				if (rs.getString(11) != null) {
					constraints.addRow("DEFAULT on column " + rs.getString(2), "DF_" + nome + "_" + rs.getString(2), "(n/a)", "(n/a)", "(n/a)",
							"(n/a)", "(" + rs.getString(11) + ")");
				}
			}
		}
		if (esquema == null) {
			throw new SQLException("The object '" + tabela + "' does not exist in database.");
		}
		objeto.addRow(nome, esquema.equals("PUBLIC") ? "dbo" : esquema, "user table", null);
		if (!temIdentity) {
			identity.addRow("No identity column defined.", null, null, null);
		}
		try (PreparedStatement ps = h2.prepareStatement("SELECT TC.CONSTRAINT_TYPE, TC.CONSTRAINT_NAME, "
				+ "(SELECT LISTAGG(K.COLUMN_NAME, ', ') WITHIN GROUP (ORDER BY K.ORDINAL_POSITION) FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE K "
				+ "WHERE K.CONSTRAINT_SCHEMA = TC.CONSTRAINT_SCHEMA AND K.CONSTRAINT_NAME = TC.CONSTRAINT_NAME), "
				+ "(SELECT MAX(U.TABLE_NAME) || ' (' || LISTAGG(U.COLUMN_NAME, ', ') WITHIN GROUP (ORDER BY U.ORDINAL_POSITION) || ')' "
				+ "FROM INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS R JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE U "
				+ "ON U.CONSTRAINT_SCHEMA = R.UNIQUE_CONSTRAINT_SCHEMA AND U.CONSTRAINT_NAME = R.UNIQUE_CONSTRAINT_NAME "
				+ "WHERE R.CONSTRAINT_SCHEMA = TC.CONSTRAINT_SCHEMA AND R.CONSTRAINT_NAME = TC.CONSTRAINT_NAME) "
				+ "FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS TC WHERE TC.TABLE_SCHEMA = ? AND UPPER(TC.TABLE_NAME) = UPPER(?) "
				+ "AND TC.CONSTRAINT_TYPE IN ('PRIMARY KEY', 'FOREIGN KEY') ORDER BY TC.CONSTRAINT_TYPE DESC")) {
			ps.setString(1, esquema);
			ps.setString(2, nome);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				if (rs.getString(1).equals("PRIMARY KEY")) {
					constraints.addRow("PRIMARY KEY (clustered)", rs.getString(2), "(n/a)", "(n/a)", "(n/a)", "(n/a)", rs.getString(3));
				} else {
					constraints.addRow("FOREIGN KEY", rs.getString(2), "No Action", "No Action", "Enabled", "Is_For_Replication", rs.getString(3));
					constraints.addRow(" ", " ", " ", " ", " ", " ", "REFERENCES " + rs.getString(4));
				}
			}
		}
		return new ResultSet[] { objeto, colunas, identity, conjunto("RowGuidCol"), conjunto("Data_located_on_filegroup"),
				conjunto("index_name", "index_description", "index_keys"), constraints };
	}

	static SimpleResultSet conjunto(String... colunas) {
		SimpleResultSet rs = new SimpleResultSet();
		for (String coluna : colunas) {
			rs.addColumn(coluna, Types.VARCHAR, 4000, 0);
		}
		return rs;
	}

	/** O tipo do SQL Server de um tipo do H2. */
	static String tipoSqlServer(String tipoH2) {
		switch (tipoH2) {
		case "INTEGER":
			return "int";
		case "CHARACTER VARYING":
		case "VARCHAR_IGNORECASE":
			return "varchar";
		case "CHARACTER":
			return "char";
		case "NUMERIC":
		case "DECIMAL":
			return "numeric";
		case "TIMESTAMP":
			return "datetime";
		case "BOOLEAN":
			return "bit";
		case "DOUBLE PRECISION":
			return "float";
		default:
			return tipoH2.toLowerCase();
		}
	}

	interface Execucao {
		Object executa(List<String> valores) throws SQLException;
	}

	/**
	 * PreparedStatement de um comando respondido aqui: guarda os parametros (setString,
	 * setObject) e responde execute, executeQuery e close.
	 */
	static PreparedStatement comando(String sql, Execucao execucao) {
		Map<Integer, Object> parametros = new TreeMap<>();
		List<ResultSet> resultados = new ArrayList<>();
		return (PreparedStatement) Proxy.newProxyInstance(SQLServerDriver.class.getClassLoader(), new Class<?>[] { CallableStatement.class },
				(proxy, metodo, args) -> {
					switch (metodo.getName()) {
					case "setString":
					case "setObject":
						parametros.put((Integer) args[0], args[1]);
						return null;
					case "execute":
					case "executeQuery":
						List<String> valores = new ArrayList<>();
						Matcher m = VALOR.matcher(sql);
						for (int i = 1; m.find();) {
							valores.add(m.group().equals("?") ? String.valueOf(parametros.get(i++))
									: m.group(1) != null ? m.group(1).replace("''", "'") : m.group(2).replace("]]", "]"));
						}
						Object resultado = execucao.executa(valores);
						resultados.clear();
						if (resultado instanceof ResultSet) {
							resultados.add((ResultSet) resultado);
						} else if (resultado != null) {
							resultados.addAll(Arrays.asList((ResultSet[]) resultado));
						}
						return metodo.getName().equals("execute") ? (Object) !resultados.isEmpty() : resultados.isEmpty() ? null : resultados.get(0);
					case "getResultSet":
						return resultados.isEmpty() ? null : resultados.get(0);
					case "getMoreResults":
						if (!resultados.isEmpty()) {
							resultados.remove(0);
						}
						return !resultados.isEmpty();
					case "getUpdateCount":
						return -1;
					case "close":
						return null;
					default:
						throw new SQLException("Not supported by the SQL Server stand-in: " + metodo.getName());
					}
				});
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIXO);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() {
		return Logger.getLogger(getClass().getName());
	}
}
