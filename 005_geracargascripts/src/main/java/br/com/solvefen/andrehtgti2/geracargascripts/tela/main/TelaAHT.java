/*
 * A desktop window collects database connection settings, lets the user choose which scripts to
 * generate (tables, procedures, views, triggers, synonyms) and which table data loads to include,
 * and runs the generator classes into a dated folder tree. main applies KEY=VALUE arguments to
 * ConfiguracoesAHT, builds and shows the layout, and then fills the fields from a properties file
 * in the working directory. Almost every widget and both selection arrays are static fields, so
 * the inner listeners share state through them and through the static tela reference. The main
 * form and the table-selection panel take turns in the content pane, and the confirmed table
 * choice waits in arraySelecionadas until Gerar uses it.
 */
package br.com.solvefen.andrehtgti2.geracargascripts.tela.main;

import br.com.solvefen.andrehtgti2.geracargascripts.EnviaEmail;
import br.com.solvefen.andrehtgti2.geracargascripts.arquivo.GravaArquivo;
import br.com.solvefen.andrehtgti2.geracargascripts.banco.Banco;
import br.com.solvefen.andrehtgti2.geracargascripts.banco.Tabelas;
import br.com.solvefen.andrehtgti2.geracargascripts.geraScripts.GeraCarga;
import br.com.solvefen.andrehtgti2.geracargascripts.geraScripts.GeraCreateProcedures;
import br.com.solvefen.andrehtgti2.geracargascripts.geraScripts.GeraCreateSynonyms;
import br.com.solvefen.andrehtgti2.geracargascripts.geraScripts.GeraCreateTable;
import br.com.solvefen.andrehtgti2.geracargascripts.geraScripts.GeraCreateTriggers;
import br.com.solvefen.andrehtgti2.geracargascripts.geraScripts.GeraCreateViews;
import br.com.solvefen.andrehtgti2.geracargascripts.util.ConfiguracoesAHT;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.net.URL;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The one frame of the program. main creates it and keeps it in the static tela field. The inner
 * listener classes use tela, not their enclosing instance, to swap panels, lay out again and show
 * dialogs.
 */
public class TelaAHT extends JFrame{

	/**
	 * Starts as a thread that is never started, so isAlive() is false if the window closes before
	 * inicializaTela puts the e-mail thread here. The close handler spins on isAlive() until this
	 * thread ends.
	 */
	public static Thread threadEnviaEmail = new Thread();
	protected static JButton imageIconButtonTanaka;
	protected static JButton labelButtonTanaka;
   	/**
   	 * Goes between each level of every output folder path built in ListenerBtnGerar, for example a
   	 * backslash on Windows and a slash on Linux.
   	 */
   	public static String FILE_SEPARATOR = System.getProperty("file.separator");
   	
   	/**
   	 * Used as the window title and as the first text in taSaida. When REMOVE_LGTP is on, fixed
   	 * segments are cut out of it with replaceAll before it is shown.
   	 */
   	public static final String tituloTela = Constantes.NOME_PROGRAMA+" - "+Constantes.VERSAO_PROGRAMA+" - "+Constantes.AD_SITE+" - "+Constantes.NOME_PROGRAMA_DETALHADO+" - "+Constantes.AD_TANAKA;
   	/**
   	 * Gives a yyyy_MM_dd stamp. ListenerBtnGerar formats it once per click, so every step of one
   	 * run writes to folders with the same date prefix, even if the run passes midnight.
   	 */
   	public static SimpleDateFormat simpleDateFormatDataStamp = new SimpleDateFormat("yyyy_MM_dd");
	/**
	 * Shown under the title in taSaida at startup. Pressing Gerar clears it along with the rest of
	 * the output area.
	 */
	public static final String atualizacao =""+
				"ATUALIZACOES: \r\n"+
				"              1) Implementado geração de procedures com os parametros das procedures no create procedure \r\n"+
				"              2) MySQL! Implementado rotinas para geração de scripts para MySQL.  \r\n"+
				"              3) Ao final de cada criacao de script, é exibido informacoes de quantidade de \r\n"+
				"                                   tabelas e registros gerados. Essas informacoes tambem sao impressas nos arquivos \r\n"+
				"                                   CREATE_TODAS_xxxxx.sql e TODAS_AS_CARGAS.sql.  \r\n" +
				"              4) Adicionado botão de Carregar Configurações para que possa ser carregado configurações\r\n"+
				"                                    que foram anteriormente salvas pelo botao Salvar Configurações\r\n"+
				"              5) Alterado para criar as estruturas de diretorio corretamente no Linux e no Windows\r\n";
	/**
	 * getSQLClassDriver returns one of these class names, chosen by the selected radio button. The
	 * name is passed to Tabelas and to the generators as driverCaminho.
	 */
	public static final String CLASSE_DRIVER_MS_SQL_SERVER = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
	public static final String CLASSE_DRIVER_MY_SQL = "com.mysql.jdbc.Driver";
	/**
	 * Assigned once in main. Listeners and helper methods reach the frame through this field.
	 */
	public static TelaAHT tela;
	/**
	 * Main-form actions: Gerar runs ListenerBtnGerar, Salvar writes the configuration files, and
	 * Carregar reads a saved .cfg file back into the form.
	 */
	public static final Button 		bGerar = new Button("Gerar");
	public static final Button 		bSalvar = new Button("Salvar Configuracoes da Tela");
	public static final Button 		bCarregarConfigs = new Button("Carregar Configuracoes da Tela");
	/**
	 * Buttons of the table-selection panel. Each has a twin with suffix 2, placed in the bottom
	 * row of the same panel and wired to another instance of the same listener class, so the top
	 * and bottom rows behave the same.
	 */
	public static final Button 		bSalvarTabelasSelecionadas = new Button("Salvar Tabelas Selecionadas");
	public static final Button 		bOkTabelasSelecionadas = new Button("Ok");
	public static final Button 		bAbrirTabelasSalvas = new Button("Abrir Arquivo com Tabelas Selecionadas");
	
	public static final Button 		bSelecionarTodas = new Button("Selecionar Todas");
	public static final Button 		bDesmarcarTodas = new Button("Desmarcar Todas");
	public static final Button 		bHelp = new Button("Help");
	public static JButton						  btnAbrirPasta = null;
	public static final Button 		bSalvarTabelasSelecionadas2 = new Button("Salvar Tabelas Selecionadas");
	public static final Button 		bOkTabelasSelecionadas2 = new Button("Ok");
	public static final Button 		bAbrirTabelasSalvas2 = new Button("Abrir Arquivo com Tabelas Selecionadas");
	
	public static final Button 		bSelecionarTodas2 = new Button("Selecionar Todas");
	public static final Button 		bDesmarcarTodas2 = new Button("Desmarcar Todas");
	public static final TextField 	tfBancoDeDados = new TextField();
	public static final Label 		lbBancoDeDados = new Label("Banco de Dados");
									
	public static final TextField 	tfCaminhoDestino = new TextField();
	public static final Label 		lbCaminhoDestino = new Label("Caminho Destino (exemplo: C:/SQLGerado)                                                                                                                  ");
									
	public static final TextField 	tfUsuario = new TextField();
	public static final Label 		lbUsuario = new Label("Usuário");
									
	public static final TextField 	tfServidor = new TextField();
	public static final Label 		lbServidor = new Label("Servidor");
									
	/**
	 * The text of this field is passed to the generators as the password. Both save paths also
	 * write it to the configuration files with the other values.
	 */
	public static final JPasswordField tfSenha = new JPasswordField();
	public static final Label 		lbSenha = new Label("Senha");
	
	/**
	 * Both batch-size fields are parsed with Integer.parseInt only when table loads are generated.
	 * An empty or non-numeric value throws NumberFormatException, which ends the run in
	 * ListenerBtnGerar's error dialog.
	 */
	public static final TextField   tfQtdMaxDeInsertPorArray = new TextField();
	public static final Label       lbQtdMaxDeInsertPorArray = new Label("Max qtd de Inserts por Array de escrita (Recomendado: 1000)");
	
	public static final TextField   tfQtdMaxDeRegistrosPorArray = new TextField();
	public static final Label       lbQtdMaxDeRegistrosLidosPorArray = new Label("Max qtd de registros lidos do BD por Array (Recomendado: 50000)");

	public static final Label 		lbObservacao1 = new Label("Obs: Caso ocorra erro de falta de memória, diminuir os dois valores acima para corrigir o problema");
	public static final Label 		lbObservacao2 = new Label("Porém, quanto menor os valores, mais devagar é o processo de geração de carga");

	public static final TextField 	tfPorta = new TextField();
	/**
	 * The port text goes into the JDBC URL unchanged apart from trimming, after the server name
	 * and a colon.
	 */
	public static final Label 		lbPorta = new Label("Porta 1433ou1434ou3306");
	
	/**
	 * Empty labels take up rows of the pnConfig grid to add vertical space between groups of
	 * controls.
	 */
	public static final Label 		lbSpace1 = new Label("");
	public static final Label 		lbSpace2 = new Label("");
	public static final Label 		lbSpace3 = new Label("");
	public static final Label 		lbSpace4 = new Label("");
	public static final Label 		lbSpace5 = new Label("");
	public static final Label 		lbSpace6 = new Label("");
	public static final Label 		lbSpace7 = new Label("");
	public static final Label 		lbSpace8 = new Label("");
	public static final Label 		lbSpace9 = new Label("");
	public static final Label 		lbSpace10 = new Label("");

	public static final Label 		lbAd = new Label("Erros, dúvidas ou sugestões: contato@exemplo.example ");
	public static final Button 		bSite = new Button("www.exemplo.example");

	/**
	 * Shared output area. ListenerBtnGerar appends progress lines to it, and each generator
	 * receives this same TextArea as an argument.
	 */
	public static final TextArea 	taSaida = new TextArea();
	/**
	 * These box states decide which steps ListenerBtnGerar runs. The save paths store them as T/F
	 * flags and read them back the same way.
	 */
	public static final Checkbox 	chkCreateTable = new Checkbox(); 
	/**
	 * Kept checked and hidden. Its state is passed to GeraCreateTable as the drop-foreign-keys
	 * argument.
	 */
	public static final Checkbox 	chkDropForeignKeys = new Checkbox(); 
	public static final Checkbox 	chkCreateProcedures = new Checkbox(); 
	public static final Checkbox 	chkCreateCargas = new Checkbox();
	public static final Checkbox 	chkCreateViews = new Checkbox(); 
	public static final Checkbox 	chkCreateTriggers = new Checkbox(); 
	public static final Checkbox 	chkCreateSynonyms = new Checkbox(); 
	/**
	 * Lists the tables from the database and then opens the table-selection panel.
	 */
	public static final Button 		bEscolheTabelas = new Button("Escolher Tabelas");
	
