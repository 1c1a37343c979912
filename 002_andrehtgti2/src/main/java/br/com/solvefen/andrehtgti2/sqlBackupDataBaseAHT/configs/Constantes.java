/*
 * Holds the constants shared across the application: grid position and cell sizes, the line
 * ending, the default settings file name, the SQL comment marker, the key and nullable labels, and
 * the JDBC driver class names.
 */
package br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.configs;

import br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.view.SQLBackupDataBaseAHT;

public interface Constantes {
	public static final int LINHA_ZERO_RELATIVA = 7;
	public static final int COLUNA_ZERO_RELATIVA = 1;
	public static final int LARGURA_DA_COLUNA_DA_GRID = 250;
	public static final int ALTURA_DA_COLUNA_DA_GRID = 18;
	/**
	 * The same CRLF that ordenaStringAreaRetornaEntrada appends after each line.
	 */
	public static final String FINAL_DE_LINHA = "\r\n"; //LINE BREAK!!!!!!
	/**
	 * The extension is read from the view's static field when this interface is initialized.
	 */
	public static final String NOME_DO_ARQUIVO_DE_CONFIGURACOES_INICIAIS = "ConfiguracoesIniciais." + SQLBackupDataBaseAHT.extensaoDoArquivoSaveConfig;
	public static final String COMENTA_LINHA_SQL = "--";
	
	public static final String PK_SIM = "PK SIM";
	public static final String PK_NAO = "pk nao";
	public static final String NULLABLE_SIM = "nullable SIM";
	public static final String NULLABLE_NAO = "nullable nao";
	/**
	 * abreConnection loads one of these two driver names with Class.forName.
	 */
	public static final String CLASSE_DRIVER_MS_SQL_SERVER = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
	public static final String CLASSE_DRIVER_MY_SQL = "com.mysql.jdbc.Driver";
	
	
}
