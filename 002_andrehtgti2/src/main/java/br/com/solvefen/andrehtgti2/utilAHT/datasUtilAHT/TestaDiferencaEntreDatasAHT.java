/*
 * Runs DiferencaEntreDatasFullAHT from a main method against fixed date strings. Each pair is
 * parsed with SimpleDateFormat and passed to the full-difference method. One pair of midnights is
 * then measured in each TipoDeResultadoDaComparacaoDeData unit, and time-of-day difference strings
 * are printed. All cases share one try block, so the first ParseException prints its stack trace
 * and skips every later case.
 */
package br.com.solvefen.andrehtgti2.utilAHT.datasUtilAHT;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TestaDiferencaEntreDatasAHT {
    public static void main(String[] args) {
        try {
            // Worked case: 11/02/2012 10:20:30 to 12/02/2012 11:21:31 is one day plus 1h 1m 1s,
            // with each field ahead of the start.
            Date dataInicial = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("11/02/2012 10:20:30");
            Date dataFinal = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("12/02/2012 11:21:31");
            DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(dataInicial, dataFinal);

            dataInicial = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("11/02/2012 10:20:30");
            // The end time of day is earlier than the start, so the span is 22:58:59 and under a
            // whole day, which needs a borrow.
            dataFinal = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("12/02/2012 09:19:29");
            DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(dataInicial, dataFinal);

            dataInicial = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("11/02/2012 10:20:30");
            // 2012 is a leap year, so February has 29 days inside this span, and the end time
            // again falls before the start time.
            dataFinal = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("10/04/2012 09:19:29");
            DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(dataInicial, dataFinal);

            dataInicial = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("11/04/2012 10:20:30");
            dataFinal = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("10/06/2012 12:22:32");
            DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(dataInicial, dataFinal);

            dataInicial = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("11/02/2013 10:15:20");
            // February 2013 has 28 days: 11/02 to 01/03 is 18 days, and the earlier end time cuts
            // it to 17 days 22:45:42.
            dataFinal = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("01/03/2013 09:01:02");
            DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(dataInicial, dataFinal);

            dataInicial = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("28/02/2013 12:13:14");
            // 2013 is not a leap year, so 01/03 directly follows 28/02: one day plus 3:03:03.
            dataFinal = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("01/03/2013 15:16:17");
            DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(dataInicial, dataFinal);

            // CALCULA DOIS ANOS COM UMA DIFERENÇA 14 ANOS, 6 MESES E 22 DIAS
            dataInicial = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("20/09/1984 01:02:03");
            dataFinal = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("11/04/1999 02:03:04");
            DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(dataInicial, dataFinal);

            // Same dates as the case above, but the start time 05:08:10 is after 02:03:04, so the
            // 22 days drop to 21 days 20:54:54.
            dataInicial = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("20/09/1984 05:08:10");
            dataFinal = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("11/04/1999 02:03:04");
            DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(dataInicial, dataFinal);

            // SimpleDateFormat is lenient by default, so out-of-range day and month values roll
            // over into later dates instead of throwing ParseException.
            dataInicial = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("90/54/5687 20:30:40");
            dataFinal = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("10/04/2012 10:20:30");
            DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(dataInicial, dataFinal);

            // The start comes after the end here, so the interval runs backwards. The pattern
            // includes SSS, so milliseconds are parsed.
            dataInicial = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss:SSS").parse("12/04/2012 23:22:15:375");
            dataFinal = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss:SSS").parse("01/01/1999 15:18:17:150");
            DiferencaEntreDatasFullAHT.calculaDiferencaCompletaEntreDatasAHT(dataInicial, dataFinal);

            // Both dates parse to midnight one calendar day apart. Without a clock change in the
            // default time zone, that is 24 hours, 1440 minutes or 86400 seconds of elapsed time.
            System.out.println("DIAS = " + DiferencaEntreDatasFullAHT.calculaQuantidadeEntreDatas(
                    new SimpleDateFormat("dd/MM/yyyy").parse("28/02/2013"),
                    new SimpleDateFormat("dd/MM/yyyy").parse("01/03/2013"),
                    DiferencaEntreDatasFullAHT.TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_DIAS));

            System.out.println();

            System.out.println("HORAS = "+ DiferencaEntreDatasFullAHT.calculaQuantidadeEntreDatas(
                    new SimpleDateFormat("dd/MM/yyyy").parse("28/02/2013"),
                    new SimpleDateFormat("dd/MM/yyyy").parse("01/03/2013"),
                    DiferencaEntreDatasFullAHT.TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_HORAS));

            System.out.println();

            System.out.println("MINUTOS = "+DiferencaEntreDatasFullAHT.calculaQuantidadeEntreDatas(
                    new SimpleDateFormat("dd/MM/yyyy").parse("28/02/2013"),
                    new SimpleDateFormat("dd/MM/yyyy").parse("01/03/2013"),
                    DiferencaEntreDatasFullAHT.TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_MINUTOS));

            System.out.println();

            System.out.println("SEGUNDOS = "+DiferencaEntreDatasFullAHT.calculaQuantidadeEntreDatas(
                    new SimpleDateFormat("dd/MM/yyyy").parse("28/02/2013"),
                    new SimpleDateFormat("dd/MM/yyyy").parse("01/03/2013"),
                    DiferencaEntreDatasFullAHT.TipoDeResultadoDaComparacaoDeData.RESULTADO_EM_SEGUNDOS));

            System.out.println();
            System.out.println();

            // The pattern stops at seconds and parse(String) does not need to consume the whole
            // text, so the trailing :111 and :112 are not read. The difference is 1:01:01.
            System.out.println(DiferencaEntreDatasFullAHT.getStringDiferencaHoraMinutoSegundo(
                    new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("17/08/2017 14:45:30:111"),
                    new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("17/08/2017 15:46:31:112")));

            System.out.println();

            // 01:50:32 to 15:46:31 on the same day is 13:55:59 once the seconds and minutes
            // borrow.
            System.out.println(DiferencaEntreDatasFullAHT.getStringDiferencaHoraMinutoSegundo(
                    new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("17/08/2017 01:50:32:300"),
                    new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("17/08/2017 15:46:31:112")));

            System.out.println();

            System.out.println(DiferencaEntreDatasFullAHT.getStringDiferencaHoraMinuto(
                    new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("17/08/2017 01:50:32:300"),
                    new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("17/08/2017 15:46:31:112")));

            System.out.println();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
