/*
 * Desktop AWT/Swing window that reads the database names on a server, lets the user pick several,
 * and runs one BACKUP DATABASE statement per pick into a chosen directory. Every step is logged to
 * the console, the on-screen area and a monthly file. main first copies KEY=VALUE arguments into
 * the static settings and then builds the frame. The constructor opens the log, starts a startup
 * email thread, lays out the screen and reloads saved settings; only after that does main wire the
 * buttons. Querying and backing up run on worker threads, which hide the controls through
 * habilitaCampos and restore them when done. Shared fields (the selection list, the error flag,
 * the clock flag and the email threads) connect the backup worker, the clock thread and the
 * window-closing handler, which waits for unfinished emails.
 */
package br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.view;

import br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.bd.OperacoesBancoDeDados;
import br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.configs.SalvaCarregaConfiguracoes;
import br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.configs.TOConfiguracoes;
import br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.utilAHT.email.EnviaEmail;
import br.com.solvefen.andrehtgti2.utilAHT.datasUtilAHT.DiferencaEntreDatasFullAHT;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.filechooser.FileNameExtensionFilter;

public class SQLBackupDataBaseAHT extends JFrame {

    /**
     * Static settings with built-in defaults. main may overwrite them from arguments before the
     * frame exists. The constructor reads them to size the window, to choose the branded or plain
     * title and panel, and to list the start parameters in the log and the startup email.
     */
    public static int TELA_LARGURA = 800;
    public static int TELA_ALTURA = 620;
    public static boolean RESIZABLE = false;
    public static boolean REMOVE_LGTP = false;
    public static boolean DEBUG_MODE = false;
    /**
     * Database named in every connection URL. The BACKUP statement names its target database
     * explicitly, so this value only picks where the session connects.
     */
    public static String DATA_BASE_DEFAULT = "master";
    /**
     * Extension accepted by the open-settings file filter; an argument can replace it.
     */
    public static String extensaoDoArquivoSaveConfig = "configSqlBackupAHT";
    public static final String VERSAO = "2.1";
    public static final String DATA_VERSAO = "10/05/2018";
    public static final String NOME_PROGRAMA = "SQLBackupDataBaseAHT";
    
    /**
     * The month pattern names the log file, so every run in the same month appends to one file.
     * The day pattern stamps each backup file name, so reruns on the same day build identical
     * names.
     */
    static SimpleDateFormat simpleDateFormatMesAno = new SimpleDateFormat("yyyy_MM");
    static SimpleDateFormat simpleDateFormatAnoMesDia = new SimpleDateFormat("yyyyMMdd");
    File fileLog = new File("log_de_execucao_SQLBackupDataBaseAHT_" + simpleDateFormatMesAno.format(new Date()) + ".txt");
    /**
     * Parameter blocks mixing \r\n and <br/>. The first is built in the constructor and the second
     * before each backup run; the email threads concatenate them into message bodies when they
     * run.
     */
    static String paramConcatenados = "";
    static String paramBancoConcatenados = "";
    /**
     * Clock loop flag. It is set true just before the clock thread starts and set false when the
     * run ends or any database fails. The loop then exits within about one second.
     */
    public static boolean continuaThreadRelogio = true;
    /**
     * Database names chosen by the user, kept as a raw list of Strings. The picker popup and the
     * settings loader replace it, preenchePre adds to it, and the save and backup code read it.
     */
    List listaNomeDataBasesSelecionadas = new ArrayList();
    FileWriter fileWriter = null;
    /**
     * Static and created with autoflush, so log() can write from any thread without extra
     * flushing. It stays null when the log file cannot be opened.
     */
    static PrintWriter printWriter = null;
    /**
     * Reset at the start of each backup run and set by any failing database. The backup worker
     * uses it to choose between the finished email and the error email.
     */
    static boolean ocorreuAlgumErro = false;
    static String msgErrosConcatenadas = "";
    /**
     * Loading gif shown in place of the controls while habilitaCampos(false) is in effect.
     */
    public static JLabel imageLabelLoading = null;
    protected TextFileChooserAHT textFileChooserDestinoAHT;
    protected static String diretorioSelecionado;
    /**
     * Last name typed in the save dialog. When it is blank or null, the next save proposes a name
     * built from the selected databases instead.
     */
    static String nomeArquivoSave = "";
    public static final JButton botaoCriarBackups = new JButton("Criar Backups");
    public static final JButton botaoSalvarConfiguracoesDaTela = new JButton("Salvar Configurações da Tela");
    public static final JButton botaoAbrirConfiguracoesDaTela = new JButton("Abrir Configurações Salvas da Tela");
    public static final JButton botaoHelp = new JButton("Help");
    public static final JButton imageIconJButtonTanaka = new JButton();
    public static final JButton labelJButtonTanaka = new JButton("  Empresa Exemplo Sistemas");
    public static final JButton jButtonTanaka = new JButton("www.empresa.example");
    public static final JButton buttonSelecionaDataBases = new JButton("Escolher Base de Dados");
    public static final JButton buttonAbrirArquivoDeLog = new JButton("Abrir Log");
    public static final TextArea textAreaLog = new TextArea();
    /**
     * Default connection values, shown until preenchePre loads saved settings over them.
     */
    public static final TextField tServidor = new TextField("localhost");
    public static final TextField tPorta = new TextField("1433");
    public static final TextField tUsuarioBD = new TextField("sa");
    public static final JPasswordField tSenhaBD = new JPasswordField("CHANGE_ME");
    public static final Label lServidor = new Label(" Servidor:");
    public static final Label lPorta = new Label(" Porta:");
    public static final Label lUsuarioBD = new Label(" Usuario sa do BD:");
    public static final Label lSenhaBD = new Label(" Senha BD:");
    public static final Label lLog = new Label(" Senha BD:");
    public static Label lRelogio = new Label("");
    public static final Panel painelBotoes1 = new Panel(new FlowLayout(FlowLayout.CENTER));
    public static final Panel painelBotoes2 = new Panel(new FlowLayout(FlowLayout.CENTER));
    public static final Panel painelConfiguracoes = new Panel(new FlowLayout());
    public static final Panel painelDestino = new Panel();
    CheckboxGroup checkboxGroup = new CheckboxGroup();
    /**
     * Both boxes share checkboxGroup, so selecting one clears the other. The selected label
     * decides both the JDBC URL form and the database type sent to OperacoesBancoDeDados.
     */
    Checkbox checkboxMsSqlServer = new Checkbox("MS SQL Server",
            checkboxGroup, true);
    Checkbox checkboxMySql = new Checkbox("MySQL", checkboxGroup, false);
    /**
     * They start as unstarted threads, so isAlive() is false before any email is sent. This lets
     * the window-closing handler poll both without null checks.
     */
    static Thread threadEnviaEmail = new Thread();
    static Thread threadEnviaEmailFinal = new Thread();
    /**
     * Set by main after the constructor returns. Dialogs use it as their parent, and
     * associaBotoesEListeners registers the window listener on it.
     */
    static SQLBackupDataBaseAHT tela;

