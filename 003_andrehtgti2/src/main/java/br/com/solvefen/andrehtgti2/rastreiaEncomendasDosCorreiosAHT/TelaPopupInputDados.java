/*
 * Shows one reusable Swing window where the user edits comma-separated tracking codes in a text
 * area framed by six labels, then saves them through
 * RastreiaEncomendasDosCorreios3AHT.salvaCodigos. mostraMsg is the entry point: its first call
 * builds the frame, whose constructor runs montaTela to create every component into static fields,
 * and each call refills the text and labels and shows the frame. mostraMsg writes to those static
 * fields directly, so the first construction has to run before them. Saving or closing hides the
 * frame without disposing it, so later calls reuse the same window and its listeners.
 */
package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class TelaPopupInputDados extends JFrame{
	
	int LARGURA_TELA = 600;
	int ALTURA_TELA = 700;
	private static JButton buttonSalvar;
	private static JButton buttonCancelar;
	private static JLabel jLabel1;
	private static JLabel jLabel2;
	private static JLabel jLabel3;
	private static JLabel jLabel4;
	private static JLabel jLabel5;
	private static JLabel jLabel6;
	private static TextArea textArea;
	/**
	 * The single instance; mostraMsg creates it only while this is null and reuses it afterwards.
	 */
	private static TelaPopupInputDados tela;
	protected static JButton imageIconButtonTanaka;
	protected static JButton labelButtonTanaka;
	protected static JButton buttonHelp;
	/**
	 * Created when the class is initialized, unlike the other buttons, which montaTela creates; it
	 * goes first in the button row.
	 */
	private static JButton botaoSolveFen = new JButton("www.empresa-exemplo.example");
	private UIManager.LookAndFeelInfo[] looks = UIManager.getInstalledLookAndFeels();
	
	/**
	 * Opens the editor with one sample code as the initial text and instruction lines for the
	 * header and footer labels.
	 */
	public static void main(String[] args) {
		mostraMsg("RD344477605CN(EBay)",
				  "Insira ou Edite os c\u00f3digos de rastreio abaixo separados por virgula:",
				  "Entre parenteses () voc\u00ea pode colocar uma descri\u00e7\u00e3o para o item",
				  "----------------------------------------------------------------------------------------------",
				  "Exemplo:",
				  "RC477673485CN(DealExtreme),RD344477605CN(EBay),",
				  "RC474146499CN(Extra),RD344477605CN(MercadoLivre)"
		);
	}

	/**
	 * Private so that only mostraMsg builds the window; HIDE_ON_CLOSE keeps the frame and its
	 * static components alive after the user closes it.
	 */
	private TelaPopupInputDados() throws HeadlessException{
		super();
			montaTela();
	        setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
	
	private void montaTela(){
		
		//Monta a tela com GridBagLayout
		int INICIO_X_GBLAYOUT = 0;
		// Starts at -1 because every row pre-increments it, so the rows run 0 for jLabel1, 1 for
		// the text area, 2 to 6 for jLabel2 to jLabel6, 7 for the buttons and 8 for the logo.
		int INICIO_Y_GBLAYOUT = -1;
		JPanel jPanel = new JPanel(new GridBagLayout());
        jLabel1 = new JLabel();
        
        GridBagConstraints gConstraint = new GridBagConstraints();
        // REMAINDER ends the row after each component, giving it a whole row; one constraints
        // object is reused because GridBagLayout keeps its own copy on each add.
        gConstraint.gridwidth = GridBagConstraints.REMAINDER;
		gConstraint.gridx = INICIO_X_GBLAYOUT;
		gConstraint.gridy = ++INICIO_Y_GBLAYOUT;
		jPanel.add(jLabel1, gConstraint);
        
        textArea = new TextArea();
        textArea.setRows(30);
        textArea.setColumns(65);
        
		gConstraint.gridwidth = GridBagConstraints.REMAINDER;
		gConstraint.gridx = INICIO_X_GBLAYOUT;
		gConstraint.gridy = ++INICIO_Y_GBLAYOUT;
		jPanel.add(textArea, gConstraint);
        add(jPanel);
        
        jLabel2 = new JLabel();
		gConstraint.gridwidth = GridBagConstraints.REMAINDER;
		gConstraint.gridx = INICIO_X_GBLAYOUT;
		gConstraint.gridy = ++INICIO_Y_GBLAYOUT;
		jPanel.add(jLabel2, gConstraint);
		
		jLabel3 = new JLabel();
		gConstraint.gridwidth = GridBagConstraints.REMAINDER;
		gConstraint.gridx = INICIO_X_GBLAYOUT;
		gConstraint.gridy = ++INICIO_Y_GBLAYOUT;
		jPanel.add(jLabel3, gConstraint);
		
		jLabel4 = new JLabel();
		gConstraint.gridwidth = GridBagConstraints.REMAINDER;
		gConstraint.gridx = INICIO_X_GBLAYOUT;
		gConstraint.gridy = ++INICIO_Y_GBLAYOUT;
		jPanel.add(jLabel4, gConstraint);
		
		jLabel5 = new JLabel();
		gConstraint.gridwidth = GridBagConstraints.REMAINDER;
		gConstraint.gridx = INICIO_X_GBLAYOUT;
		gConstraint.gridy = ++INICIO_Y_GBLAYOUT;
		jPanel.add(jLabel5, gConstraint);
		
		jLabel6 = new JLabel();
		gConstraint.gridwidth = GridBagConstraints.REMAINDER;
		gConstraint.gridx = INICIO_X_GBLAYOUT;
		gConstraint.gridy = ++INICIO_Y_GBLAYOUT;
		jPanel.add(jLabel6, gConstraint);
		
		buttonCancelar = new JButton("Cancelar");
		buttonSalvar = new JButton("Salvar");
		JPanel panelBotoes = new JPanel(new FlowLayout());
		buttonHelp = new JButton("Help");
		panelBotoes.add(botaoSolveFen);
		panelBotoes.add(buttonHelp);
		panelBotoes.add(buttonSalvar);
		panelBotoes.add(buttonCancelar);
		
		gConstraint.gridwidth = GridBagConstraints.REMAINDER;
		gConstraint.gridx = INICIO_X_GBLAYOUT;
		gConstraint.gridy = ++INICIO_Y_GBLAYOUT;
		jPanel.add(panelBotoes, gConstraint);
        
        // Resolved relative to this class's package; if the file is missing, getResource returns
        // null, building the icon throws, and the window is never created.
        ImageIcon imageIconTanaka = new ImageIcon(getClass().getResource("LogotipoEmpresa.png"));
        imageIconButtonTanaka = new JButton();
        // A null border and a fixed gray background make these two buttons show only their image
        // or text, without a button frame.
        imageIconButtonTanaka.setBorder(null);
        imageIconButtonTanaka.setBackground(new Color(238, 238, 238));
        imageIconButtonTanaka.setIcon(imageIconTanaka);
        labelButtonTanaka = new JButton("  Empresa Exemplo");
        labelButtonTanaka.setBackground(new Color(238, 238, 238));
        labelButtonTanaka.setBorder(null);
        labelButtonTanaka.setForeground(Color.blue);
        labelButtonTanaka.setFont(new Font("Arial",Font.BOLD,17));
        JPanel panelTanaka = new JPanel(new FlowLayout());
        panelTanaka.add(imageIconButtonTanaka);
        panelTanaka.add(labelButtonTanaka);
        
		gConstraint.gridwidth = GridBagConstraints.REMAINDER;
		gConstraint.gridx = INICIO_X_GBLAYOUT;
		gConstraint.gridy = ++INICIO_Y_GBLAYOUT;
		jPanel.add(panelTanaka, gConstraint);
        
        //fim monta a tela com GridBagLayout
        
        setVisible(true);
        // The frame is shown first and then sized to LARGURA_TELA by ALTURA_TELA and centered; the
        // listeners below are attached after it is already on screen.
        posicionaJFrameNoMeioDaScreenESetaTamanhoDoJFrame(LARGURA_TELA, ALTURA_TELA);
        
        // Saves the whole text area as one string, and the window hides only when salvaCodigos
        // returns normally. On failure the error goes to a dialog and the log, with a prefix for
        // IOException and the bare message otherwise, and the window stays open.
        buttonSalvar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				String codigos = textArea.getText();
				try {
					RastreiaEncomendasDosCorreios3AHT.salvaCodigos(codigos);
					setVisible(false);
				} catch (IOException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, e.getMessage());
					RastreiaEncomendasDosCorreios3AHT.gravaLog("Erro ao tentar salvar os codigos de rastreio dos correios  - " + e.getMessage());
				}catch (Exception e){
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, e.getMessage());
					RastreiaEncomendasDosCorreios3AHT.gravaLog(e.getMessage());
				}
			}
		});
        
        buttonCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				setVisible(false);
			}
		});
        
        // This listener and the next two open the same address in the default browser; an
        // IOException is only printed and logged under a name for the button that failed.
        labelButtonTanaka.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				try {
					Desktop.getDesktop().browse(URI.create("http://www.empresa-exemplo.example"));
				} catch (IOException e) {
					e.printStackTrace();
					RastreiaEncomendasDosCorreios3AHT.gravaLog("Erro TelaPopupInputDados labelButtonEmpresa  - " + e.getMessage());
				}
			}
		});
        
        imageIconButtonTanaka.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				try {
					 Desktop.getDesktop().browse(URI.create("http://www.empresa-exemplo.example"));
				} catch (IOException e) {
					e.printStackTrace();
					RastreiaEncomendasDosCorreios3AHT.gravaLog("Erro TelaPopupInputDados imageIconButtonEmpresa  - " + e.getMessage());
				}
			}
		});
        
        botaoSolveFen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				try {
					Desktop.getDesktop().browse(URI.create("http://www.empresa-exemplo.example"));
				} catch (IOException e) {
					e.printStackTrace();
					RastreiaEncomendasDosCorreios3AHT.gravaLog("Erro TelaPopupInputDados botaoEmpresa  - " + e.getMessage());
				}
			}
		});
        
        buttonHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				RastreiaEncomendasDosCorreios3AHT.getMessageHelp();
			}
		});
	}
	
	/**
	 * Each call overwrites the text area and all six labels with the given strings, then shows the
	 * frame again, so text typed in an earlier session is replaced.
	 */
	public static void mostraMsg(String conteudoInicial, String msgHeader, String msgFooter1, String msgFooter2, String msgFooter3, String msgFooter4, String msgFooter5){
		if (tela==null){
			tela = new TelaPopupInputDados();
		}
		textArea.setText(conteudoInicial);
		jLabel1.setText(msgHeader);
		jLabel2.setText(msgFooter1);
		jLabel3.setText(msgFooter2);
		jLabel4.setText(msgFooter3);
		jLabel5.setText(msgFooter4);
		jLabel6.setText(msgFooter5);
		tela.setVisible(true);
	}
	
	protected void posicionaJFrameNoMeioDaScreenESetaTamanhoDoJFrame(int widthJFrame, int heightJFrame){
	    //Posiciona o programa no meio da tela do Monitor
	    Toolkit kit = Toolkit.getDefaultToolkit(); // Gets the Toolkit
	    Dimension tamanhoScreen = kit.getScreenSize(); // Gets the size of the screen
	    int widthScreen = tamanhoScreen.width;
	    int heightScreen = tamanhoScreen.height;
	    
	    setSize(widthJFrame, heightJFrame); // Sets the dimensions of the window
	    // Integer division centers the frame; for a 1920x1080 screen and a 600x700 frame, x = 960
	    // - 300 = 660 and y = 540 - 350 = 190. A frame larger than the screen gets negative
	    // coordinates.
	    int newLocationX = widthScreen/2 - widthJFrame/2; // Determines the new location of the window
	    int newLocationY = heightScreen/2 - heightJFrame/2; // Determines the new location of the window
	    setLocation(newLocationX, newLocationY); // Moves the window
	}
	
	public void mudaLookAndFeel(int index) {
		try {
			System.out.println("Quantidade de LookAndFeel instalados= " + looks.length);
			// An index past the end falls back to the last installed look-and-feel; a negative
			// index or an empty list throws inside the try, and the exception is only printed.
			if (index < looks.length){
				UIManager.setLookAndFeel(looks[index].getClassName());
			}else{
				UIManager.setLookAndFeel(looks[looks.length - 1].getClassName());
			}
			// Refreshes only this frame's component tree; other windows are not updated here.
			SwingUtilities.updateComponentTreeUI(this); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
