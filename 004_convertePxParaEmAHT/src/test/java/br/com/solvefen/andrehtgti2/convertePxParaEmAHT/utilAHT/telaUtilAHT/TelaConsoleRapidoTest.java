/*
 * Checks that the example program routes System.out into the text area of its console window,
 * including accented characters. The original stream is put back afterwards so other tests do not
 * print into that window.
 */
package br.com.solvefen.andrehtgti2.convertePxParaEmAHT.utilAHT.telaUtilAHT;

import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.espera;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.procura;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.TextArea;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import br.com.solvefen.andrehtgti2.convertePxParaEmAHT.tela.mainAHT.ExemploTelaConsole;

/** O System.out aparece na janela do TelaConsoleRapido. */
class TelaConsoleRapidoTest {

	@Test
	void consoleMostraOQueEImpresso() throws Exception {
		PrintStream original = System.out;
		try {
			ExemploTelaConsole.main(new String[0]);
			// Picks the first open frame that is a console window; get() fails the test if none
			// was opened.
			Frame console = Arrays.stream(Frame.getFrames()).filter(f -> f instanceof TelaConsoleRapido).findFirst().get();
			TextArea area = procura(console, TextArea.class);
			// Polls for up to five seconds, since the text reaches the area after main returns; on
			// failure the area's current text is shown.
			assertTrue(espera(() -> area.getText().contains("Imprimindo esse texto no console / textArea via System.out.println()"), 5000), area.getText());
			// Accented characters check that non-ASCII output survives the trip into the window.
			System.out.println("çã acentos");
			assertTrue(espera(() -> area.getText().contains("çã acentos"), 5000), area.getText());
		} finally {
			System.setOut(original);
		}
	}
}
