/*
 * Gathers facts about the running machine and renders them as one text report: host name and local
 * address, interface names and MAC addresses, JVM and OS properties, disk and CPU serials, the
 * Windows product ID, the public address as shown by outside web pages, and a location for each
 * address. getTodosParametrosDoComputadorConcatenados drives everything: it takes a value object
 * from getTodosParametrosDoComputador and then appends one section per gatherer, skipping any
 * section named in the exclusion list. The public address comes from getIpRealInternet, which
 * calls procuraIpNoSite on a fixed list of pages, in order, until enough of them succeed. Several
 * gatherers start Windows programs (ipconfig, reg, cscript) and return fallback text when those
 * fail. Every method is static synchronized on the class, so one slow report holds up every other
 * call into this class.
 */
package br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no instance state, and every method is static synchronized, so all calls share the one class
 * lock. A report built on one thread re-enters the lock for each nested call, while other threads
 * wait until the whole report, network lookups included, is done.
 */
public class InformacoesDoComputadorAHT {
    
    /**
     * Quantidade minima padrao de consultas de ip real com sucesso.
     * (o sistema consulta varios sites, um apos o outro, ate atingir essa quantidade)
     */
    public static final int QTD_MINIMA_DE_IPS_COM_SUCESSO = 3;
    
    
    
    
    /**
     * Fills the value object from the local host lookup and from JVM system properties. Network
     * failures are swallowed, and the affected fields keep the empty string, so the method returns
     * a complete object even on a machine with no usable network.
     */
    public static synchronized ValueObjectInformacoesDoComputadorAHT getTodosParametrosDoComputador(){
        String pcNome = "";
        String pcIp = "";
        String pcMacAddress = "";
        String pcNomeDaInterfaceDeRede = "";
        
        
        // All four network values share this one try, so a failure at any step keeps the values
        // already read and leaves the rest as "". For example, a host name set but no interface
        // found leaves both the MAC and the interface name empty.
        try{            
            pcNome = InetAddress.getLocalHost().getHostName();
            pcIp = InetAddress.getLocalHost().getHostAddress();
            java.net.InetAddress address = java.net.InetAddress.getLocalHost();      
            // The library returns null when no interface carries the local host address; the
            // helper then dereferences null, and the catch below leaves the MAC and interface name
            // as "".
            NetworkInterface ni = NetworkInterface.getByInetAddress(address);
            String[] vetorNomeDaInterfaceEMacAddress = getNomeDaInterfaceEMacAddressEIp(ni);
            // Index 0 of the helper's array is the interface display name, index 1 the MAC, index
            // 2 the interface's first address; the length checks only guard the reads.
            if ((vetorNomeDaInterfaceEMacAddress != null) && (vetorNomeDaInterfaceEMacAddress.length >= 1)){                
                pcNomeDaInterfaceDeRede = vetorNomeDaInterfaceEMacAddress[0];
            }
            String convertido = "";
            if ((vetorNomeDaInterfaceEMacAddress != null) && (vetorNomeDaInterfaceEMacAddress.length >= 2)){                
                pcMacAddress = vetorNomeDaInterfaceEMacAddress[1];
            }
        }catch(Exception e){}
        
        
        // These standard properties are read outside the try, so they are filled even when every
        // network lookup above failed.
        String javaVersion = System.getProperty("java.version");
        String javaVendor = System.getProperty("java.vendor");
        
        String osNome = System.getProperty("os.name");
        String osArquitetura = System.getProperty("os.arch");
        String osVersao = System.getProperty("os.version");
        
        String javaClassPath = System.getProperty("java.class.path");
        String javaHome = System.getProperty("java.home");
        String javaVendorUrl = System.getProperty("java.vendor.url");
        String fileSeparator = System.getProperty("file.separator");
        String lineSeparator = System.getProperty("line.separator");
        String pathSeparator = System.getProperty("path.separator");
        String userDir = System.getProperty("user.dir");
        String userHome = System.getProperty("user.home");
        String userName = System.getProperty("user.name");
        
        
                
        // Arguments are positional and all Strings, so swapping two of them still compiles but
        // puts the values in the wrong fields.
        ValueObjectInformacoesDoComputadorAHT valueObjectInformacoesDoComputadorAHT = new ValueObjectInformacoesDoComputadorAHT(pcNome, pcIp, pcMacAddress, pcNomeDaInterfaceDeRede,
                javaVersion, javaVendor, javaClassPath, javaHome, javaVendorUrl, osNome, osArquitetura, osVersao, 
                fileSeparator, lineSeparator, pathSeparator, userDir, userHome, userName);
        
        return valueObjectInformacoesDoComputadorAHT;
    }
    
    
    
    /**
     * Includes every section, requires the default of three successful public-address lookups and
     * prints no debug output.
     */
    public static synchronized String getTodosParametrosDoComputadorConcatenados(){
        return getTodosParametrosDoComputadorConcatenados(null, InformacoesDoComputadorAHT.QTD_MINIMA_DE_IPS_COM_SUCESSO, false);
    }
    
    
    
