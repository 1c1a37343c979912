/*
 * Starts the shutdown screen through its main with ARG_EEAOL=false, then checks that no start-up
 * e-mail arrives and that the argument is echoed in the text area.
 */
package br.com.solvefen.andrehtgti2.shutDownProgrammer;

import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.iniciaSmtp;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;

/** Com ARG_EEAOL=false o programa abre sem enviar o e-mail de inicio. */
class TelaShutDownProgrammerSemEmailTest {

	@Test
	void argEeaolFalseNaoEnviaEmail() throws Exception {
		GreenMail smtp = iniciaSmtp();
		try {
			TelaShutDownProgrammer.main(new String[] { "ARG_EEAOL=false" });
			// Waits the full four seconds for one message; false means none came.
			assertFalse(smtp.waitForIncomingEmail(4000, 1));
			assertTrue(TelaShutDownProgrammer.textArea.getText().contains("[ARG_EEAOL=false]"));
		} finally {
			// Stopping in finally frees the SMTP port even when main or an assertion throws.
			smtp.stop();
		}
	}
}
