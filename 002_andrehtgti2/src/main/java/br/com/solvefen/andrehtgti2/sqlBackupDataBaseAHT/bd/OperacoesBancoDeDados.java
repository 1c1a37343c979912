/*
 * Opens JDBC connections to MySQL or SQL Server, runs SQL typed by the user, and reports each step
 * to the application's static log window. The single instance holds no state. Each query method
 * opens its own connection through abreConnection and closes it in its finally block before
 * writing the success or error summary. The class also has small helpers that trim values and turn
 * null into the text "NULL", and that sort the lines of a block of text.
 */
package br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.bd;

import br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.configs.Constantes;
import br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.view.SQLBackupDataBaseAHT;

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

public class OperacoesBancoDeDados {
	
	
	/**
	 * Created on the first getInstance call and returned unchanged afterwards.
	 */
	private static OperacoesBancoDeDados instancia;
	
	/**
	 * Only abreConnection reads this, to pick the driver class: MY_SQL loads the MySQL driver and
	 * any other value loads the SQL Server driver.
	 */
	public static enum TIPO_BANCO_DE_DADOS{MY_SQL, MS_SQL_SERVER};
	
	private OperacoesBancoDeDados() {
	}
	
	
	public static OperacoesBancoDeDados getInstance(){
		if(instancia == null){
			instancia = new OperacoesBancoDeDados();
		}
		return instancia;
	}
	
	
	

