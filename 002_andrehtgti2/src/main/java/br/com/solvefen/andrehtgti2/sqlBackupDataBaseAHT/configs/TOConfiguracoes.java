/*
 * Holds, without changing them, the ten settings strings that getConfiguracoes reads from a
 * settings file, and exposes them through getters. Any field may be null when its key is missing
 * from the file.
 */
package br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.configs;

public class TOConfiguracoes {
	private String servidor;
	private String porta;
	private String usuarioBD;
	private String senhaBD;
	private String dataBase;
	private String nomeDaTabela;
	/**
	 * Holds the checkbox label text that was saved, not a boolean.
	 */
	private String checkboxTipoBD;
	private String query;
	private String diretorioFileChooser;
	private String arqSelecionados;
	
	/**
	 * getConfiguracoes passes the values in this order, with the TABELA key going into
	 * nomeDaTabela and USUARIO and SENHA going into usuarioBD and senhaBD.
	 */
	public TOConfiguracoes(String servidor, String porta, String usuarioBD, String senhaBD, String dataBase, String nomeDaTabela, String checkboxTipoBD, String query, String diretorioFileChooser, String arqSelecionados) {
		super();
		this.servidor = servidor;
		this.porta = porta;
		this.usuarioBD = usuarioBD;
		this.senhaBD = senhaBD;
		this.dataBase = dataBase;
		this.nomeDaTabela = nomeDaTabela;
		this.checkboxTipoBD = checkboxTipoBD;
		this.query = query;
		this.diretorioFileChooser = diretorioFileChooser;
		this.arqSelecionados = arqSelecionados;
	}//----------------

	public String getServidor() {
		return servidor;
	}//----------------

	public String getPorta() {
		return porta;
	}//----------------

	public String getUsuarioBD() {
		return usuarioBD;
	}//----------------

	/**
	 * Returns the password exactly as it was read from the properties file.
	 */
	public String getSenhaBD() {
		return senhaBD;
	}//----------------

	public String getDataBase() {
		return dataBase;
	}//----------------

	public String getNomeDaTabela() {
		return nomeDaTabela;
	}//----------------

	public String getCheckboxTipoBD() {
		return checkboxTipoBD;
	}//----------------

	public String getQuery() {
		return query;
	}

	public String getDiretorioFileChooser() {
		return diretorioFileChooser;
	}

	/**
	 * Returns the saved selection text without parsing it.
	 */
	public String getArqSelecionados() {
		return arqSelecionados;
	}//----------------
	
	
	
}
