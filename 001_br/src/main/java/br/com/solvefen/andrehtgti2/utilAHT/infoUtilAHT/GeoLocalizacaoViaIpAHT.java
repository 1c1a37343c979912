/*
 * Looks up the geographic location of an IP address with the MaxMind GeoIP LookupService, using a
 * GeoLiteCity.dat bundled in this class's package. Because the lookup reads from a File, the dat
 * is first copied out of the classpath to a.dat in the working directory, and that disk copy is
 * the state the methods share. The constructor deletes any old copy,
 * getLocationCopiaDatSeNaoExistir copies it when absent and then queries it, and apagaDat removes
 * it after use. Results come back as a LocationAHT with null text fields turned into empty
 * strings.
 */
package br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT;

import br.com.solvefen.andrehtgti2.utilAHT.fileUtilAHT.CopiaArquivoAHT;

import com.maxmind.geoip.Location;
import com.maxmind.geoip.LookupService;
import com.maxmind.geoip.regionName;

import java.io.File;
import java.io.IOException;

/**
 * 
 * Para utilizar:
 *      - colocar arquivo GeoLiteCity.dat dentro do mesmo pacote desta classe no projeto JAVA
 *      - adicionar a API GeoIP da MaxMind no classpath
 * 
 */
public class GeoLocalizacaoViaIpAHT {
	
	/**
	 * Relative path, so it resolves against the working directory; every instance uses the same
	 * file, and deleting it in one affects the others.
	 */
	File fileDestino = new File("a.dat");
	
	/**
	 * Classpath path of the bundled dat, set by the constructor; empty until then.
	 */
	String fileOrigemGeoLiteCityDat = "";

	
	/**
	 * Apaga uma copia anterior do dat no disco e monta o caminho
	 * do GeoLiteCity.dat dentro do pacote desta classe.
	 */
	public GeoLocalizacaoViaIpAHT(){
		try {
			// Removing a leftover copy makes the next lookup copy the dat from the classpath
			// again; a failure here is ignored so construction still completes.
			apagaDat();
		} catch (Throwable e) {
			//nao fazer nada
		}
		
		
		// For this class this gives
		// "/br/com/solvefen/andrehtgti2/utilAHT/infoUtilAHT/GeoLiteCity.dat".
		fileOrigemGeoLiteCityDat = getPackageName() + "GeoLiteCity.dat";
	}
	
	
	
	
	
	public String getPackageName(){
		final Class cl = this.getClass();
		
		final Package pack = cl.getPackage();
		String packageName = pack.getName();
		
		
		// replaceAll takes a regex, so the dot is escaped; an unescaped '.' would match every
		// character and turn the whole name into slashes.
		packageName = packageName.replaceAll("\\.", "/");
		// The leading '/' makes getResourceAsStream resolve from the classpath root rather than
		// relative to this class.
		packageName = "/" + packageName + "/";
		
		return packageName;
	}
	
	
	public static void main(final String[] args) {
		// Looks up one address, prints the result and deletes the disk copy again.
		final GeoLocalizacaoViaIpAHT geoLocalizacaoViaIpAHT = new GeoLocalizacaoViaIpAHT();
		
		final LocationAHT locationAHT = geoLocalizacaoViaIpAHT.getLocationCopiaDatSeNaoExistir("203.0.113.51");
		
		System.out.println(locationAHT);
		
		geoLocalizacaoViaIpAHT.apagaDat();
		
	}
	
	
	
	
	private LocationAHT getLocation(final String ipAddress, final File file) {
		// Creating the result before the lookup means an error caught below still returns an empty
		// LocationAHT rather than null.
		LocationAHT locationAHT = null;

		try {
			locationAHT = new LocationAHT();
			// GEOIP_MEMORY_CACHE loads the whole file into memory, and a new service is built on
			// each call.
			final LookupService lookup = new LookupService(file, LookupService.GEOIP_MEMORY_CACHE);
			final Location locationServices = lookup.getLocation(ipAddress);
			// A null Location means the address is not in the database; the result then keeps its
			// default fields.
			if (locationServices != null) {
				
				// Missing string fields become "" so callers can print or compare them without
				// null checks; the region name is passed through as the library returns it.
				locationAHT.setCountryCode((locationServices.countryCode==null)?"":locationServices.countryCode);
				locationAHT.setCountryName((locationServices.countryName==null)?"":locationServices.countryName);
				locationAHT.setRegion((locationServices.region==null)?"":locationServices.region);
				locationAHT.setRegionName(regionName.regionNameByCode(locationServices.countryCode, locationServices.region));
				locationAHT.setCity((locationServices.city==null)?"":locationServices.city);
				locationAHT.setPostalCode((locationServices.postalCode==null)?"":locationServices.postalCode);
				// Latitude and longitude are floats turned into text, e.g. -23.5f becomes "-23.5".
				locationAHT.setLatitude(locationServices.latitude+"");
				locationAHT.setLongitude(locationServices.longitude+"");
			}
		} catch (Throwable error) {

			error.printStackTrace();

		}
		
		return locationAHT;
	}

	
	
	
	/**
	 * Copia arquivo de dentro de JAR para o arquivo de destino no disco para poder usar
	 * 
	 * @throws IOException
	 */
	public void copiaDat() throws IOException {
	
		
		// LookupService is built from a File, so the jar entry has to be written to disk first;
		// getResourceAsStream gives null if the dat is not in the package.
		CopiaArquivoAHT.copyFileFromStream(this.getClass().getResourceAsStream(fileOrigemGeoLiteCityDat), fileDestino, true);

		
		return;
		
	}


