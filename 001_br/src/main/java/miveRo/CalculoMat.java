package miveRo;

import java.math.BigDecimal;

/**
 * Static helpers for BigDecimal arithmetic. A null operand gives null instead of an exception, and
 * results are truncated to DECIMAIS places with trailing fractional zeros removed.
 */
public class CalculoMat {

    /** Precisao de 15 casas decimais para numeros e calculos */
    private static final int DECIMAIS = 15;

    /** Zero numerico */
    public static final BigDecimal ZERO = new BigDecimal("0");

    /**
     * Garante uma escala 0 (Zero) caso a escala for negativa.
     */
    private static BigDecimal checkScale(BigDecimal b) {
        // A negative scale is raised to 0, e.g. 1E+3 (scale -3) becomes 1000. Non-negative scales
        // and null pass through unchanged.
        if (b != null) {
            if (b.scale() < 0) {
                return b.setScale(0);
            }
        }
        return b;
    }

    /**
     * Transforma em uma string
     */
    public static String toString(BigDecimal b) {
        return b.toString();
    }

/**
 * Método estático que corta o zeros desnecessários a direita da vírgula:
 */
    public static BigDecimal cortaZeroDec(BigDecimal val)
    {
        if (val==null) return null;
        String str = val.toPlainString(); //sem notacao cientifica, cujo expoente perderia os zeros
        // Zeros are stripped only when a decimal separator is present, so "100" keeps its zeros
        // while "2.500" becomes "2.5".
        if (str.indexOf(",")>-1 || str.indexOf(".")>-1)
        {
            while (str.endsWith("0")) str = str.substring(0, str.length()-1);
        }
        // A fraction of only zeros leaves a bare separator ("3.000" -> "3." -> "3"), which is
        // dropped before parsing.
        if (str.endsWith(".") || str.endsWith(",")) str = str.substring(0, str.length()-1);

        // The plain string has no exponent; checkScale still raises any negative scale to 0.
        return checkScale(new BigDecimal(str));
    }

    //Operacoes do objeto BigDecimal que precisam de cuidados
    /**
     * Valor absoluto
     * @param val valor a ser calculado
     */
    public static BigDecimal abs(BigDecimal val) {
        if (val == null) return null;
        return val.abs();
    }

    /**
     * Multiplicacao entre dois numeros
     * @param val1 primeiro valor
     * @param val2 segundo valor
     */
    public static BigDecimal multiplica(BigDecimal val1, BigDecimal val2) {
        if (val1 == null || val2 == null) return null;
        // Truncation to 15 places goes toward zero: 0.00000001 x 0.0000001 = 1E-15 survives, but a
        // product of 1E-16 becomes zero.
        return trunca(val1.multiply(val2), DECIMAIS);
    }

    /**
     * Multiplicacao de tres numeros
     */
    public static BigDecimal multiplica(BigDecimal val1, BigDecimal val2, BigDecimal val3) {
        if (val1 == null || val2 == null || val3 == null) return null;
        // Only the final product is truncated; the inner products are exact.
        return trunca(val1.multiply(val2.multiply(val3)), DECIMAIS);
    }

    /**
     * Multiplicacao de quatro numeros
     */
    public static BigDecimal multiplica(BigDecimal val1, BigDecimal val2, BigDecimal val3, BigDecimal val4) {
        if (val1 == null || val2 == null || val3 == null || val4 == null) return null;
        return trunca(val1.multiply(val2.multiply(val3.multiply(val4))), DECIMAIS);
    }

    /**
     * Multiplicacao de N numeros
     */
    public static BigDecimal multiplica(BigDecimal[] bigs) {
        // Only the final product is truncated. A single element is returned as given, without
        // truncation, and an empty array yields null.
        if (bigs.length > 1) {
            BigDecimal produto = bigs[0];
            for (int i = 1; i < bigs.length; i++)
                produto = produto.multiply(bigs[i]);
            return trunca(produto, DECIMAIS);
        } else if (bigs.length == 1) {
            return bigs[0];
        } else
            return null;
    }

