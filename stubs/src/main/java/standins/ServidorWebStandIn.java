package standins;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * STAND-IN for the outside web, which this machine cannot reach. It is an HTTP proxy on this
 * machine: the programs reach it through the JVM's proxy settings (http.proxyHost and
 * https.proxyHost at 127.0.0.1, http.proxyPort and https.proxyPort at its port). HTTPS comes as
 * CONNECT and is answered with the stand-ins' certificate (stubs/certificados/standins.p12).
 *
 * For the tracking sites (hosts with "correios") it answers a tracking page of the code asked
 * (in the path, the query or the posted form), one table row an event, read from
 * rastreio/CODE.txt of its data folder (one event a line: date|place|status; no file, no
 * events). For any other site it answers a page with the caller's address, as the sites that
 * tell one's IP do.
 *
 * Start: java standins.ServidorWebStandIn [port, default 3128] [data folder, default stubs/web]
 */
public class ServidorWebStandIn {

	static final Pattern CODIGO = Pattern.compile("[A-Za-z]{2}[0-9]{9}[A-Za-z]{2}");

	final ServerSocket serverSocket;
	final File pastaDados;
	final SSLContext ssl;

	public ServidorWebStandIn(int porta, File pastaDados, File keystore) throws Exception {
		this.pastaDados = pastaDados;
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		serverSocket = new ServerSocket(porta, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this::aceita, "ServidorWebStandIn");
		t.setDaemon(true);
		t.start();
	}

	public static void main(String[] args) throws Exception {
		int porta = args.length > 0 ? Integer.parseInt(args[0]) : 3128;
		File dados = new File(args.length > 1 ? args[1] : "stubs/web");
		File keystore = new File(dados.getParentFile(), "certificados/standins.p12");
		new ServidorWebStandIn(porta, dados, keystore);
		System.out.println("Web stand-in at 127.0.0.1:" + porta + ", events in " + new File(dados, "rastreio").getAbsolutePath());
		Thread.currentThread().join();
	}

	public void para() throws IOException {
		serverSocket.close();
	}

	void aceita() {
		while (!serverSocket.isClosed()) {
			try {
				Socket s = serverSocket.accept();
				new Thread(() -> atende(s)).start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	void atende(Socket s) {
		try (Socket socket = s) {
			InputStream in = socket.getInputStream();
			String[] linha = leLinha(in).split(" ");
			Map<String, String> cabecalhos = leCabecalhos(in);
			if (linha[0].equals("CONNECT")) {
				String host = linha[1].split(":")[0];
				OutputStream out = socket.getOutputStream();
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
				try (SSLSocket tunel = (SSLSocket) ssl.getSocketFactory().createSocket(socket, host, socket.getPort(), false)) {
					tunel.setUseClientMode(false);
					InputStream tin = tunel.getInputStream();
					String[] pedido = leLinha(tin).split(" ");
					Map<String, String> tcab = leCabecalhos(tin);
					responde(tunel.getOutputStream(), host, pedido[1], leCorpo(tin, tcab), socket.getInetAddress());
				}
			} else {
				URI uri = URI.create(linha[1]);
				String host = uri.getHost() != null ? uri.getHost() : cabecalhos.getOrDefault("host", "").split(":")[0];
				String caminho = uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
				responde(socket.getOutputStream(), host, caminho, leCorpo(in, cabecalhos), socket.getInetAddress());
			}
		} catch (Exception e) {
			// a client that went away
		}
	}

	void responde(OutputStream out, String host, String caminho, String corpo, InetAddress cliente) throws IOException {
		String pagina;
		if (host.contains("correios")) {
			Matcher m = CODIGO.matcher(URLDecoder.decode(caminho + " " + corpo, StandardCharsets.UTF_8));
			pagina = paginaRastreio(m.find() ? m.group().toUpperCase() : "");
		} else {
			pagina = "<html>\r\n<body>\r\n<h1>Your IP address is</h1>\r\n<p>" + cliente.getHostAddress() + "</p>\r\n</body>\r\n</html>\r\n";
		}
		byte[] bytes = pagina.getBytes(StandardCharsets.UTF_8);
		out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: " + bytes.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(bytes);
		out.flush();
	}

	String paginaRastreio(String codigo) throws IOException {
		StringBuilder sb = new StringBuilder("<html>\r\n<head>\r\n<title>Rastreamento " + codigo + "</title>\r\n</head>\r\n<body>\r\n");
		sb.append("<h2>").append(codigo).append("</h2>\r\n<table>\r\n");
		File eventos = new File(pastaDados, "rastreio/" + codigo + ".txt");
		if (!codigo.isEmpty() && eventos.isFile()) {
			for (String evento : Files.readAllLines(eventos.toPath(), StandardCharsets.UTF_8)) {
				if (evento.trim().isEmpty()) {
					continue;
				}
				sb.append("<tr>");
				for (String campo : evento.split("\\|")) {
					sb.append("<td>").append(campo.trim()).append("</td>");
				}
				sb.append("</tr>\r\n");
			}
		}
		sb.append("</table>\r\n</body>\r\n</html>\r\n");
		return sb.toString();
	}

	static String leLinha(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				b.write(c);
			}
		}
		return b.toString(StandardCharsets.ISO_8859_1);
	}

	static Map<String, String> leCabecalhos(InputStream in) throws IOException {
		Map<String, String> cabecalhos = new LinkedHashMap<>();
		for (String l = leLinha(in); !l.isEmpty(); l = leLinha(in)) {
			int i = l.indexOf(':');
			if (i > 0) {
				cabecalhos.put(l.substring(0, i).trim().toLowerCase(), l.substring(i + 1).trim());
			}
		}
		return cabecalhos;
	}

	static String leCorpo(InputStream in, Map<String, String> cabecalhos) throws IOException {
		int tamanho = Integer.parseInt(cabecalhos.getOrDefault("content-length", "0"));
		return new String(in.readNBytes(tamanho), StandardCharsets.UTF_8);
	}
}
