package br.com.solvefen.andrehtgti2.pingAteResponderAHT.tela.popUpPiscante;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JTextArea;

import org.pushingpixels.trident.Timeline;

public class PopUpPiscante extends JFrame {

	private static String horaAgoraString;
	/**
	 * This one static text area is shared by every popup, so each new popup resets its color, text
	 * and font.
	 */
	private static JTextArea textArea = new JTextArea();
	/**
	 * Formats the time as, for example, 14h05m09s; this is the text put in place of #HORA_AGORA#.
	 */
	private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"HH'h'mm'm'ss's'");
	private static PopUpPiscante instancia;
	public Thread thread;

	private PopUpPiscante(int x, int y, int width, int height, String titulo,
			String texto, final Color backGroundColor,
			final Color textColor) throws HeadlessException {
		setTitle(titulo);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		textArea.setForeground(textColor);
		textArea.setText(texto);
		textArea.setFont(new Font("Arial", Font.BOLD, 20));
		// With no layout manager the text area has no size until setSize below sets it explicitly.
		setLayout(null);

		textArea.setSize(width, height);
		add(textArea);
		setUndecorated(true);
		getRootPane().setWindowDecorationStyle(JRootPane.INFORMATION_DIALOG);
		pack();
		setVisible(true);
		setAlwaysOnTop(true);
		setBounds(x, y, width, height);
		setLayout(null);
		setResizable(false);

		Timeline timeline = new Timeline(textArea);
		timeline.addPropertyToInterpolate("background",
				textArea.getBackground(), backGroundColor);
		timeline.setDuration(1000);
		// REVERSE runs the background from its current color to the given color and back, 1000 ms
		// each way, so one full blink takes 2 s.
		timeline.playLoop(99999, Timeline.RepeatBehavior.REVERSE);

		final String textoFinal = texto; // esta segunda variavel de texto
											// precisa ser criada para ser
											// usada dentro da versao anonima de
											// thread

		thread = new Thread() {
			@Override
			public void run() {
				super.run();
				// The loop ends when the thread is interrupted: a new popup or closing this one.
				for (;;) {
					horaAgoraString = simpleDateFormat.format(new Date());

					// The original text keeps the #HORA_AGORA# tag, so the tag is found and
					// replaced again on every pass.
					textArea.setText(textoFinal.replaceAll("#HORA_AGORA#",
							horaAgoraString));
					textArea.repaint();
					repaint();
					try {
						Thread.sleep(1000 * 1); // espera um segundo
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};

		thread.start();

	}

	/**
	 * Keeps at most one popup alive, and each call replaces the previous one.
	 */
	public static PopUpPiscante exibePopUp(int x, int y, int width, int height,
			String titulo, String texto, final Color backGroundColor,
			final Color textColor) {
		if (instancia != null) {
			// The old refresh thread is interrupted first; otherwise it would keep writing its own
			// text into the shared text area.
			instancia.thread.interrupt();
			instancia.dispose(); // necessario para n acumular instancias mesmo
									// que a instancia esteja invisivel
		}
		instancia = new PopUpPiscante(x, y, width, height, titulo, texto,
				backGroundColor, textColor);
		instancia.setVisible(true);
		adicionarListeners();
		return instancia;
	}

	private static void adicionarListeners() {
		// Added after construction because the listener refers to the new instance.
		instancia.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				super.windowClosing(e);
				instancia.setVisible(false);
				instancia.thread.interrupt();
				executaQuandoFecharPopup();
				instancia.dispose();
			}
		});
	}

	// exemplo de uso
	public static void main(String[] args) {
		String titulo = "TITULO: PopUpPiscante";
		Color backGroundColor = Color.red;
		Color textColor = Color.blue;

		Dimension tela = Toolkit.getDefaultToolkit().getScreenSize(); // resolução da tela de exibição
		int width = 300;
		int height = 200;

		// Centers the window; on a 1920-pixel-wide screen, (1920 - 300) / 2 = 810.
		int x = (tela.width - width) / 2;
		int y = (tela.height - height) / 2;

		// The #HORA_AGORA# tag is swapped for the current time every second.
		String texto = "              URGENTE! \r\n\r\n"+
						"           Anotar AGORA\r\n"+
						"    no Arquivo de Atividades \r\n"+
						"        do SOLICITACOES!\r\n\r\n"+
						"     Hora agora: #HORA_AGORA#\r\n\r\n"+
						"                                                       ";

		exibePopUp(x, y, width, height, titulo, texto, backGroundColor,
				textColor);
	}

	// metodo callback ou listener
	private static void executaQuandoFecharPopup() {
		instancia.dispose(); // so isso ja previne a sobreposicao automática
								// (stacked)
	}

}
