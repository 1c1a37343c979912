package br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT;

import com.maxmind.geoip.Location;
import com.maxmind.geoip.LookupService;
import com.maxmind.geoip.regionName;

import java.io.File;
import java.io.IOException;

/**
 * Looks up the location of an IP address in a GeoIP city database that ships inside the jar.
 * Lookups read a copy of that database written to disk.
 */
public class GeoLocalizacaoViaIpAHT
{
	
	/**
	 * This is a relative name, resolved against the process working directory. Every instance uses
	 * the same file, so apagaDat on one instance removes the copy another instance is reading.
	 */
	File fileDestino = new File("a.dat");
	String fileOrigemGeoLiteCityDat ="";//dentro do jar
	public GeoLocalizacaoViaIpAHT()
	{
		
		// Drops any copy left by an earlier run, so the first lookup writes a fresh one from the
		// jar. A failure to delete is ignored.
		try {
			apagaDat();
		}  catch (Throwable e) {
		}

		
		
		// This is an absolute classpath path. For package a.b it becomes "/a/b/GeoLiteCity.dat".
		fileOrigemGeoLiteCityDat = getPackageName()+"GeoLiteCity.dat";//dentro do jar

		
		
		
	}
	
	/**
	 * Turns the runtime class's package into a slash path with a leading and a trailing slash,
	 * e.g. "x.y" becomes "/x/y/". A subclass in another package therefore looks in its own
	 * package.
	 */
	public String getPackageName()//mudar dependendo do package para encontrar o dat dentro do jar
	{
		Class cl = this.getClass();
        Package pack = cl.getPackage();
        String packageName = pack.getName();
        packageName = packageName.replaceAll("\\.", "/");
        packageName = "/"+packageName+"/";
        
     return packageName;  
	}
	public static void main(String[] args) {
		GeoLocalizacaoViaIpAHT geoLocalizacaoViaIpAHT = new GeoLocalizacaoViaIpAHT();
		
		
		// The sample uses a documentation-range address and removes the copied file afterwards.
		LocationAHT locationAHT = geoLocalizacaoViaIpAHT.getLocationCopiaDatSeNaoExistir("203.0.113.51");
		System.out.println(locationAHT);
		
		geoLocalizacaoViaIpAHT.apagaDat();

		
	}
	
	public void copiaDat() throws IOException
	{
	
		CopiaArquivoAHT.copyFileFromStream(getClass().getResourceAsStream(fileOrigemGeoLiteCityDat), fileDestino, true);
	}
	public void apagaDat()
	{

	
		fileDestino.delete();
	}
	
