/*
 * Holds one saved configuration as eleven strings that are set once in the constructor and exposed
 * only through getters. The values are the raw text read from the properties file, so the
 * database-type field holds a checkbox label and the restore-move field holds "TRUE" or "FALSE".
 * Any field can be null when its key was missing.
 */
package br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.configs;

public class TOConfiguracoes {

	private String servidor;
	private String porta;
	private String usuarioBD;
	private String senhaBD;
	private String dataBase;
	private String nomeDaTabela;
	/**
	 * Holds the label text of the database-type checkbox, not a TIPO_BANCO_DE_DADOS value.
	 */
	private String checkboxTipoBD;
	private String query;
	private String diretorioFileChooser;
	private String arqSelecionados;
	/**
	 * Holds the text "TRUE" or "FALSE" as written by the save method.
	 */
	private String jCheckBoxRestoreMove;
	
	/** Construtor **/
	public TOConfiguracoes(String servidor, 
						   String porta, 
						   String usuarioBD, 
						   String senhaBD, 
						   String dataBase, 
						   String nomeDaTabela, 
						   String checkboxTipoBD, 
						   String query,
						   String diretorioFileChooser,
						   String arqSelecionados,
			  			   String jCheckBoxRestoreMove) {
		// The parameter order must match the argument order in getConfiguracoes, because all
		// eleven parameters are strings and a swap would still compile.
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
		this.jCheckBoxRestoreMove = jCheckBoxRestoreMove;
	}//---------fim do construtor

	public String getServidor() {
		return servidor;
	}

	public String getPorta() {
		return porta;
	}

	public String getUsuarioBD() {
		return usuarioBD;
	}

	public String getSenhaBD() {
		return senhaBD;
	}

	public String getDataBase() {
		return dataBase;
	}

	public String getNomeDaTabela() {
		return nomeDaTabela;
	}

	public String getCheckboxTipoBD() {
		return checkboxTipoBD;
	}

	public String getQuery() {
		return query;
	}

	public String getDiretorioFileChooser() {
		return diretorioFileChooser;
	}

	public String getArqSelecionados() {
		return arqSelecionados;
	}
	
	public String getjCheckBoxRestoreMove() {
		return jCheckBoxRestoreMove;
	}
	
}//---------fim da classe TOConfiguracoes
