package br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.view;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * One shared window behind static state: the first call builds the fixed parts, and each call
 * rebuilds the check boxes, blocks until Ok is pressed or the window closed, and returns the labels
 * that were checked.
 */
public class TelaPopupCheckBoxDinamicaAHT extends JFrame {

	private static String NOME_PROGRAMA = "TelaPopupCheckBoxDinamicaAHT";
	private static final String VERSAO = "V1.0";
	private static final String DATA_VERSAO =  "20/10/2017";

	private int larguraTela = 950;
	private int alturaTela = 675;

	private static SimpleDateFormat simpleDateFormatLog = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

	private static volatile boolean executando = false;

	// Construtores de Objetos do Swing
	private static JFileChooser jFileChooser = new JFileChooser();

	// Parametros de entrada

	//Usado no filtro do JFileChooser para selecionar o arquivo
	//Tb usado no nome do arquivo a ser salvo
	private static String extensaoDoArquivoCheckBoxSalvas;

	//Inclui adiciona este prefixo para nomear o arquivo a ser salvo ao salvar
	private static String prefixoDoArquivoCheckBoxSalvas;          
	//Inclui adiciona este sufixo para nomear o arquivo a ser salvo ao salvar
	private static String sufixoDoArquivoCheckBoxSalvas;
	//Usado como titulo do JFileChooser
	private static String tituloDoJFileChooserAbrirCheckBoxSalvas;         

	//Usado no screen tb como titulo
	private static String tituloTela;       
	
	//Se FALSE esconde botoes de
	//Salvar Tabelas Selecionadas
	//Abrir Arquivo com Tabelas Selecionadas 
	private static boolean mostraBotoesDeSalvarECarregarCheckBoxSelecionadas;       
	
	private static TelaPopupCheckBoxDinamicaAHT telaPopupCheckBoxDinamicaAHT = null;

	// Objetos

	//Botoes
	//Tela Selecao de CheckBox
	private final static Button bSalvarTabelasSelecionadas = new Button("Salvar Tabelas Selecionadas");               
	/**
	 * Every button has a twin in the bottom row, wired to the same action, so the actions are
	 * reachable at either end of a long list.
	 */
	private final static Button bOkTabelasSelecionadas = new Button("Ok");
	private final static Button bAbrirTabelasSalvas = new Button("Abrir Arquivo com Tabelas Selecionadas");  
	//Selecionar Tudo / Desmarcar Tudo
	private final static Button bSelecionarTodas = new Button("Selecionar Todas");                 
	private final static Button bDesmarcarTodas = new Button("Desmarcar Todas");

	//Botoes
	//Tela Selecao de CheckBox
	private final static Button bSalvarTabelasSelecionadas2 = new Button("Salvar Tabelas Selecionadas");               
	private final static Button bOkTabelasSelecionadas2 = new Button("Ok");
	private final static Button bAbrirTabelasSalvas2 = new Button("Abrir Arquivo com Tabelas Selecionadas");  
	//Selecionar Tudo / Desmarcar Tudo
	private final static Button bSelecionarTodas2 = new Button("Selecionar Todas");                 
	private final static Button bDesmarcarTodas2 = new Button("Desmarcar Todas");
	
	private final static Button bHelp =  new Button("Help");
	private final static Button bHelp2 =  new Button("Help");
	private final static Button bSite =  new Button("www.autor-exemplo.example");
	private final static Button bSite2 =  new Button("www.autor-exemplo.example");
	//Paineis
	//Tela Selecao de CheckBox
	private final static Panel pnSelecionaTabelas = new Panel(new BorderLayout());
	private final static Panel pnChecks = new Panel();
	private final static Panel pnBotoesTelaSeleciona = new Panel(new FlowLayout());                  
	//Painel Inferior
	private final static Panel pnBotoesTelaSeleciona2 = new Panel(new FlowLayout());                  

	//Scrool Pane
	private final static ScrollPane scrollPaneChecks = new ScrollPane();                

	private static Checkbox[] arrayDeCheck = null;
	private static String[] arraySelecionadas = null;

	private UIManager.LookAndFeelInfo[] looks = UIManager.getInstalledLookAndFeels();

