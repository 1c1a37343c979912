/*
 * Sends the program's HTML notification emails. Each public method makes sure the properties file
 * at RastreiaEncomendasDosCorreios3AHT.fileConfig exists, creating it with default keys and the
 * getComentario header, then loads it and fills blank sender, user and password values with
 * defaults. It then passes a subject, a banner-wrapped body and a computer-information footer to
 * EmailCommonsMailGmail. enviaEmail reports tracking status changes and logs the recipient, while
 * enviaEmailInicio announces start-up.
 */
package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

import br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoComAutenticacaoGmailCompletoFunciona.EmailCommonsMailGmail;
import br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT.InformacoesDoComputadorAHT;
import br.com.solvefen.andrehtgti2.utilAHT.infoUtilAHT.ValueObjectInformacoesDoComputadorAHT;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.mail.EmailException;

public class EnviaEmail {
	
	/**
	 * encomenda goes into the subject and texto becomes the HTML body. mostraJoptionPaneErro is
	 * passed straight through to the mail helper as its tenth argument.
	 */
	public void enviaEmail(String encomenda, String texto, boolean mostraJoptionPaneErro) throws IOException, EmailException{
	
		
		
		File fileProp=RastreiaEncomendasDosCorreios3AHT.fileConfig;
		
		// On first use the file is created with blank recipient fields and a 60-minute interval,
		// so the load below finds a file. REMETENTE_*, USUARIO and PASSWORD are not written, so
		// they fall to the defaults below.
		if(fileProp.exists()==false){
			fileProp.createNewFile();
			Properties prop=new Properties();
			prop.put("DESTINATARIO_NOME", "");
			prop.put("DESTINATARIO_EMAIL", "");
			prop.put("INTERVALO_EM_MINUTOS_ENTRE_CONSULTAS_NOS_CORREIOS", "60");
			
			
			FileOutputStream fileOutputStream=new FileOutputStream(fileProp);
			prop.store(fileOutputStream, getComentario());
			fileOutputStream.flush();
			fileOutputStream.close();
		}
		
		
		// The file is read on every call, so edits to it take effect on the next email.
		Properties prop=new Properties();
		FileInputStream fileInpuStream=new FileInputStream(fileProp);
		try{
			prop.load(fileInpuStream);
		}finally{
			fileInpuStream.close();
		}
		
		
		String rodape=InformacoesDoComputadorAHT.getTodosParametrosDoComputadorConcatenados();
		ValueObjectInformacoesDoComputadorAHT valueObjectInformacoesDoComputador=InformacoesDoComputadorAHT.getTodosParametrosDoComputador();
		
		// A key absent from the file yields null. Each null or blank value is replaced by a fixed
		// default below, except the recipient's name and address.
		String REMETENTE_NOME=prop.getProperty("REMETENTE_NOME");
		String REMETENTE_EMAIL=prop.getProperty("REMETENTE_EMAIL");
		String DESTINATARIO_NOME=prop.getProperty("DESTINATARIO_NOME");
		String DESTINATARIO_EMAIL=prop.getProperty("DESTINATARIO_EMAIL");
		
		String USUARIO=prop.getProperty("USUARIO");
		String PASSWORD=prop.getProperty("PASSWORD");
		
		
		// With computer name PC1 and encomenda "AA1<br/>BB2", the subject is "PC1 - Status da(s)
		// encomenda(s) AA1BB2 alterado(s)!". The order matters: removing "<b" first would leave
		// "r/>" from "<br/>" and ">" from "<b>".
		String ASSUNTO=valueObjectInformacoesDoComputador.getPcNome()+" - Status da(s) encomenda(s) "+encomenda+" alterado(s)!";
		String MSG=texto;
		
		
		ASSUNTO=ASSUNTO.replaceAll("<br/>", "");
		ASSUNTO=ASSUNTO.replaceAll("<b>", "");
		ASSUNTO=ASSUNTO.replaceAll("<b", "");
		
		
		if(REMETENTE_NOME==null || REMETENTE_NOME.trim().equals("")){
			REMETENTE_NOME="RastreiaEncomendasDosCorreiosAHT - Empresa Exemplo LTDA - www.empresa-exemplo.example";
		}
		if(REMETENTE_EMAIL==null || REMETENTE_EMAIL.trim().equals("")){
			REMETENTE_EMAIL="remetente@empresa-exemplo.example";
		}
		if(USUARIO==null || USUARIO.trim().equals("")){
			USUARIO="remetente";
		}
		// A blank password falls back to getS() of the tracker returned by
		// RastreiaEncomendasDosCorreios3AHT.getICorreiosAHT().
		if(PASSWORD==null || PASSWORD.trim().equals("")){
			ICorreiosAHT correios=RastreiaEncomendasDosCorreios3AHT.getICorreiosAHT();
			
			PASSWORD=correios.getS();
		}
		
		
		// Each CRLF in the footer gets a <br/> before it so the lines still break when rendered as
		// HTML; for example, "A\r\nB" becomes "A<br/>\r\nB".
		rodape=rodape.replaceAll("\r\n", "<br/>\r\n");
		String aht="<div align='center'><a href='www.empresa-exemplo.example'><img src='http://empresa-exemplo.example/wp/wp-content/uploads/2014/04/CartaoDeVisita_FINAL_Black_SemTelefone.jpg' style='width: 500px'/></a><br/><h1><a href='www.empresa-exemplo.example'>Empresa Exemplo LTDA</a><h1><a href='www.empresa-exemplo.example'>www.empresa-exemplo.example</a><br/></div>";


		// The log line is written only when a recipient address is set; the send below runs either
		// way.
		if(DESTINATARIO_EMAIL!=null && DESTINATARIO_EMAIL.trim().equals("")==false){
			RastreiaEncomendasDosCorreios3AHT.gravaLog("...enviando e-mail para: "+DESTINATARIO_EMAIL);
		}
		
		
		EmailCommonsMailGmail emailCommonsMailGmail=new EmailCommonsMailGmail();
		
		// The body is the banner, the message, the program name and version, and the banner again.
		// The trailing flags are true, mostraJoptionPaneErro and false, whereas enviaEmailInicio
		// passes true, false and true.
		emailCommonsMailGmail.enviaEmailFormatoHtmlViaNewThreadDuplo(REMETENTE_NOME, REMETENTE_EMAIL, DESTINATARIO_NOME, DESTINATARIO_EMAIL, ASSUNTO, aht+"<br/>"+MSG+"<br/><br/><br/>Programa "+"RastreiaEncomendasDosCorreiosAHT"+" - "+"V12.2 - 20-09-2018"+"<br/><br/>"+aht+"<br/><br/>", USUARIO, PASSWORD,true,mostraJoptionPaneErro,rodape,false);
	}
	
