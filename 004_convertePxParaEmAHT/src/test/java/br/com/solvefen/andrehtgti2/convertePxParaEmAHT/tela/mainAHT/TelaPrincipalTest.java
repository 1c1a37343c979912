/*
 * Launches the converter's main window once for the whole class and drives it through its shared
 * static components. The tests convert CSS files written into a temporary folder, then check the
 * converted file, the result label and the saved-model history. Both tests run against the same
 * open window and the same properties file, so whatever one saves or deletes is visible to the
 * other.
 */
package br.com.solvefen.andrehtgti2.convertePxParaEmAHT.tela.mainAHT;

import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.campoEstatico;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.clica;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.esperaTela;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.respondeDialogo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import br.com.solvefen.andrehtgti2.convertePxParaEmAHT.tela.configuracoesTelaAHT.Configuracoes;
import br.com.solvefen.andrehtgti2.convertePxParaEmAHT.utilAHT.telaUtilAHT.TelaAbstrata;

/** ConvertePxParaEmAHT aberto pelo seu main. */
class TelaPrincipalTest {

	static Path pasta;

	@BeforeAll
	static void abrePrograma() throws Exception {
		// Deleting the history file first means the window opens with only the built-in models, so
		// earlier runs cannot leak saved entries into these checks.
		Configuracoes.arquivoProperties.delete();
		pasta = Files.createTempDirectory("css");
		TelaPrincipal.main(new String[0]);
	}

	/** Os componentes protegidos da TelaAbstrata, que fica em outro pacote. */
	static <T> T campo(String nome, Class<T> tipo) {
		return campoEstatico(TelaAbstrata.class, nome, tipo);
	}

	static void escolheNaCombo(String item) throws Exception {
		// invokeAndWait runs the selection on the Swing event thread and blocks until the combo's
		// listeners have filled the fields, so the assertions that follow see the updated text.
		SwingUtilities.invokeAndWait(() -> campo("comboSave", JComboBox.class).setSelectedItem(item));
	}

	@Test
	void converteDePxParaEmGravaOArquivoConvertidoEMostraAContagem() throws Exception {
		File css = pasta.resolve("estilo.css").toFile();
		// Mixes single and double values and an upper-case unit, so the pattern is shown to match
		// without regard to case.
		Files.writeString(css.toPath(), ".a { width: 160px; margin: 8px 4px; }\n.b { font-size: 24PX; }\n");
		escolheNaCombo("Converter de px para em");
		// Choosing this model loads its replacement, which divides each captured number by 16.
		assertEquals("$1/16em", TelaPrincipal.textFieldSubstituirPor.getText());
		TelaPrincipal.textFileChooserArquivo.setText(css.getPath());
		clica(TelaPrincipal.btnConverter);
		esperaTela();
		// Worked through: 160/16 = 10, 8/16 = 0.5, 4/16 = 0.25 and 24/16 = 1.5. Each value is
		// written with a space before the unit, and the output file gets the _convertido suffix.
		assertEquals(".a { width: 10 em; margin: 0.5 em 0.25 em; }\n.b { font-size: 1.5 em; }\n",
				Files.readString(pasta.resolve("estilo_convertido.css")));
		// Four values are counted across the two rules: 160, 8, 4 and 24.
		assertEquals("4 ocorrencia(s) convertida(s) em estilo_convertido.css", TelaPrincipal.lblResultado.getText());
		// modelo padrao nao e gravado no historico
		assertFalse(Configuracoes.arquivoProperties.exists() && Files.readString(Configuracoes.arquivoProperties.toPath()).contains("Converter de px"));
	}

	@Test
	void regexDigitadaSalvaVoltaDaComboEApagadaSomeModeloPadraoNaoSeApaga() throws Exception {
		File css = pasta.resolve("soma.css").toFile();
		Files.writeString(css.toPath(), "p { top: 10pt; }\n");
		// The empty item clears the model, so the regex and replacement can be typed by hand; the
		// description typed below becomes the name of the saved entry.
		escolheNaCombo("");
		TelaPrincipal.textFileChooserArquivo.setText(css.getPath());
		TelaPrincipal.textFieldProcurar.setText("\\d+\\.?\\d*\\s*pt");
		TelaPrincipal.textFieldSubstituirPor.setText("$1*2pt");
		campo("textFieldDescricao", JTextField.class).setText("Dobra pt");
		clica(TelaPrincipal.btnConverter);
		esperaTela();
		// The replacement doubles the matched number, so 10pt becomes 20 pt.
		assertEquals("p { top: 20 pt; }\n", Files.readString(pasta.resolve("soma_convertido.css")));

		// Moving to another model and back proves the typed entry was stored with its regex, its
		// replacement and its file path.
		escolheNaCombo("Teste soma 15px");
		assertEquals("$1+15px", TelaPrincipal.textFieldSubstituirPor.getText());
		escolheNaCombo("Dobra pt");
		assertEquals("\\d+\\.?\\d*\\s*pt", TelaPrincipal.textFieldProcurar.getText());
		assertEquals("$1*2pt", TelaPrincipal.textFieldSubstituirPor.getText());
		assertEquals(css.getPath(), TelaPrincipal.textFileChooserArquivo.getText());

		clica(campo("btnDeletaConfig", JButton.class));
		// The confirmation dialog names the entry in parentheses; answering yes removes it from
		// the properties file and from the combo.
		assertTrue(respondeDialogo(JOptionPane.YES_OPTION, 10000).contains("(Dobra pt)"));
		esperaTela();
		assertFalse(Files.readString(Configuracoes.arquivoProperties.toPath()).contains("Dobra pt"));
		assertEquals(-1, indiceNaCombo("Dobra pt"));

		escolheNaCombo("Teste subtrai 20px");
		clica(campo("btnDeletaConfig", JButton.class));
		// Built-in models refuse deletion with an OK-only message and stay in the list.
		assertEquals("Nao é permitido apagar modelo padrao Teste subtrai 20px", respondeDialogo(JOptionPane.OK_OPTION, 10000));
		assertTrue(indiceNaCombo("Teste subtrai 20px") >= 0);
	}

	/**
	 * Returns the position of the item in the combo, or -1 when no entry is equal to it.
	 */
	static int indiceNaCombo(String item) {
		for (int i = 0; i < campo("comboSave", JComboBox.class).getItemCount(); i++) {
			if (item.equals(campo("comboSave", JComboBox.class).getItemAt(i))) {
				return i;
			}
		}
		return -1;
	}
}
