package br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.bd;

import br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.configs.Constantes;
import br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.view.SQLRestoreDataBaseAHT;

import java.awt.TextArea;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Singleton holding the JDBC helpers. Each query method opens its own connection, closes it before
 * returning, and writes progress to the screen log.
 */
public class OperacoesBancoDeDados {

	private static OperacoesBancoDeDados instancia = null;
	
	/**
	 * Chooses which driver class abreConnection loads. Any value other than MY_SQL loads the SQL
	 * Server driver.
	 */
	public enum TIPO_BANCO_DE_DADOS { 
		MY_SQL, 
		MS_SQL_SERVER
	};//---------fim do enum
	
	
	/** Construtor **/
	private OperacoesBancoDeDados() {
		
	}//---------fim do construtor
	
	/** getInstance **/
	public static OperacoesBancoDeDados getInstance(){
		// Created lazily on the first call. Later calls return the same instance.
		if(instancia == null) {
			instancia = new OperacoesBancoDeDados();
		}//---------fim do if
		return instancia;
	}//---------fim do getInstance
	
	
	/** Somente executa uma query, sem ler nenhum resultado
	 *  (update, delete, insert, restore...); valores sao os parametros '?' da query
	 *  
	 ** @return boolean com o resultado da transação
	 * @throws SQLException 
	 * @throws ClassNotFoundException */
	public boolean executaQueryDigitadaSimples(TextArea textAreaLog, 
			  String stringDeConexao, 
			  String usuarioBD, 
			  String senhaBD, 
			  TIPO_BANCO_DE_DADOS tipoBancoDeDados, 
			  String queryDigitada,
			  Object... valores) throws ClassNotFoundException, SQLException {
		
		Connection connection = null;
		String query = queryDigitada;
		boolean sucesso = false;
		String msgErro = "";
		
		// Every exception, including one from opening the connection, is caught here. Callers get
		// false and a log entry, not a thrown exception.
		try {
			connection = abreConnection(stringDeConexao, usuarioBD, senhaBD, tipoBancoDeDados);
			// The typed text is sent unchanged; the values given are bound to its '?' in order.
			PreparedStatement ps = connection.prepareStatement(query);
			for (int i = 0; i < valores.length; i++) ps.setObject(i + 1, valores[i]);
			log("............Executando query SQL:");
			log("..................QUERY = " + query);
			log("........................processando...isso pode demorar bastante tempo dependendo do tamanho do backup...");
			log("..............................aguarde...");
			// execute() accepts statements with or without a result set, and any result is
			// ignored. It blocks until the server finishes, which is why the wait messages are
			// logged first.
			ps.execute();
			sucesso = true;
		}catch (Exception e) {
			e.printStackTrace();
			sucesso = false;
			msgErro = e.getMessage();
			log(e.getMessage());
			// The stack trace is rendered to text so it shows in the screen log as well as on
			// stderr.
			try{
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				e.printStackTrace(printWriter);
				String pst = writer.toString();
				log(pst);
			}catch (Throwable e2) {
				e2.printStackTrace();
			}
		}finally {
			try{
				// A close failure, including when the connection was never opened, is only
				// printed. It never changes the returned result.
				connection.close();
			}catch (Throwable e) {
				e.printStackTrace();
			}
		}//---------fim do try..finally	
		
		if(sucesso) {
			log("....................................Executado com Sucesso!");
		}else {
			// The backup-version hint is logged on every failure, whatever the error was.
			log("....................................Executado com ERRO!");
			log(".........................................." + msgErro);
			log("....................................");
			log("....................................");
			log("Dica: Se o erro for do tipo [The media family on device ... is incorrectly formed. SQL Server cannot process this media family]");
			log("             significa que o arquivo de backup foi gerado por um SQL Server bem mais novo que o ");
			log("             SQL Server configurado nesse programa onde esse arquivo esta sendo restaurado");
			log("....................................");
			log("....................................");
		}
		return sucesso;
	}//--------- executaQueryDigitadaSimples	
	
	
	
