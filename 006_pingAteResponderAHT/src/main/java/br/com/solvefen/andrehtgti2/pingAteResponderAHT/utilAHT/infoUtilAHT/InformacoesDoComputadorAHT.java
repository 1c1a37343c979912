/*
 * Gathers facts about the local machine and its user, and either returns them in a value object or
 * writes them as a text report split into sections. The report method starts from
 * getTodosParametrosDoComputador and then calls helper methods section by section. These helpers
 * read network interfaces through java.net, run Windows commands and temporary VBScript files
 * through cscript, query a list of web pages for the public IPv4 address, and pass those addresses
 * to a geolocation lookup. verifica decides whether each section appears, checking it against a
 * caller-supplied list of names to leave out. No state is kept between calls, and the helpers
 * mostly catch their own exceptions and return a placeholder such as "", "-", an empty array or a
 * NO_..._ID marker.
 */
package br.com.solvefen.andrehtgti2.pingAteResponderAHT.utilAHT.infoUtilAHT;

import br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT.GeoLocalizacaoViaIpAHT;
import br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT.LocationAHT;
import br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT.ValueObjectInformacoesDoComputadorAHT;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Esta classe se propõe a centralizar todas as informações sobre o computador e o usuário "logado" para que seja algo simples de se
 * utilizar.
 */
public class InformacoesDoComputadorAHT {

	/**
	 * Reune os parametros do computador e do usuario em um ValueObject.
	 */
	public static ValueObjectInformacoesDoComputadorAHT getTodosParametrosDoComputador() { 
		// All four start empty. If the try block fails part way, whatever was already assigned is
		// kept and the rest stay empty rather than null.
		String pcNome                    = "";
		String pcIp                      = ""; 
		String pcMacAddress              = ""; 
		String pcNomeDaInterfaceDeRede   = "";
		try {
			// Host name and address are read before the interface lookup, so a failure in that
			// lookup still leaves these two filled in.
			pcNome  = InetAddress.getLocalHost().getHostName();
			pcIp    = InetAddress.getLocalHost().getHostAddress();
			/* INICIO DO MAC ADDRESS  */
			InetAddress	address	= InetAddress.getLocalHost();
			// When no interface holds the local host address, getByInetAddress gives null. The
			// helper then throws on it, and the catch below leaves the interface name and MAC
			// empty.
			NetworkInterface ni	  =	NetworkInterface.getByInetAddress(address);
			// The helper returns {display name, MAC, first IP}. Only positions 0 and 1 are used
			// here, and a length check guards each read.
			String[] vetorNomeDaInterfaceEMacAddress  = getNomeDaInterfaceEMacAddressEIp(ni);
			if ((vetorNomeDaInterfaceEMacAddress != null) && (vetorNomeDaInterfaceEMacAddress.length >= 1)) { 
				pcNomeDaInterfaceDeRede = vetorNomeDaInterfaceEMacAddress[0];
			}
			String convertido = "";
			if ((vetorNomeDaInterfaceEMacAddress != null) && (vetorNomeDaInterfaceEMacAddress.length >= 2)) { 
				pcMacAddress = vetorNomeDaInterfaceEMacAddress[1];
			}
		} catch (Exception e) {  
			// nao fazer nada aqui mesmo...
		}
		// The system properties are read outside the try, so they are filled even when the network
		// lookup fails.
		String javaVersion 		= System.getProperty("java.version"); 
		String javaVendor 		= System.getProperty("java.vendor");
		String osNome 			= System.getProperty("os.name"); 
		String osArquitetura 	= System.getProperty("os.arch");
		String osVersao 		= System.getProperty("os.version"); 
		String javaClassPath 	= System.getProperty("java.class.path"); 
		String javaHome 		= System.getProperty("java.home");
		String javaVendorUrl 	= System.getProperty("java.vendor.url"); 
		String fileSeparator 	= System.getProperty("file.separator");
		String lineSeparator 	= System.getProperty("line.separator"); 
		String pathSeparator 	= System.getProperty("path.separator"); 
		String userDir 			= System.getProperty("user.dir");
		String userHome 		= System.getProperty("user.home"); 
		String userName 		= System.getProperty("user.name");
		ValueObjectInformacoesDoComputadorAHT valueObjectInformacoesDoComputador = null;
		// Arguments are positional. The class path, Java home and vendor URL come before the OS
		// fields here, so any change must keep the constructor's parameter order.
		valueObjectInformacoesDoComputador = new ValueObjectInformacoesDoComputadorAHT(pcNome, pcIp, pcMacAddress, pcNomeDaInterfaceDeRede, javaVersion, javaVendor,
										javaClassPath, javaHome, javaVendorUrl, osNome, osArquitetura, osVersao, fileSeparator, lineSeparator, pathSeparator, 
										userDir, userHome, userName);
		return valueObjectInformacoesDoComputador; 
	}
	
	
	/**
	 * Passing null makes verifica accept every name, so the report includes every section, web
	 * queries and external commands included.
	 */
	public static String getTodosParametrosDoComputadorConcatenados() { 
		return getTodosParametrosDoComputadorConcatenados(null); 
	}

