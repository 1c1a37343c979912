package br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.configs;

import br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.view.SQLRestoreDataBaseAHT;

/**
 * Shared constants. NOME_DO_ARQUIVO_DE_CONFIGURACOES_INICIAIS reads the window's file extension
 * when this interface is first initialized.
 */
public interface Constantes {

	/** Algumas referencias iniciais baseadas no topo da tela **/
	public static final int LINHA_ZERO_RELATIVA=7;
	public static final int COLUNA_ZERO_RELATIVA=1;
	
	/** Constantes da grid **/
	public static final int LARGURA_DA_COLUNA_DA_GRID=250;
	public static final int ALTURA_DA_COLUNA_DA_GRID=18;

	/** Quebra de Linha para String **/
	public static final String FINAL_DE_LINHA="\r\n";
	
	/** Nome Arquivo Config Inicial **/
	public static final String NOME_DO_ARQUIVO_DE_CONFIGURACOES_INICIAIS="ConfiguracoesIniciais." + 
																			SQLRestoreDataBaseAHT.extensaoDoArquivoSaveConfig;
	
	/** String para comentar uma linha em SQL **/
	public static final String COMENTA_LINHA_SQL="--";
	
	/** Constantes de PK **/
	public static final String PK_SIM="PK SIM";
	public static final String PK_NAO="pk nao";
	public static final String NULLABLE_SIM="nullable SIM";
	public static final String NULLABLE_NAO="nullable nao";
	
	/**
	 * Loaded by name through Class.forName. The string must match a driver class present on the
	 * classpath.
	 */
	public static final String CLASSE_DRIVER_MS_SQL_SERVER="com.microsoft.jdbc.sqlserver.SQLServerDriver";
	public static final String CLASSE_DRIVER_MY_SQL="com.mysql.jdbc.Driver";
	
}//---------fim da interface Constantes
