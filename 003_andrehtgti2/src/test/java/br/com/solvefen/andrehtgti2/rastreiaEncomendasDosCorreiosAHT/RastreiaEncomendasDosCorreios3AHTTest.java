/*
 * Runs the tray tracking program end to end through its own main, next to a tray host process, an
 * in-process SMTP server and a local web server that serves tracking events from files written
 * here. abrePrograma writes the settings, the saved codes and the event files before main runs, so
 * the program starts already configured. The tests drive the tray menu through escolhe and
 * alterna, then poll open Frames, the saved properties file and received mail with espera. All
 * tests share one running program, its files and its mailbox, so a change made by one test, such
 * as an appended event or a toggled box, stays visible to the others.
 */
package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.clica;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.espera;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.iniciaSmtp;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.iniciaWeb;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.procura;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.respondeDialogo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.CheckboxMenuItem;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Properties;

import javax.mail.internet.MimeMessage;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import standins.ServidorWebStandIn;

/** O programa da bandeja aberto pelo seu main, com os stand-ins da web, do SMTP e do JShellLink. */
class RastreiaEncomendasDosCorreios3AHTTest {

	/**
	 * Two labelled codes split by CR LF; every line but the last ends with a comma, which the
	 * editor requires, as its test shows.
	 */
	static final String CODIGOS = "AA123456789BR(Livro),\r\nBB987654321CN(Cabo)";
	static Process bandeja;
	static GreenMail smtp;
	static ServidorWebStandIn web;
	static File eventos;
	static File atalhos;

	@BeforeAll
	static void abrePrograma() throws Exception {
		bandeja = new ProcessBuilder("trayer", "--edge", "bottom", "--widthtype", "pixel", "--width", "100").start();
		// Gives the tray host time to come up before main adds its icon.
		Thread.sleep(1500);
		smtp = iniciaSmtp();
		File dadosWeb = Files.createTempDirectory("web").toFile();
		// One file per code, named code.txt under rastreio, with each line one event as
		// time|place|description; the tests later find the place and description in the tracking
		// HTML.
		eventos = new File(dadosWeb, "rastreio");
		eventos.mkdirs();
		Files.writeString(new File(eventos, "AA123456789BR.txt").toPath(), "01/12/2026 10:00|CURITIBA / PR|Objeto postado\n");
		Files.writeString(new File(eventos, "BB987654321CN.txt").toPath(), "02/12/2026 11:00|SHENZHEN / CN|Objeto recebido\n");
		web = iniciaWeb(dadosWeb);
		atalhos = Files.createTempDirectory("atalhos").toFile();
		// Sends shortcut creation to a temporary folder, where the configuration test looks for
		// the .lnk files under programs.
		System.setProperty("jshortcut.pastas", atalhos.getPath());
		// Removes files left in the working directory by an earlier run, so startup reads only
		// what is written below.
		for (String f : new String[] { "codigos_rastreio.properties", "file_qtd_trs.properties" }) {
			new File(f).delete();
		}
		Files.writeString(new File("SystemTrayRastreioCorreiosAHT.properties").toPath(),
				"DESTINATARIO_NOME=Fulano\nDESTINATARIO_EMAIL=fulano@exemplo.example\nINTERVALO_EM_MINUTOS_ENTRE_CONSULTAS_NOS_CORREIOS=60\n");
		// The periodic check is off, so only the tests trigger tracking. CR LF is written as
		// escape sequences so that Properties.load gives back exactly CODIGOS.
		Files.writeString(new File("codigos_rastreio.properties").toPath(), "checkbox1VerificarDeTemposEmTempo=false\ncheckbox2MostraPopUp=true\n"
				+ "checkbox3EnviarEmail=true\ncheckbox4AutoInicializar=true\ncodigos=" + CODIGOS.replace("\r\n", "\\r\\n") + "\n");
		// Started last, once the servers, the shortcut folder and all files exist.
		RastreiaEncomendasDosCorreios3AHT.main(new String[0]);
	}

	@AfterAll
	static void fecha() throws Exception {
		bandeja.destroy();
		web.para();
		smtp.stop();
	}