	public static final Panel 		pnLinha1 = new Panel(new GridLayout(1,5));
	public static final Panel 		pnLinha2 = new Panel(new GridLayout(1,5));
	public static final Panel 		pnLinha3 = new Panel(new GridLayout(1,5));
	public static final Panel 		pnLinha4 = new Panel(new GridLayout(1,5));
	/**
	 * Holds exactly the 24 components montaTelaPrincipal adds, one per row. Adding one more would
	 * make GridLayout open a second column.
	 */
	public static final Panel 		pnConfig = new Panel(new GridLayout(24,1));
	public static final Panel 		pnConfigCreateTable = new Panel(new GridLayout(1,2));
	
	/**
	 * The two top-level panels that take turns in the content pane: pnTelaPrincipal for the form
	 * and output, pnSelecionaTabelas for choosing tables.
	 */
	public static final Panel 		pnTelaPrincipal = new Panel(new BorderLayout());
	public static final Panel 		pnSelecionaTabelas = new Panel(new BorderLayout()); 
	public static final Panel 		pnCreateCargasESeleciona = new Panel(new BorderLayout());
	public static final Panel 		pnChecks = new Panel();
	public static final Panel 		pnBotoesTelaSeleciona = new Panel(new FlowLayout());
	public static final Panel 		pnBotoesTelaSeleciona2 = new Panel(new FlowLayout());
	
	/**
	 * Scrolls pnChecks, whose grid gets one row per listed table.
	 */
	public static final ScrollPane 	scrollPaneChecks= new ScrollPane();
	/**
	 * arrayDeCheck is null until the table list is first loaded. The buttons that read it sit on
	 * the selection panel, which is only shown after it is filled. arraySelecionadas holds the
	 * labels confirmed with Ok and survives later reloads and generation runs.
	 */
	public static Checkbox[] 		arrayDeCheck = null;
	public static String[] 			arraySelecionadas = null;
	
	/**
	 * Separator lines written to both the console and taSaida between steps and around the final
	 * summary.
	 */
	public final String separador_Log              = "-------------------------------------------------------------------------------------------------------------------------------------";
	public final String separador_Log_Final        = "$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$";
	public final String separador_Log_Entre        = "############################################################################";

	/**
	 * Radio pair for the database type. Both are built with state true in the same group, and the
	 * group keeps only the last one set, so MySQL starts selected until inicializaTela picks one
	 * from the properties file.
	 */
	static CheckboxGroup checkboxGroup = new CheckboxGroup();
	static Checkbox checkboxMsSqlServer = new Checkbox("MS SQL Server", checkboxGroup, true);
	static Checkbox checkboxMySql = new Checkbox("MySQL", checkboxGroup, true);

	/**
	 * Installed look-and-feel list, read once when the frame is constructed. mudaLookAndFeel uses
	 * the configured LOOK_AND_FEEL value as an index into it.
	 */
	private UIManager.LookAndFeelInfo[] looks = UIManager.getInstalledLookAndFeels();
	
	
	
	//################################################################################################
	// C O N S T R U T O R
	//################################################################################################
	
	public TelaAHT(String[] args) throws HeadlessException {
		super();
		
		//Encerra o programa ao fechar a janela
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Parsed here so ConfiguracoesAHT already holds REMOVE_LGTP, the window size and the
		// look-and-feel index when main calls montaTelaPrincipal next.
		leArgsNominalESetaConfiguracoesDoMain(args);
	}
	
	
	/**
	 * Each argument is split on "=" and only the first two pieces are used. "LOOK_AND_FEEL=2" sets
	 * index 2, and a bare "DEBUG" gives an empty value, which sets DEBUG to false. Keys are
	 * trimmed and compared ignoring case; unknown keys are ignored. A boolean key becomes true
	 * only for the value "true" in any letter case. A numeric key keeps its previous value when
	 * the value is blank or does not parse.
	 */
	protected void leArgsNominalESetaConfiguracoesDoMain(String[] args) {
		
		//Mostra na tela o que esta sendo lido do Main Nominal
		System.out.print("args["+args.length+"] - ");
	   for (int i = 0; i < args.length; i++) {
           System.out.print(args[i]+" | ");
       }
	   System.out.println("");
	   
	   for (int i = 0; i < args.length; i++) {
           String chaveValor = args[i];
           String[] spl = chaveValor.split("=");
           String chave = "";
           String valor = "";
           if (spl.length > 0){
        	   chave = spl[0];
           }
           if (spl.length > 1){
        	   valor = spl[1];
           }
           if (chave != null){
        	   if(chave.trim().equalsIgnoreCase("DEBUG")){
        		   if(valor != null && valor.trim().equalsIgnoreCase("true")){
        			   ConfiguracoesAHT.DEBUG = true;
        		   }else{
        			   ConfiguracoesAHT.DEBUG = false;
        		   }
        	   }else if(chave.trim().equalsIgnoreCase("RESIZABLE")){
        		   if(valor != null && valor.trim().equalsIgnoreCase("true")){
        			   ConfiguracoesAHT.RESIZABLE = true;
        		   }else{
        			   ConfiguracoesAHT.RESIZABLE = false;
        		   }
        	   }else if(chave.trim().equalsIgnoreCase("LOOK_AND_FEEL")){
        		   if(valor != null && !valor.trim().equals("")){
        			   // The blank check trims but parseInt does not, so " 2" passes the check,
        			   // fails to parse, and is swallowed, leaving the earlier value in place.
        			   try{ConfiguracoesAHT.LOOK_AND_FEEL = Integer.parseInt(valor);}catch (Throwable e) {}
        		   }
        	   }else if(chave.trim().equalsIgnoreCase("LARGURA_DA_TELA")){
        		   if(valor != null && !valor.trim().equals("")){
        			   try{ConfiguracoesAHT.LARGURA_DA_TELA = Integer.parseInt(valor);}catch (Throwable e) {}
        		   }
        	   }else if(chave.trim().equalsIgnoreCase("ALTURA_DA_TELA")){
        		   if(valor != null && !valor.trim().equals("")){
        			   try{ConfiguracoesAHT.ALTURA_DA_TELA = Integer.parseInt(valor);}catch (Throwable e) {}
        		   }
        	   }else if(chave.trim().equalsIgnoreCase("REMOVE_LGTP")){
        		   if(valor != null && valor.trim().equalsIgnoreCase("true")){
        			   ConfiguracoesAHT.REMOVE_LGTP = true;
        		   }else{
        			   ConfiguracoesAHT.REMOVE_LGTP = false;
        		   }
        	   }
           }
       }
	   // Prints the settings in effect after parsing, including defaults for keys that were not
	   // given.
	   System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
       System.out.println("[0] DEBUG => "+ConfiguracoesAHT.DEBUG);
       System.out.println("[1] RESIZABLE  => "+ConfiguracoesAHT.RESIZABLE+" ");
       System.out.println("[2] LOOK_AND_FEEL => "+ConfiguracoesAHT.LOOK_AND_FEEL);
       System.out.println("[3] LARGURA_DA_TELA => "+ConfiguracoesAHT.LARGURA_DA_TELA);
       System.out.println("[4] ALTURA_DA_TELA => "+ConfiguracoesAHT.ALTURA_DA_TELA);
       System.out.println("[5] REMOVE_LGTP => "+ConfiguracoesAHT.REMOVE_LGTP);
       System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ConfiguracoesAHT$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
	}
	
	/**
	 * Maps the selected radio button to the enum. Any label other than MySQL's, after trimming,
	 * counts as MS SQL Server.
	 */
	public Banco.TIPO_BANCO_DE_DADOS getTipoBancoDeDados() {
		Checkbox checkbox = checkboxGroup.getSelectedCheckbox();
		if (checkbox.getLabel().trim().equals(checkboxMySql.getLabel())) {
			return Banco.TIPO_BANCO_DE_DADOS.MY_SQL;
		}else{
			return Banco.TIPO_BANCO_DE_DADOS.MS_SQL_SERVER;
		}
	}
	
	//------------------------------------------------------- M A I N -------------------------------------------------------------------
	public static void main(String[] args) {
		// The order matters. The constructor applies the arguments, montaTelaPrincipal builds and
		// shows the window, and only then does inicializaTela start the e-mail thread and copy
		// saved values into the fields that are already visible.
		tela = new TelaAHT(args);
		tela.montaTelaPrincipal(tela);

		inicializaTela();
	}


