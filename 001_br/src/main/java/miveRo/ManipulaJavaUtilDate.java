/*
 * Holds a calendar date and time of day as separate day, month, year, hour, minute and second
 * fields, plus a flag for an empty date, and converts them to and from strings, `Date`,
 * `Timestamp` and epoch milliseconds. Constructors and the `getInstance` factories fill the
 * fields, and the flag is set when the input is null, zero or fails validation. Most arithmetic
 * copies the instance first and changes only the copy, so callers get a new object back. Weekday
 * and day-count logic relies on one ordinal day number from `valorJuliana`, reduced modulo 7 by
 * `obtemDiaDaSemana`. String output goes through `imprimeData`, whose format codes are the same
 * ones `getInstance(String, int)` parses.
 */
package miveRo;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The deprecated `Date` field getters and the `java.sql` year/month/day constructors are used
 * throughout, so their warnings are silenced for the whole class.
 */
@SuppressWarnings("deprecation")
public class ManipulaJavaUtilDate {
    private static final int TAMANHODIA = 2;
    private static final int TAMANHOMES = 2;
    private static final int TAMANHOANO = 4;

    /**
     * Reads the current moment from a calendar in the default time zone; `Calendar.MONTH` is
     * zero-based, hence the increment that follows.
     */
    public ManipulaJavaUtilDate() {
        Calendar c = getPrivateCalendar();
        dia = c.get(Calendar.DATE);
        mes = c.get(Calendar.MONTH);
        mes++;
        ano = c.get(Calendar.YEAR);
        hora = c.get(Calendar.HOUR_OF_DAY);
        minuto = c.get(Calendar.MINUTE);
        segundo = c.get(Calendar.SECOND);
        ehNulo = false;
    }

    /**
     * Zero millis is treated as "no date" rather than the epoch, so every field keeps its default
     * and `ehNulo` stays true.
     */
    public ManipulaJavaUtilDate(long data) {
        if(data == 0) {
            ehNulo = true;
        } else {
            Calendar cal = getPrivateCalendar();
            cal.setTimeInMillis(data);
            dia = cal.get(Calendar.DATE);
            mes = cal.get(Calendar.MONTH);
            mes++;
            ano = cal.get(Calendar.YEAR);
            hora = cal.get(Calendar.HOUR_OF_DAY);
            minuto = cal.get(Calendar.MINUTE);
            segundo = cal.get(Calendar.SECOND);
            ehNulo = false;
        }
    }

    /**
     * Stores the values without calling `ehValida`, so an impossible date such as 31/02 is
     * accepted as is; hour, minute and second stay 0 from their field initializers.
     */
    public ManipulaJavaUtilDate(int year, int month, int day) {
        dia = day;
        mes = month;
        ano = year;
        ehNulo = false;
    }

    /**
     * If a getter throws `IllegalArgumentException`, only that group of fields falls back to zero,
     * and the instance is still marked non-null.
     */
    public ManipulaJavaUtilDate(Date data) {
        if(data == null) {
            ehNulo = true;
        } else {
            try {
                dia = data.getDate();
                mes = data.getMonth() + 1;
                ano = data.getYear() + 1900;
            } catch(IllegalArgumentException e) {
                dia = 0;
                mes = 0;
                ano = 0;
            }
            try {
                hora = data.getHours();
                minuto = data.getMinutes();
                segundo = data.getSeconds();
            } catch(IllegalArgumentException e) {
                hora = 0;
                minuto = 0;
                segundo = 0;
            }
            ehNulo = false;
        }
    }

    /**
     * The date part comes from the `Date` and the time of day from a separate millisecond value; a
     * zero time value marks the whole instance as empty, even when the `Date` is present.
     */
    public ManipulaJavaUtilDate(Date data, long hora) {
        if(data == null || hora == 0) {
            ehNulo = true;
        } else {
            try {
                dia = data.getDate();
                mes = data.getMonth() + 1;
                ano = data.getYear() + 1900;
            } catch(IllegalArgumentException e) {
                dia = 0;
                mes = 0;
                ano = 0;
            }
            // The millis are read in the default time zone, so the hour taken from the same millis
            // can differ between zones.
            Calendar cal = getPrivateCalendar();
            cal.setTimeInMillis(hora);
            this.hora = cal.get(Calendar.HOUR_OF_DAY);
            minuto = cal.get(Calendar.MINUTE);
            segundo = cal.get(Calendar.SECOND);
            ehNulo = false;
        }
    }

    /**
     * Copy constructor used by every arithmetic method so the receiver is never modified; a null
     * argument gives an empty instance.
     */
    public ManipulaJavaUtilDate(ManipulaJavaUtilDate data) {
        if(data == null) {
            ehNulo = true;
        } else {
            dia = data.dia;
            mes = data.mes;
            ano = data.ano;
            hora = data.hora;
            minuto = data.minuto;
            segundo = data.segundo;
            ehNulo = data.ehNulo;
        }
    }

