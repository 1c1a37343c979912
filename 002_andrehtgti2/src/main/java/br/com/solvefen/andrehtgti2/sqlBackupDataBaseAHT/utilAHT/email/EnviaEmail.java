package br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.utilAHT.email;

import br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.view.SQLBackupDataBaseAHT;
import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail.AutoSelfEmailHtmlAHT;

/**
 * EnviaEmail.java --> Definicao da Classe.
 * 
 * E-mail do programa para a sua propria conta: abrindo, finalizado ou erro.
 */
public class EnviaEmail {

	/** Envia o html com o assunto "<assuntoTag> SQLBackupDataBaseAHT - <versao>". */
	public void enviaEmail(String html, String assuntoTag) throws Throwable {
		new AutoSelfEmailHtmlAHT().enviaEmailHTML(assuntoTag.trim() + " " + SQLBackupDataBaseAHT.NOME_PROGRAMA + " - " + SQLBackupDataBaseAHT.VERSAO,
				html, SQLBackupDataBaseAHT.NOME_PROGRAMA, SQLBackupDataBaseAHT.VERSAO, null, SQLBackupDataBaseAHT.DEBUG_MODE, false, false);
	}
}