	//################################################################################################
	//------------------------------------------------------- I N I C I A L I Z A   T E L A -----------------------------------------------
	//################################################################################################
	private static void inicializaTela(){
		
		// Sends a one-off e-mail on a background thread so the window does not wait for it. Any
		// failure is swallowed, and its stack trace is printed only in DEBUG mode.
		threadEnviaEmail = new Thread(){
			@Override
			public void run() {
				super.run();
				EnviaEmail enviaEmail = new EnviaEmail();
				String msgApp = ""
						+"<h1>Executando programa "+Constantes.NOME_PROGRAMA+" - Versao "+Constantes.VERSAO_PROGRAMA+" - "+Constantes.DATA_PROGRAMA+"</h1>"
						+"<br/>"
						+"";
				try {
					enviaEmail.enviaEmail(msgApp);
					if(ConfiguracoesAHT.DEBUG){
						System.out.println("E-mail enviado com Sucesso!");
					}
				} catch (Throwable e1) {
					if(ConfiguracoesAHT.DEBUG){
						e1.printStackTrace();
					}
				}
			}
		};
		threadEnviaEmail.start();

		Properties properties = new Properties();
		// A relative path, so the file is read and written in the working directory of the
		// process. On a first run it is created with empty connection fields, every generation
		// flag set to F, batch sizes 1000 and 50000, the destination C:/SQLGerado and MS SQL
		// Server as the database type.
		final File fproperties = new File("EDITE_ME_CaminhosIniciais.properties");  
		if(!fproperties.exists()) {
			try {
				boolean isCreated = false;
				isCreated = fproperties.createNewFile();
				if (isCreated){
					properties.setProperty("servidor", "");
					properties.setProperty("porta", "");
					properties.setProperty("bancodedados", "");
					properties.setProperty("usuario", "");
					properties.setProperty("senha", "");
					properties.setProperty("caminhodestino", "C:/SQLGerado");
					properties.setProperty("geracreatetables", "F");
					properties.setProperty("geracreateprodures", "F");
					properties.setProperty("geracreateviews", "F");
					properties.setProperty("geracreatetriggers", "F");
					properties.setProperty("geracreatesynonyms", "F");
					properties.setProperty("geracargadastabelas", "F");
					properties.setProperty("qtdMaxDeInsertPorArray", "1000");
					properties.setProperty("qtdMaxDeRegistrosPorArray", "50000");
					properties.setProperty("checkboxTipoBD", checkboxMsSqlServer.getLabel());
					properties.store(new FileOutputStream(fproperties), "Arquivo de configuração - caminhos iniciais a serem colocados nos campos de workspaceOriem e workspaceDestino \n"+ 
														"#  Exemplo: \n"+ 
														"#     workspaceOrigem=C:/cliente/eclipse/workspace_gme \n"+ 
														"#     workspaceDestino=C:/cliente/eclipse/workspace");
				}else{
					// createNewFile returns false here if the file could not be created after the
					// existence check. This is reported in a dialog, and startup goes on to try
					// loading the file anyway.
					throw new Exception("Arquivo (EDITE_ME_CaminhosIniciais.properties) Não pode ser Criado ! Informar o erro ao Fulano (fulano@cliente.example - contato@exemplo.example)");
				}
			} catch (Throwable e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(null, e1.getMessage()+" Erro no método: inicializaTela() - 1", "Erro !", JOptionPane.ERROR_MESSAGE);
			}
		}

		try {
			// Loading runs even after a creation error. If it fails too, properties stays empty
			// and every field below falls back to an empty string.
			properties.load(new FileInputStream("EDITE_ME_CaminhosIniciais.properties"));  
		} catch (Throwable e2) {
			JOptionPane.showMessageDialog(null, e2.getMessage()+" Erro no método: inicializaTela() - 2", "Erro !", JOptionPane.ERROR_MESSAGE);
			e2.printStackTrace();
		}

		// getProperty returns null for a missing key, so each field gets "" instead of null.
		tfServidor.setText(properties.getProperty("servidor")==null?"":properties.getProperty("servidor"));
		tfPorta.setText(properties.getProperty("porta")==null?"":properties.getProperty("porta"));
		tfBancoDeDados.setText(properties.getProperty("bancodedados")==null?"":properties.getProperty("bancodedados"));
		tfSenha.setText(properties.getProperty("senha")==null?"":properties.getProperty("senha"));
		tfUsuario.setText(properties.getProperty("usuario")==null?"":properties.getProperty("usuario"));
		tfCaminhoDestino.setText(properties.getProperty("caminhodestino")==null?"":properties.getProperty("caminhodestino"));

		final String checkBoxLabel = properties.getProperty("checkboxTipoBD");
		// Any value other than the MySQL label, including a missing key, selects MS SQL Server.
		if (checkBoxLabel != null && checkBoxLabel.trim().equals(checkboxMySql.getLabel())) {
			checkboxGroup.setSelectedCheckbox(checkboxMySql);
		}else{
			checkboxGroup.setSelectedCheckbox(checkboxMsSqlServer);
		}

		tfQtdMaxDeInsertPorArray.setText(properties.getProperty("qtdMaxDeInsertPorArray")==null?"":properties.getProperty("qtdMaxDeInsertPorArray"));
		tfQtdMaxDeRegistrosPorArray.setText(properties.getProperty("qtdMaxDeRegistrosPorArray")==null?"":properties.getProperty("qtdMaxDeRegistrosPorArray"));

		// A flag leaves its box unchecked only when it is null, blank or exactly "F" after
		// trimming. Anything else checks the box, for example "T", or even a lowercase "f".
		String s = (String)properties.get("geracreatetables");
		if(s==null || s.trim().equals("") || s.trim().equals("F")){
			chkCreateTable.setState(false);
		}else{
			chkCreateTable.setState(true);
		}

		s = (String)properties.get("geracreateprodures");
		if(s==null || s.trim().equals("") || s.trim().equals("F")){
			chkCreateProcedures.setState(false);
		}else{
			chkCreateProcedures.setState(true);
		}

		s = (String)properties.get("geracreateviews");
		if(s==null || s.trim().equals("") || s.trim().equals("F")){
			chkCreateViews.setState(false);
		}else{
			chkCreateViews.setState(true);
		}

		s = (String)properties.get("geracreatetriggers");
		if(s==null || s.trim().equals("") || s.trim().equals("F")){
			chkCreateTriggers.setState(false);
		}else{
			chkCreateTriggers.setState(true);
		}

		s = (String)properties.get("geracreatesynonyms");
		if(s==null || s.trim().equals("") || s.trim().equals("F")){
			chkCreateSynonyms.setState(false);
		}else{
			chkCreateSynonyms.setState(true);
		}

		s = (String)properties.get("geracargadastabelas");
		if(s==null || s.trim().equals("") || s.trim().equals("F")){
			chkCreateCargas.setState(false);
		}else{
			chkCreateCargas.setState(true);
		}



		bGerar.setBackground(Color.cyan);
		bGerar.setForeground(Color.BLACK);
		bGerar.setFont(new Font("serif", Font.BOLD, 20));
		
		// With REMOVE_LGTP on, fixed segments are removed from the title before it is shown.
		// replaceAll treats its first argument as a regular expression, where each dot matches any
		// character.
		if(!ConfiguracoesAHT.REMOVE_LGTP){
			taSaida.setText(tituloTela+"\r\n"+
					"\r\n"+
	                atualizacao);
		}else{
			taSaida.setText(tituloTela.replaceAll("www.exemplo.example - ", "").replaceAll(" - Empresa Exemplo Tecnologia LTDA", "")+"\r\n"+
					"\r\n"+
	                atualizacao);
		}

		chkDropForeignKeys.setState(true);
		chkDropForeignKeys.setVisible(false);

		checkboxMsSqlServer.setEnabled(true);
		checkboxMySql.setEnabled(true);
		
		// The setSelectedCheckbox calls above fire no ItemEvent, so the radio listeners do not
		// run. The trigger and synonym boxes are enabled or disabled here to match the loaded
		// database type.
		Checkbox c = checkboxGroup.getSelectedCheckbox();
		if(c.getLabel().equalsIgnoreCase(checkboxMySql.getLabel())){
			chkCreateTriggers.setEnabled(false);
			chkCreateSynonyms.setEnabled(false);
		}else{
			chkCreateTriggers.setEnabled(true);
			chkCreateSynonyms.setEnabled(true);
		}
	}