	private TelaPopupCheckBoxDinamicaAHT(String[] args) throws HeadlessException {
		super();

		// Closing the window disposes it and ends the wait as Ok does, with the boxes checked in it.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				executaAoClicarNoBotaoOkDaTelaPopupCheckBoxDinamica();
			}
		});
	}

	public static  List mostraTelaPopupCheckBoxDinamicaAHT (      
			String tituloTelaOpc,
			List listaItensCheckBoxStringObr,
			List listaItensCheckBoxStringPreSelecionadasAoCarregarOpc,
			String tituloDoJFileChooserAbrirCheckBoxSalvasOpc,
			String extensaoDoArquivoCheckBoxSalvasObr,
			String prefixoDoArquivoCheckBoxSalvasOpc,
			String sufixoDoArquivoCheckBoxSalvasOpc,
			String caminhoArquivoCheckBoxSalvasCarregaAoAbrirProgramaOpc,
			int larguraTela950Opc,
			int alturaTela675Opc,
			boolean mostraBotoesDeSalvarECarregarCheckBoxSelecionadasObr){

		// Set before the window is shown. The Ok buttons or closing the window clear it, and that
		// ends the wait loop below.
		executando = true;

		// The frame, its panels and the button listeners are built once and reused. Later calls
		// add no second set of listeners.
		if(telaPopupCheckBoxDinamicaAHT == null)
		{
			telaPopupCheckBoxDinamicaAHT = new TelaPopupCheckBoxDinamicaAHT(new String[0]);	  	
			telaPopupCheckBoxDinamicaAHT.constroiTelaMultiCheckBoxFixo();	   
		}

		// Montando campos
		extensaoDoArquivoCheckBoxSalvas =  extensaoDoArquivoCheckBoxSalvasObr == null ? "conf" : extensaoDoArquivoCheckBoxSalvasObr;
		prefixoDoArquivoCheckBoxSalvas  =  prefixoDoArquivoCheckBoxSalvasOpc == null  ? ""     : prefixoDoArquivoCheckBoxSalvasOpc;
		sufixoDoArquivoCheckBoxSalvas   =  sufixoDoArquivoCheckBoxSalvasOpc == null   ? ""     : sufixoDoArquivoCheckBoxSalvasOpc;
		tituloDoJFileChooserAbrirCheckBoxSalvas = tituloDoJFileChooserAbrirCheckBoxSalvasOpc == null ? "" : tituloDoJFileChooserAbrirCheckBoxSalvasOpc;
		tituloTela = tituloTelaOpc == null ? "" : tituloTelaOpc;
		mostraBotoesDeSalvarECarregarCheckBoxSelecionadas = mostraBotoesDeSalvarECarregarCheckBoxSelecionadasObr;

		// A blank title leaves NOME_PROGRAMA as it was. Being static, a title set here stays for
		// later calls and for the Help dialog.
		if(tituloTela != null  && !tituloTela.trim().equals("")){ NOME_PROGRAMA = tituloTela ; } 

		// Constroi elementos dinamicos na tela
		telaPopupCheckBoxDinamicaAHT.constroiTelaMultiCheckBoxDinamico(listaItensCheckBoxStringObr,larguraTela950Opc,alturaTela675Opc);
		telaPopupCheckBoxDinamicaAHT.setVisible(true);

		// Carrega do arquivo conf
		if(caminhoArquivoCheckBoxSalvasCarregaAoAbrirProgramaOpc != null && !caminhoArquivoCheckBoxSalvasCarregaAoAbrirProgramaOpc.trim().equals("")){
			telaPopupCheckBoxDinamicaAHT.carregaCheckBoxSalvasDoArquivo(caminhoArquivoCheckBoxSalvasCarregaAoAbrirProgramaOpc);
		}	  	   
		// Carrega da list
		if(listaItensCheckBoxStringPreSelecionadasAoCarregarOpc != null && listaItensCheckBoxStringPreSelecionadasAoCarregarOpc.size() > 0){
			telaPopupCheckBoxDinamicaAHT.carregaCheckBoxSalvasDaList(listaItensCheckBoxStringPreSelecionadasAoCarregarOpc);
		}
		
		// espera o usuario clicar no ok
		while(executando){
			try { Thread.sleep(500); } catch (InterruptedException e) {	e.printStackTrace();	}
		}

		// retorna a lista selecionada
		if(arraySelecionadas != null && arraySelecionadas.length > 0 ) return  Arrays.asList(arraySelecionadas);

		return new ArrayList();
	}

	// Criando elementos dinamicos na tela

	protected void montaCheckBoxDinamica(List listaString) {
		gravaLog("...montando checkBox dinamica");
		arrayDeCheck = new Checkbox[listaString.size()];
		for (int i = 0; i < listaString.size(); i++) {

			// Bancos de sistema do SQL Server comecam desmarcados
			if (!listaString.get(i).equals("master")  && !listaString.get(i).equals("tempdb")  && !listaString.get(i).equals("model") && !listaString.get(i).equals("msdb")) {
				arrayDeCheck[i] = new Checkbox((String) listaString.get(i), true);
			}else {
				arrayDeCheck[i] = new Checkbox((String) listaString.get(i), false);	
			}
		}

		pnChecks.removeAll();
		// One column with one row per item. The layout is rebuilt on each call because the item
		// count can change.
		pnChecks.setLayout(new GridLayout(arrayDeCheck.length, 1));

		for (int i = 0; i < arrayDeCheck.length; i++) {
			pnChecks.add(arrayDeCheck[i]);
		}

		// An AWT ScrollPane holds a single child, so re-adding pnChecks on later calls does not
		// stack panels.
		scrollPaneChecks.add(pnChecks);
		pnSelecionaTabelas.add(scrollPaneChecks, BorderLayout.CENTER);
	}

	// Construindo elementos fixos no JFrame
	protected void constroiTelaMultiCheckBoxFixo(){

		gravaLog("...construindo elementos fixos da TelaPopupCheckBoxDinamicaAHT");

		pnBotoesTelaSeleciona.add(bOkTabelasSelecionadas);
		pnBotoesTelaSeleciona.add(bDesmarcarTodas);
		pnBotoesTelaSeleciona.add(bSelecionarTodas);	  
		pnBotoesTelaSeleciona.add(bSalvarTabelasSelecionadas);
		pnBotoesTelaSeleciona.add(bAbrirTabelasSalvas);
		pnBotoesTelaSeleciona.add(bHelp);
		pnBotoesTelaSeleciona.add(bSite);
		pnSelecionaTabelas.add(pnBotoesTelaSeleciona, BorderLayout.NORTH);
		
		pnBotoesTelaSeleciona2.add(bOkTabelasSelecionadas2);
		pnBotoesTelaSeleciona2.add(bDesmarcarTodas2);
		pnBotoesTelaSeleciona2.add(bSelecionarTodas2);	  
		pnBotoesTelaSeleciona2.add(bSalvarTabelasSelecionadas2);
		pnBotoesTelaSeleciona2.add(bAbrirTabelasSalvas2);
		pnBotoesTelaSeleciona2.add(bHelp2);
		pnBotoesTelaSeleciona2.add(bSite2);
		pnSelecionaTabelas.add(pnBotoesTelaSeleciona2, BorderLayout.SOUTH);

		// The open dialog starts in the working directory, which is also where
		// salvarItensSelecionados writes, because it uses a bare file name.
		jFileChooser.setCurrentDirectory(new File("."));

		// Configuracao dos Listeners
		bSelecionarTodas.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				for (int i = 0; i < arrayDeCheck.length; i++) {
					arrayDeCheck[i].setState(true);
				}
			}
		});
		
		bSelecionarTodas2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				for (int i = 0; i < arrayDeCheck.length; i++) {
					arrayDeCheck[i].setState(true);
				}
			}
		});

		bDesmarcarTodas.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				for (int i = 0; i < arrayDeCheck.length; i++) {
					arrayDeCheck[i].setState(false);
				}
			}
		});
		
		bDesmarcarTodas2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				for (int i = 0; i < arrayDeCheck.length; i++) {
					arrayDeCheck[i].setState(false);
				}
			}
		});

		bSalvarTabelasSelecionadas.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				salvarItensSelecionados();
			}
		});
		
		bSalvarTabelasSelecionadas2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				salvarItensSelecionados();
			}
		});

		bAbrirTabelasSalvas.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				abrirItensSalvos();
			}
		});

		
		
		bAbrirTabelasSalvas2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				abrirItensSalvos();
			}
		});

		bOkTabelasSelecionadas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				executaAoClicarNoBotaoOkDaTelaPopupCheckBoxDinamica();
			}	
		});
		
		bOkTabelasSelecionadas2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				executaAoClicarNoBotaoOkDaTelaPopupCheckBoxDinamica();
			}	
		});
		
		bHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				executaAoClicarNoBotaoHelp();
			}	           	
		});
		
		bHelp2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				executaAoClicarNoBotaoHelp();
			}	           	
		});
		
		bSite.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				executaAoClicarNoBotaoSite();
			}	           	
		});
		
		bSite2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				executaAoClicarNoBotaoSite();
			}	           	
		});
	}
	
	// Construindo elementos dinamicos no JFrame
	protected void constroiTelaMultiCheckBoxDinamico(List listaString,int larguraTela950Param,int alturaTela675Param) {
		try {
			gravaLog("...construindo elementos dinamicos da TelaPopupCheckBoxDinamicaAHT");

			setTitle(tituloTela);

			//  extensoesAceitas ( conf ) somente arquivos de configuracao
			if(extensaoDoArquivoCheckBoxSalvas != null && !extensaoDoArquivoCheckBoxSalvas.trim().equals(""))
			{
				FileNameExtensionFilter fileNameExtensionFilter = new FileNameExtensionFilter("Arquivo de Configucarao (."+extensaoDoArquivoCheckBoxSalvas+")", extensaoDoArquivoCheckBoxSalvas);
				jFileChooser.setFileFilter(fileNameExtensionFilter);
			}

			jFileChooser.setDialogTitle(tituloDoJFileChooserAbrirCheckBoxSalvas);
			
			// Monta o MultiCheckBox com a lista de tabelas
			montaCheckBoxDinamica(listaString);

			// arraySelecionadas survives from the last Ok. When set, the previous selection
			// replaces the system-database defaults, matched by label ignoring case. Labels not in
			// the new list are ignored.
			if(arraySelecionadas != null){

				// Se tiver alguma tabela ja selecionada,
				// Desseleciona todas
				for (int i = 0; i < arrayDeCheck.length; i++) {
					arrayDeCheck[i].setState(false);
				}

				// Em seguida, seleciona todas somente as suas que estiverem na selecionada PREVIAMENTE 
				for (int i = 0; i < arraySelecionadas.length; i++) {
					for (int j = 0; j < arrayDeCheck.length; j++) {
						if(arraySelecionadas[i].equalsIgnoreCase(arrayDeCheck[j].getLabel())){ // se for igual
							arrayDeCheck[j].setState(true);	
						}
					}
				}
			}	  

			// Largura da Tela
			if(larguraTela950Param > 0 )larguraTela = larguraTela950Param;

			// Altura da Tela
			if(alturaTela675Param > 0)alturaTela = alturaTela675Param;
			
			// Esconde botoes de salvar tabelas selecionadas
			bAbrirTabelasSalvas.setVisible(mostraBotoesDeSalvarECarregarCheckBoxSelecionadas);
			bAbrirTabelasSalvas2.setVisible(mostraBotoesDeSalvarECarregarCheckBoxSelecionadas);
			bSalvarTabelasSelecionadas.setVisible(mostraBotoesDeSalvarECarregarCheckBoxSelecionadas);
			bSalvarTabelasSelecionadas2.setVisible(mostraBotoesDeSalvarECarregarCheckBoxSelecionadas);
			
			
			telaPopupCheckBoxDinamicaAHT.getContentPane().add(pnSelecionaTabelas);
			telaPopupCheckBoxDinamicaAHT.setSize(new Dimension(larguraTela, alturaTela));
			telaPopupCheckBoxDinamicaAHT.posicionaJFrameNoMeioDaScreenESetaTamanhoDoJFrame(larguraTela, alturaTela);

			telaPopupCheckBoxDinamicaAHT.show();
		}catch (Throwable e2) {
			e2.printStackTrace();
			JOptionPane.showMessageDialog(telaPopupCheckBoxDinamicaAHT, e2.getMessage(), "Erro!", JOptionPane.ERROR_MESSAGE);
		}
	}

	protected void salvarItensSelecionados() {
		gravaLog("...salvando itens selecionados na tela");
		//Salvando itens de item no arquivo
		
		List listaItensASerSalvosNoArquivo = new ArrayList();
		
		String[] arrayString = null;

		String caminho = "";

		// Cancel returns null and nothing is written. An empty name is accepted.
		String nomeDoArquivo = JOptionPane.showInputDialog("Digite o nome do arquivo a ser salvo que \r\n" +
				"conterá a lista dos nomes das tabelas selecionadas \r\n"
				, "");

		if (nomeDoArquivo != null) {

			// Emenda o nome com o prefixo, o sufixo e a extensao
			nomeDoArquivo = prefixoDoArquivoCheckBoxSalvas + nomeDoArquivo + sufixoDoArquivoCheckBoxSalvas + "." + extensaoDoArquivoCheckBoxSalvas;

			caminho = nomeDoArquivo; 

			try
			{	 	
				// Arquivo de Output no caminho salvo
				File file = new File(caminho);

				if(!file.exists())
				{
					//Se o arquivo nao existe ele eh criado
					file.createNewFile();
				}

				// O file writer eh quem grava
				FileWriter fileWriter = new FileWriter(file, false);

				for (int i = 0; i < arrayDeCheck.length; i++) {
					if(arrayDeCheck[i].getState()){ // somente se tiver marcado
						fileWriter.append(arrayDeCheck[i].getLabel()+"\r\n");
					}
				}

				// Fecha o arquivo
				try {fileWriter.flush(); } catch (Throwable e) {}
				try {fileWriter.close();} catch (Throwable e) {}

				JOptionPane.showMessageDialog(null,"Salvas com sucesso ! '"+caminho+"'");
			} catch (IOException e) {JOptionPane.showMessageDialog(null,"Erro ! Não foi possível gravar o arquivo no caminho: '"+caminho+"'");
			}
		}
	}

	protected  void abrirItensSalvos() {

		gravaLog("...abrindo itens selecionados salvos");
		
		String caminho = "";

		File file = null;

		if(jFileChooser.showOpenDialog(telaPopupCheckBoxDinamicaAHT) == JFileChooser.APPROVE_OPTION){

			file = jFileChooser.getSelectedFile();

			caminho = file.getAbsolutePath();
		}
		
		// On Cancel, caminho stays "", and the blank-path check in carregaCheckBoxSalvasDoArquivo
		// leaves the boxes untouched.
		carregaCheckBoxSalvasDoArquivo(caminho);
	}

	// Selecionando as checkBoxes pelo nome da lista que foi previamente salvo no arquivo
	protected void carregaCheckBoxSalvasDoArquivo(String caminhoArquivoCheckBoxSalvas) {

		gravaLog("...carregando do arquivos os itens selecionados");
		
		File file = new File(caminhoArquivoCheckBoxSalvas);

		// A blank path or a missing file changes nothing. An existing file first clears every box,
		// then checks those whose label equals a whole line, ignoring case. Lines are not trimmed,
		// and unknown lines are skipped.
		if(caminhoArquivoCheckBoxSalvas != null && !caminhoArquivoCheckBoxSalvas.trim().equals(""))
		{

			if(file != null && file.exists()){

				try {
					// Tira todos os checks selecionados
					for (int i = 0; i < arrayDeCheck.length; i++) {
						arrayDeCheck[i].setState(false);
					}

					//Se o arquivo existe, marca as checks com os nomes lidos
					if(file.exists()){

						// O file Reader eh quem le
						FileReader fileReader = new FileReader(file);

						// O Buffered Reader vai ler as linhas do arquivo
						BufferedReader bufferedReader = new BufferedReader(fileReader);

						String lido = bufferedReader.readLine();

						while (lido != null){
							System.out.println(lido);
							for (int i = 0; i < arrayDeCheck.length; i++) {
								if(arrayDeCheck[i].getLabel().equalsIgnoreCase(lido)){ // se for igual
									arrayDeCheck[i].setState(true);
								}
							}
							lido = bufferedReader.readLine();
						}

						// Fecha o arquivo aberto
						try {fileReader.close();} catch (Throwable e) {}
						try{bufferedReader.close(); } catch (Throwable e) { }
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(null,"Erro ! Não foi possível abrir o arquivo do caminho: '"+caminhoArquivoCheckBoxSalvas+"'");
				}
			}
		}
	}

	//Selecionando as checkBoxes pelo nome da lista que foi previamente passada por parametro
	protected void carregaCheckBoxSalvasDaList(List listaItensCheckBoxStringPreSelecionadasAoCarregarOpc) {

		gravaLog("...carregando da List os itens selecionados");
		
		if(listaItensCheckBoxStringPreSelecionadasAoCarregarOpc != null && listaItensCheckBoxStringPreSelecionadasAoCarregarOpc.size() > 0)
		{
			try {

				for (int i = 0; i < arrayDeCheck.length; i++) 
				{
					// se a lista contem este nome do item da check,
					// ... seta para true, caso contrario seta para false
					if(listaItensCheckBoxStringPreSelecionadasAoCarregarOpc.contains(arrayDeCheck[i].getLabel()))
					{
						arrayDeCheck[i].setState(true);
					}else{
						arrayDeCheck[i].setState(false);
					}
				}
			} catch (Throwable e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(null,"Erro ! Não foi possível carregar as checkBox da lista!");
			}
		}
	}

	// Posiciona o programa no meio da Screen conforme a resolucao dele
	protected void posicionaJFrameNoMeioDaScreenESetaTamanhoDoJFrame(int widthJFrame,int heightJFrame) {
		Toolkit kit = Toolkit.getDefaultToolkit();

		// Get size of the screen
		Dimension tamanhoScreen = kit.getScreenSize();
		int widthScreen = tamanhoScreen.width;
		int heightScreen = tamanhoScreen.height;

		this.setSize(widthJFrame,heightJFrame);

		// Determina a nova location da tela no meio da Screen (descontando o tamanho dela)
		// e sobe 48 px por causa da barra de tarefas
		int newLocationX = (widthScreen /2)  - (widthJFrame / 2);
		int newLocationY = (heightScreen /2) - (heightJFrame / 2);  
		this.setLocation(newLocationX,newLocationY-48);
	}

	// Muda o look-and-feel da tela
	protected void mudaLookAndFeel(int i) throws Exception {
		try {
			System.out.println("Quantidade de LookAndFeel instalados= " + looks.length);

			// An index past the end uses the last installed look-and-feel.
			if (i < looks.length)
				UIManager.setLookAndFeel(looks[i].getClassName());
			else
				UIManager.setLookAndFeel(looks[looks.length - 1].getClassName());

			SwingUtilities.updateComponentTreeUI(this);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Milliseconds are truncated to whole seconds. Example: 3725 s gives "1 horas e 2 minutos e 5
	 * segundos" (3725 / 3600 = 1, 125 / 60 = 2, 3725 % 60 = 5). A negative difference falls into
	 * the first branch.
	 */
	protected String calculaTempoDecorrido(Date dataHoraInicial,Date dataHoraFinal) {

		long diferenca = dataHoraFinal.getTime() - dataHoraInicial.getTime();
		diferenca = diferenca / 1000;
		if (diferenca <= 59) {
			return ""+diferenca+" segundos";
		}else if((diferenca >= 60) && (diferenca < 3600)){
			return ""+(diferenca / 60)+" minuto e "+(diferenca % 60)+" segundos";
		}else if(diferenca >= 3600){
			return ""+(diferenca / 3600)+" horas e "+(diferenca % 3600 / 60)+" minutos e "+ (diferenca % 60)+" segundos";
		}
		return "";
	}

	// Vai concatenar a moldura com o stack
	protected String printStackTraceToString(Throwable t){
		// Returns the stack trace between three banner lines above and three below, each ending in
		// \r\n.
		StringWriter errors = new StringWriter();
		t.printStackTrace(new PrintWriter(errors));

		String ret = "...##################################################################################################################################\r\n";
		ret += "...##################### PrintStackTrace ############################################################################################\r\n";
		ret += "...##################################################################################################################################\r\n";

		ret += errors.toString() ;

		ret += "...##################################################################################################################################\r\n";
		ret += "...##################################################################################################################################\r\n";
		ret += "...##################################################################################################################################\r\n";

		return ret;
	}

	protected ImageIcon createImageIcon(String path, String description) {

		// Class.getResource resolves a path without a leading "/" relative to this class's
		// package. A missing resource yields null, not an exception.
		URL imgURL = getClass().getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL, description);
		} else {
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}

	// Procura as marcadas
	private void atualizaArraySelecionadas(){
		gravaLog("...atualizando array de itens selecionados");
		// Guarda as que estiverem marcadas
		List listaSelecionadas = new ArrayList();													
		for (int i = 0; i < arrayDeCheck.length; i++) {
			if(arrayDeCheck[i].getState()){
				listaSelecionadas.add(arrayDeCheck[i].getLabel());
			}
		}
		// Order follows the check boxes, not the order in which they were clicked.
		arraySelecionadas = (String[]) listaSelecionadas.toArray(new String[listaSelecionadas.size()]);
	}

	public static List  getListaSelecionadas(){
		// Returns the selection from the last Ok. Being static, it persists across calls.
		return  Arrays.asList(arraySelecionadas);
	}
	
	
	protected  void gravaLog(String txt){
		System.out.println(simpleDateFormatLog.format(new Date())+ " " + txt);
	}
	
	protected void executaAoClicarNoBotaoOkDaTelaPopupCheckBoxDinamica()
	{
		gravaLog("...botao OK da tela pressionado");
		// The array is filled before executando is cleared, so the waiting loop returns the new
		// selection.
		atualizaArraySelecionadas();
		telaPopupCheckBoxDinamicaAHT.setVisible(false);
		executando = false;
	}

	
	protected void executaAoClicarNoBotaoSite()
	{
		try {
			Desktop.getDesktop().browse(URI.create("http://www.autor-exemplo.example"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	protected void executaAoClicarNoBotaoHelp()
	{
		JOptionPane.showMessageDialog (telaPopupCheckBoxDinamicaAHT,getHelpMessage(),"Help - " + NOME_PROGRAMA +" - "+ VERSAO +" - "+DATA_VERSAO , JOptionPane.INFORMATION_MESSAGE);
	}
	
	 protected String getHelpMessage() {
		    return  NOME_PROGRAMA + "\r\n" +
		    		"Programa secundario: TelaPopupCheckBoxDinamicaAHT - " + VERSAO + " - " + DATA_VERSAO + "\r\n" +
		            "\r\n" +
		            "Conteudo do Help vai aqui" + "\r\n" +
		            "\r\n";
		  }

	// MAIN
	public static void main(String args[]) {
		String tituloTela =  "Programa Teste - Usuario Exemplo";
		String tituloDoJFileChooserAbrirCheckBoxSalvas =  "Selecione um Arquivo abaixo";
		String extensaoDoArquivoCheckBoxSalvasObr =  null;
		String prefixoDoArquivoCheckBoxSalvasOpc =  null;
		String sufixoDoArquivoCheckBoxSalvasOpc =  null;
		String caminhoArquivoCheckBoxSalvasOpcCarregaAoAbrirPrograma =  "";
		int larguraTela950 =  0;
		int alturaTela675 =  0;
		// false hides the save and open buttons in this demo.
		boolean mostraBotoesDeSalvarECarregarCheckBoxSelecionadasObr =  false;
		// sera apenas o que devera ter em cada um dos campos
		List listaItensString = new ArrayList();
		
		listaItensString.add("a");
		listaItensString.add("b");
		listaItensString.add("c");
		
		// sera uma list com o nome selecionado a parte
		// caso esteja selecionado, isto fica ativado
		// a ligacao serao pelo NOME
		List listaItensStringPreSelecionados = new ArrayList();
		
		listaItensStringPreSelecionados.add("b");
		listaItensStringPreSelecionados.add("c");
		
		
		
		// 100 extra items, 103 in total.
		for (int i = 0; i < 100; i++) {
			listaItensString.add(i+" "+(char)i);
		}

		List listaSelecionados = mostraTelaPopupCheckBoxDinamicaAHT(
				tituloTela,
				listaItensString,
				listaItensStringPreSelecionados,
				tituloDoJFileChooserAbrirCheckBoxSalvas,
				extensaoDoArquivoCheckBoxSalvasObr,
				prefixoDoArquivoCheckBoxSalvasOpc, sufixoDoArquivoCheckBoxSalvasOpc, 
				caminhoArquivoCheckBoxSalvasOpcCarregaAoAbrirPrograma,larguraTela950,alturaTela675,
				mostraBotoesDeSalvarECarregarCheckBoxSelecionadasObr
				);

		// Vai retornar os selecionados
		System.out.println("Retorno: listaSelecionados.size() = " +listaSelecionados.size()) ;
		for (Object object : listaSelecionados) {
			System.out.println(object);
		}

		System.out.println();

		// Same selection as the returned list when at least one item was checked.
		List ret = getListaSelecionadas();
		System.out.println("Retorno: getListaSelecionadas = " +ret.size()) ;
		for (Object object : ret) {
			System.out.println(object);
		}
	}
}
