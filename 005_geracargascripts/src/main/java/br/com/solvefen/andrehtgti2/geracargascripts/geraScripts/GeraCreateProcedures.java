/*
 * Generates SQL script files that recreate the stored procedures read from a database, for either
 * SQL Server or MySQL. The constructor does all the work: it picks the generator for the database
 * type and reports any failure to the output area. Each generator gets a map of procedure name to
 * source lines, keeps only the chosen names, and writes one file per procedure holding a USE
 * header, a drop statement, the source and a footer. The same text is gathered into one
 * CREATE_TODAS_PROCEDURES file, written last with a count summary. Deleting and writing files,
 * FILE_SEPARATOR and dataStamp all come from the GravaArquivo superclass.
 */
package br.com.solvefen.andrehtgti2.geracargascripts.geraScripts;

import br.com.solvefen.andrehtgti2.geracargascripts.arquivo.GravaArquivo;
import br.com.solvefen.andrehtgti2.geracargascripts.banco.Banco;
import br.com.solvefen.andrehtgti2.geracargascripts.banco.ProceduresViewsTriggers;
import br.com.solvefen.andrehtgti2.geracargascripts.tela.main.Constantes;

import java.awt.TextArea;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Has no state of its own beyond what GravaArquivo provides; creating an instance runs the whole
 * generation, so the object itself is not needed afterwards.
 */
public class GeraCreateProcedures extends GravaArquivo {

	/**
	 * Classe que backupea todas as procedures do banco de dados
	 * 
	 * @param servidor
	 * @param dataBase
	 * @param arquivo
	 * @param grant
	 * @param escolhidas
	 * @param dataFiltro
	 * @param conectionString
	 * @param driverCaminho
	 * @param usuario
	 * @param senha
	 * @param saida
	 * @param tipoBancoDeDados
	 */
	public GeraCreateProcedures(String servidor, String dataBase, String arquivo, boolean grant,
			ArrayList escolhidas, java.util.Date dataFiltro, String conectionString, String driverCaminho,
			String usuario, String senha, TextArea saida, Banco.TIPO_BANCO_DE_DADOS tipoBancoDeDados) {

		try {
			// MY_SQL goes to the MySQL generator; every other database type falls through to the
			// SQL Server generator.
			if (tipoBancoDeDados == Banco.TIPO_BANCO_DE_DADOS.MY_SQL) {
				geraCreateProceduresMySql(servidor, dataBase, arquivo, grant, escolhidas, dataFiltro, conectionString, driverCaminho, usuario, senha, saida);
				return;
			}
			geraCreateProceduresMSSqlServer(servidor, dataBase, arquivo, grant, escolhidas, dataFiltro, conectionString, driverCaminho, usuario, senha, saida);
		} catch (Throwable e) {
			e.printStackTrace();
			if (saida != null) {
				saida.append("\r\n\r\nERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! \r\n");
				saida.append("ERRO EM GeraCreateProcedures.java - " + e.getMessage() + "\r\n");
				saida.append("ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! \r\n\r\n");
			}

		}
	}