    /**
     * Only the date part is validated; an invalid day, month or year, including the all-zero
     * result of an empty string, gives an empty instance, while out-of-range time values are kept.
     */
    private ManipulaJavaUtilDate(int dia, int mes, int ano, int hora, int minuto, int segundo) {
        if(!ehValida(dia, mes, ano)) { ehNulo = true;
        } else {
            this.dia = dia;
            this.mes = mes;
            this.ano = ano;
            this.hora = hora;
            this.minuto = minuto;
            this.segundo = segundo;
            ehNulo = false;
        }
    }

    /**
     * Parses by fixed character positions, so separators are skipped but never checked. For
     * example, "25/12/2023" with DIA_MES_ANO gives day 25, month 12, year 2023. A string that is
     * too short throws `StringIndexOutOfBoundsException`, and non-digits throw
     * `NumberFormatException`.
     */
    public static ManipulaJavaUtilDate getInstance(String data, int formato) {
        int dia = 0, mes = 0, ano = 0, hora = 0, minuto = 0, segundo = 0;
        // Null, empty or an unknown format code leaves every field at zero, which the private
        // constructor turns into an empty instance.
        if(data != null && !data.equals("")) {
            if(formato == DIA_MES_ANO) {
                dia = Integer.parseInt(data.substring(0,2));
                mes = Integer.parseInt(data.substring(3,5));
                ano = Integer.parseInt(data.substring(6,10));
            } else if(formato == MES_DIA_ANO) {
                mes = Integer.parseInt(data.substring(0,2));
                dia = Integer.parseInt(data.substring(3,5));
                ano = Integer.parseInt(data.substring(6,10));
            } else if(formato == ANO_MES_DIA) {
                ano = Integer.parseInt(data.substring(0,4));
                mes = Integer.parseInt(data.substring(5,7));
                dia = Integer.parseInt(data.substring(8,10));
            } else if(formato == DIA_MES_ANO_HORA) {
                dia = Integer.parseInt(data.substring(0,2));
                mes = Integer.parseInt(data.substring(3,5));
                ano = Integer.parseInt(data.substring(6,10));
                // The time is optional: "25/12/2023" stops after the date, while "25/12/2023
                // 14:30:05" reads hour, minute and second from positions 11, 14 and 17.
                if(data.length() > 10) {
                    hora = Integer.parseInt(data.substring(11,13));
                    minuto = Integer.parseInt(data.substring(14,16));
                    // Seconds may be missing, so "25/12/2023 14:30" still parses, with seconds set
                    // to 0.
                    try {
                        segundo = Integer.parseInt(data.substring(17,19));
                    } catch (Exception e) {
                        segundo = 0;
                    }
                }
            } else if(formato == MES_DIA_ANO_HORA) {
                mes = Integer.parseInt(data.substring(0,2));
                dia = Integer.parseInt(data.substring(3,5));
                ano = Integer.parseInt(data.substring(6,10));
                if(data.length() > 10) {
                    hora = Integer.parseInt(data.substring(11,13));
                    minuto = Integer.parseInt(data.substring(14,16));
                    try {
                        segundo = Integer.parseInt(data.substring(17,19));
                    } catch (Exception e) {
                        segundo = 0;
                    }
                }
            } else if(formato == ANO_MES_DIA_HORA) {
                ano = Integer.parseInt(data.substring(0,4));
                mes = Integer.parseInt(data.substring(5,7));
                dia = Integer.parseInt(data.substring(8,10));
                if(data.length() > 10) {
                    hora = Integer.parseInt(data.substring(11,13));
                    minuto = Integer.parseInt(data.substring(14,16));
                    try {
                        segundo = Integer.parseInt(data.substring(17,19));
                    } catch (Exception e) {
                        segundo = 0;
                    }
                }
            } else if(formato == AAAAMMDD) {
                dia = Integer.parseInt(data.substring(6,8));
                mes = Integer.parseInt(data.substring(4,6));
                ano = Integer.parseInt(data.substring(0,4));
            } else if(formato == AAAAMMDD_XSD) {
                dia = Integer.parseInt(data.substring(8,10));
                mes = Integer.parseInt(data.substring(5,7));
                ano = Integer.parseInt(data.substring(0,4));
            } else if(formato == DDMMAAAA) {
                dia = Integer.parseInt(data.substring(0,2));
                mes = Integer.parseInt(data.substring(2,4));
                ano = Integer.parseInt(data.substring(4,8));
            } else if(formato == MMDDAAAA) {
                mes = Integer.parseInt(data.substring(0,2));
                dia = Integer.parseInt(data.substring(2,4));
                ano = Integer.parseInt(data.substring(4,8));
            }
        }
        // Validation of the parsed values happens in the private constructor, not here.
        return new ManipulaJavaUtilDate(dia, mes, ano, hora, minuto, segundo);
    }

    public boolean ehNulo() {
        return ehNulo;
    }

    public static ManipulaJavaUtilDate getInstance(Date data) {
        return new ManipulaJavaUtilDate(data);
    }

