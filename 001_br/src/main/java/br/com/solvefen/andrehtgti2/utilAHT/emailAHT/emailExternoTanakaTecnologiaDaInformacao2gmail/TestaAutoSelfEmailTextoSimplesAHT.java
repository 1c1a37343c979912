package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail;

/**
 * TestaAutoSelfEmailTextoSimplesAHT.java --> Definicao da Classe.
 */
public class TestaAutoSelfEmailTextoSimplesAHT {

	/** Responsável pela execução do método Main. */
	public static void main(String[] args) throws Throwable {

			//Prepara classe de Autoemail.
			AutoSelfEmailTextoSimplesAHT aut = new AutoSelfEmailTextoSimplesAHT();
			//Execução do método para envio de emails.
			aut.enviaEmailTextoSimples("Assunto do E-mail Teste", "TestaAutoSelfEmailTextoSimplesAHT - Conteudo do e-mail vai nesse campo", "TestaAutoSelfEmailTextoSimplesAHT", "V1.0", null, true, true);
		}//Fim do método.
} //Fim Classe.
