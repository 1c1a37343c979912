/*
 * Swing screen that restores a list of chosen .bak files on the database server, one database per
 * file. The chosen file names live in listaArquivosSelecionados, filled either by the checklist
 * popup or by a loaded configuration. restaura turns each name into a parameterized RESTORE
 * DATABASE, optionally with MOVE clauses built from the backup's own logical file list. Connection
 * data is read from the static fields when the work starts, and every step reports through log.
 * Settings are saved as the last-run configuration or under a chosen name, and loaded back into
 * the same fields.
 */
package br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.view;

import br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.view.TelaPopupCheckBoxDinamicaAHT;
import br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.view.TextFileChooserAHT;
import br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.bd.OperacoesBancoDeDados;
import br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.configs.SalvaCarregaConfiguracoes;
import br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.configs.TOConfiguracoes;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * SQLRestoreDataBaseAHT.java --> Definicao da Classe.
 * 
 * Restaura cada arquivo de backup escolhido na base de dados do nome do arquivo
 * (NomeDaBase_yyyymmdd.bak), opcionalmente movendo os arquivos da base para a pasta padrao de
 * dados do servidor. Tela no molde do SQLBackupDataBaseAHT.
 */
public class SQLRestoreDataBaseAHT extends JFrame {

	/**
	 * Every connection opens this base. The base being restored is chosen only by a parameter of
	 * the RESTORE statement.
	 */
	public static String DATA_BASE_DEFAULT = "master";
	/**
	 * Extension the open dialog filters on for named configuration files.
	 */
	public static String extensaoDoArquivoSaveConfig = "configSqlRestoreAHT";
	public static final String VERSAO = "1.8";
	public static final String NOME_PROGRAMA = "SQLRestoreDataBaseAHT";

	static SimpleDateFormat simpleDateFormatMesAno = new SimpleDateFormat("yyyy_MM");
	/**
	 * One log file per month, log_de_execucao_SQLRestoreDataBaseAHT_yyyy_MM.txt in the working
	 * folder, named when the screen is built.
	 */
	File fileLog = new File("log_de_execucao_SQLRestoreDataBaseAHT_" + simpleDateFormatMesAno.format(new Date()) + ".txt");
	/**
	 * Static and null until the constructor opens the file. log checks for null, so the console
	 * and screen output still work if opening fails.
	 */
	static PrintWriter printWriter = null;
	/**
	 * Raw list of backup file names relative to the backups folder. The popup thread, a loaded
	 * configuration and the tests replace it rather than edit it, and the restore thread reads it.
	 */
	List listaArquivosSelecionados = new ArrayList();
	protected TextFileChooserAHT textFileChooserOrigemAHT;
	/**
	 * These components are static and final, so they are created once per JVM.
	 * associaBotoesEListeners adds listeners to them, so it must run only once, or each click
	 * would act more than once.
	 */
	public static final JButton buttonSelecionaArquivos = new JButton("Escolher Arquivos de Backup");
	public static final JButton botaoRestaurar = new JButton("Restaurar");
	public static final JButton botaoSalvarConfiguracoesDaTela = new JButton("Salvar Configurações da Tela");
	public static final JButton botaoAbrirConfiguracoesDaTela = new JButton("Abrir Configurações Salvas da Tela");
	public static final JButton buttonAbrirArquivoDeLog = new JButton("Abrir Log");
	public static final JButton botaoHelp = new JButton("Help");
	public static final JCheckBox jCheckBoxRestoreMove = new JCheckBox("Restaurar com MOVE para a pasta padrao de dados do servidor");
	public static final TextArea textAreaLog = new TextArea();
	public static final TextField tServidor = new TextField("localhost");
	public static final TextField tPorta = new TextField("1433");
	public static final TextField tUsuarioBD = new TextField("sa");
	public static final JPasswordField tSenhaBD = new JPasswordField("CHANGE_ME");
	/**
	 * Radio group in which MS SQL Server starts selected and exactly one choice is active.
	 */
	CheckboxGroup checkboxGroup = new CheckboxGroup();
	Checkbox checkboxMsSqlServer = new Checkbox("MS SQL Server", checkboxGroup, true);
	Checkbox checkboxMySql = new Checkbox("MySQL", checkboxGroup, false);
	/**
	 * Set by main and used as the parent of dialogs. It stays null if the constructor throws.
	 */
	static SQLRestoreDataBaseAHT tela;

