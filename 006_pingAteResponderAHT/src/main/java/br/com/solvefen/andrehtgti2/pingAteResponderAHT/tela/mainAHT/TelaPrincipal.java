package br.com.solvefen.andrehtgti2.pingAteResponderAHT.tela.mainAHT;

import br.com.solvefen.andrehtgti2.pingAteResponderAHT.tela.configuracoesTelaAHT.MbTelaCampos;
import br.com.solvefen.andrehtgti2.pingAteResponderAHT.tela.popUpPiscante.PopUpPiscante;
import br.com.solvefen.andrehtgti2.utilAHT.datasUtilAHT.DiferencaEntreDatasFullAHT;
import br.com.solvefen.andrehtgti2.convertePxParaEmAHT.utilAHT.telaUtilAHT.SystemOutEscreveNoTextArea;
import br.com.solvefen.andrehtgti2.convertePxParaEmAHT.utilAHT.telaUtilAHT.TelaAbstrata;
import br.com.solvefen.andrehtgti2.convertePxParaEmAHT.utilAHT.telaUtilAHT.TextFileChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.apache.commons.mail.EmailException;

/**
 * Main window. It pings the typed host until the output shows a reply, then optionally shows a
 * popup and sends an e-mail. State lives in static fields around the single frame tela.
 */
public class TelaPrincipal extends TelaAbstrata{

	public static boolean DEBUG = false;
	public static boolean RESIZABLE = true;
	public static boolean REDIRECIONA_SYSTEM_OUT_NO_TEXT_AREA_DA_TELA = true; 
	public static int LOOK_AND_FEEL = 0;
	public static int LARGURA_DA_TELA=600;
	public static int ALTURA_DA_TELA=650;
	public static boolean REMOVE_LGTP = false;
	
	/**
	 * A relative path, resolved against the working directory. Configurar opens the same relative
	 * name.
	 */
	public static File fileProperties = new File("config_PingAteResponder.properties");
	
	public static final String TITULO_TELA="PingAteResponderAHT-Acme Sistemas SA-V8.0 - 02-08-2017";
	
	private static final int TAMANHO_TEXT = 50;
	private static final long serialVersionUID = 1L;
	
	static JButton btnExecutar;
	

	static JButton btnInterromper ;
	
	private static JButton btnHelp;
	protected static JTextField textFieldCampo1;
	protected static JTextField textFieldCampo2;
	
	private static JPanel painelGrandeTelaInteira;
	public static JLabel imageLabelLoading;
	public static JLabel imageLabelRede;
	public static ImageIcon imageIconRede;
	private static JPanel painel1;
	private static JPanel painel2;
	private static JPanel painelLoading;
	static JPanel painelRede;

	
	private static Label labelBranco;
	static TextArea textArea = new TextArea(); 


	private static SystemOutEscreveNoTextArea systemOutEscreveNoTextArea = new SystemOutEscreveNoTextArea(textArea);
	
	private static JFileChooser jFileChooserOrigem = new JFileChooser();
	protected static TextFileChooser textFileChooser3 = new TextFileChooser(jFileChooserOrigem,null,36);
	
	private static JButton botaoSolveFen = new JButton("www.acme-sistemas.example");
	private static JButton botaoConfigurar = new JButton("Configurar e-mail");
	private static JButton botaoEnviarEmailTeste = new JButton("Enviar e-mail Teste");
	protected static JTextField textFieldDescricaoParaOSave;
	/** The same bean as TelaAbstrata's mbTelaCampos, seen with this screen's fields. */
	protected MbTelaCampos mbTelaCampos;
	static JCheckBox checkBoxEnviaEmail;
	static JCheckBox checkBoxMostrarAlertShowMessage;
	
	/**
	 * Stop flag shared by the worker thread and the buttons. Executar sets it true, and a response
	 * or Interromper sets it false.
	 */
	static boolean continua = true;
	static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	static SimpleDateFormat simpleDateFormatMesAno = new SimpleDateFormat("MM_yyyy");
	private File fileLog = null;
	private static FileWriter fileWriter;
	private static PrintWriter printWriterLog;
	
