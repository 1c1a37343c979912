/*
 * Rewrites every number-with-unit in a CSS-like string by applying one arithmetic step to it, so
 * px, em, pt and % values can be converted or shifted. procuraESubstitui splits a template such as
 * "$1/16em" into operator, operand and target unit. It then walks the regex matches, computes each
 * new number and splices it back with a space and the unit. replaceAllTratado strips the operator
 * sign during that split. A static counter, reset by zeraContador and read by getContador, counts
 * matches, so main resets it before each demo conversion and prints it afterwards.
 */
package br.com.solvefen.andrehtgti2.convertePxParaEmAHT.tela.mainAHT;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class
	MatcherProcuraSubstitui {

	/**
	 * Number of matches found by procuraESubstitui. It is static and that method never resets it,
	 * so totals accumulate over calls until zeraContador runs.
	 */
	private static int contador=0;
	
	/**
	 * Clears the shared match count. Call it before procuraESubstitui to count only that call's
	 * matches.
	 */
	public static void
	zeraContador(){
		contador=0;
	}
	
	/**
	 * Returns the matches counted since the last zeraContador call, summed over every
	 * procuraESubstitui call in between.
	 */
	public static int
	getContador(){
		return contador;
	}

	/**
	 * Runs eight demo conversions over fixed sample strings. Each one follows the same sequence:
	 * reset, convert, print the count, print the input and print the output.
	 */
	public static void
	main(String[] args) {
		System.out.println("Convertendo de px para em");
		String res, entrada="right: 145px; left: 88px; top; 55px; bottom: 1025px";
		zeraContador();
		// Divides each px value by 16, so 145px becomes 145/16 = 9.0625, written as "9.0625 em",
		// and 88px gives "5.5 em".
		res=procuraESubstitui(entrada, "\\d+\\.?\\d*\\s*px", "$1/16em",true);
		System.out.println("Qtd de ocorrencias encontradas: "+getContador());
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Entrada:");
		System.out.println(entrada);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Saida:");
		System.out.println(res);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("########################################################################################################################################################");
		
		System.out.println("Convertendo de em para px");
		entrada="right: 9.0625em; left: 5.5em; top; 3.4375em; bottom: 64.0625em";
		zeraContador();
		// Multiplies by 16, which undoes the previous conversion: 9.0625em becomes 145.0, trimmed
		// to "145 px".
		res=procuraESubstitui(entrada, "\\d+\\.?\\d*\\s*em", "$1*16px",true);
		System.out.println("Qtd de ocorrencias encontradas: "+getContador());
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Entrada:");
		System.out.println(entrada);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Saida:");
		System.out.println(res);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("########################################################################################################################################################");
		
		System.out.println("Convertendo de em para pt");
		entrada="right: 9.0625em; left: 5.5em; top; 3.4375em; bottom: 64.0625em";
		zeraContador();
		// 9.0625em times 12 gives "108.75 pt".
		res=procuraESubstitui(entrada, "\\d+\\.?\\d*\\s*em", "$1*12pt",true);
		System.out.println("Qtd de ocorrencias encontradas: "+getContador());
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Entrada:");
		System.out.println(entrada);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Saida:");
		System.out.println(res);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("########################################################################################################################################################");
		
		
		System.out.println("Convertendo de px para pt");
		entrada="right: 145px; left: 88px; top; 55px; bottom: 1025px";
		zeraContador();
		// 145px times 0.75 gives "108.75 pt", the same figure the em-to-pt run produced for its
		// first value.
		res=procuraESubstitui(entrada, "\\d+\\.?\\d*\\s*px", "$1*0.75pt",true);
		System.out.println("Qtd de ocorrencias encontradas: "+getContador());
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Entrada:");
		System.out.println(entrada);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Saida:");
		System.out.println(res);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("########################################################################################################################################################");
		
		System.out.println("Convertendo de px para %");
		entrada="right: 145px; left: 88px; top; 55px; bottom: 1025px";
		zeraContador();
		// The unit parsed from "$1/0.16%" is "%" and the operand is 0.16, so 145px becomes
		// 145/0.16 = "906.25 %".
		res=procuraESubstitui(entrada, "\\d+\\.?\\d*\\s*px", "$1/0.16%",true);
		System.out.println("Qtd de ocorrencias encontradas: "+getContador());
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Entrada:");
		System.out.println(entrada);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Saida:");
		System.out.println(res);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("########################################################################################################################################################");
		
		System.out.println("Convertendo de em para %");
		entrada="right: 9.0625em; left: 5.5em; top; 3.4375em; bottom: 64.0625em";
		zeraContador();
		// 9.0625em times 100 gives "906.25 %", matching the px-to-% result for the same size.
		res=procuraESubstitui(entrada, "\\d+\\.?\\d*\\s*em", "$1*100%",true);
		System.out.println("Qtd de ocorrencias encontradas: "+getContador());
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Entrada:");
		System.out.println(entrada);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Saida:");
		System.out.println(res);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("########################################################################################################################################################");
		
		
		System.out.println("Testa somatoria - Soma 15px");
		entrada="right: 145px; left: 88px; top; 55px; bottom: 1025px";
		zeraContador();
		// Adds 15 to each px value, so 145 becomes 160.0, printed as "160 px".
		res=procuraESubstitui(entrada, "\\d+\\.?\\d*\\s*px", "$1+15px",true);
		System.out.println("Qtd de ocorrencias encontradas: "+getContador());
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Entrada:");
		System.out.println(entrada);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Saida:");
		System.out.println(res);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("########################################################################################################################################################");
		
		
		System.out.println("Testa subtracao - subtrai 20px");
		entrada="right: 145px; left: 88px; top; 55px; bottom: 1025px";
		zeraContador();
		// The operator "-" is read from the template and removed before the operand is parsed, so
		// 145px becomes "125 px".
		res=procuraESubstitui(entrada, "\\d+\\.?\\d*\\s*px", "$1-20px",true);
		System.out.println("Qtd de ocorrencias encontradas: "+getContador());
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Entrada:");
		System.out.println(entrada);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("Saida:");
		System.out.println(res);
		System.out.println("----------------------------------------------------------------------------------------------------------------");
		System.out.println("########################################################################################################################################################");
	}

	
	/*****************************************************************************************************
	* Supondo que procurar eh "\\d+\\.?\\d*px" e substituirPor eh "$1+20px" <br/>                    *
	* @param lido eh a palavra que deve ser procurada por procurar<br/><br/><br/> 
	* 
	* @param procurar expressao regular dos valores, por exemplo:<br/>
	* \\d+ procura caractere de 0 a 9.<br/> 
	* \\.? ponto eh opcional<br/>
	* \\d* numeros depois do ponto<br/>
	* px soh serao encontradas substrings de lido que terminam em px<br/><br/><br/> 
	* 
	* @param substituirPor $1 representa o valor encontrado; o resto eh operacao, operando e unidade <br/><br/><br/>
	* @param primeiraVez quando true, imprime operacao, operando e unidade
	* 
	* @return Retorna uma copia da variavel lido em minusculas, com os valores casados por procurar substituidos pelo resultado da operacao seguido da unidade.<br/>
	*****************************************************************************************************/
	static String
	procuraESubstitui(String lido, String procurar, String substituirPor, boolean primeiraVez) {
		// This value is overwritten by the matcher output before the return. Because the output is
		// built from the lowercased input, unmatched text also comes back lowercase.
		String resultado=lido.toLowerCase();
		String processado="";
		String operacaoEOperandoEUnidade;
		String operando;/*eh o valor depois do sinal*/
		String unidade;
		
		// The "$1" marker is only stripped here and is never used as a regex group. "$1/16em"
		// leaves "/16em", whose first character must be the operator.
		operacaoEOperandoEUnidade=substituirPor.replaceAll("\\$1", "");
		if(primeiraVez)
			System.out.println("......operacao e operando e unidade: "+operacaoEOperandoEUnidade);
		// Throws StringIndexOutOfBoundsException when substituirPor holds nothing after $1,
		// because the remainder is then empty.
		String operacao = operacaoEOperandoEUnidade.substring(0,1);
		if(primeiraVez)
			System.out.println("......operacao: "+operacao);
			
		// The unit is whatever remains after removing digits, dots and the operator. For example,
		// "/0.16%" becomes "/.%", then "/%", then "%". A unit containing digits or dots would lose
		// them.
		unidade = substituirPor.replaceAll("\\$1", "");
		unidade = unidade.replaceAll("\\d+", "");
		unidade = unidade.replaceAll("\\.", "");
		// replaceAllTratado is needed because + and * are regex quantifiers and cannot be passed
		// to replaceAll as they are.
		unidade = replaceAllTratado(unidade,operacao, "");
		if(primeiraVez)
			System.out.println("......unidade: "+unidade);
		
		// The operand is what remains after dropping the operator and then the unit: "*0.75pt"
		// gives "0.75pt" and then "0.75".
		operando = replaceAllTratado(operacaoEOperandoEUnidade, operacao, "");
		operando= operando.replaceAll(unidade, "");
		if(primeiraVez)
			System.out.println("......operando: "+operando);	
		
		// Both the pattern and the input are lowercased, so "PX" or "Em" in the input still match.
		// The pattern has no capturing group, so each whole match is the value to convert.
		Pattern pattern = Pattern.compile(procurar.toLowerCase());
		Matcher matcher = pattern.matcher(lido.toLowerCase());
		// StringBuffer is the type Matcher.appendReplacement accepts.
		StringBuffer saida=new StringBuffer();
		
		// Each pass handles one match, left to right. appendReplacement copies the unmatched text
		// since the previous match and then appends the new value.
		while (matcher.find()){
			// Every match is counted, even when the operator is unknown and the value becomes 0.
			contador++;
			String achado= matcher.group();
			
			// Removes unit letters and any %, leaving digits, the dot and any spaces that \s*
			// allowed, such as "88 " from "88 px". Float.valueOf ignores surrounding whitespace.
			String achadoSohNumero=achado.replaceAll("[a-zA-Z]+", "");
			achadoSohNumero=achadoSohNumero.replaceAll("%", "");

			// A caller pattern that lets through characters other than digits, one dot,
			// whitespace, letters and % makes this throw NumberFormatException.
			Float numero= Float.valueOf(achadoSohNumero);
	
			// Stays 0 when the operator is not +, -, * or /, so such a template turns every match
			// into "0" followed by the unit.
			Float calculado=new Float(0);
			
			// The operand is parsed again for every match. Dividing by an operand of 0 yields
			// Infinity or NaN rather than an exception, because this is float arithmetic.
			if(operacao.equals("+"))
				calculado = numero + Float.parseFloat(operando);
			else if(operacao.equals("-"))
				calculado = numero - Float.parseFloat(operando);
			else if(operacao.equals("*"))
				calculado = numero * Float.parseFloat(operando);
			else if(operacao.equals("/"))
				calculado = numero / Float.parseFloat(operando);
			
			// Uses Float's text form: 160 prints as "160.0" and 9.0625 as "9.0625". Very large or
			// tiny results use exponent form such as "1.0E10", which does not end in .0 and is
			// kept as is.
			processado=calculado+"";	
			//ajustes finais
			if(processado.endsWith(".0"))
				processado=processado.replaceAll("\\.0", "");
			// A space always separates number and unit, so "145px" becomes "9.0625 em", not
			// "9.0625em". With an empty unit, a trailing space remains.
			processado+=" "+unidade;
			
			// quoteReplacement makes any $ or \ in the built text literal instead of a group
			// reference.
			matcher.appendReplacement(saida, Matcher.quoteReplacement(processado));
		}/*while*/
		// Copies the text after the last match. With no matches, the whole lowercased input is
		// returned unchanged.
		matcher.appendTail(saida);
		resultado=saida.toString();
		
		return resultado;
	}
	
	/**********************************************************************************************
	* Substitui em palavra o sinal de operacao find (+, -, * ou /) por replace,                    *
	* escapando o sinal para a expressao regular quando preciso.                                  *
	***********************************************************************************************/
	public static String
	replaceAllTratado(String palavra, String find, String replace){

		// Only + and * are escaped because they are regex quantifiers, while - and / are literal
		// outside a character class. Any other find value returns palavra unchanged.
		if(find.equals("+"))
			palavra=palavra.replaceAll("\\+", replace);
		else if(find.equals("-"))
			palavra=palavra.replaceAll("-", replace);
		else if(find.equals("*"))
			palavra=palavra.replaceAll("\\*", replace);
		else if(find.equals("/"))
			palavra=palavra.replaceAll("/", replace);
		
		return palavra;
	
	}/*fim do metodo replaceAllTratado*/
	
}/*fim da classe MatcherProcuraSubstitui*/
