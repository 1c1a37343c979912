/*
 * Generates SQL load scripts from the rows of database tables, writing one statement per row that
 * inserts it only when a matching row is not already there. The constructor runs the whole job: it
 * gets each table's column descriptions from Tabelas, writes a USE header, then calls
 * geraRegistros for each selected table. geraRegistros reads rows through its own Banco connection
 * in chunks and passes each chunk to gravaRegistros, which builds the statements with
 * getValoresMySql or getValoresMSSqlServer plus getValoresIfExists. Each table gets its own file,
 * and one combined file receives everything. Each file is deleted before its first write and then
 * receives several writes in sequence, so the order of those calls is the order of the script.
 */
package br.com.solvefen.andrehtgti2.geracargascripts.geraScripts;

import br.com.solvefen.andrehtgti2.geracargascripts.arquivo.GravaArquivo;
import br.com.solvefen.andrehtgti2.geracargascripts.banco.Banco;
import br.com.solvefen.andrehtgti2.geracargascripts.banco.Tabelas;
import br.com.solvefen.andrehtgti2.geracargascripts.tela.main.Constantes;
import br.com.solvefen.andrehtgti2.geracargascripts.tos.ITOTabela;

import java.awt.TextArea;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Inherits file helpers from GravaArquivo: gravaArquivo, deletaArquivo, gravaLog,
 * replaceFileUniversalPathAHT, FILE_SEPARATOR and the dataStamp that forms part of every output
 * file name.
 */
public class GeraCarga extends GravaArquivo {

