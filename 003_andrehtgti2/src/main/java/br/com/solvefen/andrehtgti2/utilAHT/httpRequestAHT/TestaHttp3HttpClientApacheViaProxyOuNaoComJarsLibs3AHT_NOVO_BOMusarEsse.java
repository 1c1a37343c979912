/*
 * Declares an empty main method, so running the class does nothing.
 */
package br.com.solvefen.andrehtgti2.utilAHT.httpRequestAHT;

public class TestaHttp3HttpClientApacheViaProxyOuNaoComJarsLibs3AHT_NOVO_BOMusarEsse 
{
	public static void main(String[] args)
	{
	}
}