    /**
     * Same as the full overload with the default success count and debug off; the names in the
     * array hide sections.
     */
    public static synchronized String getTodosParametrosDoComputadorConcatenados(String[] menosEssesParametros){
        
        return getTodosParametrosDoComputadorConcatenados(menosEssesParametros, InformacoesDoComputadorAHT.QTD_MINIMA_DE_IPS_COM_SUCESSO, false);
    }
    
    
    
    /**
     * Includes every section but lets the caller choose how many public-address lookups must
     * succeed and whether progress goes to standard output.
     */
    public static synchronized String getTodosParametrosDoComputadorConcatenados(int qtdMinimaDeIpsComSucesso, boolean DEBUG_MODE){
        return getTodosParametrosDoComputadorConcatenados(null, qtdMinimaDeIpsComSucesso, DEBUG_MODE);
    }
    
    
    
    
    /**
     * 
     * @param menosEssesParametros
     * @param qtdMinimaDeIpsComSucesso - quantidade minima de sites consultados com sucesso para obter o ip real (sao consultados ate 24 sites, um apos o outro)
     * @param DEBUG_MODE
     * @return
     */
    public static synchronized String getTodosParametrosDoComputadorConcatenados(String[] menosEssesParametros, int qtdMinimaDeIpsComSucesso, boolean DEBUG_MODE){
        // The local facts are gathered first and in full, even for sections the exclusion list
        // hides; the list only decides what gets printed.
        ValueObjectInformacoesDoComputadorAHT valueObjectInformacoesDoComputador = InformacoesDoComputadorAHT.getTodosParametrosDoComputador();
        
        // The timestamp is the local clock in day/month/year order with a 24-hour clock, for
        // example "05/03/2024 14:07:09".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat ("dd/MM/yyyy HH:mm:ss");        
        
        
                
        // Every line in the report ends with "\r\n" whatever the platform, except the interface
        // text embedded from getTodosOsMacAddressViaJava, which uses the system line separator.
        StringBuffer concatenado = new StringBuffer();
        concatenado.append("\r\n");
        concatenado.append("\r\n");
        
        concatenado.append(simpleDateFormat.format(new Date())+"\r\n");
        concatenado.append("\r\n");
        
        concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
        concatenado.append("getTodosParametrosDoComputadorConcatenados\r\n");
        concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
        
        
        // Each section is printed only when its key is absent from the exclusion list; keys match
        // the strings passed here, ignoring case and surrounding spaces.
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "pcNome")){
            concatenado.append("Nome do computador: "+valueObjectInformacoesDoComputador.getPcNome()+"\r\n");    
        }
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "pcIp")){
            concatenado.append("IP do computador: "+valueObjectInformacoesDoComputador.getPcIp()+"\r\n");    
        }
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "pcMacAddress")){
            concatenado.append("MacAddress: "+valueObjectInformacoesDoComputador.getPcMacAddress()+"\r\n");
        }
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "pcNomeDaInterfaceDeRede")){
            concatenado.append("Nome da Inteface de Rede: "+valueObjectInformacoesDoComputador.getPcNomeDaInterfaceDeRede()+"\r\n");
        }        
        // Blank lines split the output into groups: machine and network, user, Java, operating
        // system.
        concatenado.append("\r\n");
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "userName")){            
            concatenado.append("UserName: "+valueObjectInformacoesDoComputador.getUserName()+"\r\n");
        }
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "userHome")){
            concatenado.append("UserHome: "+valueObjectInformacoesDoComputador.getUserHome()+"\r\n");
        }
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "userDir")){
            concatenado.append("UserDir: "+valueObjectInformacoesDoComputador.getUserDir()+"\r\n");
        }
        concatenado.append("\r\n");
        
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "javaVersion")){
            concatenado.append("Java Version: "+valueObjectInformacoesDoComputador.getJavaVersion()+"\r\n");
        }
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "javaVendor")){
            concatenado.append("Java Vendor: "+valueObjectInformacoesDoComputador.getJavaVendor()+"\r\n");
        }
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "javaHome")){
            concatenado.append("Java Home: "+valueObjectInformacoesDoComputador.getJavaHome()+"\r\n");
        }
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "javaClassPath")){
            concatenado.append("Java Classpath: "+valueObjectInformacoesDoComputador.getJavaClassPath()+"\r\n");
        }
        concatenado.append("\r\n");
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "osNome")){            
            concatenado.append("OS Nome: "+valueObjectInformacoesDoComputador.getOsNome()+"\r\n");
        }
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "osArquitetura")){
            concatenado.append("OS Arquitetura: "+valueObjectInformacoesDoComputador.getOsArquitetura()+"\r\n");
        }
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "osVersao")){
            concatenado.append("OS Versao: "+valueObjectInformacoesDoComputador.getOsVersao()+"\r\n");
        }
        concatenado.append("\r\n");
        concatenado.append("\r\n");
        
        
        
        // Kept outside both sections so that the location section reuses the addresses fetched
        // here and does not query the web pages a second time.
        String[] arrayIpRealInternet = null;
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "ipRealInternet")){        
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
            concatenado.append("ipRealInternet\r\n");
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
            
            // The result always has 24 slots. Slots for pages never queried hold "", and slots for
            // failed pages hold "ERRO".
            arrayIpRealInternet = InformacoesDoComputadorAHT.getIpRealInternet(qtdMinimaDeIpsComSucesso, DEBUG_MODE);
            for (int i=0; i<arrayIpRealInternet.length; i++){
                // Empty slots are skipped, but "ERRO" is not empty and is printed like an address.
                if ((arrayIpRealInternet[i] != null) && (arrayIpRealInternet[i].trim().equals("") == false)){
                    concatenado.append(arrayIpRealInternet[i]+"\r\n");
                }
            }
            concatenado.append("\r\n");
            concatenado.append("\r\n");
            concatenado.append("\r\n");
        }
        
        
        
        
        // When the address section was excluded the array is still null here, so the addresses are
        // fetched now, always without debug output.
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "location")){
            if (arrayIpRealInternet == null){
                arrayIpRealInternet = InformacoesDoComputadorAHT.getIpRealInternet(qtdMinimaDeIpsComSucesso);
            }
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
            concatenado.append("GeoLocalizacaoViaIpAHT.getLocation()\r\n");
            
            // A new instance is created for each report; apagaDat is called on this same instance
            // once the loop ends.
            GeoLocalizacaoViaIpAHT geoLocalizacaoViaIpAHT = new GeoLocalizacaoViaIpAHT();
            
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
            // Every non-empty slot is looked up, "ERRO" included, and an address returned by
            // several pages is looked up and printed once per page.
            for (int i=0; i<arrayIpRealInternet.length; i++){
                if ((arrayIpRealInternet[i] != null) && (arrayIpRealInternet[i].trim().equals("") == false)){
                    String ip = arrayIpRealInternet[i];                
                    LocationAHT locationAHT = geoLocalizacaoViaIpAHT.getLocationCopiaDatSeNaoExistir(ip);
                    
                    // Each block is the address on its own line followed by eight key=value lines,
                    // then a blank line.
                    String s = arrayIpRealInternet[i]+"\r\n"+
                        "CountryCode="+locationAHT.getCountryCode()+"\r\n"+
                        "CountryName="+locationAHT.getCountryName()+"\r\n"+
                        "Region="+locationAHT.getRegion()+"\r\n"+
                        "RegionName="+locationAHT.getRegionName()+"\r\n"+
                        "City="+locationAHT.getCity()+"\r\n"+
                        "PostalCode="+locationAHT.getPostalCode()+"\r\n"+
                        "Latitude="+locationAHT.getLatitude()+"\r\n"+
                        "Longitude="+locationAHT.getLongitude()+"\r\n";

                   concatenado.append(s); 
                   concatenado.append("\r\n");
                }
            }                        
            // Runs once, after every address has been looked up, not after each one.
            geoLocalizacaoViaIpAHT.apagaDat();
        }
        
        
        
        
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "todosOsMacAddressViaJava")){
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
            concatenado.append("getTodosOsMacAddressViaJava\r\n");
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");        
            // Index 1 holds the readable text and index 0 the compact form; the array is empty
            // when the interfaces could not be listed, and this section then has only its header.
            String[] todosOsMacAddressViaJava = InformacoesDoComputadorAHT.getTodosOsMacAddressViaJava();        
            // Index 1 holds the readable text form, and index 0 the compact "|name,mac,ip|" form;
            // the array is empty when the interfaces could not be listed.
            if (todosOsMacAddressViaJava.length > 1) concatenado.append(todosOsMacAddressViaJava[1]);
            concatenado.append("\r\n");
            concatenado.append("\r\n");
            concatenado.append("\r\n");
        }
        
        
        
        
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "todosOsMacAddressViaCmd")){
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
            concatenado.append("getTodosOsMacAddressViaCmd\r\n");
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
            // Each entry is the text after the last ": " on a matching ipconfig line, printed one
            // per line; an empty array leaves only the header.
            String[] todosOsMacAddressViaCmd = InformacoesDoComputadorAHT.getTodosOsMacAddressViaCmd();
            for (int i=0; i<todosOsMacAddressViaCmd.length; i++){
                concatenado.append(todosOsMacAddressViaCmd[i]+"\r\n");
            }
            concatenado.append("\r\n");
            concatenado.append("\r\n");
            concatenado.append("\r\n");
        }
        
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "macAddressDaPlacaAtivaAgora")){
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
            concatenado.append("getMacAddressDaPlacaAtivaAgora\r\n");
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
            // Prints "" when the active interface cannot be found, so the section then shows an
            // empty line.
            String macAddressDaPlacaAtivaAgora = InformacoesDoComputadorAHT.getMacAddressDaPlacaAtivaAgora();        
            concatenado.append(macAddressDaPlacaAtivaAgora+"\r\n");
            concatenado.append("\r\n");
            concatenado.append("\r\n");
            concatenado.append("\r\n");
        }
        
        
        
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "getHDSerial")){
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
            concatenado.append("getHDSerial\r\n");
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
            // Only drive letters c to f are queried, one script run each; a drive whose query
            // prints nothing shows NO_DISK_ID.
            String hdSerial = InformacoesDoComputadorAHT.getHDSerial("c");
            concatenado.append("C: "+hdSerial+"\r\n");

            hdSerial = InformacoesDoComputadorAHT.getHDSerial("d");
            concatenado.append("D: "+hdSerial+"\r\n");

            hdSerial = InformacoesDoComputadorAHT.getHDSerial("e");
            concatenado.append("E: "+hdSerial+"\r\n");

            hdSerial = InformacoesDoComputadorAHT.getHDSerial("f");
            concatenado.append("F: "+hdSerial+"\r\n");       
            concatenado.append("\r\n");
            concatenado.append("\r\n");
            concatenado.append("\r\n");
        }
        
        
        

        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "getCPUSerial")){
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
            concatenado.append("getCPUSerial\r\n");
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
            // Shows NO_CPU_ID when the script prints nothing or cannot run.
            String cpuSerial = InformacoesDoComputadorAHT.getCPUSerial();
            concatenado.append(cpuSerial+"\r\n");
            concatenado.append("\r\n");
            concatenado.append("\r\n");
            concatenado.append("\r\n");
        }
        
        
        
        
        if (verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(menosEssesParametros, "getWindowsProductId")){
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
            concatenado.append("getWindowsProductId\r\n");
            concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
            // Shows "" when the registry query could not be started.
            String windowsProductId = InformacoesDoComputadorAHT.getWindowsProductId();        
            concatenado.append(windowsProductId+"\r\n");
            concatenado.append("\r\n");
            concatenado.append("\r\n");
            concatenado.append("\r\n");
        }
        
        
        
        
        // The closing dashed line is always appended, even when every section was excluded.
        concatenado.append("-----------------------------------------------------------------------------------------------------\r\n");
        concatenado.append("\r\n");
        
        return concatenado.toString();
    }
    
    
    
    /**
     * Returns true when the named section should be included. A null or empty list includes
     * everything; null and blank entries are ignored; a match ignores case and surrounding spaces,
     * so {" PCIP ", null} hides only the "IP do computador" line.
     */
    private static synchronized boolean verificaSe_vetorMenosEssesParametros_NaoContem_nomeDoParametro(String[] menosEssesParametros, String nomeDoParametro){
        if (menosEssesParametros == null){
            return true;
        }
        if (menosEssesParametros.length > 0){
            for (int i=0; i<menosEssesParametros.length; i++){
                if ((menosEssesParametros[i] == null) || (menosEssesParametros[i].trim().equals(""))){
                    continue;
                }
                
                // One match is enough; duplicates in the list make no difference.
                if (menosEssesParametros[i].trim().equalsIgnoreCase(nomeDoParametro)){
                    // nao quero que ele acesse este parametro
                    return false;
                }
            }
            
            return true;
        }else{
            return true;
        }
    }
    
    
    
    
    /**
     * retorna um vetor: na primeira posicao, nome, macAddress e ip de cada placa da mainquina (separados por virgula, placas separadas por "|");
     * na segunda posicao, os mesmos dados em texto legivel
     */
    public static synchronized String[] getTodosOsMacAddressViaJava()
    {     
        try{
            //Retrieving the list of interfaces installed                 
            Enumeration<NetworkInterface> enumeration;
            // Lists every interface the JVM sees, loopback and interfaces that are down included,
            // in the order the library returns them.
            enumeration = NetworkInterface.getNetworkInterfaces();
            StringBuffer sb = new StringBuffer();
            StringBuffer sbConcatenado = new StringBuffer();
            sb.append("|");
            while(enumeration.hasMoreElements())
            {
                NetworkInterface networkInterface = enumeration.nextElement();

                // A SocketException here ends the whole loop in the catch below, discarding the
                // interfaces already collected and returning an empty array.
                String[] vetorNomeDaInterfaceEMacAddress = getNomeDaInterfaceEMacAddressEIp(networkInterface);
                // The readable form puts each interface between dashed lines, with name, MAC and
                // first address on separate lines.
                sbConcatenado.append("----------------------------------------------------------------------"+System.getProperty("line.separator"));
                sbConcatenado.append("Nome da Interface: "+vetorNomeDaInterfaceEMacAddress[0]+System.getProperty("line.separator"));
                sbConcatenado.append("MAC Address: "+vetorNomeDaInterfaceEMacAddress[1]+System.getProperty("line.separator"));
                sbConcatenado.append("Ip: "+vetorNomeDaInterfaceEMacAddress[2]+System.getProperty("line.separator"));
                sbConcatenado.append("----------------------------------------------------------------------"+System.getProperty("line.separator"));

                sb.append(vetorNomeDaInterfaceEMacAddress[0]+",");
                sb.append(vetorNomeDaInterfaceEMacAddress[1]+",");
                sb.append(vetorNomeDaInterfaceEMacAddress[2]+"|");
            }
            // Always two elements on success: the compact form first, the readable form second.
            return new String[] {sb.toString(), sbConcatenado.toString()};
        }catch(SocketException e){
            e.printStackTrace();
            return new String[0];
        }
    }
    
    
    
    /**
     * 
     * @return - retorna um vetor onde cada posicao contem um macAdress encontrado
     */
    public static synchronized String[] getTodosOsMacAddressViaCmd()
    {
        try{
            List<String> lista = new ArrayList<String>();      
            // Runtime.exec splits this string on spaces into the program and its argument; on a
            // system without ipconfig the exec throws, and the catch returns an empty array.
            String command = "ipconfig /all";         
            Process p = Runtime.getRuntime().exec(command);
            BufferedReader inn = new BufferedReader(new InputStreamReader(
                            p.getInputStream()
                            )
            );

            // "Addres" is a prefix of "Address", so the English label matches; the greedy ".*"
            // before ": " makes the group capture only the text after the last ": " on the line.
            Pattern patternIngles = Pattern.compile(".*Physical Addres.*: (.*)");
            // The accented letters come in the console's code page, which the default charset may
            // read as other characters, so any character stands in for them.
            Pattern patternPortugues = Pattern.compile(".*Endere.o F.sico.*: (.*)");

            // Reads the standard output until it closes; error output is not read, and the process
            // is not waited for after the loop.
            String line;
            while (true)
            {
                line = inn.readLine();
                if (line == null) break;                

                Matcher mmIngles = patternIngles.matcher(line);
                if (mmIngles.matches())
                {
                    // Both patterns are tried on every line, so the list keeps output order, and a
                    // line matching both would be added twice.
                    lista.add(mmIngles.group(1));
                }
                
                Matcher mmPortugues = patternPortugues.matcher(line);
                if (mmPortugues.matches())
                {
                    lista.add(mmPortugues.group(1));
                }
            }
            // Every failure, even an Error, is caught and turns into an empty array, so callers
            // never see an exception.
            return lista.toArray(new String[lista.size()]);
        }catch(Throwable e){
            e.printStackTrace();
            return new String[0];
        }        
    }
    
    
    
    
    
    
    /**
     * Esse metodo retorna o macAddress da nic ativa agora
     * @return retorna o macAddress da nic ativa agora
     */    
    public static synchronized String getMacAddressDaPlacaAtivaAgora(){
        
        // Looks up the interface that carries the address of the local host name, which need not
        // be the interface that carries the default route.
        try{                  
            java.net.InetAddress address = java.net.InetAddress.getLocalHost();      
            NetworkInterface ni = NetworkInterface.getByInetAddress(address);
        
            String[] vetorNomeDaInterfaceEMacAddress = getNomeDaInterfaceEMacAddressEIp(ni);
            // The helper always returns three elements, so this guard only protects against a
            // changed helper; a missing interface instead raises an exception, caught below.
            if ((vetorNomeDaInterfaceEMacAddress == null) || (vetorNomeDaInterfaceEMacAddress.length < 2)){
                return "";
            }
            
            // Returns "-" for an interface without a hardware address, and "" when the address has
            // no bytes.
            return vetorNomeDaInterfaceEMacAddress[1];
        }catch(Throwable e){
            e.printStackTrace();
            return "";
        }
    }
    
    
    
    
    /**
     * 
     * @param drive              ex. "c"
     * @return
     */
    public static synchronized String getHDSerial(String drive) {
        // Writes a one-off VBScript, runs it with cscript and returns everything it prints,
        // trimmed; on any failure, or when the script prints nothing, it returns NO_DISK_ID.
        String result = "";
        try {
                      
           // A null drive throws here, inside the try, so the result is NO_DISK_ID rather than an
           // exception.
           drive = drive.toLowerCase();
           // aspas dobradas para nao fechar a string do VBScript
           drive = drive.replace("\"", "\"\"");
            
           // deleteOnExit removes the file only when the JVM ends, so each call leaves one more
           // temporary script until then.
           File file = File.createTempFile("tmp", ".vbs");
           file.deleteOnExit();
           FileWriter fw = new java.io.FileWriter(file);

           // The drive string goes into the quoted argument of colDrives.item, which is why quotes
           // were doubled above: an input of c" becomes c"", which stays inside the literal.
           String vbs = 
              "Set objFSO = CreateObject(\"Scripting.FileSystemObject\")\n"
                        +"Set colDrives = objFSO.Drives\n"
                        +"Set objDrive = colDrives.item(\"" + drive + "\")\n"
                        +"Wscript.Echo objDrive.SerialNumber"; 
                       fw.write(vbs);
           fw.close();
           // //NoLogo stops cscript printing its banner, so standard output holds only what the
           // script echoes.
           Process p = new ProcessBuilder("cscript","//NoLogo",file.getPath()).start();
           BufferedReader input =
                    new BufferedReader
                        (new InputStreamReader(p.getInputStream()));
           String line;
           // Lines are joined with no separator, so output split over several lines comes back as
           // one string.
           while ((line = input.readLine()) != null) {
               result += line;
           }
           input.close();
        }
        catch(Exception e){
        }
        // Empty or blank output gives NO_DISK_ID; otherwise the trimmed output is returned.
        if (result.trim().length()<1 || result==null){
           result = "NO_DISK_ID";
        }
        
        if (result != null) result=result.trim();
        
        return result;
    }
    
    
    
    /**
     * Works like getHDSerial: writes a temporary VBScript, runs it with cscript and returns what
     * it prints, or NO_CPU_ID.
     */
    public static synchronized String getCPUSerial() {
        String result = "";
        try {
            File file = File.createTempFile("tmp", ".vbs");
            file.deleteOnExit();
            FileWriter fw = new java.io.FileWriter(file);

            // On Error Resume Next makes the script skip failing statements, so a failed query
            // prints nothing and the method returns NO_CPU_ID instead of error text.
            String vbs = "On Error Resume Next \r\n" +
                            "\r\n" +
                            "strComputer = \".\"  \r\n" +
                            "Set objWMIService = GetObject(\"winmgmts:\" _ \r\n" +
            		"    & \"{impersonationLevel=impersonate}!\\\\\" & strComputer & \"\\root\\cimv2\") \r\n" +
                            "Set colItems = objWMIService.ExecQuery(\"Select * from Win32_Processor\")  \r\n" +
                            " For Each objItem in colItems\r\n" +
                            "     Wscript.Echo objItem.ProcessorId  \r\n" +
                            "     exit for  ' do the first cpu only! \r\n" +
                            "Next                    ";

            fw.write(vbs);
            fw.close();
            Process p = new ProcessBuilder("cscript","//NoLogo",file.getPath()).start();
            BufferedReader input = new BufferedReader
                (new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = input.readLine()) != null) {
                result += line;
            }
            input.close();
         }
         catch(Exception e){
         }
         if (result.trim().length()<1 || result==null){
            result = "NO_CPU_ID";
         }

         // Output lines are joined with no separator, then trimmed.
         return result.trim();
    }
    
    
    
    
    
    /**
     * Runs reg query for the ProductId value and returns the first run of digits and hyphens in
     * its output; when no such run exists, the whole raw output is returned.
     */
    public static synchronized String getWindowsProductId() {
        try {
            String result = "";
            // The path contains a space, so it is wrapped in quotes; exec still splits on spaces,
            // and this string goes straight to the process without a shell.
            Process p = Runtime.getRuntime().
                        exec("reg query \"HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\" /v ProductId");
            BufferedReader input =
                  new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            // All output lines are joined without separators before matching, so the run is
            // searched in one long string.
            while ((line = input.readLine()) != null) {
                result += line;
            }
            input.close();
            
            // primeira sequencia de digitos e hifens da saida do reg query
            Pattern pattern = Pattern.compile("(\\d|-)+");
            Matcher matcher = pattern.matcher(result);
            // find takes the first run anywhere in the joined output, which can be any digit or
            // hyphen sequence that appears before the value.
            if (matcher.find()) {
                    result = matcher.group();
            }
            // Only an IOException, as when reg cannot be started, leads to ""; other exceptions
            // reach the caller.
            return result;
        } catch (IOException e) 
            {e.printStackTrace();return "";}
    }

    
    
    
    
    /**
     * 
     * @param networkInterface
     * @return - retorna um vetor onde o primeiro cara eh o nome da interface; o segundo cara eh o macaddress; o terceiro cara eh o ip local da interface
     * @throws SocketException
     */
    private static synchronized String[] getNomeDaInterfaceEMacAddressEIp(NetworkInterface networkInterface) 
    throws SocketException{
        // Returns three elements: display name, MAC and first address. The MAC is "-" when the
        // interface reports no hardware address, and the address is "-" when the interface has
        // none.
        byte[] mac = networkInterface.getHardwareAddress();
        String nomeDaInterfaceDeRede = networkInterface.getDisplayName();

        String ip = "-";
        String convertido = "-";
        String macAddressDoComputador = "-";

        //pega o ip desta interface
        Enumeration<InetAddress> en = networkInterface.getInetAddresses();

        // Only the first address in the library's order is used; on an interface with both kinds
        // it may be an IPv6 address rather than IPv4.
        if (en.hasMoreElements()) {
            ip = en.nextElement().getHostAddress();
        }

        if(mac != null)
        {
            macAddressDoComputador = "";
            for (int i = 0; i < mac.length; i++) {
                // Bytes are signed, so 0xFF arrives as -1, and toHexString of -1 is "ffffffff";
                // the step below keeps its last two digits, "ff".
                convertido = Integer.toHexString(Integer.parseInt(String.valueOf(mac[i])));            
                
                
                if (convertido.length()>2){
                    convertido = convertido.substring(convertido.length()-2,convertido.length());
                }
                // A single digit is padded: byte 10 gives "a", then "0a", then "0A" after
                // upper-casing.
                if (convertido.length() == 1){
                    convertido = "0" + convertido;
                }
                convertido = convertido.toUpperCase();
                // Each byte adds two hex digits and a hyphen, so six bytes give
                // "0A-1B-2C-3D-4E-5F-" before the trailing hyphen is cut off.
                macAddressDoComputador += convertido+"-";
            }
            // An empty byte array leaves the string at "", which has no trailing hyphen to cut.
            if (macAddressDoComputador.length()>1){
                macAddressDoComputador = macAddressDoComputador.substring(0,macAddressDoComputador.length()-1);
            }
        }
        return new String[] {nomeDaInterfaceDeRede, macAddressDoComputador, ip};
    }

    
    
    
    
    
    /**
     * Pega o ip real falando com vários sites antes, para saber qual seu ip, ou seja, nao pega o intranet (192.168.2.?)
     * @param qtdMinimaDeConsultasComSucesso
     * @return
     */
    public static synchronized String[] getIpRealInternet(int qtdMinimaDeConsultasComSucesso){
        // Same as the two-argument form with debug output off.
        return getIpRealInternet(qtdMinimaDeConsultasComSucesso, false);
    }
    

    
    
    /**
     * Queries up to 24 web pages in fixed order, one at a time, stopping once
     * qtdMinimaDeConsultasComSucesso of them have given an address. A count of zero or less
     * queries none and returns 24 empty strings; a count above 24 queries them all.
     */
    public static synchronized String[] getIpRealInternet(int qtdMinimaDeConsultasComSucesso, boolean DEBUG_MODE){
     //pegará o ip de um site.
     //Se der erro, pegará o ip de outro site. E assim por diante.
     //Tem que pegar n sites com sucesso    
        
        if (DEBUG_MODE) System.out.println("...qtdMinimaDeConsultasComSucesso = "+qtdMinimaDeConsultasComSucesso);
        
        int qtdMinima = qtdMinimaDeConsultasComSucesso;
        int encontrados = 0;
        // contador only numbers the debug lines; it does not affect which pages are queried.
        int contador = 1;
        Map<String,String> mapThreadIp = new HashMap<String, String>();
        
        // One variable per page, in query order; together they become the 24-slot result, so
        // adding a page means adding a variable, a block below and an array entry.
        String ip2 = "";String ip3 = "";String ip4 = "";String ip5 = "";String ip6 = "";
        String ip7 = "";String ip8 = "";String ip9 = "";String ip10 = "";String ip11 = "";
        String ip12 = "";String ip13 = "";String ip14 = "";String ip15 = "";String ip16 = "";
        String ip17 = "";String ip18 = "";String ip19 = "";String ip20 = "";String ip21 = "";
        String ip22 = "";String ip23 = "";String ip24 = "";String ip25 = "";



        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        // Each block queries its page only while too few have succeeded. With a minimum of 3, if
        // the first page fails and the next three succeed, four pages are queried: slot 0 is
        // "ERRO", slots 1 to 3 hold addresses, and the rest stay "".
        if (encontrados < qtdMinima){
            ip2 = procuraIpNoSite("http://www.ip-secrets.com/", DEBUG_MODE);
            if ((ip2 != null) && (ip2.trim().equals("") == false) && (ip2.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip3 = procuraIpNoSite("http://www.showmemyip.com/", DEBUG_MODE);
            if ((ip3 != null) && (ip3.trim().equals("") == false) && (ip3.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;


        if (encontrados < qtdMinima){
            ip4 = procuraIpNoSite("http://www.viewmyip.com/", DEBUG_MODE);
            if ((ip4 != null) && (ip4.trim().equals("") == false) && (ip4.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip5 = procuraIpNoSite("https://www.iplocation.net/find-ip-address", DEBUG_MODE);
            if ((ip5 != null) && (ip5.trim().equals("") == false) && (ip5.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        // The pages are a mix of http and https, and each is read the same way: the first
        // IPv4-shaped text anywhere on the page is taken as the address.
        if (encontrados < qtdMinima){
            ip6 = procuraIpNoSite("https://www.expressvpn.com/what-is-my-ip", DEBUG_MODE);
            if ((ip6 != null) && (ip6.trim().equals("") == false) && (ip6.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip7 = procuraIpNoSite("https://bra.privateinternetaccess.com/pages/whats-my-ip/", DEBUG_MODE);
            if ((ip7 != null) && (ip7.trim().equals("") == false) && (ip7.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip8 = procuraIpNoSite("http://ipinfo.info/", DEBUG_MODE);
            if ((ip8 != null) && (ip8.trim().equals("") == false) && (ip8.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip9 = procuraIpNoSite("https://www.ultratools.com/tools/yourIPResult", DEBUG_MODE);
            if ((ip9 != null) && (ip9.trim().equals("") == false) && (ip9.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        // Successes are only counted, never compared, so pages that report different addresses all
        // count toward the minimum.
        if (encontrados < qtdMinima){
            ip10 = procuraIpNoSite("http://myip.mudfish.net/", DEBUG_MODE);
            if ((ip10 != null) && (ip10.trim().equals("") == false) && (ip10.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip11 = procuraIpNoSite("https://www.goldenfrog.com/whatismyipaddress", DEBUG_MODE);
            if ((ip11 != null) && (ip11.trim().equals("") == false) && (ip11.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip12 = procuraIpNoSite("http://www.howtofindmyipaddress.com/how-do-i-find-my-ip-address/", DEBUG_MODE);
            if ((ip12 != null) && (ip12.trim().equals("") == false) && (ip12.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip13 = procuraIpNoSite("http://www.ipcow.com/", DEBUG_MODE);
            if ((ip13 != null) && (ip13.trim().equals("") == false) && (ip13.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip14 = procuraIpNoSite("http://www.formyip.com/", DEBUG_MODE);
            if ((ip14 != null) && (ip14.trim().equals("") == false) && (ip14.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip15 = procuraIpNoSite("http://www.whatismypublicip.com/", DEBUG_MODE);
            if ((ip15 != null) && (ip15.trim().equals("") == false) && (ip15.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip16 = procuraIpNoSite("http://atomurl.net/myip/", DEBUG_MODE);
            if ((ip16 != null) && (ip16.trim().equals("") == false) && (ip16.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip17 = procuraIpNoSite("http://myip.nmonitoring.com/", DEBUG_MODE);
            if ((ip17 != null) && (ip17.trim().equals("") == false) && (ip17.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        // The same blocking rule applies to every later page: each one adds its own timeouts to
        // the total wait only while the minimum is still unmet.
        if (encontrados < qtdMinima){
            ip18 = procuraIpNoSite("http://aboutmyip.com/AboutMyXApp/AboutMyIP.jsp", DEBUG_MODE);
            if ((ip18 != null) && (ip18.trim().equals("") == false) && (ip18.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip19 = procuraIpNoSite("https://www.name.com/ip", DEBUG_MODE);
            if ((ip19 != null) && (ip19.trim().equals("") == false) && (ip19.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip20 = procuraIpNoSite("http://whatismyip4.com/", DEBUG_MODE);
            if ((ip20 != null) && (ip20.trim().equals("") == false) && (ip20.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip21 = procuraIpNoSite("http://whatismyip.host/", DEBUG_MODE);
            if ((ip21 != null) && (ip21.trim().equals("") == false) && (ip21.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip22 = procuraIpNoSite("https://www.findipinfo.com/", DEBUG_MODE);
            if ((ip22 != null) && (ip22.trim().equals("") == false) && (ip22.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip23 = procuraIpNoSite("https://www.overplay.net/en/what-is-my-ip-address", DEBUG_MODE);
            if ((ip23 != null) && (ip23.trim().equals("") == false) && (ip23.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        if (encontrados < qtdMinima){
            ip24 = procuraIpNoSite("https://geoiptool.com/", DEBUG_MODE);
            if ((ip24 != null) && (ip24.trim().equals("") == false) && (ip24.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Encontrados: "+encontrados);
        if (DEBUG_MODE) System.out.println("...consulta numero "+contador);contador++;

        // The last page is reached only when fewer than the minimum succeeded among the 23 before
        // it.
        if (encontrados < qtdMinima){
            ip25 = procuraIpNoSite("http://www.tracemyip.org/", DEBUG_MODE);
            if ((ip25 != null) && (ip25.trim().equals("") == false) && (ip25.length() > 6)){
                encontrados++;
            }
        }
        if (DEBUG_MODE) System.out.println("Total Encontrados: "+encontrados);contador++;

        // Slot order matches query order, so an entry's position shows which page produced it.
        return new String[] {ip2, ip3, ip4, ip5, ip6,
        ip7, ip8, ip9, ip10, ip11,
        ip12, ip13, ip14, ip15, ip16,
        ip17, ip18, ip19, ip20, ip21,
        ip22, ip23, ip24, ip25
        };
    }
    
    
    
    /**
     * Fetches a page and returns the first IPv4-shaped text in it, "" when the page has none, or
     * "ERRO" when the request or the reading fails.
     */
    public static synchronized String procuraIpNoSite(String urlSite, boolean debugMode){
        String meuIp = "";

        BufferedReader br1 = null;

        Date inicio = new Date();
        if (debugMode) System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
        if (debugMode) System.out.println("Consultando site "+urlSite);
        if (debugMode) System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
        try
        {
                URL url = new URL(urlSite);
                HttpURLConnection conexao;
                // The cast fits the http and https addresses used in this class, as both open
                // HttpURLConnection subclasses.
                conexao = (HttpURLConnection) url.openConnection();
                // a site that never answers gives ERRO instead of holding every caller
                conexao.setConnectTimeout(10000);
                conexao.setReadTimeout(10000);
                conexao.connect();
                br1 = new BufferedReader(new InputStreamReader(conexao.getInputStream()));
                // The page is read line by line with the default charset, and reading stops at the
                // first line that matches, so the rest of the body is never downloaded.
                String lido = br1.readLine();
                boolean continua = true;

                // primeiro texto no formato de ipv4 encontrado na pagina
                String REGEX = "[0-9]?[0-9]?[0-9]\\.[0-9]?[0-9]?[0-9]\\.[0-9]?[0-9]?[0-9]\\.[0-9]?[0-9]?[0-9]";
                Pattern p = Pattern.compile(REGEX);

                while(lido != null && continua)
                {
                        Matcher matcher = p.matcher(lido);
                        if (matcher.find()){
                            continua = false;
                            meuIp = matcher.group();
                        }

                        lido = br1.readLine();
                }
            }catch(Throwable e){
                if (debugMode) e.printStackTrace();

                meuIp = "ERRO";
            }
            finally
            {
                    // Closing the reader is attempted even after a failure, and any error while
                    // closing is ignored so it cannot replace the result.
                    try{
                    if(br1 != null)
                        {
                            br1.close();
                        }
                    }catch(Throwable e){}
            }

        if (debugMode){
            Date fim = new Date();
                System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
                System.out.println(urlSite);
                System.out.println("Encontrado: " + meuIp);
                // Whole seconds by integer division, so a lookup that took 2500 milliseconds
                // prints as 2.
                System.out.println(((fim.getTime() - inicio.getTime()) / 1000)+" segundos");
                System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
                System.out.println("");
                System.out.println("");
                System.out.println("");
                System.out.println("");
                System.out.println("");
                System.out.println("");
                System.out.println("");
                System.out.println("");
                System.out.println("");
                System.out.println("");
        }
        
        // Returns "" when the page was read but had no match, so callers must tell "" (no match)
        // from "ERRO" (failure).
        return meuIp;
    }
    
    
}
