package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail;

/**
 * TestaAutoEmailHtmlAHT.java --> Definicao da Classe.
 */
public class TestaAutoEmailHtmlAHT {

	/** Responsável pela execução do método Main. */
	public static void main(String[] args) throws Throwable {

			//Prepara classe de Autoemail.
			AutoEmailHtmlAHT aut = new AutoEmailHtmlAHT();
			//Execução do método para envio de emails.
			aut.enviaEmailHTML("Usuario Teste", "usuario.teste@mail.example", "Assunto do E-mail Teste", "<h1 style='color:red'>TestaAutoEmailHtmlAHT - Conteudo do e-mail vai nesse campo</h1><h1><a href='http://www.site.example'>http://www.site.example</h1><h2 style='color:blue'>Teste 12345</h2>", "TestaAutoEmailHtmlAHT", "V1.0", "C:\\Users\\usuario\\Dropbox\\eclipse\\workspaceBase\\Base\\src\\img\\dragon.jpg", true, true, true);
		}//Fim do método.
} //Fim Classe.
