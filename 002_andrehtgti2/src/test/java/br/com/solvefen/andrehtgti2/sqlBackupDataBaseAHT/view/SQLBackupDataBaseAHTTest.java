package br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.view;

import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.clica;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.escolheArquivo;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.espera;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.iniciaSmtp;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.procura;
import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.respondeDialogo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.mail.internet.MimeMessage;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;

/** SQLBackupDataBaseAHT aberto pelo seu main, sobre o stand-in do SQL Server. */
class SQLBackupDataBaseAHTTest {

	static GreenMail smtp;
	static File dados;
	static File destino;

	@BeforeAll
	static void abrePrograma() throws Exception {
		smtp = iniciaSmtp();
		dados = Files.createTempDirectory("sqlserver-standin").toFile();
		destino = Files.createTempDirectory("backups").toFile();
		System.setProperty("sqlserver.standin.dados", dados.getPath());
		criaBase("Vendas", "CREATE TABLE CLIENTE (ID INT PRIMARY KEY, NOME VARCHAR(50))",
				"INSERT INTO CLIENTE VALUES (1, 'Ana'), (2, 'Bruno d''Avila')");
		criaBase("Estoque", "CREATE TABLE PRODUTO (ID INT PRIMARY KEY, QTD INT)", "INSERT INTO PRODUTO VALUES (10, 5)");
		new File("ConfiguracoesIniciais.configSqlBackupAHT").delete();
		SQLBackupDataBaseAHT.main(new String[0]);
	}

	@AfterAll
	static void fecha() {
		smtp.stop();
	}

