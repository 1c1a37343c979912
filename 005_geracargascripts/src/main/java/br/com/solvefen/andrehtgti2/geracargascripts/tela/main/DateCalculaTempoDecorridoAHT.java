/*
 * Formats the gap between two Dates as Portuguese text in hours, minutes and seconds, leaving out
 * zero parts in most branches. main prints the result for two fixed moments one hour and five
 * seconds apart.
 */
package br.com.solvefen.andrehtgti2.geracargascripts.tela.main;

import java.util.Date;

public class DateCalculaTempoDecorridoAHT {

	public static void main(String[] args) {
		// The deprecated Date constructor treats 2010 as years after 1900 and 7 as August. Both
		// dates share those offsets, so only the gap of 1 h 0 min 5 s matters.
		Date dataHoraInicial = new Date(2010, 7, 15, 1, 10);
		Date dataHoraFinal = new Date(2010, 7, 15, 2, 10, 5);

		System.out.println(calculaTempoDecorrido(dataHoraFinal, dataHoraInicial));
	}

	public static String calculaTempoDecorrido(Date dataHoraFinal, Date dataHoraInicial) {
		long diferenca = dataHoraFinal.getTime() - dataHoraInicial.getTime();
		long hora = 0;
		long minuto = 0;
		long segundo = 0;

		// Truncating to whole seconds drops leftover milliseconds; 5999 ms becomes 5 s.
		diferenca = diferenca / 1000;

		// For main's 3605 s: hora = 1, minuto = (3605 - 3600) / 60 = 0, and segundo = 5. That
		// takes the minuto == 0 branch and returns " 1 hora(s) e 5 segundo(s) ".
		hora = (diferenca / 3600);
		minuto = ((diferenca - (hora * 3600)) / 60);
		segundo = (diferenca - (hora * 3600) - (minuto * 60));

		String erroDataHoraFinalEhMaiorQueDataHoraInicial = "";
		// This is checked after truncation, so a reversed gap under one second (for example -500
		// ms, which becomes 0) gets no error text. Larger reversed gaps give negative parts; -65 s
		// gives minuto -1 and segundo -5.
		if (diferenca < 0) {
			erroDataHoraFinalEhMaiorQueDataHoraInicial = " (Erro: DataHora Final informada é MENOR que a dataHora Inicial !)";
		}

		if (hora == 0 && minuto == 0) {
			return (" " + segundo + " segundo(s) " + erroDataHoraFinalEhMaiorQueDataHoraInicial);
		} else if (hora == 0) {
			if (segundo == 0) {
				return (" " + minuto + " minuto(s) " + erroDataHoraFinalEhMaiorQueDataHoraInicial);
			} else {
				return (" " + minuto + " minuto(s) e " + segundo + " segundo(s) " + erroDataHoraFinalEhMaiorQueDataHoraInicial);
			}
		} else {
			if (segundo == 0) {
				return (" " + hora + " hora(s) e " + minuto + " minuto(s) " + erroDataHoraFinalEhMaiorQueDataHoraInicial);
			} else if (minuto == 0) {
				return (" " + hora + " hora(s) e " + segundo + " segundo(s) " + erroDataHoraFinalEhMaiorQueDataHoraInicial);
			} else {
				return (" " + hora + " hora(s) e " + minuto + " minuto(s) e " + segundo + " segundo(s) " + erroDataHoraFinalEhMaiorQueDataHoraInicial);
			}
		}
	}
}
