package br.com.solvefen.andrehtgti2.convertePxParaEmAHT.utilAHT.datasUtilAHT;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Runs sample date pairs through DiferencaEntreDatasAHT, including a reversed pair whose end
 * precedes its start.
 */
public class
	TestaDiferencaEntreDatas {


	public static void
	main(String[] args) {
		// A ParseException from any date stops all remaining calls.
		try {
			DiferencaEntreDatasAHT.calculaDiferencaCompletaEntreDatasAHT((new SimpleDateFormat("dd/MM/yyyy")).parse("11/02/2012"), (new SimpleDateFormat("dd/MM/yyyy")).parse("10/04/2012"));
			
			DiferencaEntreDatasAHT.calculaDiferencaCompletaEntreDatasAHT((new SimpleDateFormat("dd/MM/yyyy")).parse("11/04/2012"), (new SimpleDateFormat("dd/MM/yyyy")).parse("10/06/2012"));
			
			DiferencaEntreDatasAHT.calculaDiferencaCompletaEntreDatasAHT((new SimpleDateFormat("dd/MM/yyyy")).parse("11/02/2013"), (new SimpleDateFormat("dd/MM/yyyy")).parse("01/03/2013"));
			
			DiferencaEntreDatasAHT.calculaDiferencaCompletaEntreDatasAHT((new SimpleDateFormat("dd/MM/yyyy")).parse("28/02/2013"), (new SimpleDateFormat("dd/MM/yyyy")).parse("01/03/2013"));
			
			DiferencaEntreDatasAHT.calculaDiferencaCompletaEntreDatasAHT((new SimpleDateFormat("dd/MM/yyyy")).parse("20/09/1984"), (new SimpleDateFormat("dd/MM/yyyy")).parse("11/04/1999"));
			
			// SimpleDateFormat is lenient by default, so an out-of-range day and month roll over
			// into a later date instead of throwing.
			DiferencaEntreDatasAHT.calculaDiferencaCompletaEntreDatasAHT((new SimpleDateFormat("dd/MM/yyyy")).parse("90/54/5687"), (new SimpleDateFormat("dd/MM/yyyy")).parse("10/04/2012"));
			
			
			
			/*Fazendo no sentido contrario*/
			DiferencaEntreDatasAHT.calculaDiferencaCompletaEntreDatasAHT((new SimpleDateFormat("dd/MM/yyyy")).parse("12/04/2012"), (new SimpleDateFormat("dd/MM/yyyy")).parse("01/01/1999"));
			
			// The same pair of adjacent days is measured in days, hours, minutes and seconds.
			System.out.println("DIAS = "+DiferencaEntreDatasAHT.calculaQuantidadeEntreDatas((new SimpleDateFormat("dd/MM/yyyy")).parse("28/02/2013"), (new SimpleDateFormat("dd/MM/yyyy")).parse("01/03/2013"),DiferencaEntreDatasAHT.TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_DIAS));
			System.out.println();
			System.out.println("HORAS = "+DiferencaEntreDatasAHT.calculaQuantidadeEntreDatas((new SimpleDateFormat("dd/MM/yyyy")).parse("28/02/2013"), (new SimpleDateFormat("dd/MM/yyyy")).parse("01/03/2013"),DiferencaEntreDatasAHT.TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_HORAS));
			System.out.println();
			System.out.println("MINUTOS = "+DiferencaEntreDatasAHT.calculaQuantidadeEntreDatas((new SimpleDateFormat("dd/MM/yyyy")).parse("28/02/2013"), (new SimpleDateFormat("dd/MM/yyyy")).parse("01/03/2013"),DiferencaEntreDatasAHT.TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_MINUTOS));
			System.out.println();
			System.out.println("SEGUNDOS = "+DiferencaEntreDatasAHT.calculaQuantidadeEntreDatas((new SimpleDateFormat("dd/MM/yyyy")).parse("28/02/2013"), (new SimpleDateFormat("dd/MM/yyyy")).parse("01/03/2013"),DiferencaEntreDatasAHT.TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_SEGUNDOS));
		
			
			System.out.println();
		
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

}
