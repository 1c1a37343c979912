package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail;

/**
 * TestaAutoEmailTextoSimplesAHT.java --> Definicao da Classe.
 */
public class TestaAutoEmailTextoSimplesAHT {

	/** Responsável pela execução do método Main. */
	public static void main(String[] args) throws Throwable {

			//Prepara classe de Autoemail.
			AutoEmailTextoSimplesAHT aut = new AutoEmailTextoSimplesAHT();
			//Execução do método para envio de emails.
			aut.enviaEmailTextoSimples("Usuario Teste", "usuario.teste@mail.example", "Assunto do E-mail Teste", "TestaAutoEmailTextoSimplesAHT - Conteudo do e-mail vai nesse campo", "TestaAutoEmailTextoSimplesAHT", "V1.0", null, true, true);
		}//Fim do método.
} //Fim Classe.
