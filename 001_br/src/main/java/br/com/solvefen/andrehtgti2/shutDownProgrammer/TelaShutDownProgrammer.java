package br.com.solvefen.andrehtgti2.shutDownProgrammer;

import miveRo.Formatador;
import miveRo.ManipulaJavaUtilDate;

import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail.AutoSelfEmailTextoSimplesAHT;

import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Single-window app: every widget is a static field so that main, the listeners and the helper
 * methods share them without passing the frame around.
 */
public class TelaShutDownProgrammer extends JFrame {

	public static Label labelDataFinal = new Label("Data de desligamento");
	public static TextField textFieldDataFinal = new TextField(ManipulaJavaUtilDate.getInstance().imprimeData(ManipulaJavaUtilDate.DIA_MES_ANO)); 
	public static Label labelHoraFinal = new Label("Hora de desligamento"); 
	public static Button botaoShutDown = new Button("Desligar o computador na data e hora escolhida");
	public static Button botaoAnular = new Button("Anular Desligamento Agendado");
	public static Button botaoHelp = new Button("Help");
	public static Button botaoSolveFen = new Button("www.autor.example");
	public static TextField textFieldHoraFinal = new TextField("");
	public static TextArea textArea = new TextArea(10, 80);
	/**
	 * Never started, so isAlive() in the close handler is false until enviaEmail() replaces it with the
	 * email thread.
	 */
	public static Thread thread = new Thread();
	/**
	 * Stays true unless the first argument turns it off in leArgs; when false, enviaEmail() builds the
	 * email thread but never starts it.
	 */
	public static boolean ARG_EEAOL = true;
	/**
	 * Static fields initialise in textual order, so the widgets above already exist when the frame
	 * is built here.
	 */
	public static TelaShutDownProgrammer tela = new TelaShutDownProgrammer();
	
	//CONSTRUTOR

