package miveRo;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formatador para formata minhas Datas BigDecimals etc, tem que ter uma documentacao centralizada e bacana, nao sei esse nao eh
 * de Patterns, esse que eh.
 */
public final class Formatador
{
	/**
	 * Values returned by getDescPadrao for SIM and NAO.
	 */
	static final String descSIM = "Sim";
	static final String descNAO = "Não";
	public static final String SIM = "S";
	public static final String NAO = "N";

    public static final int DIREITA = 1;
    public static final int ESQUERDA = 2;
    /**
     * Index 0 is a placeholder so that Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7
     * (Saturday), indexes the array directly.
     */
    private static final String[] diaDaSemana = { "nada", "Domingo", "Segunda-feira", "Terça-feira", "Quarta-feira", "Quinta-feira", "Sexta-feira", "Sábado" };
   
    private static NumberFormat nf2 = NumberFormat.getNumberInstance(new Locale("pt", "BR"));
  
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    
    /**
     * Fixes nf2 at exactly two decimals with grouping, so 1234.5 prints as "1.234,50" in pt-BR.
     */
    static
    {
        nf2.setMaximumFractionDigits(2);
        nf2.setMinimumFractionDigits(2);
        nf2.setGroupingUsed(true);
    }

    public static NumberFormat getNumberFormat()
    {
    	return getNumberFormat ( 2 );
    }

    /**
     * A request for 2 decimals returns the shared nf2 object, and any other count builds a new
     * formatter. Changing the object returned for 2 therefore affects every later caller.
     */
    public static NumberFormat getNumberFormat(int decimais)
    {
    	if ( decimais == 2 )
    		return nf2;
    	
		NumberFormat nf = NumberFormat.getNumberInstance(new Locale("pt", "BR"));
		nf.setMaximumFractionDigits(decimais);
		nf.setMinimumFractionDigits(decimais);
		nf.setGroupingUsed(true);
		return nf;
    }
    
    public static SimpleDateFormat getDateFormat()
    {
    	return dateFormat;
    }

    public static SimpleDateFormat getTimeFormat()
    {
    	return timeFormat;
    }

    public static String preencheZeros(String texto,int tamanho)
    {
        return preenche(texto, tamanho, '0', ESQUERDA);
    }
    
    public static String preenche(String texto,int tamanho)
    {
        return preenche(texto, tamanho, ' ', DIREITA);
    }

    public static String preenche(String texto,int tamanho,char caracter)
    {
        return preenche(texto, tamanho, caracter, DIREITA);
    }

    /**
     * Null gives null and tamanho <= 0 gives "". Longer text is cut to its first tamanho
     * characters whatever lado is. Otherwise the fill goes after the text for DIREITA and before
     * it for any other lado, e.g. ("7", 3, '0', ESQUERDA) gives "007".
     */
    public static String preenche(String texto,int tamanho,char caracter, int lado)
    {
        if (texto == null)
        {
            return null;
        }
        if (tamanho <= 0)
        {
            return "";
        }
        if (texto.length() > tamanho)
        {
            return texto.substring(0, tamanho);
        }
        StringBuffer sb = new StringBuffer("");
        for (int i = texto.length(); i < tamanho; i++)
            sb.append(caracter);
        
        if (lado == DIREITA)
            return texto + sb.toString();
        
        sb.append(texto);
        return sb.toString() ;
    }
    
    /**
     * Only the first and last characters are checked; anything in between may be malformed.
     */
    private static boolean ehXml(String xml)
    {
        if (xml != null)
        	if ( xml.startsWith("<") && xml.endsWith(">"))
        		return true;
        return false;
    }
    
    public static String FormatToXml(String xml,String arg)
    {
        String[] args = new String[1];
        args[0] = arg;
        return FormatToXml( xml, args );
    }

    /**
     * Arguments are escaped in place, so the caller's array is changed. XML-looking arguments get
     * only & escaped so their tags survive. Null entries are left alone. The pattern goes through
     * MessageFormat, so a single quote in xml starts quoted text.
     */
    public static String FormatToXml(String xml,String[] args)
    {
        
        MessageFormat msf = new MessageFormat(xml);
        
        for ( int i = 0 ; i < args.length ; i++ )
        {
            if ( args[i] != null )
                args[i] = ( ehXml( args[i] ) ?
                		// &lt; &gt; &quot;
                args[i].replaceAll("&", "&amp;"):
                args[i].replaceAll("&", "&amp;").
                replaceAll("<", "&lt;").
                replaceAll(">", "&gt;").
                replaceAll("\"", "&quot;")
                );
        }
        
        return msf.format(args);
    }