	public TelaPrincipal(String[] args) {
		super(TITULO_TELA);
		
		
		// REMOVE_LGTP is read here, before the command-line args are parsed below, so only its
		// initial value affects the title. When false, one fixed segment is removed from
		// TITULO_TELA.
		if(REMOVE_LGTP){
			this.setTitle(TITULO_TELA);
		}else{
			this.setTitle(TITULO_TELA.replaceAll("-Acme Sistemas SA", ""));
		}
		
		try{
			// One log file per month, from the MM_yyyy pattern; a run in March writes to
			// log_PingAteResponderAHT_03_ followed by the four-digit year. The writer opens in
			// append mode, so runs in the same month pile up behind the banner below.
			fileLog = new File("log_PingAteResponderAHT_"+simpleDateFormatMesAno.format(new Date())+".log");
			if(!fileLog.exists()){
				fileLog.createNewFile();
			}
			fileWriter = new FileWriter(fileLog, true);
			printWriterLog = new PrintWriter(fileWriter);
			System.out.println("Log sendo gravado em: "+fileLog.getAbsolutePath());
		}catch(Throwable e){
			e.printStackTrace();
		}
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("#########################################################################################################################################################################\r\n");
		printWriterLog.append("\r\n");
		printWriterLog.append("\r\n");
		printWriterLog.append("\r\n");
		
		this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
				
		systemOutPrintLineEGravaLog(TITULO_TELA);
		
		this.leArgsNominalESetaConfiguracoesDoMain(args);
		
		systemOutPrintLineEGravaLog(TITULO_TELA);
		

		
		super.mbTelaCampos = this.mbTelaCampos = new MbTelaCampos();
		
		//criando o arquivo properties default:
		try{
			// The defaults are written only when the file is missing, so edits made through
			// Configurar survive restarts.
			if(!fileProperties.exists()){
				Properties prop = new Properties();
				prop.put("DESTINATARIO_NOME","Fulano");
				prop.put("DESTINATARIO_EMAIL","fulano@exemplo.example");
				FileOutputStream fileOutputStream = new FileOutputStream(fileProperties);
				prop.store(fileOutputStream, getComentario());
			}
		}catch(Throwable e){
			e.printStackTrace();
		}

		// The redirect happens after the args are parsed, so the argument controls it. Anything
		// printed earlier, including the log path, went to the original console, which is why the
		// path is printed again below.
		if(REDIRECIONA_SYSTEM_OUT_NO_TEXT_AREA_DA_TELA){
			PrintStream ps = new PrintStream(systemOutEscreveNoTextArea);
			System.setOut(ps);
			System.setErr(ps);
		}
		System.out.println("Log sendo gravado em: "+fileLog.getAbsolutePath());
		
		ImageIcon iconHelp = createImageIcon("/img/help_alfa.png", "Help");

		btnHelp = new JButton();
		btnHelp.setIcon(iconHelp);

		textArea.setEditable(false);
		textArea.setBackground(Color.white);
		

		imageIconRede = new ImageIcon(getClass().getResource("/img/wireless.gif"));
		imageLabelRede = new JLabel();
		imageLabelRede.setIcon(imageIconRede);
		painelRede = new JPanel(new FlowLayout(FlowLayout.CENTER));
		painelRede.add(imageLabelRede);

		painel1 = new JPanel(new BorderLayout());
		painel1.setBackground(Color.white);
		
    	JPanel painelCamposConfig = new JPanel(new GridLayout(2,1));
		JPanel painelInterno = new JPanel(new BorderLayout());
		
		montaPainelSaveComboBotaoDeleteESaveDescricao();
		textFieldDescricaoParaOSave = new JTextField();
	    textFieldDescricaoParaOSave.setColumns(35);
		painelSaveDescricao = new JPanel(new FlowLayout());
		lblComboDescricao = new JLabel("Nome do Computador ou IP");
		checkBoxEnviaEmail = new JCheckBox("Enviar e-mail quando o computador responder");
		checkBoxMostrarAlertShowMessage = new JCheckBox("Mostrar Janela Alert quando o computador responder");
		checkBoxEnviaEmail.setSelected(true);
		checkBoxMostrarAlertShowMessage.setSelected(true);
		painelSaveDescricao.add(lblComboDescricao);
		painelSaveDescricao.add(textFieldDescricaoParaOSave);
		
		
		painelCamposConfig.add(checkBoxEnviaEmail);
		painelCamposConfig.add(checkBoxMostrarAlertShowMessage);
		
		
		
		painel1.add(painelSaveComboBotaoDelete,BorderLayout.NORTH);
		
		painelInterno.add(painelSaveDescricao,BorderLayout.NORTH);
		painelInterno.add(painelCamposConfig,BorderLayout.CENTER);
		painelInterno.add(painelRede,BorderLayout.SOUTH);
		
		painel1.add(painelInterno,BorderLayout.SOUTH);
		// The network animation stays hidden until Executar is pressed and is hidden again when
		// the run ends.
		painelRede.setVisible(false);
		ImageIcon imageIcon = new ImageIcon(getClass().getResource("/img/aguarde.gif"));
		
		imageLabelLoading = new JLabel();
		imageLabelLoading.setIcon(imageIcon);
		painel2 = new JPanel(new GridLayout(2,1));
		
		JPanel painel22 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		
		btnExecutar = new JButton("Executar");
		btnInterromper = new JButton("Interromper");
		
		if(!REMOVE_LGTP){
			painel22.add(botaoSolveFen);
		}
		
		painel22.add(btnExecutar);
		painel22.add(btnInterromper);
		JPanel painel23 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		painel23.add(btnHelp);
		painel23.add(botaoConfigurar);
		painel23.add(botaoEnviarEmailTeste);
		
		painel2.add(painel22);
		
		painel2.add(painel23);
		
		// Interromper is usable only while a run is active.
		btnInterromper.setEnabled(false);
		
		painelLoading = new JPanel();
		painelLoading.setLayout(new FlowLayout());
		painelLoading.setBackground(Color.white);
		painelLoading.add(imageLabelLoading);

		labelBranco = new Label("");
		

		JPanel panelTextAreaSaida = new JPanel(new BorderLayout());
		panelTextAreaSaida.add(new JLabel("  "),BorderLayout.NORTH);
		panelTextAreaSaida.add(textArea,BorderLayout.SOUTH);
		painelGrandeTelaInteira = new JPanel(new BorderLayout());
		
		painelGrandeTelaInteira.add(painel1,BorderLayout.NORTH);
		painelGrandeTelaInteira.add(panelTextAreaSaida,BorderLayout.CENTER);
		painelGrandeTelaInteira.add(painel2,BorderLayout.SOUTH);
		painelGrandeTelaInteira.setBackground(Color.white);
		
		getContentPane().add(painelGrandeTelaInteira);
		
        if( RESIZABLE ){
        	this.setResizable(true);
        }
        		
		this.posicionaJFrameNoMeioDaScreenESetaTamanhoDoJFrame(LARGURA_DA_TELA, ALTURA_DA_TELA);

        // A settings load failure is only reported, and the window still opens.
        try{
			this.carregaConfigs();
		}catch(Exception e){
			JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
        
        
	}
	
	/*
	 * Esse método le e seta as configuracoes DE ACORDO COM OS ARGS PASSADOS NA LINHA DE COMANDO
	 */
	protected void leArgsNominalESetaConfiguracoesDoMain(String params[]) {
		
		systemOutPrintEGravaLog("args["+params.length+"] - ");
		for(int i=0;i<params.length;i++){
			systemOutPrintEGravaLog(params[i]+" | ");
		}
		systemOutPrintLineEGravaLog("");
		
		for(int i=0;i<params.length;i++){
			String chaveValor = params[i];
			
			// Each argument has the form KEY=VALUE. Only the first two pieces of the split are
			// used, so "A=b=c" gives the value "b". Keys are trimmed and compared ignoring case,
			// unknown keys are ignored, and a later argument overrides an earlier one.
			String[] spl = chaveValor.split("=");
			
			String chave = "";
			String valor = "";
			
			if(spl.length > 0){
				chave = spl[0];
			}
			
			if(spl.length > 1){
				valor = spl[1];
			}
			
			if(chave != null){
				if(chave.trim().equalsIgnoreCase("DEBUG")){
					// Boolean options become true only for "true" in any case. A missing or other
					// value sets them to false, for example "DEBUG" alone or "DEBUG=yes".
					if ( valor != null && valor.trim().equalsIgnoreCase("true") ){
						DEBUG = true;
					}else{
						DEBUG = false;
					}
				}else if(chave.trim().equalsIgnoreCase("RESIZABLE")){
					if ( valor != null && valor.trim().equalsIgnoreCase("true") ){
						RESIZABLE = true;
					}else{
						RESIZABLE = false;
					}
				}else if(chave.trim().equalsIgnoreCase("REDIRECIONA_SYSTEM_OUT_NO_TEXT_AREA_DA_TELA")){
					if ( valor != null && valor.trim().equalsIgnoreCase("true") ){
						REDIRECIONA_SYSTEM_OUT_NO_TEXT_AREA_DA_TELA = true;
					}else{
						REDIRECIONA_SYSTEM_OUT_NO_TEXT_AREA_DA_TELA = false;
					}
				}else if(chave.trim().equalsIgnoreCase("LOOK_AND_FEEL")){
					if( valor != null && !valor.trim().equals("")){
						try{
							// The value is parsed untrimmed, so "LARGURA_DA_TELA= 700" fails to
							// parse and silently keeps the previous number. The same applies to
							// the other numeric options.
							LOOK_AND_FEEL = Integer.parseInt(valor);
						}catch(Throwable t){
							
						}
					}
				}else if(chave.trim().equalsIgnoreCase("LARGURA_DA_TELA")){
					if( valor != null && !valor.trim().equals("")){
						try{
							LARGURA_DA_TELA = Integer.parseInt(valor);
						}catch(Throwable t){
							
						}
					}
				}else if(chave.trim().equalsIgnoreCase("ALTURA_DA_TELA")){
					if( valor != null && !valor.trim().equals("")){
						try{
							ALTURA_DA_TELA = Integer.parseInt(valor);
						}catch(Throwable t){
						}
					}
				}else if(chave.trim().equalsIgnoreCase("REMOVE_LGTP")){
					if(valor != null && valor.trim().equalsIgnoreCase("true")){
						REMOVE_LGTP = true;
					}else{
						REMOVE_LGTP = false;
					}
				}
			}
		}
		systemOutPrintLineEGravaLog("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
		systemOutPrintLineEGravaLog("[0] DEBUG => "+DEBUG);
		systemOutPrintLineEGravaLog("[1] RESIZABLE  => "+RESIZABLE+" ");
		systemOutPrintLineEGravaLog("[2] REDIRECIONA_SYSTEM_OUT_NO_TEXT_AREA_DA_TELA => "+REDIRECIONA_SYSTEM_OUT_NO_TEXT_AREA_DA_TELA);
		systemOutPrintLineEGravaLog("[3] LOOK_AND_FEEL => "+LOOK_AND_FEEL);
		systemOutPrintLineEGravaLog("[4] LARGURA_DA_TELA => "+LARGURA_DA_TELA);
		systemOutPrintLineEGravaLog("[5] ALTURA_DA_TELA => "+ALTURA_DA_TELA);
		systemOutPrintLineEGravaLog("[6] REMOVE_LGTP => "+REMOVE_LGTP);
		systemOutPrintLineEGravaLog("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
	}
	
	@Override
	protected void atualizaCamposDaTelaAPartirDoMbTelaCampos() {
		textFieldDescricaoParaOSave.setText(mbTelaCampos.getDescricaoParaOSave());
		// The box is unchecked only when the stored text is non-blank and not exactly "true".
		// Null, blank or "true" check it, and "TRUE" unchecks it because this comparison is
		// case-sensitive. This pairs with the "true"/"false" strings written below.
		if( 
				mbTelaCampos.getCheckBoxEnviaEmail() != null && ! mbTelaCampos.getCheckBoxEnviaEmail().trim().equals("") && ! mbTelaCampos.getCheckBoxEnviaEmail().trim().equals("true") ){
					checkBoxEnviaEmail.setSelected(false);
		}else{
					checkBoxEnviaEmail.setSelected(true);
		}
		
		if( 
				mbTelaCampos.getCheckBoxMostraJanelaAlert() != null && ! mbTelaCampos.getCheckBoxMostraJanelaAlert().trim().equals("") && ! mbTelaCampos.getCheckBoxMostraJanelaAlert().trim().equals("true") ){
					checkBoxMostrarAlertShowMessage.setSelected(false);
		}else{
					checkBoxMostrarAlertShowMessage.setSelected(true);
		}
	}

	@Override
	protected void atualizaCamposDoMbTelaCamposAPartirDaTela() {
		mbTelaCampos.setDescricaoParaOSave(textFieldDescricaoParaOSave.getText());
		if(checkBoxEnviaEmail.isSelected()){
			mbTelaCampos.setCheckBoxEnviaEmail("true");
		}else{
			mbTelaCampos.setCheckBoxEnviaEmail("false");
		}
		if(checkBoxMostrarAlertShowMessage.isSelected()){
			mbTelaCampos.setCheckBoxMostraJanelaAlert("true");
		}else{
			mbTelaCampos.setCheckBoxMostraJanelaAlert("false");
		}
	}

	/**
	 * The typed host name is the key prefix, so saved settings are kept per host.
	 */
	@Override
	protected String getChavePrefixo() {
		return textFieldDescricaoParaOSave.getText();
	}

	@Override
	protected String getDescricaoComboSaveItemSelecionadoNaCombo() {
		return textFieldDescricaoParaOSave.getText();
	}

	@Override
	protected void carregaConfiguracoesPersonalizadas() {
		
	}
	

	/**
	 * Changing the height by one and restoring it forces a real size change, so the frame lays out
	 * again after components are swapped.
	 */
	public static void atualizaTamanhoTela(){
		
		tela.setSize(LARGURA_DA_TELA, ALTURA_DA_TELA+1);
		tela.setSize(LARGURA_DA_TELA, ALTURA_DA_TELA);
		
	}
	
	
	/**
	 * With false and no earlier true, the removals find nothing to remove and the two panels are
	 * simply re-added in place. With true, the top and bottom panels are replaced by a blank label
	 * and the loading animation.
	 */
	public static void mostraLoading(boolean mostra){
		
		if(mostra){
			painelGrandeTelaInteira.remove(painel1);
			painelGrandeTelaInteira.remove(painel2);
			painelGrandeTelaInteira.add(labelBranco ,BorderLayout.NORTH);
			painelGrandeTelaInteira.add(painelLoading,BorderLayout.CENTER);
		}else{
			painelGrandeTelaInteira.remove(painelLoading);
			painelGrandeTelaInteira.remove(labelBranco);
			
			painelGrandeTelaInteira.add(painel1,BorderLayout.NORTH);
			painelGrandeTelaInteira.add(painel2,BorderLayout.SOUTH);	
			
		}
		
		atualizaTamanhoTela();
		
	}
	
	private static void addListeners(){
		
		
		btnExecutar.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				try{
					
					// Settings are saved on the event thread before the worker starts. If that
					// throws, no run begins and the error is shown.
					painelRede.setVisible(true);
					tela.gravaConfigs();
					Thread thread = new Thread(){
						@Override
						public void run() {
							super.run();
							try{
								habilitaInputs(false);
								Date data1 = new Date();
								systemOutPrintLineEGravaLog("################################################################");
								systemOutPrintLineEGravaLog("################################################################");
								systemOutPrintLineEGravaLog("################################################################");
								systemOutPrintLineEGravaLog(data1+"...");
								systemOutPrintLineEGravaLog("- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
								String host = textFieldDescricaoParaOSave.getText();
								
								Process p = null;
								String res = "";
								int contador = 1;
								
								// showMessageDialog blocks this worker thread, so no ping runs
								// until the dialog is closed. The file is normally created at
								// startup, so the dialog shows only if it was removed afterwards.
								if(checkBoxEnviaEmail.isSelected() && !fileProperties.exists()){
									JOptionPane.showMessageDialog(null, "Para que o recurso 'Enviar E-mail' funcione, \r\ninterrompa essa execução e \r\nedite o arquivo 'config_PingAteResponder.properties' \r\n e clique novamente em 'Executar'");
								}
								systemOutPrintLineEGravaLog("\r\n------------------------------------------------------------------------------------------------------------------");
								while(continua){
									systemOutPrintLineEGravaLog("Executando iteração numero "+contador);
									systemOutPrintLineEGravaLog("...disparando ping contra "+host);
									systemOutPrintLineEGravaLog("......em: "+simpleDateFormat.format(new Date()));
									systemOutPrintLineEGravaLog("------------------------------------------------------------------------------------------------------------------");
									// Each pass runs one complete "ping" command. The two reads
									// below block until the process closes stdout and then stderr,
									// so the loop advances only when that command ends.
									p = Runtime.getRuntime().exec("ping "+host);
									try{
										res = mostraErro(p.getInputStream(), null, textArea);
										res += mostraErro(p.getErrorStream(), null, textArea);
									}catch(Exception e){
										e.printStackTrace();
									}
									systemOutPrintLineEGravaLog("\r\n------------------------------------------------------------------------------------------------------------------");
									// Success is detected only by text in the ping output, in
									// Portuguese ("tempo") or English ("time"), or by "TTL".
									// Clearing continua here ends the loop after this pass, once
									// the popup and e-mail below have run.
									if(res.contains("tempo=") || res.contains("time=") || res.contains("tempo<") || res.contains("time<") || res.contains("TTL=") || res.contains("TTL<")){
										continua=false;
										String msg = "Computador "+host+" respondeu ao ping! "+"\r\n"+"Computador "+host+" está ON-LINE!"+"\r\n"+"Em: "+simpleDateFormat.format(new Date());
										systemOutPrintLineEGravaLog("############################################################ ");
										systemOutPrintLineEGravaLog("############################################################ ");
										systemOutPrintLineEGravaLog(msg+"\r\n");
										systemOutPrintLineEGravaLog("############################################################");
										systemOutPrintLineEGravaLog("############################################################");
										if(checkBoxMostrarAlertShowMessage.isSelected()){
											
											String titulo = "Computador está ON-LINE";
	                                        Color backGroundColor = Color.red;
	                                        Color textColor = Color.black;
	                                        // This local hides the static frame field. It centres
	                                        // the popup: on a 1920x1080 screen, x = (1920-600)/2 =
	                                        // 660 and y = (1080-340)/2 = 370.
	                                        Dimension tela = Toolkit.getDefaultToolkit().getScreenSize();
	                                        int width = 600;
	                                        int height = 340;
	                                        int x = (tela.width - width) / 2;
	                                        int y = (tela.height - height) / 2;
	                                        
	                                        Date dataAgora = new Date();
	                                        String dataTexto = simpleDateFormat.format(dataAgora);
	                                        String texto = "\r\n         Computador "+host+" está ON-LINE!"+"\r\n"+"\r\n"+"\r\n"+"    Computador "+host+" respondeu ao ping em"+"\r\n"+"\r\n"+"                            "+dataTexto+"\r\n"+"\r\n"+"\r\n"+"\r\n"+"                      Hora agora: "+"#HORA_AGORA#"+"\r\n"+"\r\n"+"                                                       ";
											
	                                        systemOutPrintLineEGravaLog(texto);
	                                        PopUpPiscante.exibePopUp(x, y,width,height, titulo, texto,  backGroundColor, textColor);
								            
										}
										if(checkBoxEnviaEmail.isSelected()){
											enviaM(host, false);
										}
									}
									// Only these two outputs get a pause. Any other output that is
									// neither a success nor a name error starts the next ping at
									// once.
									if (res.contains("Host de destino") || res.contains("Request timed")){
										//Espera 3 segundos antes do próximo ping
										Thread.sleep(3000);
									}
									if (res.contains("Verifique o nome") || res.contains("check the name")){
										//Espera 5 segundos antes do próximo ping
										Thread.sleep(5000);
									}
									contador++;
								}
								Date data2 = new Date();
								systemOutPrintLineEGravaLog(""+data2);
								double dif = DiferencaEntreDatasFullAHT.calculaQuantidadeEntreDatas(data1,data2,DiferencaEntreDatasFullAHT.TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_SEGUNDOS);
								systemOutPrintLineEGravaLog("Executado em "+dif+" segundos ");
								// habilitaInputs(true) already disables Interromper; its text and
								// state are then reset for the next run.
								habilitaInputs(true);
								btnExecutar.setText("Executar");
								btnInterromper.setText("Interromper");
								painelRede.setVisible(false);
								btnInterromper.setEnabled(false);
							}catch(Exception e){
								
								btnExecutar.setText("Executar");
								btnInterromper.setText("Interromper");
								painelRede.setVisible(false);
								btnInterromper.setEnabled(false);
								habilitaInputs(true);
								systemOutPrintLineEGravaLog(e.getMessage());
								e.printStackTrace();
								systemOutPrintLineEGravaLog(e.getMessage());
								JOptionPane.showMessageDialog(tela, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
							}
						}
					};
					textArea.setText("");
					// continua must be set back to true before start(). A previous run or
					// Interromper leaves it false, and the loop would then exit at once.
					continua = true;
					thread.start();
				}catch(Exception exc){
					exc.printStackTrace();
					JOptionPane.showMessageDialog(tela, exc.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
				}
			}
			
			

		});

		btnInterromper.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				continua = false;
				// This does not stop the running ping process. The worker sees the flag only after
				// the current ping and any pause end, then resets this button's text.
				btnInterromper.setText("...Aguarde...");
				btnInterromper.setEnabled(false);
			}
		});
		
		btnHelp.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {

				String help = getHelpMessage();
				JOptionPane.showMessageDialog(tela,help,"Manual - Dicas de Utilização",JOptionPane.INFORMATION_MESSAGE);
		
			}
		});
		
		// With EXIT_ON_CLOSE the listeners run before the JVM exits, so the settings are saved on
		// close.
		tela.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				super.windowClosing(e);
				try{
					tela.gravaConfigs();
				}catch(Exception e2){
					e2.printStackTrace();
					JOptionPane.showMessageDialog(tela, e2.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		
		botaoSolveFen.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try{
					
					Desktop.getDesktop().browse(URI.create("http://" + botaoSolveFen.getText()));
					
				}catch(IOException e){
					e.printStackTrace();
				}

			}
		});
		
		botaoEnviarEmailTeste.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					enviaM("E-MAIL TESTE",true);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, e.getMessage());
				}
			}
		});
		
		botaoConfigurar.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				try{
					Runtime.getRuntime().exec("notepad.exe config_PingAteResponder.properties");
				}catch(Exception e){
					JOptionPane.showMessageDialog(null, e.getMessage());
				}
			
			}
		});
		
		addListenersTelaAbstrata();
		
	}

	/**
	 * The test button passes "E-MAIL TESTE" in place of a host and asks for errors to be shown in
	 * a dialog.
	 */
	static void enviaM(String host, boolean mostraJoptionPaneErro) throws IOException, EmailException {
		Date dataAgora = new Date();
		String dataTexto = simpleDateFormat.format(dataAgora);
		EnviaEmail enviaEmail = new EnviaEmail();
		String assuntoParam = "PING: PC ou SITE "+host+" ON-LINE! PC ou SITE "+host+" respondeu ao PING!";
		String texto = "<br/>"+"\r\n"+"<h1 style='color: red'>PING: Computador ou Site "+host+" respondeu ao PING!</h1>"+" <br/>"+"\r\n"
				+"<br/>"+"\r\n"+"<h2 style='color: red'>Computador ou Site "+host+" ON LINE!</h2>"+"<br/>"+"\r\n"+"<br/>"+"\r\n "+"<h3 style='color: red'>Computador ou Site respondeu ao ping em "+dataTexto+"</h3>"+"<br/>"+"\r\n"+"<br/>"+"\r\n"+"<br/>"+"\r\n";
		enviaEmail.enviaEmail(assuntoParam, texto, mostraJoptionPaneErro,textArea);
	}

	public static void main(String args[]) {

				// Order matters. addListeners uses the static tela, so it must run after the frame
				// is assigned.
				tela = new TelaPrincipal(args);
				tela.setVisible(true);		
				TelaPrincipal.addListeners();
				atualizaTamanhoTela();
				mostraLoading(false);
	}
	
	private static String getHelpMessage(){
		
		StringBuffer sb = new StringBuffer();
		sb.append("\r\n");
		sb.append("Esse programa faz ping em um computador ate que ele responda"+"\r\n");
		sb.append("\r\n");
		sb.append("Quando ele responder, há opção de receber um aviso na tela do computador"+"\r\n");
		sb.append("ou há opção de você ser notificado por e-mail que o computador começou a responder"+"\r\n");
		sb.append("\r\n");
		sb.append("Para essa segunda opção funcionar, configure os parametros do arquivo 'config_PingAteResponder.properties' "+"\r\n");
		sb.append("preenchendo o campo destinatarioNome e destinatarioEmail com o nome e o e-mail do destinatário  "+"\r\n");
		sb.append("Exemplo:"+"\r\n");
		sb.append("\r\n");
		sb.append("DESTINATARIO_NOME=Fulano"+"\r\n");
		sb.append("DESTINATARIO_EMAIL=fulano@exemplo.example"+"\r\n");
		sb.append("\r\n");
		sb.append("\r\n");
		sb.append("Duvidas ou sugestões: e-mail-me: fulano@exemplo.example - suporte@interno.example"+"\r\n");
		sb.append("\r\n");
		sb.append("Programa Exemplo - Fulano de Tal - V8.0 - 02-08-2017");
		sb.append("\r\n");
		return sb.toString();
	}

    


	static String mostraErro(InputStream inputStream, Throwable t, TextArea textArea) {
		
		boolean temErro = false;
		StringBuffer sb = new StringBuffer();
		char c='\0';
		int m =0;
		try {
			m = inputStream.read();
			c = (char) m;
			sb.append(c);
			systemOutPrintEGravaLog(""+c);
			// le o stream caractere a caractere ate o fim, ecoando cada um no log
			while(m != -1){
				temErro = true;
				m = inputStream.read();
				c = (char) m;
				sb.append(c);
				
				systemOutPrintEGravaLog(""+c);
			}
		} catch (IOException e1) {
			systemOutPrintLineEGravaLog("Erro ao pegar a mensagem de erro\n" + e1.getMessage());
		}
		return sb.toString();
	}

	
	
	/**
	 * Header stored in the properties file. Properties.store turns each embedded line break into a
	 * new "#" comment line.
	 */
	public static String getComentario() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("\r\n");
		stringBuffer.append("Esse programa faz ping em um computador ate que ele responda"+"\r\n");
		stringBuffer.append("Quando ele responder, há opção de receber um aviso na tela do computador"+"\r\n");
		stringBuffer.append("ou há opção de você ser notificado por e-mail que o computador começou a responder"+"\r\n");
		stringBuffer.append("\r\n");
		stringBuffer.append("Para essa segunda opção funcionar, configure os parametros do arquivo 'config_PingAteResponder.properties' "+"\r\n");
		stringBuffer.append("preenchendo o campo destinatarioNome e destinatarioEmail com o nome e o e-mail do destinatário  "+"\r\n");
		stringBuffer.append("Exemplo:"+"\r\n");
		stringBuffer.append("\r\n");
		stringBuffer.append("DESTINATARIO_NOME=Fulano"+"\r\n");
		stringBuffer.append("DESTINATARIO_EMAIL=fulano@exemplo.example"+"\r\n");
		stringBuffer.append("\r\n");
		stringBuffer.append("\r\n");
		return stringBuffer.toString();
	}

	/**
	 * Interromper is always in the opposite state to every other input, so only one of Executar
	 * and Interromper is usable.
	 */
	static void habilitaInputs(boolean habilita){
		checkBoxEnviaEmail.setEnabled(habilita);
		checkBoxMostrarAlertShowMessage.setEnabled(habilita);
		textFieldDescricaoParaOSave.setEditable(habilita);
		textFieldDescricaoParaOSave.setEnabled(habilita);
		comboSave.setEditable(habilita);
		comboSave.setEnabled(habilita);
		btnDeletaConfig.setEnabled(habilita);
		btnInterromper.setEnabled(!habilita);
		btnExecutar.setEnabled(habilita);
	}

	
	/**
	 * Writes to System.out, which is the text area when redirected, and to the log file. The flush
	 * after every call keeps the log complete if the process exits abruptly. When not redirected,
	 * the text is appended to the text area directly, so it shows there exactly once either way.
	 * Requires the log writer opened in the constructor.
	 */
	static void systemOutPrintLineEGravaLog(String s){
		System.out.println(s);
		printWriterLog.println(s);
		printWriterLog.flush();
		if(!REDIRECIONA_SYSTEM_OUT_NO_TEXT_AREA_DA_TELA){
			textArea.append(s+"\r\n");
		}
	}
	
	private static void systemOutPrintEGravaLog(String s){
		System.out.print(s);
		printWriterLog.print(s);
		printWriterLog.flush();
		if(!REDIRECIONA_SYSTEM_OUT_NO_TEXT_AREA_DA_TELA){
			textArea.append(s);
		}
	}

}
