package br.com.solvefen.andrehtgti2.testesAHT;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import standins.ServidorWebStandIn;

/**
 * Ajudas dos testes: clicar como o usuario (na thread da tela), responder os dialogos
 * que aparecem, subir o servidor SMTP de teste na porta da propriedade smtp.port e o
 * stand-in da web na porta do proxy (https.proxyPort), com os dados de stubs/web.
 */
public class UtilTesteTelaAHT {

	/** Dispara os listeners do botao na thread da tela, sem esperar por eles (dialogos modais). */
	public static void clica(Object botao) {
		ActionListener[] listeners = botao instanceof Button ? ((Button) botao).getActionListeners()
				: ((AbstractButton) botao).getActionListeners();
		String comando = botao instanceof Button ? ((Button) botao).getActionCommand()
				: ((AbstractButton) botao).getActionCommand();
		SwingUtilities.invokeLater(() -> {
			for (ActionListener l : listeners) {
				l.actionPerformed(new ActionEvent(botao, ActionEvent.ACTION_PERFORMED, comando));
			}
		});
	}

	/**
	 * Espera o proximo dialogo JOptionPane visivel, responde com a opcao dada (um texto responde
	 * um dialogo de entrada com OK) e devolve a mensagem.
	 */
	public static String respondeDialogo(Object opcao, long esperaMs) throws InterruptedException {
		long fim = System.currentTimeMillis() + esperaMs;
		while (System.currentTimeMillis() < fim) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = procura((JDialog) w, JOptionPane.class);
					if (pane != null) {
						String msg = String.valueOf(pane.getMessage());
						SwingUtilities.invokeLater(() -> {
							if (opcao instanceof String) {
								pane.setInputValue(opcao);
							}
							pane.setValue(opcao instanceof String ? Integer.valueOf(JOptionPane.OK_OPTION) : opcao);
						});
						while (w.isShowing() && System.currentTimeMillis() < fim) {
							Thread.sleep(50);
						}
						return msg;
					}
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	/** Espera o proximo dialogo com JFileChooser visivel e escolhe nele o arquivo dado. */
	public static void escolheArquivo(File arquivo, long esperaMs) throws Exception {
		long fim = System.currentTimeMillis() + esperaMs;
		while (System.currentTimeMillis() < fim) {
			for (Window w : Window.getWindows()) {
				JFileChooser chooser = w instanceof JDialog && w.isShowing() ? procura((JDialog) w, JFileChooser.class) : null;
				if (chooser != null) {
					SwingUtilities.invokeAndWait(() -> {
						chooser.setSelectedFile(arquivo);
						chooser.approveSelection();
					});
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("nenhum JFileChooser apareceu");
	}

	/** Espera a condicao ficar verdadeira, ate o tempo dado. */
	public static boolean espera(java.util.function.BooleanSupplier condicao, long esperaMs) throws InterruptedException {
		long fim = System.currentTimeMillis() + esperaMs;
		while (!condicao.getAsBoolean() && System.currentTimeMillis() < fim) {
			Thread.sleep(100);
		}
		return condicao.getAsBoolean();
	}

	/** Um campo estatico nao publico da classe (componentes protegidos de uma tela). */
	public static <T> T campoEstatico(Class<?> classe, String nome, Class<T> tipo) {
		try {
			java.lang.reflect.Field f = classe.getDeclaredField(nome);
			f.setAccessible(true);
			return tipo.cast(f.get(null));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Espera a fila de eventos da tela esvaziar. */
	public static void esperaTela() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/** Procura o primeiro componente do tipo dado dentro do container. */
	public static <T> T procura(Container c, Class<T> tipo) {
		for (Component filho : c.getComponents()) {
			if (tipo.isInstance(filho)) {
				return tipo.cast(filho);
			}
			if (filho instanceof Container) {
				T achado = procura((Container) filho, tipo);
				if (achado != null) {
					return achado;
				}
			}
		}
		return null;
	}

	/** Sobe o GreenMail em SMTPS na porta smtp.port, aceitando qualquer usuario e senha. */
	public static GreenMail iniciaSmtp() {
		GreenMail greenMail = new GreenMail(new ServerSetup(Integer.getInteger("smtp.port", 3465), "127.0.0.1", ServerSetup.PROTOCOL_SMTPS))
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		greenMail.start();
		return greenMail;
	}

	/** Sobe o stand-in da web na porta do proxy da JVM, com os eventos de rastreio da pasta dada. */
	public static ServidorWebStandIn iniciaWeb(File pastaDados) throws Exception {
		return new ServidorWebStandIn(Integer.getInteger("https.proxyPort"), pastaDados,
				new File(System.getProperty("greenmail.tls.keystore.file")));
	}
}
