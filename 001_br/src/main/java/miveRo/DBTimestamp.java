/*
 * Wraps java.sql.Timestamp so that a value remembers a TimeZone, the default one or one passed in,
 * plus the seven date and time fields it was built from. Each reading or comparing method first
 * runs checkDate; comparisons also run compatible on DBDate and DBTimestamp arguments. Unlike
 * DBDate, both public field constructors run checkDate at once, so a value the parent rolls into
 * another day fails at construction. Every setter and toGMTString throw, keeping the stored fields
 * in step with the parent value.
 */
package miveRo;

/**
 * Substitui a classe {@linkplain java.sql.Timestamp} guardando o TimeZone de criação.
 * <br>Detecta troca de TimeZone durante a execução local e gera erro.
 */
public class DBTimestamp extends java.sql.Timestamp
{
    static final long serialVersionUID = 1505927432427430140L;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int nano;
    /**
     * Captured once per object: the 7-argument constructor, and so clone, take the default zone,
     * while the 8-argument one takes tz as given.
     */
    private java.util.TimeZone creationTZ;

    /******** Criacao de datas ************/

    public DBTimestamp(int year, int month, int day, int hour, int minute, int second, int nano)
    {
        // The range check runs after the parent is built. A nano outside 0 to 999999999 is already
        // rejected by the java.sql.Timestamp constructor with IllegalArgumentException.
        super(year, month, day, hour, minute, second, nano);
        if (year<-147 || year>8099 || month<0 || month>11 || day<1 || day>31)
        {
            throw new RuntimeException("Classe DBTimestamp - Argumentos (year,month,day,hour,minute,second,nano) invalidos. ("+year+","+month+","+day+","+hour+","+minute+","+second+","+nano+")");
        }
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.nano = nano;
        creationTZ = java.util.TimeZone.getDefault();
        // Runs here so that a day of 31 in a 30-day month, or an hour of 24, which the parent
        // rolls into the next day, throws from the constructor instead of on first use.
        checkDate(); //Validando os valores internos da data do proprio objeto
    }

    /**
     * Same as the 7-argument constructor but with the zone given. If tz lacks the default zone's
     * rules, the checkDate call below throws at once.
     */
    public DBTimestamp(int year, int month, int day, int hour, int minute, int second, int nano, java.util.TimeZone tz)
    {
        super(year, month, day, hour, minute, second, nano);
        if (year<-147 || year>8099 || month<0 || month>11 || day<1 || day>31)
        {
            throw new RuntimeException("Classe DBTimestamp - Argumentos (year,month,day,hour,minute,second,nano) invalidos.");
        }
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.nano = nano;
        creationTZ = tz;
        checkDate(); //Validando os valores internos da data do proprio objeto
    }

    /**
     * Reads the fields in the current default zone and sets nano to 0, so any milliseconds of date
     * are dropped.
     */
    private DBTimestamp(java.util.Date date)
    {
        this(date.getYear(), date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds(), 0, java.util.TimeZone.getDefault());
    }

    public DBTimestamp(java.util.Date date, java.util.TimeZone tz)
    {
        this(date.getYear(), date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds(), 0, tz);
    }

    /**
     * Keeps the nanoseconds of the source Timestamp and takes the default zone; valueOf goes
     * through this constructor.
     */
    private DBTimestamp(java.sql.Timestamp date)
    {
        this(date.getYear(), date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds(), date.getNanos(), java.util.TimeZone.getDefault());
    }

    public DBTimestamp(java.sql.Timestamp date, java.util.TimeZone tz)
    {
        this(date.getYear(), date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds(), date.getNanos(), tz);
    }

    public java.util.TimeZone getTimeZone()
    {
        return creationTZ;
    }

    /**
     * Confirma se o objeto arg eh uma data com o mesmo TimeZone criado no local
     * @param arg
     */
    private void compatible(java.util.Date arg)
    {
        // Only zone-carrying arguments are checked. A plain Date or Timestamp passes unchecked,
        // and the call goes on to the parent comparison.
        if ((arg instanceof DBDate) && (!((DBDate)arg).getTimeZone().hasSameRules(creationTZ)))
        {
            throw new RuntimeException("Classe DBTimestamp - Argumento criado com outro TimeZone.");
        }
        else if ((arg instanceof DBTimestamp) && (!((DBTimestamp)arg).getTimeZone().hasSameRules(creationTZ)))
        {
            throw new RuntimeException("Classe DBTimestamp - Argumento criado com outro TimeZone.");
        }
    }

