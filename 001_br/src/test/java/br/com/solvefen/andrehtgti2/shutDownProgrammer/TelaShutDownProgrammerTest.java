/*
 * Opens the shutdown screen once for the whole class, then drives its static fields and buttons as
 * a user would. It checks the shutdown command written to the file named by SHUTDOWN_REGISTRO, the
 * dialogs shown, the start-up e-mail and the saved hour. All tests share one screen and one SMTP
 * server, so field values carry from test to test, and each test sets the fields it relies on. The
 * command file is deleted before each test, so its existence means a command ran.
 */
package br.com.solvefen.andrehtgti2.shutDownProgrammer;

import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.clica;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.iniciaSmtp;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.respondeDialogo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.mail.internet.MimeMessage;

import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail.AutoSelfEmailTextoSimplesAHT;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

/** ShutDownProgrammerAHT aberto pelo seu main, com o shutdown e o SMTP de stand-in. */
class TelaShutDownProgrammerTest {

	static GreenMail smtp;
	/**
	 * Read when the class loads; if SHUTDOWN_REGISTRO is unset, new File throws
	 * NullPointerException and no test runs.
	 */
	static File registro = new File(System.getenv("SHUTDOWN_REGISTRO"));

	@BeforeAll
	static void abrePrograma() {
		smtp = iniciaSmtp();
		// Removes the conf.txt left by an earlier run (horaESalvaAoFecharEVoltaNoInicio writes
		// it), so main starts without a saved hour.
		new File("conf.txt").delete();
		TelaShutDownProgrammer.main(new String[0]);
	}

	@AfterAll
	static void fecha() {
		smtp.stop();
	}

	@BeforeEach
	void limpaRegistro() {
		registro.delete();
	}