	/**
	 * Retorna todos os parametros do computador concatenados em texto, separados por "\r\n".
	 * @param menosEssesParametros nomes dos parametros que nao devem aparecer no resultado
	 */
	public static String getTodosParametrosDoComputadorConcatenados(String[] menosEssesParametros) { 
		ValueObjectInformacoesDoComputadorAHT valueObjectInformacoesDoComputador = null;
		// A fresh snapshot is taken on each call, so repeated reports do not reuse earlier network
		// or property values.
		valueObjectInformacoesDoComputador = getTodosParametrosDoComputador();
		StringBuffer concatenado = new StringBuffer();
		concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
		concatenado.append("getTodosParametrosDoComputadorConcatenados\r\n");  
		concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
		// verifica compares names trimmed and case-insensitively, so an exclusion list of
		// {"PCNOME"} also drops this line.
		if (verifica(menosEssesParametros, "pcNome"   )) { 
			concatenado.append("Nome do computador: " + valueObjectInformacoesDoComputador.getPcNome()  + "\r\n");  
		}
		if (verifica(menosEssesParametros, "pcIp"    )) { 
			concatenado.append("IP do computador: "   + valueObjectInformacoesDoComputador.getPcIp()    + "\r\n");
		}
		if (verifica(menosEssesParametros, "pcMacAddress"    )) { 
			concatenado.append("MacAddress: "         + valueObjectInformacoesDoComputador.getPcMacAddress()  + "\r\n");
		}
		if (verifica(menosEssesParametros, "pcNomeDaInterfaceDeRede"    )) { 
			concatenado.append("Nome da Inteface de Rede: "         + valueObjectInformacoesDoComputador.getPcNomeDaInterfaceDeRede()  + "\r\n");
		}
		// The blank separator lines are written even when every field of the group above is
		// excluded.
		concatenado.append("\r\n");  
		
		
		if (verifica(menosEssesParametros, "userName" )) { 
			concatenado.append("UserName: "           + valueObjectInformacoesDoComputador.getUserName() + "\r\n");
		}
		if (verifica(menosEssesParametros, "userHome" )) {
			concatenado.append("UserHome: "           + valueObjectInformacoesDoComputador.getUserHome() + "\r\n");
		}
		if (verifica(menosEssesParametros, "userDir" )) {
			concatenado.append("UserDir: "            + valueObjectInformacoesDoComputador.getUserDir()  + "\r\n"); 
		}
		
		concatenado.append("\r\n");  
		
		if (verifica(menosEssesParametros, "javaVersion" )) { 
			concatenado.append("Java Version: "       + valueObjectInformacoesDoComputador.getJavaVersion() + "\r\n");
		}
		if (verifica(menosEssesParametros, "javaVendor" )) { 
			concatenado.append("Java Vendor: "        + valueObjectInformacoesDoComputador.getJavaVendor() + "\r\n");
		}
		if (verifica(menosEssesParametros, "javaHome" )) { 
			concatenado.append("Java Home: "          + valueObjectInformacoesDoComputador.getJavaHome() + "\r\n");
		}
		if (verifica(menosEssesParametros, "javaClassPath" )) { 
			concatenado.append("Java Classpath: "     + valueObjectInformacoesDoComputador.getJavaClassPath() + "\r\n");
		}
		
		concatenado.append("\r\n"); 
		
		if (verifica(menosEssesParametros, "osNome" )) { 
			concatenado.append("OS Nome: "            + valueObjectInformacoesDoComputador.getOsNome() + "\r\n");
		}
		if (verifica(menosEssesParametros, "osArquitetura" )) { 
			concatenado.append("OS Arquitetura: "     + valueObjectInformacoesDoComputador.getOsArquitetura() + "\r\n"); 
		}
		if (verifica(menosEssesParametros, "osVersao" )) { 
			concatenado.append("OS Versao: "          + valueObjectInformacoesDoComputador.getOsVersao() + "\r\n");
		}
		
		concatenado.append("\r\n"); 
		concatenado.append("\r\n");  
		concatenado.append("\r\n"); 
		String[] arrayIpRealInternet = null; 
		// This section makes live HTTP requests; excluding "ipRealInternet" avoids them only if
		// "location" is excluded too.
		if (verifica(menosEssesParametros, "ipRealInternet" )) { 
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			concatenado.append("ipRealInternet\r\n");
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			// Asks for at least 7 counted answers. The first five sites are always queried, and
			// sites six and seven always follow because five answers cannot reach 7. The array
			// always has 15 slots, with "" for sites not reached, which the loop skips.
			arrayIpRealInternet = getIpRealInternet(7);
			for (int i = 0; i < arrayIpRealInternet.length; i++) {
				if (arrayIpRealInternet[i] != null && !arrayIpRealInternet[i].trim().equals("")) {
					concatenado.append(arrayIpRealInternet[i]+ "\r\n");  
				}
			}
			concatenado.append("\r\n");  
			concatenado.append("\r\n"); 
			concatenado.append("\r\n"); 
		}
		
		
		
		
		
		
		
		
		
		if (verifica(menosEssesParametros, "location" )) {
			// Reuses the addresses from the previous section when it ran. Otherwise the web
			// queries are made here.
			if (arrayIpRealInternet == null) {
				arrayIpRealInternet = getIpRealInternet(7);
			}
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			concatenado.append("GeoLocalizacaoViaIpAHT.getLocation()\r\n");
			GeoLocalizacaoViaIpAHT geoLocalizacaoViaIpAHT = new GeoLocalizacaoViaIpAHT();
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			// One lookup is made per non-blank slot, so an address reported by several sites is
			// looked up and printed once per site.
			for (int i = 0; i < arrayIpRealInternet.length; i++) {
				if (arrayIpRealInternet[i] != null && !arrayIpRealInternet[i].trim().equals("")) {
					String ip = arrayIpRealInternet[i]; 
					LocationAHT locationAHT = geoLocalizacaoViaIpAHT.getLocationCopiaDatSeNaoExistir(ip); 
					// Each block starts with the address itself and then lists eight location
					// fields, one per line.
					String s = 
						arrayIpRealInternet[i]+ "\r\n" + 
						"CountryCode="          +locationAHT.getCountryCode()      + "\r\n" + 
						"CountryName="          +locationAHT.getCountryName()      + "\r\n" + 
						"Region="               +locationAHT.getRegion()           + "\r\n" + 
						"RegionName="           +locationAHT.getRegionName()       + "\r\n" + 
						"City="                 +locationAHT.getCity()             + "\r\n" + 
						"PostalCode="           +locationAHT.getPostalCode()       + "\r\n" + 
						"Latitude="             +locationAHT.getLatitude()         + "\r\n" + 
						"Longitude="            +locationAHT.getLongitude()        + "\r\n";  
					concatenado.append(s); 
					concatenado.append("\r\n"); 
				}
			}
			// apagaDat is called once, after every lookup on this instance has finished.
			geoLocalizacaoViaIpAHT.apagaDat(); 
		}
		
		
		
		
		
		
		
		
		
		
		if (verifica(menosEssesParametros, "todosOsMacAddressViaJava" )) { 
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			concatenado.append("getTodosOsMacAddressViaJava\r\n");
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			String[] todosOsMacAddressViaJava = getTodosOsMacAddressViaJava(); 
			// Position 1 is the formatted text; position 0, the "|"-separated form, is not printed
			// here. The array is empty when the interfaces could not be listed.
			if (todosOsMacAddressViaJava.length > 1) concatenado.append(todosOsMacAddressViaJava[1]);  
			concatenado.append("\r\n");  
			concatenado.append("\r\n");   
			concatenado.append("\r\n");     
		}
		if (verifica(menosEssesParametros, "todosOsMacAddressViaCmd" )) { 
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			concatenado.append("getTodosOsMacAddressViaCmd\r\n");
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			String[] todosOsMacAddressViaCmd = getTodosOsMacAddressViaCmd(); 
			// Each captured MAC becomes one line. An empty array, as returned on failure, leaves
			// the section with only its header and blank lines.
			for (int i = 0; i < todosOsMacAddressViaCmd.length; i++) { 
				concatenado.append(todosOsMacAddressViaCmd[i]+"\r\n");
			}
			concatenado.append("\r\n");  
			concatenado.append("\r\n");   
			concatenado.append("\r\n");  
		}
		if (verifica(menosEssesParametros, "macAddressDaPlacaAtivaAgora" )) { 
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			concatenado.append("getMacAddressDaPlacaAtivaAgora\r\n");
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			String macAddressDaPlacaAtivaAgora = getMacAddressDaPlacaAtivaAgora(); 
			// An empty string from the helper shows up as an empty line here.
			concatenado.append(macAddressDaPlacaAtivaAgora+"\r\n");
			concatenado.append("\r\n");  
			concatenado.append("\r\n");   
			concatenado.append("\r\n");  
		}
		// This key and the two after it keep the "get" prefix of the method name, unlike the MAC
		// keys above. Callers must pass exactly these names, ignoring case, to exclude them.
		if (verifica(menosEssesParametros, "getHDSerial" )) {
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			concatenado.append("getHDSerial\r\n");
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			// Four fixed drive letters are queried, and each starts its own cscript process. A
			// drive that gives no output appears as NO_DISK_ID.
			String hdSerial = getHDSerial("c"); 
			concatenado.append("C: "+ hdSerial +"\r\n");
			hdSerial = getHDSerial("d"); 
			concatenado.append("D: "+ hdSerial +"\r\n");
			hdSerial = getHDSerial("e"); 
			concatenado.append("E: "+ hdSerial +"\r\n");
			hdSerial = getHDSerial("f"); 
			concatenado.append("F: "+ hdSerial +"\r\n");
			concatenado.append("\r\n");  
			concatenado.append("\r\n");   
			concatenado.append("\r\n"); 
		}
		if (verifica(menosEssesParametros, "getCPUSerial" )) {
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			concatenado.append("getCPUSerial\r\n");
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			String cpuSerial = getCPUSerial();
			concatenado.append(cpuSerial+"\r\n");
			concatenado.append("\r\n");  
			concatenado.append("\r\n");   
			concatenado.append("\r\n"); 
		}
		if (verifica(menosEssesParametros, "getWindowsProductId" )) {
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			concatenado.append("getWindowsProductId\r\n");
			concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
			String windowsProductId = getWindowsProductId();
			concatenado.append(windowsProductId+"\r\n");
			concatenado.append("\r\n");  
			concatenado.append("\r\n");   
			concatenado.append("\r\n"); 
		}
		
		
		
		
		
		
		
		concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
		
		concatenado.append("\r\n");   
		
		
		return concatenado.toString(); 
	}
	
