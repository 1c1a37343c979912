/*
 * Runs procuraIpNoSite once with a fixed URL and the flag set to true.
 */
package br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT;

public class TestaProcuraIpNoSiteAHT {

	public static void main(String[] args) {
		InformacoesDoComputadorAHT.procuraIpNoSite("https://geoiptool.com/", true);
	}

}
