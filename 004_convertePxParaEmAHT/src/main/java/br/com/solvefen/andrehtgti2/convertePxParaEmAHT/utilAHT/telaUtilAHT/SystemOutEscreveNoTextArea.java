package br.com.solvefen.andrehtgti2.convertePxParaEmAHT.utilAHT.telaUtilAHT;

import java.awt.TextArea;
import java.io.OutputStream;

/**
 * SystemOutEscreveNoTextArea.java --> Definicao da Classe.
 * 
 * OutputStream que escreve no TextArea; num PrintStream, leva o System.out para a tela.
 */
public class SystemOutEscreveNoTextArea extends OutputStream {

	private final TextArea textArea;

	public SystemOutEscreveNoTextArea(TextArea textArea) {
		this.textArea = textArea;
	}

	@Override
	public void write(int b) {
		textArea.append(String.valueOf((char) b));
	}

	@Override
	public void write(byte[] b, int off, int len) {
		textArea.append(new String(b, off, len));
	}
}
