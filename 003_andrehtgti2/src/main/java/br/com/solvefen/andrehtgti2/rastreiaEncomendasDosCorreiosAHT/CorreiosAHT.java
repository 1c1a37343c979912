/*
 * Looks up each tracking code from a comma- or semicolon-separated list by reading the tracking
 * web page for it. It copies the useful HTML of every reply into one shared buffer and returns
 * that buffer as a page. For each code it counts the "<tr>" tags its page added and stores that
 * count in a properties file under the code plus its description. On the next run, a missing or
 * different count marks the status as altered. When notification is requested,
 * atualizaCodigosAlterado marks the code's heading and a summary buffer, and the page then goes to
 * a popup and/or e-mail. rastrear resets the instance fields at its start, so two calls on one
 * instance must not overlap.
 */
package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * <PRE>
 * Implementacao antiga da ICorreiosAHT, que consulta o rastreio
 * dos correios lendo a pagina html do site de rastreio.
 * </PRE>
 **/
@Deprecated
public class CorreiosAHT implements ICorreiosAHT{

	/**
	 * Resolved against the working directory; maps each "code+description" key to the <tr> count
	 * seen on the previous run.
	 */
	File fileQtdTrs = new File("file_qtd_trs.properties");
	/**
	 * Set by rastrear when any code's count differs from the stored one, and cleared at the start
	 * of every rastrear call.
	 */
	boolean statusAlterado = false;
	/**
	 * Accumulates the HTML of every code in one rastrear call; atualizaCodigosAlterado swaps it
	 * for an edited copy, so always read it through the field.
	 */
	StringBuffer stringBufferTudoConcatenado = new StringBuffer();
	/**
	 * Collects "code+description | <br/>" for each changed code; rastrear cuts the last separator
	 * off before the text is used in notifications.
	 */
	StringBuffer stringBufferMsgStatusAlterado = new StringBuffer();

	public CorreiosAHT() {
		
	}
	
	/**
	 * Retorna a url de rastreio dos correios (www.correios.com.br) com
	 * um determinado codigo dos correios
	 * 
	 * @param codigoRastreio
	 * @return String url de rastreio do codigo de rastreio dos correios
	 */
	@Override
	@Deprecated
	public String getUrlRastreioCorreios(String codigoRastreio) {
		// The code is appended without URL encoding, and "%3B" is a percent-encoded semicolon
		// closing the list parameter.
		String urltext = "http://websro.correios.com.br/sro_bin/txect01$.Inexistente?P_LINGUA=001&P_TIPO=002&P_COD_LIS="+codigoRastreio+"%3B";
		return urltext;
	}
	