    public static long getHora(Date data) {
        return data.getTime();
    }

    public static ManipulaJavaUtilDate getInstance(Date dat, long hora) {
        return new ManipulaJavaUtilDate(dat, hora);
    }

    /**
     * Takes only the date part of the SQL date; a null argument goes through the zero-millis
     * constructor to get an empty instance.
     */
    public static ManipulaJavaUtilDate getInstance(java.sql.Date data){
        if(data == null) {
            return new ManipulaJavaUtilDate(0);
        } else {
            return new ManipulaJavaUtilDate(data.getDate(),
                    data.getMonth() + 1,
                    data.getYear() + 1900,
                    0,0,0);
        }
    }

    /**
     * `obtemDiaDaSemana` always returns 1 to 7, so the "nada" entry at index 0 of the name table
     * is never selected here.
     */
    public String imprimeDiaDaSemana() {
        return diaDaSemana[obtemDiaDaSemana(this)];
    }

    /**
     * Empty instances print as an empty string; otherwise each part goes through
     * `Formatador.preencheZeros` with width 2, separated by colons.
     */
    public String imprimeHora() {
        StringBuffer hor = new StringBuffer("");
        if(!ehNulo()) {
            hor.append(Formatador.preencheZeros(String.valueOf(hora),2));
            hor.append(SEPARADORHORA);
            hor.append(Formatador.preencheZeros(String.valueOf(minuto),2));
            hor.append(SEPARADORHORA);
            hor.append(Formatador.preencheZeros(String.valueOf(segundo),2));
        }
        return hor.toString();
    }

    public String imprimeData() {
        StringBuffer dat = new StringBuffer("");
        if(!ehNulo()) {
            dat.append(Formatador.preencheZeros(String.valueOf(dia),2));
            dat.append(SEPARADOR);
            dat.append(Formatador.preencheZeros(String.valueOf(mes),2));
            dat.append(SEPARADOR);
            dat.append(ano);
        }
        return dat.toString();
    }

    /**
     * `DIA_MES_ANO` and `DIA_MES_ANO_HORA` have no case of their own and reach `default`, which
     * uses `imprimeData()`; the three `_HORA` codes then get a space and the time appended after
     * the switch. An empty instance always returns "".
     */
    public String imprimeData(int formato) {
        StringBuffer dat = new StringBuffer("");
        if(!ehNulo()) {
            switch (formato) {
            case ManipulaJavaUtilDate.MES_DIA_ANO:
            case ManipulaJavaUtilDate.MES_DIA_ANO_HORA: {
                dat.append(Formatador.preencheZeros(String.valueOf(mes),2));
                dat.append(SEPARADOR);
                dat.append(Formatador.preencheZeros(String.valueOf(dia),2));
                dat.append(SEPARADOR);
                dat.append(ano);
                break;
            }
            case ANO_MES_DIA:
            case ANO_MES_DIA_HORA: {
                dat.append(ano);
                dat.append(SEPARADOR);
                dat.append(Formatador.preencheZeros(String.valueOf(mes),2));
                dat.append(SEPARADOR);
                dat.append(Formatador.preencheZeros(String.valueOf(dia),2));
                break;
            }
            // Separator-free and XSD forms reuse the slash forms and replace the slashes,
            // returning early so no time is appended.
            case DDMMAAAA: {
                return imprimeData(DIA_MES_ANO).replaceAll("/", "");
            }
            case MMDDAAAA: {
                return imprimeData(MES_DIA_ANO).replaceAll("/", "");
            }
            case AAAAMMDD: {
                return imprimeData(ANO_MES_DIA).replaceAll("/", "");
            }
            case AAAAMMDD_XSD:{
                return imprimeData(ANO_MES_DIA).replaceAll("/", "-");
            }
            // Takes the first three letters of the month name, so 5 March 2024 prints as
            // "05mar2024".
            case DDMMMAAAA: {
                dat.append(Formatador.preencheZeros(String.valueOf(dia),2));
                dat.append(nomeDoMes[mes-1].substring(0, 3));
                dat.append(ano);
                break;
            }
            // The year goes through `Formatador.preencheZeros` with width 4 before its last two
            // characters are kept, so 5 March 2024 gives "240305".
            case AAMMDD: {
                return new StringBuilder(Formatador.preencheZeros(String.valueOf(ano),4).substring(2, 4))
                .append(Formatador.preencheZeros(String.valueOf(mes),2))
                .append(Formatador.preencheZeros(String.valueOf(dia),2))
                .toString();
            }
            case DDMMAA: {
                return new StringBuilder(Formatador.preencheZeros(String.valueOf(dia),2))
                .append(Formatador.preencheZeros(String.valueOf(mes),2))
                .append(Formatador.preencheZeros(String.valueOf(ano),4).substring(2, 4))
                .toString();
            }
            default: {
                dat.append(imprimeData());
                break;
            }
            }
            // Runs after the switch, so it reaches only cases that break rather than return.
            if(formato == MES_DIA_ANO_HORA || formato == ANO_MES_DIA_HORA || formato == DIA_MES_ANO_HORA) {
                dat.append(ESPACO);
                dat.append(imprimeHora());
            }
        }
        return dat.toString();
    }

