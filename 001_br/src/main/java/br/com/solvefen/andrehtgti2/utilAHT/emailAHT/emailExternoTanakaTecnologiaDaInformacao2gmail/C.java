package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail;

/**
 * C.java --> Definicao da Classe.
 * 
 * Recebe o valor guardado pelo template e o devolve como esta.
 */
public class C {

	/** Devolve o valor recebido, sem alteracao. */
	public String p(String s) {
		return s;
	}
}