	/**
	 * Metodo principal!
	 * Retorna todos os status do sistema de rastreio dos correios
	 * de todos os codigos de rastreio passados por parametro.
	 * 
	 * @param codigosParam String com os codigos de rastreio dos correios, onde cada 
	 * codigo pode conter um comentario no final entre parenteses.
	 * @param avisaPopUpAlteracaoDeStatus Aviso por PopUp Alteracao de Status
	 * @param avisaEmailAlteracaoDeStatus Aviso por e-mail Alteracao de Status
	 * @return String com todo o html do retorno de consulta do status dos
	 * codigos dos correios em uma pagina web.
	 */
	@Override
	@Deprecated
	public String rastrear(String codigosParam, boolean avisaPopUpAlteracaoDeStatus, boolean avisaEmailAlteracaoDeStatus) throws Exception{
		// Per-call state is reset here, so flags and buffers from a previous call never leak into
		// this result.
		this.statusAlterado = false;
		this.stringBufferMsgStatusAlterado = new StringBuffer();
		stringBufferTudoConcatenado = new StringBuffer();
		String codigos = codigosParam;
		boolean catchAcionado = false;
		String msgErro = "";
		int qtdTrsAnterior = 0;
		
		// Creating an empty file lets the load below succeed on the first run.
		if(!fileQtdTrs.exists()){
			fileQtdTrs.createNewFile();
		}
		
		Properties propVelho = new Properties();
		
		// The old counts are read completely before the file is overwritten at the end with
		// propNovo, which holds only the keys queried in this call.
		FileInputStream fileInputStream0 = new FileInputStream(fileQtdTrs);
		propVelho.load(fileInputStream0);
		fileInputStream0.close();
		
		Properties propNovo = new Properties();
		
		// With null or blank input, no lookups run, but the save below still writes an empty
		// propNovo, so the stored counts are cleared.
		if(codigos!=null && !codigos.trim().equals("")){  //retirar caracteres especiais do codigo
			// All spaces are removed, including those inside descriptions; for example "AB1 (gift
			// box); CD2" becomes "AB1(giftbox),CD2".
			codigos = codigos.replaceAll(";", ","); 
			codigos = codigos.replaceAll("\r", "");
			codigos = codigos.replaceAll("\n", "") ;
			codigos = codigos.replaceAll(" ", "");
			//dividir por "," o valor da string gerando um array, 
			//e depois separar agora em cada item do array os numeros das descricoes (codigo + descricao)
			String []codMaisDescricaoArray = codigos.split(",");
			
			List listCod = new ArrayList();
			List listDesc = new ArrayList();
			//tratar qdo vier CodigoRastreio + " (comentario)"
			for(int i=0; i<codMaisDescricaoArray.length; i++){
				String uni = codMaisDescricaoArray[i];
				int ind = uni.indexOf("(");
				if (ind==-1){
					ind = uni.indexOf("[");
				}
				if (ind==-1){
					ind = uni.indexOf("{");
				}
				if (ind==-1) {
					listCod.add(uni);
					listDesc.add("");
				}else{
					listCod.add( uni.substring(0,ind) );
					listDesc.add( uni.substring(ind,uni.length()) );		
				}
			}
			
			for(int i=0; i<listCod.size(); i++){
				System.out.println(i+") "+listCod.get(i)+": "+listDesc.get(i));
				RastreiaEncomendasDosCorreios3AHT.gravaLog((String)listCod.get(i) + ": " + (String)listDesc.get(i));
			}
			
			// The copy flag persists across the lines of one page and is reset per code at the top
			// of the loop.
			boolean copiar = true;
			
			for(int i=0; i<listCod.size(); i++){
				catchAcionado = false;
				copiar = true;
				msgErro = ""; 
				String codUnitario = (String) listCod.get(i);
				System.out.println("##########################################################################################################################################");
				System.out.println("......rastreando ("+(i+1)+"de"+listCod.size()+") "+codUnitario);
				RastreiaEncomendasDosCorreios3AHT.gravaLog("......rastreando ("+(i+1)+"de"+listCod.size()+") "+codUnitario);
				String urltext = this.getUrlRastreioCorreios(codUnitario);
				System.out.println(".........URL: "+urltext);
				RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: "+urltext);

		        // The first attempt is followed by up to five retries on ConnectException, waiting
		        // 2 s and then 5 s each time, six attempts in all. If all six fail, the reader
		        // stays null and the else branch below reports the code. A non-connect exception
		        // thrown during a retry is not caught by these handlers and leaves rastrear.
		        URL url = new URL(urltext);
		        InputStreamReader inputStreamReader = null;
		        try{
			      	 inputStreamReader = new InputStreamReader(url.openStream());
		        }catch(ConnectException ce){
		        	try{
		        		inputStreamReader.close();
		        	}catch(Throwable t){}
		        	System.out.println("...timeout... tentando novamente daqui a 2 segundos");
		        	RastreiaEncomendasDosCorreios3AHT.gravaLog("...timeout... tentando novamente daqui a 2 segundos");
		        	try{
		        		Thread.sleep(2000);
		        	}catch(InterruptedException ie){}
		        	try{
		        		System.out.println("......rastreando ("+(i+1)+"de"+listCod.size()+") "+codUnitario);
						RastreiaEncomendasDosCorreios3AHT.gravaLog("......rastreando ("+(i+1)+"de"+listCod.size()+") "+codUnitario);
						System.out.println(".........URL: "+urltext);
						RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: "+urltext);
				      	 inputStreamReader = new InputStreamReader(url.openStream());
		        	}catch(ConnectException ce2){
		        		try{
		        			inputStreamReader.close();
		        		}catch(Throwable t){}
		        		try{
		        			System.out.println("...timeout... tentando novamente daqui a 5 segundos");
		        			RastreiaEncomendasDosCorreios3AHT.gravaLog("...timeout... tentando novamente daqui a 5 segundos");
		        			try{
		        				Thread.sleep(5000);
		        			}catch(InterruptedException ie){}
		        			System.out.println("......rastreando ("+(i+1)+"de"+listCod.size()+") "+codUnitario);
		        			RastreiaEncomendasDosCorreios3AHT.gravaLog("......rastreando ("+(i+1)+"de"+listCod.size()+") "+codUnitario);
		        			System.out.println(".........URL: "+urltext);
		        			RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: "+urltext);
		        			inputStreamReader = new InputStreamReader(url.openStream());
		        		}catch(ConnectException ce3){
		        			try{
		        				inputStreamReader.close();
		        			}catch(Throwable t){}
		        			try{
		        				System.out.println("...timeout... tentando novamente daqui a 5 segundos");
		        				RastreiaEncomendasDosCorreios3AHT.gravaLog("...timeout... tentando novamente daqui a 5 segundos");
		        				try{
		        					Thread.sleep(5000);
		        				}catch(InterruptedException ie){}
		        				System.out.println("......rastreando ("+(i+1)+"de"+listCod.size()+") "+codUnitario);
		        				RastreiaEncomendasDosCorreios3AHT.gravaLog("......rastreando ("+(i+1)+"de"+listCod.size()+") "+codUnitario);
		        				System.out.println(".........URL: "+urltext);
		        				RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: "+urltext);
		        				inputStreamReader = new InputStreamReader(url.openStream());
		        			}catch(ConnectException ce4){
		        				try{
		        					inputStreamReader.close();
		        				}catch(Throwable t){}
		        				try{
		        					System.out.println("...timeout... tentando novamente daqui a 5 segundos");
		        					RastreiaEncomendasDosCorreios3AHT.gravaLog("...timeout... tentando novamente daqui a 5 segundos");
		        					try{
		        						Thread.sleep(5000);
		        					}catch(InterruptedException ie){}
		        					System.out.println("......rastreando ("+(i+1)+"de"+listCod.size()+") "+codUnitario);
		        					RastreiaEncomendasDosCorreios3AHT.gravaLog("......rastreando ("+(i+1)+"de"+listCod.size()+") "+codUnitario);
		        					System.out.println(".........URL: "+urltext);
		        					RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: "+urltext);
		        					inputStreamReader = new InputStreamReader(url.openStream());
		        				}catch(ConnectException ce5){
		        					try{
		        						inputStreamReader.close();
		        					}catch(Throwable t){}
		        					try{
		        						System.out.println("...timeout... tentando novamente daqui a 5 segundos");
		        						RastreiaEncomendasDosCorreios3AHT.gravaLog("...timeout... tentando novamente daqui a 5 segundos");
		        						try{
		        							Thread.sleep(5000);
		        						}catch(InterruptedException ie){}
		        						System.out.println("......rastreando ("+(i+1)+"de"+listCod.size()+") "+codUnitario);
		        						RastreiaEncomendasDosCorreios3AHT.gravaLog("......rastreando ("+(i+1)+"de"+listCod.size()+") "+codUnitario);
		        						System.out.println(".........URL: "+urltext);
		        						RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: "+urltext);
		        						inputStreamReader = new InputStreamReader(url.openStream());
		        					}catch(ConnectException ce6){
		        						ce6.printStackTrace();
		        						RastreiaEncomendasDosCorreios3AHT.gravaLog("Não foi posível rastrear o código "+codUnitario+". \r\n Foram executadas 6 tentativas\r\nServiço de consultas dos correios está INDISPONÍVEL - "+ce.getMessage());
		        						System.out.println("Não foi posível rastrear o código "+codUnitario+". \r\n Foram executadas 6 tentativas\r\nServiço de consultas dos correios está INDISPONÍVEL - "+ce.getMessage());
		        					}//ce6
		        				}//ce5
		        			}//ce4
		        		}//ce3
		        	}//ce2
		        }catch(Throwable t){
		        	t.printStackTrace();
		        	catchAcionado = true;
		        	String msg = "Não foi posível rastrear o código "+codUnitario+". \r\n ERRO - "+t.getMessage();
		        	System.out.println(msg);
		        	// Brackets are stripped so the heading shows the description without its
		        	// delimiters, e.g. "(gift)" becomes "gift".
		        	String desc = (String)listDesc.get(i);
				    desc = desc.replaceAll("\\(", "");
					desc = desc.replaceAll("\\)", "");
					desc = desc.replaceAll("\\[", "");
					desc = desc.replaceAll("\\]", "");
					desc = desc.replaceAll("\\{", "");
					desc = desc.replaceAll("\\}", "");
					msgErro = "<DIV style='font-size: 22px; font-weight: bold; color: red;'>"+(i)+") "+listCod.get(i)+": "+desc+"</DIV>"+"Não foi posível rastrear o código "+codUnitario+". <br/> "+t.getMessage()+"<br/><br/>";
		        	RastreiaEncomendasDosCorreios3AHT.gravaLog("Não foi posível rastrear o código "+codUnitario+" - "+t.getMessage());
		        	System.out.println("Não foi posível rastrear o código "+codUnitario+" - "+t.getMessage());
		        }

		        
		        if(inputStreamReader!=null){
			        
		        	BufferedReader in = new BufferedReader(inputStreamReader);
				    // This first line is never copied, because the loop reads the next line before
				    // it appends anything.
				    String lido = in.readLine();
				    
				    String desc = (String)listDesc.get(i);
				    desc = desc.replaceAll("\\(", "");
					desc = desc.replaceAll("\\)", "");
					desc = desc.replaceAll("\\[", "");
					desc = desc.replaceAll("\\]", "");
					desc = desc.replaceAll("\\{", "");
					desc = desc.replaceAll("\\}", "");
					// The heading uses the 1-based position. atualizaCodigosAlterado later
					// searches for its "code: description" text to insert the altered banner.
					stringBufferTudoConcatenado.append("<DIV style='font-size: 22px; font-weight: bold; color: red;'>"+(i+1)+") "+listCod.get(i)+": "+desc+"</DIV>");
					
				    // A line containing <SCRIPT> is not copied and stops copying. A line with
				    // </SCRIPT> is also skipped, because the flag is still false when it is
				    // checked, and copying resumes on the next line. A </TABLE> line is copied and
				    // then stops copying for the rest of the page, unless a later </SCRIPT> turns
				    // it back on.
				    while( lido != null){
				    	lido = in.readLine();
					
						if(lido!=null && lido.contains("<SCRIPT>")){
							copiar = false;
						}
						
						if(copiar){
							stringBufferTudoConcatenado.append(lido+"\r\n");
						}
						
						if(lido!=null && lido.contains("</SCRIPT>")){
							copiar = true;
						}
						
						if(lido!=null && lido.contains("</TABLE>")){
							copiar = false;
						}
				    } //while
				    in.close();
				    
				    // A link to the queried URL and spacing follow each code's fragment.
				    stringBufferTudoConcatenado.append("<a href='"+urltext+"'>"+urltext+"</a>\r\n"); 
					stringBufferTudoConcatenado.append("<br/>\r\n");
					stringBufferTudoConcatenado.append("<br/>\r\n");
					stringBufferTudoConcatenado.append("<br/>\r\n");
					
					// The count covers the whole buffer, so this code's rows are the difference
					// from the previous total. For example, 5 rows after code 1 and 12 after code
					// 2 give code 2 a count of 7. Only lowercase "<tr>" is counted, and failed
					// codes add none.
					int tdTrDeTodasIteracoes = contaTr(stringBufferTudoConcatenado.toString());
					int qtdTr = tdTrDeTodasIteracoes - qtdTrsAnterior;
					
					String cod = (String)listCod.get(i);
					String ds = (String)listDesc.get(i);
					// The key keeps the delimiters, e.g. "AB1(gift)", so the same code listed with
					// different descriptions is tracked separately.
					String key = cod + ds;
					propNovo.put(key, String.valueOf(qtdTr));
					qtdTrsAnterior = tdTrDeTodasIteracoes;
					
					//COMPARAR VALORES DO ARQUIVO ANTERIOR COM VALORES DE AGORA DE <TR> DE CADA CODIGO
					//Caso for diferente, avisar por POP-UP via Sistema ou e-mail
					String qtdTrArquivoAntigo = (String)propVelho.get(key);
					RastreiaEncomendasDosCorreios3AHT.gravaLog("............<tr> anterior: "+qtdTrArquivoAntigo+" | <tr> agora: "+qtdTr);
					// A code counts as changed when any notification is requested and its stored
					// count is absent, blank or different, so a code seen for the first time is
					// reported. With both flags off, nothing is marked, but the counts are still
					// saved.
					if( (avisaPopUpAlteracaoDeStatus || avisaEmailAlteracaoDeStatus) && 
							(qtdTrArquivoAntigo==null || qtdTrArquivoAntigo.trim().equals("") || !String.valueOf(qtdTr).trim().equals(qtdTrArquivoAntigo))
						){
						this.statusAlterado = true;
						this.atualizaCodigosAlterado(cod, ds, qtdTrArquivoAntigo, qtdTr);
						System.out.println("...............status da encomenda "+codUnitario+":"+desc+" ALTERADO!!!!!!");
						RastreiaEncomendasDosCorreios3AHT.gravaLog("...............status da encomenda "+codUnitario+":"+desc+" ALTERADO!!!!!!");
					}
					
		        }else{//sem internet ou erro da URL de rastreio dos correios 
		        	catchAcionado = true;
		        	String msg = "Não foi posível rastrear o código "+codUnitario+". \r\n ERRO - "+"URL ";
		        	System.out.println(msg);
		        	String desc = (String)listDesc.get(i);
				    desc = desc.replaceAll("\\(", "");
					desc = desc.replaceAll("\\)", "");
					desc = desc.replaceAll("\\[", "");
					desc = desc.replaceAll("\\]", "");
					desc = desc.replaceAll("\\{", "");
					desc = desc.replaceAll("\\}", "");
					msgErro = "<DIV style='font-size: 22px; font-weight: bold; color: red;'>"+(i)+") "+listCod.get(i)+": "+desc+"</DIV>"+"Não foi posível rastrear o código "+codUnitario+". <br/>"+"URL de rastreio nao encontada!"+"<br/>"+urltext+"<br/><br/>";  
		        	RastreiaEncomendasDosCorreios3AHT.gravaLog("Não foi posível rastrear o código "+codUnitario+". "+"URL de rastreio nao encontada!"+" - "+urltext);
		        	System.out.println("Não foi posível rastrear o código "+codUnitario+". "+"URL de rastreio nao encontada!"+" - "+urltext);
				}
		        
			    // msgErro is set only on the failure paths, so successful codes add nothing here.
			    if(!msgErro.trim().equals("")){
			    	System.out.println(msgErro);
			    	stringBufferTudoConcatenado.append(msgErro);
			    }
			    
			    msgErro = "";
				
			}//for listCod/rastrear cada codigo
			stringBufferTudoConcatenado.append("<br/>\r\n"); 
			stringBufferTudoConcatenado.append("<br/>\r\n"); 
			stringBufferTudoConcatenado.append("\r\n"); 
			stringBufferTudoConcatenado.append("\r\n"); 
		}//codigos!=null && !codigos.isEmpty()
		
		// Runs whether or not any code was queried. A write failure is only logged and the page is
		// still returned, and the next run then compares against the older file.
		try{
			//gravar a quantidade de <tr> em arquivo e depois comparar no proximo 
			//processamento. Avisar se houver alteracao.
			FileOutputStream fileOutputStream = new FileOutputStream(fileQtdTrs);
			propNovo.store(fileOutputStream, "Arquivo gerado e atualizado pelo programa RastreiaEncomendasDosCorreiosAHT");
			fileOutputStream.flush();
			fileOutputStream.close();
		}catch(Exception e){//se ocorrer algum erro, avisar
			e.printStackTrace();
			System.out.println("Erro salvando em disco o arquivo "+fileQtdTrs.getAbsolutePath());
			RastreiaEncomendasDosCorreios3AHT.gravaLog("Erro salvando em disco o arquivo "+fileQtdTrs.getAbsolutePath());
		}

		// These patterns are regular expressions: "." matches any character, and "<BODY.*>"
		// removes from "<BODY" to the last ">" on the same line.
		String html = stringBufferTudoConcatenado.toString();
		html = html.replaceAll("<img align=absmiddle src=../correios/Img/correios.gif><FONT face=Arial size=3 color=\"#000000\"><b>", "");
		html = html.replaceAll("<br>O horário não indica quando a situação ocorreu, mas sim quando os dados foram recebidos pelo sistema, exceto no caso do <b>SEDEX 10 e do SEDEX Hoje, </b>em que ele  representa o horário real da entrega.<p>", "");
		html = html.replaceAll("<colgroup style='font:8pt Tahoma;color=Black' valign=top><colgroup style='font:8pt Tahoma; color=Navy'><colgroup style='font:8pt Tahoma;color=Maroon'>", "");
		html = html.replaceAll("<BODY.*>", "");
		html = html.replaceAll("<img align=absmiddle src=../correios/Img/correios.gif>", "");
		html = html.replaceAll("</BODY>", "");
		html = html.replaceAll("<TITLE>.*</TITLE>", "");
		html = html.replaceAll("<H1> </H1>", "");
		html = html.replaceAll("</HTML>", "");
		// The body and closing html tags added here are removed again by the replacements below,
		// so notifications receive the bare fragment.
		html = "<BODY BGCOLOR=\"d8e6ed\" TEXT=\"0000FF\" LINK=\"000000\"VLINK=\"800040\" ALINK=\"0FF000\">"+html+"</BODY></HTML>";
		// Cuts at the last " | ", e.g. "A | <br/>B | <br/>" becomes "A | <br/>B", which is used as
		// the notification subject and heading.
		String alteracoes = this.stringBufferMsgStatusAlterado.toString();
		if(alteracoes.contains("|")){
			alteracoes = alteracoes.substring(0,alteracoes.lastIndexOf(" | "));
			this.stringBufferMsgStatusAlterado = new StringBuffer(alteracoes);
		}
		
		html = html.replaceAll("</html>","");
		html = html.replaceAll("</HTML>","");
		html = html.replaceAll("<body.*?>","");
		html = html.replaceAll("<BODY.*?>","");
		html = html.replaceAll("</body>","");
		html = html.replaceAll("</BODY>","");
		
		// The popup runs before the e-mail; each one needs its flag and at least one changed code.
		if(avisaPopUpAlteracaoDeStatus && this.statusAlterado){
			this.avisaStatusAlteradoPorPopUp(html);
		}
		
		if(avisaEmailAlteracaoDeStatus && this.statusAlterado){
			this.avisaStatusAlteradoPorEmail(html);
		}
		
		// The returned page ends with "</html>" and has no opening tag.
		html = html+"</html>";
		System.out.println("===================================================================================================================================================================");
		System.out.println("===================================================================================================================================================================");
		System.out.println("===================================================================================================================================================================");
		System.out.println("===================================================================================================================================================================");
		System.out.println(html); //html acumulado e finalizado
		System.out.println("===================================================================================================================================================================");
		System.out.println("===================================================================================================================================================================");
		System.out.println("===================================================================================================================================================================");
		System.out.println("===================================================================================================================================================================");
		return html;
	}//rastrear
	

	
	//###########################################################################################################
	//###########################################################################################################
	//################################### MÉTODOS AUXILIARES PRIVADOS ###########################################
	//###########################################################################################################
	//###########################################################################################################