    /**
     * Writes the day, "de", the full month name from `nomeDoMes`, "de", and the year; the month
     * must be 1 to 12 or the array lookup throws.
     */
    public String imprimePorExtenso() {
        StringBuffer dat = new StringBuffer("");
        if(!ehNulo()) {
            dat.append(Formatador.preencheZeros(String.valueOf(dia),2));
            dat.append(" de ");
            dat.append(nomeDoMes[mes-1]);
            dat.append(" de ");
            dat.append(ano);
        }
        return dat.toString();
    }

    /**
     * Year first with dashes, for example "2023-12-25"; returns "" for an empty instance.
     */
    public String imprimeParaSQL() {
        StringBuffer dat = new StringBuffer("");
        if(!ehNulo()) {
            dat.append(ano);
            dat.append(SEPARADORSQL);
            dat.append(Formatador.preencheZeros(String.valueOf(mes),2));
            dat.append(SEPARADORSQL);
            dat.append(Formatador.preencheZeros(String.valueOf(dia),2));
        }
        return dat.toString();
    }

    /**
     * Compares the date only and ignores the time; two empty instances are equal, and an empty one
     * never equals a non-empty one.
     */
    public boolean ehIgual(ManipulaJavaUtilDate d) {
        if(ehNulo() && d.ehNulo())
            return true;
        if((!ehNulo() && d.ehNulo()) ||
                (ehNulo() && !d.ehNulo()))
            return false;
        return dia == d.dia
        && mes == d.mes
        && ano == d.ano;
    }

    /**
     * Mixes the date-only `ehIgual` with the date-and-time `ehMenorQue`, so a later time on the
     * same day still counts as less than or equal.
     */
    public boolean ehMenorIgual(ManipulaJavaUtilDate d) {
        if(!ehIgual(d) && !ehMenorQue(d)) return false;
        return true;
    }

    public boolean ehMaiorIgual(ManipulaJavaUtilDate d) {
        if(!ehIgual(d) && !ehMaiorQue(d)) return false;
        return true;
    }

    /**
     * Compares field by field from year down to second; two empty instances return true, while one
     * empty and one non-empty return false in both directions.
     */
    public boolean ehMenorQue(ManipulaJavaUtilDate d) {
        if(ehNulo() && d.ehNulo()) return true;
        if((!ehNulo() && d.ehNulo()) || (ehNulo() && !d.ehNulo())) return false;
        if(ano < d.ano) return true;
        if(ano > d.ano) return false;
        if(mes < d.mes) return true;
        if(mes > d.mes) return false;
        if(dia < d.dia) return true;
        if(dia > d.dia) return false;
        if(hora < d.hora) return true;
        if(hora > d.hora) return false;
        if(minuto < d.minuto) return true;
        if(minuto > d.minuto) return false;
        if(segundo < d.segundo) return true;
        return false;
    }

    /**
     * Same ordering as `ehMaiorQue`, but it stops at the day, so two times on the same day are not
     * greater.
     */
    public boolean ehMaiorQueSemHorario(ManipulaJavaUtilDate d) {
        if(ehNulo() && d.ehNulo()) return true;
        if((!ehNulo() && d.ehNulo()) || (ehNulo() && !d.ehNulo())) return false;
        if(ano > d.ano) return true;
        if(ano < d.ano) return false;
        if(mes > d.mes) return true;
        if(mes < d.mes) return false;
        if(dia > d.dia) return true;
        return false;
    }

    public boolean ehMaiorQue(ManipulaJavaUtilDate d) {
        if(ehNulo() && d.ehNulo()) return true;
        if((!ehNulo() && d.ehNulo()) || (ehNulo() && !d.ehNulo())) return false;
        if(ano > d.ano) return true;
        if(ano < d.ano) return false;
        if(mes > d.mes) return true;
        if(mes < d.mes) return false;
        if(dia > d.dia) return true;
        if(dia < d.dia) return false;
        if(hora > d.hora) return true;
        if(hora < d.hora) return false;
        if(minuto > d.minuto) return true;
        if(minuto < d.minuto) return false;
        if(segundo > d.segundo) return true;
        return false;
    }

    /**
     * Unlike `ehIgual`, this compares the time fields too. The argument is cast directly, so an
     * object of another type throws `ClassCastException` instead of returning false.
     */
    public final boolean equals(Object dt) {
        if(dt == null) return false;
        ManipulaJavaUtilDate data = (ManipulaJavaUtilDate)dt;
        if(ehNulo() != data.ehNulo()) return false;
        if(dia != data.dia
                || mes != data.mes
                || ano != data.ano
                || hora != data.hora
                || minuto != data.minuto
                || segundo != data.segundo) return false;
        return true;
    }

    /**
     * Made from the same fields as equals, so equal dates share a hash.
     */
    public int hashCode() {
        return java.util.Objects.hash(dia, mes, ano, hora, minuto, segundo, ehNulo);
    }

