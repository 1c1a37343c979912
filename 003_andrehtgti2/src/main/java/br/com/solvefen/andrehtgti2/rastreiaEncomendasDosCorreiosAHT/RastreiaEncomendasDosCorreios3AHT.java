/*
 * Runs a system-tray tracker for postal parcel codes. The constructor creates two properties files
 * and a monthly log, builds the tray icon and its popup menu, and loads the menu checkboxes from
 * the codes file. It then manages Start menu shortcuts, sends a start-up e-mail on a background
 * thread and starts the periodic check. Tracking codes and checkbox flags share one properties
 * file, which leCodigos, salvaCodigos and salvaConfigs each read and rewrite in full; the polling
 * interval lives in the second file, which iniciaThread reads. The menu lookup and the polling
 * loop both get an ICorreiosAHT from getICorreiosAHT and pass it the comma-separated codes string,
 * and all logging goes through gravaLog, which needs the printWriter opened in the constructor.
 */
package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

import br.com.solvefen.andrehtgti2.utilAHT.fileUtilAHT.CopiaArquivoAHT;

import java.awt.AWTException;
import java.awt.CheckboxMenuItem;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.JOptionPane;

import net.jimmc.jshortcut.JShellLink;

/**
 * Configuration files, log writers and the tray icon are static, so static helpers such as
 * gravaLog and salvaCodigos work without an instance; the four checkbox items are instance fields,
 * so only instance methods and the listeners built in the constructor can read them.
 */
public class RastreiaEncomendasDosCorreios3AHT {
	/**
	 * Static and overwritten by each constructor call; it decides whether the e-mail thread and
	 * the shortcut helpers print stack traces and progress lines.
	 */
	static boolean DEBUG_MODE = false;  

	/**
	 * Replaced in the constructor by the thread that sends the start-up notice; the empty Thread
	 * assigned here is not started by this class.
	 */
	public static Thread threadEnviaEmail = new Thread();
	
	/**
	 * Holds the most recent polling thread created by iniciaThread; stopThread acts only on the
	 * thread this field references at the time.
	 */
	static Thread threadVerificaInfinito; 
	/**
	 * Assigned in the constructor to a file named after the current month; the log menu item opens
	 * whatever file this points to.
	 */
	static File fileLog = null ;
	/**
	 * Relative path, resolved against the working directory, as is the config file and the path
	 * handed to notepad.
	 */
	static File fileCodigosRastreios = new File("codigos_rastreio.properties") ; 

	/**
	 * Holds the recipient name, the recipient e-mail and the polling interval in minutes, and is
	 * created with defaults on first run; it is a relative path, resolved against the working
	 * directory.
	 */
	static File fileConfig = new File("SystemTrayRastreioCorreiosAHT.properties") ; 
	/**
	 * Appending writer on fileLog; the code writes to the log only through the printWriter that
	 * wraps it.
	 */
	FileWriter fileWriter;
	
	/**
	 * Null until the constructor opens it, so gravaLog calls made before that point are dropped
	 * silently.
	 */
	static PrintWriter printWriter;
	/**
	 * These four items mirror the checkbox* keys of the codes file: carregaConfigs sets them from
	 * the file, and salvaConfigs writes all four back whenever any of them is toggled.
	 */
	CheckboxMenuItem checkbox1VerificarDeTemposEmTempo = new CheckboxMenuItem("Verificar o status de Tempos em tempos o status");
	CheckboxMenuItem checkbox2MostraPopUp = new CheckboxMenuItem("Mostrar Janela Quando Status da encomenda mudar");
	CheckboxMenuItem checkbox3EnviarEmail = new CheckboxMenuItem("Enviar e-mail Quando Status da encomenda mudar");
	CheckboxMenuItem checkbox4AutoInicializar = new CheckboxMenuItem("Auto Inicializar");
	/**
	 * Static so the anonymous listeners can show balloon messages; it stays null when the platform
	 * has no system tray.
	 */
	static TrayIcon trayIcon = null;
	