    /**
     * Multiplicacao entre um big e um inteiro
     */
    public static BigDecimal multiplica(BigDecimal val1, int val2) {
        if (val1 == null) return null;
        return multiplica(val1, new BigDecimal(val2));
    }

    /**
     * Truncamento de um numero a N casas decimais
     * @param val valor
     * @param dec quantidade de casa decimais
     */
    public static BigDecimal trunca(BigDecimal val, int dec) {
        if (val == null) return null;
        // ROUND_DOWN drops digits toward zero for both signs: 1.239 to 2 places gives 1.23, and
        // -1.239 gives -1.23.
        return cortaZeroDec(val.setScale(dec, BigDecimal.ROUND_DOWN));
    }

    /**
     * Arredondamento de um numero
     * @param val valor
     * @param dec quantidade de casa decimais
     */
    public static BigDecimal arredonda(BigDecimal val, int dec) {
        if (val == null) return null;
        // ROUND_HALF_EVEN sends an exact half to the even neighbour: 2.345 to 2 places gives 2.34,
        // and 2.355 gives 2.36.
        return cortaZeroDec(val.setScale(dec, BigDecimal.ROUND_HALF_EVEN));
    }

    /**
     * Divisao de dois numeros
     * @param val1 primeiro valor
     * @param val2 segundo valor
     */
    public static BigDecimal divide(BigDecimal val1, BigDecimal val2) {
        if (val1 == null || val2 == null) return null;
        // The quotient is rounded away from zero at 15 places, so 1/3 gives 0.333333333333334 and
        // -1/3 gives -0.333333333333334. The trunca that follows only strips trailing zeros. A
        // zero divisor throws ArithmeticException.
        return trunca(val1.divide(val2, DECIMAIS, BigDecimal.ROUND_UP), DECIMAIS);
    }

    /**
     * Divisao entre um Big e um inteiro
     * @param val1 primeiro valor
     * @param val2 segundo valor
     */
    public static BigDecimal divide(BigDecimal val1, int val2) {
        if (val1 == null) return null;
        return divide(val1, new BigDecimal(val2));
    }

    /**
     * Adicao de duas parcelas
     * @param val1 primeiro valor
     * @param val2 segundo valor
     */
    public static BigDecimal adiciona(BigDecimal val1, BigDecimal val2) {
        if (val1 == null || val2 == null) return null;
        return trunca(val1.add(val2), DECIMAIS);
    }

    /**
     * Adicao de tres parcelas
     * @param val1 primeiro valor
     * @param val2 segundo valor
     * @param val3 terceito valor
     */
    public static BigDecimal adiciona(BigDecimal val1, BigDecimal val2, BigDecimal val3) {
        if (val1 == null || val2 == null || val3 == null) return null;
        // Addition is exact, so operand order does not change the result; only the final sum is
        // truncated.
        return trunca(val3.add(val1.add(val2)), DECIMAIS);
    }

    /**
     * Adicao de quatro parcelas
     * @param val1 primeiro valor
     * @param val2 segundo valor
     * @param val3 terceito valor
     * @param val4 quarto valor
     */
    public static BigDecimal adiciona(BigDecimal val1, BigDecimal val2, BigDecimal val3, BigDecimal val4) {
        if (val1 == null || val2 == null || val3 == null || val4 == null) return null;
        return trunca(val4.add(val3.add(val1.add(val2))), DECIMAIS);
    }

    /**
     * Adicao de N parcelas
     * @param bigs varios valores
     */
    public static BigDecimal adiciona(BigDecimal[] bigs) {
        // A null element from index 1 on returns null. A single element is returned as given,
        // without truncation, and an empty array returns null.
        if (bigs.length > 1) {
            BigDecimal soma = bigs[0];
            for (int i = 1; i < bigs.length; i++) {
                if (bigs[i] == null) return null;
                soma = soma.add(bigs[i]);
            }
            return trunca(soma, DECIMAIS);
        } else if (bigs.length == 1) {
            return bigs[0];
        } else
            return null;
    }