	/**
	 * This method repeats the config handling of enviaEmail step for step, so a change to keys or
	 * defaults must be made in both methods.
	 */
	public void enviaEmailInicio(String texto) throws IOException, EmailException{

		
		
		File fileProp=RastreiaEncomendasDosCorreios3AHT.fileConfig;
		
		if(fileProp.exists()==false){
			fileProp.createNewFile();
			Properties prop=new Properties();
			prop.put("DESTINATARIO_NOME", "");
			prop.put("DESTINATARIO_EMAIL", "");
			prop.put("INTERVALO_EM_MINUTOS_ENTRE_CONSULTAS_NOS_CORREIOS", "60");
			
			FileOutputStream fileOutputStream=new FileOutputStream(fileProp);
			prop.store(fileOutputStream, getComentario());
			fileOutputStream.flush();
			fileOutputStream.close();
		}
		
		
		Properties prop=new Properties();
		FileInputStream fileInpuStream=new FileInputStream(fileProp);
		try{
			prop.load(fileInpuStream);
		}finally{
			fileInpuStream.close();
		}
		
		
		String rodape=InformacoesDoComputadorAHT.getTodosParametrosDoComputadorConcatenados();
		ValueObjectInformacoesDoComputadorAHT valueObjectInformacoesDoComputador=InformacoesDoComputadorAHT.getTodosParametrosDoComputador();
		
		String REMETENTE_NOME=prop.getProperty("REMETENTE_NOME");
		String REMETENTE_EMAIL=prop.getProperty("REMETENTE_EMAIL");
		String DESTINATARIO_NOME=prop.getProperty("DESTINATARIO_NOME");
		String DESTINATARIO_EMAIL=prop.getProperty("DESTINATARIO_EMAIL");
		
		String USUARIO=prop.getProperty("USUARIO");
		String PASSWORD=prop.getProperty("PASSWORD");
		
		
		// The subject names the computer, the user, the program and its version; only <br/> is
		// stripped from it here, not the <b> variants.
		String ASSUNTO=valueObjectInformacoesDoComputador.getPcNome()+" - "+valueObjectInformacoesDoComputador.getUserName()+" - Inicializando "+"RastreiaEncomendasDosCorreiosAHT"+" - "+"V12.2 - 20-09-2018";
		String MSG=texto;
		
		
		ASSUNTO=ASSUNTO.replaceAll("<br/>", "");
		
		
		if(REMETENTE_NOME==null || REMETENTE_NOME.trim().equals("")){
			REMETENTE_NOME="RastreiaEncomendasDosCorreiosAHT - Empresa Exemplo LTDA - www.empresa-exemplo.example";
		}
		if(REMETENTE_EMAIL==null || REMETENTE_EMAIL.trim().equals("")){
			REMETENTE_EMAIL="remetente@empresa-exemplo.example";
		}
		if(USUARIO==null || USUARIO.trim().equals("")){
			USUARIO="remetente";
		}
		if(PASSWORD==null || PASSWORD.trim().equals("")){
			ICorreiosAHT correios=RastreiaEncomendasDosCorreios3AHT.getICorreiosAHT();
			
			PASSWORD=correios.getS();
		}
		
		
		rodape=rodape.replaceAll("\r\n", "<br/>\r\n");
		String aht="<div align='center'><a href='www.empresa-exemplo.example'><img src='http://empresa-exemplo.example/wp/wp-content/uploads/2014/04/CartaoDeVisita_FINAL_Black_SemTelefone.jpg' style='width: 500px'/></a><br/><h1><a href='www.empresa-exemplo.example'>Empresa Exemplo LTDA</a><h1><a href='www.empresa-exemplo.example'>www.empresa-exemplo.example</a><br/></div>";

		if(DESTINATARIO_EMAIL!=null && DESTINATARIO_EMAIL.trim().equals("")==false){
		}
		
		
		EmailCommonsMailGmail emailCommonsMailGmail=new EmailCommonsMailGmail();
		// The send uses the ...Unico variant rather than ...Duplo, with the error-dialog flag
		// fixed at false and the last flag true.
		emailCommonsMailGmail.enviaEmailFormatoHtmlViaNewThreadUnico(REMETENTE_NOME, REMETENTE_EMAIL, DESTINATARIO_NOME, DESTINATARIO_EMAIL, ASSUNTO, aht+"<br/>"+MSG+"<br/>"+aht+"<br/><br/>", USUARIO, PASSWORD,true,false,rodape,true);
	}
	
	
	/**
	 * Builds the header for a newly created config file. Properties.store writes it as # comment
	 * lines, so the example keys inside it never become real entries.
	 */
	public static String getComentario(){
		StringBuffer stringBuffer=new StringBuffer();
		
		
		stringBuffer.append("Nesse arquivo é configurado os parametros para que o programa");
		stringBuffer.append("\r\n");
		stringBuffer.append("envie e-mail sempre que o status da encomenda mudar");
		stringBuffer.append("\r\n");
		stringBuffer.append("\r\n");
		stringBuffer.append("\r\n");
		stringBuffer.append("Preencha o campo DESTINATARIO_NOME com o nome do destinatário e");
		stringBuffer.append("\r\n");
		stringBuffer.append("e o campo DESTINATARIO_EMAIL com o e-mail do destinatario.");
		stringBuffer.append("\r\n");
		stringBuffer.append("Exemplo:");
		stringBuffer.append("\r\n");
		stringBuffer.append("\r\n");
		stringBuffer.append("#Arquivo SystemTrayRastreioCorreiosAHT.properties");
		stringBuffer.append("\r\n");
		stringBuffer.append("\r\n");
		stringBuffer.append("\r\n");
		stringBuffer.append("DESTINATARIO_NOME=Fulano");
		stringBuffer.append("\r\n");
		stringBuffer.append("DESTINATARIO_EMAIL=fulano@exemplo.example");
		stringBuffer.append("\r\n");
		stringBuffer.append("");
		stringBuffer.append("\r\n");
		stringBuffer.append("INTERVALO_EM_MINUTOS_ENTRE_CONSULTAS_NOS_CORREIOS=60");
		stringBuffer.append("\r\n");
		stringBuffer.append("(Valor Minimo = 60)");
		stringBuffer.append("\r\n");
		stringBuffer.append("\r\n");
		stringBuffer.append("\r\n");
		stringBuffer.append("\r\n");
		
		return stringBuffer.toString();
		
	}
	
}