	/**
	 * Runs any statement through execute(), so it accepts updates and DDL as well as selects. A
	 * failure to open the connection or to run the query is caught, logged with its stack trace
	 * and turned into a false result instead of being thrown.
	 */
	public boolean executaQueryDigitadaSimples(TextArea textAreaLog, String stringDeConexao, String usuarioBD, String senhaBD, TIPO_BANCO_DE_DADOS tipoBancoDeDados, String queryDigitada) throws ClassNotFoundException, SQLException{
		Connection connection = null;
		String query = queryDigitada;
		boolean sucesso = false;
		String msgErro = "";
		try{
			connection = abreConnection(stringDeConexao, usuarioBD, senhaBD, tipoBancoDeDados);
			PreparedStatement ps = connection.prepareStatement(query);
			log("............Executando query SQL:");
			log("..................QUERY = " + query);
			log("........................processando...isso pode demorar bastante tempo dependendo do tamanho do backup...");
			log("..............................aguarde...");
			
			// Blocks until the server finishes, which for a backup can take a long time.
			ps.execute();
			sucesso = true;
		}catch(Exception e){
			e.printStackTrace();
			sucesso = false;
			msgErro = e.getMessage();
			log(e.getMessage());
			// The stack trace is rendered into a String so the log window shows it as well as the
			// console.
			try{
				Writer writer = new StringWriter();
				e.printStackTrace(new PrintWriter(writer));
				String pst = writer.toString();
				log(pst);
			}catch(Throwable t){t.printStackTrace();}
		}finally{
			// Runs on success and on failure, so the connection is released before the summary
			// lines are logged.
			try{
				connection.close();
			}catch(Throwable t){t.printStackTrace();}
		}
		if(sucesso){
			log("....................................Executado com Sucesso!");
		}else{
			log("....................................Executado com ERRO!");
			log(".........................................." + msgErro);
			log("");
		}
		log("");
		return sucesso;
	}//-------------
	
	
	
	
	

	
	
	
	/**
	 * Collects the column named nomeDoCampoDaTabela from every row, in the order the server
	 * returns them. Unlike executaQueryDigitadaSimples, a failure here is logged and then rethrown
	 * to the caller.
	 */
	public List executaQuerySelectNomeDataBases(TextArea textAreaLog, String stringDeConexao, String usuarioBD, String senhaBD, TIPO_BANCO_DE_DADOS tipoBancoDeDados, String queryDigitada, String nomeDoCampoDaTabela) throws Throwable{
		Connection connection = null;
		String query = queryDigitada;
		boolean sucesso = false;
		String msgErro = "";
		List lista = new ArrayList();
		try{
			log("............Executando query SQL:");
			log("..................QUERY = " + query);
			log("........................processando...consultando todos os nome das base de dados no servidor de banco de dados...");
			log("..............................aguarde...");
			connection = abreConnection(stringDeConexao, usuarioBD, senhaBD, tipoBancoDeDados);
			PreparedStatement ps = connection.prepareStatement(query);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				String dataBaseName = rs.getString(nomeDoCampoDaTabela);
				// Null or blank names are skipped: a row holding "  " is dropped and "master" is
				// kept.
				if(dataBaseName != null && dataBaseName.trim().equals("") == false){
					lista.add(dataBaseName);
				}
			}
			sucesso = true;
		}catch(Throwable e){
			e.printStackTrace();
			sucesso = false;
			msgErro = e.getMessage();
			log(e.getMessage());
			try{
				Writer writer = new StringWriter();
				e.printStackTrace(new PrintWriter(writer));
				String pst = writer.toString();
				log(pst);
			}catch(Throwable t){t.printStackTrace(); throw t;}
			throw e;
		}finally{
			try{
				connection.close();
			}catch(Throwable t){t.printStackTrace();}
		}
		if(sucesso){
			log("....................................Executado com Sucesso!");
		}else{
			log("....................................Executado com ERRO!");
			log(".........................................." + msgErro);
			log("");
		}
		log("");
		return lista;
	}//-------------




	
	
	
	/**
	 * Strings come back trimmed, null becomes the String "NULL", and any other object is returned
	 * as it is. For example, "  abc " gives "abc" and null gives "NULL".
	 */
	public Object trataEspacosSohEmStringsETrataNull(Object obj){
		//TIRA ESPACOS SOH SE FOR STRING!!
		if(obj instanceof String){
			String s = (String)obj;
			s = s.trim();
			obj = s;
		}
		//trata NULL pq se for string vai parar aqui
		if(obj == null){
			obj = "NULL";
		}
		return obj;
	}//----------------
	

	
	
	
	//retorna entrada ordenada
	public String ordenaStringAreaRetornaEntrada(String stringArea, String ascDes){
		// Builds the result by string concatenation, one line at a time. Example with ASC:
		// "b\r\na\r\nc" splits into b, a, c, sorts to a, b, c and returns "a\r\nb\r\nc\r\n". Any
		// other ascDes value gives the reverse, "c\r\nb\r\na\r\n".
		String concatenado = "";
		String linha = "";
		//FAZ ORDENACAO
		List lista = new ArrayList();
		// Only '\r' ends a line and every '\n' is dropped, so lines separated by a bare '\n' are
		// joined into one.
		for(int j=0; j<stringArea.length(); j++){
			if(stringArea.charAt(j) == '\r'){
				lista.add(linha);
				linha = "";
			}//if
			if(stringArea.charAt(j) == '\r' 
					|| stringArea.charAt(j) == '\n'){
			}else{
				linha += stringArea.charAt(j);
			}//if
		}//for
		// The text after the last '\r' is always added. Input ending in "\r\n" therefore adds an
		// empty line, which sorts first.
		lista.add(linha); //***** finalizar!
		// Natural String order is case-sensitive, so "B" sorts before "a".
		Collections.sort(lista);
		String[] array = (String[])lista.toArray(new String[]{});
		//ORDENADO
		if(ascDes.trim().equalsIgnoreCase("ASC")){
			for(int i=0; i<array.length; i++){
				concatenado += array[i] + "\r\n"; //LINE SEPARATOR!!!!
			}//for
			return concatenado;
		}else{
			for(int i=array.length-1; i>=0; i--){
				concatenado += array[i] + "\r\n";
			}//for
			return concatenado;
		}//if
	}//------------------
	

	
	
	/**
	 * Sorts the given list in place and returns that same list.
	 */
	public ArrayList ordenaStringAreaRetornaEntrada(ArrayList arrayList){
		//ASC apenas
		Collections.sort(arrayList);
		return arrayList;
	}//---------------


	
	

	/**
	 * Loads the driver class named in Constantes for the chosen type, then lets DriverManager
	 * connect. The caller owns the returned connection and must close it.
	 */
	public Connection abreConnection(String stringDeConexao, String usuarioBD, String senhaBD, TIPO_BANCO_DE_DADOS tipoBancoDeDados) throws ClassNotFoundException, SQLException{
		if(tipoBancoDeDados == TIPO_BANCO_DE_DADOS.MY_SQL){
			Class.forName(Constantes.CLASSE_DRIVER_MY_SQL);
		}else{
			Class.forName(Constantes.CLASSE_DRIVER_MS_SQL_SERVER);
		}
		return DriverManager.getConnection(stringDeConexao, usuarioBD, senhaBD);
	}//---------------
	
	
	
	
	//INTERFACE
	private void log(String s){
		// Forwards to the static log method of the view class.
		SQLBackupDataBaseAHT.log(s);
	}//---------------
	
	
	
	
	
	
	
	
	

}
