/*
 * Builds the notice for a host that answered a ping and shows it, centered in a 500x340 window,
 * through PopUpPiscante.exibePopUp.
 */
package br.com.solvefen.andrehtgti2.pingAteResponderAHT.tela.popUpPiscante;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TestaPopUpPiscanteParaEssePrograma {

	// exemplo de uso
	public static void main(String[] args) {
		String host = "203.0.113.75";
		String titulo = "Computador est\u00e1 ON-LINE";
		Color backGroundColor = Color.red;
		Color textColor = Color.black;

		Dimension tela = Toolkit.getDefaultToolkit().getScreenSize(); // resolução da tela de exibição
		int width = 500;
		int height = 340;

		int x = (tela.width - width) / 2;
		// E.g. a 1080-high screen gives y = (1080 - 340) / 2 = 370, so the window's middle lands
		// on the screen's middle.
		int y = (tela.height - height) / 2;

		// The reply time is formatted once here and stays fixed, while #HORA_AGORA# is left as
		// literal text for the popup to replace with the current time every second.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"dd/MM/yyyy HH:mm");
		String texto = "\r\n" + "         Computador " + host
				+ " est\u00e1 ON-LINE!\r\n" + "\r\n" + "\r\n"
				+ "    Computador " + host + " respondeu ao ping as" + "\r\n"
				+ "\r\n" + "                            "
				+ simpleDateFormat.format(new Date()) + "\r\n" + "\r\n"
				+ "\r\n" + "\r\n"
				+ "                      Hora agora: "
				+ "#HORA_AGORA#" + "\r\n\r\n"
				+ "                                                       "
				+ "";

		PopUpPiscante.exibePopUp(x, y, width, height, titulo, texto,
				backGroundColor, textColor);
	}

}
