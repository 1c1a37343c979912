package br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT;

import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.iniciaWeb;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standins.ServidorWebStandIn;

/** O relatorio do computador com os stand-ins das ferramentas do Windows e da web. */
class InformacoesDoComputadorAHTTest {

	static ServidorWebStandIn web;

	@BeforeAll
	static void sobeWeb() throws Exception {
		web = iniciaWeb(new File("../../stubs/web"));
	}

	@AfterAll
	static void paraWeb() throws Exception {
		web.para();
	}

	static String saidaDe(String... comando) throws Exception {
		Process p = new ProcessBuilder(comando).start();
		StringBuilder sb = new StringBuilder();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
			for (String l = r.readLine(); l != null; l = r.readLine()) {
				sb.append(l).append("\n");
			}
		}
		return sb.toString().trim();
	}

	@Test
	void relatorioTemOsDadosDestaMaquinaDoStandInEDaLocalizacao() throws Exception {
		String relatorio = InformacoesDoComputadorAHT.getTodosParametrosDoComputadorConcatenados();
		assertTrue(relatorio.contains("Nome do computador: " + InetAddress.getLocalHost().getHostName()), relatorio);
		assertTrue(relatorio.contains("IP do computador: " + InetAddress.getLocalHost().getHostAddress()), relatorio);
		String mac = saidaDe("bash", "-c", "ipconfig /all | grep 'Physical Address' | head -1 | sed 's/.*: //'");
		assertTrue(!mac.isEmpty() && relatorio.contains(mac), relatorio);
		File vbs = File.createTempFile("disco", ".vbs");
		java.nio.file.Files.writeString(vbs.toPath(), "Wscript.Echo objDrive.SerialNumber");
		assertTrue(relatorio.contains("C: " + saidaDe("cscript", "//NoLogo", vbs.getPath())), relatorio);
		assertEquals(InformacoesDoComputadorAHT.getCPUSerial(), saidaDe("bash", "-c", "echo Win32_Processor > " + vbs + "; cscript //NoLogo " + vbs));
		assertTrue(relatorio.contains(InformacoesDoComputadorAHT.getWindowsProductId()));
		assertTrue(InformacoesDoComputadorAHT.getWindowsProductId().matches("\\d{5}-\\d{5}-\\d{5}-"), InformacoesDoComputadorAHT.getWindowsProductId());
		assertTrue(relatorio.contains("127.0.0.1\r\nCountryCode=BR\r\nCountryName=Brazil\r\nRegion=27\r\nRegionName=Sao Paulo\r\nCity=Sao Paulo"), relatorio);
	}

	@Test
	void relatorioDaCopiaDo006TemALocalizacao() {
		String relatorio = br.com.solvefen.andrehtgti2.pingAteResponderAHT.utilAHT.infoUtilAHT.InformacoesDoComputadorAHT
				.getTodosParametrosDoComputadorConcatenados();
		assertTrue(relatorio.contains("City=Sao Paulo"), relatorio);
	}

	@Test
	void siteQueNaoRespondeDaErro() throws Exception {
		assertEquals("ERRO", InformacoesDoComputadorAHT.procuraIpNoSite("http://127.0.0.1:1/", false));
		try (ServerSocket mudo = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			String site = "http://127.0.0.1:" + mudo.getLocalPort() + "/";
			assertTimeoutPreemptively(Duration.ofSeconds(30), () -> assertEquals("ERRO", InformacoesDoComputadorAHT.procuraIpNoSite(site, false)));
			// a copia do 006, que o relatorio dele chama
			Method doCopia = br.com.solvefen.andrehtgti2.pingAteResponderAHT.utilAHT.infoUtilAHT.InformacoesDoComputadorAHT.class
					.getDeclaredMethod("procuraIpNoSite", String.class, boolean.class);
			doCopia.setAccessible(true);
			assertTimeoutPreemptively(Duration.ofSeconds(30), () -> assertTrue(((String) doCopia.invoke(null, site, false)).startsWith("ERRO! - ")));
		}
	}

	@Test
	void macsDoIpconfigEmPortuguesNaPaginaDeCodigoDoConsole() throws Exception {
		// o ipconfig de um Windows em portugues escreve na pagina de codigo do console (cp850)
		File pasta = Files.createTempDirectory("ipconfig").toFile();
		File ipconfig = new File(pasta, "ipconfig");
		Files.write(ipconfig.toPath(), "#!/bin/sh\nprintf '   Endere\\207o F\\241sico . . . . . . . . . . : 00-1A-2B-3C-4D-5E\\r\\n'\n".getBytes());
		ipconfig.setExecutable(true);
		File programa = new File(pasta, "Macs.java");
		Files.writeString(programa.toPath(), "public class Macs { public static void main(String[] a) { System.out.println(String.join(\",\", "
				+ InformacoesDoComputadorAHT.class.getName() + ".getTodosOsMacAddressViaCmd()) + \"|\" + String.join(\",\", "
				+ br.com.solvefen.andrehtgti2.pingAteResponderAHT.utilAHT.infoUtilAHT.InformacoesDoComputadorAHT.class.getName()
				+ ".getTodosOsMacAddressViaCmd())); } }");
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), programa.getPath());
		pb.environment().put("PATH", pasta + File.pathSeparator + System.getenv("PATH"));
		Process p = pb.redirectErrorStream(true).start();
		String saida = new String(p.getInputStream().readAllBytes()).trim();
		// a do 001 e a copia do 006
		assertTrue(saida.endsWith("00-1A-2B-3C-4D-5E|00-1A-2B-3C-4D-5E"), saida);
	}
}
