package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail;

/**
 * TestaAutoSelfEmailHtmlAHT.java --> Definicao da Classe.
 */
public class TestaAutoSelfEmailHtmlAHT {

	/** Responsável pela execução do método Main. */
	public static void main(String[] args) throws Throwable {

			//Prepara classe de Autoemail.
			AutoSelfEmailHtmlAHT aut = new AutoSelfEmailHtmlAHT();
			//Execução do método para envio de emails.
			aut.enviaEmailHTML("Assunto do E-mail Teste", "<h1 style='color:red'>TestaAutoSelfEmailHtmlAHT - Conteudo do e-mail vai nesse campo</h1><h1><a href='http://www.site.example'>http://www.site.example</h1><h2 style='color:blue'>Teste 12345</h2>", "TestaAutoSelfEmailHtmlAHT", "V1.0", "C:\\Users\\usuario\\Dropbox\\eclipse\\workspaceBase\\Base\\src\\img\\dragon.jpg", true, true, true);
		}//Fim do método.
} //Fim Classe.
