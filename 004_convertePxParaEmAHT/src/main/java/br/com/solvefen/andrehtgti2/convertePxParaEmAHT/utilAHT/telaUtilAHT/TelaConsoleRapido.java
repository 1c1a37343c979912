/*
 * Opens a frame whose text area receives everything later written to System.out and System.err, by
 * replacing both streams with a single PrintStream over SystemOutEscreveNoTextArea; closing the
 * frame exits the JVM.
 */
package br.com.solvefen.andrehtgti2.convertePxParaEmAHT.utilAHT.telaUtilAHT;

import java.awt.TextArea;
import java.io.PrintStream;

import javax.swing.JFrame;

public class TelaConsoleRapido extends JFrame {

	public static JFrame montaTela(String titulo, int x, int y,	int largura, int altura) {
		JFrame tela = new TelaConsoleRapido();
		tela.setTitle(titulo);
		tela.setBounds(x, y, largura, altura);
		TextArea textArea = new TextArea();
		SystemOutEscreveNoTextArea systemOutEscreveNoTextArea = new SystemOutEscreveNoTextArea(textArea);
		PrintStream ps = new PrintStream(systemOutEscreveNoTextArea);
		System.setOut(ps);
		System.setErr(ps);
		tela.add(textArea);
		tela.setDefaultCloseOperation(EXIT_ON_CLOSE);
		tela.setVisible(true);
		return tela;
	}
	
}
