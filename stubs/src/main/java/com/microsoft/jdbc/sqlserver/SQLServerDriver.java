package com.microsoft.jdbc.sqlserver;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class }, (proxy, metodo, args) -> {
			if (metodo.getName().equals("prepareStatement") && args.length == 1) {
				PreparedStatement respondido = responde((String) args[0]);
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
	PreparedStatement responde(String sql) {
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

	interface Execucao {
		ResultSet executa(List<String> valores) throws SQLException;
	}

	/**
	 * PreparedStatement de um comando respondido aqui: guarda os parametros (setString,
	 * setObject) e responde execute, executeQuery e close.
	 */
	static PreparedStatement comando(String sql, Execucao execucao) {
		Map<Integer, Object> parametros = new TreeMap<>();
		ResultSet[] resultado = new ResultSet[1];
		return (PreparedStatement) Proxy.newProxyInstance(SQLServerDriver.class.getClassLoader(), new Class<?>[] { PreparedStatement.class },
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
						resultado[0] = execucao.executa(valores);
						return metodo.getName().equals("execute") ? (Object) (resultado[0] != null) : resultado[0];
					case "getResultSet":
						return resultado[0];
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