    public SQLBackupDataBaseAHT() throws HeadlessException {
        super();

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        //log
        try {
            // Append mode keeps the earlier runs of the month in the file. The PrintWriter
            // autoflushes on each println, so written lines survive an abrupt exit.
            fileWriter = new FileWriter(fileLog, true);
            printWriter = new PrintWriter(fileWriter, true);

            // Twenty blank lines separate this run from the previous one in the shared monthly
            // file.
            for (int i = 0; i < 20; i++) {
                printWriter.println("");
            }
        } catch (Throwable e) {
            // A failure here leaves printWriter null, and log() then writes only to the console
            // and the screen.
            e.printStackTrace();
        }
        //fim log

        log("-----------------------------------------------------------------------------------------------------------------------------------------------------");
        log("INICIALIZANDO PROGRAMA SQLBackupDataBaseAHT - " + VERSAO + " - " + DATA_VERSAO);
        log(new Date() + "");
        log("-----------------------------------------------------------------------------------------------------------------------------------------------------");

        log("");
        log("");
        log("");
        log("");
        log("");
        log("");
        log("");

        log("-----------------------------------------------------------------------------------------------------------------------------------------------------");
        log("PARAMETROS DE INICIALIZACAO DO PROGRAMA:");
        log("-----------------------------------------------------------------------------------------------------------------------------------------------------");
        log("");
        log("=>TELA_LARGURA="+TELA_LARGURA);
        log("=>TELA_ALTURA="+TELA_ALTURA);
        log("=>RESIZABLE="+RESIZABLE);
        log("=>DATA_BASE_DEFAULT="+DATA_BASE_DEFAULT);
        log("=>DEBUG_MODE="+DEBUG_MODE);
        log("=>REMOVE_LGTP="+REMOVE_LGTP);
        log("=>extensaoDoArquivoSaveConfig="+extensaoDoArquivoSaveConfig);
        log("");
        log("-----------------------------------------------------------------------------------------------------------------------------------------------------");
        log("");
        log("");
        log("");
        log("");
        log("");
        log("");
        log("");
        log("");
        log("");

        //thead email
        paramConcatenados
                = "" +
                "-------------------------------------------------------------------------------\r\n" +
                "<br/>PARAMETROS DE INICIALIZACAO DO PROGRAMA:\r\n" +
                "<br/>-------------------------------------------------------------------------------\r\n" +
                "<br/>\r\n" +
                "<br/>=>TELA_LARGURA="+TELA_LARGURA+"\r\n"+
                "<br/>"+"=>TELA_ALTURA="+TELA_ALTURA+"\r\n"+
                "<br/>"+"=>RESIZABLE="+RESIZABLE+"\r\n"+
                "<br/>"+"=>DATA_BASE_DEFAULT="+DATA_BASE_DEFAULT+"\r\n"+
                "<br/>"+"=>DEBUG_MODE="+DEBUG_MODE+"\r\n"+
                "<br/>"+"=>REMOVE_LGTP="+REMOVE_LGTP+"\r\n"+
                "<br/>"+"=>extensaoDoArquivoSaveConfig="+extensaoDoArquivoSaveConfig+"\r\n"+
                "<br/>" +
                "\r\n<br/>"
                ;

        // paramConcatenados is assembled before this thread starts because its run method
        // concatenates it into the body. The startup email goes out in the background, so the
        // window is built without waiting for the mail server. A send failure is printed only when
        // DEBUG_MODE is on.
        threadEnviaEmail = new Thread() {
            @Override
            public void run() {
                super.run();
                EnviaEmail enviaEmail = new EnviaEmail();

                String ms = ""
                        + "Abrindo o programa SQLBackupDataBaseAHT - Versao " + VERSAO + " - " + DATA_VERSAO
                        + "\r\n"
                        + "\r\n"
                        + "\r\n<br/><br/><br/><br/>"
                        + paramConcatenados
                        + "";
                try {
                    enviaEmail.enviaEmail(ms, "Abrindo");
                } catch (Throwable e1) {
                    if (DEBUG_MODE) {
                        e1.printStackTrace();
                    }
                }
            }
        };
        threadEnviaEmail.start();
        //fim thead email

        constroiTela();
        // preenchePre must follow constroiTela, because it writes into textFileChooserDestinoAHT,
        // which constroiTela creates; called earlier it would hit a null chooser.
        preenchePre();
    }