    /**
     * Date-only counterpart of `equals`, including the direct cast; a null argument throws when
     * its fields are read.
     */
    public boolean ehAMesma(Object dt) {
        ManipulaJavaUtilDate data = (ManipulaJavaUtilDate)dt;
        if(ehNulo() != data.ehNulo()) return false;
        if(dia != data.dia
                || mes != data.mes
                || ano != data.ano) return false;
        return true;
    }

    /**
     * Works on this instance in place, which is why only copies call it. The month must be 1 to 12
     * or the table lookup throws.
     */
    private void avancaUmDia() {
        byte []diaDoMes = {31,28,31,30,31,30,31,31,30,31,30,31};
        byte diasNesteMes = diaDoMes[mes-1];
        // February gets 29 days in leap years; for example, 28/02/2024 advances to 29/02/2024 and
        // 28/02/2023 to 01/03/2023.
        if(mes == 2 && isLeapYear(ano)) diasNesteMes++;
        if(++dia>diasNesteMes) {
            dia = 1;
            mes++;
        }
        // Checked after the month rollover, so 31/12/2023 becomes 01/01/2024.
        if(mes > 12) {
            mes=1;
            ano++;
        }
    }

    public ManipulaJavaUtilDate proximoDia() {
        ManipulaJavaUtilDate novaData = new ManipulaJavaUtilDate(this);
        novaData.avancaUmDia();
        return novaData;
    }

    /**
     * Advances one day per loop iteration, so the cost grows with `numeroDias`; zero or a negative
     * count returns an unchanged copy.
     */
    public ManipulaJavaUtilDate avancaNDias(int numeroDias) {
        ManipulaJavaUtilDate novaData = new ManipulaJavaUtilDate(this);
        int i=0;
        while(i++ < numeroDias){
            novaData.avancaUmDia();
        }
        return novaData;
    }

    /**
     * In-place step back. On the first of a month it moves to the last day of the previous month,
     * so 01/01/2024 becomes 31/12/2023 and 01/03/2024 becomes 29/02/2024.
     */
    private void retrocedeUmDia() {
        final byte []diaDoMes = {31,28,31,30,31,30,31,31,30,31,30,31};
        if(dia==1) {
            if(mes==1) {
                mes=12;
                ano--;
                dia=diaDoMes[mes-1];
            } else {
                mes--;
                if(mes==2 && isLeapYear(ano))
                    dia=29;
                else
                    dia=diaDoMes[mes-1];
            }
        } else dia--;
    }

    public ManipulaJavaUtilDate diaAnterior() {
        ManipulaJavaUtilDate novaData = new ManipulaJavaUtilDate(this);
        novaData.retrocedeUmDia();
        return novaData;
    }

    /**
     * Mirror of `avancaNDias`: one step per day, and a non-positive count returns an unchanged
     * copy.
     */
    public ManipulaJavaUtilDate retrocedeNDias(int numeroDias){
        ManipulaJavaUtilDate novaData = new ManipulaJavaUtilDate(this);
        int i=0;
        while(i++<numeroDias){
            novaData.retrocedeUmDia();
        }
        return novaData;
    }

    /**
     * Picks a direction by sign, so -3 calls `retrocedeNDias(3)`, and zero returns a plain copy.
     */
    public ManipulaJavaUtilDate somaDiasCorridos(int numeroDias) {
        if(numeroDias > 0) return this.avancaNDias(numeroDias);
        if(numeroDias < 0) return this.retrocedeNDias(-1 * numeroDias);
        return new ManipulaJavaUtilDate(this);
    }

    /**
     * Maps the ordinal day number modulo 7 to the DOMINGO..SABADO constants. For example,
     * 01/01/2000 gives 36466, and 36466 % 7 = 3, which is SABADO.
     */
    public static int obtemDiaDaSemana(ManipulaJavaUtilDate data){
        int semana = 1;
        switch(data.valorJuliana()%7){
        case 0: semana=QUARTA; break;
        case 1: semana=QUINTA; break;
        case 2: semana=SEXTA; break;
        case 3: semana=SABADO; break;
        case 4: semana=DOMINGO; break;
        case 5: semana=SEGUNDA; break;
        case 6: semana=TERCA; break;
        }
        return semana;
    }

    /**
     * True only for SABADO or DOMINGO as computed by `obtemDiaDaSemana`.
     */
    public static boolean ehFimDeSemana (ManipulaJavaUtilDate data){
        int semana = obtemDiaDaSemana(data);
        if ( semana != DOMINGO && semana != SABADO )
            return false;
        return true;
    }

    /**
     * Rejects months outside 1 to 12, days below 1 and years before 1753, then checks the day
     * against that month's length, including 29 February in leap years.
     */
    public static boolean ehValida(int dia, int mes, int ano) {
        if (mes < 1 || mes > 12 || dia < 1 || ano < 1753)
            return false;
        int nDias;
        switch (mes) {
        case 2: {
            nDias = isLeapYear(ano)?29:28;
            break;
        }
        case 4:
        case 6:
        case 9:
        case 11: {
            nDias = 30;
            break;
        }
        default: {
            nDias=31;
        }
        }
        if(dia <= nDias)
            return true;
        return false;
    }