	/**
	 * Returns true when the named section should be printed. A null or empty list gives true.
	 * Otherwise entries are checked in order: a trimmed, case-insensitive match returns false, but
	 * a null or blank entry returns true at once, so exclusions after it are not reached. For
	 * example, {"pcIp"} gives false for "PCIP" and true for "pcNome", while {"", "pcIp"} gives
	 * true for both.
	 */
	private static boolean verifica(String[] menosEssesParametros, String nomeDoParametro) {
		if (menosEssesParametros == null) return true;
		if (menosEssesParametros.length > 0) {
			for (int i = 0; i < menosEssesParametros.length; i++) {
				if (menosEssesParametros[i] == null || menosEssesParametros[i].trim().equals("")) { return true; }
				if (menosEssesParametros[i].trim().equalsIgnoreCase(nomeDoParametro)) { return false; } 
			}
			return true;
		} else { 
			return true;
		}
	}


	/**
	 * Retorna todos os enderecos MAC acessiveis via Java, logicos ou fisicos, desta maquina (para o da placa ativa neste momento
	 * use o metodo getMacAddressDaPlacaAtivaAgora).
	 * Posicao 0: interfaces separadas por "|" com nome, MAC e ip separados por ","; posicao 1: texto formatado.
	 */
	public static String[] getTodosOsMacAddressViaJava(){
		try {
			Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
			StringBuffer sb = new StringBuffer();
			StringBuffer sbConcatenado = new StringBuffer();
			// The pipe form starts with "|" and each interface adds "name,mac,ip|". One interface
			// gives "|name,mac,ip|", and no interfaces give just "|".
			sb.append("|");
			while (enumeration.hasMoreElements()){
				NetworkInterface networkInterface = enumeration.nextElement();
				// A SocketException from the helper on any one interface stops the whole listing
				// and lands in the catch, so no partial result is returned.
				String[] vetorNomeDaInterfaceEMacAddress  = getNomeDaInterfaceEMacAddressEIp(networkInterface);
				// The formatted text uses the platform line separator, unlike the fixed "\r\n" of
				// the report.
				sbConcatenado.append("----------------------------------------------------------------------"+System.getProperty("line.separator"));
				sbConcatenado.append("Nome da Interface: " + vetorNomeDaInterfaceEMacAddress[0]             +System.getProperty("line.separator"));
				sbConcatenado.append("MAC Address: "       + vetorNomeDaInterfaceEMacAddress[1]             +System.getProperty("line.separator"));
				sbConcatenado.append("Ip: "                + vetorNomeDaInterfaceEMacAddress[2]             +System.getProperty("line.separator"));
				sbConcatenado.append("----------------------------------------------------------------------"+System.getProperty("line.separator"));
				sb.append      (vetorNomeDaInterfaceEMacAddress[0]+",");
				sb.append      (vetorNomeDaInterfaceEMacAddress[1]+",");
				sb.append      (vetorNomeDaInterfaceEMacAddress[2]+"|");
			}
			
			return new String[] { sb.toString(), sbConcatenado.toString() };
		} catch (SocketException e) {
			e.printStackTrace();
			return new String[0];
		}
	}

