/*
 * Finds the last underscore in a backup file name and cuts the name there, printing both results
 * for one sample name.
 */
package br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.view;

public class TesteProcuraUltimoUnderline {

	public static void main(String[] args) {
		String nomeArquivo = "AB_CONTROLE_EXT_20170925.bak";
		System.out.println(getIndexOfLastUnderline(nomeArquivo + ""));
		System.out.println(getNomeDataBaseRemovendoData(nomeArquivo));
	
	}
	public static int getIndexOfLastUnderline(String texto) {
		// Walks each underscore in turn with indexOf; if there is none, iAnterior keeps the
		// initial -1.
		int i = texto.indexOf("_"), iAnterior = i;
		while (i != -1) 
		{
			iAnterior = i;
			i = texto.indexOf("_", i + 1);
		}
		return iAnterior;
	}
	
	public static String getNomeDataBaseRemovendoData(String texto) {
		String nome = texto;
		int indice = getIndexOfLastUnderline(texto);
	
		// For "AB_CONTROLE_EXT_20170925.bak" the last underscore is at index 15, so the name
		// becomes "AB_CONTROLE_EXT".
		if (indice != -1)
			nome = texto.substring(0, indice);
		else
			nome = texto.replace(".bak", "").replace(".BAK", "");
		return nome;
	}

}