	/**
	 * The setup order matters. Files come first so the log writer exists for most later logging,
	 * then the tray menu, then carregaConfigs, which overrides the hard-coded checkbox states. The
	 * shortcut step reads checkbox 4, so it runs after that, and the two threads start last.
	 */
	public RastreiaEncomendasDosCorreios3AHT(boolean debug_mode) {
		DEBUG_MODE = debug_mode;
		// On first run this seeds the codes file with all four flags set to true and two sample
		// codes; the sample value puts a CRLF after the comma, which is the line layout
		// validaCodigosConcatenados accepts.
		if(!fileCodigosRastreios.exists()){
			try {
				// The empty file created here is overwritten at once when the FileOutputStream
				// below opens it for writing.
				fileCodigosRastreios.createNewFile();
				Properties prop = new Properties();
				prop.put("checkbox1VerificarDeTemposEmTempo", "true");
				prop.put("checkbox2MostraPopUp", "true");
				prop.put("checkbox3EnviarEmail", "true");
				prop.put("codigos", "LZ114869307US(EBay_Compra),\r\n" + 
						"RD344477605CN(DealExtreme_Compra)");
				prop.put("checkbox4AutoInicializar", "true");

				FileOutputStream fileOutputStream  = new FileOutputStream(fileCodigosRastreios);
				prop.store(fileOutputStream , getComments());
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				// printWriter is not yet open at this point, so gravaLog drops this message and
				// only the stack trace reaches the console.
				gravaLog("Erro ao criar o arquivo " + fileCodigosRastreios.getAbsolutePath() + " - " + e.getMessage());
			}
		}
		
		// Month and year only, so every run in the same month appends to one file; for example,
		// month 03 gives a name ending in _03_, then the four-digit year, then .log.
		SimpleDateFormat simpleDateFormatLog = new SimpleDateFormat("MM_yyyy");
		fileLog = new File("log_RastreiaEncomendasDosCorreiosAHT_" + simpleDateFormatLog.format(new Date()) + ".log");
		if(!fileLog.exists()){
			try {
				fileLog.createNewFile();				
			} catch (IOException e) {
				e.printStackTrace();
				gravaLog("Erro ao criar o arquivo " + fileLog.getAbsolutePath() + " - " + e.getMessage());
			}
		}
		try {
			// The true argument opens the file in append mode, so restarts within the month add to
			// the existing log instead of truncating it.
			fileWriter = new FileWriter(fileLog, true);
			printWriter = new PrintWriter(fileWriter);  
		} catch (IOException e1) {
			e1.printStackTrace();
			gravaLog("Erro ao criar os writters fileWriter ou printWriter - " + e1.getMessage());
		}
		try {
			// First run only: writes a 60-minute interval and an empty recipient, then shows the
			// instructions in a modal dialog, which blocks the rest of the setup until the user
			// dismisses it.
			if(!fileConfig.exists()){
				fileConfig.createNewFile();
				Properties prop = new Properties();
				prop.put("DESTINATARIO_NOME", "");
				prop.put("DESTINATARIO_EMAIL", "");
				prop.put("INTERVALO_EM_MINUTOS_ENTRE_CONSULTAS_NOS_CORREIOS", "60");
				
				FileOutputStream fileOutputStream = new FileOutputStream(fileConfig);
				prop.store(fileOutputStream , EnviaEmail.getComentario());
				fileOutputStream.flush();
				fileOutputStream.close();
				
				JOptionPane.showMessageDialog(null, getTextoPrimeiraVez(), "Clique com o botao direito do mouse sobre o icone do programa perto do relogio do windows", JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			gravaLog("Erro ao tentar criar ou escrever no arquivo " + fileConfig.getAbsolutePath() + " - " + e.getMessage());
		}
		
		
		
		// Without tray support the whole menu is skipped and trayIcon stays null, but config
		// loading, shortcut handling and both threads still run below.
		if (SystemTray.isSupported()) { 
			// get the SystemTray instance
			SystemTray tray = SystemTray.getSystemTray();
			// load an image
			Image image = Toolkit.getDefaultToolkit().getImage(RastreiaEncomendasDosCorreios3AHT.class.getResource("/Correios2.jpg"));
			// mouse listener
			MouseListener mouseListener = new MouseListener() {
				public void mouseClicked(MouseEvent e) {
				}

				public void mouseEntered(MouseEvent e) {
				}

				public void mouseExited(MouseEvent e) {
				}

				public void mousePressed(MouseEvent e) {
				}

				public void mouseReleased(MouseEvent e) {
				}
			};

			// The test send runs on the event thread that delivered the menu action, so it holds
			// up other tray input until it returns; a failure is shown in a dialog and not written
			// to the log.
			ActionListener listenerEnviaEmailTeste = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					EnviaEmail enviaEmail = new EnviaEmail();
					String ms = "<h1> |E-MAIL TESTE: <br/>RastreiaEncomendasDosCorreiosAHT - V12.2 - 20-09-2018 - <br/> E-MAIL TESTE| <br/> !</h1><br/>";
					try {
						enviaEmail.enviaEmail("E-MAIL TESTE", ms, true);
					} catch (Exception e1) {
						e1.printStackTrace();
						JOptionPane.showMessageDialog(null, e1.getMessage());
					}
				}
			};
			ActionListener listenerHelp = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getMessageHelp();
				}
			};
			// Two menu items share this listener, and both open the same address in the default
			// browser.
			ActionListener listenerAbrirSolveFenSites = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						Desktop.getDesktop().browse(URI.create("http://www.rastreador.example"));
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			};
			// System.exit also ends the polling and e-mail threads; they are created from a
			// non-daemon thread and would otherwise keep the JVM running.
			ActionListener exitListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.out.println("Exiting...");
					gravaLog("Exiting...");
					System.exit(0);
				}
			};

			// Reads the stored codes, shows them in the input dialog, then hands the same string
			// to salvaCodigos; if its line validation throws, the error goes to the log here and
			// is not shown to the user.
			ActionListener listener1AdicionaEditaCodigosDeRastreio = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						String codigos = leCodigos();
						TelaPopupInputDados.mostraMsg(
								codigos,
								"Insira ou Edite os códigos de rastreio abaixo separados por virgula:",
								"Entre parenteses () você pode colocar uma descrição para o item",
								"----------------------------------------------------------------------------------------------",
								"Exemplo:", 
								"RC477673485CN(Deal_Extreme_DVR)," , 
								"RD344477605CN(Mercado_Livre_Wastegate)");
						
						// The null guard protects salvaCodigos, whose validation calls split on
						// its argument.
						salvaCodigos((codigos == null)? "" : codigos);
					} catch (Exception e2) {
						e2.printStackTrace();
						gravaLog("Erro ao recuperar e mostrar codigos de rastreios salvos " + " - " + e2.getMessage());
					}
				}
			};

			ActionListener listener2RastrearAgora = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// The balloon is shown before the lookup because the lookup runs
						// synchronously on this event thread and may take a while.
						trayIcon.displayMessage("Rastreando... Clique com o botão direito para exibir o menu", "Rastreando... SystemTrayRastreioCorreiosAHT - Programa V12.2 - 20-09-2018 - www.rastreador.example - EmpresaExemploLTDA - contato@rastreador.example", TrayIcon.MessageType.INFO);
						
						rastrearInterno_rastrearViaCorreios3Oficial();
					} catch (Exception e2) {
						e2.printStackTrace();
						
						JOptionPane.showMessageDialog(null, e2.getMessage(), "Erro ao tentar rastrear codigo dos correios!", JOptionPane.ERROR_MESSAGE);
						gravaLog("Erro ao tentar rastrear codigo dos correios! " + " - " + e2.getMessage());
					}
				}
			};
			ActionListener listenerAbreArquivoConfig = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// A bare relative file name is passed, and the child process inherits the
						// JVM's working directory, so notepad opens the same file that fileConfig
						// refers to.
						Runtime.getRuntime().exec("notepad.exe SystemTrayRastreioCorreiosAHT.properties");
					} catch (Exception e2) {
						e2.printStackTrace();
						
						JOptionPane.showMessageDialog(null, e2.getMessage(), "Erro ao tentar rastrear abrir o arquivo SystemTrayRastreioCorreiosAHT.properties ! - " + e2.getMessage(), JOptionPane.ERROR_MESSAGE);
						gravaLog("Erro ao tentar rastrear abrir o arquivo SystemTrayRastreioCorreiosAHT.properties ! - " + e2.getMessage());
					}
				}
			};

			ActionListener abrirArquivoDeLogListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// path passed as its own argument so spaces in it are kept
						Runtime.getRuntime().exec(new String[] { "notepad.exe", fileLog.getAbsolutePath() });
					} catch (Exception e2) {
						e2.printStackTrace();
						
						JOptionPane.showMessageDialog(null, e2.getMessage(), "Erro ao tentar rastrear abrir o arquivo log_de_execucao.log ! - " + e2.getMessage(), JOptionPane.ERROR_MESSAGE);
						gravaLog("Erro ao tentar rastrear abrir o arquivo log_de_execucao.log ! - " + e2.getMessage());
					}
				}
			};

			// All four flags are saved before acting, because iniciaThread reads checkbox 1 from
			// the codes file and not from the menu item; unchecking stops the current polling
			// thread.
			ItemListener listenerCheckbox1VerificarDeTemposEmTempo = new ItemListener() {
			    public void itemStateChanged(ItemEvent e) {
			    	salvaConfigs();
			    	if(checkbox1VerificarDeTemposEmTempo.getState()){
			    		iniciaThread();
			    	}else{
			    		stopThread();
			    	}
			    }
			};
			
			// This only saves the flags. The polling loop reads checkboxes 2 and 3 from the menu
			// on every pass, so no restart is needed.
			ItemListener listenerCheckbox2MostraPopUp = new ItemListener() {
			    public void itemStateChanged(ItemEvent e) {
			    	salvaConfigs();
			    }
			};
			
			// Saves the flags, then shows the e-mail setup reminder on every toggle, whether the
			// box was checked or unchecked.
			ItemListener listenerCheckbox3EnviarEmail = new ItemListener() {
			    public void itemStateChanged(ItemEvent e) {
			    	salvaConfigs();
			    	JOptionPane.showMessageDialog(
			    	null,
			    	"Para que esse recurso funcione corretamente,\r\n" + 
			    	"configure os parametros de e-mail clicando com o botao direito\r\n" + 
			    	"do mouse no icone do programa perto do relogio,\r\n" + 
			    	"selecione 'Configurações' e em seguida 'Configurar E-mail E Tempo de verificação'\r\n" + 
			    	"e preencha os campos DESTINATARIO_NOME e DESTINATARIO_EMAIL \r\n" + 
			    	"com o nome do destinatário e o e-mail do destinatário\r\n" + 
			    	"e em seguida salve o arquivo e feche.\r\n" + 
			    	"Em seguida, feche o programa e abra novamente o programa para que \r\n" + 
			    	"o programa leia o arquivo que você editou\r\n"
			    			);
			    	
			    	
			    }
			};

			PopupMenu popup = new PopupMenu(); // create a popup menu

			MenuItem default2 = new MenuItem("Rastrear Agora!");
			default2.addActionListener(listener2RastrearAgora);
			popup.add(default2);

			MenuItem default1 = new MenuItem("Adicionar / Editar Codigos de Rastreios");
			default1.addActionListener(listener1AdicionaEditaCodigosDeRastreio);
			popup.add(default1);
			
			Menu subMenuConfig = new Menu("Configurações:");
			
			subMenuConfig.add(checkbox1VerificarDeTemposEmTempo);
			subMenuConfig.add(checkbox2MostraPopUp);
			subMenuConfig.add(checkbox3EnviarEmail);
			subMenuConfig.add(checkbox4AutoInicializar);

			// These states are provisional: carregaConfigs runs later and overwrites them from the
			// codes file. A programmatic setState does not fire the item listeners, so neither
			// this call nor that load rewrites the file or starts a thread.
			checkbox1VerificarDeTemposEmTempo.setState(true);
			checkbox1VerificarDeTemposEmTempo.addItemListener(listenerCheckbox1VerificarDeTemposEmTempo);
			
			checkbox2MostraPopUp.setState(true);
			checkbox2MostraPopUp.addItemListener(listenerCheckbox2MostraPopUp);
			
			checkbox3EnviarEmail.setState(false);
			checkbox3EnviarEmail.addItemListener(listenerCheckbox3EnviarEmail);

			checkbox4AutoInicializar.setState(true);
			// Toggling auto-start only saves the flag; the Startup shortcut is created or deleted
			// by criaOuApagaProgramaDoMenuIniciarProgramasInicializar, which runs only during
			// construction.
			checkbox4AutoInicializar.addItemListener(listenerCheckbox2MostraPopUp);
			
			
			MenuItem itemEditarArquivoConfig = new MenuItem("Configurar E-mail E Tempo de verificação");
			subMenuConfig.add(itemEditarArquivoConfig);
			itemEditarArquivoConfig.addActionListener(listenerAbreArquivoConfig);
			
			popup.add(subMenuConfig);
			
			MenuItem defaultItemEnviaEmailTeste = new MenuItem("Envia e-mail de Teste");
			defaultItemEnviaEmailTeste.addActionListener(listenerEnviaEmailTeste);
			popup.add(defaultItemEnviaEmailTeste);
			MenuItem defaultLog = new MenuItem("Log de Execução do Programa");
			defaultLog.addActionListener(abrirArquivoDeLogListener);
			popup.add(defaultLog);
			
			
			MenuItem defaultSolveFenSite = new MenuItem("www.rastreador.example");
			defaultSolveFenSite.addActionListener(listenerAbrirSolveFenSites);
			popup.add(defaultSolveFenSite);
			
			MenuItem defaultSolveFenSiteAtualizacoes = new MenuItem("Atualizacoes");
			defaultSolveFenSiteAtualizacoes.addActionListener(listenerAbrirSolveFenSites);
			popup.add(defaultSolveFenSiteAtualizacoes);

			MenuItem defaultItemHelp = new MenuItem("Help");
			defaultItemHelp.addActionListener(listenerHelp);
			popup.add(defaultItemHelp);
			
			MenuItem defaultItem = new MenuItem("Exit");
			defaultItem.addActionListener(exitListener);
			popup.add(defaultItem);

			// construct a TrayIcon
			trayIcon = new TrayIcon(image, "SystemTrayRastreioCorreiosAHT - Programa para rastrear encomendas dos correios", popup);

			// Fired by the tray icon's default action. It runs the same lookup as the Rastrear
			// Agora item and brackets it with separator lines, which are appended without a flush
			// and reach the file on the next gravaLog call.
			ActionListener actionListenerDoTrayIcon = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					trayIcon.displayMessage("Rastreando... Clique com o botão direito para exibir o menu", "Rastreando... SystemTrayRastreioCorreiosAHT - Programa V12.2 - 20-09-2018 - www.rastreador.example - EmpresaExemploLTDA - contato@rastreador.example", TrayIcon.MessageType.INFO); 

					try {
						printWriter
								.append("--------------------------------------------------------------------------------------------------------------------------\r\n");
						System.out
						.println("--------------------------------------------------------------------------------------------------------------------------\r\n");
						rastrearInterno_rastrearViaCorreios3Oficial();
						printWriter
								.append("--------------------------------------------------------------------------------------------------------------------------\r\n");
						System.out
									.println("--------------------------------------------------------------------------------------------------------------------------\r\n");
					} catch (Exception e2) {
						e2.printStackTrace();
						
						JOptionPane.showMessageDialog(null, e2.getMessage(), "Erro ao tentar rastrear codigo dos correios!", JOptionPane.ERROR_MESSAGE);
						gravaLog("Erro ao tentar rastrear codigo dos correios! - " + e2.getMessage());
					}
				}
			};
			trayIcon.setImageAutoSize(true);
			trayIcon.addActionListener(actionListenerDoTrayIcon);
			
			
			// add the tray image
			try {
				// If adding the icon fails, the error is logged and shown but construction carries
				// on, so polling still runs with no visible icon.
				tray.add(trayIcon);
			} catch (AWTException e) {
				System.err.println("TrayIcon could not be added." + e.getMessage());
				gravaLog("TrayIcon could not be added.  - " + e.getMessage());
				JOptionPane.showMessageDialog(null, "TrayIcon could not be added.  - " + e.getMessage());
			}

		} else {

			System.err.println("System tray is currently not supported.");
		}

		// carrega config em memoria para mostrar para o usuario
		carregaConfigs();
		
		// cria ou apaga programa do menu iniciar programas -> Inicializar
		criaOuApagaProgramaDoMenuIniciarProgramasInicializar();
		
		// cria atalho no menu iniciar -> programas
		criaAtalhoDoProgramaNoMenuIniciarProgramas();
	      
		
		// Sends the start-up notice off the main thread; any Throwable is swallowed and printed
		// only in debug mode.
		threadEnviaEmail =  new Thread(){
			@Override
			public void run() {
				super.run();

				EnviaEmail enviaEmail = new EnviaEmail();
				String ms = "<h1>Executando programa RastreiaEncomendasDosCorreiosAHT - Versao V12.2 - 20-09-2018</h1><br/>";
				
				try {
					enviaEmail.enviaEmailInicio(ms);
					if(DEBUG_MODE){
						System.out.println("E-mail enviado com Sucesso!");
					}
				} catch (Throwable e1) {
					if(DEBUG_MODE){
						e1.printStackTrace();
					}
				}
			}
		};
		// Started before iniciaThread, but the two threads then run concurrently with no ordering
		// between them.
		threadEnviaEmail.start();
		
		
		// Starts polling only if the stored checkbox 1 flag is exactly true; after this, main
		// returns and the tray and the non-daemon threads keep the process alive.
		iniciaThread();
		
	}

	/**
	 * A read-modify-write of the whole codes file. Loading first keeps the codigos entry, then the
	 * four flags are replaced with the current menu states and the file is stored again with the
	 * standard header. Properties.store writes keys in hash order and drops any comments other
	 * than that header.
	 */
	private void salvaConfigs() {
		try {
			Properties prop = new Properties();
			FileInputStream fileInputStream  = new FileInputStream(fileCodigosRastreios);
			prop.load(fileInputStream);
			fileInputStream.close();
			prop.put("checkbox1VerificarDeTemposEmTempo", checkbox1VerificarDeTemposEmTempo.getState() ? "true" : "false");
			prop.put("checkbox2MostraPopUp", 			  checkbox2MostraPopUp.getState()  			? "true" : "false");
			prop.put("checkbox3EnviarEmail",			  checkbox3EnviarEmail.getState()  			? "true" : "false");
			prop.put("checkbox4AutoInicializar",		  checkbox4AutoInicializar.getState()  		? "true" : "false");
			// The input stream is already closed, and reopening the same file for output truncates
			// it before store writes the new content.
			FileOutputStream fileOutputStream  = new FileOutputStream(fileCodigosRastreios);
			prop.store(fileOutputStream , getComments());
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			gravaLog("Erro ao tentar salvar as configuracoes da checkBox!  - " + e.getMessage());
		}
	}

	/**
	 * Each flag becomes checked when its key is missing or blank, or when its trimmed value is
	 * exactly true; any other value, such as True or yes, unchecks it. So a missing checkbox3 key
	 * turns e-mail on, even though the hard-coded default is off.
	 */
	private void carregaConfigs() {
		try {
			Properties prop = new Properties();
			// A missing codes file goes to the catch below and leaves the menu states set by the
			// constructor unchanged.
			FileInputStream fileInputStream  = new FileInputStream(fileCodigosRastreios);
			prop.load(fileInputStream);
			fileInputStream.close();

			String  verificarDeTemposEmTempo = (String) prop.get("checkbox1VerificarDeTemposEmTempo");
			String  mostraPopUp              = (String) prop.get("checkbox2MostraPopUp");
			String  enviarEmail              = (String) prop.get("checkbox3EnviarEmail");	
			String  autoInicializa           = (String) prop.get("checkbox4AutoInicializar");	
			
			if(verificarDeTemposEmTempo == null || verificarDeTemposEmTempo.trim().equals("") ||
					verificarDeTemposEmTempo.trim().equals("true")){
				checkbox1VerificarDeTemposEmTempo.setState(true);
			}else{
				checkbox1VerificarDeTemposEmTempo.setState(false);
			}

			if(mostraPopUp == null || mostraPopUp.trim().equals("") ||
					mostraPopUp.trim().equals("true")){
				checkbox2MostraPopUp.setState(true);
			}else{
				checkbox2MostraPopUp.setState(false);
			}

			if(enviarEmail == null || enviarEmail.trim().equals("") ||
					enviarEmail.trim().equals("true")){
				checkbox3EnviarEmail.setState(true);
			}else{
				checkbox3EnviarEmail.setState(false);
			}
			
			if(autoInicializa == null || autoInicializa.trim().equals("") ||
					autoInicializa.trim().equals("true")){
				checkbox4AutoInicializar.setState(true);
			}else{
				checkbox4AutoInicializar.setState(false);
			}
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
			gravaLog("Erro ao tentar carregar as configuracoes da checkBox!  - " + e.getMessage());
		}
	} 
	
	/**
	 * Does nothing if no polling thread has been started. The field keeps its reference
	 * afterwards, so a later call acts on the same thread again.
	 */
	private void stopThread() {
		if(threadVerificaInfinito != null){
			threadVerificaInfinito.stop(); 
		}
	}

	/**
	 * Synchronized on the instance, so concurrent calls cannot interleave their file reads with
	 * the thread assignment. Both files are read fresh on each call, so a new interval takes
	 * effect the next time polling is started.
	 */
	private synchronized void iniciaThread() {
		
		
		Properties prop = new Properties();

		try {
			FileInputStream fileInputStream = new FileInputStream(fileConfig);
			prop.load(fileInputStream);
			fileInputStream.close();

		} catch (Exception e) {
			e.printStackTrace();
			gravaLog("Erro ao tentar ler do arquivo " + fileConfig.getAbsolutePath() + " - " + e.getMessage());
		}
		// If loading failed, prop is empty and this is null; parseInt(null) then throws
		// NumberFormatException, which is caught below, so the default of 60 stands.
		String intervalo = (String) prop.get("INTERVALO_EM_MINUTOS_ENTRE_CONSULTAS_NOS_CORREIOS");

		int intervaloInteiro = 60;
		try {
			intervaloInteiro = Integer.parseInt(intervalo);
		} catch (Throwable e) {
			e.printStackTrace();
			gravaLog("Erro ao tentar ler ou converter a propriedade INTERVALO_EM_MINUTOS_ENTRE_CONSULTAS_NOS_CORREIOS do arquivo " + fileConfig.getAbsolutePath() + " - " + e.getMessage());
		}
		// Enforces a minimum of 60 minutes: a configured 15 becomes 60, while 90 stays 90.
		if(intervaloInteiro < 60){
			intervaloInteiro = 60;
		}
		// Copied into a final local so the anonymous thread can capture it.
		final int intervaloInteiroFinal = intervaloInteiro;
		Properties propCodigos = new Properties();
		try {
			FileInputStream fileInputStream = new FileInputStream(fileCodigosRastreios);
			propCodigos.load(fileInputStream);
			fileInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			gravaLog("Erro ao tentar ler do arquivo " + fileCodigosRastreios.getAbsolutePath() + " - " + e.getMessage());
		}
		
		String  verificarDeTemposEmTempo = propCodigos.getProperty("checkbox1VerificarDeTemposEmTempo");
		
		// Only the exact trimmed value true starts polling; a missing or blank key returns early,
		// unlike carregaConfigs, which treats a missing key as checked.
		if(verificarDeTemposEmTempo == null 
				|| verificarDeTemposEmTempo.trim().equals("")
				|| !verificarDeTemposEmTempo.trim().equals("true")){
			return;
		}
		
		threadVerificaInfinito = new Thread() {
			@Override
			public void run() {
				super.run();
				System.out.println("...Iniciando thread...");
				gravaLog("...Iniciando thread...");
				
				// Runs until the thread is stopped or the process exits. Each pass checks first
				// and then sleeps, so the first check happens as soon as the thread starts.
				while (true) {

					printWriter
							.append("--------------------------------------------------------------------------------------------------------------------------\r\n");
					System.out
							.println("--------------------------------------------------------------------------------------------------------------------------\r\n");
					
					
					System.out.println("Verificando..." + new Date());
					gravaLog("Verificando..." + new Date());

					try {
						// A new tracker instance and a fresh read of the codes file on every pass,
						// so codes edited through the menu are used in the next cycle.
						ICorreiosAHT correiosAHT = getICorreiosAHT();
						String codigos = leCodigos();
						
						// Read from the live menu items rather than the file, so toggles apply
						// from the next pass without restarting the thread.
						boolean avisaViaPopUpAlteracaoDeStatus = checkbox2MostraPopUp.getState();
						boolean avisaViaEmailAlteracaoDeStatus = checkbox3EnviarEmail.getState();
						
						correiosAHT.rastrear(codigos, avisaViaPopUpAlteracaoDeStatus, avisaViaEmailAlteracaoDeStatus);
						
					} catch (Throwable e) {
						e.printStackTrace();
						gravaLog("Erro ao tentar rastrear os codigos dos correios  - " + e.getMessage());
					}

					try {
						// Converts minutes to milliseconds in int arithmetic: 60 gives 60 * 60 *
						// 1000 = 3,600,000 ms, and values above 35791 minutes exceed the int
						// range.
						sleep(intervaloInteiroFinal * 60 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						gravaLog("Erro ao tentar Thread.sleep no metodo run da Thread de rastreio dos codigos dos correios  - " + e.getMessage());
					}
					printWriter
							.append("--------------------------------------------------------------------------------------------------------------------------\r\n");
					System.out
							.println("--------------------------------------------------------------------------------------------------------------------------\r\n");
				}
			}
		};
		threadVerificaInfinito.start();
	}

	/**
	 * Only the first argument is examined, and it enables debug only in the form key=value with
	 * key DEBUG_MODE and value TRUE, both trimmed and case-insensitive. For example, debug_mode =
	 * true works, but DEBUG_MODE on its own does not, because split then yields a single part.
	 */
	public static void main(String[] args) {

		System.out.println("aaaaaaaaaaaaaaaaaaaaaaaa");
		
		boolean dbMode = false;
		
		if(args != null && args.length > 0){
			String primeiroArg = args[0];
			if(primeiroArg != null && !primeiroArg.trim().equals("")){
				String[] spl = primeiroArg.split("=");
				if(spl != null && spl.length > 1){
					
					String chave    =  spl[0];
					String valor    =  spl[1];
					
					if(chave != null && valor != null
							&& chave.trim().equalsIgnoreCase("DEBUG_MODE")
							&& valor.trim().equalsIgnoreCase("TRUE")){
						dbMode = true;
						System.out.println("#######################################################################################");
						System.out.println("#######################################################################################");
						System.out.println("#######################################################################################");
						System.out.println("DEBUG MODE ON");
						System.out.println("DEBUG MODE ON");
						System.out.println("DEBUG MODE ON");
						System.out.println("DEBUG MODE ON");
						System.out.println("#######################################################################################");
						System.out.println("#######################################################################################");
						System.out.println("#######################################################################################");
						System.out.println("#######################################################################################");
					}
				}
			}
		}
		
		new RastreiaEncomendasDosCorreios3AHT(dbMode);
	}

	/**
	 * Header text for every store of the codes file; Properties.store turns each CRLF-separated
	 * line into a comment line starting with #.
	 */
	private static String getComments() {
		return "Digite depois do sinal de = o código de rastreio dos correios,\r\n" + 
				"Se mais de um código for inserido, digite os códigos separados por virgula";
	}

	/**
	 * Returns the raw codigos value, or an empty string when the key is absent; a missing file
	 * throws FileNotFoundException to the caller. The full value is logged on every read, which
	 * includes every polling pass.
	 */
	private String leCodigos() throws IOException {
		FileInputStream fileInputStream = new FileInputStream(fileCodigosRastreios);

		Properties prop = new Properties();
		prop.load(fileInputStream);
		String codigos = prop.getProperty("codigos", "");

		fileInputStream.close();
		System.out.println("Lidos: " + codigos);
		gravaLog("Lidos: " + codigos);
		return codigos;
	}

	/**
	 * Validation runs before the file is touched, so rejected input leaves the stored codes
	 * unchanged; the rewrite loads the file first, so the checkbox flags are kept.
	 */
	public static void salvaCodigos(String codigos) throws Exception {
		System.out.println("Salvando: " + codigos);
		gravaLog("Salvando: " + codigos);

		validaCodigosConcatenados(codigos);

		Properties prop = new Properties();
		FileInputStream  fileInputStream = new FileInputStream(fileCodigosRastreios);
		prop.load(fileInputStream);
		fileInputStream.close();
		prop.put("codigos", codigos);
		FileOutputStream fileOutputStream = new FileOutputStream(fileCodigosRastreios);
		prop.store(fileOutputStream , getComments());
		fileOutputStream.flush();
		fileOutputStream.close();
	}

	/**
	 * Checks only the line layout: every CRLF-separated line except the last must end in a comma
	 * or a semicolon. For example, A(x),CRLF B(y) passes, while A(x) CRLF B(y) throws and names
	 * A(x). An empty string splits to one element, so max is 0; a lone CRLF splits to none, so max
	 * is -1 and is clamped to 0.
	 */
	private static void validaCodigosConcatenados(String codigos) throws Exception {
		String[] sp  = codigos.split("\r\n");
		
		int max = sp.length;
	
		max--;
		if(max < 0) max = 0;
		for(int i=0; i < max; i++){
			
			// Any character after the separator makes the line fail; a line ending in a comma
			// followed by a space is rejected.
			if(!sp[i].endsWith(",") && !sp[i].endsWith(";")){
				throw new Exception("Atencao! \r\n" + 
						"No final de cada linha deve ter uma virgula para separar \r\n" + 
						"um codigo de rastreio do proximo codigo de rastreio\r\n" + 
						"\r\n" + 
						"Faltando uma virgula no final da linha: " + sp[i]);
			}
			
		}
	}

	/**
	 * Shared by the first-run dialog in the constructor and by the help text.
	 */
	public static String getTextoPrimeiraVez() {
		String texto = 
				"1)Para adicionar códigos de rastreio dos correios:\r\n" + 
				"Clique com o botão direito do mouse no ícone do programa perto do relogio\r\n" + 
				"do windows e clique em 'Adicionar/Editar Códigos de Rastreio'\r\n" + 
				"e adicione os códigos de rastreio como mostrado nos exemplos\r\n" + 
				"e clique em 'Salvar'\r\n" + 
				"Assim o programa de hora em hora verificará o status da\r\n" + 
				"sua encomenda dos correios\r\n" + 
				"\r\n" + 
				"2)Para ser avisado via e-mail sobre alteração do status da sua encomenda\r\n" + 
				"Clique com o botao direito do mouse no icone do programa\r\n" + 
				"e clique em 'Configurações' e em seguida em 'Configura E-mail'\r\n" + 
				"e nas ultimas linhas desse arquivo, preencha os campos\r\n" + 
				"DESTINATARIO_NOME e DESTINATARIO_EMAIL com seu nome e e-mail, exemplo:\r\n" + 
				"DESTINATARIO_NOME=Fulano de Tal\r\n" + 
				"DESTINATARIO_EMAIL=contato@rastreador.example\r\n" + 
				"";
		return texto;
	}

	/**
	 * Shows the help in a modal dialog instead of returning it, with the first-run instructions
	 * appended.
	 */
	public static void getMessageHelp() {
		String txt = 
				"RastreiaEncomendasDosCorreiosAHT - V12.2 - 20-09-2018" +
				"\r\n" +
				"Empresa Exemplo LTDA - www.rastreador.example" +
				"\r\n" + 
				"\r\n" +
				"Esse programa verifica multiplos codigos de rastreamento dos correios\r\n" + 
				"e te informa o status das encomendas via tela pop-up ou via e-mail, você pode configurar.\r\n" + 
				"\r\n" + 
				"O programa também avisa você via e-mail caso o status de alguma encomenda se altere.\r\n" + 
				"Esse programa grava codigos de rastreamento dos correios junto com uma descrição\r\ne com um clique o programa consulta o status de todos os codigos de rastreio dos correios\r\nexibindo em uma unica tela todos os resultados da consulta,\r\nfacilitando assim a identificação da encomenda e\r\npossibilitando saber o que é e o que contem a encomenda atrelada àquele codigo de rastreamento\r\n" + 
				"\r\n" + 
				getTextoPrimeiraVez();
		
		JOptionPane.showMessageDialog(null, txt);
	}

	/**
	 * A manual lookup: it always asks for popup notices (true) and no e-mail (false), whatever the
	 * checkboxes say, then logs the returned HTML and displays it. A null or blank result, or one
	 * equal to the empty-body markup, is replaced by a red no-codes message; that comparison
	 * ignores case but not surrounding whitespace.
	 */
	private void rastrearInterno_rastrearViaCorreios3Oficial() throws Exception {
		
		ICorreiosAHT correiosAHT = getICorreiosAHT();
		String codigos = leCodigos();
		String html = correiosAHT.rastrear(codigos, true, false);
		
		
		if(html == null
				|| html.trim().equals("")
				|| html.equalsIgnoreCase("<BODY BGCOLOR=\"d8e6ed\" TEXT=\"0000FF\" LINK=\"000000\"VLINK=\"800040\" ALINK=\"0FF000\"></BODY></HTML>")){
			
			html = "<br/><h2 style='color: red'>Nenhum código de rastreio informado!</h2><br/>";
		}
		
		gravaLog("\r\n\r\n= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = \r\n= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = \r\n= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = \r\n\r\n" + 
				html + "\r\n" +
				"= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = " + "\r\n" + 
				"= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = " + "\r\n" + 
				"= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = " + "\r\n" + 
				"\r\n" + 
				"\r\n" + 
				"\r\n");
		
		TelaPopupResultadoHtml.mostraMsg(html);
	}
	
	
	/**
	 * Timestamp for each log line, in day/month/year order with a 24-hour time; the event thread
	 * and both background threads share this one instance through gravaLog.
	 */
	static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	/**
	 * Appends one timestamped line ending in CRLF and flushes, so the file is current after each
	 * call; any failure, including a null printWriter, is silently ignored.
	 */
	public static void gravaLog(String s) {
		try{
			printWriter.append(simpleDateFormat.format(new Date()) + ": " + s + "\r\n");
			printWriter.flush();
		}catch(Throwable e){
			
		}
		
	}

	/**
	 * Runs once during construction, after carregaConfigs, so it follows the stored auto-start
	 * flag rather than the hard-coded menu default.
	 */
	private void criaOuApagaProgramaDoMenuIniciarProgramasInicializar() {
		if(checkbox4AutoInicializar.getState()){
			criaAtalhoDoProgramaNoMenuIniciarInicializar();
		}else{
			apagaAtalhoDoProgramaNoMenuIniciarInicializar();
		}
	}
	
	
	/**
	 * Extracts a classpath resource only when the destination file does not exist yet, so an
	 * existing copy is never replaced.
	 */
	public static void copiaDeDentroDoJar(File fileDestino, String caminhoOrigemRelativoAoJar){
		if(!fileDestino.exists()){
			try {
				InputStream 
				inputStream = RastreiaEncomendasDosCorreios3AHT.class.getResourceAsStream(caminhoOrigemRelativoAoJar);
				CopiaArquivoAHT.copyFileFromStream(inputStream, fileDestino, true);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Writes a shortcut through JShellLink that targets pathArquivoOrigem and uses AHT.ico
	 * extracted into the working directory; the folder is given a trailing backslash before it is
	 * passed to setFolder.
	 */
	private static void criaAtalho(final String pathArquivoOrigem, String diretorioDestino, String nomeLinkDestino){

		File fileIco = new File("AHT.ico"); 

		String origem = pathArquivoOrigem;

		if(!diretorioDestino.endsWith("\\")){
			diretorioDestino = diretorioDestino + "\\";
		}

		// The classpath root, so the icon resource is looked up as /AHT.ico.
		String pastaExeOrigem = "/";

		copiaDeDentroDoJar(fileIco, pastaExeOrigem + "AHT.ico");

		if(DEBUG_MODE){
			System.out.println("Criando Atalho:");
			System.out.println("...Arquivo Origem: " + origem);
			System.out.println("...Destino: " + diretorioDestino + nomeLinkDestino);
			System.out.println("...Icone: " + fileIco.getAbsolutePath());
		}

		final JShellLink shortcut = new JShellLink();
		shortcut.setPath(origem);
		shortcut.setFolder(diretorioDestino);
		shortcut.setName(nomeLinkDestino);
		shortcut.setIconLocation(fileIco.getAbsolutePath());
		shortcut.setIconIndex(0);


		// Nothing is written to disk until save; any exception it throws goes to the caller, and
		// every caller here catches Throwable.
		shortcut.save();

	}

	/**
	 * Targets an .exe with a fixed name in the working directory without checking that the file
	 * exists; the link is written again on every start.
	 */
	public static void criaAtalhoDoProgramaNoMenuIniciarProgramas(){

		String menuIniciarProgramas = JShellLink.getDirectory("programs");
		File fileOrigem = new File("RastreiaEncomendasDosCorreiosAHT.exe");
		try {
			criaAtalho(fileOrigem.getAbsolutePath(), menuIniciarProgramas, "RastreiaEncomendasDosCorreiosAHT");
		}catch (Throwable e){
			if(DEBUG_MODE){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the same link into a Startup folder and an Inicializar folder under the programs
	 * directory, each in its own try, so a failure in one folder does not skip the other.
	 */
	public static void criaAtalhoDoProgramaNoMenuIniciarInicializar(){

		String menuIniciarProgramas = JShellLink.getDirectory("programs");
		File fileOrigem = new File("RastreiaEncomendasDosCorreiosAHT.exe");


		if(!menuIniciarProgramas.endsWith("\\")){
			menuIniciarProgramas = menuIniciarProgramas + "\\";
		}

		try {

			criaAtalho(fileOrigem.getAbsolutePath(), menuIniciarProgramas + "Startup", "RastreiaEncomendasDosCorreiosAHT");
		}catch (Throwable e){
			if(DEBUG_MODE){
				e.printStackTrace();
			}
		}
		
		try {
			
			criaAtalho(fileOrigem.getAbsolutePath(), menuIniciarProgramas + "Inicializar", "RastreiaEncomendasDosCorreiosAHT");
		}catch (Throwable e){
			if(DEBUG_MODE){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes the link from both folders; File.delete returns false rather than throwing when the
	 * file is absent, and that result is ignored.
	 */
	public static void apagaAtalhoDoProgramaNoMenuIniciarInicializar(){

		String menuIniciarProgramas = JShellLink.getDirectory("programs");

		if(!menuIniciarProgramas.endsWith("\\")){
			menuIniciarProgramas = menuIniciarProgramas + "\\";
		}
		
		
		try {
			File file = new File(menuIniciarProgramas + "Startup" + "\\" + "RastreiaEncomendasDosCorreiosAHT.lnk");
			file.delete();
		}catch (Throwable e){
			if(DEBUG_MODE){
				e.printStackTrace();
			}
		}
		

		try {
			File file = new File(menuIniciarProgramas + "Inicializar" + "\\" + "RastreiaEncomendasDosCorreiosAHT.lnk");
			file.delete();
		}catch (Throwable e){
			if(DEBUG_MODE){
				e.printStackTrace();
			}
		}
		

	}
	
	/**
	 * The single source of trackers for both the manual lookup and the polling loop; each call
	 * builds a new instance.
	 */
	public static ICorreiosAHT getICorreiosAHT(){
		return new Correios4AHT();
	}
}
