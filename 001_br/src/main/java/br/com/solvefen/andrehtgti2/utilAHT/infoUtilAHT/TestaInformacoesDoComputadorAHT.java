/*
 * Console driver that calls the static query methods of InformacoesDoComputadorAHT and one
 * GeoLocalizacaoViaIpAHT instance, printing each result under a dashed separator and a label. The
 * value object is fetched once, and each of its getters is printed in turn. The array from
 * getIpRealInternet(7) is used twice: it is printed, then each non-blank entry is looked up for a
 * location. The geolocation instance's apagaDat runs only after that loop. The remaining sections
 * each print one call's result and do not depend on one another.
 */
package br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT;

public class TestaInformacoesDoComputadorAHT {

	public static void main(String[] args) {
		System.out.println("--------------------------------------------------------------------------------");
		System.out.println("#####################################################");
		System.out.println("InformacoesDoComputadorAHT.getTodosParametrosDoComputador()");
		// One call fills the value object, so the prints below only read its getters and trigger
		// no further queries.
		ValueObjectInformacoesDoComputadorAHT valueObjectInformacoesDoComputador = InformacoesDoComputadorAHT.getTodosParametrosDoComputador();
		System.out.println("getNomeDoComputador(): " 					+ valueObjectInformacoesDoComputador.getPcNome());
		System.out.println("getIpDoComputador(): " 						+ valueObjectInformacoesDoComputador.getPcIp());
		System.out.println("getMacAddressDoComputador(): " 				+ valueObjectInformacoesDoComputador.getPcMacAddress());
		System.out.println("getNomeDaInterfaceDeRede(): " 				+ valueObjectInformacoesDoComputador.getPcNomeDaInterfaceDeRede());

		System.out.println("getJavaVersion(): " 						+ valueObjectInformacoesDoComputador.getJavaVersion());
		System.out.println("getJavaVendor(): " 							+ valueObjectInformacoesDoComputador.getJavaVendor());
		System.out.println("getJavaClassPath(): " 						+ valueObjectInformacoesDoComputador.getJavaClassPath());
		System.out.println("getJavaHome(): " 							+ valueObjectInformacoesDoComputador.getJavaHome());
		System.out.println("getJavaVendorUrl(): " 						+ valueObjectInformacoesDoComputador.getJavaVendorUrl());

		System.out.println("getOsNome(): " 								+ valueObjectInformacoesDoComputador.getOsNome());
		System.out.println("getOsArquitetura(): " 						+ valueObjectInformacoesDoComputador.getOsArquitetura());
		System.out.println("getOsVersao(): " 							+ valueObjectInformacoesDoComputador.getOsVersao());
		System.out.println("getFileSeparator(): " 						+ valueObjectInformacoesDoComputador.getFileSeparator());
		System.out.println("getLineSeparator(): " 						+ valueObjectInformacoesDoComputador.getLineSeparator());
		System.out.println("getPathSeparator(): " 						+ valueObjectInformacoesDoComputador.getPathSeparator());

		System.out.println("getUserDir(): " 							+ valueObjectInformacoesDoComputador.getUserDir());
		System.out.println("getUserHome(): " 							+ valueObjectInformacoesDoComputador.getUserHome());
		System.out.println("getUserName(): " 							+ valueObjectInformacoesDoComputador.getUserName());
		
		System.out.println("--------------------------------------------------------------------------------");
		System.out.println("InformacoesDoComputadorAHT.getIpRealInternet()");
		// The argument 7 is passed as given. The array is kept because the geolocation loop below
		// walks it again, and it may hold null or blank entries, which both loops skip.
		String arrayIpRealInternet[] = InformacoesDoComputadorAHT.getIpRealInternet(7);
		for (int i = 0; i < arrayIpRealInternet.length; i++) {
			// The null test comes first so that && short-circuits and trim() is never called on
			// null; blank strings such as "  " trim to "" and are skipped.
			if (!(arrayIpRealInternet[i]==null) && !arrayIpRealInternet[i].trim().equals("")) {
				System.out.println(arrayIpRealInternet[i]);
			}
		}
		
		System.out.println("--------------------------------------------------------------------------------");
		System.out.println("GeoLocalizacaoViaIpAHT.getLocation()");
		// A single instance serves every lookup in the loop and the apagaDat call after it.
		GeoLocalizacaoViaIpAHT geoLocalizacaoViaIpAHT = new GeoLocalizacaoViaIpAHT();
		System.out.println("======================================");
		for (int i = 0; i < arrayIpRealInternet.length; i++) {
			if (!(arrayIpRealInternet[i]==null) && !arrayIpRealInternet[i].trim().equals("")) {
				String ip = arrayIpRealInternet[i];
				// The same instance handles every IP, so whatever getLocationCopiaDatSeNaoExistir
				// prepares on its first call is reused by later calls until apagaDat.
				LocationAHT location = geoLocalizacaoViaIpAHT.getLocationCopiaDatSeNaoExistir(ip);
				System.out.println(ip);
				// Every field ends with "\r\n", and println adds one more line break, so a blank
				// line appears before the separator.
				String estrutura = 
					"CountryCode="   + location.getCountryCode()  	+ "\r\n" +
					"CountryName="   + location.getCountryName()  	+ "\r\n" +
					"Region="        + location.getRegion()        	+ "\r\n" +
					"RegionName="    + location.getRegionName()     + "\r\n" +
					"City="          + location.getCity()           + "\r\n" +
					"PostalCode="    + location.getPostalCode()    	+ "\r\n" +
					"Latitude="      + location.getLatitude()       + "\r\n" +
					"Longitude="     + location.getLongitude()      + "\r\n";
				System.out.println(estrutura);
				System.out.println("======================================");
			}
		}
		// This runs once, after all lookups, even when the array has no usable entries and the
		// loop did nothing.
		geoLocalizacaoViaIpAHT.apagaDat();
		
		System.out.println("--------------------------------------------------------------------------------");
		System.out.println("#####################################################");
		System.out.println("InformacoesDoComputadorAHT.getMacAddressDaPlacaAtivaAgora()");
		System.out.println(InformacoesDoComputadorAHT.getMacAddressDaPlacaAtivaAgora());
		
		System.out.println("--------------------------------------------------------------------------------");
		System.out.println("InformacoesDoComputadorAHT.getTodosOsMacAddressViaJava()");
		// Only index 1 is printed, so an array with fewer than two elements throws
		// ArrayIndexOutOfBoundsException here.
		System.out.println(InformacoesDoComputadorAHT.getTodosOsMacAddressViaJava()[1]);
	
		System.out.println("--------------------------------------------------------------------------------");
		System.out.println("InformacoesDoComputadorAHT.getTodosOsMacAddressViaCmd()");
		String[] macsArray = InformacoesDoComputadorAHT.getTodosOsMacAddressViaCmd();
		// Unlike the IP array, these entries are not filtered, so a null element prints as "null".
		for (int i = 0; i < macsArray.length; i++) {
			System.out.println(macsArray[i]);
		}

		System.out.println("--------------------------------------------------------------------------------");
		System.out.println("InformacoesDoComputadorAHT.getHDSerial(\"c\")");
		// The string "c" is passed unchanged and the result is concatenated, so a null return
		// prints as "Serial do HD: null".
		System.out.println("Serial do HD: " + InformacoesDoComputadorAHT.getHDSerial("c"));
		
		System.out.println("--------------------------------------------------------------------------------");
		System.out.println("InformacoesDoComputadorAHT.getCPUSerial()");
		System.out.println("Serial da CPU: " + InformacoesDoComputadorAHT.getCPUSerial());

		System.out.println("--------------------------------------------------------------------------------");
		System.out.println("InformacoesDoComputadorAHT.getWindowsProductId()");
		System.out.println("Windows Product id: " + InformacoesDoComputadorAHT.getWindowsProductId());

	}

}
