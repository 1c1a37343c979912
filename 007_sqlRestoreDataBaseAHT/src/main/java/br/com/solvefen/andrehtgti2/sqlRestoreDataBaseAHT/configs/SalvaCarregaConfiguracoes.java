/*
 * Saves the connection and restore settings to a Java Properties file and reads them back into a
 * TOConfiguracoes. A non-null file name selects the path; a null one selects the fixed
 * initial-configuration name from Constantes, resolved against the working directory. Both methods
 * use the same eleven keys, so a key renamed in the save method must be renamed in the load method
 * too. Failures are printed and shown in a dialog instead of being thrown.
 */
package br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.configs;

import br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.view.SQLRestoreDataBaseAHT;

import java.awt.Checkbox;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/**
 * Both methods are static, so the class is used without creating an instance.
 */
public abstract class SalvaCarregaConfiguracoes {

	/** salvaConfiguracoes **/
	public static void salvaConfiguracoes(String servidor, 
			  String porta, 
			  String usuario, 
			  String senha,
			  String dataBase,
			  String tabela,
			  Checkbox checkboxTipoBD,
			  String query,
			  String fileName,
			  String diretorioFileChooser,
			  String arqSelecionados,
			  JCheckBox jCheckBoxRestoreMove){

		if(fileName != null){
			if(fileName.trim().equals("")) {
				// A blank name becomes "sem_nome_<servidor>_<porta>.<ext>", which already ends
				// with the extension, so the next check leaves it unchanged.
				fileName = ("sem_nome_" + servidor + "_" + porta + "." + SQLRestoreDataBaseAHT.extensaoDoArquivoSaveConfig);
			}//------fim do if
			// A name without the extension gets the server and port appended: "backup" with
			// servidor "srv" and porta "1433" becomes "backup_srv_1433.<ext>".
			if(!fileName.endsWith("." + SQLRestoreDataBaseAHT.extensaoDoArquivoSaveConfig)) {
				fileName = (fileName + "_" + servidor + "_" + porta + "." + SQLRestoreDataBaseAHT.extensaoDoArquivoSaveConfig);
			}//------fim do if

			File f = new File(fileName);
			// Errors from createNewFile are ignored; the FileOutputStream below creates or
			// truncates the file and reports its own failure.
			if(!f.exists()){
				try{
					f.createNewFile();
				}catch (Throwable e1) {
				}
			}//---------fim do if
			try{
				FileOutputStream fo = new FileOutputStream(f);
				Properties p = new Properties();
				// Properties.setProperty throws NullPointerException on a null value, so any null
				// argument ends the save in the catch block and shows an error dialog.
				p.setProperty("SERVIDOR", servidor);
				p.setProperty("PORTA", porta);
				p.setProperty("USUARIO", usuario);
				p.setProperty("SENHA", senha);
				p.setProperty("DATABASE", dataBase);
				p.setProperty("TABELA", tabela);
				// Stores the AWT checkbox's label text, not its checked state.
				p.setProperty("checkboxTipoBD", checkboxTipoBD.getLabel());
				p.setProperty("QUERY", query);
				p.setProperty("diretorioFileChooser", diretorioFileChooser);
				p.setProperty("arqSelecionados", arqSelecionados);
				// The Swing checkbox state is stored as the text "TRUE" or "FALSE" and is returned
				// as that text by getjCheckBoxRestoreMove.
				p.setProperty("jCheckBoxRestoreMove", jCheckBoxRestoreMove.isSelected()?"TRUE":"FALSE");
				/** salva **/
				p.store(fo,
						"JoaoXY - Joao Silva Pereira - SQLRestoreDataBaseAHT - 1.8 - Date Saved: " + 
						(new Date()) + Constantes.FINAL_DE_LINHA + fileName);
				fo.flush();
				fo.close();
				// Only the named-file branch confirms success with a dialog; the default-file
				// branch below saves without one.
				JOptionPane.showMessageDialog(null, "Configurações Salvas com Sucesso ! ", "Sucesso !", JOptionPane.INFORMATION_MESSAGE);
			}catch (Throwable e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.getMessage());
			}
		}else{
			// With no file name, the save always targets the initial-configuration file; the
			// header comment written by store then ends with the text "null".
			File f = new File(Constantes.NOME_DO_ARQUIVO_DE_CONFIGURACOES_INICIAIS);
			if(!f.exists()){
				try{
					f.createNewFile();
				}catch (Throwable e1) {
				}
			}//---------fim do if
			try{
				FileOutputStream fo = new FileOutputStream(f);
				Properties p = new Properties();
				p.setProperty("SERVIDOR", servidor);
				p.setProperty("PORTA", porta);
				p.setProperty("USUARIO", usuario);
				p.setProperty("SENHA", senha);
				p.setProperty("DATABASE", dataBase);
				p.setProperty("TABELA", tabela);
				p.setProperty("checkboxTipoBD", checkboxTipoBD.getLabel());
				p.setProperty("QUERY", query);
				p.setProperty("diretorioFileChooser", diretorioFileChooser);
				p.setProperty("arqSelecionados", arqSelecionados);
				p.setProperty("jCheckBoxRestoreMove", jCheckBoxRestoreMove.isSelected()?"TRUE":"FALSE");
				/** Store **/
				p.store(fo, "JoaoXY - Joao Silva Pereira - SQLRestoreDataBaseAHT - 1.8 - Date Saved: " + (new Date()) + Constantes.FINAL_DE_LINHA + fileName);
				fo.flush();
				fo.close();
			}catch (Throwable e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.getMessage());
			}
		}//---------fim do if..else
	}//---------fim do método salvaConfiguracoes
	

	
	
	
	/** getConfiguracoes **/
	public static TOConfiguracoes getConfiguracoes(String fileName){
		// The load mirrors the save: a missing file returns null without a dialog, and a key
		// absent from the file leaves that field null.
		if(fileName!=null){
			try{
				File f = new File(fileName);
				if(!f.exists()){
					/** se não existe, já retorna... **/
					return null;
				}//---------fim do if
				FileInputStream fi = new FileInputStream(f);
				Properties p = new Properties();
				p.load(fi);
				fi.close();
				/** Obter... **/
				return new TOConfiguracoes(p.getProperty("SERVIDOR"),
										  p.getProperty("PORTA"),
										  p.getProperty("USUARIO"),
										  p.getProperty("SENHA"),
										  p.getProperty("DATABASE"),
										  p.getProperty("TABELA"),
										  p.getProperty("checkboxTipoBD"),
										  p.getProperty("QUERY"),
										  p.getProperty("diretorioFileChooser"),
										  p.getProperty("arqSelecionados"),
										  p.getProperty("jCheckBoxRestoreMove"));
			}catch (Throwable e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.getMessage());
			}
		}else{
			try{
				File f = new File(Constantes.NOME_DO_ARQUIVO_DE_CONFIGURACOES_INICIAIS);
				if(!f.exists()){
					/** se não existe, já retorna... **/
					return null;
				}//---------fim do if
				FileInputStream fi = new FileInputStream(f);
				Properties p = new Properties();
				p.load(fi);
				fi.close();
				/** Obter... **/
				return new TOConfiguracoes(p.getProperty("SERVIDOR"),
										  p.getProperty("PORTA"),
										  p.getProperty("USUARIO"),
										  p.getProperty("SENHA"),
										  p.getProperty("DATABASE"),
										  p.getProperty("TABELA"),
										  p.getProperty("checkboxTipoBD"),
										  p.getProperty("QUERY"),
										  p.getProperty("diretorioFileChooser"),
										  p.getProperty("arqSelecionados"),
										  p.getProperty("jCheckBoxRestoreMove"));
			}catch (Throwable e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.getMessage());
			}
		}//---------fim do if..else
		// Reached only after a read error, which has already been shown in a dialog.
		return null;
	}//---------fim do método getConfiguracoes
	
}//---------fim da classe salvaCarregaConfiguracoes