	/**
	 * Builds T-SQL scripts in which each statement batch ends with a "go" separator; throws on any
	 * failure so the constructor can report it.
	 */
	public void geraCreateProceduresMSSqlServer(String servidor, String dataBase, String arquivo, boolean grant,
			ArrayList escolhidas, java.util.Date dataFiltro, String conectionString, String driverCaminho,
			String usuario, String senha, TextArea saida) throws Exception {

		ProceduresViewsTriggers proceduresViewsTriggers = new ProceduresViewsTriggers();
		// HashMap todasProcedures -> Key = Nome da Procedure; Value =
		// array com as linhas
		HashMap todasProcedures = proceduresViewsTriggers.getTodasProceduresViewsTriggers(servidor, dataBase, conectionString,
				driverCaminho, usuario, senha, saida, "PROCEDURE", Banco.TIPO_BANCO_DE_DADOS.MS_SQL_SERVER);

		// The lookup above still received the caller's saida, which may be null; from here on a
		// hidden TextArea stands in, so the later appends need no null checks.
		if (saida == null) {
			saida = new TextArea();
		}
		if (saida != null) {
			saida.append("Processando...\r\n");
		}

		int contador = 0;
		ArrayList array = new ArrayList();
		ArrayList arrayzao = new ArrayList();
		int i = 0;
		int j = 0;

		// Procedures are handled in the HashMap's iteration order, so the order of files and of
		// entries in the combined script is not alphabetical or otherwise fixed.
		for (i = 0; i < todasProcedures.size(); i++) {

			// A null escolhidas selects every procedure; an empty list selects none, which leaves
			// contador at 0 and produces a combined file with only the header and summary. For
			// example, keys A and B with escolhidas ["A"] give contador 1 and only the file for A.
			if ((escolhidas != null) ? escolhidas.contains(todasProcedures.keySet().toArray()[i]) : true) {
				String procedureName = (String) todasProcedures.keySet().toArray()[i];
				if (saida != null) {
					saida.append("Gerando Create Procedures para a procedure: " + procedureName + "\r\n");
				}

				contador = contador + 1;
				// array is reused for every procedure, so it must be emptied before the next one's
				// lines are added; arrayzao already holds its own copies of the previous elements.
				array.clear();
				// Queried again for each procedure; when the result is "TEM_SCHEMA" the name is
				// used as returned, otherwise it is qualified with dbo. in both the existence
				// check and the drop.
				String temSchema = proceduresViewsTriggers.verificaSeTemSchema(servidor, dataBase, conectionString, driverCaminho, usuario, senha, "PROCEDURE");
				if (temSchema.equals("TEM_SCHEMA")) {
					array.add("if exists (select * from dbo.sysobjects where id = object_id(N'" + procedureName + "'))" + "\r\n");
					array.add("\t\tdrop procedure " + procedureName + "\r\n");
				} else {
					array.add("if exists (select * from dbo.sysobjects where id = object_id(N'dbo." + procedureName + "'))" + "\r\n");
					array.add("\t\tdrop procedure dbo." + procedureName + "\r\n");
				}

				array.add("\r\n" + "go" + "\r\n");
				// The map value must be a String[] of source lines; any other type throws a
				// ClassCastException that ends the run in the constructor's catch.
				String[] arrayProcedures = (String[]) todasProcedures.get(todasProcedures.keySet().toArray()[i]);

				for (j = 0; j < arrayProcedures.length; j++) {
					array.add(arrayProcedures[j]);
				}
				array.add("\r\n" + "go" + "\r\n");

				if (grant){
					// Uses the same schema rule as the drop statement, so the grant names the same
					// object that was just created.
					array.add("GRANT EXEC ON " + (temSchema.equals("TEM_SCHEMA") ? "" : "dbo.") + procedureName + " TO USER_CA\r\n");				
					array.add("\r\n" + "go" + "\r\n");		
				}
					
				

				//ARQUIVO TOTAL
				arrayzao.add("-- ------------------------------------------------------------------------");
				arrayzao.add("\r\n");
				// Copies this procedure's lines into the combined script, each preceded by a
				// dashed separator.
				arrayzao.addAll(array);

				// Each per-procedure file name is built from the output folder, the procedure name
				// and the inherited dataStamp; the file is removed first and then written three
				// times in order: USE header, drop and create text, then the shared footer.
				deletaArquivo(arquivo + FILE_SEPARATOR + "CreateProcedure_" + procedureName + "_" + dataStamp + ".sql");
				//INSERE A CONECTION
				ArrayList listaUseDataBase = new ArrayList();
				listaUseDataBase.add("USE " + dataBase + "\r\n");
				listaUseDataBase.add("\r\ngo \r\n");
				listaUseDataBase.add("\r\n");
				gravaArquivo(arquivo + FILE_SEPARATOR + "CreateProcedure_" + procedureName + "_" + dataStamp + ".sql", listaUseDataBase, servidor, dataBase);

				//INSERE O CREATE PROCEDURE
				gravaArquivo(arquivo + FILE_SEPARATOR + "CreateProcedure_" + procedureName + "_" + dataStamp + ".sql", array,
						servidor, dataBase);
				gravaArquivo(arquivo + FILE_SEPARATOR + "CreateProcedure_" + procedureName + "_" + dataStamp + ".sql",
						Constantes.getFooterCarimboArquivosList(), servidor, dataBase);

			}
		}

		// The combined file is written only after the loop, so it holds every selected procedure;
		// its summary lines are mirrored to saida so the user sees the final count.
		deletaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_PROCEDURES" + "_" +
				dataStamp +	".sql");
		// INSERE A CONECTION
		ArrayList listaUseDataBase = new ArrayList();
		listaUseDataBase.add("USE " + dataBase + "\r\n");
		listaUseDataBase.add("\r\ngo \r\n");
		listaUseDataBase.add("\r\n");

