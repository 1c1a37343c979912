/*
 * Console entry point that collects thirteen settings, either from positional command-line
 * arguments or from a properties resource at the classpath root, and rejects the run if any
 * setting is null or blank. It then logs the settings and builds a JDBC URL and driver class name
 * for MySQL or SQL Server. Next it calls the script generators whose flags are enabled, each given
 * an output path made from the output directory, server and database names and a date stamp.
 * gravaLog appends timestamped lines to the log file named by GravaArquivo.ARQUIVO_LOG. Any
 * Throwable raised in main's body is printed and logged with a formatted stack trace from
 * printStackTraceToString, never rethrown.
 */
package br.com.solvefen.andrehtgti2.geracargascripts.console.main;

import br.com.solvefen.andrehtgti2.geracargascripts.arquivo.GravaArquivo;
import br.com.solvefen.andrehtgti2.geracargascripts.banco.Banco;
import br.com.solvefen.andrehtgti2.geracargascripts.geraScripts.GeraCarga;
import br.com.solvefen.andrehtgti2.geracargascripts.geraScripts.GeraCreateProcedures;
import br.com.solvefen.andrehtgti2.geracargascripts.geraScripts.GeraCreateSynonyms;
import br.com.solvefen.andrehtgti2.geracargascripts.geraScripts.GeraCreateTable;
import br.com.solvefen.andrehtgti2.geracargascripts.geraScripts.GeraCreateTriggers;
import br.com.solvefen.andrehtgti2.geracargascripts.geraScripts.GeraCreateViews;
import br.com.solvefen.andrehtgti2.geracargascripts.tela.main.Constantes;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class AutoSqlGeraTudoMainAHT
{
	/**
	 * Banner text that is appended to the usage message in the exception thrown when no
	 * configuration is found, and that is printed after a successful run.
	 */
	public static String ad = "AutoSqlGeraTudoMainAHT - "+Constantes.NOME_PROGRAMA+" - "+Constantes.VERSAO_PROGRAMA + "\r\n" + Constantes.NOME_PROGRAMA_DETALHADO + "\r\n" + Constantes.AD_TANAKA + " - " + Constantes.AD_SITE + " - " + Constantes.AD_EMAIL;

	/**
	 * Platform separator, appended to an output directory that lacks a trailing slash and placed
	 * between the server folder and the file name in every output path.
	 */
	public static String FILE_SEPARATOR = System.getProperty("file.separator");

	/**
	 * Positional argument order: server, port, database, database type, output path, user,
	 * password, then the flags create_table, gera_carga, create_procedure, create_view,
	 * create_synonym and create_trigger. It matches the order of the properties keys.
	 */
	public static void main(String[] args)
	{
		try {
			String servidor = "";			
			String porta = "";
			String bancoDeDados = "";
			String mssqlserverOumysql = "";
			String caminhoSaida = "";
			String usuarioBd = "";
			String senhaBd = "";
			String createTable = "";
			String geraCarga = "";
			String createProcedure = "";
			String createView = "";
			String createSynonym = "";
			String createTrigger = "";
			
			System.out.println("\r\n\r\nQuantidade de parametros passados direto para o metodo main via console: "+ args.length+ " de 13"+ "\r\n\r\n");
			
			// Any non-empty array selects positional mode, and the properties resource is then
			// ignored. Positions not supplied stay as empty strings and are rejected by the blank
			// checks below; with seven arguments, for example, createTable stays empty and the run
			// stops with the create_table message.
			if((args != null) &&
					(args.length>0))
			{
				servidor = args[0];
				if(args.length>1)
					porta = args[1];
				if(args.length>2)
					bancoDeDados = args[2];
				if(args.length>3)
					mssqlserverOumysql = args[3];
				if(args.length>4)
					caminhoSaida = args[4];
				if(args.length>5)
					usuarioBd = args[5];
				if(args.length>6)
					senhaBd = args[6];
				if(args.length>7)
					createTable = args[7];
				if(args.length>8)
					geraCarga = args[8];
				if(args.length>9)
					createProcedure = args[9];
				if(args.length>10)
					createView = args[10];
				if(args.length>11)
					createSynonym = args[11];
				if(args.length>12)
					createTrigger = args[12];

				System.out.println("\r\n");
			}
			else
			{
				// The leading slash makes Class.getResource resolve the name from the classpath
				// root instead of from this class's package directory.
				String barraNomeArquivo = "/"+"AutoSqlGeraTudoMainAHT.properties";
				URL url = AutoSqlGeraTudoMainAHT.class.getResource(barraNomeArquivo);
				File file = null;
				if(url != null)
				{
					// The URL is turned into a File only to test that it exists. A resource packed
					// inside a jar does not map to a plain file path, so the existence test passes
					// only when the resource is a file on disk.
					file = new File(url.getPath());
				}

				if((file == null) ||
						(file.exists() == false))
				{
					// Thrown when there are neither arguments nor a properties resource. The
					// message documents both ways to call the program and is logged by the catch
					// block at the end of main.
					throw new Exception( "\r\n\r\nParametros para o metodo main nao informados e "+ "\r\n" +
										 "arquivo de configuracao AutoSqlGeraTudoMainAHT.properties nao encontrado no mesmo diretorio da aplicacao!"+ "\r\n\r\n" +
										 "Passe os seguintes parametros nessa ordem separados por espaco em branco e delimitados por aspas duplas"+ "\r\n" +
										 "ou crie um arquivo AutoSqlGeraTudoMainAHT.properties como mostrado abaixo:" + "\r\n\r\n" +

										 "Exemplos de utilizacao desse jar:\r\n" +
										 "\r\n" +
										 "1)Exemplo de execucao via console pasando parametros para o main: " + "\r\n" +
										 "java -jar AutoSqlGeraTudoMainAHT.jar \"localhost\" \"3306\" \"teste\" \"mysql\" \"C:/saida/\" \"root\" \"admin\" \"true\" \"true\" \"false\" \"false\" \"false\" \"false\" " + "\r\n" +
										 "\r\n" +
										 "2)Exemplo de execucao via console passando um arquivo de properties AutoSqlGeraTudoMainAHT.properties" + "\r\n" +
										 "Criar um aquivo AutoSqlGeraTudoMainAHT.properties com os seguintes parametros:"+ "\r\n" +
										 "servidor=localhost" + "\r\n" +
										 "porta=3306" + "\r\n" +
										 "banco_de_dados=teste" + "\r\n" +
										 "mssqlserver_ou_mysql=mysql" + "\r\n" +  //mssqlserver para microsoft ou mysql para mysql
										 "caminho_saida=C:/AqlGeradoMain/" + "\r\n" +
										 "usuario_bd=root" + "\r\n" +
										 "senha_bd=admin" + "\r\n" +
										 "create_table=true" + "\r\n" +
										 "gera_carga=true" + "\r\n" +
										 "create_procedure=false" + "\r\n" +
										 "create_view=false" + "\r\n" +
										 "create_synonym=false" + "\r\n" +
										 "create_trigger=false" + "\r\n" +
										 "\r\n" +
										 "E executar no console: java -jar AutoSqlGeraTudoMainAHT.jar" + "\r\n" +
										 "\r\n\r\n" +
										 ad +
										 "\r\n\r\n"
									   );
				}
				System.out.println("ENCONTRADO arquivo "+file.getPath());
				// The values are read through the class loader stream rather than through the File
				// that was checked above.
				InputStream inputStream = AutoSqlGeraTudoMainAHT.class.getResourceAsStream(barraNomeArquivo);
				Properties properties = new Properties();
				properties.load(inputStream);
				inputStream.close();
				// Properties.getProperty returns null for an absent key. The blank checks below
				// treat null the same as an empty or whitespace-only value.
				servidor = properties.getProperty("servidor");
				porta = properties.getProperty("porta");
				bancoDeDados = properties.getProperty("banco_de_dados");
				mssqlserverOumysql = properties.getProperty("mssqlserver_ou_mysql");
				caminhoSaida = properties.getProperty("caminho_saida");
				usuarioBd = properties.getProperty("usuario_bd");
				senhaBd = properties.getProperty("senha_bd");
				createTable = properties.getProperty("create_table");
				geraCarga = properties.getProperty("gera_carga");
				createProcedure = properties.getProperty("create_procedure");
				createView = properties.getProperty("create_view");
				createSynonym = properties.getProperty("create_synonym");
				createTrigger = properties.getProperty("create_trigger");

				// The count is a fixed text and is printed whether or not all thirteen keys were
				// present.
				System.out.println("\r\n\r\nQuantidade de parametros lidos do arquivo AutoSqlGeraTudoMainAHT.properties: 13 de 13"+ "\r\n\r\n");
			}

			// Each setting is checked in a fixed order. The first one that is null or blank after
			// trimming prints a message and throws, so no log header is written and nothing is
			// generated. The exception is handled by the catch at the end of main.
			if((servidor == null) ||
				(servidor.trim().equals("")))
			{
				System.out.println("Propriedade servidor nao informado!" + "\r\n");
				System.out.println("\r\n\r\n");
				throw new Exception("Propriedade servidor nao informado!" + "\r\n");
			}
			if((porta == null) ||
				(porta.trim().equals("")))
			{
				System.out.println("Propriedade porta nao informado!" + "\r\n");
				System.out.println("\r\n\r\n");
				throw new Exception("Propriedade porta nao informada!" + "\r\n");
			}
			if((bancoDeDados == null) ||
				(bancoDeDados.trim().equals("")))
			{
				System.out.println("Propriedade banco_de_dados nao informado!" + "\r\n");
				System.out.println("\r\n\r\n");
				throw new Exception("Propriedade banco_de_dados nao informado!" + "\r\n");
			}
			if((mssqlserverOumysql == null) ||
				(mssqlserverOumysql.trim().equals("")))
			{
				System.out.println("Propriedade mssqlserver_ou_mysql nao informado!" + "\r\n");
				System.out.println("\r\n\r\n");
				throw new Exception("Propriedade mssqlserver_ou_mysql nao informado!" + "\r\n");
			}
			if((caminhoSaida == null) ||
				(caminhoSaida.trim().equals("")))
			{
				System.out.println("Propriedade caminho_saida nao informado!" + "\r\n");
				System.out.println("\r\n\r\n");
				throw new Exception("Propriedade caminho_saida nao informado!" + "\r\n");
			}
			if((usuarioBd == null) ||
				(usuarioBd.trim().equals("")))
			{
				System.out.println("Propriedade usuario_bd nao informado!" + "\r\n");
				System.out.println("\r\n\r\n");
				throw new Exception("Propriedade usuario_bd nao informado!" + "\r\n");
			}
			if((senhaBd == null) ||
				(senhaBd.trim().equals("")))
			{
				System.out.println("Propriedade senha_bd nao informado!" + "\r\n");
				System.out.println("\r\n\r\n");
				throw new Exception("Propriedade senha_bd nao informada!" + "\r\n");
			}
			if((createTable == null) ||
				(createTable.trim().equals("")))
			{
				System.out.println("Propriedade create_table nao informado!" + "\r\n");
				System.out.println("\r\n\r\n");
				throw new Exception("Propriedade create_table nao informado!" + "\r\n");
			}
			if((geraCarga == null) ||
				(geraCarga.trim().equals("")))
			{
				System.out.println("Propriedade gera_carga nao informado!" + "\r\n");
				System.out.println("\r\n\r\n");
				throw new Exception("Propriedade gera_carga nao informado!" + "\r\n");
			}
			if((createProcedure == null) ||
				(createProcedure.trim().equals("")))
			{
				System.out.println("Propriedade create_procedure nao informado!" + "\r\n");
				System.out.println("\r\n\r\n");
				throw new Exception("Propriedade create_procedure nao informado!" + "\r\n");
			}

			if((createView == null) ||
				(createView.trim().equals("")))
			{
				System.out.println("\r\n\r\n");
				System.out.println("Propriedade create_view nao informado!" + "\r\n");
				System.out.println("\r\n\r\n");
				throw new Exception("Propriedade create_view nao informado!" + "\r\n");
			}

			if((createSynonym == null) ||
				(createSynonym.trim().equals("")))
			{
				System.out.println("\r\n\r\n");
				System.out.println("Propriedade create_synonym nao informado!" + "\r\n");
				System.out.println("\r\n\r\n");
				throw new Exception("Propriedade create_synonym nao informado!" + "\r\n");
			}

			if((createTrigger == null) ||
				(createTrigger.trim().equals("")))
			{
				System.out.println("\r\n\r\n");
				System.out.println("Propriedade create_trigger nao informado!" + "\r\n");
				System.out.println("\r\n\r\n");

				throw new Exception("Propriedade create_trigger nao informado!" + "\r\n");
			}

			// Marks the start of this run in the shared log file, matching the closing marker
			// written on success or on error.
			gravaLog("############################################################################################################################################" + "\r\n");
			gravaLog("############################################################################################################################################" + "\r\n");
			gravaLog("############################################################################################################################################" + "\r\n");
			gravaLog("############################################################################################################################################" + "\r\n");
			gravaLog("############################################################################################################################################" + "\r\n");
			gravaLog("INICIO " + "\r\n");
			System.out.println("porta=" + porta+"\r\n");
			System.out.println("banco_de_dados=" + bancoDeDados+"\r\n");
			System.out.println("mssqlserver_ou_mysql=" + mssqlserverOumysql+"\r\n");
			System.out.println("caminho_saida=" + caminhoSaida+"\r\n");
			System.out.println("usuario_bd=" + usuarioBd+"\r\n");
			// The password is masked in both the console echo and the log.
			System.out.println("senha_bd=" + "********"+"\r\n");
			System.out.println("create_table=" + createTable+"\r\n");
			System.out.println("gera_carga=" + geraCarga+"\r\n");
			System.out.println("create_procedure=" + createProcedure+"\r\n");
			System.out.println("create_view=" + createView+"\r\n");
			System.out.println("create_synonym=" + createSynonym+"\r\n");
			System.out.println("create_trigger=" + createTrigger+"\r\n");
			gravaLog("porta=" + porta+"\r\n");
			gravaLog("banco_de_dados=" + bancoDeDados+"\r\n");
			gravaLog("mssqlserver_ou_mysql=" + mssqlserverOumysql+"\r\n");
			gravaLog("caminho_saida=" + caminhoSaida+"\r\n");
			gravaLog("usuario_bd=" + usuarioBd+"\r\n");
			gravaLog("senha_bd=" + "********"+"\r\n");
			gravaLog("create_table=" + createTable+"\r\n");
			gravaLog("gera_carga=" + geraCarga+"\r\n");
			gravaLog("create_procedure=" + createProcedure+"\r\n");
			gravaLog("create_view=" + createView+"\r\n");
			gravaLog("create_synonym=" + createSynonym+"\r\n");
			gravaLog("create_trigger=" + createTrigger+"\r\n");
			
			// Ensures the output directory ends with a separator before file names are appended.
			// For example, "C:/saida" becomes "C:/saida" plus FILE_SEPARATOR, while "C:/saida/"
			// and "C:\saida\" are left unchanged.
			if((caminhoSaida.trim().endsWith("/") == false) &&
				(caminhoSaida.trim().endsWith("\\") == false))
			{
				caminhoSaida = caminhoSaida+FILE_SEPARATOR;
			}

			Date dataAtual = new Date();
			// Year, month and day joined by underscores. The stamp becomes the prefix of each
			// generated file name, so runs on different days write to different files.
			SimpleDateFormat simpleDateFormatDataStamp = new SimpleDateFormat("yyyy_MM_dd");
			String dataStamp = "";
			dataStamp = simpleDateFormatDataStamp.format(dataAtual);

			String conectionString = "";
			String driver = "";
			
			Banco.TIPO_BANCO_DE_DADOS tipoBancoDeDados = null;
	
			{
				if(mssqlserverOumysql.trim().equalsIgnoreCase("mysql"))
				{
					tipoBancoDeDados = Banco.TIPO_BANCO_DE_DADOS.MY_SQL;
					conectionString = "jdbc:mysql://"+servidor.trim()+":"+porta.trim()+"/"+bancoDeDados.trim();
					driver = "com.mysql.jdbc.Driver";
				}
				else
				{ //MS_SQL_SERVER
					tipoBancoDeDados = Banco.TIPO_BANCO_DE_DADOS.MS_SQL_SERVER;
					conectionString = "jdbc:microsoft:sqlserver://"+servidor.trim()+":"+porta.trim()+";DatabaseName="+bancoDeDados.trim();
					driver = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
				}
	
						
						//INICIO GERA
						
						if((createTable.trim().equalsIgnoreCase("true") == true) ||
							(createTable.trim().equalsIgnoreCase("sim") == true) ||
							(createTable.trim().equalsIgnoreCase("verdadeiro") == true))
						{
							// Reached when the flag, trimmed, equals true, sim or verdadeiro in
							// any case; any other value, such as false, skips this step. With
							// output path "C:/saida/", server "localhost" and database "teste",
							// the base is C:/saida/LOCALHOST_TESTE, then the separator, then the
							// stamp and "_CreateTable". The server and database names are
							// uppercased but not trimmed here.
							String arquivo = caminhoSaida+servidor.toUpperCase()+"_"+bancoDeDados.toUpperCase()+FILE_SEPARATOR+dataStamp+"_CreateTable";
							// The instance is not kept, so any work this step performs happens
							// during construction. If it throws, the remaining steps are skipped
							// and the run ends in the catch block.
							new GeraCreateTable(servidor, bancoDeDados, arquivo, false, null, conectionString, driver, usuarioBd, senhaBd, null, true, tipoBancoDeDados);
						}
						
						if((geraCarga.trim().equalsIgnoreCase("true") == true) ||
							(geraCarga.trim().equalsIgnoreCase("sim") == true) ||
							(geraCarga.trim().equalsIgnoreCase("verdadeiro") == true))
						{
							String arquivo = caminhoSaida+servidor.toUpperCase()+"_"+bancoDeDados.toUpperCase()+FILE_SEPARATOR+dataStamp+"_"+"Carga";
							
							// Uses the same accepted flag values and the same server and database
							// folder as the table step, with the file suffix "_Carga".
							new GeraCarga(servidor, bancoDeDados, arquivo, null, conectionString, driver, usuarioBd, senhaBd, null, 50000, 1000, tipoBancoDeDados);
						}
						
						if((createProcedure.trim().equalsIgnoreCase("true") == true) ||
							(createProcedure.trim().equalsIgnoreCase("sim") == true) ||
							(createProcedure.trim().equalsIgnoreCase("verdadeiro") == true))
						{
							String arquivo = caminhoSaida+servidor.toUpperCase()+"_"+bancoDeDados.toUpperCase()+FILE_SEPARATOR+dataStamp+"_"+"CreateProcedures";

							new GeraCreateProcedures(servidor, bancoDeDados, arquivo, false, null, null, conectionString, driver, usuarioBd, senhaBd, null, tipoBancoDeDados);
						}
						
						if((createView.trim().equalsIgnoreCase("true") == true) ||
							(createView.trim().equalsIgnoreCase("sim") == true) ||
							(createView.trim().equalsIgnoreCase("verdadeiro") == true))
						{
							String arquivo = caminhoSaida+servidor.toUpperCase()+"_"+bancoDeDados.toUpperCase()+FILE_SEPARATOR+dataStamp+"_"+"CreateViews";
							
							new GeraCreateViews(servidor, bancoDeDados, arquivo, false, null, null, conectionString, driver, usuarioBd, senhaBd, null, tipoBancoDeDados);
						}
						
						// The synonym and trigger steps run only on the SQL Server branch. With
						// "mysql" both flags are ignored, even when they are set to true.
						if(mssqlserverOumysql.trim().equalsIgnoreCase("mysql") == false)
						{
							if((createSynonym.trim().equalsIgnoreCase("true") == true) ||
								(createSynonym.trim().equalsIgnoreCase("sim") == true) ||
								(createSynonym.trim().equalsIgnoreCase("verdadeiro") == true))
							{
								// Unlike the earlier steps, this path omits the database name. The
								// folder is only the uppercased server name, so runs against
								// different databases on the same server share it.
								String arquivo = caminhoSaida+servidor.toUpperCase()+FILE_SEPARATOR+dataStamp+"_"+"CreateSynonym";
								
								new GeraCreateSynonyms(servidor, bancoDeDados, arquivo, false, null, conectionString, driver, usuarioBd, senhaBd, null);
							}
							
							if((createTrigger.trim().equalsIgnoreCase("true") == true) ||
								(createTrigger.trim().equalsIgnoreCase("sim") == true) ||
								(createTrigger.trim().equalsIgnoreCase("verdadeiro") == true))
							{
								String arquivo = caminhoSaida+servidor.toUpperCase()+FILE_SEPARATOR+dataStamp+"_"+"CreateTrigger";
								
								new GeraCreateTriggers(servidor, bancoDeDados, arquivo, false, null, null, conectionString, driver, usuarioBd, senhaBd, null);
							}
						}
										
						//FIM GERA

			}
			
			// Reached only when every enabled step finished without throwing.
			gravaLog("FIM " + "\r\n");
			gravaLog("############################################################################################################################################" + "\r\n");
			gravaLog("############################################################################################################################################" + "\r\n");
			gravaLog("############################################################################################################################################" + "\r\n");
			gravaLog("############################################################################################################################################" + "\r\n");
			gravaLog("############################################################################################################################################" + "\r\n");

			System.out.println("TUDO CONCLUIDO!");

			System.out.println("");
			System.out.println("");

			System.out.println(ad);

			System.out.println("");
			System.out.println("");
		}
		catch (Throwable e)
		{
			// Handles both validation failures and generator failures. The stack trace goes to
			// standard error, then the message, an error marker and the formatted trace go to the
			// log. A null message is logged as the text "null".
			e.printStackTrace();
			gravaLog(e.getMessage() +" \r\n");
			gravaLog("FIM COM ERRO " + "\r\n");
			gravaLog(printStackTraceToString(e));
			gravaLog("############################################################################################################################################" + "\r\n");
			gravaLog("############################################################################################################################################" + "\r\n");
			gravaLog("############################################################################################################################################" + "\r\n");
			gravaLog("############################################################################################################################################" + "\r\n");
			gravaLog("############################################################################################################################################" + "\r\n");
		}
	}

	/**
	 * Opens the log file in append mode, writes one line prefixed by GravaArquivo.simpleDateFormat
	 * applied to the current time, and closes it on every call, so each call is written out on its
	 * own. Failures are printed and swallowed, so logging never interrupts main, not even inside
	 * its catch block.
	 */
	public static void gravaLog(String txt)
	{
		FileWriter fileWriter = null;
		PrintWriter printWriter = null;
		try
		{
			File file = new File(GravaArquivo.ARQUIVO_LOG);

			if( ! file.exists() )
			{
				// createNewFile fails when the parent directory does not exist. The resulting
				// IOException lands in the catch below and the text is lost.
				file.createNewFile();
			}

			fileWriter = new FileWriter(file, true);
			// Auto-flush on PrintWriter is triggered only by println, printf and format, not by
			// append, so the explicit flushes that follow are what push the text to the file.
			printWriter = new PrintWriter( fileWriter, true );
			printWriter.append(GravaArquivo.simpleDateFormat.format(new Date()) + " - " + txt);
			printWriter.flush();
			fileWriter.flush();
	    }
	    catch( Throwable throwable )
	    {
	      throwable.printStackTrace();
	    }
	    finally
	    {
	      // If opening the file failed, printWriter is still null, and the resulting exception is
	      // swallowed by the empty catch. Closing the PrintWriter also closes the wrapped
	      // FileWriter, so the second close then has no effect.
	      try
	      {
	    	  printWriter.close();
	    	  fileWriter.close();
	      }
			catch (Throwable e)
			{
			}
	    }
	  }

	/**
	 * Captures the stack trace as text between banner lines so it can be written through gravaLog.
	 * Only the first banner line receives gravaLog's timestamp, because the timestamp is prefixed
	 * once to the whole block.
	 */
	protected static String printStackTraceToString(Throwable t)
	{
		StringWriter errors = new StringWriter();
		// A PrintWriter built over a Writer adds no buffer of its own, so the trace is already in
		// the StringWriter when toString is called below, without a flush.
		t.printStackTrace( new PrintWriter( errors ) );

		String ret="...##################################################################################################################################\r\n";
		ret+=     "...##################### PrintStackTrace ############################################################################################\r\n";
		ret+=     "...##################################################################################################################################\r\n";

		ret+=errors.toString();

		ret+="...##################################################################################################################################\r\n";
		ret+="...##################################################################################################################################\r\n";
		ret+="...##################################################################################################################################\r\n";
	    return ret;
	}

}
