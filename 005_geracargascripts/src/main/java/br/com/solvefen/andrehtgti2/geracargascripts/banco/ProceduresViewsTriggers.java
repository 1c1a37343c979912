package br.com.solvefen.andrehtgti2.geracargascripts.banco;

import java.awt.TextArea;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * ProceduresViewsTriggers.java --> Definicao da Classe.
 * 
 * Busca o texto das procedures, views e triggers de uma base de dados.
 */
public class ProceduresViewsTriggers {

	/**
	 * Todas as procedures, views ou triggers (tipo "PROCEDURE", "VIEW" ou "TRIGGER") da base:
	 * chave = nome, valor = String[] com as linhas do texto, cada uma com o seu fim de linha.
	 * No MySQL a procedure vem inteira sem o DEFINER, e a view so com o corpo (o select); no
	 * SQL Server vem o texto do sp_helptext.
	 */
	public HashMap getTodasProceduresViewsTriggers(String servidor, String dataBase, String conectionString, String driverCaminho,
			String usuario, String senha, TextArea saida, String tipo, Banco.TIPO_BANCO_DE_DADOS tipoBancoDeDados)
			throws ClassNotFoundException, SQLException {
		HashMap todas = new HashMap();
		Banco banco = new Banco(servidor, dataBase, conectionString, driverCaminho, usuario, senha);
		try {
			if (saida != null) {
				saida.append("Lendo " + tipo + "(s) da base " + dataBase + "...\r\n");
			}
			if (tipoBancoDeDados == Banco.TIPO_BANCO_DE_DADOS.MY_SQL) {
				if (tipo.equals("VIEW")) {
					PreparedStatement ps = banco.connection.prepareStatement(
							"SELECT TABLE_NAME, VIEW_DEFINITION FROM INFORMATION_SCHEMA.VIEWS WHERE TABLE_SCHEMA = ? ORDER BY TABLE_NAME");
					ps.setString(1, dataBase);
					ResultSet rs = ps.executeQuery();
					while (rs.next()) {
						todas.put(rs.getString(1), linhas(rs.getString(2)));
					}
				} else {
					PreparedStatement ps = banco.connection.prepareStatement(
							"SELECT ROUTINE_NAME FROM INFORMATION_SCHEMA.ROUTINES WHERE ROUTINE_SCHEMA = ? AND ROUTINE_TYPE = ? ORDER BY ROUTINE_NAME");
					ps.setString(1, dataBase);
					ps.setString(2, tipo);
					ResultSet rs = ps.executeQuery();
					ArrayList nomes = new ArrayList();
					while (rs.next()) {
						nomes.add(rs.getString(1));
					}
					for (Object nome : nomes) {
						banco.setResultSet("SHOW CREATE " + tipo + " `" + ((String) nome).replace("`", "``") + "`");
						ResultSet rsCreate = banco.getResultSet();
						if (rsCreate.next()) {
							// tira o DEFINER: CREATE DEFINER=`root`@`localhost` PROCEDURE ... vira CREATE PROCEDURE ...
							String create = rsCreate.getString(3);
							todas.put(nome, linhas("CREATE " + create.substring(create.indexOf(tipo))));
						}
						banco.releaseResultSet();
					}
				}
			} else {
				PreparedStatement ps = banco.connection.prepareStatement("select name from sysobjects where xtype = ? order by name");
				ps.setString(1, tipo.equals("PROCEDURE") ? "P" : tipo.equals("VIEW") ? "V" : "TR");
				ResultSet rs = ps.executeQuery();
				ArrayList nomes = new ArrayList();
				while (rs.next()) {
					nomes.add(rs.getString(1));
				}
				for (Object nome : nomes) {
					banco.setCs("{call sp_helptext(?)}", nome);
					ResultSet rsTexto = banco.getCs().getResultSet();
					ArrayList texto = new ArrayList();
					while (rsTexto.next()) {
						texto.add(rsTexto.getString(1));
					}
					todas.put(nome, (String[]) texto.toArray(new String[] {}));
					banco.releaseCs();
				}
			}
		} finally {
			banco.releaseResultSet();
			banco.releaseStatement();
			banco.releaseConnection();
		}
		return todas;
	}

	/** O texto em linhas, cada uma terminada por \r\n. */
	private String[] linhas(String texto) {
		String[] linhas = texto.replace("\r\n", "\n").split("\n");
		for (int i = 0; i < linhas.length; i++) {
			linhas[i] = linhas[i] + "\r\n";
		}
		return linhas;
	}

	/**
	 * "TEM_SCHEMA" quando algum objeto do tipo ("PROCEDURE", "VIEW" ou "TRIGGER") pertence a um
	 * schema que nao e o dbo; "NAO_TEM_SCHEMA" quando nenhum; "NENHUM_OBJETO_ENCONTRADO" em caso
	 * de erro. Como o Tabelas.verificaSeTemSchemaMSSQlServer, so para o SQL Server.
	 */
	public String verificaSeTemSchema(String servidor, String dataBase, String conectionString, String driverCaminho, String usuario,
			String senha, String tipo) {
		Banco banco = null;
		try {
			banco = new Banco(servidor, dataBase, conectionString, driverCaminho, usuario, senha);
			PreparedStatement ps = banco.connection.prepareStatement(
					"select so.name from sysobjects so, sys.schemas sc where so.xtype = ? and so.uid = sc.schema_id and sc.name <> 'dbo'");
			ps.setString(1, tipo.equals("PROCEDURE") ? "P" : tipo.equals("VIEW") ? "V" : "TR");
			return ps.executeQuery().next() ? "TEM_SCHEMA" : "NAO_TEM_SCHEMA";
		} catch (Exception e) {
			e.printStackTrace();
			return "NENHUM_OBJETO_ENCONTRADO";
		} finally {
			try {
				if (banco != null) {
					banco.releaseConnection();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
