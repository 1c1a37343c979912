/*
 * Prints the package name of this class in three steps: dotted, with dots replaced by '/', and
 * wrapped in leading and trailing '/', the form used for classpath resource paths.
 */
package br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT;

public class TestaGetPackageNameAHT {

	
	public static void main(String[] args) {
		TestaGetPackageNameAHT testaGetPackageName = new TestaGetPackageNameAHT();
		
		testaGetPackageName.getPackageName();
		
		
	}
	
	
	public String getPackageName(){
		final Class cl = this.getClass();
		
		final Package pack = cl.getPackage();
		String packageName = pack.getName();
		
		System.out.println(packageName);
		
		packageName = packageName.replaceAll("\\.", "/");
		System.out.println(packageName);
		packageName = "/" + packageName + "/";
		System.out.println(packageName);
		
		return packageName;
	}
	
	
}