	/** Executa o select e retorna uma lista com "Type=LogicalName" de cada linha **/
	public List executaSelectLogicalName(TextArea textAreaLog, 
												  String stringDeConexao, 
												  String usuarioBD, 
												  String senhaBD, 
												  TIPO_BANCO_DE_DADOS tipoBancoDeDados, 
												  String queryDigitada,
			  Object... valores) throws ClassNotFoundException, SQLException {
		
		Connection connection = null;
		String query = queryDigitada;
		List lista = new ArrayList();
		boolean sucesso = false;
		String msgErro = "";
		
		try {
			connection = abreConnection(stringDeConexao, usuarioBD, senhaBD, tipoBancoDeDados);
			PreparedStatement ps = connection.prepareStatement(query);
			for (int i = 0; i < valores.length; i++) ps.setObject(i + 1, valores[i]);
			log("............Executando query SQL:");
			log("..................QUERY = " + query);
			log("........................processando...isso pode demorar um pouco...");
			log("..............................aguarde...");
			ResultSet rs = ps.executeQuery();
			// The query must return columns named LogicalName and Type. Example: a row with Type
			// "L" and LogicalName "Base_log" becomes "L=Base_log".
			while(rs!= null && rs.next()){
				String	s = rs.getString("LogicalName");
				String t = rs.getString("Type");
				lista.add(t + "=" + s);
			}//---------fim do while
			sucesso = true;
		}catch (Exception e) {
			e.printStackTrace();
			sucesso = false;
			msgErro = e.getMessage();
			log(e.getMessage());
			try{
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				e.printStackTrace(printWriter);
				String pst = writer.toString();
				log(pst);
			}catch (Throwable e2) {
				e2.printStackTrace();
			}
		}finally {
			try{
				connection.close();
			}catch (Throwable e) {
				e.printStackTrace();
			}
		}//---------fim do try..finally	
		
		if(sucesso) {
			log("....................................Executado com Sucesso!");
		}else {
			log("....................................Executado com ERRO!");
			log(".........................................." + msgErro);
			log("....................................");
			log("....................................");
			log("Dica: Se o erro for do tipo [The media family on device ... is incorrectly formed. SQL Server cannot process this media family]");
			log("             significa que o arquivo de backup foi gerado por um SQL Server bem mais novo que o ");
			log("             SQL Server configurado nesse programa onde esse arquivo esta sendo restaurado");
			log("....................................");
			log("....................................");
		}
		// On error this returns the rows read before the failure, possibly none. It never returns
		// null.
		return lista;
	}//--------- executaSelectLogicalName
	
	
	
	
	
	
	/** Retorna a primeira coluna da primeira linha do select, ou null **/
	public String executaSelectDefaultServerDataPath(TextArea textAreaLog, 
												  String stringDeConexao, 
												  String usuarioBD, 
												  String senhaBD, 
												  TIPO_BANCO_DE_DADOS tipoBancoDeDados, 
												  String queryDigitada,
			  Object... valores) throws ClassNotFoundException, SQLException {
		
		Connection connection = null;
		String query = queryDigitada;
		List lista = new ArrayList();
		boolean sucesso = false;
		String msgErro = "";
		
		try {
			String valor;
			connection = abreConnection(stringDeConexao, usuarioBD, senhaBD, tipoBancoDeDados);
			PreparedStatement ps = connection.prepareStatement(query);
			for (int i = 0; i < valores.length; i++) ps.setObject(i + 1, valores[i]);
			log("............Executando query SQL:");
			log("..................QUERY = " + query);
			log("........................processando...isso pode demorar um pouco...");
			log("..............................aguarde...");
			ResultSet rs = ps.executeQuery();
			// Only the first row is read. Its first column is returned straight from the try, so
			// finally still closes the connection but no success message is logged. The value
			// itself is null if the column is SQL NULL.
			if(rs!= null && rs.next()){
				valor = rs.getString(1);
				return valor;
			}//---------fim do if
			// Reached only when the query returns no rows. The method then logs success and
			// returns null.
			sucesso = true;
		}catch (Exception e) {
			e.printStackTrace();
			sucesso = false;
			msgErro = e.getMessage();
			log(e.getMessage());
			try{
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				e.printStackTrace(printWriter);
				String pst = writer.toString();
				log(pst);
			}catch (Throwable e2) {
				e2.printStackTrace();
			}
		}finally {
			try{
				connection.close();
			}catch (Throwable e) {
				e.printStackTrace();
			}
		}//---------fim do try..finally	
		
		if(sucesso) {
			log("....................................Executado com Sucesso!");
		}else {
			log("....................................Executado com ERRO!");
			log(".........................................." + msgErro);
			log("");
		}
		
		// Null here means either no rows or an error. Only the log tells them apart.
		return null;
	}//--------- executaSelectDefaultServerDataPath
	
	
	
	
	
	
	
	
	/**
	 * Strings are trimmed and null becomes the literal text "NULL". Other objects are returned
	 * unchanged. Example: "  ab " gives "ab".
	 */
	public Object trataEspacosSohEmStringsETrataNull(Object obj) {
		if(obj instanceof String) {
			String s = (String)obj;
			s=s.trim();
			obj = s;
		}//----fim do bloco if
		if(obj == null) {
			obj = "NULL";
		}//----fim do bloco if
		return obj;
	}//---------fim do trataEspacosSohEmStringsETrataNull
	
	
	/** ordena uma entrada de String de forma ascendente ou descendente **/
	public String ordenaStringAreaRetornaEntrada(String stringArea, String ascDes) {
		String concatenado = "";
		String linha = "";
		List lista = new ArrayList();
		// Lines end at '\r', or at a '\n' that does not follow one. So "\r\n", "\r" and "\n" all
		// break lines. A trailing line break leaves an empty last line, which sorts first.
		for(int j=0;j<stringArea.length();j++){
			if (stringArea.charAt(j)=='\r' || (stringArea.charAt(j)=='\n' && (j==0 || stringArea.charAt(j-1)!='\r'))){
					lista.add(linha);
					linha="";
			}//----fim do if
			if (stringArea.charAt(j)!='\r' && stringArea.charAt(j)!='\n'){
				linha = linha + stringArea.charAt(j);
			}//----fim do if
		}//----fim do for
		/** Add a última linha digitada, caso o usuário não tenha clicado em nenhum enter **/
		lista.add(linha);
		
		/** agora, depois de já estar na lista, vamos ordenar tudo **/
		Collections.sort(lista);
		
		/** se for ASC, faz para frente **/
		String[] array = (String[])lista.toArray(new String[0]);
		// Only "ASC", trimmed and in any case, gives ascending order. Any other value gives
		// descending order. Every line, the last included, gets FINAL_DE_LINHA. Example: "b\r\na"
		// with ASC gives "a\r\nb\r\n".
		if(ascDes.trim().equalsIgnoreCase("ASC")) {
			for(int i=0; i<array.length; i++) {
				concatenado = concatenado + (array[i] + Constantes.FINAL_DE_LINHA);
			}//--------fim do for
			return concatenado;
		}//----fim do if

		/** se for DESC, faz para tras **/
		for(int i=array.length-1; i>=0; i--) {
			concatenado = concatenado + (array[i] + Constantes.FINAL_DE_LINHA);
		}//--------fim do for
		
		return concatenado;
	}//--------- ordenaStringAreaRetornaEntrada
	
	
	/** ordena uma lsita de String de forma ascendente **/
	public ArrayList ordenaStringAreaRetornaEntrada(ArrayList arrayList) {
		/** agora, depois de já estar na lista, vamos ordenar tudo **/
		Collections.sort(arrayList);
		// The list is sorted in place, and the same instance is returned.
		return arrayList;
	}//--------- ordenaStringAreaRetornaEntrada
	
	
	/** Abre uma conexão***/
	public Connection abreConnection(String stringDeConexao, String usuarioBD, 
										   String senhaBD, TIPO_BANCO_DE_DADOS tipoBancoDeDados) throws ClassNotFoundException, SQLException {
		// The caller owns the returned connection and must close it.
		Connection connection = null;
		/** Bases de referencia :
		 *  Microsoft SQL Server
		 *  jdbc:microsoft:sqlserver://localhost:[porta default 1433]
		 *  com.microsoft.jdbc.sqlserver.SQLServerDriver
		 *  
		 *  Oracle = jdbc:oracle:thin: 
		 *  Sybase = jdbc:sybase:
		 *  IBM-DB2 = jdbc:db2:
		 **/
		if(tipoBancoDeDados == TIPO_BANCO_DE_DADOS.MY_SQL) {
			// Loading the class registers the driver before DriverManager looks it up. A driver
			// missing from the classpath raises ClassNotFoundException.
			Class.forName(Constantes.CLASSE_DRIVER_MY_SQL);
		}else {
			Class.forName(Constantes.CLASSE_DRIVER_MS_SQL_SERVER);
		}//---------fim do if..else	
		// The connection string must use the URL format of the driver just loaded.
		connection = DriverManager.getConnection(stringDeConexao,usuarioBD,senhaBD);
		return connection;
	}//---------fim do abreConnection
	
	
	
	
    /** Log em TEla **/
    private void log(String s){
    	// All messages go to the static log of the main window.
    	SQLRestoreDataBaseAHT.log(s);
    }//---------fim do método log

}//--------fim da classe OperacoesBancoDeDados