	/**
	 * Depth-first search through the menu and its submenus for the first label starting with nome;
	 * null when none matches.
	 */
	static MenuItem item(Menu menu, String nome) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			MenuItem m = menu.getItem(i);
			if (m.getLabel().startsWith(nome)) {
				return m;
			}
			if (m instanceof Menu && item((Menu) m, nome) != null) {
				return item((Menu) m, nome);
			}
		}
		return null;
	}

	/**
	 * The item is found on the calling thread, but its listeners run later on the event thread, so
	 * this returns early and callers poll with espera.
	 */
	static void escolhe(String nome) {
		MenuItem m = item(RastreiaEncomendasDosCorreios3AHT.trayIcon.getPopupMenu(), nome);
		SwingUtilities.invokeLater(() -> {
			for (ActionListener l : m.getActionListeners()) {
				l.actionPerformed(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, nome));
			}
		});
	}

	static void alterna(String nome) {
		CheckboxMenuItem m = (CheckboxMenuItem) item(RastreiaEncomendasDosCorreios3AHT.trayIcon.getPopupMenu(), nome);
		// setState does not notify ItemListeners, so the matching SELECTED or DESELECTED event is
		// sent by hand on the event thread.
		m.setState(!m.getState());
		SwingUtilities.invokeLater(() -> {
			for (ItemListener l : m.getItemListeners()) {
				l.itemStateChanged(new ItemEvent(m, ItemEvent.ITEM_STATE_CHANGED, m, m.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
			}
		});
	}

	/**
	 * First showing Frame with that simple class name, or null, so espera can poll until a window
	 * opens or closes.
	 */
	static Frame janela(String classe) {
		return Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing() && f.getClass().getSimpleName().equals(classe)).findFirst().orElse(null);
	}

	/**
	 * Rereads the file on each call, so assertions see what the program last saved.
	 */
	static Properties salvos() throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream("codigos_rastreio.properties")) {
			p.load(in);
		}
		return p;
	}

	/**
	 * Read errors give null, so espera keeps polling while the file is missing or being rewritten.
	 */
	static String salvo(String chave) {
		try {
			return salvos().getProperty(chave);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Counts messages whose first recipient contains endereco; unreadable recipients count as no
	 * match.
	 */
	static long emailsPara(String endereco) {
		return Arrays.stream(smtp.getReceivedMessages()).filter(m -> {
			try {
				return m.getAllRecipients()[0].toString().contains(endereco);
			} catch (Exception e) {
				return false;
			}
		}).count();
	}

	@Test
	void editorSalvaCodigosValidosERecusaInvalidos() throws Exception {
		escolhe("Adicionar / Editar Codigos");
		assertTrue(espera(() -> janela("TelaPopupInputDados") != null, 10000));
		Frame editor = janela("TelaPopupInputDados");
		TextArea area = procura(editor, TextArea.class);
		assertTrue(espera(() -> area.getText().equals(CODIGOS), 10000), area.getText());
		// The first line lacks its trailing comma, so saving must be refused with a dialog naming
		// that line, and the file must keep the old codes.
		area.setText("CC111222333BR(Novo)\r\nDD444555666BR");
		clica(procuraBotao(editor, "Salvar"));
		assertTrue(respondeDialogo(JOptionPane.OK_OPTION, 10000).contains("Faltando uma virgula no final da linha: CC111222333BR(Novo)"));
		assertEquals(CODIGOS, salvos().getProperty("codigos"));
		area.setText(CODIGOS);
		clica(procuraBotao(editor, "Salvar"));
		assertTrue(espera(() -> !editor.isShowing(), 10000));
		assertEquals(CODIGOS, salvos().getProperty("codigos"));
	}

	/**
	 * Depth-first search for a JButton with exactly that text; null when none.
	 */
	static JButton procuraBotao(java.awt.Container c, String texto) {
		for (java.awt.Component filho : c.getComponents()) {
			if (filho instanceof JButton && texto.equals(((JButton) filho).getText())) {
				return (JButton) filho;
			}
			if (filho instanceof java.awt.Container && procuraBotao((java.awt.Container) filho, texto) != null) {
				return procuraBotao((java.awt.Container) filho, texto);
			}
		}
		return null;
	}

	@Test
	void rastrearAgoraMostraOsEventosDeCadaCodigo() throws Exception {
		escolhe("Rastrear Agora");
		// Waits for the second code's place, which shows that both codes were tracked.
		assertTrue(espera(() -> janela("TelaPopupResultadoHtml") != null
				&& procura(janela("TelaPopupResultadoHtml"), JEditorPane.class).getText().contains("SHENZHEN"), 30000));
		String html = procura(janela("TelaPopupResultadoHtml"), JEditorPane.class).getText();
		assertTrue(html.contains("Objeto postado") && html.contains("CURITIBA / PR") && html.contains("Objeto recebido"), html);
	}

	@Test
	void statusAlteradoMostraPopupEEnviaEmailEInalteradoNao() throws Exception {
		// a verificacao de tempos em tempos chama o rastreio assim
		Correios4AHT correios = new Correios4AHT();
		// The pause lets late e-mails arrive before the baseline count is taken.
		correios.rastrear(CODIGOS, true, true);
		assertTrue(espera(() -> emailsPara("fulano@exemplo.example") > 0, 30000));
		Thread.sleep(2000);
		long antes = emailsPara("fulano@exemplo.example");

		// With the same events nothing is flagged, and no e-mail follows within 3 s.
		String semAlteracao = correios.rastrear(CODIGOS, true, true);
		assertFalse(semAlteracao.contains("STATUS ALTERADO"));
		Thread.sleep(3000);
		assertEquals(antes, emailsPara("fulano@exemplo.example"));

		// Appending one event to BB changes only that code: only BB is flagged, the popup shows
		// the new event, and exactly one more e-mail arrives whose subject names BB.
		Files.writeString(new File(eventos, "BB987654321CN.txt").toPath(), "05/12/2026 08:00|CURITIBA / PR|Objeto em transito\n", StandardOpenOption.APPEND);
		String alterado = correios.rastrear(CODIGOS, true, true);
		assertTrue(alterado.contains("STATUS ALTERADO!</SPAN><br/>BB987654321CN(Cabo)"), alterado);
		assertFalse(alterado.contains("STATUS ALTERADO!</SPAN><br/>AA123456789BR"), alterado);
		assertTrue(espera(() -> procura(janela("TelaPopupResultadoHtml"), JEditorPane.class).getText().contains("Objeto em transito"), 10000));
		assertTrue(espera(() -> emailsPara("fulano@exemplo.example") == antes + 1, 30000));
		MimeMessage m = Arrays.stream(smtp.getReceivedMessages()).reduce((a, b) -> b).get();
		assertTrue(m.getSubject().contains("Status da(s) encomenda(s) [2]BB987654321CN(Cabo)"), m.getSubject());
	}

	@Test
	void caixasDeConfiguracaoPersistemEAtalhosDaInicializacao() throws Exception {
		// The shortcuts exist because auto start was saved as true; the Startup link must target
		// the .exe in the working directory.
		String programas = new File(atalhos, "programs").getAbsolutePath();
		File atalhoInicializar = new File(programas + "\\Startup\\RastreiaEncomendasDosCorreiosAHT.lnk");
		assertTrue(new File(programas + "\\RastreiaEncomendasDosCorreiosAHT.lnk").isFile());
		assertTrue(atalhoInicializar.isFile());
		assertTrue(Files.readString(atalhoInicializar.toPath()).contains("Target=" + new File("RastreiaEncomendasDosCorreiosAHT.exe").getAbsolutePath()));

		alterna("Mostrar Janela");
		assertTrue(espera(() -> "false".equals(salvo("checkbox2MostraPopUp")), 10000));
		// Turning e-mail off opens a dialog, answered with OK, and only then is the box checked as
		// false.
		alterna("Enviar e-mail");
		assertTrue(respondeDialogo(JOptionPane.OK_OPTION, 10000).startsWith("Para que esse recurso funcione"));
		assertEquals("false", salvo("checkbox3EnviarEmail"));
		alterna("Auto Inicializar");
		assertTrue(espera(() -> "false".equals(salvo("checkbox4AutoInicializar")), 10000));
		// na proxima abertura, com Auto Inicializar desmarcado, o programa apaga os atalhos assim
		RastreiaEncomendasDosCorreios3AHT.apagaAtalhoDoProgramaNoMenuIniciarInicializar();
		assertFalse(atalhoInicializar.exists());
		// Popup and e-mail are switched back on, since other tests expect the result window and
		// e-mails; auto start stays off.
		alterna("Mostrar Janela");
		alterna("Enviar e-mail");
		respondeDialogo(JOptionPane.OK_OPTION, 10000);
	}

	@Test
	void emailDeTesteEEmailDeInicio() throws Exception {
		// The startup e-mail must arrive before the test e-mail is requested.
		assertTrue(espera(() -> Arrays.stream(smtp.getReceivedMessages()).anyMatch(m -> GreenMailUtil.getBody(m).contains("Executando programa RastreiaEncomendasDosCorreiosAHT")), 30000));
		escolhe("Envia e-mail de Teste");
		assertTrue(espera(() -> Arrays.stream(smtp.getReceivedMessages()).filter(m -> GreenMailUtil.getBody(m).contains("E-MAIL TESTE")).count() == 2, 30000));
	}

	@Test
	void rastreadoresAntigosLeemAsPaginasDoStandIn() throws Exception {
		for (ICorreiosAHT antigo : new ICorreiosAHT[] { new Correios2AHT(), new CorreiosAHT() }) {
			String html = antigo.rastrear("AA123456789BR(Livro)", false, false);
			assertTrue(html.contains("CURITIBA / PR") && html.contains("Objeto postado"), html);
		}
	}

	@Test
	void linhaComInsOuStyleFechadoNaMesmaLinhaNaoEscondeOsEventosSeguintes() throws Exception {
		// The first event holds an <ins> pair and the second a <style> block closed on the same
		// line; the third event must still appear in both trackers' output.
		Files.writeString(new File(eventos, "CC111222333BR.txt").toPath(), "01/12/2026 10:00|CURITIBA / PR|Objeto <ins>postado</ins>\n"
				+ "02/12/2026 11:00|<style>td{color:red}</style>SAO PAULO / SP|Objeto em transito\n03/12/2026 12:00|RIO DE JANEIRO / RJ|Objeto entregue\n");
		for (ICorreiosAHT correios : new ICorreiosAHT[] { new Correios4AHT(), new Correios2AHT() }) {
			String html = correios.rastrear("CC111222333BR(Livro)", false, false);
			assertTrue(html.contains("RIO DE JANEIRO / RJ") && html.contains("Objeto entregue"), html);
		}
	}
}