    /**
     * Checa se os valores internos do class e da Timestamp pai estao compativeis
     */
    private void checkDate()
    {
        if (!java.util.TimeZone.getDefault().hasSameRules(creationTZ))
        {
            throw new RuntimeException("Classe DBTimestamp - Data criada com outro TimeZone. Local " +
                java.util.TimeZone.getDefault().getDisplayName() +
                    " Remoto " + creationTZ.getDisplayName());
        }
        // Only year, month and day are compared with the parent; hour, minute and second appear in
        // the message but are not checked. The super getters are used because the overridden ones
        // call checkDate and would recurse.
        if ((super.getDate()!=day) || (super.getMonth()!=month) || (super.getYear()!=year))
        {
            throw new RuntimeException("Classe DBTimestamp - Dia/Mes/Ano/Hora/Min/Segundo diferente da criação." +
                " Data criação [ano="+(super.getYear()+1900)+",mes="+(super.getMonth()+1)+",dia="+super.getDate()+",hora="+super.getHours()+",minutos="+super.getMinutes()+",segundos="+super.getSeconds()+"]" +
                " Data construido [ano="+(year+1900)+",mes="+(month+1)+",dia="+day+",hora="+hour+",minutos="+minute+",segundos="+second+"]");
        }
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
        // Built with the default zone, which checkDate above has just confirmed has the same rules
        // as creationTZ.
        return new DBTimestamp(year, month, day, hour, minute, second, nano);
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

    /**
     * Hour, minute, second and nanos are read from the parent after checkDate, not from the stored
     * fields.
     */
    public int getHours()
    {
        checkDate();
        return super.getHours();
    }

    public int getMinutes()
    {
        checkDate();
        return super.getMinutes();
    }

    public int getSeconds()
    {
        checkDate();
        return super.getSeconds();
    }

    public int getNanos()
    {
        checkDate();
        return super.getNanos();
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
        // instead.
        throw new RuntimeException("Classe DBTimestamp - Metodo setDate() não disponivel.");
    }
    public void setMonth(int month)
    {
        throw new RuntimeException("Classe DBTimestamp - Metodo setMonth() não disponivel.");
    }
    public void setTime(long date)
    {
        throw new RuntimeException("Classe DBTimestamp - Metodo setTime() não disponivel.");
    }
    public void setYear(int year)
    {
        throw new RuntimeException("Classe DBTimestamp - Metodo setYear() não disponivel.");
    }
    public void setHours(int hours)
    {
        throw new RuntimeException("Classe DBTimestamp - Metodo setHours() não disponivel.");
    }
    public void setMinutes(int minutes)
    {
        throw new RuntimeException("Classe DBTimestamp - Metodo setMinutes() não disponivel.");
    }
    public void setSeconds(int seconds)
    {
        throw new RuntimeException("Classe DBTimestamp - Metodo setSeconds() não disponivel.");
    }
    public void setNanos(int nanos)
    {
        throw new RuntimeException("Classe DBTimestamp - Metodo setNanos() não disponivel.");
    }

    public String toGMTString()
    {
        throw new RuntimeException("Classe DBTimestamp - Metodo toGMTString() não disponivel.");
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

    public static java.sql.Timestamp valueOf(String s)
    {
        // Hides Timestamp.valueOf: the parent parses the text, then the private copy constructor
        // rebuilds it in the default zone with the same nanos.
        return new DBTimestamp(java.sql.Timestamp.valueOf(s));
    }

    public String printFormatedTimestamp()
    {
        // Reads the stored fields without checkDate, adding 1 to month and 1900 to year to give
        // day/month/year.
        StringBuffer sb = new StringBuffer("");
        sb.append(Formatador.preencheZeros(String.valueOf(day), 2));
        sb.append("/");
        sb.append(Formatador.preencheZeros(String.valueOf(month+1), 2));
        sb.append("/");
        sb.append(year+1900);
        // The time is appended when any time field is non-zero, but nanos are never printed. A
        // value with only nano 5 still prints " 00:00:00", while exact midnight prints the date
        // alone.
        if(hour>0 || minute>0 || second>0 || nano>0)
        {
            sb.append(" ");
            sb.append(Formatador.preencheZeros(String.valueOf(hour), 2));
            sb.append(":");
            sb.append(Formatador.preencheZeros(String.valueOf(minute), 2));
            sb.append(":");
            sb.append(Formatador.preencheZeros(String.valueOf(second), 2));
        }
        return sb.toString();
    }

}