	/**
	 * Does all the work at construction. A null escolhidas selects every table, and a null saida
	 * sends progress only to the console and the log. qtdMaximaDeRegistrosPorArray is the chunk
	 * size passed to geraRegistros. qtdMaximaDeInsertsParaGravarNoArquivo is how many rows
	 * gravaRegistros buffers before each write. Any Throwable is caught at the end and reported,
	 * so the caller gets no exception.
	 */
	public GeraCarga(
			String			servidor, 
			String			dataBase, 
			String			arquivo, 
			ArrayList		escolhidas, 
			String			conectionString, 
			String			driverCaminho, 
			String			usuario, 
			String			senha, 
			TextArea		saida, 
			int				qtdMaximaDeRegistrosPorArray,
			int				qtdMaximaDeInsertsParaGravarNoArquivo,
			Banco.TIPO_BANCO_DE_DADOS	tipoBancoDeDados){
		
		try {
			
			Tabelas tabelas = new Tabelas();
			int contadorTabela = 0;
			int contadorInserts = 0;
	    	
			// Maps each table name to an ITOTabela array describing its columns. geraRegistros
			// uses that array's length as the column count and its positions to match result
			// columns, so the column order must match what select * returns.
			HashMap map = tabelas.getTabelasECampos(servidor, dataBase, conectionString, driverCaminho, usuario, senha, saida, escolhidas, tipoBancoDeDados);
	    	
			if(saida != null){
			 saida.append("Processando...\r\n"); 	
			}
			gravaLog("\r\n");
			gravaLog("\r\n");
			gravaLog("\r\n");
			gravaLog("GeraCarga\r\n");
	    	
			ArrayList<String> arraySeparador = new ArrayList<String>();
			
			// Removes any combined file left with the same name, such as one from an earlier run
			// with the same dataStamp, before the header becomes its first content.
			deletaArquivo(arquivo + FILE_SEPARATOR + "Carga_TODAS_AS_CARGA" + "_" + dataStamp + ".sql");
			ArrayList listaUseDataBase = new ArrayList();
			
			// MySQL statements end with a semicolon. For SQL Server, the USE is instead followed
			// by a go line that closes the batch.
			if(tipoBancoDeDados == Banco.TIPO_BANCO_DE_DADOS.MY_SQL){
				listaUseDataBase.add("USE " + dataBase + ";\r\n");
				// the tables come in no particular order: a row may reference a later table
				listaUseDataBase.add("SET FOREIGN_KEY_CHECKS=0;\r\n");
				listaUseDataBase.add("\r\n");
			} else {
				listaUseDataBase.add("USE " + dataBase + "\r\n");
				listaUseDataBase.add("\r\ngo \r\n");
				listaUseDataBase.add("\r\n");
			}
			gravaArquivo(arquivo + FILE_SEPARATOR + "Carga_TODAS_AS_CARGA" + "_" + dataStamp + ".sql", listaUseDataBase, servidor, dataBase);
			// Walks the map by index and rebuilds keySet().toArray() on every access. The map does
			// not change inside the loop, so index i names the same key each time. HashMap order
			// is unspecified, so the tables come out in no set order.
			for (int i = 0; i < map.size(); i++){
				
				// The value is the column description array for this table, and it is passed to
				// every statement builder.
				ITOTabela toTabela[] = (ITOTabela[]) map.get(map.keySet().toArray()[i]);
				
				// With no selection list, every table in the map is processed. Otherwise the else
				// branch runs the same steps only for names found in escolhidas.
				if(escolhidas == null){
					
					deletaArquivo(arquivo + FILE_SEPARATOR + "Carga_" + (String) map.keySet().toArray()[i] + "_" + dataStamp + ".sql");
					ArrayList listaUseDataBaseDois = new ArrayList();
					if(tipoBancoDeDados == Banco.TIPO_BANCO_DE_DADOS.MY_SQL){
						listaUseDataBaseDois.add("USE " + dataBase + ";\r\n");
						listaUseDataBaseDois.add("\r\n");
					} else {
						listaUseDataBaseDois.add("USE " + dataBase + "\r\n");
						listaUseDataBaseDois.add("\r\ngo \r\n");
						listaUseDataBaseDois.add("\r\n");
					}
					
					String tableName = (String) map.keySet().toArray()[i];
					
					// Counts only tables that are actually processed, for the summary below.
					contadorTabela ++;
					
					gravaArquivo(arquivo + FILE_SEPARATOR + "Carga_" + tableName + "_" + dataStamp + ".sql", listaUseDataBaseDois, servidor, dataBase);
					if(saida != null){
						 saida.append("Gerando Carga para a tabela: " + tableName + " ...gerando... ...aguarde..."); 	
					}
					System.out.print("Gerando Carga para a tabela: " + tableName + " ...gerando... ...aguarde...");
					gravaLog("Gerando Carga para a tabela: " + tableName + " ...gerando... ...aguarde...\r\n");
					
					// Returns the number of rows read, which equals the number of statements
					// written for this table.
					int ret = geraRegistros(servidor, dataBase, (String) map.keySet().toArray()[i], toTabela.length, conectionString, driverCaminho, usuario, senha, toTabela, arquivo, qtdMaximaDeRegistrosPorArray, qtdMaximaDeInsertsParaGravarNoArquivo, tipoBancoDeDados);
					
					contadorInserts += ret;
					
					if(saida != null){
						 saida.append(" Concluído !\r\n"); 	
					}
					System.out.println(" Concluído !");
					
					// The footer is written after geraRegistros has added its row-total line, so
					// it is the last thing in the per-table file.
					gravaArquivo(arquivo + FILE_SEPARATOR + "Carga_" + tableName + "_" + dataStamp + ".sql", Constantes.getFooterCarimboArquivosList() , servidor, dataBase);
					
				} else {
					// List.contains uses equals, so a selected name must match the map key
					// exactly, including case.
					if(escolhidas.contains(map.keySet().toArray()[i])){
						
						deletaArquivo(arquivo + FILE_SEPARATOR + "Carga_" + (String) map.keySet().toArray()[i] + "_" + dataStamp + ".sql");
						ArrayList listaUseDataBaseTres = new ArrayList();
						
						if(tipoBancoDeDados == Banco.TIPO_BANCO_DE_DADOS.MY_SQL){
							listaUseDataBaseTres.add("USE " + dataBase + ";\r\n");
							listaUseDataBaseTres.add("\r\n");
						} else {
							listaUseDataBaseTres.add("USE " + dataBase + "\r\n");
							listaUseDataBaseTres.add("\r\ngo \r\n");
							listaUseDataBaseTres.add("\r\n");
						}
						
						String tableName = (String) map.keySet().toArray()[i];
						
						contadorTabela ++;
						
						gravaArquivo(arquivo + FILE_SEPARATOR + "Carga_" + tableName + "_" + dataStamp + ".sql", listaUseDataBaseTres, servidor, dataBase);
						if(saida != null){
							 saida.append("Gerando Carga para a tabela: " + tableName + " ...gerando... ...aguarde..."); 	
						}
						
						System.out.print("Gerando Carga para a tabela: " + tableName + " ...gerando... ...aguarde...");
						gravaLog("Gerando Carga para a tabela: " + tableName + " ...gerando... ...aguarde...\r\n");
						
						int ret = geraRegistros(servidor, dataBase, (String) map.keySet().toArray()[i], toTabela.length, conectionString, driverCaminho, usuario, senha, toTabela, arquivo, qtdMaximaDeRegistrosPorArray, qtdMaximaDeInsertsParaGravarNoArquivo, tipoBancoDeDados);
						
						contadorInserts += ret;
						
						if(saida != null){
							 saida.append(" Concluído !\r\n"); 	
						}
						
						System.out.println(" Concluído !");
						
						gravaArquivo(arquivo + FILE_SEPARATOR + "Carga_" + tableName + "_" + dataStamp + ".sql", Constantes.getFooterCarimboArquivosList() , servidor, dataBase);

					}
				}
			}
			
			// A stand-alone TextArea takes the summary text when none was given, so the appends
			// below need no null checks; nothing reads it afterwards.
			if(saida == null){
				saida = new TextArea();
			}		
			ArrayList arrayzao = new ArrayList();
			arrayzao.add("\r\n");
			// Turns foreign key checks back on, matching the SET FOREIGN_KEY_CHECKS=0 written in
			// the MySQL header.
			if(tipoBancoDeDados == Banco.TIPO_BANCO_DE_DADOS.MY_SQL){
				arrayzao.add("SET FOREIGN_KEY_CHECKS=1;\r\n");
			}
			arrayzao.add("\r\n");
			gravaLog("\r\n");
			
			arrayzao.add("-- ------------------------------------------------------------------------" + "\r\n");
			saida.append("-- ------------------------------------------------------------------------" + "\r\n");
			gravaLog("-- ------------------------------------------------------------------------" + "\r\n");
			
			arrayzao.add("-- Informacoes:" + "\r\n");
			saida.append("-- Informacoes:" + "\r\n");
			gravaLog("-- Informacoes:" + "\r\n");
			
			saida.append("\r\n");
			arrayzao.add("\r\n");
			gravaLog("\r\n");
			
			// Example: two processed tables with 3 and 5 rows give 2 tables and 8 inserts in the
			// lines below.
			arrayzao.add("-- --Total de Tabelas Lidas para Criadar as cargas das tabelas: " + contadorTabela + "\r\n");
			saida.append("-- --Total de Tabelas Lidas para Criadar as cargas das tabelas: " + contadorTabela + "\r\n");
			gravaLog("-- --Total de Tabelas Lidas para Criadar as cargas das tabelas: " + contadorTabela + "\r\n");
			
			arrayzao.add("-- ------Total de inserts criados: " + contadorInserts + "\r\n");
			saida.append("-- ------Total de inserts criados: " + contadorInserts + "\r\n");
			gravaLog("-- ------Total de inserts criados: " + contadorInserts + "\r\n");
			
			arrayzao.add("-- ------------------------------------------------------------------------" + "\r\n");
			arrayzao.add("\r\n");
			arrayzao.add("-- Script Gerado pelo programa: " + Constantes.NOME_PROGRAMA + " - " + Constantes.VERSAO_PROGRAMA + " " + "\r\n");
			arrayzao.add("-- " + Constantes.AD_TANAKA + "\r\n");
			arrayzao.add("-- " + Constantes.AD_SITE + " - " + Constantes.AD_EMAIL + "\r\n");
			arrayzao.add("\r\n");
			
			saida.append("\r\n");
			
			arrayzao.add("-- ------------------------------------------------------------------------" + "\r\n");
			saida.append("-- ------------------------------------------------------------------------" + "\r\n");
			
			gravaLog("...arquivo gerado em: " + arquivo + "\r\n");
			gravaLog("-- ------------------------------------------------------------------------" + "\r\n");
			gravaLog("-- ------------------------------------------------------------------------" + "\r\n");
			gravaLog("-- ------------------------------------------------------------------------" + "\r\n");
			gravaLog("-- ------------------------------------------------------------------------" + "\r\n");
			gravaLog("-- ------------------------------------------------------------------------" + "\r\n");
			// The summary block goes into the combined file only after every table section,
			// followed by the footer.
			gravaArquivo(arquivo + FILE_SEPARATOR + "Carga_TODAS_AS_CARGA" + "_" + dataStamp + ".sql", arrayzao, servidor, dataBase);
			gravaArquivo(arquivo + FILE_SEPARATOR + "Carga_TODAS_AS_CARGA" + "_" + dataStamp + ".sql", Constantes.getFooterCarimboArquivosList() , servidor, dataBase);
			
		} catch (Throwable e) {
			// Files already written are left as they are. The error banner goes to saida, creating
			// a TextArea if needed, and the stack trace goes to the log.
			e.printStackTrace();
			
			if(saida == null){
				saida = new TextArea();
			}
			saida.append("\r\n\r\nERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! \r\n");
			gravaLog("\r\n\r\nERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! \r\n");
			saida.append("ERRO EM GeraCarga.java - " + e.getMessage() + "\r\n");
			gravaLog("ERRO EM GeraCarga.java - " + e.getMessage() + "\r\n");
			saida.append("ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! \r\n\r\n");
			gravaLog(printStackTraceToString(e));
		}
	}

