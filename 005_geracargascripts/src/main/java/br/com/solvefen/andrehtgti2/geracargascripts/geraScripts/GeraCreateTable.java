/*
 * Builds CREATE TABLE scripts for the chosen tables of a MySQL or SQL Server database, using the
 * table-to-columns map that Tabelas returns. All the work runs in the constructor, which sends
 * each table to the matching create method. That method writes one CreateTable_<table>_<stamp>.sql
 * file per table and appends the same text to arrayzao, while it collects foreign-key drop and
 * create statements and counters in fields the instance shares. Once the tables are done, the
 * constructor builds one combined CREATE_TODAS_TABLES file from these pieces in order: a USE
 * header, the FK drops, the body, then a footer.
 */
package br.com.solvefen.andrehtgti2.geracargascripts.geraScripts;

import br.com.solvefen.andrehtgti2.geracargascripts.arquivo.GravaArquivo;
import br.com.solvefen.andrehtgti2.geracargascripts.banco.Banco;
import br.com.solvefen.andrehtgti2.geracargascripts.banco.Tabelas;
import br.com.solvefen.andrehtgti2.geracargascripts.tela.main.Constantes;
import br.com.solvefen.andrehtgti2.geracargascripts.tos.ITOTabela;

import java.awt.TextArea;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GeraCreateTable extends GravaArquivo {

	/**
	 * Buffer for the table now being processed; both create methods clear it at the start of each
	 * table and fill it again.
	 */
	ArrayList array = new ArrayList();
	/**
	 * Body of the combined script. It gets every table's text, then the FK section, the counters
	 * and the stamp lines.
	 */
	ArrayList arrayzao = new ArrayList();
	
	/**
	 * Foreign-key creation statements from all tables, placed in the FK section of the combined
	 * file after every CREATE TABLE.
	 */
	ArrayList arrayComTodosCreatesFKs = new ArrayList();
	/**
	 * Foreign-key drop statements from all tables. They are copied into a list that is written
	 * before the body of the combined file.
	 */
	ArrayList arrayComTodosDeletesFKs = new ArrayList();
	/**
	 * Counters printed in the "Informacoes" summary. contadorFKs grows only in the SQL Server
	 * method.
	 */
	int contadorTables = 0;
	int contadorPKs = 0;
	int contadorFKs = 0;

	public GeraCreateTable(String servidor, 
			               String dataBase, 
			               String arquivo, 
			               boolean grant, 
			               ArrayList escolhidas, 
			               String conectionString, 
			               String driverCaminho, 
			               String usuario, 
			               String senha, 
			               TextArea saida, 
			               boolean droparTodasFks,
			               Banco.TIPO_BANCO_DE_DADOS tipoBancoDeDados) {
		
		try {
			// Resets the shared state so the summary and the combined file hold only this run's
			// tables.
			array = new ArrayList();
			arrayzao = new ArrayList();
			
		    arrayComTodosCreatesFKs = new ArrayList();
		    arrayComTodosDeletesFKs = new ArrayList();
		    contadorTables = 0;
		    contadorPKs = 0;
		    contadorFKs = 0;
		    // The "DROPANDO TODAS AS FKs" section, written as its own block between the USE header
		    // and arrayzao in the combined file.
		    ArrayList  arrayComComandosDeDeleteFKs = new ArrayList();
		    
			String s = "";
			
			// A missing output area is replaced by a TextArea that nobody displays, so the many
			// saida.append calls below can run without a null check.
			if (saida == null)
				saida = new TextArea();
			
			Tabelas tabelas = new Tabelas();
			HashMap mapDeTabelas  = new HashMap(); 
			//pega o map com o nome das tabelas e os campos de cada tabela
			mapDeTabelas = tabelas.getTabelasECampos(servidor, 
													 dataBase, 
													 conectionString, 
													 driverCaminho, 
													 usuario, 
													 senha, 
													 saida, 
													 escolhidas,
													 tipoBancoDeDados);

			gravaLog("\r\n");
			gravaLog("\r\n");
			gravaLog("\r\n");
			gravaLog("\r\n");
			gravaLog("GeraCreateTable\r\n");
			
			// Any database type other than MY_SQL goes down the SQL Server path.
			if (tipoBancoDeDados == Banco.TIPO_BANCO_DE_DADOS.MY_SQL) {
				createTablesMySQL(servidor, 
						          dataBase, 
						          arquivo, 
						          grant, 
						          escolhidas, 
						          conectionString, 
						          driverCaminho, 
						          usuario, 
						          senha, 
						          saida, 
						          droparTodasFks,
						          tipoBancoDeDados,
						          mapDeTabelas,
						          tabelas);
			} else {
				createTablesMSSqlServer(servidor, 
				          dataBase, 
				          arquivo, 
				          grant, 
				          escolhidas, 
				          conectionString, 
				          driverCaminho, 
				          usuario, 
				          senha, 
				          saida, 
				          droparTodasFks,
				          tipoBancoDeDados,
				          mapDeTabelas,
				          tabelas);				
			}
			
			
			// The drop section header is added only when some table had a foreign key. The blank
			// line after this block is always added.
			if (arrayComTodosDeletesFKs.size() > 0) {
				s = "-- ------------------------------------------------------------------------\r\n";
				s += "-- DROPANDO TODAS AS FKs\r\n";
				s += "-- ------------------------------------------------------------------------\r\n";
				arrayComComandosDeDeleteFKs.add(s);
				gravaLog(s);
				
				for (int i = 0; i < arrayComTodosDeletesFKs.size(); i++) {
					s = (String)arrayComTodosDeletesFKs.get(i);
					arrayComComandosDeDeleteFKs.add(s);
					gravaLog(s);
				}				
			}			
			
			arrayComComandosDeDeleteFKs.add("\r\n");
			gravaLog("\r\n");
			
			arrayzao.add("\r\n");
			arrayzao.add("\r\n");
			arrayzao.add("\r\n");
			
			if (arrayComTodosCreatesFKs.size() > 0) {
				s = "-- ------------------------------------------------------------------------\r\n";
				s += "-- CRIANDO TODAS AS FKs\r\n";
				s += "-- ------------------------------------------------------------------------\r\n";
				s += "\r\n";
				arrayzao.add(s);
				gravaLog(s);
				// For MySQL the ALTERs are wrapped in a block comment, because each CREATE TABLE
				// already holds its CONSTRAINT clauses inline. They stay only as a reference.
				if (tipoBancoDeDados == Banco.TIPO_BANCO_DE_DADOS.MY_SQL)
					arrayzao.add("/*\r\n");
				arrayzao.addAll(arrayComTodosCreatesFKs);
				if (tipoBancoDeDados == Banco.TIPO_BANCO_DE_DADOS.MY_SQL)
					arrayzao.add("*/\r\n");
				arrayzao.add("\r\n");	
				saida.append("\r\n");
			}
			
			gravaLog("-- ------------------------------------------------------------------------\r\n");
			arrayzao.add("-- ------------------------------------------------------------------------\r\n");
			saida.append("-- ------------------------------------------------------------------------\r\n");
			arrayzao.add("-- Informacoes:\r\n");
			saida.append("-- Informacoes:\r\n");
			gravaLog("-- Informacoes:\r\n");
			saida.append("\r\n");
			arrayzao.add("\r\n");
			gravaLog("\r\n");			
			// Each summary line goes to three places, the combined file, the screen and the log,
			// so all three show the same totals.
			arrayzao.add("-- --Total de Tabelas Criadas: " + contadorTables + "\r\n");
			saida.append("-- --Total de Tabelas Criadas: " + contadorTables + "\r\n");
			gravaLog("-- --Total de Tabelas Criadas: " + contadorTables + "\r\n");
			arrayzao.add("-- ----Total de Tabelas com PKs: " + contadorPKs + "\r\n");
			saida.append("-- ----Total de Tabelas com PKs: " + contadorPKs + "\r\n");
			gravaLog("-- ----Total de Tabelas com PKs: " + contadorPKs + "\r\n");
			arrayzao.add("-- ------Total de Foreign Keys Criadas: " + contadorFKs + "\r\n");
			saida.append("-- ------Total de Foreign Keys Criadas: " + contadorFKs + "\r\n");
			gravaLog("-- ------Total de Foreign Keys Criadas: " + contadorFKs + "\r\n");
			arrayzao.add("\r\n");
			saida.append("\r\n");			
			gravaLog("\r\n");
			gravaLog("...arquivo gerado em: " + arquivo);
			saida.append("-- ------------------------------------------------------------------------\r\n");
			gravaLog("-- ------------------------------------------------------------------------\r\n");
			gravaLog("-- ------------------------------------------------------------------------\r\n");
			gravaLog("-- ------------------------------------------------------------------------\r\n");
			gravaLog("-- ------------------------------------------------------------------------\r\n");
			gravaLog("-- ------------------------------------------------------------------------\r\n");
			gravaLog("-- ------------------------------------------------------------------------\r\n");
			gravaLog("-- ------------------------------------------------------------------------\r\n");
			
			arrayzao.add("-- ------------------------------------------------------------------------\r\n");
			arrayzao.add("\r\n");		
			
			//carimbo
			arrayzao.add("-- Script Gerado pelo programa: " + Constantes.NOME_PROGRAMA + " - " + Constantes.VERSAO_PROGRAMA + " \r\n");
			arrayzao.add("-- " + Constantes.AD_TANAKA + "\r\n");
			arrayzao.add("-- " + Constantes.AD_SITE + " - " + Constantes.AD_EMAIL+ "\r\n");
			arrayzao.add("\r\n");		
			saida.append("\r\n");		
			arrayzao.add("-- ------------------------------------------------------------------------\r\n");
			saida.append("\r\n");
			saida.append("\r\n");
			// Removes any old combined file before the four gravaArquivo calls below. Those calls
			// use this same path in order: USE header, FK drops, body, then footer.
			deletaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_TABLES" + "_" + dataStamp+".sql");
			
			ArrayList listaUseDataBase = new ArrayList();
			// MySQL ends USE with a semicolon, while SQL Server ends the batch with go.
			if (tipoBancoDeDados == Banco.TIPO_BANCO_DE_DADOS.MY_SQL) {
				listaUseDataBase.add("USE " + dataBase + ";\r\n");
				// the tables come in no particular order: a foreign key may name a later table
				listaUseDataBase.add("SET FOREIGN_KEY_CHECKS=0;\r\n");
				listaUseDataBase.add("\r\n");
				// Goes at the end of arrayzao, after the stamp, and turns back on the checks that
				// the header turns off.
				arrayzao.add("SET FOREIGN_KEY_CHECKS=1;\r\n");
			} else {
				listaUseDataBase.add("USE " + dataBase + "\r\n");
				listaUseDataBase.add("\r\ngo \r\n");
				listaUseDataBase.add("\r\n");
			}
			gravaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_TABLES" + "_" + dataStamp+".sql", listaUseDataBase, servidor, dataBase);
			gravaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_TABLES" + "_" + dataStamp+".sql", arrayComComandosDeDeleteFKs, servidor, dataBase);
			gravaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_TABLES" + "_" + dataStamp+".sql", arrayzao, servidor, dataBase);
			gravaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_TABLES" + "_" + dataStamp+".sql", Constantes.getFooterCarimboArquivosList(), servidor, dataBase);

			System.out.println("...arquivo gerado em: " + arquivo);
			
		} catch (Throwable e) {
			e.printStackTrace();
			saida.append("\r\n\r\n" + "ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! "+"\r\n");
			gravaLog("\r\n\r\n" + "ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! "+"\r\n");
			saida.append("ERRO EM GeraCreateTable.java - " + e.getMessage() + "\r\n");
			gravaLog("ERRO EM GeraCreateTable.java - " + e.getMessage() + "\r\n");
			saida.append("ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! \r\n\r\n");
			gravaLog(printStackTraceToString(e));
		}
	}

	/**
	 * For each selected table, reads its foreign keys from INFORMATION_SCHEMA.KEY_COLUMN_USAGE. It
	 * then builds commented-out drops, a CREATE TABLE if not exists holding the columns, the
	 * primary key and inline FK constraints, and commented-out ALTER versions of those FKs. The
	 * text is added to arrayzao and written to that table's own file.
	 */
	private void createTablesMySQL(String servidor, 
				                   String dataBase, 
				                   String arquivo, 
				                   boolean grant, 
				                   ArrayList escolhidas, 
				                   String conectionString, 
				                   String driverCaminho, 
				                   String usuario, 
				                   String senha, 
				                   TextArea saida, 
				                   boolean droparTodasFks,
				                   Banco.TIPO_BANCO_DE_DADOS tipoBancoDeDados, 
				                   HashMap map,
				                   Tabelas tabelas)
	throws ClassNotFoundException, SQLException, IOException {
		//se tiver escolhidas também, se a tabela estiver no array de escolhidas, gera o script da tabela
		for (int i = 0;i < map.size(); i++) {
			// Skips sysdiagrams, and with a non-null escolhidas keeps only the names it contains.
			// The index works on keySet().toArray(), which is built again on each call. This holds
			// because the HashMap is not changed during the loop, so its iteration order stays the
			// same. Output follows hash order, not alphabetical order.
			if ((!map.keySet().toArray()[i].equals("sysdiagrams"))&&((escolhidas == null) || (escolhidas.contains(map.keySet().toArray()[i])))) {
				//é percorrida todas as tabelas
				
				ArrayList arrayComCreatesFKsDessaTabela = new ArrayList();
				
				String nomeTabela = (String)map.keySet().toArray()[i];
					if (saida != null)
						saida.append("Gerando Create Table para a tabela: " + nomeTabela + "\r\n");
					else
						System.out.println("Gerando Create Table para a tabela: " + nomeTabela + "\r\n");
					gravaLog("Gerando Create Table para a tabela: " + nomeTabela + "\r\n");				
					// Clearing here does not touch arrayzao, because the earlier addAll copied the
					// element references into arrayzao.
					array.clear();
					contadorTables++;
					
					// A new Banco is built for each table from the same connection parameters.
					Banco banco = new Banco(servidor, dataBase, conectionString, driverCaminho, usuario, senha);			
					
					//busca as fks da tabela
					String q = "select TABLE_NAME,COLUMN_NAME,CONSTRAINT_NAME, REFERENCED_TABLE_NAME,REFERENCED_COLUMN_NAME from INFORMATION_SCHEMA.KEY_COLUMN_USAGE where TABLE_NAME = '"+nomeTabela+"'" +
					"  AND REFERENCED_TABLE_NAME IS NOT NULL AND REFERENCED_COLUMN_NAME IS NOT NULL; ";					
					
					banco.setCs(q);
					CallableStatement cs = banco.getCs();			
					
					ResultSet rsFK = cs.getResultSet();
					
					ArrayList fks = new ArrayList();
					ArrayList fksSomenteNomes = new ArrayList();

					while (rsFK.next()) {				
						String tableName = rsFK.getString("TABLE_NAME");
						String columnName = rsFK.getString("COLUMN_NAME");
						String constraintName = rsFK.getString("CONSTRAINT_NAME");
						String referencedTableName = rsFK.getString("REFERENCED_TABLE_NAME");
						String referencedColumnName = rsFK.getString("REFERENCED_COLUMN_NAME");
						  // Builds one inline constraint clause per referencing column. For column
						  // a referencing t(b) under name fk_x, this gives CONSTRAINT `fk_x`
						  // FOREIGN KEY (`a`) REFERENCES `t` (`b`) plus the NO ACTION suffix.
						  String f =    "   CONSTRAINT `"+constraintName+"` FOREIGN KEY (`"+columnName+"`)"+
                                         " REFERENCES `"+referencedTableName+"` (`"+referencedColumnName+"`) ON DELETE NO ACTION ON UPDATE NO ACTION ";                                

                          fks.add(f);//guardando as constraints de cada tabela pra criar como create fk
                          fksSomenteNomes.add(constraintName);//guardando só o nome da fk, pra criar o drop
                          
                          //criando para o array q criara os create all frs
                          String s = "ALTER TABLE "+tableName+" ADD "+f.replaceAll(" ON DELETE NO ACTION ON UPDATE NO ACTION ", "")+"\r\n\r\n";
                          arrayComTodosCreatesFKs.add(s);
                          arrayComCreatesFKsDessaTabela.add(s);
					}					
					
					if (fks.size() != 0) {
						array.add("/*\r\n");
						arrayComTodosDeletesFKs.add("/*\r\n");
						for (int j=0;j<fksSomenteNomes.size();j++) {
							  String s = "";
						
							  s = "ALTER TABLE "+map.keySet().toArray()[i]+"\r\n";
							  array.add(s);	
							  arrayComTodosDeletesFKs.add(s);	
							  s = "DROP FOREIGN KEY "+fksSomenteNomes.get(j)+"\r\n";
							  array.add(s);	
							  arrayComTodosDeletesFKs.add(s);	
							  s = "go\r\n\r\n";
							  array.add(s);	
							  arrayComTodosDeletesFKs.add(s);	
						}
						array.add("*/\r\n");
						arrayComTodosDeletesFKs.add("*/\r\n");
					}

					// "if not exists" lets the script run against a database where the table is
					// already present.
					array.add("CREATE TABLE if not exists `"+map.keySet().toArray()[i]+"` (\r\n");					
					ITOTabela[] toTabela = (ITOTabela[])map.get(map.keySet().toArray()[i]);
					String tamanho = "";
					String nulo = "";
					String pk = "";
					String identity = "";
					String defaults = "";			

					// Every column line ends in ",\r\n". The comma after the last item is fixed
					// below, depending on whether a PK or FKs follow.
					for (int j = 0; j<toTabela.length;j++) {
						if (toTabela[j].isNullable()) {
							nulo = " NULL";
						} else
							nulo = " NOT NULL";		
						// The identity text is used as given, with no prefix, unlike the SQL
						// Server path.
						identity = toTabela[j].getIdentity();
						// DEFAULT is emitted only for a non-null, non-empty value. MySQL's desc gives it
						// unquoted, so any value other than a number or a function call is quoted.
						defaults = (((toTabela[j].getDefaults() != null) && (!toTabela[j].getDefaults().equals("")))?(" DEFAULT " + (toTabela[j].getDefaults().matches("-?[0-9.]+|.*\\(.*\\)") ? toTabela[j].getDefaults() : "'" + toTabela[j].getDefaults().replace("'", "''") + "'")):"");
						array.add("\t\t" + toTabela[j].getNome() +" "+
								  toTabela[j].getTipo() + nulo + " " + 
								  identity + 
								  defaults + ",\r\n");
						//pegando todos que são PK
						//se houver mais de uma linha, será pk composta
						if (toTabela[j].isPk()) {
							// Collects the PK columns in backquotes. For columns id and cod this
							// gives "`id`, `cod`, ", and the trailing ", " is cut below.
							pk += "`";
							pk += toTabela[j].getNome() + "`, ";
						}						
					}
					
					//esse if verifica se teve PK ou não!
					if (!pk.equals("")) {
						contadorPKs++;
						//tirando a virgula do final
						pk = pk.substring(0, pk.length() - 2);
						array.add("   PRIMARY KEY (" + pk + ")\r\n");
					} else {
						//tirando a virgula do final
						int indiceUltimo = array.size() - 1;						
						String s = (String)array.get(indiceUltimo);
						s = s.substring(0, s.length() - 3);
						array.set(indiceUltimo, s + "\r\n");
					} 					
					
					//adicionando as constraints das fks no create
					if ((fks != null)&&(fks.size() > 0)) {
						// The last line (the PRIMARY KEY line or the last column) loses its "\r\n"
						// and gets ",\r\n", so the FK clauses can follow it.
						int indiceUltimo = array.size() - 1;						
						String s = (String)array.get(indiceUltimo);
						s = s.substring(0, s.length() - 2);
						s += ",\r\n";
						array.set(indiceUltimo, s);
						
						for (int k=0;k<fks.size();k++) {
							array.add(fks.get(k)+",\r\n");
						}
						
						// The last FK clause ends in ",\r\n". Cutting 3 characters and adding
						// "\r\n" closes the list before ")".
						indiceUltimo = array.size() - 1;						
						s = (String)array.get(indiceUltimo);
						s = s.substring(0, s.length() - 3);
						
						array.set(indiceUltimo, s + "\r\n");
					}
					
					array.add(")"+ ";\r\n");	
					
					//add o array com create das fks dessa tabela no array comum 
					if (arrayComCreatesFKsDessaTabela.size() > 0) {
						array.add("\r\n");
						array.add("-- CREATE DAS FOREIGN KEY DA TABELA " + nomeTabela +"\r\n");
						//comenta o ALTER
						array.add("/*\r\n");						
						array.addAll(arrayComCreatesFKsDessaTabela);						
						array.add("*/\r\n");
						array.add("\r\n");
					}
					
					String s = Constantes.getFooterCarimboArquivos();
					array.add(s);	
					array.add("\r\n");	
					
					// The separator has no line break of its own; the next element ends the line.
					arrayzao.add("-- ------------------------------------------------------------------------");
					arrayzao.add("\r\n");	

					arrayzao.addAll(array);

					deletaArquivo(arquivo + FILE_SEPARATOR + map.keySet().toArray()[i] + "_" + dataStamp + ".sql");
					
					ArrayList listaUseDataBase = new ArrayList();
					listaUseDataBase.add("USE " + dataBase + ";\r\n");
					listaUseDataBase.add("\r\n");

					// The per-table file gets its own USE header, then the table's text. The
					// footer stamp is already at the end of array.
					gravaArquivo(arquivo + "/CreateTable_" + map.keySet().toArray()[i] + "_" + dataStamp+".sql", listaUseDataBase, servidor, dataBase);
					gravaArquivo(arquivo + "/CreateTable_" + map.keySet().toArray()[i] + "_" + dataStamp+".sql", array, servidor, dataBase);			

			}
		}
	}
	
	/**
	 * For each selected table, reads the columns and FK data through sp_help. It builds guarded FK
	 * drops, then drop-and-create of the table, then the PK added by ALTER, an optional GRANT and
	 * the FK ALTERs. Table names get a dbo. prefix unless the schema check returns TEM_SCHEMA.
	 */
	private void createTablesMSSqlServer(String servidor, 
            String dataBase, 
            String arquivo, 
            boolean grant, 
            ArrayList escolhidas, 
            String conectionString, 
            String driverCaminho, 
            String usuario, 
            String senha, 
            TextArea saida, 
            boolean droparTodasFks,
            Banco.TIPO_BANCO_DE_DADOS tipoBancoDeDados, 
            HashMap map,
            Tabelas tabelas)
	throws ClassNotFoundException, SQLException {
		// Blank line that separates this output from what is already in arrayzao.
		arrayzao.add("\r\n");
		//se tiver escolhidas também, se a tabela estiver no array de escolhidas, gera o script da tabela
		for (int i = 0;i < map.size(); i++) {
			if ((!map.keySet().toArray()[i].equals("sysdiagrams"))&&((escolhidas == null) || (escolhidas.contains(map.keySet().toArray()[i])))) {
				//é percorrida todas as tabelas
				if (saida != null)
					saida.append("Gerando Create Table para a tabela: " + map.keySet().toArray()[i] + "\r\n");
					// The if above controls only the append. This log line and everything after it
					// run for every selected table.
					gravaLog("Gerando Create Table para a tabela: " + map.keySet().toArray()[i] + "\r\n");
					array.clear();
					contadorTables++;
					String temSchema = "";
					// Called for each table with the same connection arguments. The value
					// "TEM_SCHEMA" means names are used as given; any other value puts dbo. in
					// front.
					temSchema = tabelas.verificaSeTemSchemaMSSQlServer(servidor, dataBase, conectionString, driverCaminho, usuario, senha);

					Banco banco = new Banco(servidor, dataBase, conectionString, driverCaminho, usuario, senha);
					//o sp_help retorna vários resultset, então apartir do terceiro resultset é onde começa a contar as informações de cada campo da tabela
					banco.setCs("sp_help '" + map.keySet().toArray()[i] + "'");
					CallableStatement cs = banco.getCs();
					
					//CONSTRAINTS
					ArrayList[] arrayRetorno = Tabelas.getFKsMSSqlServer(cs, (String)map.keySet().toArray()[i]);
					
					ArrayList fks = arrayRetorno[0];
					ArrayList arrayConstraintName = arrayRetorno[1];

					// Each constraint gets a drop guarded by an existence check. It goes into the
					// table's script and into the combined drop list, which comes before every
					// CREATE in the combined file.
					if (arrayConstraintName.size() != 0) {
						for (int j=0;j<arrayConstraintName.size();j++) {
							String nomeTabela = (String)map.keySet().toArray()[i];
							String constraintName = (String)arrayConstraintName.get(j);

							String s = "";
							String ini = "if exists (select * from dbo.sysobjects where id = object_id(N'dbo."+constraintName+"'))\r\n" +
							             "begin\r\n";
							array.add(ini);
							arrayComTodosDeletesFKs.add(ini);							
							
							s =  "     ALTER TABLE "+nomeTabela+"\r\n";
							array.add(s);	
							arrayComTodosDeletesFKs.add(s);							
							s = "     DROP CONSTRAINT "+constraintName + ";\r\n";
							array.add(s);	
							arrayComTodosDeletesFKs.add(s);																			
							s = "end\r\ngo\r\n\r\n";
							array.add(s);	
							arrayComTodosDeletesFKs.add(s);							
						}
					}					
					
					// Unlike the MySQL path, an existing table is dropped and created again, so
					// running the script throws away its data.
					if (temSchema.equals("TEM_SCHEMA")) {
						array.add("if  exists (select * from dbo.sysobjects where id = object_id(N'"+map.keySet().toArray()[i]+"'))\r\n");
						array.add("\t\tdrop table "+map.keySet().toArray()[i]+"\r\n");
						array.add("\r\ngo\r\n");
						array.add("CREATE TABLE "+map.keySet().toArray()[i] + " (\r\n");
					} else {
						array.add("if  exists (select * from dbo.sysobjects where id = object_id(N'dbo."+map.keySet().toArray()[i]+"'))\r\n");
						array.add("\t\tdrop table dbo."+map.keySet().toArray()[i]+"\r\n");
						array.add("\r\ngo\r\n");
						array.add("CREATE TABLE dbo."+map.keySet().toArray()[i] + " (\r\n");
					}
					
					ITOTabela[] toTabela = (ITOTabela[])map.get(map.keySet().toArray()[i]);
					String tamanho = "";
					String nulo = "";
					String pk = "";
					String identity = "";
					String defaults = "";			

					for (int j = 0; j<toTabela.length;j++) {
						//varchar 50
						//int 
						if (toTabela[j].getTipo().equalsIgnoreCase("varchar") || toTabela[j].getTipo().equalsIgnoreCase("char"))
							tamanho = " (" + toTabela[j].getTamanho() + ") ";
						else
							if (toTabela[j].getTipo().equalsIgnoreCase("numeric"))
								tamanho = " (" + toTabela[j].getNumerico() + ", " + toTabela[j].getDecimos() + ")";
							else
								tamanho = "";

						if (toTabela[j].isNullable()) {
							nulo = " NULL";
						} else
							nulo = " NOT NULL";		
						// IDENTITY and DEFAULT are added only for a non-null, non-empty value. The
						// value follows the keyword exactly as stored.
						identity = (((toTabela[j].getIdentity() != null) && (!toTabela[j].getIdentity().equals("")))?(" IDENTITY " + toTabela[j].getIdentity()):"");
						defaults = (((toTabela[j].getDefaults() != null) && (!toTabela[j].getDefaults().equals("")))?(" DEFAULT " + toTabela[j].getDefaults()):"");
						// The last column gets no comma, because the primary key is added
						// afterwards by ALTER TABLE and not inside the CREATE.
						if (j == toTabela.length - 1)							
							array.add("\t\t" + toTabela[j].getNome() +" "+
									  toTabela[j].getTipo() + tamanho + nulo + 
									  identity +  
									  defaults + "\r\n");							
						else
							array.add("\t\t" + toTabela[j].getNome() +" "+
									  toTabela[j].getTipo() + tamanho + nulo + 
									  identity + 
									  defaults + ",\r\n");
						//pegando todos que são PK
						//se houver mais de uma linha, será pk composta
						if (toTabela[j].isPk()) {
							// PK names are joined by ", " with no quoting. The final ", " is cut
							// below.
							pk += toTabela[j].getNome() + ", ";
						}						
					}
					
					array.add(")\r\n");
					array.add("\r\ngo\r\n");
					
					//add Primary key
					if (!pk.equals("")) {
						contadorPKs++;
						//tirando a virgula do final
						pk = pk.substring(0, pk.length() - 2);
						if (temSchema.equals("TEM_SCHEMA"))
							array.add("ALTER TABLE " + map.keySet().toArray()[i] + " ADD\r\n");
						else
							array.add("ALTER TABLE dbo." + map.keySet().toArray()[i] + " ADD\r\n");
						//se tiver mais de um valor, eh uma pk composta
						//se ela for composta, nao sera a nonclustured
						String clustered = "";
						
						// A comma in the PK list means a composite key. For example "id" gives
						// NONCLUSTERED, and "id, cod" gives CLUSTERED.
						if (pk.indexOf(",") == -1)
							clustered = "NONCLUSTERED";
						else
							clustered = "CLUSTERED";
						
						if (temSchema.equals("TEM_SCHEMA")) {
							String tab = (String)map.keySet().toArray()[i];
							// Drops the schema in front of the key, e.g. "abcd.Cliente" becomes
							// "Cliente".
							tab = tab.substring(tab.indexOf(".") + 1, tab.length());
							array.add("CONSTRAINT PK_" + tab + " PRIMARY KEY " + clustered + "\r\n");
						} else {
							array.add("CONSTRAINT PK_" + map.keySet().toArray()[i] + " PRIMARY KEY " + clustered + "\r\n");
						}
						array.add("(\r\n");
						array.add(pk + "\r\n");
						array.add(")\r\n");
						array.add("\r\ngo\r\n");
					}
										
					if (grant) {
						// Grants the four DML rights to the USER_CA role, using the same schema
						// rule as the table name.
						array.add("GRANT SELECT, DELETE, UPDATE, INSERT ON "+(temSchema.equals("TEM_SCHEMA") ? "" : "dbo.")+map.keySet().toArray()[i]+" TO USER_CA\r\n");
						array.add("\r\ngo\r\n");
					}

					arrayzao.add("-- ------------------------------------------------------------------------");
					arrayzao.add("\r\n");	

					// This copy into arrayzao is made before the FK ALTERs are added to array. So
					// those ALTERs appear in the per-table file, but in the combined file only in
					// the FK section after all tables.
					arrayzao.addAll(array);

					if (fks.size() != 0) {
						for (int j=0;j<fks.size();j++) {		
							contadorFKs++;
							String fk = (String)fks.get(j);
							System.out.println("......tabela.fk = " + fk);
							// replaceAll reads its first argument as a regex, so the dot matches
							// any character. With dataBase "teste", "teste.dbo.Cliente" becomes
							// "dbo.Cliente".
							fk = fk.replaceAll(dataBase+".", "");
							String nomeTabela = (String)map.keySet().toArray()[i];
							String mei = "";
							if (temSchema.equals("TEM_SCHEMA")) {
								mei = "ALTER TABLE " + nomeTabela + " ADD\r\n";
								array.add(mei);
								arrayComTodosCreatesFKs.add(mei);
							} else {
								mei = "ALTER TABLE dbo." + nomeTabela + " ADD\r\n";
								array.add(mei);
								arrayComTodosCreatesFKs.add(mei);
							}
							
							if (temSchema.equals("TEM_SCHEMA")) {
								// With a schema, a line break follows FOREIGN KEY. Without one,
								// the column clause appended next goes on the same line.
								mei = "CONSTRAINT " + arrayConstraintName.get(j) + " FOREIGN KEY " + "\r\n";
								array.add(mei);
								arrayComTodosCreatesFKs.add(mei);								
							} else {
								mei = "CONSTRAINT " + arrayConstraintName.get(j) + " FOREIGN KEY ";
								array.add(mei);
								arrayComTodosCreatesFKs.add(mei);								
							}
							array.add(fk+"\r\n");
							arrayComTodosCreatesFKs.add(fk + "\r\n");
							String fim = "go\r\n";
							array.add(fim);
							arrayComTodosCreatesFKs.add(fim);	
						}
					}
					
					// A failed write is only printed, so the loop goes on with the next table.
					try {
						String nomeTabela = (String)map.keySet().toArray()[i];
						deletaArquivo(arquivo + FILE_SEPARATOR + nomeTabela + "_" + dataStamp+".sql");

						ArrayList listaUseDataBase = new ArrayList();
						listaUseDataBase.add("USE " + dataBase + "\r\n");
						listaUseDataBase.add("\r\ngo \r\n");
						listaUseDataBase.add("\r\n");

						gravaArquivo(arquivo + FILE_SEPARATOR +  "CreateTable_" + nomeTabela + "_" + dataStamp+".sql", listaUseDataBase, servidor, dataBase);
						gravaArquivo(arquivo + FILE_SEPARATOR +  "CreateTable_" + nomeTabela + "_" + dataStamp+".sql", array, servidor, dataBase);			
						gravaArquivo(arquivo + FILE_SEPARATOR +  "CreateTable_" + nomeTabela + "_" + dataStamp+".sql", Constantes.getFooterCarimboArquivosList(), servidor, dataBase);
					} catch (IOException e) {
						e.printStackTrace();
						System.out.println(e.getMessage() + " Erro no metodo: createTablesMySQL() - 1");
					}
			}						
		}
	}

	/**
	 * A sample run with placeholder connection values. The flag picks SQL Server or MySQL, and the
	 * constructor does all the generation, so the object is not kept. Passing null for the output
	 * area makes the constructor use its own TextArea.
	 */
	public static void main(String[] args) throws SQLException, ClassNotFoundException {
		System.out.println("Gerando create das tabelas.....");
		
		String servidor = "";
		String dataBase = "";
		String conectionString = ""; 
        String driverCaminho = "";
		String usuario = "";
		String senha = "";
		ArrayList escolhidas = null;
		boolean geraMSSqlServer = false;

		if (geraMSSqlServer) {
			servidor = "dbserver.example";
			dataBase = "teste";
			conectionString = "jdbc:microsoft:sqlserver://dbserver.example:1433;DatabaseName=teste";
			driverCaminho = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
			usuario = "sa";
			senha = "<password>";
			
			// The stamp here uses the same formatter and date as the inherited dataStamp used in
			// file names, so the folder and file names match.
			String dataStamp = simpleDateFormatDataStamp.format(dataAtual);
			new GeraCreateTable(servidor,
                    dataBase, 
                    "C:\\SQLGERADO\\" + servidor + "_" + dataBase + "\\" + dataStamp + "_Create" + "\\", 
                    false,
                    escolhidas,
                    conectionString, 
                    driverCaminho, 
                    usuario, 
                    senha,
                    null,
                    true,
                    Banco.TIPO_BANCO_DE_DADOS.MS_SQL_SERVER);
		} else {
			servidor = "localhost";
			dataBase = "teste";
			conectionString = "jdbc:mysql://localhost:3306/teste";
			driverCaminho = "com.mysql.jdbc.Driver";
			usuario = "root";
			senha = "<password>";

			String dataStamp = simpleDateFormatDataStamp.format(dataAtual);
			new GeraCreateTable (servidor,
                                dataBase, 
                                "C:\\SQLGERADO\\" + servidor + "_" + dataBase + "\\" + dataStamp + "_Create" + "\\", 
                                false,
                                escolhidas,
                                conectionString, 
                                driverCaminho, 
                                usuario, 
                                senha,
                                null,
                                true,
                                Banco.TIPO_BANCO_DE_DADOS.MY_SQL);
		}
		
		System.out.println("Geração concluida!");						
		
	}

}
