/*
 * Opens the sample popup through TestaPopUpPiscante.main and checks that the text shown has the
 * placeholder replaced by the current time.
 */
package br.com.solvefen.andrehtgti2.pingAteResponderAHT.tela.popUpPiscante;

import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.espera;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.procura;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

/** O PopUpPiscante do exemplo mostra o texto com a hora no lugar de #HORA_AGORA#. */
class PopUpPiscanteTest {

	@Test
	void mostraOTextoComAHoraPreenchida() throws Exception {
		TestaPopUpPiscante.main(new String[0]);
		Frame popup = Arrays.stream(Frame.getFrames()).filter(f -> f instanceof PopUpPiscante && f.isShowing()).findFirst().get();
		JTextArea area = procura(popup, JTextArea.class);
		// (?s) lets . match across line breaks. The time must read like 09h05m07s, with two digits
		// per part, within five seconds.
		assertTrue(espera(() -> area.getText().matches("(?s).*URGENTE!.*Hora agora: \\d\\dh\\d\\dm\\d\\ds.*"), 5000), area.getText());
		assertTrue(!area.getText().contains("#HORA_AGORA#"));
	}
}