	/**
	 * Opens its own connection, runs select * on the table and copies each row into an Object
	 * array using 1-based JDBC indexes. Full chunks go to gravaRegistros, and the method returns
	 * the total row count. Example with a chunk size of 50: 120 rows cause writes at 50 and 100,
	 * and then the remaining 20 are written after the loop. With exactly 100 rows, nothing is left
	 * over and no third call happens.
	 */
	public int geraRegistros(
			String 		servidor, 
			String 		dataBase, 
			String		tabela, 
			int 		numeroDeColunas, 
			String 		conectionString, 
			String 		driverCaminho, 
			String 		usuario, 
			String 		senha,
			ITOTabela	toTabela[],
			String		arquivo,
			int 		qtdMaximaDeRegistrosPorArray,
			int 		qtdMaximaDeInsertsParaGravarNoArquivo,
			Banco.TIPO_BANCO_DE_DADOS	tipoBancoDeDados) throws Exception {
		int qtdDeRegistrosGerados = 0;
		ArrayList arrayDeRegistros = new ArrayList();
		Banco banco = null;
		boolean forcarGravacao = true;
		int contadorQtdDeRegistrosNoArray = 0;
		int qtdTotalDeRegistros = 0;
		try {
			banco = new Banco(servidor, dataBase, conectionString, driverCaminho, usuario, senha);
			banco.setResultSet("select * from " + tabela);
			ResultSet rs = banco.getResultSet();
			// A new array is made for every row because the list keeps references. Refilling a
			// single array would leave every entry holding the last row.
			Object registrosCampos[] = new Object[numeroDeColunas];
			
			while(rs.next()) {
				
				registrosCampos = new Object[numeroDeColunas];
				for(int j = 0; j < numeroDeColunas; j++){
					registrosCampos[j] = rs.getObject(j+1);
				}
					
				arrayDeRegistros.add(registrosCampos);
				contadorQtdDeRegistrosNoArray++;
				qtdTotalDeRegistros++;
				
				// grava em blocos para nao manter todos os registros em memoria
				if(contadorQtdDeRegistrosNoArray == qtdMaximaDeRegistrosPorArray){
					gravaRegistros(servidor, dataBase, tabela, numeroDeColunas, conectionString, driverCaminho, usuario, senha, toTabela, arquivo, arrayDeRegistros, qtdMaximaDeInsertsParaGravarNoArquivo, tipoBancoDeDados);
					
					arrayDeRegistros = new ArrayList();
					
					forcarGravacao = false;
					contadorQtdDeRegistrosNoArray = 0;
				}
			}
			
			// forcarGravacao is still true only when no chunk was written. With zero rows, that
			// sends gravaRegistros an empty list, which writes nothing.
			if(forcarGravacao || !arrayDeRegistros.isEmpty()){
				gravaRegistros(servidor, dataBase, tabela, numeroDeColunas, conectionString, driverCaminho, usuario, senha, toTabela, arquivo, arrayDeRegistros, qtdMaximaDeInsertsParaGravarNoArquivo, tipoBancoDeDados);
			}
			
			// Appends the row total straight to the per-table file through a FileOutputStream
			// opened in append mode. getBytes uses the platform's default charset.
			try {
				String caminho = arquivo + FILE_SEPARATOR + "Carga_" + tabela + "_" + dataStamp + ".sql"; 
				caminho = replaceFileUniversalPathAHT(caminho);
				File file = new File(caminho);
				FileOutputStream out = new FileOutputStream(file, true);
				System.out.print(" ...total de registros gerados: " + qtdTotalDeRegistros + " - ");
				
				String conteudo = "-- Total de " + qtdTotalDeRegistros + " registros... (" + tabela + ") " + Constantes.getFooterCarimboArquivos() + "\r\n";
				byte[] bytes = conteudo.getBytes();
				
				out.write(bytes);
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw new Exception(" Erro no metodo: geraRegistros() - 3 - " + e.getMessage());
			} catch (IOException e) {
				throw new Exception(" Erro no metodo: geraRegistros() - 4 - " + e.getMessage());
			}

			// Adds the same total line to the combined file, so that file also records each
			// table's count.
			try {
				String caminho = arquivo + FILE_SEPARATOR + "Carga_TODAS_AS_CARGA" + "_" + dataStamp + ".sql"; 
				caminho = replaceFileUniversalPathAHT(caminho);
				File file = new File(caminho);
				FileOutputStream out = new FileOutputStream(file, true);
				
				String conteudo = "-- Total de " + qtdTotalDeRegistros + " registros... (" + tabela + ") " + Constantes.getFooterCarimboArquivos() + "\r\n";
				byte[] bytes = conteudo.getBytes();
				
				out.write(bytes);
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw new Exception(" Erro no metodo: geraRegistros() - 5 - " + e.getMessage());
			} catch (IOException e) {
				throw new Exception(" Erro no metodo: geraRegistros() - 6 - " + e.getMessage());
			}
			
			qtdDeRegistrosGerados = qtdTotalDeRegistros;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new Exception(" Erro no metodo: geraRegistros() - 7 - " + e.getMessage());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new Exception(" Erro no metodo: geraRegistros() - 8 - " + e.getMessage());
		} finally {
			// Releases the result set, then the statement, then the connection, whether reading
			// succeeded or not.
			try {
				if(banco != null){
					banco.releaseResultSet();
					banco.releaseStatement();
					banco.releaseConnection();
				}
			} catch (SQLException e) {
				e.printStackTrace();
				throw new Exception(" Erro no metodo: geraRegistros() - 9 - " + e.getMessage());
			}
		}
		return qtdDeRegistrosGerados;
	}
	