	//----------------------------------- M O N T A   T E L A   P R I N C I P A L ---------------------------------------------------
	@SuppressWarnings("serial")
	private void montaTelaPrincipal(final TelaAHT tela) {
		// L O G O
		final ImageIcon imageIconTanaka = new ImageIcon(getClass().getResource("/img/LogotipoTanaka.png"));
		
		// The logo and its caption are buttons that open a fixed URL in the system browser. With
		// REMOVE_LGTP on, neither is added, and the top panel stays empty.
		imageIconButtonTanaka = new JButton();
		imageIconButtonTanaka.setBorder(null);
		imageIconButtonTanaka.setBackground(new Color(238, 238, 238));
		imageIconButtonTanaka.setIcon(imageIconTanaka);

		if(!ConfiguracoesAHT.REMOVE_LGTP){
			labelButtonTanaka = new JButton("  Empresa Exemplo Tecnologia LTDA");
		}else{
			labelButtonTanaka = new JButton("  Fulano de Tal - Tecnologia Cliente Exemplo - www.exemplo.example");
		}

		final JPanel panelTanaka = new JPanel(new FlowLayout());
		if(!ConfiguracoesAHT.REMOVE_LGTP){
			panelTanaka.add(imageIconButtonTanaka);
			panelTanaka.add(labelButtonTanaka);
		}
		
		// The configured width and height from ConfiguracoesAHT replace the 800x700 set just
		// before.
		tela.setSize(800,700);
		tela.setSize(ConfiguracoesAHT.LARGURA_DA_TELA,ConfiguracoesAHT.ALTURA_DA_TELA);
		
		// pnLinha1 and pnLinha2 give a labelled row of five connection fields, matched up by
		// position. pnLinha3 and pnLinha4 hold only two cells each. With a fixed row count,
		// GridLayout uses as many columns as there are components, so each batch-size cell takes
		// half the width.
		pnLinha1.add(lbServidor);
		pnLinha1.add(lbPorta);
		pnLinha1.add(lbBancoDeDados);
		pnLinha1.add(lbUsuario);
		pnLinha1.add(lbSenha);
		pnLinha2.add(tfServidor);
		pnLinha2.add(tfPorta);
		pnLinha2.add(tfBancoDeDados);
		pnLinha2.add(tfUsuario);
		pnLinha2.add(tfSenha);

		pnLinha3.add(lbQtdMaxDeRegistrosLidosPorArray);
		pnLinha3.add(lbQtdMaxDeInsertPorArray);
		pnLinha4.add(tfQtdMaxDeRegistrosPorArray);
		pnLinha4.add(tfQtdMaxDeInsertPorArray);
		
		pnConfig.add(pnLinha1);
		pnConfig.add(pnLinha2);
		pnConfig.add(pnLinha3);
		pnConfig.add(pnLinha4);
		pnConfig.add(checkboxMsSqlServer);
		pnConfig.add(checkboxMySql);
		// Alignment 1 is Label.CENTER.
		lbObservacao1.setAlignment(1);
		lbObservacao2.setAlignment(1);
		pnConfig.add(lbObservacao1);
		pnConfig.add(lbObservacao2);

		pnConfig.add(lbSpace6);
		
		pnConfig.add(lbCaminhoDestino);
		
		// Folder button placed next to the destination field. createImageIcon returns null when
		// the image resource is missing, and the button then has no icon.
		btnAbrirPasta = new JButton("");
		final ImageIcon iconAbrir = createImageIcon("/img/open.gif", "Abrir pasta no Windows Explorer");
		btnAbrirPasta.setIcon(iconAbrir);
		btnAbrirPasta.setBorderPainted(false);
		btnAbrirPasta.setToolTipText("Abrir pasta no Windows Explorer");
		
		
		JPanel panelCaminhoDestino = new JPanel(new BorderLayout());
		panelCaminhoDestino.add(tfCaminhoDestino, BorderLayout.CENTER);
		panelCaminhoDestino.add(btnAbrirPasta, BorderLayout.EAST);
		pnConfig.add(panelCaminhoDestino);
		
		// These states are set during layout, and inicializaTela overwrites them once the
		// properties file has been read.
		chkCreateCargas.setState(false);
		chkCreateTable.setLabel("Gerar Create Tables");
		chkDropForeignKeys.setLabel("Dropar todas Foreign Keys antes de criar as FKs novamente");
		chkDropForeignKeys.setState(true);
		
		chkCreateProcedures.setLabel("Gerar Create Procedures");
		chkCreateCargas.setLabel("Gerar Carga das Tabelas");
		chkCreateViews.setLabel("Gerar Create Views");			
		chkCreateTriggers.setLabel("Gerar Create Triggers");			
		chkCreateSynonyms.setLabel("Gerar Create Synonyms");			
		
		pnConfig.add(lbSpace1);
		pnConfigCreateTable.add(chkCreateTable);
		pnConfig.add(pnConfigCreateTable);
		pnConfig.add(chkCreateProcedures);
		pnConfig.add(chkCreateViews);			
		pnConfig.add(chkCreateTriggers);			
		pnConfig.add(chkCreateSynonyms);			
		
		
		// The load checkbox and the table chooser share one grid row: the box on the left and the
		// chooser filling the rest.
		pnCreateCargasESeleciona.add(chkCreateCargas, BorderLayout.WEST);
		pnCreateCargasESeleciona.add(bEscolheTabelas, BorderLayout.CENTER);
		pnConfig.add(pnCreateCargasESeleciona);
		pnConfig.add(lbSpace4);
		pnConfig.add(bGerar);
		pnConfig.add(lbSpace5);
		
		final Panel pBotoesConfig = new Panel(new GridLayout(1,3));
		pBotoesConfig.add(bSalvar);
		pBotoesConfig.add(bCarregarConfigs);
		pBotoesConfig.add(bHelp);
		pnConfig.add(pBotoesConfig);

		pnConfig.add(lbSpace7);
		
		final Panel pnAd = new Panel(new GridLayout(1,2));
		pnAd.add(lbAd);
		if(!ConfiguracoesAHT.REMOVE_LGTP){
			pnAd.add(bSite);
		}
		pnConfig.add(pnAd);

		// Every registration creates a new inner-class instance. The selection-panel buttons and
		// their bottom twins get separate instances of the same class, which share data only
		// through the static fields.
		bSalvar.addActionListener(new ListenerBtnSalvarConfiguracoes());
		bCarregarConfigs.addActionListener(new ListenerBtnCarregarConfiguracoes());
		bGerar.addActionListener(new ListenerBtnGerar());

		bEscolheTabelas.addActionListener(new ListenerBtnEscolheTabelas());
		bOkTabelasSelecionadas.addActionListener(new ListenerBtnOkTabelasSelecionadas());
		bOkTabelasSelecionadas2.addActionListener(new ListenerBtnOkTabelasSelecionadas());
		

		bSalvarTabelasSelecionadas.addActionListener(new ListenerBtnSalvarTabelasSelecionadas());
		bSalvarTabelasSelecionadas2.addActionListener(new ListenerBtnSalvarTabelasSelecionadas());
		
		bAbrirTabelasSalvas.addActionListener(new ListenerBtnCarregarTabelasCargasSalvas());
		bAbrirTabelasSalvas2.addActionListener(new ListenerBtnCarregarTabelasCargasSalvas());

		bSelecionarTodas.addActionListener(new ListenerBtnSelecionarTodas());
		bSelecionarTodas2.addActionListener(new ListenerBtnSelecionarTodas());
		
		bDesmarcarTodas.addActionListener(new ListenerBtnDesmarcarTodas());
		bDesmarcarTodas2.addActionListener(new ListenerBtnDesmarcarTodas());

		chkCreateTable.addItemListener(new ListenerCheckCreateTable());
		
		bSite.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Desktop.getDesktop().browse(URI.create("http://www.exemplo.example"));
				} catch (IOException ee) {
					ee.printStackTrace();
				}
			}
		});
		
		labelButtonTanaka.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				try {
					Desktop.getDesktop().browse(URI.create("http://www.exemplo.example"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		
		imageIconButtonTanaka.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				try {
					Desktop.getDesktop().browse(URI.create("http://www.exemplo.example"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		
		// The radio listeners act only when their box becomes selected. Choosing MySQL disables
		// trigger and synonym generation, and choosing SQL Server enables it again. The checked
		// state of those boxes is left unchanged.
		checkboxMySql.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				final Checkbox c = (Checkbox)e.getItemSelectable();
				if(c.getState()){
					chkCreateTriggers.setEnabled(false);
					chkCreateSynonyms.setEnabled(false);
				}
			}
		});
		checkboxMsSqlServer.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				final Checkbox c = (Checkbox)e.getItemSelectable();
				if(c.getState()){
					chkCreateTriggers.setEnabled(true);
					chkCreateSynonyms.setEnabled(true);
				}
			}
		});
		
		bHelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The help text has a fixed prefix removed with replaceAll before it is shown, and
				// the dialog title is built from the program constants.
				JOptionPane.showMessageDialog(tela, Constantes.HELP.replaceAll("Empresa Exemplo Tecnologia LTDA - www.exemplo.example - ", ""), 
							Constantes.NOME_PROGRAMA+" - "+Constantes.AD_TANAKA+" - "+Constantes.AD_SITE, JOptionPane.INFORMATION_MESSAGE);
			}
		});
		
		btnAbrirPasta.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Runs the explorer command with the destination text appended. If the command
					// cannot be started, exec throws IOException, and its stack trace is printed.
					Runtime.getRuntime().exec("explorer "+tfCaminhoDestino.getText());
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		
		tela.addWindowListener(new WindowListener() {
			public void windowOpened(WindowEvent e) {}
			public void windowIconified(WindowEvent e) {}
			public void windowDeiconified(WindowEvent e) {}
			public void windowDeactivated(WindowEvent e) {}
			// Hides the window first, then waits in a loop until the startup e-mail thread has
			// finished, so System.exit does not cut it off.
			public void windowClosing(WindowEvent e) {
				tela.setVisible(false);
				while(threadEnviaEmail.isAlive()){}
				System.exit(0);
			}
			public void windowClosed(WindowEvent e) {}
			public void windowActivated(WindowEvent e) {}
		});
		
		// Main panel layout: logo at the top, form in the centre, output area at the bottom.
		pnTelaPrincipal.add(panelTanaka, BorderLayout.NORTH);
		pnTelaPrincipal.add(pnConfig, BorderLayout.CENTER);
		pnTelaPrincipal.add(taSaida, BorderLayout.SOUTH);

		pnBotoesTelaSeleciona.add(bOkTabelasSelecionadas);
		pnBotoesTelaSeleciona.add(bDesmarcarTodas);
		pnBotoesTelaSeleciona.add(bSelecionarTodas);
		pnBotoesTelaSeleciona.add(bSalvarTabelasSelecionadas);
		pnBotoesTelaSeleciona.add(bAbrirTabelasSalvas);
		// The selection panel has the same five buttons above and below. The scroll pane with the
		// checkboxes goes into its centre once tables are loaded.
		pnSelecionaTabelas.add(pnBotoesTelaSeleciona, BorderLayout.NORTH);
		
		pnBotoesTelaSeleciona2.add(bOkTabelasSelecionadas2);
		pnBotoesTelaSeleciona2.add(bDesmarcarTodas2);
		pnBotoesTelaSeleciona2.add(bSelecionarTodas2);
		pnBotoesTelaSeleciona2.add(bSalvarTabelasSelecionadas2);
		pnBotoesTelaSeleciona2.add(bAbrirTabelasSalvas2);
		
		pnSelecionaTabelas.add(pnBotoesTelaSeleciona2, BorderLayout.SOUTH);
		
		taSaida.setForeground(Color.blue);
		tela.setTitle(tituloTela);
		// The main panel is added without a constraint, so it goes into the centre of the content
		// pane's BorderLayout. The later panel swaps all use that one centre slot.
		tela.getContentPane().add(pnTelaPrincipal);
		
		if(ConfiguracoesAHT.REMOVE_LGTP){
			tela.setTitle(tituloTela.replaceAll("www.exemplo.example - ", "").replaceAll(" - Empresa Exemplo Tecnologia LTDA", ""));
		}
		
		//Muda visual da tela de acordo com melhor look covenientemente escolhido
		try {
			// mudaLookAndFeel already shows its failures in a dialog. They are ignored here so the
			// window still opens.
			mudaLookAndFeel(ConfiguracoesAHT.LOOK_AND_FEEL);
		} catch (Exception e3) {}
		// Makes the frame visible before inicializaTela fills the fields.
		tela.show();
	}

	/**
	 * Select all and clear all act on arrayDeCheck. It is already filled when these buttons can be
	 * clicked, because they appear only on the selection panel.
	 */
	@SuppressWarnings("serial")
	class ListenerBtnSelecionarTodas implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			for (int i = 0; i < arrayDeCheck.length; i++) {
				arrayDeCheck[i].setState(true);
			}
		}
	}

	@SuppressWarnings("serial")
	class ListenerBtnDesmarcarTodas implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			for (int i = 0; i < arrayDeCheck.length; i++) {
				arrayDeCheck[i].setState(false);
			}
		}
	}

	/**
	 * Confirms the selection. The labels of the checked boxes are copied into arraySelecionadas,
	 * and the main panel comes back. With nothing checked, the result is an empty array, not null.
	 */
	@SuppressWarnings("serial")
	class ListenerBtnOkTabelasSelecionadas implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			List<String> lista = new ArrayList<String>();
			for (int i = 0; i < arrayDeCheck.length; i++) {
				if(arrayDeCheck[i].getState()){
					lista.add(arrayDeCheck[i].getLabel());
				}
			}
			arraySelecionadas = (String[])lista.toArray(new String[0]);
			// Adding the main panel first and removing the selection panel second leaves the
			// BorderLayout centre pointing at the main panel. Removing a component clears that
			// slot only when it is the component currently held there.
			tela.getContentPane().add(pnTelaPrincipal);
			tela.getContentPane().remove(pnSelecionaTabelas);
			tela.show();
		}
	}

	/**
	 * Writes the checked labels, one per line, to a file named by the user. ".ts" is appended
	 * unless the name already ends with it in any letter case: "minhas" becomes "minhas.ts", while
	 * "minhas.TS" is kept. Cancelling the dialog gives null, and nothing is written.
	 */
	@SuppressWarnings("serial")
	class ListenerBtnSalvarTabelasSelecionadas implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			List<String> lista = new ArrayList<String>();
			String[] arrayString = null;
			for (int i = 0; i < arrayDeCheck.length; i++) {
				if(arrayDeCheck[i].getState()){
					lista.add(arrayDeCheck[i].getLabel());
				}
				arrayString = (String[])lista.toArray(new String[0]);
			}
			String caminho = JOptionPane.showInputDialog("Digite o nome do arquivo a ser salvo que \r\n"+
										"conterá a lista dos nomes das tabelas selecionadas \r\n", "");
			if(caminho != null){
				try {
					if( !(caminho.trim().endsWith(".ts") || caminho.trim().endsWith(".TS") 
								|| caminho.trim().endsWith(".Ts") || caminho.trim().endsWith(".tS")) ){
						caminho = caminho+".ts";
					}
					criaArquivo(caminho,arrayString);
					JOptionPane.showMessageDialog(null,"Tabelas Salvas com sucesso ! '"+caminho+"'");
				} catch (Throwable e1) {
					JOptionPane.showMessageDialog(null,"Erro ! Não foi possível gravar o arquivo no caminho: '"+caminho+"'");
				}
			}
		}

		/**
		 * A relative name resolves against the working directory. FileWriter opens without append,
		 * so an existing file is replaced.
		 */
		private void criaArquivo(String caminho,String[] arrayString) throws IOException {
			File file = new File(caminho);
			if (!file.exists()) file.createNewFile();
			FileWriter fileWriter = new FileWriter(file);
			PrintWriter printWriter = new PrintWriter(fileWriter);
			for (int i = 0; i < arrayString.length; i++) {
				printWriter.println(arrayString[i]);
			}
			printWriter.flush();
			try {printWriter.close();} catch (Throwable e) {}
			try {fileWriter.close();} catch (Throwable e) {}
		}
	}

	@SuppressWarnings("serial")
	class ListenerBtnAbrirTabelasSalvas implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			String caminho = JOptionPane.showInputDialog("Digite o nome do arquivo contendo a \r\n"+
										"lista dos nomes das tabelas a serem selecionadas \r\n Obs: Extensão do arquivo = .ts ", "TabelasSelecionadas.ts");
			if(caminho != null){
				try {
					for (int i = 0; i < arrayDeCheck.length; i++) {
						arrayDeCheck[i].setState(false);
					}
					String[] lido = leArquivo(caminho);
					for (int i = 0; i < arrayDeCheck.length; i++) {
						for (int j = 0; j < lido.length; j++) {
							if (arrayDeCheck[i].getLabel().equalsIgnoreCase(lido[j])){
								arrayDeCheck[i].setState(true);
							}
						}
					}
					tela.show();
				} catch (Throwable e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(null,"Erro ! Não foi possível abrir o arquivo do caminho: '"+caminho+"'");
				}
			}
		}

		private String[] leArquivo(String caminho) throws IOException {
			String[] saida = new String[0];
			List<String> lista = new ArrayList<String>();
			File file = new File(caminho);
			if (!file.exists()) file.createNewFile();
			FileReader fileReader = new FileReader(file);
			BufferedReader bufferedReader  = new BufferedReader(fileReader);
			String lido = bufferedReader.readLine();
			while(lido != null){
				lista.add(lido);
				lido = bufferedReader.readLine();
			}
			saida = (String[])lista.toArray(new String[lista.size()]);
			return saida;
		}
	}

	@SuppressWarnings("serial")
	class ListenerCheckCreateTable implements ItemListener{
		public void itemStateChanged(ItemEvent e) {
			if(chkCreateTable.getState()){
				chkDropForeignKeys.setVisible(false);
			}else{
				chkDropForeignKeys.setVisible(false);
			}
		}
	}

	
	/**
	 * Builds the checkbox column from a fresh table list. pnChecks is emptied first so boxes from
	 * an earlier visit are not kept. Its grid gets one row per table; with zero tables that is
	 * GridLayout(0, 1), which is allowed.
	 */
	private void montaTelaSelecionaTabelas(String servidor, String dataBase,String conectionString,String driverCaminho, String usuario, String senha) throws SQLException, ClassNotFoundException {
		Checkbox[] arrayDecheckbox =  geraListaCheckBox(servidor, dataBase, conectionString, driverCaminho, usuario, senha);

		pnChecks.removeAll();
		pnChecks.setLayout(new GridLayout(arrayDecheckbox.length, 1));
		
		for (int i = 0; i < arrayDecheckbox.length; i++) {
			pnChecks.add(arrayDecheckbox[i]);
		}
		
		// On every visit, pnChecks is re-added to the scroll pane and the scroll pane to the panel
		// centre. Each add replaces the earlier child or centre entry instead of stacking a new
		// one.
		scrollPaneChecks.add(pnChecks);
		pnSelecionaTabelas.add(scrollPaneChecks, BorderLayout.CENTER); 
		tela.show();
	}

	/**
	 * Asks Tabelas for the table names of the selected database type. The static arrayDeCheck is
	 * then replaced with one checked box per name, so after each reload every table starts
	 * selected.
	 */
	private Checkbox[] geraListaCheckBox(String servidor, String dataBase, String conectionString,String driverCaminho,String usuario,String senha) throws SQLException, ClassNotFoundException {

		Tabelas tabela = new Tabelas();
		String[] arrayDeNomesDeTabelas = tabela.getNomeTabelas(servidor, dataBase,conectionString,driverCaminho,usuario,senha, null, getTipoBancoDeDados());

		arrayDeCheck = new Checkbox[arrayDeNomesDeTabelas.length];
		for (int i = 0; i < arrayDeNomesDeTabelas.length; i++) {
			arrayDeCheck[i] = new Checkbox(arrayDeNomesDeTabelas[i], true);
		}
		
		tela.show();
		return arrayDeCheck;
	}

	/**
	 * Opening the chooser also ticks the load checkbox. A connection or driver failure is shown in
	 * a dialog and the main panel stays, because the panel swap happens only after the query
	 * succeeds.
	 */
	class ListenerBtnEscolheTabelas implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			try {
				chkCreateCargas.setState(true);
				
				String conectionString = "";

				if(checkboxGroup.getSelectedCheckbox().getLabel().trim().equals(checkboxMySql.getLabel())){
					conectionString = "jdbc:mysql://"+tfServidor.getText().trim()+":"+tfPorta.getText().trim()+"/"+tfBancoDeDados.getText().trim();
				}else{
					conectionString = "jdbc:microsoft:sqlserver://"+tfServidor.getText().trim()+":"+tfPorta.getText().trim()+";DatabaseName="+tfBancoDeDados.getText().trim();
				}
				montaTelaSelecionaTabelas(tfServidor.getText(), tfBancoDeDados.getText(), conectionString, getSQLClassDriver(), tfUsuario.getText(), tfSenha.getText());
				// An earlier confirmed selection replaces the all-checked default. Every box is
				// cleared, then boxes whose labels match a saved name, ignoring case, are checked
				// again. Saved names no longer in the database are skipped.
				if(arraySelecionadas != null){
					for (int i = 0; i < arrayDeCheck.length; i++) {
						arrayDeCheck[i].setState(false);
					}
					for (int i = 0; i < arraySelecionadas.length; i++) {
						for (int j = 0; j < arrayDeCheck.length; j++) {
							if(arraySelecionadas[i].equalsIgnoreCase(arrayDeCheck[j].getLabel())){
								arrayDeCheck[j].setState(true);
							}
						}
					}
				}
				tela.getContentPane().remove(pnTelaPrincipal);
				tela.getContentPane().add(pnSelecionaTabelas);
				tela.show();
			} catch (Throwable e2) {
				e2.printStackTrace();
				JOptionPane.showMessageDialog(tela, e2.getMessage(),"Erro!", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	//------------------------------------------------------- S A L V A   P R O P E R T I E S --------------------------------------------------------------
	private void salvarAutomatico() {
		
		// Does the same write as the Salvar button, but without dialogs. It is called after a
		// successful Gerar so the settings last used are kept. Errors are only printed.
		Properties properties = new Properties();
		final File fproperties = new File("EDITE_ME_CaminhosIniciais.properties");  


		Checkbox checkbox = checkboxGroup.getSelectedCheckbox();
		String checkBoxLabel = checkbox.getLabel();
		String tipoBd = "";
		// Decides only the prefix of the .cfg file name. A null or blank label also gives the
		// MySQL prefix.
		if (checkBoxLabel == null || checkBoxLabel.trim().equals("") || checkBoxLabel.trim().equals(checkboxMySql.getLabel())) {
			tipoBd = "MySQL";
		}else{
			tipoBd = "MsSqlServer";
		}

		//Cria Nome do arquivo PERSONALIZADO com o tipo de BD, os dados de conexao e as opcoes marcadas
		String c1 = chkCreateTable.getState()?"T":"F";
		String c2 = chkCreateProcedures.getState()?"T":"F";
		String c3 = chkCreateViews.getState()?"T":"F";
		String c4 = chkCreateTriggers.getState()?"T":"F";
		String c5 = chkCreateSynonyms.getState()?"T":"F";
		String c6 = chkCreateCargas.getState()?"T":"F";
		// The flag suffix follows the order tables, procedures, views, triggers, synonyms, loads.
		// With only tables and loads checked it is -T-F-F-F-F-T.
		String cc = "-"+c1+"-"+c2+"-"+c3+"-"+c4+"-"+c5+"-"+c6;
		
		// The file name joins type, server, port, database and user with underscores, as in
		// MsSqlServer_db1_1433_loja_user1-T-F-F-F-F-T.cfg. Each combination of connection and
		// flags gets its own file in the working directory, and these are the files the Carregar
		// dialog lists.
		final File fpropertiesPerso = new File(tipoBd+"_"+tfServidor.getText()
												+"_"+tfPorta.getText()
												+"_"+tfBancoDeDados.getText()
												+"_"+tfUsuario.getText()
												+cc
												+".cfg");  

		try {
			if(!fproperties.exists()) {
				fproperties.createNewFile();
			}
			if(!fpropertiesPerso.exists()) {
				fpropertiesPerso.createNewFile();
			}
			FileOutputStream fo = new FileOutputStream(fproperties);
			FileOutputStream foPerso = new FileOutputStream(fpropertiesPerso);
			// Both files get the same content from this one Properties object. The fixed file is
			// the one inicializaTela reads at the next start.
			properties.setProperty("servidor", tfServidor.getText().trim());
			properties.setProperty("porta", tfPorta.getText().trim());
			properties.setProperty("bancodedados", tfBancoDeDados.getText().trim());
			properties.setProperty("usuario", tfUsuario.getText().trim());
			properties.setProperty("senha", tfSenha.getText().trim());
			properties.setProperty("caminhodestino", tfCaminhoDestino.getText().trim());
			properties.setProperty("checkboxTipoBD", checkbox.getLabel());
			properties.setProperty("geracreatetables", chkCreateTable.getState()?"T":"F");
			properties.setProperty("geracreateprodures", chkCreateProcedures.getState()?"T":"F");
			properties.setProperty("geracreateviews", chkCreateViews.getState()?"T":"F");
			properties.setProperty("geracreatetriggers", chkCreateTriggers.getState()?"T":"F");
			properties.setProperty("geracreatesynonyms", chkCreateSynonyms.getState()?"T":"F");
			properties.setProperty("geracargadastabelas", chkCreateCargas.getState()?"T":"F");
			properties.setProperty("qtdMaxDeInsertPorArray", tfQtdMaxDeInsertPorArray.getText().trim());
			properties.setProperty("qtdMaxDeRegistrosPorArray", tfQtdMaxDeRegistrosPorArray.getText().trim());


			properties.store(fo, "Arquivo de configuração - Empresa Exemplo Tecnologia LTDA - www.exemplo.example - contato@exemplo.example");
			properties.store(foPerso, "Arquivo de configuração - Empresa Exemplo Tecnologia LTDA - www.exemplo.example - contato@exemplo.example");

			fo.flush();
			fo.close();

			foPerso.flush();
			foPerso.close();
		} catch (Throwable e1) {
			e1.printStackTrace();
		}

	}

	//------------------------------------------------------- S A L V A   P R O P E R T I E S --------------------------------------------------------------
	@SuppressWarnings("serial")
	class ListenerBtnSalvarConfiguracoes implements ActionListener{
		/**
		 * Writes the current form to the fixed properties file and to a .cfg file named after the
		 * type, connection and flags, then confirms in a dialog. Any failure goes to an error
		 * dialog, and the form stays as it is.
		 */
		public void actionPerformed(ActionEvent e) {
			Properties properties = new Properties();
			final File fproperties = new File("EDITE_ME_CaminhosIniciais.properties");  

			Checkbox checkbox = checkboxGroup.getSelectedCheckbox();
			String checkBoxLabel = checkbox.getLabel();
			String tipoBd = "";
			if (checkBoxLabel == null || checkBoxLabel.trim().equals("") || checkBoxLabel.trim().equals(checkboxMySql.getLabel())) {
				tipoBd = "MySQL";
			}else{
				tipoBd = "MsSqlServer";
			}

			//Cria Nome do arquivo PERSONALIZADO com o tipo de BD, os dados de conexao e as opcoes marcadas
			String c1 = chkCreateTable.getState()?"T":"F";
			String c2 = chkCreateProcedures.getState()?"T":"F";
			String c3 = chkCreateViews.getState()?"T":"F";
			String c4 = chkCreateTriggers.getState()?"T":"F";
			String c5 = chkCreateSynonyms.getState()?"T":"F";
			String c6 = chkCreateCargas.getState()?"T":"F";
			String cc = "-"+c1+"-"+c2+"-"+c3+"-"+c4+"-"+c5+"-"+c6;
			
			final File fpropertiesPerso = new File(tipoBd+"_"+tfServidor.getText()
													+"_"+tfPorta.getText()
													+"_"+tfBancoDeDados.getText()
													+"_"+tfUsuario.getText()
													+cc
													+".cfg");  

			try {
				if(!fproperties.exists()) {
					fproperties.createNewFile();
				}
				if(!fpropertiesPerso.exists()) {
					fpropertiesPerso.createNewFile();
				}
				FileOutputStream fo = new FileOutputStream(fproperties);
				FileOutputStream foPerso = new FileOutputStream(fpropertiesPerso);
				properties.setProperty("servidor", tfServidor.getText().trim());
				properties.setProperty("porta", tfPorta.getText().trim());
				properties.setProperty("bancodedados", tfBancoDeDados.getText().trim());
				properties.setProperty("usuario", tfUsuario.getText().trim());
				properties.setProperty("senha", tfSenha.getText().trim());
				properties.setProperty("caminhodestino", tfCaminhoDestino.getText().trim());
				properties.setProperty("checkboxTipoBD", checkbox.getLabel());
				properties.setProperty("geracreatetables", chkCreateTable.getState()?"T":"F");
				properties.setProperty("geracreateprodures", chkCreateProcedures.getState()?"T":"F");
				properties.setProperty("geracreateviews", chkCreateViews.getState()?"T":"F");
				properties.setProperty("geracreatetriggers", chkCreateTriggers.getState()?"T":"F");
				properties.setProperty("geracreatesynonyms", chkCreateSynonyms.getState()?"T":"F");
				properties.setProperty("geracargadastabelas", chkCreateCargas.getState()?"T":"F");
				properties.setProperty("qtdMaxDeInsertPorArray", tfQtdMaxDeInsertPorArray.getText().trim());
				properties.setProperty("qtdMaxDeRegistrosPorArray", tfQtdMaxDeRegistrosPorArray.getText().trim());


				properties.store(fo, "Arquivo de configuração - Empresa Exemplo Tecnologia LTDA - www.exemplo.example - contato@exemplo.example");
				properties.store(foPerso, "Arquivo de configuração - Empresa Exemplo Tecnologia LTDA - www.exemplo.example - contato@exemplo.example");

				fo.flush();
				fo.close();

				foPerso.flush();
				foPerso.close();
				JOptionPane.showMessageDialog(null, "Configurações Salvas com Sucesso ! \nTodos os campos já virão preenchidos na próxima vez que o programa for aberto");
			} catch (Throwable e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(null, e1.getMessage()+" Erro no metodo ActionPerformed() da Classe ListenerBtnSalvarConfiguracoes - 1", 
						"Erro !", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	@SuppressWarnings({ "serial", "unchecked" })
	class ListenerBtnCarregarConfiguracoes implements ActionListener{
		// Lets the user pick a .cfg file, starting in the working directory, and copies its values
		// into the form. setSelectedCheckbox fires no ItemEvent, so this handler sets the trigger
		// and synonym boxes' enabled state itself. The loaded values reach the fixed properties
		// file only after Salvar or a successful Gerar.
		public void actionPerformed(ActionEvent e) {
			
			try {
				
				
				JFileChooser openFile = new JFileChooser();

				//exibe somente arquivos da extensao cfg
				FileNameExtensionFilter filter = new FileNameExtensionFilter("Arquivo de Configuracao", "cfg");
				openFile.setFileFilter(filter);
				
				//aponta para o diretório inícial
				openFile.setCurrentDirectory(new File("."));

				int ret = openFile.showOpenDialog(null);

				// Cancelling or closing the chooser leaves the form unchanged.
				if (ret == JFileChooser.APPROVE_OPTION){        //se escolheu o arquivo

					File file = openFile.getSelectedFile();
					
					//obtem o arquivo e armazena o path em uma var do tipo reader
		            FileReader fileReader = new FileReader(file);        
		            
		            //carrega as configuracoes a partir do reader
		            Properties properties = new Properties();
		            properties.load(fileReader);        
		            
					String servidor = properties.getProperty("servidor");
					tfServidor.setText(servidor);
					String porta = properties.getProperty("porta");
					tfPorta.setText(porta);
					String bancoDeDados = properties.getProperty("bancodedados");
					tfBancoDeDados.setText(bancoDeDados);
					String usuario = properties.getProperty("usuario");
					tfUsuario.setText(usuario);
					String senha = properties.getProperty("senha");
					tfSenha.setText(senha);
					String caminhoDestino = properties.getProperty("caminhodestino");
					tfCaminhoDestino.setText(caminhoDestino);
					checkboxGroup.getSelectedCheckbox();
					final String checkBoxLabel = properties.getProperty("checkboxTipoBD");
					if (checkBoxLabel != null && checkBoxLabel.trim().equals(checkboxMySql.getLabel())) {
						checkboxGroup.setSelectedCheckbox(checkboxMySql);
						chkCreateTriggers.setEnabled(false);
						chkCreateSynonyms.setEnabled(false);
					}else{
						checkboxGroup.setSelectedCheckbox(checkboxMsSqlServer);
						chkCreateTriggers.setEnabled(true);
						chkCreateSynonyms.setEnabled(true);
					}
					final String qtdMaxDeInsertPorArray = properties.getProperty("qtdMaxDeInsertPorArray");
					final String qtdMaxDeRegistrosPorArray = properties.getProperty("qtdMaxDeRegistrosPorArray");
					tfQtdMaxDeInsertPorArray.setText(qtdMaxDeInsertPorArray);
					tfQtdMaxDeRegistrosPorArray.setText(qtdMaxDeRegistrosPorArray);
					// Same flag rule as at startup: only null, blank or "F" leaves a box
					// unchecked.
					String s = (String)properties.get("geracreatetables");
					if(s==null || s.trim().equals("") || s.trim().equals("F")){
						chkCreateTable.setState(false);
					}else{
						chkCreateTable.setState(true);
					}

					s = (String)properties.get("geracreateprodures");
					if(s==null || s.trim().equals("") || s.trim().equals("F")){
						chkCreateProcedures.setState(false);
					}else{
						chkCreateProcedures.setState(true);
					}

					s = (String)properties.get("geracreateviews");
					if(s==null || s.trim().equals("") || s.trim().equals("F")){
						chkCreateViews.setState(false);
					}else{
						chkCreateViews.setState(true);
					}

					s = (String)properties.get("geracreatetriggers");
					if(s==null || s.trim().equals("") || s.trim().equals("F")){
						chkCreateTriggers.setState(false);
					}else{
						chkCreateTriggers.setState(true);
					}

					s = (String)properties.get("geracreatesynonyms");
					if(s==null || s.trim().equals("") || s.trim().equals("F")){
						chkCreateSynonyms.setState(false);
					}else{
						chkCreateSynonyms.setState(true);
					}

					s = (String)properties.get("geracargadastabelas");
					if(s==null || s.trim().equals("") || s.trim().equals("F")){
						chkCreateCargas.setState(false);
					}else{
						chkCreateCargas.setState(true);
					}
					
					
		            tela.repaint();
		        }   
				
			} catch (Throwable e2) {
				e2.printStackTrace();
				JOptionPane.showMessageDialog(tela, e2.getMessage());
			}
			
		}
	}
	@SuppressWarnings({ "serial", "unchecked" })
	class ListenerBtnCarregarTabelasCargasSalvas implements ActionListener{
		// Picks a .ts file and clears every box, then checks those whose label matches a whole
		// line of the file, ignoring case. The result becomes the active selection only when Ok
		// copies it into arraySelecionadas.
		public void actionPerformed(ActionEvent e) {
			
			try {
			
			
				JFileChooser openFile = new JFileChooser();

				//exibe somente arquivos da extensao ts
				FileNameExtensionFilter filter = new FileNameExtensionFilter("Arquivo de Configuracao", "ts");
				openFile.setFileFilter(filter);
				
				//aponta para o diretório inícial
				openFile.setCurrentDirectory(new File("."));
				
				int ret = openFile.showOpenDialog(null);
				
				if (ret == JFileChooser.APPROVE_OPTION){        //se escolheu o arquivo
					
					String caminho = openFile.getSelectedFile().getAbsolutePath();
					if(caminho != null){
						try {
							for (int i = 0; i < arrayDeCheck.length; i++) {
								arrayDeCheck[i].setState(false);
							}
							String[] lido = leArquivo(caminho);
							for (int i = 0; i < arrayDeCheck.length; i++) {
								for (int j = 0; j < lido.length; j++) {
									if (arrayDeCheck[i].getLabel().equalsIgnoreCase(lido[j])){
										arrayDeCheck[i].setState(true);
									}
								}
							}
							tela.show();
						} catch (IOException e1) {
							e1.printStackTrace();
							JOptionPane.showMessageDialog(null,"Erro ! Não foi possível abrir o arquivo do caminho: '"+caminho+"'");
						}
					}
					tela.repaint();
				}  
			} catch (Throwable e2) {
				e2.printStackTrace();
				JOptionPane.showMessageDialog(tela, e2.getMessage());
			}
		}

		// Each line is read as one table name. A missing file is created empty, which gives an
		// empty array and leaves every box cleared.
		private String[] leArquivo(String caminho) throws IOException {
			String[] saida = new String[0];
			List<String> lista = new ArrayList<String>();
			File file = new File(caminho);
			if (!file.exists()) file.createNewFile();
			FileReader fileReader = new FileReader(file);
			BufferedReader bufferedReader  = new BufferedReader(fileReader);
			String lido = bufferedReader.readLine();
			while(lido != null){
				lista.add(lido);
				lido = bufferedReader.readLine();
			}
			saida = (String[])lista.toArray(new String[lista.size()]);
			return saida;
		}
	}

	/**
	 * Runs each checked step in a fixed order: tables, procedures, views, triggers, synonyms,
	 * loads. Each step builds its own folder, records a start time, calls its generator's
	 * constructor and reports the elapsed time. An exception in any step skips the remaining
	 * steps, the summary and the auto-save, and goes to the log file and an error dialog instead.
	 */
	class ListenerBtnGerar implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			try {
				// The start markers go to the log file through gravaLog, not to taSaida, which is
				// cleared just after.
				gravaLog("############################################################################################################################################\r\n");
				gravaLog("############################################################################################################################################\r\n");
				gravaLog("############################################################################################################################################\r\n");
				gravaLog("############################################################################################################################################\r\n");
				gravaLog("############################################################################################################################################\r\n");
				gravaLog("INICIO \r\n");
				
				taSaida.setText("");

				//Obtem connectionString
				String conectionString = "";
				if(checkboxGroup.getSelectedCheckbox().getLabel().trim().equals(checkboxMySql.getLabel())){
					conectionString = "jdbc:mysql://"+tfServidor.getText().trim()+":"+tfPorta.getText().trim()+"/"+tfBancoDeDados.getText().trim();
				}else{
					conectionString = "jdbc:microsoft:sqlserver://"+tfServidor.getText().trim()+":"+tfPorta.getText().trim()+";DatabaseName="+tfBancoDeDados.getText().trim();
				}

				Date dataAtual = new Date();
				// One stamp serves the whole run. The table step writes under destination,
				// separator, SERVER_DATABASE in upper case, separator, stamp plus "_CreateTables",
				// separator. With server db1 and database loja, the middle part is DB1_LOJA.
				String dataStamp = simpleDateFormatDataStamp.format(dataAtual);
				
				Date horaInicioGlobal = new Date();
				
				//Gera Scripts
				final String servidor = tfServidor.getText().trim();
				final String dataBase = tfBancoDeDados.getText().trim();
				ArrayList<String> escolhidas = null;
				// escolhidas stays null and grant stays false for every step. Only the load step
				// may pass a different table list.
				boolean grant = false;
				final String driverCaminho = getSQLClassDriver().trim();
				final String usuario = tfUsuario.getText().trim();
				// The password is passed untrimmed, unlike the other connection values.
				final String senha = tfSenha.getText();


				//################################################################################
				//Gera o Create das Tabelas
				//################################################################################
				if(chkCreateTable.getState() ){
					final String arquivoCaminhoCompletoFinalDestino =    tfCaminhoDestino.getText().trim()+FILE_SEPARATOR+
																		tfServidor.getText().trim().toUpperCase()+"_"+tfBancoDeDados.getText().trim().toUpperCase()+FILE_SEPARATOR+
																		dataStamp+"_CreateTables"+FILE_SEPARATOR;
					GeraCreateTable geraCreateTable = null;
					Date horaInicio = new Date();
					System.out.println(separador_Log_Entre);
					taSaida.append(separador_Log_Entre+"\r\n");
					System.out.println("Gerando create das tabelas..... ...aguarde... - ("+horaInicio+")");
					taSaida.append("Gerando create das tabelas..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					taSaida.append("...lendo tabelas..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					// The constructor call is the only work between the two timestamps, and the
					// generator object is not used afterwards.
					geraCreateTable = new GeraCreateTable(servidor, dataBase, arquivoCaminhoCompletoFinalDestino, grant, escolhidas,conectionString,driverCaminho,usuario,senha,taSaida,chkDropForeignKeys.getState(),getTipoBancoDeDados());
					Date horaFinal = new Date();
					System.out.println("Create das tabelas geradas com sucesso ! - ("+horaFinal+")");
					taSaida.append("Create das tabelas geradas com sucesso ! - ("+horaFinal+")"+"\r\n");
					// The elapsed-time helper on DateCalculaTempoDecorridoAHT takes the end time
					// first.
					System.out.println("Processado em: "+DateCalculaTempoDecorridoAHT.calculaTempoDecorrido(horaFinal, horaInicio));
					taSaida.append("Processado em: "+DateCalculaTempoDecorridoAHT.calculaTempoDecorrido(horaFinal, horaInicio)+"\r\n");
					System.out.println(separador_Log+"\r\n");
					taSaida.append(separador_Log+"\r\n");
				}
				//################################################################################
				//Gera o Create Das Procedures
				//################################################################################
				if(chkCreateProcedures.getState() ){
					final String arquivoCaminhoCompletoFinalDestino =    tfCaminhoDestino.getText().trim()+FILE_SEPARATOR+
																		tfServidor.getText().trim().toUpperCase()+"_"+tfBancoDeDados.getText().trim().toUpperCase()+FILE_SEPARATOR+
																		dataStamp+"_CreateProcedures"+FILE_SEPARATOR;
					GeraCreateProcedures geraCreateProcedures = null;
					Date horaInicio = new Date();
					System.out.println(separador_Log_Entre);
					taSaida.append(separador_Log_Entre+"\r\n");
					System.out.println("Gerando create das procedures..... ...aguarde... - ("+horaInicio+")");
					taSaida.append("Gerando create das procedures ..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					taSaida.append("...lendo procedures..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					geraCreateProcedures = new GeraCreateProcedures(servidor, dataBase, arquivoCaminhoCompletoFinalDestino, grant, escolhidas,null,conectionString,driverCaminho,usuario,senha,taSaida,getTipoBancoDeDados());
					Date horaFinal = new Date();
					System.out.println("Create das Procedures geradas com sucesso ! - ("+horaFinal+")");
					taSaida.append("Create das Procedures geradas com sucesso ! - ("+horaFinal+")"+"\r\n");
					System.out.println("Processado em: "+DateCalculaTempoDecorridoAHT.calculaTempoDecorrido(horaFinal, horaInicio));
					taSaida.append("Processado em: "+DateCalculaTempoDecorridoAHT.calculaTempoDecorrido(horaFinal, horaInicio)+"\r\n");
					System.out.println(separador_Log+"\r\n");
					taSaida.append(separador_Log+"\r\n");
				}

				//################################################################################
				//Gera o Create Das Views
				//################################################################################
				if(chkCreateViews.getState() ){
					final String arquivoCaminhoCompletoFinalDestino =    tfCaminhoDestino.getText().trim()+FILE_SEPARATOR+
																		tfServidor.getText().trim().toUpperCase()+"_"+tfBancoDeDados.getText().trim().toUpperCase()+FILE_SEPARATOR+
																		dataStamp+"_CreateViews"+FILE_SEPARATOR;
					GeraCreateViews geraCreateViews = null;
					Date horaInicio = new Date();
					System.out.println(separador_Log_Entre);
					taSaida.append(separador_Log_Entre+"\r\n");
					System.out.println("Gerando create das views..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					taSaida.append("Gerando create das views..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					taSaida.append("...lendo views..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					geraCreateViews = new GeraCreateViews(servidor, dataBase, arquivoCaminhoCompletoFinalDestino, grant, escolhidas,null,conectionString,driverCaminho,usuario,senha,taSaida,getTipoBancoDeDados());
					Date horaFinal = new Date();
					System.out.println("Create das views geradas com sucesso ! - ("+horaFinal+")");
					taSaida.append("Create das views geradas com sucesso ! - ("+horaFinal+")"+"\r\n");
					System.out.println("Processado em: "+DateCalculaTempoDecorridoAHT.calculaTempoDecorrido(horaFinal, horaInicio));
					taSaida.append("Processado em: "+DateCalculaTempoDecorridoAHT.calculaTempoDecorrido(horaFinal, horaInicio)+"\r\n");
					System.out.println(separador_Log+"\r\n");
					taSaida.append(separador_Log+"\r\n");
				}

				//################################################################################
				//Gera o Create Das Triggers
				//################################################################################
				if(chkCreateTriggers.getState() ){
					final String arquivoCaminhoCompletoFinalDestino =    tfCaminhoDestino.getText().trim()+FILE_SEPARATOR+
																		tfServidor.getText().trim().toUpperCase()+"_"+tfBancoDeDados.getText().trim().toUpperCase()+FILE_SEPARATOR+
																		dataStamp+"_CreateTriggers"+FILE_SEPARATOR;
					GeraCreateTriggers geraCreateTriggers = null;
					Date horaInicio = new Date();
					System.out.println(separador_Log_Entre);
					taSaida.append(separador_Log_Entre+"\r\n");
					System.out.println("Gerando create das triggers..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					taSaida.append("Gerando create das triggers..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					taSaida.append("...lendo triggers..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					// The trigger and synonym generators take no database type argument, unlike
					// the earlier steps.
					geraCreateTriggers = new GeraCreateTriggers(servidor, dataBase, arquivoCaminhoCompletoFinalDestino, grant, escolhidas,null,conectionString,driverCaminho,usuario,senha,taSaida);
					Date horaFinal = new Date();
					System.out.println("Create das triggers geradas com sucesso ! - ("+horaFinal+")");
					taSaida.append("Create das triggers geradas com sucesso ! - ("+horaFinal+")"+"\r\n");
					System.out.println("Processado em: "+DateCalculaTempoDecorridoAHT.calculaTempoDecorrido(horaFinal, horaInicio));
					taSaida.append("Processado em: "+DateCalculaTempoDecorridoAHT.calculaTempoDecorrido(horaFinal, horaInicio)+"\r\n");
					System.out.println(separador_Log+"\r\n");
					taSaida.append(separador_Log+"\r\n");
				}


				//################################################################################
				//Gera o Create Das Synonyms
				//################################################################################
				if(chkCreateSynonyms.getState() ){
					final String arquivoCaminhoCompletoFinalDestino =    tfCaminhoDestino.getText().trim()+FILE_SEPARATOR+
																		tfServidor.getText().trim().toUpperCase()+"_"+tfBancoDeDados.getText().trim().toUpperCase()+FILE_SEPARATOR+
																		dataStamp+"_CreateSynonyms"+FILE_SEPARATOR;
					GeraCreateSynonyms geraCreateSynonyms = null;
					Date horaInicio = new Date();
					System.out.println(separador_Log_Entre);
					taSaida.append(separador_Log_Entre+"\r\n");
					System.out.println("Gerando create dos synonyms..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					taSaida.append("Gerando create das synonyms..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					taSaida.append("...lendo synonyms..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					geraCreateSynonyms = new GeraCreateSynonyms(servidor, dataBase, arquivoCaminhoCompletoFinalDestino, grant, escolhidas,conectionString,driverCaminho,usuario,senha,taSaida);
					Date horaFinal = new Date();
					System.out.println("Create dos synonyms geradas com sucesso ! - ("+horaFinal+")");
					taSaida.append("Create dos synonyms geradas com sucesso ! - ("+horaFinal+")"+"\r\n");
					System.out.println("Processado em: "+DateCalculaTempoDecorridoAHT.calculaTempoDecorrido(horaFinal, horaInicio));
					taSaida.append("Processado em: "+DateCalculaTempoDecorridoAHT.calculaTempoDecorrido(horaFinal, horaInicio)+"\r\n");
					System.out.println(separador_Log+"\r\n");
					taSaida.append(separador_Log+"\r\n");
				}
				//################################################################################
				//Gera as cargas das Tabelas
				//################################################################################
				if(chkCreateCargas.getState() ){
					final String arquivoCaminhoCompletoFinalDestino =    tfCaminhoDestino.getText().trim()+FILE_SEPARATOR+
																		tfServidor.getText().trim().toUpperCase()+"_"+tfBancoDeDados.getText().trim().toUpperCase()+FILE_SEPARATOR+
																		dataStamp+"_Cargas"+FILE_SEPARATOR;
					GeraCarga geraCarga = null;
					Date horaInicio = new Date();
					System.out.println(separador_Log_Entre);
					taSaida.append(separador_Log_Entre+"\r\n");
					System.out.println("Gerando cargas das tabelas..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					taSaida.append("Gerando cargas das tabelas..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					taSaida.append("...lendo dados das tabelas..... ...aguarde... - ("+horaInicio+")"+"\r\n");
					// The confirmed subset is passed only when its size differs from the number of
					// listed tables. If every table was confirmed, or Ok was never pressed, the
					// null escolhidas list goes in instead. arrayDeCheck is non-null whenever
					// arraySelecionadas is, because Ok reads it.
					if(arraySelecionadas != null && arraySelecionadas.length != arrayDeCheck.length){
						ArrayList<String> listaSelecionadas = new ArrayList<String>();
						for (int i = 0; i < arraySelecionadas.length; i++) {
							listaSelecionadas.add(arraySelecionadas[i]);
						}
						// The batch sizes are parsed here, with records read per array first and
						// inserts per array second.
						geraCarga = new GeraCarga(servidor, dataBase, arquivoCaminhoCompletoFinalDestino, listaSelecionadas,conectionString,driverCaminho,usuario,senha,taSaida,Integer.parseInt(tfQtdMaxDeRegistrosPorArray.getText()),Integer.parseInt(tfQtdMaxDeInsertPorArray.getText()),getTipoBancoDeDados());
					}else{
						geraCarga = new GeraCarga(servidor, dataBase, arquivoCaminhoCompletoFinalDestino, escolhidas,conectionString,driverCaminho,usuario,senha,taSaida,Integer.parseInt(tfQtdMaxDeRegistrosPorArray.getText()),Integer.parseInt(tfQtdMaxDeInsertPorArray.getText()),getTipoBancoDeDados());
					}
					Date horaFinal = new Date();
					System.out.println("Cargas das tabelas geradas com sucesso ! - ("+horaFinal+")");
					taSaida.append("Cargas das tabelas geradas com sucesso ! - ("+horaFinal+")"+"\r\n");
					System.out.println("Processado em: "+DateCalculaTempoDecorridoAHT.calculaTempoDecorrido(horaFinal, horaInicio));
					taSaida.append("Processado em: "+DateCalculaTempoDecorridoAHT.calculaTempoDecorrido(horaFinal, horaInicio)+"\r\n");
					System.out.println(separador_Log+"\r\n");
					taSaida.append(separador_Log+"\r\n");
				}


				Date horaFinalGlobal = new Date();
				
				System.out.println(separador_Log_Final+"\r\n");
				taSaida.append(separador_Log_Final+"\r\n");
				taSaida.append(separador_Log_Final+"\r\n");
				taSaida.append("");
				System.out.println("Processamento de TODAS as tarefas realizadas em: "+DateCalculaTempoDecorridoAHT.calculaTempoDecorrido(horaFinalGlobal, horaInicioGlobal));
				taSaida.append("Processamento de TODAS as tarefas realizadas em: "+DateCalculaTempoDecorridoAHT.calculaTempoDecorrido(horaFinalGlobal, horaInicioGlobal)+"\r\n");
				
				System.out.println(separador_Log_Final+"\r\n");
				taSaida.append(separador_Log_Final+"\r\n");
				// The reported folder is the server and database level, which holds the dated
				// subfolders of every step that ran.
				System.out.println("Arquivos Scripts salvos na pasta: "+tfCaminhoDestino.getText().trim()+FILE_SEPARATOR+
						tfServidor.getText().trim().toUpperCase()+"_"+tfBancoDeDados.getText().trim().toUpperCase()+FILE_SEPARATOR);
				taSaida.append("Arquivos Scripts salvos na pasta: "+tfCaminhoDestino.getText().trim()+FILE_SEPARATOR+
						tfServidor.getText().trim().toUpperCase()+"_"+tfBancoDeDados.getText().trim().toUpperCase()+FILE_SEPARATOR+
						"\r\n");
				taSaida.append("");
				System.out.println(separador_Log_Final+"\r\n");
				taSaida.append(separador_Log_Final+"\r\n");
				System.out.println(separador_Log_Final+"\r\n");
				taSaida.append(separador_Log_Final+"\r\n");
				
				
				// Settings are saved only after every step has succeeded; the error path below
				// skips this.
				salvarAutomatico();
				gravaLog("FIM \r\n");
				gravaLog("############################################################################################################################################\r\n");
				gravaLog("############################################################################################################################################\r\n");
				gravaLog("############################################################################################################################################\r\n");
				gravaLog("############################################################################################################################################\r\n");
				gravaLog("############################################################################################################################################\r\n");
				
				JOptionPane.showMessageDialog(null, "Concluido! \r\n\r\n"+Constantes.AD_SITE, Constantes.NOME_PROGRAMA+"\r\n"+Constantes.AD_SITE, JOptionPane.INFORMATION_MESSAGE);
			} catch (Throwable e1) {
				// On failure, the log gets the message, an end marker and the stack trace framed
				// by printStackTraceToString.
				gravaLog(e1.getMessage()+"\r\n");
				gravaLog("FIM COM ERRO \r\n");
				gravaLog(printStackTraceToString(e1));
				gravaLog("############################################################################################################################################\r\n");
				gravaLog("############################################################################################################################################\r\n");
				gravaLog("############################################################################################################################################\r\n");
				gravaLog("############################################################################################################################################\r\n");
				gravaLog("############################################################################################################################################\r\n");
				e1.printStackTrace();
				gravaLog(printStackTraceToString(e1));

				JOptionPane.showMessageDialog(null, e1.getMessage()+" Erro no metodo ActionPerformed() da Classe ListenerBtnGerar - 1", 
						"Erro !", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	//Muda visual da tela de acordo com melhor look covenientemente escolhido
	public void mudaLookAndFeel(int i) throws Exception 
    { 
		// An index past the end picks the last installed look and feel: with 4 installed, index 9
		// uses looks[3]. A negative index throws ArrayIndexOutOfBoundsException, which is shown,
		// printed and rethrown like any other failure. updateComponentTreeUI is needed because the
		// components already exist with the previous look.
		try 
		{
			System.out.println("Quantidade de LookAndFeel instalados= "+looks.length);
			//REALMENTE TROCA DE LOOK COM QUALQUER UM DESDE QUE  ESTEJA NA LISTA DO looks
			if(i<looks.length){
				UIManager.setLookAndFeel(looks[i].getClassName()); 
			}else{
				UIManager.setLookAndFeel(looks[looks.length-1].getClassName());
			}
			SwingUtilities.updateComponentTreeUI(this); 

		}catch(Exception e) 
		{
			JOptionPane.showMessageDialog(null, e.getMessage());
			e.printStackTrace();
			throw e;
		} 
    }

	/**
	 * Elapsed time between two dates, with the initial date first, cut down to whole seconds. 59 s
	 * gives "59 segundos", 125 s gives "2 minuto e 5 segundos", and 3725 s gives "1 horas e 2
	 * minutos e 5 segundos". A final date earlier than the initial one gives a negative
	 * difference, which takes the first branch.
	 */
	public String calculaTempoDecorrido(Date dataHoraInicial, Date dataHoraFinal){

		long diferenca = dataHoraFinal.getTime()-dataHoraInicial.getTime();
		diferenca= diferenca/1000;
		
		if(diferenca<=59){
			return diferenca+" segundos";
		}else{
			if(diferenca>=60 && diferenca< 3600){
				return (diferenca/60)+" minuto e "+(diferenca % 60)+" segundos";
			}else{
				if(diferenca>=3600){
					return (diferenca/3600)+" horas e "+((diferenca%3600)/60)+" minutos e "+(diferenca%60)+" segundos";
				}
			}
		}
		return "";
	}

	/**
	 * Uses the same label test as getTipoBancoDeDados, so the driver class and the database type
	 * always match.
	 */
	public String getSQLClassDriver() {
		
		Checkbox checkbox = checkboxGroup.getSelectedCheckbox();
		if (checkbox.getLabel().trim().equals(checkboxMySql.getLabel())) {
			return CLASSE_DRIVER_MY_SQL;
		}else{
			return CLASSE_DRIVER_MS_SQL_SERVER;
		}
	}
	
	/**
	 * Appends one timestamped entry to GravaArquivo.ARQUIVO_LOG, opening and closing the file on
	 * every call; callers supply the line break. Failures are printed and never reach the caller,
	 * so logging cannot stop a generation run.
	 */
	public void gravaLog(String txt){
		FileWriter fileWriter = null;
		PrintWriter printWriter = null;
		try {
			File file = new File(GravaArquivo.ARQUIVO_LOG);
			if (!file.exists()){
				file.createNewFile();
			}
			fileWriter = new FileWriter(file,true);
			printWriter = new PrintWriter(fileWriter,true);
			printWriter.append(GravaArquivo.simpleDateFormat.format(new Date())+" - "+txt);
			printWriter.flush();
			fileWriter.flush();
		} catch (Throwable e) {
			e.printStackTrace();
		}finally{
			try {printWriter.close();fileWriter.close();} catch (Throwable e) {}
		}
	}

	/**
	 * Returns the full stack trace as text between banner lines, for writing to the log file in
	 * one call.
	 */
	protected String printStackTraceToString(Throwable t) {
		StringWriter errors = new StringWriter();
		t.printStackTrace(new PrintWriter(errors));
		String ret = "...##################################################################################################################################\r\n";
		ret += "...##################### PrintStackTrace ############################################################################################\r\n";
		ret += "...##################################################################################################################################\r\n";
		ret += errors.toString();
		ret += "...##################################################################################################################################\r\n";
		ret += "...##################################################################################################################################\r\n";
		ret += "...##################################################################################################################################\r\n";
		return ret;
	}
	

	/**
	 * Looks up an image on the classpath. When the resource does not exist, it prints a message to
	 * standard error and returns null.
	 */
	protected ImageIcon createImageIcon(String path, String description) {
	    URL imgURL = getClass().getResource(path);
	    if (imgURL != null) {
	        return new ImageIcon(imgURL, description);
	    } else {
	        System.err.println("Couldn't find file: " + path);
	        return null;
	    }
	}
	
}