    /**
     * Same rules as the static `ehValida(int, int, int)`, applied to this instance's own fields;
     * the time fields are not checked.
     */
    public boolean ehValida() {
        if (mes < 1 || mes > 12 || dia < 1 || ano < 1753)
            return false;
        int nDias;
        switch (mes) {
        case 2: {
            nDias = isLeapYear(ano)?29:28;
            break;
        }
        case 4:
        case 6:
        case 9:
        case 11: {
            nDias = 30;
            break;
        }
        default: {
            nDias=31;
        }
        }
        if(dia <= nDias)
            return true;
        return false;
    }

    /**
     * Builds an ordinal day count from 1900 on a copy, so this instance is not changed.
     */
    private int valorJuliana() {
        ManipulaJavaUtilDate data = new ManipulaJavaUtilDate(this);
        short [] diaDoMes = {0,31,61,92,122,153,184,214,245,275,306,337};
        final short anoMarco = 1900;
        // Moves the year start to March so the leap day falls at the end of the year. Month 3
        // becomes 1 and January becomes 11 of the previous year, which lets the cumulative table
        // at the top of this method start from 0 for March.
        if(data.mes > 2 )
            data.mes -= 2;
        else {
            data.mes += 10;
            data.ano--;
        }
        // Worked example: 01/01/2000 becomes month 11 of 1999, giving 99*365 + 99/4 + 306 + 1 =
        // 36135 + 24 + 307 = 36466.
        return (data.ano-anoMarco)*365+(data.ano-anoMarco)/4+diaDoMes[data.mes-1]+data.dia;
    }

    /**
     * The order of the two arguments does not matter, because the larger date is detected and
     * subtracted from. With both flags at their base case (start excluded, end included), 01/01 to
     * 03/01 gives 2.
     */
    public static int numeroDiasCorridosEntre(ManipulaJavaUtilDate dataInicio,
            ManipulaJavaUtilDate dataFim,
            boolean incluiInicio,
            boolean incluiFim) {
        // Correction for the flags: including the start adds one and excluding the end subtracts
        // one, so 01/01 to 03/01 gives 3 with both included and 1 with both excluded.
        int fator = 0;
        if (incluiInicio) fator++;
        if (!incluiFim) fator--;
        // `ehMaiorQue` includes the time fields, but only the date-based day numbers are
        // subtracted.
        if(dataInicio.ehMaiorQue(dataFim))
            return dataInicio.valorJuliana() - dataFim.valorJuliana() + fator;
        return dataFim.valorJuliana() - dataInicio.valorJuliana() + fator;
    }

    /**
     * Counts Saturdays and Sundays after the start up to and including the end, by adding the
     * start's weekday number to the day count and counting whole weeks.
     */
    private static int calculoDoFimDeSemanaEntre(ManipulaJavaUtilDate dataInicio,
            ManipulaJavaUtilDate dataFim) {
        int dias;
        int finsSemanas = 0;
        // For example, Monday (2) to the next Monday, 7 days later, gives 9; neither end is a
        // Saturday, so the result is 2*(9/7) = 2.
        dias = obtemDiaDaSemana(dataInicio) +
        numeroDiasCorridosEntre(dataInicio,dataFim,false,true);
        // When the end is a Saturday, the second day of the last weekend is not reached, so one is
        // subtracted. Monday to the Saturday 12 days later gives 14, and 2*2 - 1 = 3. A start on a
        // Saturday also removes that Saturday, because the start itself is excluded.
        if (dias > SABADO) {
            if (obtemDiaDaSemana(dataFim) == SABADO)
                finsSemanas = 2*(
                        (
                                obtemDiaDaSemana(dataInicio) +
                                numeroDiasCorridosEntre(dataInicio,dataFim,false,true)
                        )/7) - (obtemDiaDaSemana(dataInicio) == SABADO ? 2 : 1);
            else if (obtemDiaDaSemana(dataInicio) == SABADO)
                finsSemanas = 2*(
                        (
                                obtemDiaDaSemana(dataInicio) +
                                numeroDiasCorridosEntre(dataInicio,dataFim,false,true)
                        )/7) - 1;
            else
                finsSemanas = 2*(
                        (
                                obtemDiaDaSemana(dataInicio) +
                                numeroDiasCorridosEntre(dataInicio,dataFim,false,true)
                        )/7);
        } else if (dias >= SABADO)
            finsSemanas = 1;
        return finsSemanas;
    }