    /**
     * Adicao de um valor com um inteiro
     * @param val1 o numerico a ser adicionado
     * @param val2 valor inteiro para adicionar
     */
    public static BigDecimal adiciona(BigDecimal val1, int val2) {
        if (val1 == null) return null;
        return adiciona(val1, new BigDecimal(val2));
    }

    /**
     * Subtracao de dois numeros
     * @param val1 primeiro valor
     * @param val2 segundo valor
     */
    public static BigDecimal subtrai(BigDecimal val1, BigDecimal val2) {
        if (val1 == null || val2 == null) return null;
        return trunca(val1.subtract(val2), DECIMAIS);
    }

    /**
     * Subtracao de um valor com dois outros valores
     * @param val1 primeiro valor
     * @param val2 segundo valor
     * @param val3 terceiro valor
     */
    public static BigDecimal subtrai(BigDecimal val1, BigDecimal val2, BigDecimal val3) {
        if (val1 == null || val2 == null || val3 == null) return null;
        return trunca(val1.subtract(val2.add(val3)), DECIMAIS);
    }

    /**
     * Subtracao de um valor com tres outros valores
     * @param val1 primeiro valor
     * @param val2 segundo valor
     * @param val3 terceiro valor
     * @param val4 quarto valor
     */
    public static BigDecimal subtrai(BigDecimal val1, BigDecimal val2, BigDecimal val3, BigDecimal val4) {
        if (val1 == null || val2 == null || val3 == null || val4 == null) return null;
        return trunca(val1.subtract(val2.add(val3.add(val4))), DECIMAIS);
    }

    /**
     * Subtracao de N (varios) valores
     * @param bigs varios valores
     */
    public static BigDecimal subtrai(BigDecimal[] bigs) {
        if (bigs.length > 1) {
            // bigs[0] is the minuend and the others are summed before a single subtraction, so
            // {10, 3, 2} gives 5. A null from index 2 on returns null, and a single element is
            // returned as given.
            BigDecimal soma = bigs[1];
            for (int i = 2; i < bigs.length; i++) {
                if (bigs[i] == null) return null;
                soma = soma.add(bigs[i]);
            }
            return trunca(bigs[0].subtract(soma), DECIMAIS);
        } else if (bigs.length == 1) {
            return bigs[0];
        } else
            return null;
    }

    /**
     * Calcula o valor de uma potencia
     * @param val base
     * @param exp expoente
     */
    public static BigDecimal potencia(BigDecimal val, BigDecimal exp) {
        if (val == null || exp == null) return null;
        // Computed in double, so only about 15-17 significant digits carry meaning: pow(2, 0.5) =
        // 1.4142135623730951 truncates to 1.414213562373095.
        double ret = Math.pow(val.doubleValue(), exp.doubleValue());
        // Double.toString yields the shortest decimal form of the double rather than its binary
        // expansion. A NaN or infinite result, e.g. a negative base with a fractional exponent,
        // makes the BigDecimal constructor throw NumberFormatException.
        return trunca(new BigDecimal(Double.toString(ret)), DECIMAIS);
    }

    /**
     * Calcula o valor de uma potencia usando um expoente inteiro
     * @param val base
     * @param exp expoente
     */
    public static BigDecimal potencia(BigDecimal val, int exp) {
        if (val == null) return null;
        return potencia(val, new BigDecimal(exp));
    }

    /**
     * Calcula o valor de uma potencia usando uma base double e um expoente double
     * @param val base
     * @param exp expoente
     */
    public static double potencia(double val, double exp) {
        return Math.pow(val, exp);
    }

    //Comparativos
    /**
     * Verifica se um numerico eh zero
     * @param val1 valor a ser verificado
     */
    public static boolean ehZero(BigDecimal val1) {
        if (val1 == null) return false;
        // compareTo ignores scale, so 0.000 counts as zero. Null is reported as not zero.
        if (val1.compareTo(ZERO) == 0) return true;
        return false;
    }