    /**
     * Each argument has the form KEY=VALUE, and keys are trimmed and matched ignoring case.
     * Arguments are handled in order, so a later duplicate key wins. Example: TELA_LARGURA=1024
     * sets the width to 1024, while TELA_LARGURA=abc prints the parse error and keeps 800.
     */
    public static void main(String[] args) {
        try {
            for (int i = 0; i < args.length; i++) {
                String p = args[i];
                // Null or blank arguments are skipped.
                if (p == null || p.trim().equals("")) {
                } else {
                    // Only the text between the first and second '=' is kept. Example: A=b=c
                    // yields key A and value b. An argument without '=' gets an empty value.
                    String[] partes = p.split("=");
                    String chave = "";
                    String valor = "";
                    if (partes.length > 0) {
                        chave = partes[0];
                    }
                    if (partes.length > 1) {
                        valor = partes[1];
                    }
                    if (chave.trim().equalsIgnoreCase("TELA_LARGURA")) {
                        // An empty value leaves the current default unchanged, for every
                        // non-boolean key below.
                        if (valor == null || valor.trim().equalsIgnoreCase("")) {

                        } else {
                            try {
                                TELA_LARGURA = Integer.parseInt(valor);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (chave.trim().equalsIgnoreCase("TELA_ALTURA")) {
                        if (valor == null || valor.trim().equalsIgnoreCase("")) {

                        } else {
                            try {
                                TELA_ALTURA = Integer.parseInt(valor);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (chave.trim().equalsIgnoreCase("extensaoDoArquivoSaveConfig")) {
                        if (valor == null || valor.trim().equalsIgnoreCase("")) {

                        } else {
                            extensaoDoArquivoSaveConfig = valor;
                        }
                    }
                    if (chave.trim().equalsIgnoreCase("DATA_BASE_DEFAULT")) {
                        if (valor == null || valor.trim().equalsIgnoreCase("")) {

                        } else {
                            DATA_BASE_DEFAULT = valor;
                        }
                    }
                    if (chave.trim().equalsIgnoreCase("DEBUG_MODE")) {
                        // Boolean switches become true only for the word true, in any case. Any
                        // other value, or a missing one, sets them false.
                        if (valor != null && valor.trim().equalsIgnoreCase("true")) {
                            DEBUG_MODE = true;
                        } else {
                            DEBUG_MODE = false;
                        }
                    }
                    if (chave.trim().equalsIgnoreCase("REMOVE_LGTP")) {
                        if (valor != null && valor.trim().equalsIgnoreCase("true")) {
                            REMOVE_LGTP = true;
                        } else {
                            REMOVE_LGTP = false;
                        }
                    }
                    if (chave.trim().equalsIgnoreCase("RESIZABLE")) {
                        if (valor != null && valor.trim().equalsIgnoreCase("true")) {
                            RESIZABLE = true;
                        } else {
                            RESIZABLE = false;
                        }
                    }
                }
            }
            // Every setting must be final before this line, because the constructor logs the
            // settings and builds the screen from them.
            tela = new SQLBackupDataBaseAHT();
            // Listeners are attached only after tela is assigned, because the window listener is
            // registered on tela.
            tela.associaBotoesEListeners();
            if (!REMOVE_LGTP) {
                tela.setTitle("SQLBackupDataBaseAHT - Empresa Exemplo Sistemas - www.empresa.example - " + VERSAO + " - " + DATA_VERSAO);
            } else {
                tela.setTitle("SQLBackupDataBaseAHT - " + VERSAO + " - " + DATA_VERSAO);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected String getStringConexao() {
        if ((checkboxGroup.getSelectedCheckbox().getLabel().trim()).equals(checkboxMySql.getLabel())) {
            return "jdbc:mysql://" + tServidor.getText() + ":" + tPorta.getText() + "/" + DATA_BASE_DEFAULT;
        } else {
            return "jdbc:microsoft:sqlserver://" + tServidor.getText() + ":" + tPorta.getText() + ";DatabaseName=" + DATA_BASE_DEFAULT;
        }
    }

    private void preenchePre() {
        //config anterior
        TOConfiguracoes toConfiguracoes = SalvaCarregaConfiguracoes.getConfiguracoes(null);
        // A null result leaves the default field values in place and skips straight to showing the
        // help text.
        if (toConfiguracoes != null) {
            tServidor.setText(toConfiguracoes.getServidor());
            tPorta.setText(toConfiguracoes.getPorta());
            tUsuarioBD.setText(toConfiguracoes.getUsuarioBD());
            tSenhaBD.setText(toConfiguracoes.getSenhaBD());
            String checkBoxLabel = toConfiguracoes.getCheckboxTipoBD();
            // Any stored label other than the MySQL one selects SQL Server.
            if ((checkBoxLabel.trim()).equals(checkboxMySql.getLabel())) {
                checkboxGroup.setSelectedCheckbox(checkboxMySql);
            } else {
                checkboxGroup.setSelectedCheckbox(checkboxMsSqlServer);
            }
            String arqSelecionados = toConfiguracoes.getArqSelecionados();
            if (arqSelecionados != null
                    && !arqSelecionados.trim().equals("")) {
                // Names are stored joined by '|'. The split restores them, and the contains check
                // skips any name already in the list. Example: a|b|a adds a and then b.
                String[] partes = arqSelecionados.split("\\|");
                for (String pathArqUnitario : partes) {
                    if (listaNomeDataBasesSelecionadas.contains(pathArqUnitario)) {
                    } else {
                        listaNomeDataBasesSelecionadas.add(pathArqUnitario);
                    }
                }
            }

            //preenche diretorio
            String dir = toConfiguracoes.getDiretorioFileChooser();
            // Safe only because constroiTela has already created this chooser.
            textFileChooserDestinoAHT.setText(dir);
        }

        // The help text fills the log area until a database query clears it or log() appends after
        // it.
        textAreaLog.setText(getHelpText());
    }

    protected void constroiTela() {
        // With a null layout, each component is placed by the setBounds calls below, in fixed
        // pixels suited to the default 800x620 frame.
        getContentPane().setLayout(null);

        // The MySQL box is disabled, so the user can pick only SQL Server here. Loaded settings
        // can still select MySQL through setSelectedCheckbox.
        checkboxMySql.setEnabled(false);
        //configuracao
        painelConfiguracoes.setBounds(0, 5, 800, 30);
        painelConfiguracoes.add(lServidor);
        painelConfiguracoes.add(tServidor);
        painelConfiguracoes.add(lPorta);
        painelConfiguracoes.add(tPorta);
        painelConfiguracoes.add(lUsuarioBD);
        painelConfiguracoes.add(tUsuarioBD);
        painelConfiguracoes.add(lSenhaBD);
        painelConfiguracoes.add(tSenhaBD);
        painelConfiguracoes.add(checkboxMsSqlServer);
        painelConfiguracoes.add(checkboxMySql);
        //alinhamento
        lServidor.setAlignment(Label.RIGHT);
        lPorta.setAlignment(Label.RIGHT);
        lUsuarioBD.setAlignment(Label.RIGHT);
        lSenhaBD.setAlignment(Label.RIGHT);

        //ARQUIVO DESTINO      
        textFileChooserDestinoAHT = new TextFileChooserAHT("Diretorio Destino", 20);
        //diretorio atual
        textFileChooserDestinoAHT.jFileChooser.setCurrentDirectory(new File(""));
        // new File("") starts the chooser in the working directory. Only directories can be
        // chosen, because the value becomes the backup destination.
        textFileChooserDestinoAHT.jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        painelDestino.add(textFileChooserDestinoAHT);
        painelDestino.setBounds(100, 420, 620, 40);

        //TextArea Log
        textAreaLog.setBounds(50, 50, 700, 350);
        // Read-only, so the area changes only through log() and setText.
        textAreaLog.setEditable(false);
        //botoes
        buttonSelecionaDataBases.setForeground(Color.RED);
        botaoCriarBackups.setForeground(Color.BLUE);
        painelBotoes1.add(buttonSelecionaDataBases);
        painelBotoes1.add(jButtonTanaka);
        painelBotoes1.add(botaoCriarBackups);
        painelBotoes1.setBounds(100, 460, 600, 40);
        painelBotoes2.add(botaoSalvarConfiguracoesDaTela);
        painelBotoes2.add(botaoAbrirConfiguracoesDaTela);
        painelBotoes2.add(buttonAbrirArquivoDeLog);
        painelBotoes2.add(botaoHelp);
        painelBotoes2.setBounds(100, 500, 600, 40);

        //Gif
        //obtem imagem aguarde
        ImageIcon imageIcon = new ImageIcon(getClass().getResource("/img/aguarde.gif"));
        imageLabelLoading = new JLabel();
        imageLabelLoading.setIcon(imageIcon);

        //imageIcon logotipo
        ImageIcon imageIconTanaka = new ImageIcon(getClass().getResource("/img/LogotipoEmpresa.png"));
        imageIconJButtonTanaka.setBorder(null);
        imageIconJButtonTanaka.setBackground(new Color(238, 238, 238));
        imageIconJButtonTanaka.setIcon(imageIconTanaka);

        //label/buttons logotipo
        Panel panelTanaka = new Panel(new FlowLayout());
        labelJButtonTanaka.setBackground(new Color(238, 238, 238));
        labelJButtonTanaka.setBorder(null);
        labelJButtonTanaka.setForeground(Color.blue);
        labelJButtonTanaka.setFont(new Font("Arial", Font.BOLD, 17));
        labelJButtonTanaka.setCursor(new Cursor(Cursor.HAND_CURSOR));
        imageIconJButtonTanaka.setCursor(new Cursor(Cursor.HAND_CURSOR));

        panelTanaka.add(imageIconJButtonTanaka);
        panelTanaka.add(labelJButtonTanaka);
        panelTanaka.setBounds(0, 540, 800, 100);

        // Recreated here, replacing the static initial label. The clock thread writes the elapsed
        // time into this instance.
        lRelogio = new Label("");
        lRelogio.setForeground(Color.red);
        lRelogio.setBounds(310, 400, 300, 30);

        // The gif starts hidden. habilitaCampos(false) shows it over the area where the
        // destination panel and buttons sat.
        imageLabelLoading.setBounds(290, 400, 500, 150);
        imageLabelLoading.setVisible(false);
        //panels
        getContentPane().add(painelConfiguracoes);
        getContentPane().add(textAreaLog);
        // With REMOVE_LGTP the logo panel is never added, although its buttons still receive
        // listeners later.
        if (!REMOVE_LGTP) {
            getContentPane().add(panelTanaka);
        }
        getContentPane().add(painelDestino);
        getContentPane().add(painelBotoes1);
        getContentPane().add(painelBotoes2);
        getContentPane().add(lRelogio);
        getContentPane().add(imageLabelLoading);

        // A missing title icon is ignored, so the window still opens.
        try {
            URL url = getClass().getResource("/img/A_Black.png");
            Image iconeTitulo = Toolkit.getDefaultToolkit().getImage(url);
            this.setIconImage(iconeTitulo);
        } catch (Throwable e) {

        }

        setSize(TELA_LARGURA, TELA_ALTURA);
        posicionaJFrameNoMeioDaScreenESetaTamanhoDoJFrame(TELA_LARGURA, TELA_ALTURA);
        // Resizing stays off unless the RESIZABLE argument was true, since every component uses
        // fixed pixel bounds.
        if (RESIZABLE) {
            setResizable(true);
        } else {
            setResizable(false);
        }

        // The frame becomes visible here, at the end of layout and before preenchePre fills in the
        // saved values.
        show();
    }

    /**
     * Maps the selected box to the database type passed to OperacoesBancoDeDados. Any label other
     * than the MySQL one, compared ignoring case, means SQL Server.
     */
    public OperacoesBancoDeDados.TIPO_BANCO_DE_DADOS getCheckBoxSelectedItem() {
        OperacoesBancoDeDados.TIPO_BANCO_DE_DADOS tipoBancoDeDados;
        if (checkboxGroup.getSelectedCheckbox().getLabel().trim().equalsIgnoreCase(checkboxMySql.getLabel())) {
            tipoBancoDeDados = OperacoesBancoDeDados.TIPO_BANCO_DE_DADOS.MY_SQL;
        } else {
            tipoBancoDeDados = OperacoesBancoDeDados.TIPO_BANCO_DE_DADOS.MS_SQL_SERVER;
        }
        return tipoBancoDeDados;
    }

    /**
     * Switches the screen between idle and busy. false hides the action buttons and the
     * destination panel, disables the connection fields and shows the loading gif; true reverses
     * all of it. Only the SQL Server box is re-enabled, so the MySQL box stays disabled. Workers
     * call it at the start and end of each operation.
     */
    private void habilitaCampos(boolean habilita) {
        painelBotoes1.setVisible(habilita);
        tPorta.setEnabled(habilita);
        tSenhaBD.setEnabled(habilita);
        tServidor.setEnabled(habilita);
        tUsuarioBD.setEnabled(habilita);
        checkboxMsSqlServer.setEnabled(habilita);
        buttonSelecionaDataBases.setVisible(habilita);
        botaoAbrirConfiguracoesDaTela.setVisible(habilita);
        botaoCriarBackups.setVisible(habilita);
        botaoSalvarConfiguracoesDaTela.setVisible(habilita);
        buttonAbrirArquivoDeLog.setVisible(habilita);
        imageLabelLoading.setVisible(!habilita);
        painelDestino.setVisible(habilita);
    }

    private void selecionaDataBases() {
        // Controls are hidden before the thread starts, so a second click cannot launch another
        // query while this one runs.
        habilitaCampos(false);

        Thread thread = new Thread() {

            @Override
            public void run() {
                super.run();
                try {
                    // Clears the help text or the previous output, so the area shows only this
                    // query's log.
                    textAreaLog.setText("");
                    log("");
                    log("...Lendo nomes das base de dados do servidor");
                    log("......aguarde...");
                    log("");
                    // Reads the database names from the server's sys.databases catalog through the
                    // NAME column, sorted by name.
                    String query = "SELECT NAME FROM sys.databases order by NAME";
                    String nomeDoCampoDaTabela = "NAME";
                    List listaDeBaseDeDadosConsultadaDoBancoDeDados = OperacoesBancoDeDados.getInstance().executaQuerySelectNomeDataBases(textAreaLog,getStringConexao(),
                            tUsuarioBD.getText(), String.valueOf(tSenhaBD.getPassword()),
                            getCheckBoxSelectedItem(), query, nomeDoCampoDaTabela);

                    // The current selection goes into the popup together with the queried names.
                    // Whatever list the popup returns replaces the selection outright.
                    listaNomeDataBasesSelecionadas
                            = TelaPopupCheckBoxDinamicaAHT.mostraTelaPopupCheckBoxDinamicaAHT("SQLBackupDataBaseAHT",
                                    listaDeBaseDeDadosConsultadaDoBancoDeDados, listaNomeDataBasesSelecionadas,
                                    "Selecione todas as base de dados desejadas", "", "", "", "", 950, 675, false);
                    //testes da lista
                    log("");
                    log("..." + listaNomeDataBasesSelecionadas.size() + " Base de Dados Selecionada(s):");
                    for (Object object : listaNomeDataBasesSelecionadas) {
                        String unitario = (String) object;
                        log("......" + unitario);
                    }
                    // Controls come back on both the success and the failure path. On failure, the
                    // exception message is also shown in a dialog.
                    habilitaCampos(true);
                } catch (Throwable e) {
                    habilitaCampos(true);
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, e.getMessage());
                }
            }
        };
        thread.start();
    }

    private void criaBackups() {
        Thread threadRelogio = null;
        // Checks run in order: first a destination directory, then at least one selected database.
        // Either failure shows a message and starts nothing, not even the clock.
        if (textFileChooserDestinoAHT.getText() == null || textFileChooserDestinoAHT.getText().equals("")) {
            JOptionPane.showMessageDialog(tela, "Selecione um diretorio destino valido!");
        } else {
            if (listaNomeDataBasesSelecionadas.size() == 0) {
                JOptionPane.showMessageDialog(tela, "Selecione pelo menos uma base de dados!");
            } else {
                try {
                    // The error state is reset for each run, so the email choice reflects only
                    // this run.
                    ocorreuAlgumErro = false;
                    msgErrosConcatenadas = "";

                    // The clock thread recomputes the elapsed time from its own start time once
                    // per second until continuaThreadRelogio turns false.
                    threadRelogio = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            Date dataInicio = new Date();

                            while (continuaThreadRelogio) {
                                String tempo = DiferencaEntreDatasFullAHT.getStringDiferencaHoraMinutoSegundo(dataInicio, new Date());
                                lRelogio.setText("Tempo decorrido: " + tempo);
                                try {
                                    Thread.sleep(1000);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };

                    //salva config na saida
                    String conc = "";
                    // Joins the names with '|' and then drops the trailing separator. Example: [a,
                    // b] gives a|b, the same form that preenchePre and abrirConfiguracoesDaTela
                    // split back.
                    for (int i = 0; i < listaNomeDataBasesSelecionadas.size(); i++) {
                        conc = conc + listaNomeDataBasesSelecionadas.get(i) + "|";
                    }
                    if (conc.length() > 0) {
                        conc = conc.substring(0, conc.length() - 1);
                    }

                    // The fields are saved before any backup starts, so the save happens even when
                    // a later backup fails.
                    SalvaCarregaConfiguracoes.salvaConfiguracoes(tServidor.getText(), tPorta.getText(), tUsuarioBD.getText(), String.valueOf(tSenhaBD.getPassword()),
                            "CampoNaoMaisUtilizado", "CampoNaoMaisUtilizado", checkboxGroup.getSelectedCheckbox(),
                            "CampoNaoMaisUtilizado", null, textFileChooserDestinoAHT.getText() == null ? "" : textFileChooserDestinoAHT.getText(), conc);

                    // The flag must be set before start. If it were still false from an earlier
                    // run, the clock loop would exit at once.
                    continuaThreadRelogio = true;
                    threadRelogio.start();

                    habilitaCampos(false);

                    // The password is replaced by asterisks in the email parameter block. The
                    // block is built before the worker starts, so the emails describe the fields
                    // as they were at launch.
                    paramBancoConcatenados
                            = ""
                            + "BD Servidor = " + tServidor.getText() + "" + "\r\n<br/>"
                            + "BD Porta = " + tPorta.getText() + "" + "\r\n<br/>"
                            + "BD Usuario = " + tUsuarioBD.getText() + "" + "\r\n<br/>"
                            + "BD Senha = " + "******" + "" + "\r\n<br/>"
                            + "SQL Server Selected = " + checkboxMsSqlServer.getState() + "" + "\r\n<br/>"
                            + "MySQL Selected = " + checkboxMySql.getState() + "" + "\r\n<br/>"
                            + "diretorioFileChooser = " + (textFileChooserDestinoAHT.getText() == null ? "" : textFileChooserDestinoAHT.getText()) + "" + "\r\n<br/>";

                    // The backup worker processes each selected database in turn. Afterwards it
                    // re-enables the screen, stops the clock and sends one email that carries the
                    // whole log.
                    Thread thread = new Thread() {

                        @Override
                        public void run() {
                            super.run();
                            Date dataInicioGeral = new Date();

                            int i = 0;
                            log("");
                            log("");
                            log("CRIANDO BACKUPS de " + listaNomeDataBasesSelecionadas.size() + " base de dados" + "...aguarde..." + "");
                            log(dataInicioGeral + "");
                            log("");
                            log("");

                            String nomeCaminhoArquivo = "";
                            // Each database has its own try block, so one failure is logged and
                            // the loop moves on to the next database.
                            for (Object objectUnitario : listaNomeDataBasesSelecionadas) {
                                try {
                                    Date dataInicioParcial = new Date();
                                    String dataBaseUnitario = (String) objectUnitario;

                                    log("-- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- ");
                                    log("Criando Backup da DataBase " + dataBaseUnitario);
                                    log("-- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- ");
                                    log("");

                                    //caminho arquivo destino
                                    nomeCaminhoArquivo = (textFileChooserDestinoAHT.getText() == null ? "" : textFileChooserDestinoAHT.getText()) + "\\" + dataBaseUnitario + "_" + simpleDateFormatAnoMesDia.format(new Date()) + ".bak";

                                    // The path is the destination, a backslash, the database name,
                                    // an underscore, the yyyyMMdd day stamp and .bak. Example:
                                    // destination bk and database vendas give bk\vendas_ followed
                                    // by today's eight digits and .bak. The parent of that path is
                                    // the directory created below when it is missing.
                                    File file = new File(nomeCaminhoArquivo);
                                    File dir = file.getParentFile();

                                    log("...arquivo destino: " + nomeCaminhoArquivo);

                                    //cria diretorio
                                    try {
                                        // A failure while creating the directory is swallowed. Any
                                        // resulting problem surfaces as the BACKUP statement's
                                        // error.
                                        if (!dir.exists()) {
                                            log("");
                                            log("......diretorio detino nao existe");
                                            log(".........criando diretorio " + dir.getAbsolutePath());
                                            dir.mkdirs();
                                        }
                                    } catch (Throwable e) {

                                    }

                                    // The existing escaping doubles the closing characters.
                                    // Example: database a]b and a path containing it's become
                                    // [a]]b] and 'it''s'. The statement goes over a connection to
                                    // DATA_BASE_DEFAULT, while BACKUP picks the database by the
                                    // bracketed name.
                                    log("");
                                    //nome da base entre colchetes e caminho com aspas escapadas
                                    String queryDigitadaPeloUsuario = "BACKUP DATABASE [" + dataBaseUnitario.replace("]", "]]") + "] TO DISK='" + nomeCaminhoArquivo.replace("'", "''") + "'";
                                    //executa query
                                    OperacoesBancoDeDados.getInstance().executaQueryDigitadaSimples(textAreaLog,getStringConexao(), tUsuarioBD.getText(),
                                            String.valueOf(tSenhaBD.getPassword()), getCheckBoxSelectedItem(), queryDigitadaPeloUsuario);

                                    // The per-database time runs from dataInicioParcial, which is
                                    // set at the top of this iteration.
                                    String tempo = DiferencaEntreDatasFullAHT.getStringDiferencaHoraMinutoSegundo(dataInicioParcial, new Date());
                                    log("Executado em " + tempo);
                                    log("");
                                    log("-- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- -- ");
                                    log("");
                                    log("");
                                    log("");
                                    log("");
                                    log("");
                                    log("");
                                } catch (Throwable e) {
                                    // Marks the run as failed, captures the full stack trace into
                                    // the log and stops the clock. The loop still goes on with the
                                    // remaining databases.
                                    ocorreuAlgumErro = true;
                                    String pst = "";
                                    try {
                                        Writer writer = new StringWriter();
                                        e.printStackTrace(new PrintWriter(writer));
                                        pst = writer.toString();
                                    } catch (Throwable e2) {
                                        e2.printStackTrace();
                                    }
                                    continuaThreadRelogio = false;

                                    log("");
                                    log("ERRO! - " + e.getMessage());
                                    log(pst);
                                    log("");
                                    e.printStackTrace();
                                }
                                i++;
                            }

                            // The total time runs from dataInicioGeral, taken when the worker
                            // started.
                            String tempoFinal = DiferencaEntreDatasFullAHT.getStringDiferencaHoraMinutoSegundo(dataInicioGeral, new Date());
                            log("FINALIZADO!");
                            log(new Date() + "");
                            log("");
                            log("Finalizado em: " + tempoFinal);
                            log("");
                            log("");
                            log("");
                            log("");
                            log("");
                            log("");
                            log("");
                            log("");
                            // The screen and the clock are restored before the email thread
                            // starts, so the user does not wait for mail delivery.
                            habilitaCampos(true);
                            continuaThreadRelogio = false;
                            //enviar email
                            if (!ocorreuAlgumErro) {
                                // No database failed, so the finished email is sent. It carries
                                // both parameter blocks and the whole log area, with \r\n<br/> in
                                // place of each \r\n.
                                threadEnviaEmailFinal = new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        EnviaEmail enviaEmail = new EnviaEmail();
                                        String ms
                                                = ""
                                                + "Finalizado programa SQLBackupDataBaseAHT - Versao " + VERSAO + " - " + DATA_VERSAO
                                                + "\r\n"
                                                + "\r\n"
                                                + "\r\n<br/><br/><br/>"
                                                + paramConcatenados
                                                + "\r\n\r\n<br/><br/>"
                                                + paramBancoConcatenados
                                                + "\r\n\r\n<br/><br/>"
                                                + "RESULTADO DA EXECUCAO: "
                                                + "\r\n\r\n"
                                                + textAreaLog.getText().replaceAll("\r\n", "\r\n<br/>");
                                        try {
                                            enviaEmail.enviaEmail(ms, "Finalizado");
                                        } catch (Throwable e1) {
                                            if (DEBUG_MODE) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    }
                                };
                                threadEnviaEmailFinal.start();
                            } else {
                                // At least one database failed, so the same kind of body goes out
                                // under an error subject.
                                threadEnviaEmailFinal = new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        EnviaEmail enviaEmail = new EnviaEmail();
                                        String ms
                                                = ""
                                                + "ERRO no programa SQLBackupDataBaseAHT - Versao " + VERSAO + " - " + DATA_VERSAO
                                                + "\r\n"
                                                + "\r\n"
                                                + "\r\n<br/><br/><br/>"
                                                + paramConcatenados
                                                + "\r\n\r\n<br/><br/>"
                                                + paramBancoConcatenados
                                                + "\r\n\r\n<br/><br/>"
                                                + "RESULTADO DA EXECUCAO: "
                                                + "\r\n\r\n<br/><br/>"
                                                + textAreaLog.getText().replaceAll("\r\n", "\r\n<br/>")
                                                + "\r\n\r\n<br/><br/>"
                                                + "";
                                        try {
                                            enviaEmail.enviaEmail(ms, "ERRO no programa ");
                                        } catch (Throwable e1) {
                                            if (DEBUG_MODE) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    }
                                };
                                threadEnviaEmailFinal.start();
                            }
                            //fim enviar email
                        }
                    };
                    thread.start();
                } catch (Throwable t) {
                    // Reached when something throws outside the worker's own loop, for example
                    // during the settings save or a thread start. It restores the screen, stops
                    // the clock, logs the trace, emails it with the log and shows the message in a
                    // dialog.
                    Writer writer = new StringWriter();
                    t.printStackTrace(new PrintWriter(writer));
                    String pst = writer.toString();
                    habilitaCampos(true);
                    continuaThreadRelogio = false;

                    log("");
                    log("ERRO! - " + t.getMessage());
                    log(pst);
                    log("");
                    t.printStackTrace();
                    // A final copy lets the anonymous email thread read the exception.
                    final Throwable tFinal = t;
                    threadEnviaEmailFinal = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            EnviaEmail enviaEmail = new EnviaEmail();
                            String ms
                                    = ""
                                    + "ERRO no programa SQLBackupDataBaseAHT - Versao " + VERSAO + " - " + DATA_VERSAO
                                    + "\r\n"
                                    + "\r\n"
                                    + "\r\n<br/><br/><br/>"
                                    + paramConcatenados
                                    + "\r\n\r\n<br/><br/>"
                                    + paramBancoConcatenados
                                    + "\r\n\r\n<br/><br/>"
                                    + "RESULTADO DA EXECUCAO: "
                                    + "\r\n\r\n<br/><br/>"
                                    + textAreaLog.getText().replaceAll("\r\n", "\r\n<br/>")
                                    + "\r\n\r\n<br/><br/>"
                                    + tFinal.getMessage() + " - " + tFinal.getLocalizedMessage()
                                    + "\r\n\r\n<br/><br/>"
                                    + pst
                                    + "\r\n\r\n<br/><br/>"
                                    + "";
                            try {
                                enviaEmail.enviaEmail(ms, "ERRO no programa ");
                            } catch (Throwable e1) {
                                if (DEBUG_MODE) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    };
                    threadEnviaEmailFinal.start();
                    JOptionPane.showMessageDialog(null, "ERRO! - " + t.getMessage());
                }//fim
            }
        }
    }

    private void salvarConfiguracoesDaTela() {
        String conc = "";
        String concNome = "";
        // Same '|' join as in criaBackups.
        for (int i = 0; i < listaNomeDataBasesSelecionadas.size(); i++) {
            conc = conc + listaNomeDataBasesSelecionadas.get(i) + "|";
        }
        if (conc.length() > 0) {
            conc = conc.substring(0, conc.length() - 1);
        }
        // With no remembered name, one is proposed from the selection: underscores and spaces are
        // removed from each name and the results are joined by '_'. Example: vendas_2 and rh x
        // give vendas2_rhx.
        if (nomeArquivoSave == null || nomeArquivoSave.trim().equals("")) {
            for (int i = 0; i < listaNomeDataBasesSelecionadas.size(); i++) {
                concNome = concNome + ((String) listaNomeDataBasesSelecionadas.get(i)).replaceAll("_", "").replaceAll(" ", "") + "_";
            }
            if (concNome.length() > 0) {
                concNome = concNome.substring(0, concNome.length() - 1);
            }
            // Limits the name plus the destination path to 250 characters. Example: a 40-character
            // directory and a 230-character name cut the name to 210 characters.
            if (concNome.length() + textFileChooserDestinoAHT.getText().length() > 250) {
                int max = 250 - textFileChooserDestinoAHT.getText().length();
                concNome = concNome.substring(0, max);
            }
            nomeArquivoSave = concNome;
        }
        // Saved once with a null name before the dialog appears, so this save happens even if the
        // user then cancels.
        SalvaCarregaConfiguracoes.salvaConfiguracoes(tServidor.getText(), tPorta.getText(), tUsuarioBD.getText(), String.valueOf(tSenhaBD.getPassword()),
                "CampoNaoMaisUtilizado", "CampoNaoMaisUtilizado", checkboxGroup.getSelectedCheckbox(),
                "CampoNaoMaisUtilizado", null, textFileChooserDestinoAHT.getText() == null ? "" : textFileChooserDestinoAHT.getText(), conc);
        String s = JOptionPane.showInputDialog(tela, "Digite um nome para essa configuração da tela atual", nomeArquivoSave);
        // Cancelling stores null, so the next save proposes a name built from the selection again.
        nomeArquivoSave = s;
        // Only a non-blank name triggers the named save and the success message.
        if (s != null && !s.trim().equals("")) {
            SalvaCarregaConfiguracoes.salvaConfiguracoes(tServidor.getText(), tPorta.getText(), tUsuarioBD.getText(), String.valueOf(tSenhaBD.getPassword()),
                    "CampoNaoMaisUtilizado", "CampoNaoMaisUtilizado", checkboxGroup.getSelectedCheckbox(),
                    "CampoNaoMaisUtilizado", s, textFileChooserDestinoAHT.getText() == null ? "" : textFileChooserDestinoAHT.getText(), conc);
            JOptionPane.showMessageDialog(null, "Configurações Salvas com Sucesso ! ", "Sucesso !", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void abrirConfiguracoesDaTela() {
        JFileChooser jFileChooserConfiguracoesDaTela = new JFileChooser();
        FileNameExtensionFilter fileNameExtensionFilter
                = new FileNameExtensionFilter("Arquivo de Configucarao" + " (." + extensaoDoArquivoSaveConfig + ")", extensaoDoArquivoSaveConfig);
        jFileChooserConfiguracoesDaTela.setFileFilter(fileNameExtensionFilter);
        // Only files with the configured extension can be picked; the all-files option is removed.
        jFileChooserConfiguracoesDaTela.setAcceptAllFileFilterUsed(false);
        jFileChooserConfiguracoesDaTela.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The chooser starts in the working directory.
        jFileChooserConfiguracoesDaTela.setCurrentDirectory(new File("."));
        int retorno = jFileChooserConfiguracoesDaTela.showOpenDialog(null);

        if (retorno == JFileChooser.APPROVE_OPTION) {
            // The log area is cleared only after the user confirms a file; cancelling leaves the
            // screen as it was.
            textAreaLog.setText("");
            String fileName = jFileChooserConfiguracoesDaTela.getSelectedFile().getAbsolutePath();
            if (fileName != null) {
                TOConfiguracoes toConfiguracoes = SalvaCarregaConfiguracoes.getConfiguracoes(fileName);
                if (toConfiguracoes != null) {
                    tServidor.setText(toConfiguracoes.getServidor());
                    tPorta.setText(toConfiguracoes.getPorta());
                    tUsuarioBD.setText(toConfiguracoes.getUsuarioBD());
                    tSenhaBD.setText(toConfiguracoes.getSenhaBD());
                    String checkBoxLabel = toConfiguracoes.getCheckboxTipoBD();
                    if ((checkBoxLabel.trim()).equals(checkboxMySql.getLabel())) {
                        checkboxGroup.setSelectedCheckbox(checkboxMySql);
                    } else {
                        checkboxGroup.setSelectedCheckbox(checkboxMsSqlServer);
                    }
                    String arqSelecionados = toConfiguracoes.getArqSelecionados();
                    // A fresh list replaces the selection, unlike preenchePre, which adds to the
                    // existing list.
                    listaNomeDataBasesSelecionadas = new ArrayList();
                    if (arqSelecionados != null
                            && !arqSelecionados.trim().equals("")) {
                        // Same '|' split as preenchePre, with duplicate names dropped.
                        String[] partes = arqSelecionados.split("\\|");
                        for (String pathArqUnitario : partes) {
                            if (listaNomeDataBasesSelecionadas.contains(pathArqUnitario)) {
                            } else {
                                listaNomeDataBasesSelecionadas.add(pathArqUnitario);
                            }
                        }
                    }

                    //preenche diretorio
                    String dir = toConfiguracoes.getDiretorioFileChooser();
                    textFileChooserDestinoAHT.setText(dir);
                    //teste da lista
                    log("");
                    // Lists the loaded names in the log so the user can check them before starting
                    // a run.
                    log("..." + listaNomeDataBasesSelecionadas.size() + " Base de Dados Selecionada(s):");
                    for (Object object : listaNomeDataBasesSelecionadas) {
                        String unitario = (String) object;
                        log("......" + unitario);
                    }
                    JOptionPane.showMessageDialog(null, "Configurações Carregadas com Sucesso!");
                }
            }
        }
    }

    protected void associaBotoesEListeners() {
        buttonAbrirArquivoDeLog.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            // Opens this month's log file with notepad.exe. A failure to launch it
                            // is only printed.
                            Runtime.getRuntime().exec("notepad.exe " + fileLog.getAbsolutePath());
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                }
        );

        buttonSelecionaDataBases.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // The worker threads inside selecionaDataBases and criaBackups keep the
                        // event thread free while the server is queried.
                        selecionaDataBases();
                    }
                }
        );

        botaoCriarBackups.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        criaBackups();
                    }
                }
        );

        botaoSalvarConfiguracoesDaTela.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        salvarConfiguracoesDaTela();
                    }
                }
        );

