/*
 * Saves and loads the window's connection settings as a java.util.Properties file.
 * salvaConfiguracoes writes ten keys and getConfiguracoes reads the same keys back into a
 * TOConfiguracoes. When fileName is null, both methods use the default file
 * NOME_DO_ARQUIVO_DE_CONFIGURACOES_INICIAIS. Errors are printed and shown in a dialog instead of
 * being thrown.
 */
package br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.configs;

import br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.view.SQLBackupDataBaseAHT;

import java.awt.Checkbox;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * Only static methods, so the class is never instantiated.
 */
public abstract class SalvaCarregaConfiguracoes {
	
	
	
	
	/**
	 * Any null value passed here makes Properties.setProperty throw a NullPointerException, which
	 * the catch reports in a dialog, and nothing is stored.
	 */
	public static void salvaConfiguracoes(String servidor, String porta, String usuario, String senha, String dataBase, String tabela, Checkbox checkboxTipoBD, String query, String fileName, String diretorioFileChooser, String arqSelecionados){
		if(fileName != null){
			// Normalises the name, with ext standing for extensaoDoArquivoSaveConfig and servidor
			// "srv", porta "3306". A blank name becomes "sem_nome_srv_3306.ext", "backup" becomes
			// "backup_srv_3306.ext", and "x.ext" is kept as it is.
			if(fileName.trim().equals("")){
				fileName = "sem_nome_" + servidor + "_" + porta + "." + SQLBackupDataBaseAHT.extensaoDoArquivoSaveConfig;
			}
			//verifica se a extensao eh a mesma...
			if(fileName.endsWith("." + SQLBackupDataBaseAHT.extensaoDoArquivoSaveConfig) == false){
				fileName += "_" + servidor + "_" + porta + "." + SQLBackupDataBaseAHT.extensaoDoArquivoSaveConfig;
			}
			//** GRAVA ARQUIVO;
			File fproperties = new File(fileName);
			// A failure here is ignored, because opening the FileOutputStream below creates the
			// file or fails on its own.
			if(!fproperties.exists()){
				try{
					fproperties.createNewFile();
				}catch(Throwable t){}
			}
			try {
				//** ABRE AQUivO;
				FileOutputStream fileOutputStream = new FileOutputStream(fproperties);
				Properties properties = new Properties();
				//**POE AS CHAVES NO PROPERTIES;
				properties.setProperty("SERVIDOR", servidor);
				properties.setProperty("PORTA", porta);
				properties.setProperty("USUARIO", usuario);
				properties.setProperty("SENHA", senha);
				properties.setProperty("DATABASE", dataBase);
				properties.setProperty("TABELA", tabela);
				// Only the checkbox's label text is saved, not its checked state.
				properties.setProperty("checkboxTipoBD", checkboxTipoBD.getLabel());
				properties.setProperty("QUERY", query);
				properties.setProperty("diretorioFileChooser", diretorioFileChooser);
				properties.setProperty("arqSelecionados", arqSelecionados);
				//** GRAVA NO ARQUIVO;
				properties.store(fileOutputStream, "CarlosEX - Carlos Exemplo - SQLBackupDataBaseAHT - 2.1 - Date Saved: " + (new Date()) + "\r\n" + fileName);
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (Throwable t) {
				t.printStackTrace();
				javax.swing.JOptionPane.showMessageDialog(null, t.getMessage());
			}
		}else{
			// A null name saves to the default settings file, with the same keys.
			File fproperties = new File(Constantes.NOME_DO_ARQUIVO_DE_CONFIGURACOES_INICIAIS);
			if(!fproperties.exists()){
				try{
					fproperties.createNewFile();
				}catch(Throwable t){}
			}
			try {
				//** ABRE AQUivO;
				FileOutputStream fileOutputStream = new FileOutputStream(fproperties);
				Properties properties = new Properties();
				//**POE AS CHAVES NO PROPERTIES;
				properties.setProperty("SERVIDOR", servidor);
				properties.setProperty("PORTA", porta);
				properties.setProperty("USUARIO", usuario);
				properties.setProperty("SENHA", senha);
				properties.setProperty("DATABASE", dataBase);
				properties.setProperty("TABELA", tabela);
				properties.setProperty("checkboxTipoBD", checkboxTipoBD.getLabel());
				properties.setProperty("QUERY", query);
				properties.setProperty("diretorioFileChooser", diretorioFileChooser);
				properties.setProperty("arqSelecionados", arqSelecionados);
				//** GRAVA NO ARQUIVO;
				properties.store(fileOutputStream, "CarlosEX - Carlos Exemplo - SQLBackupDataBaseAHT - 2.1 - Date Saved: " + (new Date()) + "\r\n" + fileName);
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (Throwable t) {
				t.printStackTrace();
				javax.swing.JOptionPane.showMessageDialog(null, t.getMessage());
			}
		}
	}//----------------
	
	
	
	
	
	/**
	 * Returns null when the file does not exist or cannot be read. A key missing from the file
	 * leaves its field null in the result.
	 */
	public static TOConfiguracoes getConfiguracoes(String fileName){
			//PROPRIEDADES DA JANELA...
			String servidor;
			String porta;
			String usuario;
			String senha;
			String dataBase;
			String tabela;
			String checkboxTipoBD;
			String query;
			String diretorioFileChooser;
			String arqSelecionados;
			if(fileName != null){
				try {
					File fproperties = new File(fileName);
					if(fproperties.exists()){
						//** ABRE AQUivO;
						FileInputStream fileInputStream = new FileInputStream(fproperties);
						Properties properties = new Properties();
						//** LE;
						properties.load(fileInputStream);
						fileInputStream.close();
						//**Propriedades:
								servidor = properties.getProperty("SERVIDOR");
								porta = properties.getProperty("PORTA");
								usuario = properties.getProperty("USUARIO");
								senha = properties.getProperty("SENHA");
								dataBase = properties.getProperty("DATABASE");
								tabela = properties.getProperty("TABELA");
								// This is the label text saved by salvaConfiguracoes, not a
								// Checkbox.
								checkboxTipoBD = properties.getProperty("checkboxTipoBD");
								query = properties.getProperty("QUERY");
								diretorioFileChooser = properties.getProperty("diretorioFileChooser");
								arqSelecionados = properties.getProperty("arqSelecionados");
						
						return new TOConfiguracoes(servidor, porta, usuario, senha, dataBase, tabela, checkboxTipoBD, query, diretorioFileChooser, arqSelecionados);
					}
				} catch (Throwable t) {
					t.printStackTrace();
					javax.swing.JOptionPane.showMessageDialog(null, t.getMessage());
				}
			}else{
				try {
					// A null name reads the default settings file that salvaConfiguracoes writes
					// when it is given a null name.
					File fproperties = new File(Constantes.NOME_DO_ARQUIVO_DE_CONFIGURACOES_INICIAIS);
					if(fproperties.exists()){
						//** ABRE AQUivO;
						FileInputStream fileInputStream = new FileInputStream(fproperties);
						Properties properties = new Properties();
						//** LE;
						properties.load(fileInputStream);
						fileInputStream.close();
						//**Propriedades:
								servidor = properties.getProperty("SERVIDOR");
								porta = properties.getProperty("PORTA");
								usuario = properties.getProperty("USUARIO");
								senha = properties.getProperty("SENHA");
								dataBase = properties.getProperty("DATABASE");
								tabela = properties.getProperty("TABELA");
								checkboxTipoBD = properties.getProperty("checkboxTipoBD");
								query = properties.getProperty("QUERY");
								diretorioFileChooser = properties.getProperty("diretorioFileChooser");
								arqSelecionados = properties.getProperty("arqSelecionados");
						
						return new TOConfiguracoes(servidor, porta, usuario, senha, dataBase, tabela, checkboxTipoBD, query, diretorioFileChooser, arqSelecionados);
					}
				} catch (Throwable t) {
					t.printStackTrace();
					javax.swing.JOptionPane.showMessageDialog(null, t.getMessage());
				}
			}//if
			// Reached when the file is missing or when reading it threw an exception.
			return null;
	}//---------------
	
	
	
	
}