    /**
     * Compara se val1 eh maior que val2
     * @param val1 primeiro valor
     * @param val2 segundo valor
     */
    public static boolean ehMaior(BigDecimal val1, BigDecimal val2) {
        // These comparisons throw NullPointerException on a null operand. compareTo ignores scale,
        // so 2.0 and 2.00 compare equal.
        if (val1.compareTo(val2) > 0) return true;
        return false;
    }

    /**
     * Compara se val1 eh menor que val2
     * @param val1 primeiro valor
     * @param val2 segundo valor
     */
    public static boolean ehMenor(BigDecimal val1, BigDecimal val2) {
        if (val1.compareTo(val2) < 0) return true;
        return false;
    }

    /**
     * Compara se val1 eh igual a val2
     * @param val1 primeiro valor
     * @param val2 segundo valor
     */
    public static boolean ehIgual(BigDecimal val1, BigDecimal val2) {
        if (val1.compareTo(val2) == 0) return true;
        return false;
    }

    /**
     * Compara se val1 eh menor ou igual que val2
     * @param val1 primeiro valor
     * @param val2 segundo valor
     */
    public static boolean ehMenorIgual(BigDecimal val1, BigDecimal val2) {
        // BigDecimal.compareTo returns exactly -1, 0 or 1, so "!= 1" means less than or equal.
        if (val1.compareTo(val2) != 1) return true;
        return false;
    }

    /**
     * Compara se val1 eh maior ou igual que val2
     * @param val1 primeiro valor
     * @param val2 segundo valor
     */
    public static boolean ehMaiorIgual(BigDecimal val1, BigDecimal val2) {
        if (val1.compareTo(val2) != -1) return true;
        return false;
    }

    /**
     * Compara se val1 eh menor que zero
     * @param val1 primeiro valor
     */
    public static boolean ehMenorZero(BigDecimal val1) {
        if (val1.compareTo(ZERO) == -1) return true;
        return false;
    }

    /**
     * Compara se val1 eh maior que zero
     * @param val1 primeiro valor
     */
    public static boolean ehMaiorZero(BigDecimal val1) {
        if (val1.compareTo(ZERO) == 1) return true;
        return false;
    }

    /**
     * Compara se val1 eh menor ou igual que zero
     * @param val1 primeiro valor
     */
    public static boolean ehMenorIgualZero(BigDecimal val1) {
        if (val1.compareTo(ZERO) != 1) return true;
        return false;
    }

    /**
     * Compara se val1 eh maior ou igual que zero
     * @param val1 primeiro valor
     */
    public static boolean ehMaiorIgualZero(BigDecimal val1) {
        if (val1.compareTo(ZERO) != -1) return true;
        return false;
    }

    /**
     * Compara se um valor eh igual a um inteiro
     * @param val1 primeiro valor
     * @param val2 usar o compartivo ehZero para comparar com zero
     */
    public static boolean ehIgual(BigDecimal val1, int val2) {
        return ehIgual(val1, new BigDecimal(val2));
    }

    /**
     * Compara se um valor eh menor que um inteiro
     * @param val1 primeiro valor
     * @param val2 usar o compartivo ehMenorZero para comparar com zero
     */
    public static boolean ehMenor(BigDecimal val1, int val2) {
        return ehMenor(val1, new BigDecimal(val2));
    }

    /**
     * Compara se um valor eh maior que um inteiro
     * @param val1 primeiro valor
     * @param val2 usar o compartivo ehMaiorZero para comparar com zero
     */
    public static boolean ehMaior(BigDecimal val1, int val2) {
        return ehMaior(val1, new BigDecimal(val2));
    }

    /**
     * Compara se um valor eh menor ou igual que um inteiro
     * @param val1 primeiro valor
     * @param val2 usar o compartivo ehMenorZero para comparar com zero
     */
    public static boolean ehMenorIgual(BigDecimal val1, int val2) {
        return ehMenorIgual(val1, new BigDecimal(val2));
    }