	public LocationAHT getLocationCopiaDatSeNaoExistir(String ipAddress)
	{
		// A null or blank address returns an empty location without touching the file.
		if ( (ipAddress==null) || (ipAddress.trim().equals("")) )
		{
			return (new LocationAHT());
		}
		ipAddress = ipAddress.trim();
		try
		{
			// An existing file is reused as is, whether it came from this run or an earlier one.
			if (!fileDestino.exists())//so copia se nao existir
			{
				copiaDat();
			}
		
		}
		catch(Throwable e)
		{
			// Any failure while copying is reported as a missing database and rethrown. It is the
			// only exception this method lets reach the caller.
			e.printStackTrace();
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			System.out.println("ERRO! Arquivo GeoLiteCity.dat \r\nNAO ENCONTRADO!\r\nO arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()+"\r\n\r\n");
			System.out.println("ERRO! Arquivo GeoLiteCity.dat \r\nNAO ENCONTRADO!\r\nO arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()+"\r\n\r\n");
			System.out.println("ERRO! Arquivo GeoLiteCity.dat \r\nNAO ENCONTRADO!\r\nO arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()+"\r\n\r\n");
			System.out.println("ERRO! Arquivo GeoLiteCity.dat \r\nNAO ENCONTRADO!\r\nO arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()+"\r\n\r\n");
			System.out.println("ERRO! Arquivo GeoLiteCity.dat \r\nNAO ENCONTRADO!\r\nO arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()+"\r\n\r\n");
			System.out.println("ERRO! Arquivo GeoLiteCity.dat \r\nNAO ENCONTRADO!\r\nO arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()+"\r\n\r\n");
			System.out.println("ERRO! Arquivo GeoLiteCity.dat \r\nNAO ENCONTRADO!\r\nO arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()+"\r\n\r\n");
			System.out.println("ERRO! Arquivo GeoLiteCity.dat \r\nNAO ENCONTRADO!\r\nO arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()+"\r\n\r\n");
			System.out.println("ERRO! Arquivo GeoLiteCity.dat \r\nNAO ENCONTRADO!\r\nO arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()+"\r\n\r\n");
			System.out.println("ERRO! Arquivo GeoLiteCity.dat \r\nNAO ENCONTRADO!\r\nO arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()+"\r\n\r\n");
			System.out.println("ERRO! Arquivo GeoLiteCity.dat \r\nNAO ENCONTRADO!\r\nO arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()+"\r\n\r\n");
			System.out.println("ERRO! Arquivo GeoLiteCity.dat \r\nNAO ENCONTRADO!\r\nO arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()+"\r\n\r\n");
			System.out.println("ERRO! Arquivo GeoLiteCity.dat \r\nNAO ENCONTRADO!\r\nO arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()+"\r\n\r\n");
			System.out.println("ERRO! Arquivo GeoLiteCity.dat \r\nNAO ENCONTRADO!\r\nO arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName()+"\r\n\r\n");
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			throw new RuntimeException("\r\nERRO! Arquivo GeoLiteCity.dat \r\nNAO ENCONTRADO!\r\nO arquivo GeoLiteCity.dat \r\ntem que estar dentro do pacote \r\n"+getPackageName());
		}

		
		try
		{
			LocationAHT locationAHT = getLocation(ipAddress, fileDestino);
			return locationAHT;
			
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			
			
			// Overwrites the copy once and tries again. If that also fails, the caller gets an
			// empty location.
			try
			{
				copiaDat();
				LocationAHT locationAHT = getLocation(ipAddress, fileDestino);
				return locationAHT;
			}
			catch(Throwable e2)
			{
				e2.printStackTrace();
			}
			
			return (new LocationAHT());
		}
		
	}
	
	
	
	/**
	 * Errors are printed, not thrown. Whatever fields were filled before the error are returned.
	 */
	private LocationAHT getLocation(String ipAddress, File file)
	{
		LocationAHT locationAHT = null;
		try
		{
			locationAHT = new LocationAHT();
			// The whole database is loaded into memory on every call.
			LookupService lookup = new LookupService(file, 
					LookupService.GEOIP_MEMORY_CACHE
			);
			
			
			Location locationServices = lookup.getLocation(ipAddress);

	 		if (locationServices != null)
	 		{
	 			// Null text fields become "", so these getters never return null. The region name
	 			// is passed through without that conversion.
	 			locationAHT.setCountryCode(locationServices.countryCode==null?"":locationServices.countryCode);
	 			locationAHT.setCountryName(locationServices.countryName==null?"":locationServices.countryName);
	 			locationAHT.setRegion(locationServices.region==null?"":locationServices.region);
	 			locationAHT.setRegionName
	 			(
	 				regionName.regionNameByCode
	 				
	 				(
		 				locationServices.countryCode,
		 				locationServices.region
		 			)
	 			
	 			);
	 			locationAHT.setCity(locationServices.city==null?"":locationServices.city);
	 			locationAHT.setPostalCode(locationServices.postalCode==null?"":locationServices.postalCode);
		 			
	 			// The float coordinates are stored as text, e.g. "-23.5".
	 			locationAHT.setLatitude(String.valueOf(locationServices.latitude));
	 			locationAHT.setLongitude(String.valueOf(locationServices.longitude));
	 			
	 		}
		
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		return locationAHT;
	}	

}
