/*
 * Checks the deprecated proxy sender in two ways. An invalid address must throw AddressException
 * within 20 s. A real send runs in a child JVM, with proxy and SMTP settings given as system
 * properties, and must pass through a minimal SOCKS5 proxy built here and log in to a GreenMail
 * server that accepts only the registered user. The proxy counts accepted connections, so the test
 * can check that exactly one went through it.
 */
package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComProxyGmail_DEPRECIADO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/** O envio via proxy (depreciado) passa pelo proxy SOCKS e faz login com o usuario e a senha do SimpleAuth. */
class EmailExternoComProxyGmailAHTTest {

	/** Um proxy SOCKS5 minimo nesta maquina, sem autenticacao: repassa cada conexao pedida e as conta. */
	static ServerSocket proxySocks(AtomicInteger conexoes) throws IOException {
		// Port 0 takes any free port; binding to loopback keeps the proxy local to this machine.
		ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		repassa(() -> {
			while (true) {
				Socket cliente = proxy.accept();
				conexoes.incrementAndGet();
				DataInputStream in = new DataInputStream(cliente.getInputStream());
				OutputStream out = cliente.getOutputStream();
				// SOCKS5 greeting: a version byte, then a count and that many method bytes, all
				// read and ignored.
				in.readUnsignedByte();
				in.readFully(new byte[in.readUnsignedByte()]);
				// Replies version 5 with method 0, no authentication.
				out.write(new byte[] { 5, 0 });
				// Request header: version, command, reserved byte and address type; type 1 is a
				// 4-byte IPv4 address, and any other type is read as a length byte followed by a
				// host name.
				byte[] pedido = new byte[4];
				in.readFully(pedido);
				byte[] endereco = new byte[pedido[3] == 1 ? 4 : in.readUnsignedByte()];
				in.readFully(endereco);
				String host = pedido[3] == 1 ? InetAddress.getByAddress(endereco).getHostAddress() : new String(endereco);
				// The two-byte port follows the address; the connection to the target is opened
				// before replying.
				Socket destino = new Socket(host, in.readUnsignedShort());
				// Success reply with a zero IPv4 bind address and port.
				out.write(new byte[] { 5, 0, 0, 1, 0, 0, 0, 0, 0, 0 });
				// Two threads copy bytes in each direction until a side closes.
				repassa(() -> in.transferTo(destino.getOutputStream()));
				repassa(() -> destino.getInputStream().transferTo(out));
			}
		});
		return proxy;
	}

	interface Repasse {
		void executa() throws IOException;
	}

	/**
	 * Runs the job on a daemon thread so leftover relays do not keep the JVM alive; an IOException
	 * from a closed socket ends it quietly.
	 */
	static void repassa(Repasse repasse) {
		Thread t = new Thread(() -> {
			try {
				repasse.executa();
			} catch (IOException e) {
				// conexao encerrada
			}
		});
		t.setDaemon(true);
		t.start();
	}

	@Test
	void enderecoInvalidoFalhaSemTentarEnviar() {
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			// The preemptive timeout aborts after 20 s, so a send that hangs cannot stall the run.
			assertThrows(AddressException.class, () -> new EmailExternoComProxyGmailAHT().enviaEmailSimplesViaProxy("usuario_proxy",
					"nao e um endereco", "Assunto", "Mensagem", "SENHA_APLICATIVO", false));
		});
	}

	@Test
	void passaPeloProxyEAutenticaComUsuarioESenha() throws Exception {
		// servidor com autenticacao: so aceita o usuario cadastrado com a sua senha
		GreenMail smtp = new GreenMail(new ServerSetup(Integer.getInteger("smtp.port"), "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
		smtp.start();
		AtomicInteger conexoes = new AtomicInteger();
		try (ServerSocket proxy = proxySocks(conexoes)) {
			// Registers the login with its password, so the server accepts only the credentials
			// that SimpleAuth supplies.
			smtp.setUser("usuario_proxy", "usuario_proxy", "SENHA_APLICATIVO");
			// o exemplo roda na sua propria JVM, como o usuario o roda, com o proxy das propriedades
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
					"-Dsmtp.host=127.0.0.1", "-Dsmtp.port=" + System.getProperty("smtp.port"),
					"-Djavax.net.ssl.trustStore=" + System.getProperty("javax.net.ssl.trustStore"), "-Djavax.net.ssl.trustStorePassword=changeit",
					"-Demail.proxy.host=127.0.0.1", "-Demail.proxy.port=" + proxy.getLocalPort(),
					TestaEmailExternoComProxyGmailAHT.class.getName()).inheritIO().start();
			// The message must arrive within 20 s; the child process is destroyed after that.
			assertTrue(smtp.waitForIncomingEmail(20000, 1));
			p.destroy();
			// A single proxy connection shows that the SMTP session went through the proxy.
			assertEquals(1, conexoes.get());
			MimeMessage m = smtp.getReceivedMessages()[0];
			assertEquals("ASSUNTO: Teste JavaMail", m.getSubject());
			assertEquals("destinatario@mail.example", m.getAllRecipients()[0].toString());
		} finally {
			smtp.stop();
		}
	}
}
