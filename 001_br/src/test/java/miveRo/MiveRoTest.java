package miveRo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** As contas e as datas da miveRo que o ShutDownProgrammerAHT e os chamadores usam. */
class MiveRoTest {

	static ManipulaJavaUtilDate data(String ddMMyyyy) {
		return ManipulaJavaUtilDate.getInstance(ddMMyyyy, ManipulaJavaUtilDate.DIA_MES_ANO);
	}

	@Test
	void divisaoPequenaNaoPerdeOExpoente() {
		assertEquals(0, new BigDecimal("1E-10").compareTo(CalculoMat.divide(new BigDecimal("1"), new BigDecimal("10000000000"))));
	}

	@Test
	void mesesFinsDeSemanaEDatasComoChaves() {
		assertEquals("15/05/2025", data("15/05/2026").retrocedeMes(12).imprimeData());
		assertEquals("15/04/2025", data("15/05/2026").retrocedeMes(13).imprimeData());
		assertEquals("15/05/2026", new ManipulaJavaUtilDate(2026, 5, 15).imprimeData());
		// de sabado 12/12/2026 ate sabado 19/12/2026: domingo 13 e sabado 19
		assertEquals(2, ManipulaJavaUtilDate.diasDoFimDeSemanaEntre(data("12/12/2026"), data("19/12/2026"), false, true));
		Set<ManipulaJavaUtilDate> datas = new HashSet<>();
		datas.add(data("15/05/2026"));
		datas.add(data("15/05/2026"));
		assertEquals(1, datas.size());
	}

	@Test
	void equalsDeOutroTipoEFalso() {
		assertFalse(new DBTimestamp(126, 11, 17, 10, 0, 0, 0).equals("17/12/2026"));
		assertFalse(new DBDate(126, 11, 17).equals("17/12/2026"));
	}
}
