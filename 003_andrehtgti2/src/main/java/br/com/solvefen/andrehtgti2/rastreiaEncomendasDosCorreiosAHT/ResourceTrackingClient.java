package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

/**
 * ResourceTrackingClient.java --> Definicao da Classe.
 * 
 * Recebe o valor guardado pelos rastreadores (getS) e o devolve como esta.
 */
public class ResourceTrackingClient {

	/** Devolve o valor recebido, sem alteracao. */
	public String queryTracking(String valor) {
		return valor;
	}
}