	/**
	 * Writes one chunk of rows. Each call with rows first writes a "CARGA PARA A TABELA" header,
	 * so a table read in several chunks gets several headers. Statements are buffered and written
	 * to both files every qtdMaximaDeInsertsParaGravarNoArquivo rows. Example with 1000: 2500 rows
	 * are written at 1000 and 2000, and the last 500 after the loop. With exactly 2000 rows, the
	 * final write holds an empty list.
	 */
	public void gravaRegistros(
			String 		servidor, 
			String 		dataBase, 
			String 		tabela, 
			int 		numeroDeColunas, 
			String 		conectionString, 
			String 		driverCaminho, 
			String 		usuario, 
			String 		senha,
			ITOTabela 	toTabela[],
			String		arquivo,
			ArrayList	arrayDeRegistros,
			int 		qtdMaximaDeInsertsParaGravarNoArquivo,
			Banco.TIPO_BANCO_DE_DADOS	tipoBancoDeDados) throws Exception{
		
		int contadorQtdDeInsertsNoArray = 0;
		ArrayList arrayDeInserts = new ArrayList();
		
		Object registros[] = arrayDeRegistros.toArray(new Object[]{});
		
		boolean temRegistros = false;
		// The separator line is written only to the combined file, after each chunk that had rows.
		ArrayList arraySeparador = new ArrayList();
		arraySeparador.add("-- ------------------------------------------------------------------------");
		arraySeparador.add("\r\n");
		
		// An empty chunk writes no header.
		if(registros.length > 0){
			try {
				arrayDeInserts.add("\r\n");
				arrayDeInserts.add("-- CARGA PARA A TABELA " + tabela + "\r\n");
				gravaArquivo(arquivo + FILE_SEPARATOR + "Carga_" + tabela + "_" + dataStamp + ".sql", arrayDeInserts, servidor, dataBase);
				gravaArquivo(arquivo + FILE_SEPARATOR + "Carga_TODAS_AS_CARGA" + "_" + dataStamp + ".sql", arrayDeInserts, servidor, dataBase);
			} catch (IOException e1) {
				// falha no cabecalho e ignorada
			}
		}
		
		arrayDeInserts = new ArrayList();
		
		for(int j = 0; j < registros.length; j++){
			temRegistros = true;
			contadorQtdDeInsertsNoArray ++;
			
			// The counter counts rows, not lines. On SQL Server each row adds two lines, an if not
			// exists test and then the INSERT it guards.
			if(tipoBancoDeDados == Banco.TIPO_BANCO_DE_DADOS.MY_SQL){
				// ex.: INSERT INTO tabela SELECT 20, 'GERAL' FROM DUAL WHERE NOT EXISTS (SELECT * FROM tabela WHERE id = '20' );
				arrayDeInserts.add("INSERT INTO " + tabela + " SELECT " + getValoresMySql(toTabela, registros[j]) + " FROM DUAL WHERE NOT EXISTS (SELECT * FROM " + tabela + " WHERE " + getValoresIfExists(toTabela, registros[j]) + " ); " + "\r\n");
			} else {
				arrayDeInserts.add("if not exists (SELECT * FROM " + tabela + " WHERE " + getValoresIfExists(toTabela, registros[j]) + ")\r\n");
				
				arrayDeInserts.add("INSERT INTO " + tabela  + " VALUES " + getValoresMSSqlServer(toTabela, registros[j]) + "\r\n");
			}
			
			// A limit of zero or less never equals the counter, so every statement waits for the
			// write after the loop.
			if(contadorQtdDeInsertsNoArray == qtdMaximaDeInsertsParaGravarNoArquivo){
				try {
					gravaArquivo(arquivo + FILE_SEPARATOR + "Carga_" + tabela + "_" + dataStamp + ".sql", arrayDeInserts, servidor, dataBase);
					gravaArquivo(arquivo + FILE_SEPARATOR + "Carga_TODAS_AS_CARGA" + "_" + dataStamp + ".sql", arrayDeInserts, servidor, dataBase);
					contadorQtdDeInsertsNoArray = 0;
				} catch (IOException e) {
					contadorQtdDeInsertsNoArray = 0;
					e.printStackTrace();
					throw new Exception(" Erro no metodo: gravaRegistros() - 1 - "+e.getMessage());
				}
				
				arrayDeInserts = new ArrayList();
			}
		}
		try {
			// temRegistros is true only when the chunk had at least one row.
			if(temRegistros){
				gravaArquivo(arquivo + FILE_SEPARATOR + "Carga_" + tabela + "_" + dataStamp + ".sql", arrayDeInserts, servidor, dataBase);
				gravaArquivo(arquivo + FILE_SEPARATOR + "Carga_TODAS_AS_CARGA" + "_" + dataStamp + ".sql", arrayDeInserts, servidor, dataBase);
				gravaArquivo(arquivo + FILE_SEPARATOR + "Carga_TODAS_AS_CARGA" + "_" + dataStamp + ".sql", arraySeparador, servidor, dataBase);
			}
			arrayDeInserts = new ArrayList();
		} catch (IOException e) {
			e.printStackTrace();
			throw new Exception(" Erro no metodo: gravaRegistros() - 2 - "+e.getMessage());
		}
	}
	
