package br.com.solvefen.andrehtgti2.geracargascripts.banco;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Banco.java --> Definicao da Classe.
 * 
 * Guarda a conexao JDBC de uma base de dados e o statement, o resultSet e a chamada
 * (CallableStatement) abertos nela.
 */
public class Banco {

	public static enum TIPO_BANCO_DE_DADOS {
		MY_SQL, MS_SQL_SERVER
	};

	protected Connection connection;
	protected Statement statement;
	protected ResultSet resultSet;
	protected CallableStatement cs;

	public Banco() {
	}

	/** Carrega o driver e abre a conexao. */
	public Banco(String servidor, String dataBase, String conectionString, String driverCaminho, String usuario, String senha)
			throws ClassNotFoundException, SQLException {
		Class.forName(driverCaminho);
		connection = DriverManager.getConnection(conectionString, usuario, senha);
	}

	/** Executa o select; o resultado fica em getResultSet(). */
	public void setResultSet(String sql) throws SQLException {
		statement = connection.createStatement();
		resultSet = statement.executeQuery(sql);
	}

	public ResultSet getResultSet() {
		return resultSet;
	}

	/**
	 * Prepara e executa a chamada com os valores dados para os seus '?'; os resultados ficam em
	 * getCs().getResultSet() e getCs().getMoreResults().
	 */
	public void setCs(String sql, Object... valores) throws SQLException {
		cs = connection.prepareCall(sql);
		for (int i = 0; i < valores.length; i++) {
			cs.setObject(i + 1, valores[i]);
		}
		cs.execute();
	}

	public CallableStatement getCs() {
		return cs;
	}

	public void releaseCs() throws SQLException {
		if (cs != null) {
			cs.close();
			cs = null;
		}
	}

	public void releaseResultSet() throws SQLException {
		if (resultSet != null) {
			resultSet.close();
			resultSet = null;
		}
	}

	public void releaseStatement() throws SQLException {
		if (statement != null) {
			statement.close();
			statement = null;
		}
	}

	public void releaseConnection() throws SQLException {
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}
}