	/**
	 * Conta as tags <tr> em html
	 * @param html
	 * @return int quantidade das tags <tr> em html
	 */
	@Deprecated
	protected int contaTr(String html){
		// Matches only the exact lowercase "<tr>"; tags with attributes or in uppercase are not
		// counted.
		int cont = contaPalavra(html, "<tr>");
		return cont;
	}
	
	/**
	 * Conta a quantidade de palavra em um texto
	 * 
	 * @param texto
	 * @param palavra
	 * @return int
	 */
	@Deprecated
	private int contaPalavra(String texto, String palavra){
		int cont = 0;
	
		// Each search restarts one character after the last match, so overlapping matches would be
		// counted; "<tr>" cannot overlap itself.
		int pos = texto.indexOf(palavra);
		while(pos!=-1){
			cont++;
			pos = texto.indexOf(palavra,pos+1);
		}
		
		return cont;
	}//contaPalavra

	/**
	 * Atualiza códigos alterados
	 * 
	 * @param cod
	 * @param ds
	 * @param qtdTrArquivoAntigo
	 * @param qtdTr
	 */
	@Deprecated
	private void atualizaCodigosAlterado(String cod, String ds, String qtdTrArquivoAntigo, int qtdTr){
		// The summary entry keeps the raw description with its brackets.
		String msg = ( cod + ds +" | ");
		String s = stringBufferTudoConcatenado.toString();
		String d = ds.replaceAll("\\(", "");
		d = d.replaceAll("\\)", "");
		d = d.replaceAll("\\[", "");
		d = d.replaceAll("\\]", "");
		d = d.replaceAll("\\{", "");
		d = d.replaceAll("\\}", "");
		// Finds the heading text "code: stripped-description" and puts a banner before the code,
		// rewritten as code plus the original description. For example, cod "AB1" with ds "(x)"
		// turns "AB1: x" into the banner followed by "AB1(x)". Every matching occurrence in the
		// buffer is replaced.
		s = s.replace(cod+": "+d, "<SPAN style='color:blue; font-weight: bolder; font-size: 45px;'>STATUS ALTERADO!</SPAN><br/>"+cod+ds);
		// A new buffer replaces the field, which rastrear keeps using for the next appends and for
		// its <tr> counts; the banner adds no <tr>.
		stringBufferTudoConcatenado = new StringBuffer(s);
		stringBufferMsgStatusAlterado.append(msg+"<br/>");
	}
	
