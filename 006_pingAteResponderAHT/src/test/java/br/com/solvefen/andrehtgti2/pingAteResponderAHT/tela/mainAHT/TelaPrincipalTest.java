/*
 * Opens the ping program once through its main and drives its static screen fields from the tests,
 * with a GreenMail SMTP server receiving the notices. All tests share that one window, its text
 * area, the saved host history and any popups. Each test therefore clears, disposes or counts what
 * earlier ones may have left behind.
 */
package br.com.solvefen.andrehtgti2.pingAteResponderAHT.tela.mainAHT;

import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.campoEstatico;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.clica;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.espera;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.iniciaSmtp;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;

import br.com.solvefen.andrehtgti2.convertePxParaEmAHT.tela.configuracoesTelaAHT.Configuracoes;
import br.com.solvefen.andrehtgti2.convertePxParaEmAHT.utilAHT.telaUtilAHT.TelaAbstrata;
import br.com.solvefen.andrehtgti2.pingAteResponderAHT.tela.popUpPiscante.PopUpPiscante;

/** PingAteResponderAHT aberto pelo seu main, com o ping e o SMTP de stand-in. */
class TelaPrincipalTest {

	static GreenMail smtp;

	@BeforeAll
	static void abrePrograma() {
		// The SMTP server is started and both properties files are deleted before main runs, so
		// the program starts from its default settings.
		smtp = iniciaSmtp();
		Configuracoes.arquivoProperties.delete();
		TelaPrincipal.fileProperties.delete();
		TelaPrincipal.main(new String[0]);
	}

	@AfterAll
	static void fecha() {
		smtp.stop();
	}

	/**
	 * Clearing the text area first means the later "Executado em" checks only see this run.
	 */
	static void executa(String host, boolean email, boolean alerta) throws Exception {
		TelaPrincipal.textArea.setText("");
		TelaPrincipal.textFieldDescricaoParaOSave.setText(host);
		TelaPrincipal.checkBoxEnviaEmail.setSelected(email);
		TelaPrincipal.checkBoxMostrarAlertShowMessage.setSelected(alerta);
		clica(TelaPrincipal.btnExecutar);
	}

	static boolean popupVisivel() {
		return Arrays.stream(Frame.getFrames()).anyMatch(f -> f instanceof PopUpPiscante && f.isShowing());
	}

	/**
	 * Counts the received messages whose subject contains the text. A message whose subject cannot
	 * be read counts as no match.
	 */
	static long emailsCom(String texto) {
		return Arrays.stream(smtp.getReceivedMessages()).filter(m -> {
			try {
				return m.getSubject().contains(texto);
			} catch (Exception e) {
				return false;
			}
		}).count();
	}

	@Test
	void executarParaNaPrimeiraRespostaMostraOPopupEEnviaOEmail() throws Exception {
		executa("127.0.0.1", true, true);
		assertTrue(espera(() -> TelaPrincipal.textArea.getText().contains("Executado em"), 30000), TelaPrincipal.textArea.getText());
		assertTrue(TelaPrincipal.textArea.getText().contains("Executando iteração numero 1"));
		assertFalse(TelaPrincipal.textArea.getText().contains("Executando iteração numero 2"));
		assertTrue(popupVisivel());
		assertTrue(espera(() -> emailsCom("PC ou SITE 127.0.0.1 ON-LINE!") == 1, 20000));
		// The regex strips a display name, turning "Nome <a@b>" into "a@b".
		assertEquals("fulano@exemplo.example", smtp.getReceivedMessages()[0].getAllRecipients()[0].toString().replaceAll(".*<|>", ""));
		// The popups are disposed so that later tests can check that none appears.
		Arrays.stream(Frame.getFrames()).filter(f -> f instanceof PopUpPiscante).forEach(Frame::dispose);
	}

	@Test
	void semAsCaixasNaoAvisaEOHistoricoGuardaAsConfiguracoesDoHost() throws Exception {
		Arrays.stream(Frame.getFrames()).filter(f -> f instanceof PopUpPiscante).forEach(Frame::dispose);
		// Emails from other tests may already be counted. Comparing against this baseline makes
		// the test work in any test order.
		long antes = emailsCom("127.0.0.1");
		executa("127.0.0.1", false, false);
		assertTrue(espera(() -> TelaPrincipal.textArea.getText().contains("Executado em"), 30000), TelaPrincipal.textArea.getText());
		// Gives a wrongly opened popup time to show before the test asserts that there is none.
		Thread.sleep(1000);
		assertFalse(popupVisivel());
		assertEquals(antes, emailsCom("127.0.0.1"));

		TelaPrincipal.textFieldDescricaoParaOSave.setText("outro.invalid");
		TelaPrincipal.checkBoxEnviaEmail.setSelected(true);
		TelaPrincipal.checkBoxMostrarAlertShowMessage.setSelected(true);
		JComboBox combo = campoEstatico(TelaAbstrata.class, "comboSave", JComboBox.class);
		SwingUtilities.invokeAndWait(() -> combo.setSelectedItem("127.0.0.1"));
		assertEquals("127.0.0.1", TelaPrincipal.textFieldDescricaoParaOSave.getText());
		assertFalse(TelaPrincipal.checkBoxEnviaEmail.isSelected());
		assertFalse(TelaPrincipal.checkBoxMostrarAlertShowMessage.isSelected());
	}

	@Test
	void hostQueNaoRespondeContinuaAteInterromper() throws Exception {
		// A .invalid name never resolves, so iterations continue until Interromper is clicked. The
		// run still ends with "Executado em", but with no ping reply.
		executa("nao-responde.invalid", false, false);
		assertTrue(espera(() -> TelaPrincipal.textArea.getText().contains("Executando iteração numero 2"), 30000), TelaPrincipal.textArea.getText());
		assertFalse(TelaPrincipal.textArea.getText().contains("Executado em"));
		clica(TelaPrincipal.btnInterromper);
		assertTrue(espera(() -> TelaPrincipal.textArea.getText().contains("Executado em"), 30000), TelaPrincipal.textArea.getText());
		assertFalse(TelaPrincipal.textArea.getText().contains("respondeu ao ping!"));
	}

	@Test
	void emailDeTesteChegaAoStandIn() throws Exception {
		// The test button is read through campoEstatico and clicked.
		clica(campoEstatico(TelaPrincipal.class, "botaoEnviarEmailTeste", javax.swing.JButton.class));
		assertTrue(espera(() -> emailsCom("PC ou SITE E-MAIL TESTE ON-LINE!") == 1, 20000));
	}
}
