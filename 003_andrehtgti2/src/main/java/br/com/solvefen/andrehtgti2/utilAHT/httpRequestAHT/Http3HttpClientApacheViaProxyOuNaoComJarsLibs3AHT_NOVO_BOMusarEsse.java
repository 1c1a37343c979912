/*
 * Declares an empty class with no fields or methods.
 */
package br.com.solvefen.andrehtgti2.utilAHT.httpRequestAHT;

public class Http3HttpClientApacheViaProxyOuNaoComJarsLibs3AHT_NOVO_BOMusarEsse 
{
}