	/**
	 * Avisa através de Pop-Up Alteração de Status
	 * 
	 * @param html
	 */
	@Deprecated
	private void avisaStatusAlteradoPorPopUp(String html){
		// The message starts with a heading that lists the changed codes, followed by the page.
		String ms = "<h1>Status da(s) encomenda(s) <br/>"+stringBufferMsgStatusAlterado.toString()+"<br/>"+" alterado(s)!"+"</h1><br/>" + html;
		RastreiaEncomendasDosCorreios3AHT.gravaLog("...Status Alterado! Avisando via Pop-Up:");
		RastreiaEncomendasDosCorreios3AHT.gravaLog(stringBufferMsgStatusAlterado.toString());
		TelaPopupResultadoHtml.mostraMsg(ms);
	}
	
	/**
	 * Avisa através de e-mail Alteração de Status
	 * 
	 * @param html
	 */
	@Deprecated
	private void avisaStatusAlteradoPorEmail(String html){
		// The summary text is the first argument and the heading plus page the second. A failure
		// is only logged, so rastrear still returns the page.
		EnviaEmail enviaEmail = new EnviaEmail();
		try{
			String ms = "<h1>Status da(s) encomenda(s) <br/>"+stringBufferMsgStatusAlterado.toString()+"<br/>"+" alterado(s)!"+"</h1><br/>" + html;
			enviaEmail.enviaEmail(stringBufferMsgStatusAlterado.toString(), ms, false);
		}catch(Exception e){
			e.printStackTrace();
			RastreiaEncomendasDosCorreios3AHT.gravaLog("Erro ao tentar enviar e-mmail: "+e.getMessage());
		}
	}

	/**
	 * Passes a fixed string to a ResourceTrackingClient's queryTracking and returns its result; it
	 * uses none of the instance state.
	 */
	@Override
	@Deprecated
	public String getS() {
		ResourceTrackingClient client = new ResourceTrackingClient();
	    return client.queryTracking("hFhEr*jyr3&bdeto7f1^dag3v$cqy6qdg?cbuat#gdhcre!vd46bc");  
	}
	
}//class
