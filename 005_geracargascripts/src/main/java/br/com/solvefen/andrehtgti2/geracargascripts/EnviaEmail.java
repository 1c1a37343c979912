package br.com.solvefen.andrehtgti2.geracargascripts;

import br.com.solvefen.andrehtgti2.geracargascripts.tela.main.Constantes;
import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail.AutoSelfEmailHtmlAHT;

/**
 * EnviaEmail.java --> Definicao da Classe.
 * 
 * E-mail de inicio do programa para a sua propria conta.
 */
public class EnviaEmail {

	public void enviaEmail(String html) throws Throwable {
		new AutoSelfEmailHtmlAHT().enviaEmailHTML("Abrindo " + Constantes.NOME_PROGRAMA + " - " + Constantes.VERSAO_PROGRAMA, html,
				Constantes.NOME_PROGRAMA, Constantes.VERSAO_PROGRAMA, null, false, false, false);
	}
}
