/*
 * Wraps java.sql.Date so that a day value remembers the default TimeZone in force when it was
 * built and refuses to be read once that zone's rules change. Each reading or comparing method
 * first runs checkDate, which tests the current default zone against creationTZ and the parent's
 * fields against the stored year, month and day. Comparisons also run compatible on DBDate and
 * DBTimestamp arguments. Setters and toGMTString throw, so the stored fields and the parent value
 * cannot drift apart.
 */
package miveRo;

/**
 * Substitui a classe {@linkplain java.sql.Date} guardando o TimeZone de criação.
 * <br>Detecta troca de TimeZone durante a execução local e gera erro.
 */
public class DBDate extends java.sql.Date
{
    static final long serialVersionUID = 2492410613854501163L;
    private int year;
    private int month;
    private int day;
    /**
     * Holds the default zone at construction, or the zone passed in. Any checked call throws once
     * the current default zone no longer has the same rules.
     */
    private java.util.TimeZone creationTZ;

    public DBDate(int year, int month, int day)
    {
        // The parent is built before the range check, in the current default zone. A day past the
        // month's end, such as 31 in a 30-day month, is rolled into the next month by the parent,
        // so the check passes but the first checked call throws.
        super(year, month, day);
        if (year<-147 || year>8099 || month<0 || month>11 || day<1 || day>31)
        {
            throw new RuntimeException("Classe DBDate - Argumentos (year,month,day) invalidos. ("+year+","+month+","+day+")");
        }
        this.year = year;
        this.month = month;
        this.day = day;
        creationTZ = java.util.TimeZone.getDefault();
    }

    public DBDate(java.util.Date date)
    {
        this(date.getYear(), date.getMonth(), date.getDate());
    }

    public DBDate(java.util.Date date, java.util.TimeZone tz)
    {
        // The fields are read from date in the current default zone while creationTZ becomes tz,
        // so checked calls throw unless tz has the same rules as the default zone.
        this(date.getYear(), date.getMonth(), date.getDate());
        this.year = date.getYear();
        this.month = date.getMonth();
        this.day = date.getDate();
        creationTZ = tz;
    }

    public java.util.TimeZone getTimeZone()
    {
        return creationTZ;
    }

    public boolean after(java.util.Date arg)
    {
        checkDate();
        compatible(arg);
        return super.after(arg);
    }

    public boolean before(java.util.Date arg)
    {
        checkDate();
        compatible(arg);
        return super.before(arg);
    }

    public Object clone()
    {
        checkDate();
        // checkDate runs first so the copy, which captures the default zone anew, gets a zone with
        // the same rules as this one.
        return new DBDate(year, month, day);
    }

    public int compareTo(java.util.Date arg)
    {
        checkDate();
        compatible(arg);
        return super.compareTo(arg);
    }

    public boolean equals(Object arg)
    {
        checkDate();
        // Only a Date is checked for its TimeZone; anything else, null included, reaches
        // super.equals, which returns false for it.
        if (arg instanceof java.util.Date) compatible((java.util.Date)arg);
        return super.equals(arg);
    }

    /**
     * Extrai a parte do dia:
     */
    public int getDate()
    {
        checkDate();
        return super.getDate();
    }

    /**
     * Extrai a parte do dia da semana (0-6):
     */
    public int getDay()
    {
        checkDate();
        return super.getDay();
    }

    /**
     * Extrai a parte do mes:
     */
    public int getMonth()
    {
        checkDate();
        return super.getMonth();
    }

    /**
     * getTime
     */
    public long getTime()
    {
        checkDate();
        return super.getTime();
    }

    /**
     * Extrai a parte do ano:
     */
    public int getYear()
    {
        checkDate();
        return super.getYear();
    }

    public int getTimezoneOffset()
    {
        checkDate();
        return super.getTimezoneOffset();
    }

   // Bloqueio de alterar a data mantendo o tipo
    public void setDate(int date)
    {
        // A setter would move the parent value away from the stored fields, so each one throws
        // instead of changing it.
        throw new RuntimeException("Classe DBDate - Metodo setDate() não disponivel.");
    }
    public void setMonth(int month)
    {
        throw new RuntimeException("Classe DBDate - Metodo setMonth() não disponivel.");
    }
    public void setTime(long date)
    {
        throw new RuntimeException("Classe DBDate - Metodo setTime() não disponivel.");
    }
    public void setYear(int year)
    {
        throw new RuntimeException("Classe DBDate - Metodo setYear() não disponivel.");
    }

    public String toGMTString()
    {
        throw new RuntimeException("Classe DBDate - Metodo toGMTString() não disponivel.");
    }

    public String toLocaleString()
    {
        checkDate();
        return super.toLocaleString();
    }

    public String toString()
    {
        checkDate();
        return super.toString();
    }

    public static java.sql.Date valueOf(String s)
    {
        // Hides java.sql.Date.valueOf: the parent parses the text, then the result is rebuilt as a
        // DBDate in the default zone, though the declared return type stays java.sql.Date.
        return new DBDate(java.sql.Date.valueOf(s));
    }

    /**
     * Checa se os valores internos do class e da Date pai estao compativeis
     */
    private void checkDate()
    {
        if (!java.util.TimeZone.getDefault().hasSameRules(creationTZ))
        {
            throw new RuntimeException("Classe DBDate - Data criada com outro TimeZone. Local " +
                java.util.TimeZone.getDefault().getDisplayName() +
                    " Remoto " + creationTZ.getDisplayName());
        }
        // The super getters are called because the overridden ones run checkDate again and would
        // recurse. The parent recomputes these fields from its milliseconds in the default zone.
        if ((super.getDate()!=day) || (super.getMonth()!=month) || (super.getYear()!=year))
        {
            throw new RuntimeException("Classe DBDate - Dia/Mes/Ano diferente da criação.");
        }
    }

    /**
     * Confirma se o objeto arg eh uma data com o mesmo TimeZone criado no local
     * @param arg
     */
    private void compatible(java.util.Date arg)
    {
        if ((arg instanceof DBDate) && (!((DBDate)arg).getTimeZone().hasSameRules(creationTZ)))
        {
            throw new RuntimeException("Classe DBDate - Argumento criado com outro TimeZone.");
        }
        else if ((arg instanceof DBTimestamp) && (!((DBTimestamp)arg).getTimeZone().hasSameRules(creationTZ)))
        {
            throw new RuntimeException("Classe DBDate - Argumento criado com outro TimeZone.");
        }
    }

    public String printFormatedDate()
    {
        // Reads the stored fields without checkDate, adding 1 to month and 1900 to year to give
        // day/month/year.
        StringBuffer sb = new StringBuffer("");
        sb.append(Formatador.preencheZeros(String.valueOf(day), 2));
        sb.append("/");
        sb.append(Formatador.preencheZeros(String.valueOf(month+1), 2));
        sb.append("/");
        sb.append(year+1900);
        return sb.toString();
    }

}