    /**
     * Applies the inclusion flags on top of the base count, which excludes the start and includes
     * the end, adding or removing one only when that end date falls on a weekend.
     */
    public static int diasDoFimDeSemanaEntre(ManipulaJavaUtilDate dataInicio,
            ManipulaJavaUtilDate dataFim,
            boolean incluiInicio,
            boolean incluiFim) {
        int dias = calculoDoFimDeSemanaEntre(dataInicio,dataFim);
        if(incluiInicio && ehFimDeSemana(dataInicio)) dias += 1;
        if(!incluiFim && ehFimDeSemana(dataFim)) dias -= 1;
        return dias;
    }

    public String toString(){
        return imprimeData();
    }

    public boolean ehDoMesmoMes (ManipulaJavaUtilDate data){
        if( (mes == data.mes) && (ano == data.ano))
            return true;
        return false;
    }

    /**
     * Both calendar helpers build a new instance on each call in the default time zone, so results
     * depend on the JVM's zone setting.
     */
    private static Calendar getPrivateCalendar() {
        return Calendar.getInstance(
                TimeZone.getDefault(),new Locale("pt_BR"));
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance(
                TimeZone.getDefault(),new Locale("pt_BR"));
    }

    public int getDia() {
        return dia;
    }

    public int getMes() {
        return mes;
    }

    public int getAno() {
        return ano;
    }

    /**
     * Returns null for an empty instance. The `DBTimestamp` arguments follow the deprecated
     * `Timestamp` field constructor: year minus 1900, zero-based month, and 0 nanoseconds.
     */
    public Date toDate() {
        if(ehNulo) return null;
        return new DBTimestamp(ano-1900,
                mes-1,
                dia,
                hora, minuto, segundo, 0);
    }

    /**
     * Keeps only the date part; an empty instance gives null.
     */
    public java.sql.Date toSql() {
        if(ehNulo) return null;
        return new DBDate(ano-1900, mes-1, dia);
    }

    public Timestamp toTimeStamp() {
        if(ehNulo) return null;
        return new DBTimestamp(ano-1900,
                mes-1,
                dia,
                hora, minuto, segundo, 0);
    }

    public ManipulaJavaUtilDate avancaUmMes() {
        return avancaMes(1);
    }

    /**
     * Normalises with `/12` and `%12`, then turns month 0 into December. For example, November
     * plus 1 gives 12, which becomes year+1 and month 0, and then December of the original year.
     */
    public ManipulaJavaUtilDate avancaMes(int qtd) {
        ManipulaJavaUtilDate dataNova = new ManipulaJavaUtilDate(this);
        dataNova.mes += qtd;
        dataNova.ano += (dataNova.mes/12);
        dataNova.mes = dataNova.mes % 12;
        if(dataNova.mes == 0) { dataNova.mes=12; --dataNova.ano; }
        int max=0;
        if(dataNova.mes==2) {
            max = isLeapYear(dataNova.ano)?29:28;
        } else {
            final byte []diaDoMes = {31,28,31,30,31,30,31,31,30,31,30,31};
            max = diaDoMes[dataNova.mes-1];
        }
        // Clamps the day to the target month's length, so 31/01/2023 plus one month gives
        // 28/02/2023.
        if(dataNova.dia > max) dataNova.dia=max;
        return dataNova;
    }

    public static boolean ehIgual(Date date, Date date2) {
        if (date.getTime() == date2.getTime())
            return true;
        else
            return false;
    }

    /**
     * Expects day/month/year split by the first two slashes; "1/2/2020" fails the length checks,
     * while "01/02/2020" reaches numeric validation. Non-digit parts throw `NumberFormatException`
     * instead of returning false.
     */
    public static boolean ehValida(String data) {
        if(data.equals("")) return false;
        int pos = data.indexOf("/");
        if(pos == -1) return false;
        String d = data.substring(0,pos);
        data = data.substring(pos+1, data.length());
        pos = data.indexOf("/");
        if(pos == -1) return false;
        String m = data.substring(0,pos);
        data = data.substring(pos+1, data.length());
        String y = data;
        if(d.length() < 2) return false;
        if(m.length() < 2) return false;
        if(y.length() < 4) return false;
        return ehValida(Integer.parseInt(d),Integer.parseInt(m),Integer.parseInt(y));
    }

    /**
     * Joins the date and the time with a space and parses the result as DIA_MES_ANO_HORA; a null
     * or empty date gives an empty instance whatever the time is.
     */
    public static ManipulaJavaUtilDate getInstance(String data, String hora) {
        if(data != null && !data.equals("")) {
            StringBuffer sb = new StringBuffer(data);
            sb.append(' ');
            sb.append(hora);
            return getInstance(sb.toString(), ManipulaJavaUtilDate.DIA_MES_ANO_HORA);
        } else {
            return getInstance((String)null, ManipulaJavaUtilDate.DIA_MES_ANO_HORA);
        }
    }

    public static ManipulaJavaUtilDate getInstance() {
        return new ManipulaJavaUtilDate();
    }

    /**
     * Returns false only on Saturday or Sunday; the `praca` argument does not affect the result in
     * this method.
     */
    public static boolean ehDiaUtil (ManipulaJavaUtilDate data, String praca) {

        if (ehFimDeSemana(data))
            return false;

        return true;
    }

