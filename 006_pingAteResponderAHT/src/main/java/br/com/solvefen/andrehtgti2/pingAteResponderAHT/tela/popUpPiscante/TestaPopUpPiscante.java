/*
 * Shows a centered 300x200 flashing popup with a fixed warning text through
 * PopUpPiscante.exibePopUp; the popup replaces the #HORA_AGORA# marker with the current time every
 * second.
 */
package br.com.solvefen.andrehtgti2.pingAteResponderAHT.tela.popUpPiscante;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

public class TestaPopUpPiscante {

	// exemplo de uso
	public static void main(String[] args) {
		String titulo = "TITULO: PopUpPiscante";
		Color backGroundColor = Color.blue;
		Color textColor = Color.red;

		Dimension tela = Toolkit.getDefaultToolkit().getScreenSize(); // resolução da tela de exibição
		int width = 300;
		int height = 200;

		// Centering uses integer division, e.g. a 1920-wide screen gives x = (1920 - 300) / 2 =
		// 810.
		int x = (tela.width - width) / 2;
		int y = (tela.height - height) / 2;

		String texto = "              URGENTE! \r\n\r\n"+
						"           Anotar AGORA\r\n"+
						"    no Arquivo de Atividades \r\n"+
						"        do SOLICITACOES!\r\n\r\n"+
						"     Hora agora: #HORA_AGORA#\r\n\r\n"+
						"                                                       ";

		PopUpPiscante.exibePopUp(x, y, width, height, titulo, texto, backGroundColor, textColor);
	}
	
}