	public void apagaDat() {
		// delete returns false rather than throwing when no copy exists, so calling this with
		// nothing on disk does nothing.
		fileDestino.delete();
	}




	public LocationAHT getLocationCopiaDatSeNaoExistir(String ipAddress) {
		// Null or blank input returns an empty LocationAHT without touching the disk; other input
		// is trimmed before the lookup.
		if (ipAddress == null || ipAddress.trim().equals("")) {
			return new LocationAHT();
		}
		
		ipAddress = ipAddress.trim();
		
		
		try {
			//só copia se não existir. Tem de apagar depois de usar.
			if (!fileDestino.exists()) {
				copiaDat();
			}
		} catch (Throwable e) {
			e.printStackTrace();

			
			// The '@' rows and the repeated message go to standard output before the exception, so
			// the hint about the package path shows in the console even when the caller swallows
			// the RuntimeException.
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			System.out.println(
					  
					"ERRO! Arquivo GeoLiteCity.dat \r\n" 
					+"NAO ENCONTRADO!" + "\r\n"
					+"O arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()
					+"\r\n\r\n");
			
			System.out.println(
					  
					"ERRO! Arquivo GeoLiteCity.dat \r\n" 
					+"NAO ENCONTRADO!" + "\r\n"
					+"O arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()
					+"\r\n\r\n");
			
			System.out.println(
					  
					"ERRO! Arquivo GeoLiteCity.dat \r\n" 
					+"NAO ENCONTRADO!" + "\r\n"
					+"O arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()
					+"\r\n\r\n");
			
			System.out.println(
					  
					"ERRO! Arquivo GeoLiteCity.dat \r\n" 
					+"NAO ENCONTRADO!" + "\r\n"
					+"O arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()
					+"\r\n\r\n");
			
			System.out.println(
					  
					"ERRO! Arquivo GeoLiteCity.dat \r\n" 
					+"NAO ENCONTRADO!" + "\r\n"
					+"O arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()
					+"\r\n\r\n");
			
			System.out.println(
					  
					"ERRO! Arquivo GeoLiteCity.dat \r\n" 
					+"NAO ENCONTRADO!" + "\r\n"
					+"O arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()
					+"\r\n\r\n");
			
			System.out.println(
					  
					"ERRO! Arquivo GeoLiteCity.dat \r\n" 
					+"NAO ENCONTRADO!" + "\r\n"
					+"O arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()
					+"\r\n\r\n");
			
			
			System.out.println(
					  
					"ERRO! Arquivo GeoLiteCity.dat \r\n" 
					+"NAO ENCONTRADO!" + "\r\n"
					+"O arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()
					+"\r\n\r\n");
			
			System.out.println(
					  
					"ERRO! Arquivo GeoLiteCity.dat \r\n" 
					+"NAO ENCONTRADO!" + "\r\n"
					+"O arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()
					+"\r\n\r\n");
			
			System.out.println(
					  
					"ERRO! Arquivo GeoLiteCity.dat \r\n" 
					+"NAO ENCONTRADO!" + "\r\n"
					+"O arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()
					+"\r\n\r\n");
			
			System.out.println(
					  
					"ERRO! Arquivo GeoLiteCity.dat \r\n" 
					+"NAO ENCONTRADO!" + "\r\n"
					+"O arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()
					+"\r\n\r\n");
			
			System.out.println(
					  
					"ERRO! Arquivo GeoLiteCity.dat \r\n" 
					+"NAO ENCONTRADO!" + "\r\n"
					+"O arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()
					+"\r\n\r\n");
			
			System.out.println(
					  
					"ERRO! Arquivo GeoLiteCity.dat \r\n" 
					+"NAO ENCONTRADO!" + "\r\n"
					+"O arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()
					+"\r\n\r\n");
			
			
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			
			
			// The copy failure becomes an unchecked exception carrying the expected package path,
			// so this method then returns no location at all.
			throw new RuntimeException(
					  "\r\n"
					+ "ERRO! Arquivo GeoLiteCity.dat \r\n" 
					+"NAO ENCONTRADO!" + "\r\n"
					+"O arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()
			);
			
		}

		
		
		
		try{
			// If the lookup throws, the dat is copied over again and the lookup retried once; a
			// second failure yields an empty LocationAHT, so nothing from this block reaches the
			// caller.
			return getLocation(ipAddress, fileDestino);
		}catch (Throwable error) {
			error.printStackTrace();
			
			try{
				copiaDat();
				return getLocation(ipAddress, fileDestino);
			}catch (Throwable error2) {
				error2.printStackTrace();
				return new LocationAHT();
			}
			
		}
		
	
		
	}

	

}
