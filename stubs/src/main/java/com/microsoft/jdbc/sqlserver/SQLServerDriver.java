package com.microsoft.jdbc.sqlserver;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.Properties;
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
 * SELECT NAME FROM sys.databases (the databases of the folder) and BACKUP DATABASE [db] TO
 * DISK='path' (a backup file: the database's logical files as comments, then its H2 script, from
 * which it is rebuilt). Any other statement goes to H2, in its MSSQLServer mode. A backslash in a
 * path is a folder separator, as on the Windows of a real SQL Server.
 */
public class SQLServerDriver implements Driver {

	static final String PREFIXO = "jdbc:microsoft:sqlserver:";
	static final Pattern DATABASE_NAME = Pattern.compile("(?i);\\s*DatabaseName\\s*=\\s*([^;]+)");
	static final Pattern SYS_DATABASES = Pattern.compile("(?is)\\s*SELECT\\s+NAME\\s+FROM\\s+sys\\.databases\\b.*");
	static final Pattern BACKUP = Pattern.compile("(?is)\\s*BACKUP\\s+DATABASE\\s+\\[((?:[^\\]]|\\]\\])+)\\]\\s+TO\\s+DISK\\s*=\\s*'((?:[^']|'')*)'\\s*");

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
			return comando(() -> {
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
		Matcher backup = BACKUP.matcher(sql);
		if (backup.matches()) {
			String base = backup.group(1).replace("]]", "]");
			File destino = new File(caminhoDoServidor(backup.group(2).replace("''", "'")));
			return comando(() -> {
				fazBackup(base, destino);
				return null;
			});
		}
		return null;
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

	interface Execucao {
		ResultSet executa() throws SQLException;
	}

	/** PreparedStatement de um comando respondido aqui: execute, executeQuery e close. */
	static PreparedStatement comando(Execucao execucao) {
		ResultSet[] resultado = new ResultSet[1];
		return (PreparedStatement) Proxy.newProxyInstance(SQLServerDriver.class.getClassLoader(), new Class<?>[] { PreparedStatement.class },
				(proxy, metodo, args) -> {
					switch (metodo.getName()) {
					case "execute":
						resultado[0] = execucao.executa();
						return resultado[0] != null;
					case "executeQuery":
						resultado[0] = execucao.executa();
						return resultado[0];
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