	/**
	 * Today plus the given days as dd/MM/yyyy, the format typed into the date field; data(1) is
	 * tomorrow, data(-1) yesterday.
	 */
	static String data(int diasAPartirDeHoje) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, diasAPartirDeHoje);
		return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
	}

	/**
	 * Polls up to 100 times at 100 ms, about ten seconds, and returns the trimmed command, or an
	 * empty string if the file never appears.
	 */
	static String esperaRegistro() throws Exception {
		for (int i = 0; i < 100 && !registro.exists(); i++) {
			Thread.sleep(100);
		}
		return registro.exists() ? Files.readString(registro.toPath()).trim() : "";
	}

	@Test
	void agendaComOsSegundosCalculadosDosCampos() throws Exception {
		TelaShutDownProgrammer.textFieldDataFinal.setText(data(1));
		TelaShutDownProgrammer.textFieldHoraFinal.setText("12:00");
		Calendar agora = Calendar.getInstance();
		// Seconds from now until 12:00 tomorrow; at 09:30 that is (1440 + 720 - 570) * 60 = 95400.
		int esperado = (1440 + 720 - (agora.get(Calendar.HOUR_OF_DAY) * 60 + agora.get(Calendar.MINUTE))) * 60;
		clica(TelaShutDownProgrammer.botaoShutDown);
		String comando = esperaRegistro();
		assertTrue(comando.startsWith("shutdown -s -f -t "), comando);
		// In "shutdown -s -f -t N ..." split on spaces, index 4 is N.
		int segundos = Integer.parseInt(comando.split(" ")[4]);
		// One minute less is also accepted, which covers the minute changing between reading the
		// clock here and the program reading it.
		assertTrue(segundos == esperado || segundos == esperado - 60, comando + " / " + esperado);
		assertTrue(comando.contains("-c \"Esse Computador"), comando);
		assertTrue(TelaShutDownProgrammer.textArea.getText().contains("Agendado com SUCESSO!"));
	}

	@Test
	void horaCurtaMostraAMensagemENaoExecutaNada() throws Exception {
		TelaShutDownProgrammer.textFieldDataFinal.setText(data(1));
		TelaShutDownProgrammer.textFieldHoraFinal.setText("1:00");
		clica(TelaShutDownProgrammer.botaoShutDown);
		// clica returns before the listener runs, so the dialog is awaited for up to 10 s and
		// answered with OK; an hour written as 1:00 is refused.
		String msg = respondeDialogo(JOptionPane.OK_OPTION, 10000);
		assertTrue(msg.startsWith("Informe Hora de desligamento"), msg);
		// The pause gives a late command time to be written before checking that none was.
		Thread.sleep(500);
		assertTrue(!registro.exists());
	}

	@Test
	void dataPassadaERecusada() throws Exception {
		TelaShutDownProgrammer.textFieldDataFinal.setText(data(-1));
		TelaShutDownProgrammer.textFieldHoraFinal.setText("12:00");
		clica(TelaShutDownProgrammer.botaoShutDown);
		assertEquals("Data Final deve ser maior ou igual do que a Data Inicial", respondeDialogo(JOptionPane.OK_OPTION, 10000));
		Thread.sleep(500);
		assertTrue(!registro.exists());
	}

	@Test
	void fecharAConfirmacaoDeDesligarJaNaoDesliga() throws Exception {
		// Today at 00:00 gets past the field checks to the confirmation dialog.
		TelaShutDownProgrammer.textFieldDataFinal.setText(data(0));
		TelaShutDownProgrammer.textFieldHoraFinal.setText("00:00");
		clica(TelaShutDownProgrammer.botaoShutDown);
		// Closing the dialog instead of confirming must leave nothing scheduled.
		String msg = respondeDialogo(JOptionPane.CLOSED_OPTION, 10000);
		assertTrue(msg.startsWith("ATEN"), msg);
		Thread.sleep(500);
		assertTrue(!registro.exists());
	}

	@Test
	void anularExecutaShutdownA() throws Exception {
		clica(TelaShutDownProgrammer.botaoAnular);
		// The cancel button writes exactly shutdown -a.
		assertEquals("shutdown -a", esperaRegistro());
	}

	@Test
	void emailDeInicioLevaOsValoresDosCampos() throws Exception {
		// The start-up e-mail is sent once, when abrePrograma runs main, so this test reads the
		// first received message whatever the test order; up to 20 s is allowed.
		assertTrue(smtp.waitForIncomingEmail(20000, 1));
		MimeMessage m = smtp.getReceivedMessages()[0];
		assertEquals("Abrindo Programa", m.getSubject());
		assertTrue(m.getAllRecipients()[0].toString().endsWith("<" + AutoSelfEmailTextoSimplesAHT.CONTA_EMAIL + ">"));
		String corpo = GreenMailUtil.getBody(m);
		// The body reports the last configuration used, starting with today's date.
		assertTrue(corpo.contains("Ultima config utilizada: " + data(0) + " - "), corpo);
	}

	@Test
	void horaESalvaAoFecharEVoltaNoInicio() throws Exception {
		TelaShutDownProgrammer.textFieldHoraFinal.setText("07:45");
		// Only listeners declared inside the screen class, whose class names start with its name,
		// get the closing event; that path saves the hour field to conf.txt.
		for (WindowListener l : TelaShutDownProgrammer.tela.getWindowListeners()) {
			if (l.getClass().getName().startsWith(TelaShutDownProgrammer.class.getName())) {
				l.windowClosing(new WindowEvent(TelaShutDownProgrammer.tela, WindowEvent.WINDOW_CLOSING));
			}
		}
		assertEquals("07:45", Files.readString(new File("conf.txt").toPath()));
		// recuperaHora is private, so it is reached by reflection; invoke(null) works only because
		// it is static.
		Method recuperaHora = TelaShutDownProgrammer.class.getDeclaredMethod("recuperaHora");
		recuperaHora.setAccessible(true);
		assertEquals("07:45", recuperaHora.invoke(null));
	}
}
