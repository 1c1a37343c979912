package br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** Busca de IPs no GeoLiteCity.dat do pacote. */
class GeoLocalizacaoViaIpAHTTest {

	@Test
	void ipConhecidoTemCidadeEIpDesconhecidoVemEmBranco() {
		GeoLocalizacaoViaIpAHT geo = new GeoLocalizacaoViaIpAHT();
		try {
			LocationAHT rio = geo.getLocationCopiaDatSeNaoExistir("203.0.113.51");
			assertEquals("BR", rio.getCountryCode());
			assertEquals("Rio de Janeiro", rio.getRegionName());
			assertEquals("Rio de Janeiro", rio.getCity());
			assertEquals(-22.9028, Double.parseDouble(rio.getLatitude()), 1e-4);
			LocationAHT fora = geo.getLocationCopiaDatSeNaoExistir("198.51.100.7");
			assertEquals("", fora.getCountryCode());
			assertEquals("", fora.getCity());
		} finally {
			geo.apagaDat();
		}
		assertFalse(geo.fileDestino.exists());
	}
}