	static void criaBase(String nome, String... comandos) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:h2:file:" + new File(dados, nome).getAbsolutePath() + ";MODE=MSSQLServer", "sa", "");
				Statement st = c.createStatement()) {
			for (String comando : comandos) {
				st.execute(comando);
			}
		}
	}

	static <T extends Component> T procuraPorTexto(Container c, Class<T> tipo, String texto) {
		for (Component filho : c.getComponents()) {
			if (tipo.isInstance(filho) && texto.equals(filho instanceof Button ? ((Button) filho).getLabel() : ((Checkbox) filho).getLabel())) {
				return tipo.cast(filho);
			}
			if (filho instanceof Container) {
				T achado = procuraPorTexto((Container) filho, tipo, texto);
				if (achado != null) {
					return achado;
				}
			}
		}
		return null;
	}

	/**
	 * Abre a escolha das bases com a base dada ja escolhida e devolve a janela quando so ela vem
	 * marcada, entre ela e a outra (a escolha anterior tambem vem marcada antes da atual).
	 */
	static Frame abreEscolhaCom(String escolhida, String outra) throws Exception {
		SQLBackupDataBaseAHT.tela.listaNomeDataBasesSelecionadas = new ArrayList(Arrays.asList(escolhida));
		clica(SQLBackupDataBaseAHT.buttonSelecionaDataBases);
		Frame[] popup = new Frame[1];
		assertTrue(espera(() -> Arrays.stream(Frame.getFrames()).anyMatch(f -> f.isShowing()
				&& procuraPorTexto(f, Checkbox.class, "Vendas") != null && (popup[0] = f) != null), 20000));
		assertTrue(espera(() -> procuraPorTexto(popup[0], Checkbox.class, escolhida).getState()
				&& !procuraPorTexto(popup[0], Checkbox.class, outra).getState(), 5000));
		return popup[0];
	}

	@Test
	void escolherBaseDeDadosListaAsBasesDoServidorEGuardaAsMarcadas() throws Exception {
		Frame[] popup = { abreEscolhaCom("Estoque", "Vendas") };
		assertTrue(procuraPorTexto(popup[0], Checkbox.class, "master") != null);
		procuraPorTexto(popup[0], Checkbox.class, "Estoque").setState(false);
		procuraPorTexto(popup[0], Checkbox.class, "Vendas").setState(true);
		clica(procuraPorTexto(popup[0], Button.class, "Ok"));
		assertTrue(espera(() -> SQLBackupDataBaseAHT.textAreaLog.getText().contains("1 Base de Dados Selecionada(s):"), 20000));
		assertEquals(Arrays.asList("Vendas"), SQLBackupDataBaseAHT.tela.listaNomeDataBasesSelecionadas);
	}

	@Test
	void fecharAEscolhaDeBasesNaoTravaEGuardaAsMarcadas() throws Exception {
		Frame popup = abreEscolhaCom("Vendas", "Estoque");
		SwingUtilities.invokeLater(() -> popup.dispatchEvent(new WindowEvent(popup, WindowEvent.WINDOW_CLOSING)));
		assertTrue(espera(() -> SQLBackupDataBaseAHT.textAreaLog.getText().contains("1 Base de Dados Selecionada(s):"), 20000));
		assertEquals(Arrays.asList("Vendas"), SQLBackupDataBaseAHT.tela.listaNomeDataBasesSelecionadas);
	}

	@Test
	void criarBackupsGravaUmArquivoPorBaseQueReconstroiAsLinhas() throws Exception {
		SQLBackupDataBaseAHT.tela.listaNomeDataBasesSelecionadas = new ArrayList(Arrays.asList("Vendas", "Estoque"));
		SQLBackupDataBaseAHT.tela.textFileChooserDestinoAHT.setText(destino.getPath());
		clica(SQLBackupDataBaseAHT.botaoCriarBackups);
		assertTrue(espera(() -> SQLBackupDataBaseAHT.textAreaLog.getText().contains("FINALIZADO!"), 30000));
		String data = new SimpleDateFormat("yyyyMMdd").format(new Date());
		File bak = new File(destino, "Vendas_" + data + ".bak");
		assertTrue(bak.isFile() && new File(destino, "Estoque_" + data + ".bak").isFile(), Arrays.toString(destino.list()));
		File reconstruida = new File(Files.createTempDirectory("reconstruida").toFile(), "Vendas");
		try (Connection c = DriverManager.getConnection("jdbc:h2:file:" + reconstruida + ";MODE=MSSQLServer", "sa", "");
				Statement st = c.createStatement()) {
			st.execute("RUNSCRIPT FROM '" + bak.getAbsolutePath() + "'");
			ResultSet rs = st.executeQuery("SELECT NOME FROM CLIENTE ORDER BY ID");
			assertTrue(rs.next() && rs.getString(1).equals("Ana") && rs.next() && rs.getString(1).equals("Bruno d'Avila"));
		}
		assertTrue(espera(() -> Arrays.stream(smtp.getReceivedMessages()).anyMatch(m -> assunto(m).startsWith("Finalizado SQLBackupDataBaseAHT")), 20000));
	}

	@Test
	void configuracoesSalvasEAbertasVoltamNosCamposENaSelecao() throws Exception {
		SQLBackupDataBaseAHT.tServidor.setText("servidor1");
		SQLBackupDataBaseAHT.tPorta.setText("1444");
		SQLBackupDataBaseAHT.tela.listaNomeDataBasesSelecionadas = new ArrayList(Arrays.asList("Estoque", "Vendas"));
		SQLBackupDataBaseAHT.tela.textFileChooserDestinoAHT.setText(destino.getPath());
		clica(SQLBackupDataBaseAHT.botaoSalvarConfiguracoesDaTela);
		assertEquals("Digite um nome para essa configuração da tela atual", respondeDialogo("minhaConfig", 10000));
		assertEquals("Configurações Salvas com Sucesso ! ", respondeDialogo(JOptionPane.OK_OPTION, 10000));
		File salvo = new File("minhaConfig_servidor1_1444.configSqlBackupAHT");
		assertTrue(salvo.isFile());

		SQLBackupDataBaseAHT.tServidor.setText("outro");
		SQLBackupDataBaseAHT.tela.listaNomeDataBasesSelecionadas = new ArrayList();
		clica(SQLBackupDataBaseAHT.botaoAbrirConfiguracoesDaTela);
		escolheArquivo(salvo.getAbsoluteFile(), 10000);
		assertEquals("Configurações Carregadas com Sucesso!", respondeDialogo(JOptionPane.OK_OPTION, 10000));
		assertEquals("servidor1", SQLBackupDataBaseAHT.tServidor.getText());
		assertEquals(Arrays.asList("Estoque", "Vendas"), SQLBackupDataBaseAHT.tela.listaNomeDataBasesSelecionadas);

		// as configuracoes da ultima execucao voltam no inicio do programa
		SQLBackupDataBaseAHT.tServidor.setText("outro");
		SQLBackupDataBaseAHT.tela.textFileChooserDestinoAHT.setText("");
		Method preenchePre = SQLBackupDataBaseAHT.class.getDeclaredMethod("preenchePre");
		preenchePre.setAccessible(true);
		preenchePre.invoke(SQLBackupDataBaseAHT.tela);
		assertEquals("servidor1", SQLBackupDataBaseAHT.tServidor.getText());
		assertEquals(destino.getPath(), SQLBackupDataBaseAHT.tela.textFileChooserDestinoAHT.getText());
	}

	@Test
	void emailDeInicioEAbrirLog() throws Exception {
		assertTrue(espera(() -> Arrays.stream(smtp.getReceivedMessages()).anyMatch(m -> assunto(m).equals("Abrindo SQLBackupDataBaseAHT - 2.1")), 20000));
		clica(SQLBackupDataBaseAHT.buttonAbrirArquivoDeLog);
		File registro = new File(System.getenv("COMANDOS_REGISTRO"));
		assertTrue(espera(() -> registro.exists(), 10000));
		assertTrue(Files.readString(registro.toPath()).contains("notepad.exe " + SQLBackupDataBaseAHT.tela.fileLog.getAbsolutePath()));
	}

	static String assunto(MimeMessage m) {
		try {
			return m.getSubject();
		} catch (Exception e) {
			return "";
		}
	}
}