		arrayzao.add("--------------------------------------------------------------------------" + "\r\n");
		saida.append("--------------------------------------------------------------------------" + "\r\n");
		arrayzao.add("--Informacoes:" + "\r\n");
		saida.append("--Informacoes:" + "\r\n");
		saida.append("\r\n");
		arrayzao.add("\r\n");
		arrayzao.add("----Total de Procedures Criadas: " + contador + "\r\n");
		saida.append("----Total de Procedures Criadas: " + contador + "\r\n");
		arrayzao.add("\r\n");
		saida.append("\r\n");
		arrayzao.add("--------------------------------------------------------------------------" + "\r\n");
		saida.append("--------------------------------------------------------------------------" + "\r\n");
		arrayzao.add("-- ------------------------------------------------------------------------"+ "\r\n");
		arrayzao.add("\r\n");		
		arrayzao.add("-- Script Gerado pelo programa: " + Constantes.NOME_PROGRAMA + " - " + Constantes.VERSAO_PROGRAMA + " "+ "\r\n");
		arrayzao.add("-- " + Constantes.AD_TANAKA + "\r\n");
		arrayzao.add("-- " + Constantes.AD_SITE + " - " + Constantes.AD_EMAIL + "\r\n");
		arrayzao.add("\r\n");
		saida.append("\r\n");
		arrayzao.add("-- ------------------------------------------------------------------------"+ "\r\n");
		saida.append("\r\n");
		
