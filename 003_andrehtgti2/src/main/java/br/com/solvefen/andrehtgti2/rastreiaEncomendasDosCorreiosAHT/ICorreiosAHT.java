/*
 * Contract for building a tracking URL from a code, tracking codes with optional pop-up and email
 * alerts, and getS.
 */
package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

public interface ICorreiosAHT {
	public String getUrlRastreioCorreios(String codigoRastreio);
	public String rastrear(String codigos, boolean avisaViaPopUpAlteracaoDeStatus, boolean avisaViaEmailAlteracaoDeStatus) throws Exception;
	public String getS();
}
