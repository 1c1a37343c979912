package br.com.solvefen.andrehtgti2.utilAHT.datasUtilAHT;

import java.util.Calendar;
import java.util.Date;

/**
 * DiferencaEntreDatasFullAHT.java --> Definicao da Classe.
 * 
 * Diferenca entre duas datas: completa (anos, meses, dias, horas, minutos, segundos e
 * milissegundos), em uma unidade so, ou como texto HH:mm:ss / HH:mm. A ordem das datas nao
 * importa.
 */
public class DiferencaEntreDatasFullAHT {

	public static enum TipoDeResultadoDaComparacaoDeData {
		RESULTADO_EM_DIAS, RESULTADO_EM_HORAS, RESULTADO_EM_MINUTOS, RESULTADO_EM_SEGUNDOS
	};

	/**
	 * Calcula e exibe a diferenca completa entre as datas, pedindo emprestado da unidade acima
	 * quando preciso (os dias emprestados sao os do mes anterior ao da data final, ou o dia
	 * inicial quando este passa do fim daquele mes).
	 */
	public static String calculaDiferencaCompletaEntreDatasAHT(Date dataInicial, Date dataFinal) {
		Calendar inicio = Calendar.getInstance();
		Calendar fim = Calendar.getInstance();
		inicio.setTime(dataInicial.before(dataFinal) ? dataInicial : dataFinal);
		fim.setTime(dataInicial.before(dataFinal) ? dataFinal : dataInicial);

		int milissegundos = fim.get(Calendar.MILLISECOND) - inicio.get(Calendar.MILLISECOND);
		int segundos = fim.get(Calendar.SECOND) - inicio.get(Calendar.SECOND);
		int minutos = fim.get(Calendar.MINUTE) - inicio.get(Calendar.MINUTE);
		int horas = fim.get(Calendar.HOUR_OF_DAY) - inicio.get(Calendar.HOUR_OF_DAY);
		int dias = fim.get(Calendar.DAY_OF_MONTH) - inicio.get(Calendar.DAY_OF_MONTH);
		int meses = fim.get(Calendar.MONTH) - inicio.get(Calendar.MONTH);
		int anos = fim.get(Calendar.YEAR) - inicio.get(Calendar.YEAR);

		if (milissegundos < 0) {
			milissegundos += 1000;
			segundos--;
		}
		if (segundos < 0) {
			segundos += 60;
			minutos--;
		}
		if (minutos < 0) {
			minutos += 60;
			horas--;
		}
		if (horas < 0) {
			horas += 24;
			dias--;
		}
		if (dias < 0) {
			Calendar mesAnterior = (Calendar) fim.clone();
			mesAnterior.add(Calendar.MONTH, -1);
			dias += Math.max(mesAnterior.getActualMaximum(Calendar.DAY_OF_MONTH), inicio.get(Calendar.DAY_OF_MONTH));
			meses--;
		}
		if (meses < 0) {
			meses += 12;
			anos--;
		}

		String resultado = anos + " anos, " + meses + " meses, " + dias + " dias, " + horas + " horas, " + minutos
				+ " minutos, " + segundos + " segundos e " + milissegundos + " milissegundos";
		System.out.println("Diferenca entre " + inicio.getTime() + " e " + fim.getTime() + " = " + resultado);
		return resultado;
	}

	/** Quantidade de dias, horas, minutos ou segundos entre as datas, com fracao. */
	public static double calculaQuantidadeEntreDatas(Date dataInicial, Date dataFinal, TipoDeResultadoDaComparacaoDeData tipo) {
		double milissegundos = Math.abs(dataFinal.getTime() - dataInicial.getTime());
		switch (tipo) {
		case RESULTADO_EM_DIAS:
			return milissegundos / (24 * 60 * 60 * 1000);
		case RESULTADO_EM_HORAS:
			return milissegundos / (60 * 60 * 1000);
		case RESULTADO_EM_MINUTOS:
			return milissegundos / (60 * 1000);
		default:
			return milissegundos / 1000;
		}
	}

	/** Diferenca como HH:mm:ss (as horas passam de 24 quando preciso). */
	public static String getStringDiferencaHoraMinutoSegundo(Date dataInicial, Date dataFinal) {
		long segundos = Math.abs(dataFinal.getTime() - dataInicial.getTime()) / 1000;
		return String.format("%02d:%02d:%02d", segundos / 3600, segundos % 3600 / 60, segundos % 60);
	}

	/** Diferenca como HH:mm. */
	public static String getStringDiferencaHoraMinuto(Date dataInicial, Date dataFinal) {
		String horaMinutoSegundo = getStringDiferencaHoraMinutoSegundo(dataInicial, dataFinal);
		return horaMinutoSegundo.substring(0, horaMinutoSegundo.length() - 3);
	}
}
