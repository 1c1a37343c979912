/*
 * Runs doHttpGetHttps on one fixed URL and unpacks its three-slot result by casting each slot. It
 * prints the code, message and body, then writes the body to saida.html in the working directory.
 */
package br.com.solvefen.andrehtgti2.utilAHT.httpRequestAHT;

import java.io.PrintWriter;

public class TesteHttp4HttpsURLConnectionHTTPS_SSL_PKIX_AHT 
{
	public static void main(String[] args) throws Throwable
	{
		Object[] retorno = null;
		
		Http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT http4HttpsURLConnectionHTTPS_SSL_PKIX = new Http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT();
		retorno = http4HttpsURLConnectionHTTPS_SSL_PKIX.doHttpGetHttps("https://www.linkcorreios.com.br/RP003707155CN");
		
		// Unboxes the Integer that doHttpGetHttps stores in slot 0.
		int responseCode = (Integer) retorno[0];
		String responseMessage = (String) retorno[1];
		String conteudoDaPaginaLida = (String) retorno[2];
		
		System.out.println("ResponseCode = " + responseCode);
		System.out.println("ResponseMessage = " + responseMessage);
		
		System.out.println("");
		System.out.println("Conteudo da Pagina Lida:");
		System.out.println(conteudoDaPaginaLida);
		
		// PrintWriter(String) creates or truncates saida.html and encodes with the platform
		// default charset.
		PrintWriter pw = new PrintWriter("saida.html");
		pw.write(conteudoDaPaginaLida);
		pw.flush();
		pw.close();
		
	}
}