	// dobra as aspas simples para o valor nao quebrar o script gerado
	private String escapaAspas(Object valor){
		// String.valueOf turns a null into the text null before the replacement.
		return String.valueOf(valor).replace("'", "''");
	}
	
	/**
	 * Builds a parenthesised value list ending in ");". Type names are compared whole, ignoring
	 * case, so text and date types listed here are quoted and others are written as their
	 * toString. Example: int 7, varchar a'b and bit true give (7, 'a''b', 1);.
	 */
	public String getValoresMSSqlServer(ITOTabela[] toTabela, Object registro){

		String valores = "(";
		Object campos[] = (Object[]) registro;
		for(int j = 0; j < campos.length; j++){
			if(toTabela[j].getTipo().equalsIgnoreCase("varchar") || toTabela[j].getTipo().equalsIgnoreCase("datetime")|| toTabela[j].getTipo().equalsIgnoreCase("char")|| toTabela[j].getTipo().equalsIgnoreCase("timestamp")){
				// The test compares the text form, so a null and any value whose text reads null
				// in any case both become the bare word null.
				if(new StringBuilder().append(campos[j]).toString().equalsIgnoreCase("null")){
					valores = valores + campos[j] + ", ";
				} else {
					valores = valores + "'" + escapaAspas(campos[j]) + "', ";
				}
			} else {
				if(toTabela[j].getTipo().equalsIgnoreCase("bit") && campos[j] != null){
					// A bit column holds a Boolean here: true becomes 1 and false becomes 0. A NULL
					// goes below and is written as null.
					if((Boolean) campos[j]){
						valores = valores + 1 + ", ";
					} else {
						valores = valores + 0 + ", ";
					}
				} else {
					valores += campos[j] + ", ";
				}
			}
		}
		// Cuts the trailing ", ". With no columns the string is just "(", which leaves "();".
		if(valores.length() > 2){
			valores = valores.substring(0, valores.length()-2) + ");";
		} else {
			valores = valores.substring(0, valores.length()) + ");";
		}
		
		return valores;
	}
	
	
	
	
	