    public boolean ehDiaUtil () {

        if (ehFimDeSemana(this))
            return false;

        return true;
    }

    /**
     * Hour 1 counts as well as hour 0, provided minutes and seconds are both zero.
     */
    public boolean isHoraZerada() {
        if((hora == 0 || hora == 1) && minuto == 0 && segundo == 0) return true;
        return false;
    }

    public ManipulaJavaUtilDate obtemPrimeiroDiaDoMes() {
        ManipulaJavaUtilDate novaData = new ManipulaJavaUtilDate(this);
        novaData.dia = 1;
        return novaData;
    }

    /**
     * Sets the day to the month's length, 29 for February in leap years; the month must be 1 to 12
     * or the table lookup throws.
     */
    public ManipulaJavaUtilDate obtemUltimoDiaDoMes() {
        ManipulaJavaUtilDate dataNova = new ManipulaJavaUtilDate(this);
        if(dataNova.mes==2) {
            dataNova.dia = isLeapYear(dataNova.ano)?29:28;
        } else {
            final byte []diaDoMes = {31,28,31,30,31,30,31,31,30,31,30,31};
            dataNova.dia = diaDoMes[dataNova.mes-1];
        }
        return dataNova;
    }

    /**
     * Java division and remainder truncate toward zero, so a result below 1 needs both corrections
     * below. January minus 2 gives -1, which becomes November of the previous year; March minus 3
     * gives 0, which becomes December of the previous year.
     */
    public ManipulaJavaUtilDate retrocedeMes(int qtd) {
        ManipulaJavaUtilDate dataNova = new ManipulaJavaUtilDate(this);
        dataNova.mes -= qtd;
        dataNova.ano += (dataNova.mes/12);
        dataNova.mes = dataNova.mes % 12;
        if(dataNova.mes < 0) { dataNova.mes+=12; --dataNova.ano; }
        if(dataNova.mes == 0) { dataNova.mes=12; --dataNova.ano; }
        int max=0;
        if(dataNova.mes==2) {
            max = isLeapYear(dataNova.ano)?29:28;
        } else {
            final byte []diaDoMes = {31,28,31,30,31,30,31,31,30,31,30,31};
            max = diaDoMes[dataNova.mes-1];
        }
        if(dataNova.dia > max) dataNova.dia=max;
        return dataNova;
    }

    private static boolean isLeapYear(int year) {
        // Gregorian rule: a year divisible by 4 is a leap year unless it is divisible by 100 but
        // not by 400, so 2000 is a leap year and 1900 is not.
        if (year%4==0) {
            if (year%100 != 0)
                return true;
            else if (year%400 == 0)
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * Indexed by the 1-to-7 weekday constants, which is why position 0 holds a placeholder.
     */
    private static final String diaDaSemana[] =
    {"nada","Domingo","Segunda-feira","Terça-feira", "Quarta-feira", "Quinta-feira", "Sexta-feira","Sábado"};

    /**
     * Zero-based, so callers use `mes - 1`.
     */
    private static final String nomeDoMes[] =
    {"janeiro", "fevereiro", "março", "abril", "maio", "junho", "julho", "agosto",
        "setembro", "outubro", "novembro", "dezembro"};
    private static final char SEPARADOR = '/';
    private static final char SEPARADORSQL = '-';
    private static final char SEPARADORHORA = ':';
    private static final char ESPACO = ' ';

    /**
     * Weekday numbers from Sunday = 1 to Saturday = 7; they index `diaDaSemana` and are what
     * `obtemDiaDaSemana` returns.
     */
    public static final int DOMINGO =1;
    public static final int SEGUNDA =2;
    public static final int TERCA   =3;
    public static final int QUARTA  =4;
    public static final int QUINTA  =5;
    public static final int SEXTA   =6;
    public static final int SABADO  =7;

    /**
     * Format codes shared by `getInstance(String, int)` and `imprimeData(int)`; the last three are
     * only handled by `imprimeData`.
     */
    public static final int DIA_MES_ANO=0;
    public static final int MES_DIA_ANO=1;
    public static final int ANO_MES_DIA=2;
    public static final int DIA_MES_ANO_HORA=3;
    public static final int MES_DIA_ANO_HORA=4;
    public static final int ANO_MES_DIA_HORA=5;
    public static final int DDMMAAAA = 6;
    public static final int MMDDAAAA = 7;
    public static final int AAAAMMDD = 8;
    public static final int AAAAMMDD_XSD = 9;
    public static final int DDMMMAAAA = 10;
    public static final int AAMMDD = 11;
    public static final int DDMMAA = 12;

    /**
     * Month is 1-based and year is the full year, unlike the deprecated `Date` fields they are
     * converted from.
     */
    int dia;
    int mes;
    int hora = 0;
    int minuto = 0;
    int segundo = 0;
    int ano;
    /**
     * Starts as true, so any constructor path that does not assign it yields an empty instance.
     */
    boolean ehNulo = true;
}
