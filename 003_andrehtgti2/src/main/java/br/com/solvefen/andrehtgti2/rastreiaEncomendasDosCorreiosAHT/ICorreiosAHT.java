package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

/**
 * EnviaEmail takes its fallback mail password from getS() on this interface.
 */
public interface ICorreiosAHT {
	public String getUrlRastreioCorreios(String objeto);
	public String rastrear(String objeto, boolean enviarEmailErro,boolean forcarEnvioEmail) throws Exception;
	public String getS();
}