	/**
	 * Builds a bare comma list for use after SELECT in the MySQL statement. Here type names are
	 * matched with contains, so a type written as varchar(200) is still quoted, and "char" and
	 * "date" also cover varchar and datetime. Example: int 7, varchar(200) a'b and bit false give
	 * 7, 'a''b', 0.
	 */
	public String getValoresMySql(ITOTabela[] toTabela, Object registro){
		/* varchar(200) */
		
		String valores = "";
		Object campos[] = (Object[]) registro;
		for(int j = 0; j < campos.length; j++){
			if(toTabela[j].getTipo().contains("varchar") || toTabela[j].getTipo().contains("datetime")|| toTabela[j].getTipo().contains("date")|| toTabela[j].getTipo().contains("char")|| toTabela[j].getTipo().contains("timestamp")){
				if(new StringBuilder().append(campos[j]).toString().equalsIgnoreCase("null")){
					valores = valores + campos[j] + ", ";
				} else {
					valores = valores + "'" + escapaAspas(campos[j]) + "', ";
				}
			} else {
				if(toTabela[j].getTipo().equalsIgnoreCase("bit") && campos[j] != null){
					if((Boolean) campos[j]){
						valores = valores + 1 + ", ";
					} else {
						valores = valores + 0 + ", ";
					}
				} else {	
					valores += campos[j] + ", ";
				}
			}
		}
		
		// Removes the final ", ". With no columns the result is an empty string.
		if(valores.length() > 2){
			valores = valores.substring(0, valores.length()-2);
		} else {
			valores = valores.substring(0, valores.length());
		}
		
		return valores;
	}
	
	
	/**
	 * Builds the WHERE condition that decides whether the row already exists. Primary key columns
	 * go into valores and all other columns into valoresSemPk, each as "name = value AND ". Text
	 * types are quoted, bits become 1 or 0, and other types use toString. Example: a primary key
	 * id of 20 gives "id = 20".
	 */
	public String getValoresIfExists(ITOTabela[] toTabela, Object registro){
		// colunas de chave primaria; sem elas, usa todas as demais colunas
		String valores = "";
		String valoresSemPk = "";
		
		Object campos[] = (Object[]) registro;
		for(int j = 0; j < campos.length; j++){
			if(toTabela[j].isPk()){
				if(toTabela[j].getTipo().contains("varchar") || toTabela[j].getTipo().contains("datetime")|| toTabela[j].getTipo().contains("date")|| toTabela[j].getTipo().contains("char")|| toTabela[j].getTipo().contains("timestamp")){
					valores = valores + toTabela[j].getNome() + " = " + "'" + escapaAspas(campos[j]) + "' AND ";
				} else {
					if(toTabela[j].getTipo().equalsIgnoreCase("bit")){
						if((Boolean) campos[j]){
							valores = valores + toTabela[j].getNome() + " = " + 1 + " AND ";
						} else {
							valores = valores + toTabela[j].getNome() + " = " + 0 + " AND ";
						}
					} else {
						valores = valores + toTabela[j].getNome() + " = " + campos[j] + " AND ";
					}
				}
			} else {
				if(campos[j] == null){
					// "= null" is never true; a NULL is found with IS NULL
					valoresSemPk = valoresSemPk + toTabela[j].getNome() + " IS NULL AND ";
				} else if(toTabela[j].getTipo().contains("varchar") || toTabela[j].getTipo().contains("datetime")|| toTabela[j].getTipo().contains("date")|| toTabela[j].getTipo().contains("char")|| toTabela[j].getTipo().contains("timestamp")){
					valoresSemPk = valoresSemPk + toTabela[j].getNome() + " = " + "'" + escapaAspas(campos[j]) + "' AND ";
				} else {
					if(toTabela[j].getTipo().equalsIgnoreCase("bit")){
						if((Boolean) campos[j]){
							valoresSemPk = valoresSemPk + toTabela[j].getNome() + " = " + 1 + " AND ";
						} else {
							valoresSemPk = valoresSemPk + toTabela[j].getNome() + " = " + 0 + " AND ";
						}
					} else {
						valoresSemPk = valoresSemPk + toTabela[j].getNome() + " = " + campos[j] + " AND ";
					}
				}
			}
		}
			
		// The non-key conditions are used only when no primary key column added anything.
		if(valores.equals("")){
			valores = valoresSemPk;
		}
		// remove o ultimo "AND "
		if(valores.length() > 4){
			// Drops the last "AND " and keeps its preceding space. For example, "id = 20 AND nome
			// = 'x' AND " becomes "id = 20 AND nome = 'x' ".
			valores = valores.substring(0, valores.length()-4);
		} else {
			valores = valores.substring(0, valores.length());
		}
		
		return valores;
	}
	
	
	/**
	 * Runs a sample generation with fixed settings. The geraMSSqlServer flag chooses SQL Server or
	 * MySQL. Both runs pass a null selection to process all tables and a null TextArea, with 50000
	 * rows per chunk and 1000 rows per write.
	 */
	public static void main(String args[]) throws SQLException, ClassNotFoundException{
		
		System.out.println("Criando cargas das tabelas.....");
		
		ArrayList escolhidas = new ArrayList();
		
		boolean geraMSSqlServer = false;
		
		if(geraMSSqlServer){
			
			String banco 			= "BASE_EXEMPLO";
			String localhost 		= "sqlserver.example";
	
			String driver 		= "com.microsoft.jdbc.sqlserver.SQLServerDriver";
			String conectionString 	= "jdbc:microsoft:sqlserver://" + localhost + ":" + "1433" + ";" + "DatabaseName=" + banco;
			
			String usuario 			= "sa";
			String senha 			= "<senha>";

			escolhidas			= null;
			
			// This date only names the output folder (yyyy_MM_dd). The file names inside it use
			// the inherited dataStamp.
			SimpleDateFormat simpleDateFormatDataStamp = new SimpleDateFormat("yyyy_MM_dd");
			Date dataAtual = new Date();
			String dataStamp = simpleDateFormatDataStamp.format(dataAtual);
			
			String caminho 			= "C:" + GravaArquivo.FILE_SEPARATOR + "SQLGERADO" + GravaArquivo.FILE_SEPARATOR + "" + localhost + "_" + banco + "" + GravaArquivo.FILE_SEPARATOR + "" + dataStamp + "_Carga";
			
			new GeraCarga(localhost, banco, caminho, escolhidas, conectionString, driver, usuario, senha, null, 50000, 1000, Banco.TIPO_BANCO_DE_DADOS.MS_SQL_SERVER);
			System.out.println("Gerado em: " + caminho);
			
		} else { // MySQL
			String banco 			= "teste";
			String localhost 		= "localhost";
			// sid goes into the JDBC URL, while banco is used for the USE line and the folder
			// name.
			String sid				= "teste";

			String driver 			= "com.mysql.jdbc.Driver";
			
			String usuario 			= "root";
			String senha 			= "<senha>";
			
			String conectionString 	= "jdbc:mysql://"+ localhost + ":" + "3306" + "/" + sid;

			escolhidas			= null;
			
			SimpleDateFormat simpleDateFormatDataStamp = new SimpleDateFormat("yyyy_MM_dd");
			Date dataAtual = new Date();
			String dataStamp = simpleDateFormatDataStamp.format(dataAtual);
			
			String caminho 			= "C:" + GravaArquivo.FILE_SEPARATOR + "SQLGERADO" + GravaArquivo.FILE_SEPARATOR + "" + localhost + "_" + banco + "" + GravaArquivo.FILE_SEPARATOR + "" + dataStamp + "_Carga";
			
			new GeraCarga(localhost, banco, caminho, escolhidas, conectionString, driver, usuario, senha, null, 50000, 1000, Banco.TIPO_BANCO_DE_DADOS.MY_SQL);
			System.out.println("Gerado em: " + caminho);
		}
		
		System.out.println("Geração concluida!");
		
	}

}