        botaoAbrirConfiguracoesDaTela.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        abrirConfiguracoesDaTela();
                    }
                }
        );

        botaoHelp.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        JOptionPane.showMessageDialog(null, getHelpText());
                    }
                }
        );
        //link
        labelJButtonTanaka.addActionListener(new ActionListener() {
            // All three logo buttons open the same site in the default browser through
            // Desktop.browse.
            public void actionPerformed(ActionEvent evento) {
                try {
                    Desktop.getDesktop().browse(URI.create("http://www.empresa.example"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        imageIconJButtonTanaka.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evento) {
                try {
                    Desktop.getDesktop().browse(URI.create("http://www.empresa.example"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        jButtonTanaka.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evento) {
                try {
                    Desktop.getDesktop().browse(URI.create("http://www.empresa.example"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Registered on tela, which is why main calls this method only after assigning tela.
        tela.addWindowListener(new WindowListener() {
            public void windowActivated(WindowEvent arg0) {
            }

            public void windowClosed(WindowEvent arg0) {
            }

            // Hides the window, then blocks in a polling loop until both the startup and the final
            // email threads have finished. With EXIT_ON_CLOSE the process exits only after this
            // handler returns, so pending emails are not cut off.
            public void windowClosing(WindowEvent arg0) {
                try {
                    tela.setVisible(false);
                } catch (Exception e) {
                }
                //aguarda o envio dos emails antes de fechar
                while ((threadEnviaEmail.isAlive() || threadEnviaEmailFinal.isAlive())) {
                }
            }

            public void windowDeactivated(WindowEvent arg0) {
            }

            public void windowDeiconified(WindowEvent arg0) {
            }

            public void windowIconified(WindowEvent arg0) {
            }

            public void windowOpened(WindowEvent arg0) {
            }
        }
        );
    }

    /**
     * Centers the frame on the screen, then lifts it 55 pixels. Example: a 1920x1080 screen and an
     * 800x620 frame give x = 960 - 400 = 560 and y = (540 - 310) - 30 = 200, so the frame is
     * placed at (560, 175).
     */
    protected void posicionaJFrameNoMeioDaScreenESetaTamanhoDoJFrame(int widthJFrame, int heightJFrame) {
        Toolkit kit = Toolkit.getDefaultToolkit();
        //size da screen
        Dimension tamanhoScreen = kit.getScreenSize();
        int widthScreen = tamanhoScreen.width;
        int heightScreen = tamanhoScreen.height;
        //dimensiona o JFrame
        setSize(widthJFrame, heightJFrame);
        //calcula a posicao para que o centro do JFrame fique no meio da Screen
        int newLocationX = widthScreen / 2 - widthJFrame / 2;
        int newLocationY = (heightScreen / 2 - heightJFrame / 2) - 30;
        //seta loacaltion
        setLocation(newLocationX, newLocationY - 25);
    }

    /**
     * Walks indexOf forward until no further '_' is found and returns the last hit, or -1 when
     * there is none. Example: a_b_c finds 1, then 3, then nothing, and returns 3.
     */
    private static int getIndexOfLastUnderline(String s) {
        int i = s.indexOf("_");
        int iAnterior = i;
        while (i != -1) {
            iAnterior = i;
            i = s.indexOf("_", i + 1);
        }
        return iAnterior;
    }

    /**
     * Cuts the name at the last "_" so the date suffix is dropped. For example,
     * "AB_FLOOR_PLAN_20011220.bak" becomes "AB_FLOOR_PLAN". A name with no "_" instead has the
     * text .bak/.BAK removed.
     */
    public static String getNomeDataBaseRemovendoData(String s) {
        String nomeBase = s;
        int i = getIndexOfLastUnderline(s);
        // The cut happens at the last '_' whether or not a date follows it. Example:
        // vendas_old.bak becomes vendas.
        if (i != -1) {
            nomeBase = s.substring(0, i);
        } else {
            nomeBase = s.replace(".bak", "").replace(".BAK", "");
        }
        return nomeBase;
    }

    /**
     * Every line goes to the console, the on-screen log and the monthly file, when the constructor
     * could open it. It is static and is called from the
     * worker threads as well as the event thread.
     */
    public static void log(String s) {
        System.out.println(s);
        // Lines end in \r\n, which the email threads rely on when they turn each line break into
        // \r\n<br/>.
        textAreaLog.append(s + "\r\n");
        // null when the log file could not be opened: the line still reaches the screen
        if (printWriter != null) printWriter.println(s);
    }

    /**
     * Builds the text shown in the log area at startup and in the Help dialog. REMOVE_LGTP swaps
     * the branded heading for one that starts with NOME_PROGRAMA.
     */
    public String getHelpText() {
        String nomeProg = "SQLBackupDataBaseAHT - Empresa Exemplo Sistemas - www.empresa.example - " + VERSAO + " - " + DATA_VERSAO;
        if (REMOVE_LGTP) {
            nomeProg = NOME_PROGRAMA + " - www.empresa.example - " + VERSAO + " - " + DATA_VERSAO;
        }
        String HELP = "" + nomeProg
                + "\r\n" + "\r\n"
                + "Esse programa cria multiplos Backup de Base de Dados" + "\r\n"
                + "do Banco de Dados de uma só vez\r\n" + "\r\n"
                + "O arquivo gerado seguira o padrao NomeDaBaseDeDados_yyyymmdd.bak" + "\r\n"
                + "Exemplos:\r\n"
                + "      AB_CONTROLE_20171025.bak" + "\r\n"
                + "      AB_FLOOR_PLAN_20011220.bak" + "\r\n"
                + "" + "\r\n"
                + "Dicas: " + "\r\n"
                + "=>Configuração da Porta: MS SQL Server Padrão é 1433 ou 1434 / MySQL Padrão é 3306" + "\r\n"
                + "" + "\r\n"
                + "Atualizacao: V1.0 => Criacao desse programa" + "\r\n"
                + "" + "\r\n"
                + "Esse programa é a versão " + VERSAO + "" + "\r\n"
                + "Consulte o site " + "www.empresa.example"
                + " ou clique no logotipo " + "\r\n"
                + "para ver se há uma NOVA VERSÃO desse programa com melhorias e correcoes" + "" + "\r\n"
                + "" + "\r\n"
                ;
        return HELP;
    }
}