		saida.append("\r\n");
		gravaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_PROCEDURES" + "_" + dataStamp
				+ ".sql", listaUseDataBase, servidor, dataBase);
		gravaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_PROCEDURES" + "_" + dataStamp
				+ ".sql", arrayzao, servidor, dataBase);

	}

	/**
	 * Builds MySQL scripts, wrapping each body in a DELIMITER $$ change so the semicolons inside
	 * the procedure do not end the CREATE statement early.
	 */
	public void geraCreateProceduresMySql(String servidor, String dataBase, String arquivo, boolean grant,
			ArrayList escolhidas, java.util.Date dataFiltro, String conectionString, String driverCaminho,
			String usuario, String senha, TextArea saida) throws Exception {

		ProceduresViewsTriggers proceduresViewsTriggers = new ProceduresViewsTriggers();
		// HashMap todasProcedures -> Key = Nome da Procedure; Value =
		// array com as linhas
		HashMap todasProcedures = proceduresViewsTriggers.getTodasProceduresViewsTriggers(servidor, dataBase, conectionString,
				driverCaminho, usuario, senha, saida, "PROCEDURE", Banco.TIPO_BANCO_DE_DADOS.MY_SQL);

		// Gathers every drop statement so the combined script can drop all selected procedures in
		// one block before recreating them.
		ArrayList listDropTodasProcedures = new ArrayList();
		if (saida == null) {
			saida = new TextArea();
		}
		if (saida != null) {
			saida.append("Processando...\r\n");
			System.out.println("Processando...\r\n");
		}

		int contador = 0;
		ArrayList array = new ArrayList();
		ArrayList arrayzao = new ArrayList();
		int i = 0;
		int j = 0;

		for (i = 0; i < todasProcedures.size(); i++) {

			if ((escolhidas != null) ? escolhidas.contains(todasProcedures.keySet().toArray()[i]) : true) {
				String procedureName = (String) todasProcedures.keySet().toArray()[i];
				if (saida != null) {
					saida.append("Gerando Create Procedures para a procedure: " + procedureName + "\r\n");
					System.out.println("Gerando Create Procedures para a procedure: " + procedureName + "\r\n");
				}

				contador = contador + 1;
				array.clear();
				
				// "if exists" lets the script run on a database where the procedure is missing
				// without raising an error.
				String dropSql = "drop procedure if exists " + procedureName + ";" + "\r\n\r\n" ;
				array.add(dropSql);
				listDropTodasProcedures.add(dropSql);
				
				array.add("DELIMITER $$" + "\r\n");
				String[] arrayProcedures = (String[]) todasProcedures.get(todasProcedures.keySet().toArray()[i]);

				for (j = 0; j < arrayProcedures.length; j++) {
					String procedureLine = arrayProcedures[j];					
					
					
					array.add(procedureLine);
				}
				// Ends the body with $$ and restores the ; delimiter, so statements after this
				// block parse normally again.
				array.add("$$" + "\r\n");
				array.add("DELIMITER ;" + "\r\n");

				//ARQUIVO TOTAL
				arrayzao.add("-- ------------------------------------------------------------------------" + "\r\n");
				arrayzao.add("-- ------------------------------------------------------------------------" + "\r\n");
				arrayzao.add("-- ------------------------------------------------------------------------" + "\r\n");				
				arrayzao.add("\r\n");
				arrayzao.addAll(array);

				deletaArquivo(arquivo + FILE_SEPARATOR + "CreateProcedure_" + procedureName + "_" + dataStamp + ".sql");
				//INSERE A CONECTION
				ArrayList listaUseDataBase = new ArrayList();
				listaUseDataBase.add("USE " + dataBase + ";\r\n");
				listaUseDataBase.add("\r\n");
				gravaArquivo(arquivo + FILE_SEPARATOR + "CreateProcedure_" + procedureName + "_" + dataStamp + ".sql", listaUseDataBase, servidor, dataBase);

				//INSERE O CREATE PROCEDURE
				gravaArquivo(arquivo + FILE_SEPARATOR + "CreateProcedure_" + procedureName + "_" + dataStamp + ".sql", array,
						servidor, dataBase);

				gravaArquivo(arquivo + FILE_SEPARATOR + "CreateProcedure_" + procedureName + "_" + dataStamp + ".sql",
						Constantes.getFooterCarimboArquivosList(), servidor, dataBase);
				// Gives the next procedure a new list; arrayzao already holds the lines copied by
				// addAll, so nothing is lost.
				array=new ArrayList();

			}
		}

		deletaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_PROCEDURES" + "_" +
				dataStamp +	".sql");
		// INSERE A CONECTION
		ArrayList listaUseDataBase = new ArrayList();
		listaUseDataBase.add("USE " + dataBase + ";\r\n");
		listaUseDataBase.add("\r\n");
		// The drop-block heading is added only when at least one procedure was selected, so an
		// empty run has no heading without statements under it.
		if (listDropTodasProcedures.size()>0){
			listaUseDataBase.add("\r\n");
			listaUseDataBase.add("-- Dropando todas as procedures" + "\r\n");
		}

		arrayzao.add("-- ------------------------------------------------------------------------" + "\r\n");
		arrayzao.add("-- ------------------------------------------------------------------------" + "\r\n");
		arrayzao.add("-- ------------------------------------------------------------------------" + "\r\n");
		saida.append("-- ------------------------------------------------------------------------" + "\r\n");
		arrayzao.add("-- Informacoes:" + "\r\n");
		saida.append("-- Informacoes:" + "\r\n");
		saida.append("\r\n");
		arrayzao.add("\r\n");
		arrayzao.add("-- -- Total de Procedures Criadas: " + contador + "\r\n");
		saida.append("-- -- Total de Procedures Criadas: " + contador + "\r\n");
		arrayzao.add("\r\n");
		saida.append("\r\n");
		arrayzao.add("-- ------------------------------------------------------------------------" + "\r\n");
		saida.append("-- ------------------------------------------------------------------------" + "\r\n");
		arrayzao.add("-- ------------------------------------------------------------------------"+ "\r\n");
		arrayzao.add("\r\n");		
		arrayzao.add("-- Script Gerado pelo programa: " + Constantes.NOME_PROGRAMA + " - " + Constantes.VERSAO_PROGRAMA + " "+ "\r\n");
		arrayzao.add("-- " + Constantes.AD_TANAKA + "\r\n");
		arrayzao.add("-- " + Constantes.AD_SITE + " - " + Constantes.AD_EMAIL + "\r\n");
		arrayzao.add("\r\n");
		saida.append("\r\n");
		arrayzao.add("-- ------------------------------------------------------------------------"+ "\r\n");
		saida.append("\r\n");
		
		saida.append("\r\n");
		// The write order sets the combined file's layout: USE, all drops, each procedure with its
		// own drop and create, the summary, then the footer. Each procedure's drop therefore
		// appears twice, once in the block and once before its create.
		gravaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_PROCEDURES" + "_" + dataStamp
				+ ".sql", listaUseDataBase, servidor, dataBase);
		gravaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_PROCEDURES" + "_" + dataStamp
				+ ".sql", listDropTodasProcedures, servidor, dataBase);
		gravaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_PROCEDURES" + "_" + dataStamp
				+ ".sql", arrayzao, servidor, dataBase);
		gravaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_PROCEDURES" + "_" + dataStamp
				+ ".sql", Constantes.getFooterCarimboArquivosList(), servidor, dataBase);

	}
	
	/**
	 * Runs one generation by hand with fixed connection values; the flag picks the database type
	 * and the output folder includes a date stamp from the inherited formatter.
	 */
	public static void main(String[] args) {
		  System.out.println("Gerando procedures.....");
			new ArrayList();
			
			//Se falso é MY_SQL
			boolean utilizar_MS_SQL_SERVER = false;
			
			
			
			
			// Both branches pass null for saida and escolhidas, so every procedure is processed
			// and progress only reaches the console and a hidden TextArea.
			if(utilizar_MS_SQL_SERVER){
				String conectionString = "jdbc:microsoft:sqlserver://dbserver.example:1433;DatabaseName=teste";
				// This local dataStamp names only the output folder; the generators use the
				// inherited dataStamp for the file names.
				String dataStamp = simpleDateFormatDataStamp.format(dataAtual);
				new GeraCreateProcedures(
						"dbserver.example", 
						"teste",
						"C:" + FILE_SEPARATOR + "SQLGERADO" + FILE_SEPARATOR + "dbserver_teste" + FILE_SEPARATOR + dataStamp + "_Procedure"+ FILE_SEPARATOR, 
						false,
						null,null, conectionString, "com.microsoft.jdbc.sqlserver.SQLServerDriver", "sa",	"<password>",null,Banco.TIPO_BANCO_DE_DADOS.MS_SQL_SERVER);
				
				System.out.println("Geração concluida!");
			}
			else{
				String conectionString = "jdbc:mysql://localhost:3306/teste";
				String dataStamp = simpleDateFormatDataStamp.format(dataAtual);

				new GeraCreateProcedures(
						"localhost",
						"teste",
						"C:" + FILE_SEPARATOR + "SQLGERADO" + FILE_SEPARATOR + "localhost_teste"+ FILE_SEPARATOR + dataStamp + "_Procedure"+ FILE_SEPARATOR,
						false,
						null,null, 
						conectionString,						
						"com.mysql.jdbc.Driver",
						"root",
						"<password>",
						null,Banco.TIPO_BANCO_DE_DADOS.MY_SQL);
				System.out.println("Geração concluida!");

			}
			
		}
}