	public TelaShutDownProgrammer() throws HeadlessException {
		super();
		//cria uma janela da aplicacao, ao clicar no botao de fechar, automaticamente fecha
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	//METODO MAIN DA CLASSE 

	public static void main(String args[]) {
		// Must run before enviaEmail(), which reads ARG_EEAOL to decide whether to start the thread; it
		// also writes its note into textArea before the window is shown.
		leArgs(args);

		Date data = new Date();
		
		//cria os paineis iniciais
		Panel pData = new Panel(new FlowLayout());
		Panel pHora = new Panel(new FlowLayout());
		Panel pTextArea = new Panel(new FlowLayout()); 
		
		//cria o painel que contem os botoes
		//usando o gerenciador de layout GridLayout
		Panel pBotoes = new Panel(new GridLayout(9, 0));
		
		//cria gerenciador de layout na tela
		tela.getContentPane().setLayout(new FlowLayout());

        
		//ajusta tamanho dos campos, labels, etc.
		textFieldDataFinal.setColumns(8);
		textFieldHoraFinal.setColumns(3);
		// Last hour saved in conf.txt, or the current time plus one hour when there is none.
		textFieldHoraFinal.setText(recuperaHora());
		
		textArea.setEditable(false);
		
		//titulo da tela
		tela.setTitle("Fulano de Tal - FdT - ShutDownProgrammerAHT - Agendador de ShutDown desse computador - V3.0");
		
		//adiciona os labels, textfield, botoes a janela desejada
		//adiciona componentes ao primeiro painel, referente a data
		pData.add(labelDataFinal);
		pData.add(textFieldDataFinal);
		
		//adiciona componentes ao segundo painel, referente a hora
		pHora.add(labelHoraFinal);
		pHora.add(textFieldHoraFinal);
		
		//configura cores dos botoes
		botaoShutDown.setForeground(Color.red);
		botaoAnular.setForeground(Color.blue);
		
		//adiciona componentes no terceiro painel, referente a area de texto e aos botoes
		pTextArea.add(textArea);
		pTextArea.add(pBotoes);
		
		//adiciona componentes no quarto painel, referente aos botoes
		pBotoes.add(new Label(""));
		pBotoes.add(botaoShutDown);
		pBotoes.add(new Label(""));
		pBotoes.add(botaoAnular);
		pBotoes.add(new Label(""));
		pBotoes.add(botaoHelp);
		pBotoes.add(new Label(""));
		pBotoes.add(botaoSolveFen);
		
		pTextArea.add(pBotoes);
	    
		//Imagem
		ImageIcon imageIconTanaka = new ImageIcon(TelaShutDownProgrammer.class.getResource("/img/LogotipoEmpresa.png")); 
		JButton imageIconButtonTanaka = new JButton(); 
		imageIconButtonTanaka.setBorder(BorderFactory.createEmptyBorder());
		// Same gray and empty border on both logo buttons, so they show as a plain image and text
		// rather than as raised buttons.
		imageIconButtonTanaka.setBackground(new Color(238, 238, 238));
		imageIconButtonTanaka.setIcon(imageIconTanaka); 
		
		//Label
		JButton labelButtonTanaka = new JButton("  Empresa Exemplo");
		labelButtonTanaka.setBackground(new Color(238, 238, 238));
		labelButtonTanaka.setBorder(BorderFactory.createEmptyBorder());
		labelButtonTanaka.setForeground(Color.blue);
		labelButtonTanaka.setFont(new Font("Arial", Font.BOLD, 17));
		
		//coloca os itens acima em um panel
		JPanel panelTanaka = new JPanel(new FlowLayout());
		
		//cursor do botao muda ao passar o mouse sobre o botao
		imageIconButtonTanaka.setCursor(new Cursor(Cursor.HAND_CURSOR));
		labelButtonTanaka.setCursor(new Cursor(Cursor.HAND_CURSOR));
		
		//adiciona
		panelTanaka.add(imageIconButtonTanaka);
		panelTanaka.add(labelButtonTanaka);
		
		//adiciona todos os paineis a tela
		tela.getContentPane().add(pData);
		tela.getContentPane().add(pHora);
		tela.getContentPane().add(pTextArea);
		tela.getContentPane().add(panelTanaka);
	    
		//configura tamanho da tela
		tela.setBounds(100, 200, 900, 370);
		
		//nao se redimenciona a tela
		tela.setResizable(false);

		//exibe a tela
		tela.show();
        
		//quando um dos botoes e clicado, a classe ListenerBotaoCalcula
		//manipula os eventos da tela
		botaoShutDown.addActionListener(new ListenerBotaoCalcula(textArea, textFieldDataFinal, textFieldHoraFinal, "shutdown"));
		botaoAnular.addActionListener(new ListenerBotaoCalcula(textArea, textFieldDataFinal, textFieldHoraFinal, "anular"));
		
		labelButtonTanaka.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					Desktop.getDesktop().browse(URI.create("http://www.autor.example"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		
		imageIconButtonTanaka.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					Desktop.getDesktop().browse(URI.create("http://www.autor.example"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		
		botaoSolveFen.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					Desktop.getDesktop().browse(URI.create("http://www.autor.example"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		
		botaoHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				JOptionPane.showMessageDialog(null, getHelpMessage(),  "Help - ShutDownProgrammerAHT", JOptionPane.INFORMATION_MESSAGE);
			}
		});
		
		//Evento ao Fechar a tela
		tela.addWindowListener(new WindowAdapter() {
			// EXIT_ON_CLOSE exits only after the listeners return, so this handler runs first:
			// hide the window, save the hour, then block until the email thread ends.
			public void windowClosing(WindowEvent e) {
				super.windowClosing(e);
				tela.setVisible(false);
				// Only the hour is saved; the date field always reopens with its initial value.
				salvaHora(textFieldHoraFinal.getText());
				//aguarda o termino da thread de envio do email
				while (thread != null && thread.isAlive()){
				}
			}
		});
		
		//Envia email
		enviaEmail();
	}

	//le os argumentos da linha de comando

	private static void leArgs(String[] args) {
		try{
			// Only args[0] is read. The flag is cleared only by "ARG_EEAOL=false" (value trimmed,
			// any case); a missing, empty or other value leaves it true, and any error is
			// swallowed.
			if (args != null && args.length > 0){
				if (args[0].contains("ARG_EEAOL")){
					String[] spl = args[0].split("=");
					if (spl.length > 1){
						if (spl[1].trim().equalsIgnoreCase("FALSE")){
							ARG_EEAOL = false;
							textArea.append("\r\n");
							textArea.append("[ARG_EEAOL=false]"  + "\r\n");
							textArea.append("\r\n");
						}
					}
				}
			}
		}catch(Throwable e){} 
	}

	//recupera hora inicial para exibir no jframe

	private static String recuperaHora() {
		// Returns the first line of conf.txt unchanged when it is non-blank. Otherwise returns now
		// plus one hour as "HH:mm", e.g. 22:40 gives 23:40 and 23:30 gives 00:30. "23:59" is
		// returned on any other failure.
		try{
			File file = new File("conf.txt");
			try{
				if ( file.exists() ){
					FileReader fr = new FileReader(file);
					BufferedReader br = new BufferedReader(fr);
					String s = br.readLine();
					if (s != null && !s.trim().equals("")){
						return s;	
					}
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
			Date d = new Date();
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			// getHours() below is 0-23, so the result wraps past midnight while the date field
			// stays as it is.
			c.add(Calendar.HOUR, 1);
			d = c.getTime();
			return Formatador.preencheZeros(Integer.toString(d.getHours()), 2) + ":" + Formatador.preencheZeros(Integer.toString(d.getMinutes()), 2);  
		}catch(Throwable e){
			e.printStackTrace();
			return "23:59";
		}
	}

	//envia email

	private static void enviaEmail() {
		// The body reads both text fields when the thread runs, not when it is built, so the email
		// carries the values at that moment.
		thread = new Thread(){
			public void run(){
				try{
					//dispara email simples de text simples
					AutoSelfEmailTextoSimplesAHT autoSelfEmailTextoSimplesAHT = new AutoSelfEmailTextoSimplesAHT();
					autoSelfEmailTextoSimplesAHT.enviaEmailTextoSimples("Abrindo Programa" 
							, "Abrindo Programa ShutDownProgrammerAHT - V3.0 - 12/06/2018" + "\r\n" + "\r\n"
							 +  "\r\n" + "Ultima config utilizada: " + textFieldDataFinal.getText() + " - "
							 +  textFieldHoraFinal.getText()+ "\r\n" + "\r\n" + "\r\n", "ShutDownProgrammerAHT", "V3.0", null, true, false);
				}catch(Throwable e){}
			}
		};
		if (ARG_EEAOL)
			thread.start();
	}

	//salva a ultima hora usada

	private static void salvaHora(String hora) {
		// The file is replaced on every close and holds just the hour string with no newline,
		// which is what recuperaHora reads back as its first line.
		File file = new File("conf.txt");
		try{
			if (file.exists())
				file.delete();
			FileWriter fw = new FileWriter(file);
			fw.write(hora);
			fw.flush();
			fw.close();
		}catch(Throwable e){
			e.printStackTrace();
		}
	}

	/**
	 * Returned as Object because it is used directly as the JOptionPane message.
	 */
	private static Object getHelpMessage() {
		String s = "Programa ShutDownProgrammerAHT - V3.0 - 12/06/2018" + "\r\n" + "\r\n"
							 +  "\r\n" + "Programa que agenda o desligamento do computador" + "\r\n"
							 +  "na hora e data escolhida" + "\r\n" + "\r\n" + "\r\n"
							 +  "Programa ShutDownProgrammerAHT - V3.0 - 12/06/2018";
		return s;
	}
}
