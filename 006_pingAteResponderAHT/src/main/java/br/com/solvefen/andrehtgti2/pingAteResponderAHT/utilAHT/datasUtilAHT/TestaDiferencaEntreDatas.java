/*
 * Exercises DiferencaEntreDatasFullAHT by parsing dd/MM/yyyy strings into Date values at midnight
 * and passing pairs to calculaDiferencaCompletaEntreDatasAHT, then printing
 * calculaQuantidadeEntreDatas for one pair in four units. Each parse builds its own
 * SimpleDateFormat. A ParseException stops the run at the first failing parse, so no later call
 * runs.
 */
package br.com.solvefen.andrehtgti2.pingAteResponderAHT.utilAHT.datasUtilAHT;

import br.com.solvefen.andrehtgti2.utilAHT.datasUtilAHT.DiferencaEntreDatasFullAHT;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TestaDiferencaEntreDatas {

	public static void main(String[] args) {
		try {

			DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(
					new SimpleDateFormat("dd/MM/yyyy").parse("11/02/2012"),
					new SimpleDateFormat("dd/MM/yyyy").parse("10/04/2012"));
			
			DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(
					new SimpleDateFormat("dd/MM/yyyy").parse("11/04/2012"),
					new SimpleDateFormat("dd/MM/yyyy").parse("10/06/2012"));
			
			// A pair that crosses the end of February in a non-leap year.
			DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(
					new SimpleDateFormat("dd/MM/yyyy").parse("11/02/2013"),
					new SimpleDateFormat("dd/MM/yyyy").parse("01/03/2013"));
			
			// Consecutive days across a month boundary, since that February has no 29th day.
			DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(
					new SimpleDateFormat("dd/MM/yyyy").parse("28/02/2013"),
					new SimpleDateFormat("dd/MM/yyyy").parse("01/03/2013"));
			
			// A span of many years that takes in several leap days.
			DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(
					new SimpleDateFormat("dd/MM/yyyy").parse("20/09/1984"),
					new SimpleDateFormat("dd/MM/yyyy").parse("11/04/1999"));
			
			// The default SimpleDateFormat is lenient, so an out-of-range day and month roll over
			// into a later date rather than throwing ParseException.
			DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(
					new SimpleDateFormat("dd/MM/yyyy").parse("90/54/5687"),
					new SimpleDateFormat("dd/MM/yyyy").parse("10/04/2012"));
			
			// The start date is later than the end date, so this pair runs backwards.
			DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(
					new SimpleDateFormat("dd/MM/yyyy").parse("12/04/2012"),
					new SimpleDateFormat("dd/MM/yyyy").parse("01/01/1999"));
			
			// The same one-day pair is measured in days, hours, minutes and seconds; between two
			// midnights a day apart, 1 day = 24 h = 1,440 min = 86,400 s.
			System.out.println("DIAS = "
					+ DiferencaEntreDatasFullAHT.calculaQuantidadeEntreDatas(
							new SimpleDateFormat("dd/MM/yyyy")
									.parse("28/02/2013"),
							new SimpleDateFormat("dd/MM/yyyy")
									.parse("01/03/2013"),
							DiferencaEntreDatasFullAHT.TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_DIAS));
			System.out.println();

			System.out.println("HORAS = "
					+ DiferencaEntreDatasFullAHT.calculaQuantidadeEntreDatas(
							new SimpleDateFormat("dd/MM/yyyy")
									.parse("28/02/2013"),
							new SimpleDateFormat("dd/MM/yyyy")
									.parse("01/03/2013"),
							DiferencaEntreDatasFullAHT.TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_HORAS));
			System.out.println();
			
			System.out.println("MINUTOS = "
					+ DiferencaEntreDatasFullAHT.calculaQuantidadeEntreDatas(
							new SimpleDateFormat("dd/MM/yyyy")
									.parse("28/02/2013"),
							new SimpleDateFormat("dd/MM/yyyy")
									.parse("01/03/2013"),
							DiferencaEntreDatasFullAHT.TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_MINUTOS));
			System.out.println();
			
			System.out.println("SEGUNDOS = "
					+ DiferencaEntreDatasFullAHT.calculaQuantidadeEntreDatas(
							new SimpleDateFormat("dd/MM/yyyy")
									.parse("28/02/2013"),
							new SimpleDateFormat("dd/MM/yyyy")
									.parse("01/03/2013"),
							DiferencaEntreDatasFullAHT.TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_SEGUNDOS));
			System.out.println();

		} catch (ParseException e) {
			// Only a string that cannot be parsed as dd/MM/yyyy gets here; the trace is printed
			// and main returns normally.
			e.printStackTrace();
		}

	}

}