    /**
     * Compara se um valor eh maior ou igual que um inteiro
     * @param val1 primeiro valor
     * @param val2 usar o compartivo ehMaiorZero para comparar com zero
     */
    public static boolean ehMaiorIgual(BigDecimal val1, int val2) {
        return ehMaiorIgual(val1, new BigDecimal(val2));
    }

 /**
  * Retorna um BigDecimal na escala informada utilizando um String que contenha um valor númerico,
  * para valor nulo retorna nulo.
  *
  * @param valor valor
  * @param scala escala
  * @return BigDecimal
  */
    public static BigDecimal getBigDecimal(String valor, int scala)
    {
        if (valor==null) return null;
        BigDecimal v = getBigDecimal(valor);
        // setScale without a rounding mode throws ArithmeticException when digits would be lost,
        // e.g. "1,25" at scale 1. Widening works: "1,2" at scale 3 gives 1.200.
        return v.setScale(scala);
    }

/**
 * Retorna um BigDecimal na escala padrão utilizando um String que contenha um valor númerico,
 * para valor nulo retorna nulo.
 *
 * @param valor valor
 * @return BigDecimal
 */
    public static BigDecimal getBigDecimal(String valor)
    {
       if (valor==null) return null;

       // Input is read in the Brazilian layout: '.' is a thousands separator and is dropped, and
       // ',' is the decimal separator. So "1.234,56" gives 1234.56, and "1.5" gives 15.
       char[] lista = valor.trim().toCharArray();
       StringBuffer sb = new StringBuffer("");
       for (int i=0; i<lista.length; i++)
       {
           // Trocando os valores "," por "."
           if (lista[i]==','){sb.append('.');}
           // passando todos os conteúdos, excluindo o que tiver ".", milhar pontuado
           else if (lista[i]!='.'){sb.append(lista[i]);}
       }

       // An empty or all-blank string yields null; other non-numeric text makes the BigDecimal
       // constructor throw NumberFormatException.
       if (sb.length() == 0)
           return null;
       else
           return new BigDecimal(sb.toString());
   }

    /**
     * Retorna a implementação de um número no formato BigDecimal.
     * @param valor Um BigDecimal
     * @param escala Escala desejada.
     * @return BigDecimal
     */
    public static BigDecimal getBigDecimal(BigDecimal valor, int escala)
    {
        if (valor==null) return null;
       // Truncates, then setScale pads back the zeros that cortaZeroDec removed: 1.5 at scale 3
       // gives 1.500, and 1.239 at scale 2 gives 1.23.
       return trunca(valor, escala).setScale(escala);
    }

    /**
     * Retorna um BigDecimal na escala padrão utilizando um String que contenha um valor númerico,
     * para valor nulo retorna nulo; se a conversão não gerar valor retorna ZERO.
     *
     * @param valor valor
     * @return BigDecimal
     */
    public static BigDecimal getBigDecimalDef(String valor)
    {
       if (valor==null) return null;
       BigDecimal a = getBigDecimal(valor);
       // Only a blank string becomes ZERO; null stays null and malformed text still throws.
       return (a!=null ? a : ZERO);
    }

    /**
     * Retorna um numero convertido em String.
     *
     * @param valor BigDecimal
     * @return String
     */
    public static String getString(BigDecimal valor)
    {
       // Null becomes an empty string. Otherwise the decimal point is swapped for a comma and no
       // thousands separator is added, so 1234.5 gives "1234,5".
       if (valor==null) return "";
       else {return toString(valor).replace('.', ',');}
    }


    public static BigDecimal getBigDecimalXSD(java.lang.String valor)
    {
        // XSD text uses '.' as the decimal separator, unlike getBigDecimal(String). Null, empty or
        // unparseable input all yield ZERO because the exception is discarded.
        BigDecimal a = ZERO;
        try
        {
            if (valor==null || valor.equals("")) {return a;}
            a = new BigDecimal(valor);
        }
        catch(Exception e){}
        return a;
    }

    public static java.lang.String getStringXSD(BigDecimal valor)
    {
       // Keeps '.' as the decimal separator; null becomes an empty string.
       if (valor==null) return "";
       else {return toString(valor); }
    }
}