	/**
	 * The log file is opened first so the banner reaches it, and the fields are built before
	 * preenchePre fills them with the last configuration.
	 */
	public SQLRestoreDataBaseAHT() throws HeadlessException {
		super();
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		//log
		try {
			// Append mode keeps earlier runs of the month, and autoflush writes each line at once.
			printWriter = new PrintWriter(new FileWriter(fileLog, true), true);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		log("-----------------------------------------------------------------------------------------------------------------------------------------------------");
		log("INICIALIZANDO PROGRAMA " + NOME_PROGRAMA + " - " + VERSAO);
		log(new Date() + "");
		log("-----------------------------------------------------------------------------------------------------------------------------------------------------");
		constroiTela();
		preenchePre();
	}

	/**
	 * Listeners are attached only after the constructor has built and filled the window. Any
	 * failure is only printed.
	 */
	public static void main(String[] args) {
		try {
			tela = new SQLRestoreDataBaseAHT();
			tela.associaBotoesEListeners();
			tela.setTitle(NOME_PROGRAMA + " - " + VERSAO);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	protected String getStringConexao() {
		if (checkboxGroup.getSelectedCheckbox() == checkboxMySql) {
			return "jdbc:mysql://" + tServidor.getText() + ":" + tPorta.getText() + "/" + DATA_BASE_DEFAULT;
		} else {
			return "jdbc:microsoft:sqlserver://" + tServidor.getText() + ":" + tPorta.getText() + ";DatabaseName=" + DATA_BASE_DEFAULT;
		}
	}

	public OperacoesBancoDeDados.TIPO_BANCO_DE_DADOS getCheckBoxSelectedItem() {
		return checkboxGroup.getSelectedCheckbox() == checkboxMySql ? OperacoesBancoDeDados.TIPO_BANCO_DE_DADOS.MY_SQL
				: OperacoesBancoDeDados.TIPO_BANCO_DE_DADOS.MS_SQL_SERVER;
	}

	/**
	 * The connection fields go north, the log fills the center, and the south holds the folder
	 * chooser and two button rows. The window is shown at the end.
	 */
	protected void constroiTela() {
		getContentPane().setLayout(new BorderLayout());
		Panel painelConfiguracoes = new Panel(new FlowLayout());
		painelConfiguracoes.add(new Label(" Servidor:"));
		painelConfiguracoes.add(tServidor);
		painelConfiguracoes.add(new Label(" Porta:"));
		painelConfiguracoes.add(tPorta);
		painelConfiguracoes.add(new Label(" Usuario sa do BD:"));
		painelConfiguracoes.add(tUsuarioBD);
		painelConfiguracoes.add(new Label(" Senha BD:"));
		painelConfiguracoes.add(tSenhaBD);
		painelConfiguracoes.add(checkboxMsSqlServer);
		painelConfiguracoes.add(checkboxMySql);
		//ARQUIVOS ORIGEM
		textFileChooserOrigemAHT = new TextFileChooserAHT("Diretorio dos Backups", 20);
		textFileChooserOrigemAHT.jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		textAreaLog.setEditable(false);
		buttonSelecionaArquivos.setForeground(Color.RED);
		botaoRestaurar.setForeground(Color.BLUE);
		Panel painelBotoes1 = new Panel(new FlowLayout(FlowLayout.CENTER));
		painelBotoes1.add(buttonSelecionaArquivos);
		painelBotoes1.add(jCheckBoxRestoreMove);
		painelBotoes1.add(botaoRestaurar);
		Panel painelBotoes2 = new Panel(new FlowLayout(FlowLayout.CENTER));
		painelBotoes2.add(botaoSalvarConfiguracoesDaTela);
		painelBotoes2.add(botaoAbrirConfiguracoesDaTela);
		painelBotoes2.add(buttonAbrirArquivoDeLog);
		painelBotoes2.add(botaoHelp);
		Panel painelSul = new Panel(new GridLayout(3, 1));
		painelSul.add(textFileChooserOrigemAHT);
		painelSul.add(painelBotoes1);
		painelSul.add(painelBotoes2);
		getContentPane().add(painelConfiguracoes, BorderLayout.NORTH);
		getContentPane().add(textAreaLog, BorderLayout.CENTER);
		getContentPane().add(painelSul, BorderLayout.SOUTH);
		setSize(900, 620);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/** Preenche a tela com as configuracoes (null: as da ultima execucao). */
	private void carregaConfiguracoes(TOConfiguracoes toConfiguracoes) {
		// Both callers skip a null result, so toConfiguracoes is never null here.
		tServidor.setText(toConfiguracoes.getServidor());
		tPorta.setText(toConfiguracoes.getPorta());
		tUsuarioBD.setText(toConfiguracoes.getUsuarioBD());
		tSenhaBD.setText(toConfiguracoes.getSenhaBD());
		// Only the exact MySQL label selects MySQL. Any other stored value, including null, falls
		// back to MS SQL Server.
		checkboxGroup.setSelectedCheckbox(checkboxMySql.getLabel().equals(toConfiguracoes.getCheckboxTipoBD()) ? checkboxMySql : checkboxMsSqlServer);
		textFileChooserOrigemAHT.setText(toConfiguracoes.getDiretorioFileChooser());
		listaArquivosSelecionados = new ArrayList();
		// The names are stored as one pipe-joined string, so "A_1.bak|B_2.bak" gives two entries.
		// A null or blank string gives an empty list. The pipe is escaped because split takes a
		// regex.
		if (toConfiguracoes.getArqSelecionados() != null && !toConfiguracoes.getArqSelecionados().trim().equals("")) {
			listaArquivosSelecionados.addAll(Arrays.asList(toConfiguracoes.getArqSelecionados().split("\\|")));
		}
		// Only the exact text TRUE checks the box. Anything else, including null, leaves it
		// unchecked.
		jCheckBoxRestoreMove.setSelected("TRUE".equals(toConfiguracoes.getjCheckBoxRestoreMove()));
		log("..." + listaArquivosSelecionados.size() + " Arquivo(s) de Backup Selecionado(s):");
		for (Object arquivo : listaArquivosSelecionados) {
			log("......" + arquivo);
		}
	}

	private void preenchePre() {
		//config anterior
		TOConfiguracoes toConfiguracoes = SalvaCarregaConfiguracoes.getConfiguracoes(null);
		if (toConfiguracoes != null) {
			carregaConfiguracoes(toConfiguracoes);
		}
	}

	/** Salva as configuracoes da tela: sem nome (as da ultima execucao) ou com o nome dado. */
	private void salvaConfiguracoes(String fileName) {
		String conc = "";
		// Joins the names with | as the reverse of the split in carregaConfiguracoes. A name that
		// contains | would come back as two entries.
		for (int i = 0; i < listaArquivosSelecionados.size(); i++) {
			conc = conc + (i > 0 ? "|" : "") + listaArquivosSelecionados.get(i);
		}
		SalvaCarregaConfiguracoes.salvaConfiguracoes(tServidor.getText(), tPorta.getText(), tUsuarioBD.getText(), String.valueOf(tSenhaBD.getPassword()),
				"CampoNaoMaisUtilizado", "CampoNaoMaisUtilizado", checkboxGroup.getSelectedCheckbox(), "CampoNaoMaisUtilizado", fileName,
				textFileChooserOrigemAHT.getText(), conc, jCheckBoxRestoreMove);
	}

	/** Lista os arquivos .bak do diretorio dos backups para o usuario marcar os que quer restaurar. */
	private void selecionaArquivos() {
		File diretorio = new File(textFileChooserOrigemAHT.getText());
		// The filter is case-insensitive, so .BAK also matches. list gives null when the path is
		// not a readable folder, and that case is handled like an empty folder.
		String[] arquivos = diretorio.list((dir, nome) -> nome.toLowerCase().endsWith(".bak"));
		if (arquivos == null || arquivos.length == 0) {
			JOptionPane.showMessageDialog(tela, "Nenhum arquivo .bak no diretorio dos backups!");
			return;
		}
		// Sorted so the checklist shows the files in name order.
		Arrays.sort(arquivos);
		// The popup runs on its own thread and receives the current selection. Its result replaces
		// the list and is logged when the call returns.
		new Thread() {
			@Override
			public void run() {
				listaArquivosSelecionados = new ArrayList(TelaPopupCheckBoxDinamicaAHT.mostraTelaPopupCheckBoxDinamicaAHT(NOME_PROGRAMA,
						Arrays.asList(arquivos), listaArquivosSelecionados, "Selecione os arquivos de backup", "", "", "", "", 950, 675, false));
				log("..." + listaArquivosSelecionados.size() + " Arquivo(s) de Backup Selecionado(s):");
				for (Object arquivo : listaArquivosSelecionados) {
					log("......" + arquivo);
				}
			}
		}.start();
	}

	/** Depois da confirmacao, restaura cada arquivo na base do seu nome, em outra thread. */
	private void restaura() {
		// With no file selected, nothing is saved and nothing is restored.
		if (listaArquivosSelecionados.size() == 0) {
			JOptionPane.showMessageDialog(tela, "Selecione pelo menos um arquivo de backup!");
			return;
		}
		int resp = JOptionPane.showConfirmDialog(null, "Atencao! \r\n\r\n" +
				"Se a base de dados ja existir no servidor,\r\n" +
				"a base de dados existente sera SOBRESCRITA !\r\n\r\n" +
				"Tem certeza que deseja restaurar a(s) base(s) de dados selecionada(s)?",
				"Tem certeza que deseja continuar?", JOptionPane.YES_NO_OPTION);
		// Any answer but Yes, including closing the dialog, cancels before anything is saved or
		// run.
		if (resp != JOptionPane.YES_OPTION) {
			return;
		}
		// Saving first makes the settings of this restore the last-run configuration loaded on the
		// next start.
		salvaConfiguracoes(null);
		// Read once on the event thread, so toggling the box during a run does not affect that
		// run.
		final boolean comMove = jCheckBoxRestoreMove.isSelected();
		new Thread() {
			@Override
			public void run() {
				OperacoesBancoDeDados operacoes = OperacoesBancoDeDados.getInstance();
				String conexao = getStringConexao();
				String usuario = tUsuarioBD.getText();
				String senha = String.valueOf(tSenhaBD.getPassword());
				log("RESTAURANDO " + listaArquivosSelecionados.size() + " arquivo(s) de backup...aguarde...");
				for (Object objectUnitario : listaArquivosSelecionados) {
					// Each file has its own try, so one failure is logged and the loop goes on.
					// FINALIZADO is logged in every case.
					try {
						String arquivo = (String) objectUnitario;
						// The server opens the file named by FROM DISK, so this absolute path must
						// exist as the server machine sees it.
						String caminho = new File(textFileChooserOrigemAHT.getText(), arquivo).getAbsolutePath();
						// The base name comes only from the file name, so the same backup saved
						// under another name restores into another base.
						String dataBase = TesteProcuraUltimoUnderline.getNomeDataBaseRemovendoData(arquivo);
						log("-- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- ");
						log("Restaurando " + caminho + " na DataBase " + dataBase);
						// Both the base and the file are passed as parameters. WITH REPLACE
						// overwrites an existing base, as the confirmation dialog warned.
						String query = "RESTORE DATABASE ? FROM DISK = ? WITH REPLACE";
						List valores = new ArrayList(Arrays.asList(dataBase, caminho));
						if (comMove) {
							// The logical names are read from the backup itself, and each entry is
							// split below as type=name.
							List logicalNames = operacoes.executaSelectLogicalName(textAreaLog, conexao, usuario, senha, getCheckBoxSelectedItem(),
									"RESTORE FILELISTONLY FROM DISK = ?", caminho);
							String pastaDados = operacoes.executaSelectDefaultServerDataPath(textAreaLog, conexao, usuario, senha, getCheckBoxSelectedItem(),
									"SELECT SERVERPROPERTY('InstanceDefaultDataPath')");
							//cada arquivo logico vai para a pasta padrao com o nome da base
							for (Object tipoIgualNome : logicalNames) {
								// The limit of 2 keeps any = that appears inside the name. For
								// example, base Vendas, data path D:\Dados\ and entry L=Vendas_log
								// give MOVE Vendas_log TO D:\Dados\Vendas_Vendas_log.ldf. Any type
								// other than L ends in .mdf. The path is joined with no separator
								// added.
								String[] partes = ((String) tipoIgualNome).split("=", 2);
								// Each clause adds two placeholders and two values in the same
								// order, which keeps them aligned for the call below.
								query = query + ", MOVE ? TO ?";
								valores.add(partes[1]);
								valores.add(pastaDados + dataBase + "_" + partes[1] + (partes[0].equals("L") ? ".ldf" : ".mdf"));
							}
						}
						operacoes.executaQueryDigitadaSimples(textAreaLog, conexao, usuario, senha, getCheckBoxSelectedItem(), query, valores.toArray());
					} catch (Throwable e) {
						log("ERRO! - " + e.getMessage());
						e.printStackTrace();
					}
				}
				log("FINALIZADO!");
			}
		}.start();
	}

	/**
	 * The unnamed last-run copy is always saved. The named copy is saved only for a non-blank
	 * name, and Cancel (null) skips it.
	 */
	private void salvarConfiguracoesDaTela() {
		salvaConfiguracoes(null);
		String s = JOptionPane.showInputDialog(tela, "Digite um nome para essa configuração da tela atual", "");
		if (s != null && !s.trim().equals("")) {
			salvaConfiguracoes(s);
		}
	}

	private void abrirConfiguracoesDaTela() {
		JFileChooser jFileChooserConfiguracoesDaTela = new JFileChooser();
		jFileChooserConfiguracoesDaTela.setFileFilter(new FileNameExtensionFilter("Arquivo de Configucarao" + " (." + extensaoDoArquivoSaveConfig + ")", extensaoDoArquivoSaveConfig));
		jFileChooserConfiguracoesDaTela.setAcceptAllFileFilterUsed(false);
		jFileChooserConfiguracoesDaTela.setCurrentDirectory(new File("."));
		if (jFileChooserConfiguracoesDaTela.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			TOConfiguracoes toConfiguracoes = SalvaCarregaConfiguracoes.getConfiguracoes(jFileChooserConfiguracoesDaTela.getSelectedFile().getAbsolutePath());
			if (toConfiguracoes != null) {
				// The log is cleared first so the file list that carregaConfiguracoes logs stands
				// alone.
				textAreaLog.setText("");
				carregaConfiguracoes(toConfiguracoes);
				JOptionPane.showMessageDialog(null, "Configurações Carregadas com Sucesso!");
			}
		}
	}

	protected void associaBotoesEListeners() {
		buttonSelecionaArquivos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selecionaArquivos();
			}
		});
		botaoRestaurar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				restaura();
			}
		});
		botaoSalvarConfiguracoesDaTela.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				salvarConfiguracoesDaTela();
			}
		});
		botaoAbrirConfiguracoesDaTela.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				abrirConfiguracoesDaTela();
			}
		});
		buttonAbrirArquivoDeLog.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Opens the log with notepad.exe, so this button works only on Windows. A
					// failure is only printed.
					Runtime.getRuntime().exec(new String[] { "notepad.exe", fileLog.getAbsolutePath() });
				} catch (Throwable e2) {
					e2.printStackTrace();
				}
			}
		});
		botaoHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null, getHelpText());
			}
		});
	}

	/** Cada linha vai para o console, para o log da tela e para o arquivo de log do mes. */
	public static void log(String s) {
		// Callable before the log file exists or when it is missing, because only the file write
		// depends on printWriter.
		System.out.println(s);
		textAreaLog.append(s + "\r\n");
		if (printWriter != null) {
			printWriter.println(s);
		}
	}

	public String getHelpText() {
		// Text shown by the Help button. It states the NomeDaBaseDeDados_yyyymmdd.bak naming that
		// the restore relies on.
		return NOME_PROGRAMA + " - " + VERSAO + "\r\n\r\n"
				+ "Esse programa restaura multiplos Backups de Base de Dados de uma só vez\r\n\r\n"
				+ "Cada arquivo NomeDaBaseDeDados_yyyymmdd.bak é restaurado na base NomeDaBaseDeDados\r\n"
				+ "(a base existente é SOBRESCRITA). Com MOVE, os arquivos da base vão para a\r\n"
				+ "pasta padrao de dados do servidor.\r\n\r\n"
				+ "Dicas:\r\n"
				+ "=>Configuração da Porta: MS SQL Server Padrão é 1433 ou 1434 / MySQL Padrão é 3306\r\n";
	}
}
