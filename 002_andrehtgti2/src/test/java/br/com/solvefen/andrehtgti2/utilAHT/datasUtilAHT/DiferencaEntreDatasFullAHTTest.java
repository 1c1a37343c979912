package br.com.solvefen.andrehtgti2.utilAHT.datasUtilAHT;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

import br.com.solvefen.andrehtgti2.utilAHT.datasUtilAHT.DiferencaEntreDatasFullAHT.TipoDeResultadoDaComparacaoDeData;

/** Os resultados que os comentarios de TestaDiferencaEntreDatasAHT dao. */
class DiferencaEntreDatasFullAHTTest {

	static Date d(String s) throws Exception {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(s);
	}

	@Test
	void diferencaCompletaPedeEmprestadoEAceitaOrdemInvertida() throws Exception {
		assertEquals("14 anos, 6 meses, 22 dias, 1 horas, 1 minutos, 1 segundos e 0 milissegundos",
				DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(d("20/09/1984 01:02:03"), d("11/04/1999 02:03:04")));
		assertEquals("14 anos, 6 meses, 21 dias, 20 horas, 54 minutos, 54 segundos e 0 milissegundos",
				DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(d("20/09/1984 05:08:10"), d("11/04/1999 02:03:04")));
		assertEquals("0 anos, 0 meses, 0 dias, 22 horas, 58 minutos, 59 segundos e 0 milissegundos",
				DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(d("12/02/2012 09:19:29"), d("11/02/2012 10:20:30")));
		// fevereiro de 2012 tem 29 dias
		assertEquals("0 anos, 1 meses, 29 dias, 22 horas, 58 minutos, 59 segundos e 0 milissegundos",
				DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(d("11/02/2012 10:20:30"), d("10/04/2012 09:19:29")));
		// dia inicial 31 depois de um fevereiro de 28 dias
		assertEquals("0 anos, 1 meses, 1 dias, 0 horas, 0 minutos, 0 segundos e 0 milissegundos",
				DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(d("31/01/2023 00:00:00"), d("01/03/2023 00:00:00")));
		assertEquals("0 anos, 1 meses, 7 dias, 0 horas, 0 minutos, 0 segundos e 0 milissegundos",
				DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(d("31/01/2023 00:00:00"), d("07/03/2023 00:00:00")));
	}

	@Test
	void quantidadesETextos() throws Exception {
		Date a = d("28/02/2013 00:00:00");
		Date b = d("01/03/2013 00:00:00");
		assertEquals(1, DiferencaEntreDatasFullAHT.calculaQuantidadeEntreDatas(a, b, TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_DIAS));
		assertEquals(24, DiferencaEntreDatasFullAHT.calculaQuantidadeEntreDatas(a, b, TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_HORAS));
		assertEquals(1440, DiferencaEntreDatasFullAHT.calculaQuantidadeEntreDatas(a, b, TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_MINUTOS));
		assertEquals(86400, DiferencaEntreDatasFullAHT.calculaQuantidadeEntreDatas(a, b, TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_SEGUNDOS));
		assertEquals("01:01:01", DiferencaEntreDatasFullAHT.getStringDiferencaHoraMinutoSegundo(d("17/08/2017 14:45:30"), d("17/08/2017 15:46:31")));
		assertEquals("13:55:59", DiferencaEntreDatasFullAHT.getStringDiferencaHoraMinutoSegundo(d("17/08/2017 01:50:32"), d("17/08/2017 15:46:31")));
		assertEquals("13:55", DiferencaEntreDatasFullAHT.getStringDiferencaHoraMinuto(d("17/08/2017 01:50:32"), d("17/08/2017 15:46:31")));
	}
}
