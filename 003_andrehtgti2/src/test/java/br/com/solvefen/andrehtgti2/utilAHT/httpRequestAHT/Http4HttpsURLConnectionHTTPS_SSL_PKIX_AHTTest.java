package br.com.solvefen.andrehtgti2.utilAHT.httpRequestAHT;

import static br.com.solvefen.andrehtgti2.testesAHT.UtilTesteTelaAHT.iniciaWeb;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.Test;

import standins.ServidorWebStandIn;

/** GET HTTPS pelo stand-in da web. */
class Http4HttpsURLConnectionHTTPS_SSL_PKIX_AHTTest {

	@Test
	void getHttpsDevolve200EAPagina() throws Throwable {
		ServidorWebStandIn web = iniciaWeb(new File("../../stubs/web"));
		try {
			SSLContext padrao = SSLContext.getDefault();
			// The address has no scheme, and the call accepts it.
			Object[] r = new Http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT().doHttpGetHttps("www.linkcorreios.com.br/RP433914789SG");
			assertEquals(200, r[0]);
			// as outras conexoes TLS do processo seguem checando certificados
			assertSame(padrao, SSLContext.getDefault());
			assertTrue(((String) r[2]).contains("<tr><td>10/12/2026 09:12</td><td>CURITIBA / PR</td><td>Objeto postado</td></tr>"), (String) r[2]);
			Exception e = assertThrows(Exception.class, () -> new Http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT().doHttpGetHttps("http://www.linkcorreios.com.br/x"));
			assertTrue(e.getMessage().startsWith("ERRO! URL informada nao comeca com https"), e.getMessage());
		} finally {
			web.para();
		}
	}
}
