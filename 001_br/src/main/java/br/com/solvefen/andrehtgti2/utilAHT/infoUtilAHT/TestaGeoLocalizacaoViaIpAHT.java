/*
 * Looks up one address, deletes the disk copy of the dat, then prints the already filled
 * LocationAHT.
 */
package br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT;

public class TestaGeoLocalizacaoViaIpAHT {
	
	public static void main(String[] args) {
		final GeoLocalizacaoViaIpAHT geoLocalizacaoViaIpAHT = new GeoLocalizacaoViaIpAHT();
		
		final LocationAHT locationAHT = geoLocalizacaoViaIpAHT.getLocationCopiaDatSeNaoExistir("203.0.113.129");
		geoLocalizacaoViaIpAHT.apagaDat();
		
		System.out.println(locationAHT);
		
	}
	
	
}
