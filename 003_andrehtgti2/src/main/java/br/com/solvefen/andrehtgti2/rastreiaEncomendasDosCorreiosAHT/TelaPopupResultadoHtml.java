package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * TelaPopupResultadoHtml.java --> Definicao da Classe.
 * 
 * Janela que mostra o resultado do rastreio em HTML. Uma janela so, reaproveitada a cada
 * chamada, como a TelaPopupInputDados.
 */
public class TelaPopupResultadoHtml extends JFrame {

	int LARGURA_TELA = 900;
	int ALTURA_TELA = 700;
	private static JEditorPane editorPaneHtml;
	private static JButton buttonFechar;
	private static JButton buttonHelp;
	private static TelaPopupResultadoHtml tela;

	private TelaPopupResultadoHtml() throws HeadlessException {
		super("RastreiaEncomendasDosCorreiosAHT - Resultado do Rastreio");
		montaTela();
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	private void montaTela() {
		editorPaneHtml = new JEditorPane("text/html", "");
		editorPaneHtml.setEditable(false);
		buttonFechar = new JButton("Fechar");
		buttonHelp = new JButton("Help");
		JPanel panelBotoes = new JPanel(new FlowLayout());
		panelBotoes.add(buttonHelp);
		panelBotoes.add(buttonFechar);
		getContentPane().add(new JScrollPane(editorPaneHtml), BorderLayout.CENTER);
		getContentPane().add(panelBotoes, BorderLayout.SOUTH);
		posicionaJFrameNoMeioDaScreenESetaTamanhoDoJFrame(LARGURA_TELA, ALTURA_TELA);
		buttonFechar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				setVisible(false);
			}
		});
		buttonHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				RastreiaEncomendasDosCorreios3AHT.getMessageHelp();
			}
		});
	}

	/** Mostra o html na janela, trazendo-a para a frente. */
	public static void mostraMsg(String html) {
		if (tela == null) {
			tela = new TelaPopupResultadoHtml();
		}
		editorPaneHtml.setText(html);
		editorPaneHtml.setCaretPosition(0);
		tela.setVisible(true);
		tela.toFront();
	}

	protected void posicionaJFrameNoMeioDaScreenESetaTamanhoDoJFrame(int widthJFrame, int heightJFrame) {
		Dimension tamanhoScreen = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(widthJFrame, heightJFrame);
		setLocation(tamanhoScreen.width / 2 - widthJFrame / 2, tamanhoScreen.height / 2 - heightJFrame / 2);
	}
}