    /**
     * Any parse failure, including null, gives false. A leading + or - is accepted.
     */
    public static boolean ehInteiro(String  texto)
    {
        try
        {
            Long.parseLong(texto);
            return true;
        }catch (Exception e)
        {
            
        }
     return false;
    }
    /**
     * Double.parseDouble also accepts "NaN", "Infinity", surrounding spaces and exponents, so
     * those count as numbers here.
     */
    public static boolean ehNumero(String  texto)
    {
        try
        {
            Double.parseDouble(texto);
            return true;
        }catch (Exception e)
        {
            
        }
     return false;
    }

    /**
     * Keeps only ASCII digits, e.g. "123.456.789-09" gives "12345678909". Null gives null and
     * empty gives "".
     */
    public static String tiraCaracterDeNumeros(String texto)  
    {  
    	
        if (texto == null)
        {
            return null;
        }
        if (texto.length() > 0)
        {
        	 StringBuffer numero = new StringBuffer("");
        	 for (int i=0;i<texto.length();i++)
        	 {
        		 switch (texto.charAt( i ))
        		 {
	        		case '0':
	        		case '1':
	        		case '2':
	        		case '3':
	        		case '4':
	        		case '5':
	        		case '6':
	        		case '7':
	        		case '8':
	        		case '9':
	               		 numero.append(texto.charAt( i ));
	        		 break;
				 // Se acontecer qualquer outra coisa, pula. 
        		 }
        	 }
        	 return numero.toString();
        	 
        }
        return "";
    }  

    /**
     * Like tiraCaracterDeNumeros, but stops at the first '.', e.g. "12a.5" gives "12" and
     * "1.234,56" gives "1".
     */
    public static String retornaValorInteiro(String texto)  
    {  
    	
        if (texto == null)
        {
            return null;
        }
        if (texto.length() > 0)
        {
        	 StringBuffer numero = new StringBuffer("");
        	 for (int i=0;i<texto.length();i++)
        	 {
        		 switch (texto.charAt( i ))
        		 {
	        		case '0':
	        		case '1':
	        		case '2':
	        		case '3':
	        		case '4':
	        		case '5':
	        		case '6':
	        		case '7':
	        		case '8':
	        		case '9':
	               		 numero.append(texto.charAt( i ));
	        		 break;
	        		 
        		 }
        		 if (texto.charAt( i )=='.')
            		 return numero.toString();
        	 }
        	 return numero.toString();
        	 
        }
        return "";
    }  

    //String, String, String[][]
    public static String troca(String str,String def,String[][] cases, boolean ignoreCase)
    {
    	// The first matching row wins and def is returned when none match. str must not be null.
    	if (ignoreCase)
    	{
	    	for ( int i = 0 ; i < cases.length ; i++ )
	    		if ( str.equalsIgnoreCase(cases[i][0]) )
	    			return cases[i][1];
    	}
    	else
    	{
	    	for ( int i = 0 ; i < cases.length ; i++ )
	    		if ( str.equals(cases[i][0]) )
	    			return cases[i][1];
    	}
    	
    	return def;

    }
    /**
     * Recebe uma string e uma janela aonde vai ver tudo que tiver em valor que nao esteja na janela.
     * ele vai pegar caracter por caracter e ver se ele existe ou nao em janela, se existir o caracter nao ser'a colocado no 
     * resultado, se nao existir o caracter serah colocado no resultado. 
     * 
     * @param valor Ah valor original
     * @param janela caracteres que serao removidos do valor
     * @return o valor sem os caracteres da janela
     */
    public static String corta(String valor,String janela)
    {
    	StringBuffer sb = new StringBuffer("");
    	char [] valores = valor.toCharArray();
    	for (int i = 0 ; i < valor.length() ;i++)
    	{
    		if (janela.indexOf(valores[i]) < 0)
    		{
    			sb.append(valores[i]);
    		}
    	}
    	
    	return sb.toString();
    }
    

    public static String diaDaSemana(Date data)
    {
    	Calendar cal = ManipulaJavaUtilDate.getCalendar();
    	cal.setTime(data);
    	
    	return diaDaSemana[cal.get(Calendar.DAY_OF_WEEK)];
    }
    
    
    
    /**
     * essa função formata um campo bigdecimal para padronizado decimal de acordo com o scale do proprio BigDecimal
     * não precisa mais passar o número de casas decimais para ele
     * @param numero
     * @return
     */
    public static String formatarNumero(BigDecimal numero)
    {
    	// The decimal count follows the scale, so new BigDecimal("10.500") prints "10,500" while a
    	// scale of 2 reuses nf2.
    	NumberFormat nf = getNumberFormat( numero.scale() );
    	
    	return nf.format( numero );
    }

    /**
     * Transforma uma variavel boleana em S ou N
     * @param b Booleano
     * @return Sim ou Nao conforme o parametro
     */
    public static String getConteudoPadrao(boolean b)
    {
    	return b ? SIM : NAO;
    }