	/**
	 * @return vetor com os enderecos MAC extraidos da saida do comando "ipconfig /all".
	 */
	public static String[] getTodosOsMacAddressViaCmd() {
		try {
			java.io.BufferedReader inn;
			List<String> lista = new ArrayList<String>();
			String command = "ipconfig /all";

			// Only the process's standard output is read below, line by line until the stream
			// ends.
			Process p = Runtime.getRuntime().exec(command);
			inn = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream()));

			String line;
			java.util.regex.Matcher m;
			java.util.regex.Matcher mm;
			// matches() must cover the whole line. The greedy prefix reaches the last ": " in it,
			// so "   Physical Address. . . : 00-1A-2B-3C-4D-5E" yields "00-1A-2B-3C-4D-5E".
			// "Addres" fits the full word too.
			java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(".*Physical Addres.*: (.*)");
			
			
			
			// Both patterns are tried on every line, covering English and Portuguese command output.
			// The accented letters come in the console's code page, which the default charset may
			// read as other characters, so any character stands in for them.
			java.util.regex.Pattern patternPortugues = java.util.regex.Pattern.compile(".*Endere.o F.sico.*: (.*)");
			
			
			
			
			
			
			// Each line is tested against both patterns independently, so a line fitting both
			// would be added twice.
			while (true) {
				line = inn.readLine();
				if (line == null) {
					break;
				}
				m = pattern.matcher(line);
				if (m.matches()) {
					lista.add(m.group(1));
				}
				
				mm = patternPortugues.matcher(line);
				if (mm.matches()) {
					lista.add(mm.group(1));
				}
				
				
				
				
			}
			String[] array = lista.toArray(new String[lista.size()]);
			return array;
		} catch (Throwable e) {
			e.printStackTrace();
			return new String[0];
		}
	}
	
	/**
	 * @return  o MAC address da placa de rede ativa no momento
	 */
	public static String getMacAddressDaPlacaAtivaAgora() {
		try {
			// This is the same lookup as in getTodosParametrosDoComputador, but here a failure,
			// including a null interface, is printed and gives "".
			InetAddress	address	= InetAddress.getLocalHost();
			NetworkInterface ni	  =	NetworkInterface.getByInetAddress(address);
			String[] vetorNomeDaInterfaceEMacAddress  = getNomeDaInterfaceEMacAddressEIp(ni);
			if ((vetorNomeDaInterfaceEMacAddress != null) && (vetorNomeDaInterfaceEMacAddress.length >= 2)) {
				return vetorNomeDaInterfaceEMacAddress[1];
			} else {
				return "";
			}
		} catch (Throwable e) {  
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Writes a small VBScript to a temporary file, runs it with cscript and returns what it
	 * echoes, the serial number of the given drive letter. The drive is lower-cased and its double
	 * quotes are doubled before it goes into the script's string literal. Output lines are joined
	 * without separators and trimmed. Any exception, or blank output, gives "NO_DISK_ID".
	 */
	public static String getHDSerial(String drive) {
		String result = "";
		try {
			// aspas duplicadas para nao fechar a string do VBScript
			drive = drive.toLowerCase().replace("\"", "\"\"");
			// deleteOnExit removes the script only when the JVM exits, so each call adds a
			// temporary file until then.
			File file = File.createTempFile("tmp", ".vbs");
			file.deleteOnExit();
			FileWriter fw = new java.io.FileWriter(file);

			String vbs = "Set objFSO = CreateObject(\"Scripting.FileSystemObject\")\n"
					+ "Set colDrives = objFSO.Drives\n"
					+ "Set objDrive = colDrives.item(\"" + drive + "\")\n"
					+ "Wscript.Echo objDrive.SerialNumber";
			fw.write(vbs);
			fw.close();
			// //NoLogo keeps the cscript banner out of standard output, so only the echoed value
			// is collected.
			Process p = new ProcessBuilder("cscript", "//NoLogo",
					file.getPath()).start();
			BufferedReader input = new BufferedReader(new InputStreamReader(p
					.getInputStream()));
			String line;
			while ((line = input.readLine()) != null) {
				result = result + line;
			}
			input.close();
		} catch (Exception e) {
			// tratar excecoes
		}
		// Blank output, such as from a missing drive or a failed launch, is replaced by the marker
		// before the final trim.
		if (result.trim().length() < 1 || result == null) {
			result = "NO_DISK_ID";
		}
		if ( result != null) { 
			result = result.trim(); 
		}
		return result;
	}
	
	/**
	 * Follows the same temporary-script pattern as getHDSerial. The script queries Win32_Processor
	 * through WMI and echoes the ProcessorId of the first processor only. Because of On Error
	 * Resume Next, a script error produces no output, which ends up as "NO_CPU_ID"; a Java-side
	 * exception does the same.
	 */
	public static String getCPUSerial() {
		String result = "";
		try {
			File file = File.createTempFile("tmp", ".vbs");
			file.deleteOnExit();
			FileWriter fw = new FileWriter(file);

			String vbs = "On Error Resume Next \r\n" + "\r\n"
					+ "strComputer = \".\"  \r\n"
					+ "Set objWMIService = GetObject(\"winmgmts:\" _ \r\n"
					+ "    & \"{impersonationLevel=impersonate}!\\\\\" & strComputer & \"\\root\\cimv2\") \r\n"
					+ "Set colItems = objWMIService.ExecQuery(\"Select * from Win32_Processor\")  \r\n"
					+ " For Each objItem in colItems\r\n"
					+ "     Wscript.Echo objItem.ProcessorId  \r\n"
					+ "     exit for  ' do the first cpu only! \r\n"
					+ "Next                    ";

			fw.write(vbs);
			fw.close();
			Process p = new ProcessBuilder("cscript", "//NoLogo",
					file.getPath()).start();
			BufferedReader input = new BufferedReader(new InputStreamReader(p
					.getInputStream()));
			String line;
			while ((line = input.readLine()) != null) {
				result += line;
			}
			input.close();
		} catch (Exception e) {
			// tratar excecoes
		}
		if (result.trim().length() < 1 || result == null) {
			result = "NO_CPU_ID";
		}
		return result.trim();
	}

	/**
	 * Reads the ProductId value with reg query and returns the first run of digits and hyphens in
	 * the joined output. If no such run exists, the raw output is returned unchanged, and an
	 * IOException gives "".
	 */
	public static String getWindowsProductId() {
		String retorno = "";
		try {
			String result = "";
			Process p = Runtime.getRuntime()
					.exec(
							"reg query "
									+ "\"HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\" /v ProductId");
			BufferedReader input = new BufferedReader(new InputStreamReader(p
					.getInputStream()));
			String line;
			while ((line = input.readLine()) != null) {
				result += line;
			}
			input.close();

			// saida esperada: "...\CurrentVersion    ProductId    REG_SZ    <id>"
			Pattern pattern = Pattern.compile("(\\d|-)+");                                    
			Matcher matcher = pattern.matcher(result);                                                                   
			retorno = result;
			if(matcher.find()) {                                                                                          
			   retorno = matcher.group(); 
			} 
		} catch (IOException e) {
			e.printStackTrace();
			retorno =  "";
		}
		return retorno;
	}
	

	/**
	 * Returns {display name, MAC, first IP}. The MAC is written as upper-case hex pairs joined by
	 * "-". It stays "-" when the interface has no hardware address and becomes "" for an empty
	 * one. IP stays "-" when the interface has no address. A SocketException from
	 * getHardwareAddress is passed to the caller.
	 */
	private static String[]	getNomeDaInterfaceEMacAddressEIp(NetworkInterface networkInterface) throws SocketException {
		byte[] mac = networkInterface.getHardwareAddress(); 
		String nomeDaInterfaceDeRede = networkInterface.getDisplayName();
		String ip = "-";
		String convertido = "-";
		String macAddressDoComputador = "-";
    	// Only the first address in the enumeration is kept. Its order, and so whether it is IPv4
    	// or IPv6, comes from the platform.
    	Enumeration<InetAddress> en = networkInterface.getInetAddresses();
    	if (en.hasMoreElements()) { 
    		ip = en.nextElement().getHostAddress();
    	}
		if (mac != null) {
			macAddressDoComputador = "";
			for (int i = 0; i < mac.length; i++) {
				// The signed byte becomes its int value and then hex. Negative bytes sign-extend,
				// so -1 gives "ffffffff", cut below to "ff". 10 gives "a", padded to "0a". Both
				// are then upper-cased.
				convertido =  Integer.toHexString(Integer.parseInt(String.valueOf(mac[i])));
				if (convertido.length() > 2) {
					convertido = convertido.substring(convertido.length() - 2, convertido.length());
				}
				if (convertido.length() == 1) {
					convertido = "0" + convertido; 
				}
				convertido = convertido.toUpperCase();
				macAddressDoComputador += convertido + "-";
			}
			// Drops the trailing "-", so six bytes give "00-1A-2B-3C-4D-5E".
			if (macAddressDoComputador.length() > 1) {
				macAddressDoComputador = macAddressDoComputador.substring(0, macAddressDoComputador.length() - 1);
			}
		}
		return new String[] { nomeDaInterfaceDeRede, macAddressDoComputador, ip };
	}
	
	
	/**
	 * @param qtdMinimaDeConsultasComSucesso a qtd minima de consultas via servicos web que terah que dar sucesso para entao retornar os resultados.
	 * @return vetor com os ips encontrados atraves de servicos de listas de ips via web
	 */
	public static String[] getIpRealInternet(int qtdMinimaDeConsultasComSucesso) {
		// Because this is false, procuraIpNoSite prints neither stack traces nor timings.
		final boolean DEBUG_MODE = false;
		int qtdMinima = qtdMinimaDeConsultasComSucesso;
		int encontrados = 0;
		
		String ip1 = "";
		String ip2 = "";
		String ip3 = "";
		String ip4 = "";
		String ip5 = "";
		String ip6 = "";
		String ip7 = "";
		String ip8 = "";
		String ip9 = "";
		String ip10 = "";
		String ip11 = "";
		String ip12 = "";
		String ip13 = "";
		String ip14 = "";
		String ip15 = "";
		
		ip1 = procuraIpNoSite("http://checkmyip.com/", DEBUG_MODE);
		if (ip1 != null && !ip1.trim().equals("") && ip1.length() > 6) {
			encontrados++;
		}
		ip2 = procuraIpNoSite("http://ip-lookup.net/", DEBUG_MODE);
		if (ip2 != null && !ip2.trim().equals("") && ip2.length() > 6) {
			encontrados++;
		}
		ip3 = procuraIpNoSite("http://tell-my-ip.com/", DEBUG_MODE);
		if (ip3 != null && !ip3.trim().equals("") && ip3.length() > 6) {
			encontrados++;
		}
		ip4 = procuraIpNoSite("http://www.whereisip.net/", DEBUG_MODE);
		if (ip4 != null && !ip4.trim().equals("") && ip4.length() > 6) {
			encontrados++;
		}
		ip5 = procuraIpNoSite("http://www.cmyip.com/", DEBUG_MODE);
		if (ip5 != null && !ip5.trim().equals("") && ip5.length() > 6) {
			encontrados++;
		}
		if (encontrados < qtdMinima) {
			ip6 = procuraIpNoSite("http://www.hearmyip.com/", DEBUG_MODE);
			if (ip6 != null && !ip6.trim().equals("") && ip6.length() > 6) {
				encontrados++;
			}
		}
		if (encontrados < qtdMinima) {
			ip7 = procuraIpNoSite("http://www.tracemyip.org/", DEBUG_MODE);
			if (ip7 != null && !ip7.trim().equals("") && ip7.length() > 6) {
				encontrados++;
			}
		}
		if (encontrados < qtdMinima) {
			ip8 = procuraIpNoSite("http://www.ip-secrets.com/", DEBUG_MODE);
			if (ip8 != null && !ip8.trim().equals("") && ip8.length() > 6) {
				encontrados++;
			}
		}
		if (encontrados < qtdMinima) {
			ip9 = procuraIpNoSite("http://www.showmemyip.com/", DEBUG_MODE);
			if (ip9 != null && !ip9.trim().equals("") && ip9.length() > 6) {
				encontrados++;
			}
		}
		if (encontrados < qtdMinima) {
			ip10 = procuraIpNoSite("http://www.viewmyip.com/", DEBUG_MODE);
			if (ip10 != null && !ip10.trim().equals("") && ip10.length() > 6) {
				encontrados++;
			}
		}
		
		if (encontrados < qtdMinima) {
			ip11 = procuraIpNoSite("http://www.tracemyip.org/", DEBUG_MODE);
			if (ip11 != null && !ip11.trim().equals("") && ip11.length() > 6) {
				encontrados++;
			}
		}
		if (encontrados < qtdMinima) {
			ip12 = procuraIpNoSite("http://www.whatsmyipaddress.net/", DEBUG_MODE);
			if (ip12 != null && !ip12.trim().equals("") && ip12.length() > 6) {
				encontrados++;
			}
		}
		if (encontrados < qtdMinima) {
			ip13 = procuraIpNoSite("http://www.xmyip.com/", DEBUG_MODE);
			if (ip13 != null && !ip13.trim().equals("") && ip13.length() > 6) {
				encontrados++;
			}
		}
		if (encontrados < qtdMinima) {
			ip14 = procuraIpNoSite("http://www.whatip.com/", DEBUG_MODE);
			if (ip14 != null && !ip14.trim().equals("") && ip14.length() > 6) {
				encontrados++;
			}
		}
		if (encontrados < qtdMinima) {
			ip15 = procuraIpNoSite("http://www.show-my-ip.de/", DEBUG_MODE);
			if (ip15 != null && !ip15.trim().equals("") && ip15.length() > 6) {
				encontrados++;
			}
		}
		
		// Slots follow the query order, and every result stays in its slot whether or not it was
		// counted, so callers must skip blank entries as the report does.
		return new String[] { 
				ip1  
				,ip2 
				,ip3 
				,ip4  
				,ip5 
				,ip6 
				,ip7  
				,ip8 
				,ip9 
				,ip10 
				,ip11    
				,ip12 
				,ip13    
				,ip14 
				,ip15 };  
	}
	

	/**
	 * @return ip real da maquina fornecido pelo site passado via parametro urlSite
	 */
	private static String procuraIpNoSite(String urlSite, boolean debugMode) {
		// Downloads the page at urlSite and returns the first text on it that looks like a dotted
		// IPv4 address. It returns "" if none is found, or "ERRO! - " plus the exception message
		// on any failure, timeouts included.
		String meuIp = "";
		BufferedReader br = null;
		java.util.Date inicio = new java.util.Date();
		try {
			URL url = new java.net.URL(urlSite);
			HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
			// a site that never answers gives the error text instead of holding the report
			conexao.setConnectTimeout(10000);
			conexao.setReadTimeout(10000);
			conexao.connect();
			br = new BufferedReader(new InputStreamReader( conexao.getInputStream()));
			String lido = br.readLine();
			boolean continua = true;
			String REGEX = "[0-9]?[0-9]?[0-9]\\.[0-9]?[0-9]?[0-9]\\.[0-9]?[0-9]?[0-9]\\.[0-9]?[0-9]?[0-9]";
			Pattern p = Pattern.compile(REGEX);
			while (lido != null) {
				if (!continua) { 
					break;
				}
				Matcher matcher = p.matcher(lido);
				if (matcher.find()) { 
					// After a match, one more line is still read before the flag ends the loop.
					// Only the first match is returned.
					continua = false;
					meuIp = matcher.group(); 
				}
				lido = br.readLine();
			}
		} catch (Throwable e) {
			if (debugMode) {
				e.printStackTrace();
			}
			meuIp ="ERRO! - "+e.getMessage();
		} finally {
			// Closing in finally releases the reader on both the success and error paths. A
			// failure to close is ignored and does not change the result.
			try { 
				if (br != null) { 
					br.close(); 
				}
			} catch (Throwable e) {
			}
		}
		if (debugMode) {
			// Elapsed time is printed in whole seconds using integer division, so a request taking
			// 1.9 s shows as 1.
			java.util.Date fim = new java.util.Date();
			System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
			System.out.println(urlSite);
			System.out.println(((fim.getTime() - inicio.getTime()) / 1000)
					+ " segundos");
			System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
		}
		return meuIp;
	}

}
