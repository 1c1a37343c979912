/*
 * Holds one machine's details as plain strings: host name, IP, MAC address, network interface,
 * Java runtime, operating system, separators and user paths. Values are set once through the
 * constructor and read through getters, with no setters and no checking. Because it is
 * Serializable, a whole snapshot can be written and read as one object.
 */
package br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT;

import java.io.Serializable;

/**
 * The fields are package-private, so code in this package can still change them after
 * construction; only code outside the package is limited to the getters.
 */
public class  ValueObjectInformacoesDoComputadorAHT implements Serializable{
	
	String pcNome;
	String pcIp;
	String pcMacAddress;//mac address
	String pcNomeDaInterfaceDeRede;
	
	String javaVersion;
	String javaVendor;
	String javaClassPath;
	String  javaHome;
	
	String javaVendorUrl;

	String osNome;
	String osArquitetura;
	String osVersao;

	String fileSeparator;
	String lineSeparator;
	String pathSeparator;
	String userDir;
	String userHome;
	String userName;
	
	/**
	 * All eighteen parameters are Strings taken by position, so swapping two arguments, such as
	 * osNome and osVersao, still compiles and silently stores each value under the other's name;
	 * nulls are stored as given.
	 */
	public ValueObjectInformacoesDoComputadorAHT(String pcNome, String pcIp,
			String pcMacAddress, String pcNomeDaInterfaceDeRede,
			String javaVersion, String javaVendor, String javaClassPath,
			String javaHome, String javaVendorUrl, String osNome,
			String osArquitetura, String osVersao, String fileSeparator,
			String lineSeparator, String pathSeparator, String userDir,
			String userHome, String userName) {
		
		this.pcNome = pcNome;
		this.pcIp = pcIp;
		this.pcMacAddress = pcMacAddress;
		this.pcNomeDaInterfaceDeRede = pcNomeDaInterfaceDeRede;
		this.javaVersion = javaVersion;
		this.javaVendor = javaVendor;
		this.javaClassPath = javaClassPath;
		this.javaHome = javaHome;
		this.javaVendorUrl = javaVendorUrl;
		this.osNome = osNome;
		this.osArquitetura = osArquitetura;
		this.osVersao = osVersao;
		this.fileSeparator = fileSeparator;
		this.lineSeparator = lineSeparator;
		this.pathSeparator = pathSeparator;
		this.userDir = userDir;
		this.userHome = userHome;
		this.userName = userName;
	}

	/**
	 * Each getter returns the stored value unchanged, so a null passed to the constructor comes
	 * back as null.
	 */
	public String getPcNome() {
		return pcNome;
	}

	public String getPcIp() {
		return pcIp;
	}

	public String getPcMacAddress() {
		return pcMacAddress;
	}

	public String getPcNomeDaInterfaceDeRede() {
		return pcNomeDaInterfaceDeRede;
	}

	public String getJavaVersion() {
		return javaVersion;
	}

	public String getJavaVendor() {
		return javaVendor;
	}

	public String getJavaClassPath() {
		return javaClassPath;
	}

	public String getJavaHome() {
		return javaHome;
	}

	public String getJavaVendorUrl() {
		return javaVendorUrl;
	}

	public String getOsNome() {
		return osNome;
	}

	public String getOsArquitetura() {
		return osArquitetura;
	}

	public String getOsVersao() {
		return osVersao;
	}

	public String getFileSeparator() {
		return fileSeparator;
	}

	public String getLineSeparator() {
		return lineSeparator;
	}

	public String getPathSeparator() {
		return pathSeparator;
	}

	public String getUserDir() {
		return userDir;
	}

	public String getUserHome() {
		return userHome;
	}

	public String getUserName() {
		return userName;
	}
	
	
	
	
}