	public static String getDescPadrao( String valor )
	{
		// The comparison is case-sensitive, so "s" gives "".
		if ( valor != null )
			if (valor.equals( SIM ))
				return descSIM;
			else if (valor.equals( NAO ))
				return descNAO;
		
		return "";
	}
	
	
	/**
	 *  Função para ver se a string passada é replicada. Por exemplo x's, 
	 *  pegamos a primeira posição da String e preechemos
	 *  todo o restante com esse caracter.
	 * 
	 *  Entrada: xxx
	 *  Processamento: 333 (entrada com x replicado)
	 *  Saida seria igual
	 * 
	 * @param campo
	 * @return
	 */
	public static boolean isReplicado(String campo)
	{
		boolean replicado = false;
		String aux;

		if ( campo.length() > 1 )
		{
			aux = Formatador.preenche(String.valueOf(campo.charAt(0)),
									  campo.length(),
									  campo.charAt(0));
		    
			if ( aux.equals(campo) )
				replicado = true;
		}
			
		return replicado;
	}
	

	/**
	 * Função que retorna string cortada no tamanho passado.
	 * 
	 * @param texto
	 * @param tamanho
	 * @return a String cortada no tamanho requerido
	 */
	public static String cortaResto( String texto, int tamanho )
	{
		// The length test uses the trimmed text but the cut uses the original, so ("ab   ", 3)
		// returns "ab   " unchanged.
		if ( texto != null && texto.trim().length() > tamanho )
			return texto.substring( 0, tamanho );
		else
			// se a String for menor eu devolvo ela do mesmo jeito para evitar
			// null pointer exception.
			return texto; 
	}

	
	/**
	 * @return
	 * @see System
	 */
	public static String getSystemLineSeparator()
	{
		return System.getProperty("line.separator");
	}


	////////////////////////////////////////////////////
	///////////////////  GERAIS  /////////////////////
	////////////////////////////////////////////////////
			
	public static String formataNomeArquivoAbbc(String nomeArquivo,String codBanco,String nroRemessa ,String codCamara,Date dataProc)
	{
		ManipulaJavaUtilDate data = ManipulaJavaUtilDate.getInstance(dataProc,0L);

		int s = ManipulaJavaUtilDate.obtemDiaDaSemana(data)+1;
		
		return nomeArquivo+codBanco+s+preencheZeros(nroRemessa,2)+"."+codCamara;
	}
	
	/**
	 * Converte mascara que vem do SQL para Mascara do Valnenex 
	 * @param strMask
	 * @return
	 */
	public static String converteMascaraValnenex(String strMask)
	{
		StringBuffer s = new StringBuffer("");

		for (int i=0; i < strMask.length();i++)
		{
			if ((strMask.charAt( i )=='9') || (strMask.charAt( i )=='D'))
			{
				s.append("9");
			}
			else if (strMask.charAt( i )=='A')
			{
				s.append("A");
			}
			else{
				s.append(strMask.substring( i,i+1 ));
			}
		}
		
		return s.toString();
	}
	
	public static int parseInt(String entrada)
	{
		// Non-digits are stripped first, so "1.234" parses as 1234. Null, input with no digits, or
		// a value beyond int range throws NumberFormatException.
		return Integer.parseInt(Formatador.tiraCaracterDeNumeros(entrada));
	}
	
	/**
	 * Aplica mascara CNPJ por em string exemplo 99.999.999/9999-99
	 * @param entrada - String de entrada
	 * @return retorna String formatada
	 */
	public static String aplicaMascaraCNPJ(String entrada)
	{
		if (entrada==null)return null;
		String saida;
		if (entrada.length()!=14)
		{
			if (entrada.length() < 14)
			{
				entrada = Formatador.preencheZeros(entrada,14);
			}
			else
			{
				entrada = entrada.substring(entrada.length()-14,entrada.length());
			}
		}
		saida = entrada.substring( 0,2 ) + '.'
			+ entrada.substring( 2,5 ) + '.'
			+ entrada.substring( 5,8 ) + '/'
			+ entrada.substring( 8,12 ) + '-'
			+ entrada.substring( 12 ); 

		return saida;
	}
		
	/**
	 * Aplica mascara no CPF por exemplo 999.999.999-99
	 * 
	 * @param entrada - String de Entrada
	 * @return retorna String formatada
	 */
	public static String aplicaMascaraCPF(String entrada)
	{
		if (entrada==null)return null;
		String saida;
		if (entrada.length()!=11)
		{
			if (entrada.length() < 11)
			{
				entrada = Formatador.preencheZeros(entrada,11);
			}
			else
			{
				entrada = entrada.substring(entrada.length()-11,entrada.length());
			}
		}
		saida = entrada.substring( 0,3 ) + '.'
			+ entrada.substring( 3,6 ) + '.'
			+ entrada.substring( 6,9 ) + '-'
			+ entrada.substring( 9 ); 

		return saida;
	}
}
