/*
 * Tracks a list of parcel codes by fetching one tracking web page per code, keeping only the page
 * lines that pass a keyword filter, and joining them into one HTML report that rastrear returns.
 * For each code it counts the "<tr>" rows that code added to the report and stores that count in a
 * properties file under a key built from the code and its description. When a notice is requested,
 * the count is compared with the one stored by the previous run, and a missing, blank or different
 * count marks the code as changed. atualizaCodigosAlterado then rewrites the report buffer to flag
 * that code and records it in a second buffer, which the pop-up and e-mail notices read once the
 * report is finished. All per-run state lives in instance fields that rastrear resets at its
 * start.
 */
package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

import br.com.solvefen.andrehtgti2.utilAHT.httpRequestAHT.Http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The helper methods read and replace the report fields in the middle of a rastrear call, so these
 * fields hold the state of whichever call ran last on this instance.
 */
public class Correios4AHT implements ICorreiosAHT{
	private String fileEncoding = "UTF-8";
	/**
	 * Counts file, resolved against the process's working directory; each rastrear call reads it
	 * whole and then overwrites it with only the codes of that call.
	 */
	File fileQtdTrs = new File("file_qtd_trs.properties");
	/**
	 * Set only when a notice flag was passed and some code's row count differs from the stored
	 * one; it decides whether notices are sent.
	 */
	boolean statusAlterado = false;
	/**
	 * atualizaCodigosAlterado replaces this object with a new buffer, so code must read the field
	 * again rather than keep an earlier reference.
	 */
	StringBuffer stringBufferTudoConcatenado = new StringBuffer();
	/**
	 * Holds one entry per changed code, like "[2]COD(desc) | <br/>"; the " | <br/>" of the last
	 * entry is cut off before the notices use it.
	 */
	StringBuffer stringBufferMsgStatusAlterado = new StringBuffer();
	
	
	@Override
	public String getUrlRastreioCorreios(String codigoRastreio){

		
		// The code is appended as given, with no URL encoding; rastrear removes spaces from it
		// before calling.
		return "https://www.linkcorreios.com.br/" + codigoRastreio;
	}
	
	
	/**
	 * Rastreia os codigos informados (separados por virgula ou ponto-e-virgula, com descricao opcional
	 * entre parenteses, colchetes ou chaves) e devolve o html com o resultado de todos eles.
	 */
	@Override
	public String rastrear(String codigosParam, boolean avisaViaPopUpAlteracaoDeStatus, boolean avisaViaEmailAlteracaoDeStatus) throws Exception{
		statusAlterado = false;
		stringBufferMsgStatusAlterado = new StringBuffer();
		stringBufferTudoConcatenado = new StringBuffer();
		String codigos = codigosParam;
		boolean caiuNoCatch = false;
		String msgErro = "";
		int qtdTrsAnterior = 0;
		// On the first run the file is created empty, so no code has a stored count and every code
		// counts as changed when notices are on.
		if(!fileQtdTrs.exists()){
			fileQtdTrs.createNewFile();
		}
		Properties propVelho = new Properties();
		FileInputStream fileInputStream = new FileInputStream(fileQtdTrs);
		propVelho.load(fileInputStream);
		fileInputStream.close();
		// Built from scratch rather than copied from propVelho, so codes absent from this call are
		// dropped from the file when it is stored.
		Properties propNovo = new Properties();
		// Null or blank input skips all tracking; the empty propNovo is still stored, clearing the
		// earlier counts, and a page holding only the style header is returned.
		if(codigos != null && !codigos.trim().equals("")){
			// Normalizes separators and removes every line break and space, so descriptions lose
			// their spaces too, e.g. "(Micro SD)" becomes "(MicroSD)".
			codigos = codigos.replaceAll(";", ",");
			codigos = codigos.replaceAll("\r", "");
			codigos = codigos.replaceAll("\n", "");
			codigos = codigos.replaceAll(" ", "");
			// String.split drops trailing empty strings, so a final comma adds no entry, but an
			// empty item between two commas stays and becomes an empty code.
			String[] codMaisDescricaoArray = codigos.split(",");
			List listCod = new ArrayList();
			List listDesc = new ArrayList();
			for(int i  = 0; i < codMaisDescricaoArray.length; i++){
				String uni = codMaisDescricaoArray[i];
				// The description starts at the first "(", or failing that "[", or failing that
				// "{", and keeps its brackets; e.g. "LB604520158SE(Micro_SD_128GB)" gives code
				// "LB604520158SE" and description "(Micro_SD_128GB)". With none of these the whole
				// item is the code and the description is empty.
				int ind = uni.indexOf("(");
				if(ind == -1){
					ind = uni.indexOf("[");
				}if(ind == -1){
					ind = uni.indexOf("{");
				}
				if(ind == -1){
					listCod.add(uni);
					listDesc.add("");
				}else{
					listCod.add(uni.substring(0, ind));
					listDesc.add(uni.substring(ind, uni.length()));
				}
			}
			for(int i = 0; i < listCod.size(); i++){
				System.out.println(i + ") " + listCod.get(i) + ": " + listDesc.get(i));
				RastreiaEncomendasDosCorreios3AHT.gravaLog(listCod.get(i) + ": " + listDesc.get(i));
			}
			boolean copiar = true;
			for(int i = 0; i < listCod.size(); i++){ // percorrer cada um dos codigos obtidos na lista de codigos de encomendas
				caiuNoCatch = false;
				msgErro = "";
				String codUnitario = (String)listCod.get(i);
			    System.out.println("##########################################################################################################################################");
				System.out.println("......" + "rastreando (" + (i+1) + "de" +  listCod.size() + ") " + codUnitario);
				RastreiaEncomendasDosCorreios3AHT.gravaLog("......" + "rastreando (" + (i+1) + "de" +  listCod.size() + ") " + codUnitario);
				String urltext = getUrlRastreioCorreios(codUnitario);
				System.out.println(".........URL: " + urltext);
				RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: " + urltext);
				Object[] retorno = null;
	    		// A new client is created for each code and reused for all of that code's
	    		// attempts.
	    		Http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT = new Http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT();
	    		// ate 6 tentativas antes de desistir
	    		try{
	    			// First of up to six attempts. Each failure of any Throwable is logged, then
	    			// the code waits 2 seconds before the second attempt and 5 seconds before each
	    			// later one. An interrupt during a wait is ignored and the retry still runs.
	    			retorno = http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT.doHttpGetHttps(urltext);
	    		}catch(Throwable e){
	    			if(RastreiaEncomendasDosCorreios3AHT.DEBUG_MODE){e.printStackTrace();}
	  				System.out.println("...timeout... tentando novamente daqui a 2 segundos");
	  				RastreiaEncomendasDosCorreios3AHT.gravaLog("...timeout... tentando novamente daqui a 2 segundos");
	  				try {
						Thread.sleep(2000);
					} catch (InterruptedException e1) {
						//ignorar
					}
	  				try{
						System.out.println("......" + "rastreando (" + (i+1) + "de" +  listCod.size() + ") " + codUnitario);
						RastreiaEncomendasDosCorreios3AHT.gravaLog("......" + "rastreando (" + (i+1) + "de" +  listCod.size() + ") " + codUnitario);
						System.out.println(".........URL: " + urltext);
						RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: " + urltext);
		    			retorno = http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT.doHttpGetHttps(urltext);
	  				}catch(Throwable e1){
		    			if(RastreiaEncomendasDosCorreios3AHT.DEBUG_MODE){e1.printStackTrace();}
			    		try{
			  				System.out.println("...timeout... tentando novamente daqui a 5 segundos");
			  				RastreiaEncomendasDosCorreios3AHT.gravaLog("...timeout... tentando novamente daqui a 5 segundos");
		  					try {
								Thread.sleep(5000);
							} catch (InterruptedException e11) {
								//ignorar
							}
							System.out.println("......" + "rastreando (" + (i+1) + "de" +  listCod.size() + ") " + codUnitario);
							RastreiaEncomendasDosCorreios3AHT.gravaLog("......" + "rastreando (" + (i+1) + "de" +  listCod.size() + ") " + codUnitario);
							System.out.println(".........URL: " + urltext);
							RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: " + urltext);
			    			retorno = http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT.doHttpGetHttps(urltext);
		  				}catch(Throwable e2){
			    			if(RastreiaEncomendasDosCorreios3AHT.DEBUG_MODE){e2.printStackTrace();}
				    		try{
				  				System.out.println("...timeout... tentando novamente daqui a 5 segundos");
				  				RastreiaEncomendasDosCorreios3AHT.gravaLog("...timeout... tentando novamente daqui a 5 segundos");
			  					try {
									Thread.sleep(5000);
								} catch (InterruptedException e11) {
									//ignorar
								}
								System.out.println("......" + "rastreando (" + (i+1) + "de" +  listCod.size() + ") " + codUnitario);
								RastreiaEncomendasDosCorreios3AHT.gravaLog("......" + "rastreando (" + (i+1) + "de" +  listCod.size() + ") " + codUnitario);
								System.out.println(".........URL: " + urltext);
								RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: " + urltext);
				    			retorno = http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT.doHttpGetHttps(urltext);
			  				}catch(Throwable e3){
				    			if(RastreiaEncomendasDosCorreios3AHT.DEBUG_MODE){e3.printStackTrace();}
					    		try{
					  				System.out.println("...timeout... tentando novamente daqui a 5 segundos");
					  				RastreiaEncomendasDosCorreios3AHT.gravaLog("...timeout... tentando novamente daqui a 5 segundos");
				  					try {
										Thread.sleep(5000);
									} catch (InterruptedException e11) {
										//ignorar
									}
									System.out.println("......" + "rastreando (" + (i+1) + "de" +  listCod.size() + ") " + codUnitario);
									RastreiaEncomendasDosCorreios3AHT.gravaLog("......" + "rastreando (" + (i+1) + "de" +  listCod.size() + ") " + codUnitario);
									System.out.println(".........URL: " + urltext);
									RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: " + urltext);
					    			retorno = http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT.doHttpGetHttps(urltext);
				  				}catch(Throwable e4){
					    			if(RastreiaEncomendasDosCorreios3AHT.DEBUG_MODE){e4.printStackTrace();}
						    		
						    		try{
						    			System.out.println("...timeout... tentando novamente daqui a 5 segundos");
							  			RastreiaEncomendasDosCorreios3AHT.gravaLog("...timeout... tentando novamente daqui a 5 segundos");
					  					try {
											Thread.sleep(5000);
										} catch (InterruptedException e11) {
											//ignorar
										}
										System.out.println("......" + "rastreando (" + (i+1) + "de" +  listCod.size() + ") " + codUnitario);
										RastreiaEncomendasDosCorreios3AHT.gravaLog("......" + "rastreando (" + (i+1) + "de" +  listCod.size() + ") " + codUnitario);
										System.out.println(".........URL: " + urltext);
										RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: " + urltext);
						    			retorno = http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT.doHttpGetHttps(urltext);
						    		} catch (Throwable e6) { 
						    			// Only this last failure always prints its stack trace;
						    			// the messages below quote the first attempt's exception
						    			// e, not this one.
						    			e6.printStackTrace();
						    			RastreiaEncomendasDosCorreios3AHT.gravaLog("Não foi possível rastrear o código " + codUnitario + ". " +
						    					"\r\n Foram executadas 6 tentativas" +
		    									"\r\nServiço de consultas dos correios está INDISPONÍVEL - " + e.getMessage());
						    			System.out.println("Não foi possível rastrear o código " + codUnitario + ". " +
						    					"\r\n Foram executadas 6 tentativas" +
		    									"\r\nServiço de consultas dos correios está INDISPONÍVEL - " + e.getMessage());
						    			// Throwing here ends rastrear at once: codes after this
						    			// one are not tracked, the counts file is not rewritten
						    			// and no notice is sent.
						    			throw new Exception("Não foi possível rastrear o código " + codUnitario + ". " +
						    					"\r\n Foram executadas 6 tentativas" +
		    									"\r\nServiço de consultas dos correios está INDISPONÍVEL - " + e.getMessage());
						    		}
						  		}
					    	}
			    		}
		    		}
	    		}
	    		// A usable answer is an array of at least three items: response code, response
	    		// message and page text; any other answer goes to the error branch.
	    		if(retorno != null && retorno.length > 2 ){
		    		int responseCode = (Integer)retorno[0];
		    		String responseMessage  = (String)retorno[1];
		    		String conteudoDaPaginaLida = (String)retorno[2];
					// Lines are split only on CRLF, so a page that ends its lines with a bare LF
					// arrives as one long line, which the filter below keeps or drops as a whole.
					String[] arrayLido = conteudoDaPaginaLida.split("\r\n");
					if(RastreiaEncomendasDosCorreios3AHT.DEBUG_MODE)System.out.println("Pagina Toda Lida: " + conteudoDaPaginaLida);
					
					
					
					String desc = (String)listDesc.get(i);
					// Brackets are removed so the header reads "COD: desc";
					// atualizaCodigosAlterado strips them the same way to find this exact header
					// text again.
					desc = desc.replaceAll("\\(", "");
					desc = desc.replaceAll("\\)", "");
					desc = desc.replaceAll("\\[", "");
					desc = desc.replaceAll("\\]", "");
					desc = desc.replaceAll("\\{", "");
					desc = desc.replaceAll("\\}", "");
					// The header uses a 1-based position, e.g. "2) RF939250410CN: Tag_Spike_Tom".
					stringBufferTudoConcatenado.append("<DIV style='font-size: 22px; font-weight: bold; color: red;'>" + (i +1) + ") " + listCod.get(i) + ": "+ desc +"</DIV>");
		    		// A line is dropped if its upper-cased text contains a keyword below as a
		    		// plain substring, so a "<thead>" line (HEAD) or any text holding LINK, BASE
		    		// or IMG is dropped too. The rules are tried in order and the first match
		    		// wins.
		    		for(int j = 0; j < arrayLido.length; j++){
		    			String lido = arrayLido[j];
		    			copiar = true;
		    			if(lido != null){
				    		if(     lido.toUpperCase().contains("<SCRIPT>") && 
				    				lido.toUpperCase().contains("</SCRIPT>")){
				    			copiar = false;
				    		}else if(   lido.toUpperCase().contains("<SCRIPT") && 
				    				lido.toUpperCase().contains("</SCRIPT>")){
				    			copiar = false;
				    		}else if(   lido.toUpperCase().contains("<SCRIPT") && 
				    				lido.toUpperCase().contains("</SCRIPT>")){
				    			copiar = false;
				    		}else if(lido.toUpperCase().contains("<SCRIPT")){
				    			// An opening script tag without its closing tag on the same line
				    			// skips forward to the line that holds "</SCRIPT>". That line is
				    			// dropped too, because the outer loop's j++ then moves past it. If
				    			// no closing tag exists, the skip stops at the last line.
				    			while(!lido.toUpperCase().contains("</SCRIPT>") && j < arrayLido.length - 1){
				    				j++;lido = arrayLido[j];
				    			}
				    			copiar = false;
				    		}else if(lido.toUpperCase().contains("SCRIPT>")){
				    			copiar = false;
				    		}else if(lido.toUpperCase().contains("META")){
				    			copiar = false;
				    		}else if(lido.toUpperCase().contains("HEAD")){
				    			copiar = false;
				    		}else if(lido.toUpperCase().contains("BASE")){
				    			copiar = false;
				    		}else if(lido.toUpperCase().contains("LINK")){
				    			copiar = false;
				    		}else if(lido.toUpperCase().contains("<P ID=\"P_ENVIA_RASTREAMENTO\">")){
				    			// Drops everything from the paragraph with id P_ENVIA_RASTREAMENTO
				    			// through the line that opens the footer div, using the same
				    			// skip-forward pattern.
				    			while(!lido.toUpperCase().contains("<DIV ID=\"FOOTER\"") && j < arrayLido.length - 1){
				    				j++;lido = arrayLido[j];
				    			}
				    			copiar = false;
				    		}else if(lido.toUpperCase().contains("IMG")){
				    			copiar = false;
				    		}else if(lido.toUpperCase().contains("HTML")){
				    			copiar = false;
				    		}else if(lido.toUpperCase().contains("<TITLE>")){
				    			copiar = false;
				    		}else if(lido.toUpperCase().contains("<STYLE")){
				    			// Style blocks, and the ins blocks below, are skipped through
				    			// their closing tag in the same way.
				    			while(!lido.toUpperCase().contains("</STYLE>") && j < arrayLido.length - 1){
				    				j++;lido = arrayLido[j];
				    			}
				    			copiar = false;
				    		}else if(lido.toUpperCase().contains("<INS")){
				    			while(!lido.toUpperCase().contains("</INS>") && j < arrayLido.length - 1){
				    				j++;lido = arrayLido[j];
				    			}
				    			copiar = false;
				    		}else if(lido.toUpperCase().contains("OBJETO ATRASADO")){
				    			// Setting lido to null has no further effect, because copiar is
				    			// already false.
				    			copiar = false;
				    			lido = null;
				    		}else if(lido.toUpperCase().contains("BASTA INFORMAR SEU")){
				    			copiar = false;
				    			lido = null;
				    		}
		    			}
		    			if(copiar){
			    			stringBufferTudoConcatenado.append(lido + "\r\n");
		    			}
		    		}
		    		stringBufferTudoConcatenado.append("<br/>\r\n");
		    		// Each code's block ends with a link to its tracking page and blank lines that
		    		// separate it from the next block.
		    		stringBufferTudoConcatenado.append("<a href='" + urltext + "'>" + urltext + "</a>\r\n");
		    		stringBufferTudoConcatenado.append("<br/>\r\n");
		    		stringBufferTudoConcatenado.append("<br/>\r\n");
		    		stringBufferTudoConcatenado.append("<br/>\r\n");
		    		stringBufferTudoConcatenado.append("<br/>\r\n");
		    		stringBufferTudoConcatenado.append("<br/>\r\n");
		    		
		    		
		    		// The count covers the whole report so far, so the previous total is
		    		// subtracted; e.g. totals of 10 after the first code and 16 after the second
		    		// give 10 and 6. Only the exact text "<tr>" is counted, so rows written as
		    		// "<TR>" or "<tr class=...>" are not.
		    		int tdTrDeTodasIteracoes = contaTr(stringBufferTudoConcatenado.toString());
		    		int qtdTr = tdTrDeTodasIteracoes - qtdTrsAnterior;
		    		
		    		
		    		String cod = (String)listCod.get(i);
		    		String ds = (String)listDesc.get(i);
		    		// The key is the code plus the raw bracketed description, e.g.
		    		// "RF939250410CN(Tag_Spike_Tom)", so changing a description makes the code
		    		// look new.
		    		String key = cod + ds;
		    		// Stored for every code that was read, whether or not notices were requested.
		    		propNovo.put(key, String.valueOf(qtdTr));
		    		
		    		
		    		qtdTrsAnterior = tdTrDeTodasIteracoes;
		    		
		    		
		    		String qtdTrArquivoAntigo =  (String) propVelho.get(key);
		    		RastreiaEncomendasDosCorreios3AHT.gravaLog("............<tr> anterior: " + qtdTrArquivoAntigo + " | " + "<tr> agora: " + qtdTr);
		    		// The comparison runs only when a notice was requested; otherwise
		    		// statusAlterado stays false.
		    		if(avisaViaPopUpAlteracaoDeStatus || avisaViaEmailAlteracaoDeStatus){
		    			System.out.println("............qtdTrArquivoAntigo=" + qtdTrArquivoAntigo + " | qtdTrEncontradoAgora=" + qtdTr);
		    			// Changed means no stored value, a blank one or a different number; e.g. a
		    			// stored "5" with 6 now marks the code as changed, while a stored "6" with
		    			// 6 does not.
		    			if(    qtdTrArquivoAntigo == null 
		    				|| qtdTrArquivoAntigo.trim().equals("") 
		    				|| !String.valueOf(qtdTr).trim().equals(qtdTrArquivoAntigo)){
		    				statusAlterado = true;
		    				// Called after this code's block is appended, so its header is already
		    				// in the buffer to be rewritten; i+1 matches the 1-based numbering of
		    				// the header.
		    				atualizaCodigosAlterado(cod, ds, qtdTrArquivoAntigo, qtdTr, i+1);
		    				System.out.println("...............status da encomenda " + codUnitario + ":" + desc + " ALTERADO!!!!!!");
		    				RastreiaEncomendasDosCorreios3AHT.gravaLog("...............status da encomenda " + codUnitario + ":" + desc + " ALTERADO!!!!!!");
		    			}
		    		}
	    		}else{
	    			// Reached when the fetch returned null or fewer than three items. The code
	    			// gets an error block instead of page lines and no entry in propNovo, so its
	    			// stored count is gone after the store below.
	    			caiuNoCatch = true;
	    			String msg = "Não foi possível rastrear o código " + codUnitario + ". \r\n ERRO - " + "URL ";
	    			System.out.println(msg);
	    			if(retorno != null){
		    			System.out.println("Tamanho do Array de Retorno = " + retorno.length);
		    			if(retorno.length > 0){
		    				System.out.println("responseCode = " + retorno[0]);
		    			}
		    			if(retorno.length > 1){
		    				System.out.println("responseMessage = " + retorno[1]);
		    			}
		    			if(retorno.length > 2){
		    				System.out.println("conteudoDaPaginaLida = " + retorno[2]);
		    			}
	    			}else{
	    				System.out.println("Array de Retorno null");
	    			}
					String desc = (String)listDesc.get(i);
					desc = desc.replaceAll("\\(", "");
					desc = desc.replaceAll("\\)", "");
					desc = desc.replaceAll("\\[", "");
					desc = desc.replaceAll("\\]", "");
					desc = desc.replaceAll("\\{", "");
					desc = desc.replaceAll("\\}", "");
					msgErro = "<DIV style='font-size: 22px; font-weight: bold; color: red;'>" + i + ") " + listCod.get(i) + ": "+ desc +"</DIV>" + "Não foi possível rastrear o código " + codUnitario + ". <br/>" + "URL de rastreio nao encontada!" + "<br/>" + urltext +"<br/><br/>";
	    			RastreiaEncomendasDosCorreios3AHT.gravaLog("Não foi possível rastrear o código " + codUnitario + ". " + "URL de rastreio nao encontada!" + " - " + urltext);
	    			System.out.println("Não foi possível rastrear o código " + codUnitario + ". " + "URL de rastreio nao encontada!" + " - " + urltext);
	    		}
	    		// msgErro is non-empty only after the error branch above.
	    		if(!msgErro.trim().equals("")){
	    			System.out.println(msgErro);
		    		stringBufferTudoConcatenado.append(msgErro);
	    		}
	    		msgErro = "";
			}
			stringBufferTudoConcatenado.append("<br/>\r\n");
		}
	    try {
			// Writes propNovo over the old file; a write failure is logged and the report is still
			// built and returned.
			FileOutputStream fileOutputStream = new FileOutputStream(fileQtdTrs);
	    	propNovo.store(fileOutputStream, "Arquivo gerado e atualizado pelo programa RastreiaEncomendasDosCorreiosAHT");
	    	fileOutputStream.flush();
	    	fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Erro salvando em disco o arquivo " + fileQtdTrs.getAbsolutePath());
			RastreiaEncomendasDosCorreios3AHT.gravaLog("Erro salvando em disco o arquivo " + fileQtdTrs.getAbsolutePath());
		} 
    	String html = stringBufferTudoConcatenado.toString();
    	// Turns the page's table class into a plain border attribute; the pattern is a regex but
    	// contains no special characters.
    	html = html.replaceAll("class=\"table table-bordered\"", "border");
    	String msgAlterada = stringBufferMsgStatusAlterado.toString();
    	// Cuts the separator of the last entry, e.g. "[1]A | <br/>[2]B | <br/>" becomes "[1]A |
    	// <br/>[2]B".
    	if(msgAlterada.contains("|")){
    		msgAlterada = msgAlterada.substring(0, msgAlterada.lastIndexOf(" | "));
    		stringBufferMsgStatusAlterado = new StringBuffer(msgAlterada);
    	}
    	html = html.replaceAll("</html>", "");
    	html = html.replaceAll("</HTML>", "");
    	// ".*?" stops at the first ">" and "." does not cross line ends, so only the body tag
    	// itself is removed.
    	html = html.replaceAll("<body.*?>", "");
    	html = html.replaceAll("<BODY.*?>", "");
    	html = html.replaceAll("</body>", "");
    	html = html.replaceAll("</BODY>", "");
    	// Highlights known status phrases in green, blue, orange or red; matching is exact and
    	// case-sensitive, so some phrases are listed in two capitalizations.
    	html = html.replaceAll("Liberado sem Tributação", "<span style=\"color:green; font-weight:bolder\">Liberado sem Tributação</span>");
    	html = html.replaceAll("Fiscalização aduaneira finalizada", "<span style=\"color:green; font-weight:bolder\">Fiscalização aduaneira finalizada</span>");
    	html = html.replaceAll("Liberado sem tributação", "<span style=\"color:green; font-weight:bolder\">Liberado sem tributação</span>");
    	html = html.replaceAll("Objeto recebido pelos Correios do Brasil", "<span style=\"color:green; font-weight:bolder\">Objeto recebido pelos Correios do Brasil</span>");
    	html = html.replaceAll("Liberado sem imposto", "<span style=\"color:green; font-weight:bolder\">Liberado sem imposto</span>");
    	html = html.replaceAll("Objeto entregue ao destinatário", "<span style=\"color:red; font-weight:bolder\">Objeto entregue ao destinatário</span>");
    	html = html.replaceAll("Objeto saiu para entrega ao destinatário", "<span style=\"color:blue; font-weight:bolder\">Objeto saiu para entrega ao destinatário</span>");
    	html = html.replaceAll("Saída para entrega cancelada", "<span style=\"color:#FA8258; font-weight:bolder\">Saída para entrega cancelada</span>");
    	html = html.replaceAll("A entrega não pode ser efetuada - Carteiro não atendido", "<span style=\"color:#FA8258; font-weight:bolder\">A entrega não pode ser efetuada - Carteiro não atendido</span>");
    	html = html.replaceAll("Entrega Efetuada", "<span style=\"color:red; font-weight:bolder\">Entrega Efetuada</span>");
    	html = html.replaceAll("Entrega efetuada", "<span style=\"color:red; font-weight:bolder\">Entrega efetuada</span>");
    	html = html.replaceAll("Aguardando pagamento", "<span style=\"color:red; font-weight:bolder\">Aguardando pagamento</span>");
    	// Wraps the report in its own head and table styles, since the filter removed the page's
    	// html, head and style lines.
    	html = "<html><head><style> "
    			+ "td{"
    			+ "\tpadding-top: 3px; "
    			+ "\tpadding-bottom: 3px; "
    			+ "}"
    			+ "  table{ "
    			+ "border: 1px solid black; "
    			+ "}"
    			+ "  th{ "
    			+ "border: 1px solid black; "
    			+ "}"
    			+ "  td{ "
    			+ "border: 1px solid black; "
    			+ "}"
    			+ "  </style></head>"+ html + "</html>";
    	if(RastreiaEncomendasDosCorreios3AHT.DEBUG_MODE){
    	    System.out.println("===================================================================================================================================================================");
    	    System.out.println("===================================================================================================================================================================");
    	    System.out.println("===================================================================================================================================================================");
    	    System.out.println("===================================================================================================================================================================");
		    System.out.println(html);
    	    System.out.println("===================================================================================================================================================================");
    	    System.out.println("===================================================================================================================================================================");
    	    System.out.println("===================================================================================================================================================================");
    	    System.out.println("===================================================================================================================================================================");
    	}
	    // Both notices can fire in one call; each receives the finished report.
	    if(avisaViaPopUpAlteracaoDeStatus && statusAlterado){
	    	avisaStatusAlteradoPorPopUp(html);
	    }
	    if(avisaViaEmailAlteracaoDeStatus && statusAlterado){
	    	avisaStatusAlteradoPorEmail(html);
	    }
		return html;
	}
	
	/**
	 * Conta quantas linhas de tabela (tr) existem no texto enviado.
	 * usado para saber se o status mudou
	 */
	protected int contaTr(String html){
		// Matches only the lowercase tag with no attributes.
		return contaPalavra(html, "<tr>");
	}
	
	/**
	 * conta quantas vezes uma palavra aparece num texto
	 */
	private int contaPalavra(String texto, String palavra){
		// The search restarts one character after each hit, so overlapping hits count; e.g. "aa"
		// in "aaa" gives 2. An empty word matches at every position and gives the text length plus
		// one.
		int cont = 0;
		int pos = texto.indexOf(palavra);
		while(pos != -1){
			cont ++;
			pos = texto.indexOf(palavra, pos +1);
		}
		return cont;
	}


	/**
	 * atualiza o stringbuffer que contem o html de tudo o que foi rastreado
	 * para que o status alterado fique em destaque
	 */
	private void atualizaCodigosAlterado(String cod, String ds, String qtdTrArquivoAntigo, int qtdTr, int indice) {
		// i.e. "[3]LK754958196HK(Magazine_Desert) | ", using the raw description with brackets.
		String msg = "[" + indice + "]" + cod + ds + " | ";
		String s = stringBufferTudoConcatenado.toString();
		String d = ds.replaceAll("\\(", "");
		d = d.replaceAll("\\)", "");
		d = d.replaceAll("\\[", "");
		d = d.replaceAll("\\]", "");
		d = d.replaceAll("\\{", "");
		d = d.replaceAll("\\}", "");
		// String.replace is literal and replaces every occurrence in the whole report, so an
		// earlier block with the same code and description is flagged too. The colon and the
		// cleaned description in the header are replaced by the raw bracketed description.
		s = s.replace(cod + ": " + d, "<SPAN style='color:blue; font-weight: bolder; font-size: 45px;'>STATUS ALTERADO!</SPAN><br/>" + cod + ds);
		// A new buffer replaces the field, so rastrear keeps appending to this new one.
		stringBufferTudoConcatenado = new StringBuffer(s);
		stringBufferMsgStatusAlterado.append(msg + "<br/>");
	}

	/**
	 * manda para o pop-up mostrar
	 */
	private void avisaStatusAlteradoPorPopUp(String html) {
		// Puts the list of changed codes in a heading above the full report and hands the result
		// to the pop-up window.
		String ms = "<h1>Status da(s) encomenda(s) <br/>" + stringBufferMsgStatusAlterado.toString() + "<br/>" + " alterado(s)!" +"</h1><br/>" + html;
		RastreiaEncomendasDosCorreios3AHT.gravaLog("...Status Alterado! Avisando via Pop-Up:");
		RastreiaEncomendasDosCorreios3AHT.gravaLog(stringBufferMsgStatusAlterado.toString());
		TelaPopupResultadoHtml.mostraMsg(ms);
	}
	
	/**
	 * envia o aviso de status alterado por e-mail
	 */
	private void avisaStatusAlteradoPorEmail(String html){
		// The changed-code list is the first argument and the full message the second; a sending
		// failure is logged and not rethrown, so rastrear still returns the report.
		EnviaEmail enviaEmail = new EnviaEmail();
		try {
			String ms = "<h1>Status da(s) encomenda(s) <br/>" + stringBufferMsgStatusAlterado.toString() + "<br/>" + " alterado(s)!" +"</h1><br/>" + html;
			enviaEmail.enviaEmail(stringBufferMsgStatusAlterado.toString(),
					ms,
					false
			);
		} catch (Exception e) {
			e.printStackTrace();
			RastreiaEncomendasDosCorreios3AHT.gravaLog("Erro ao tentar enviar e-mmail: " + e.getMessage());
		}
	}
	
	@Override
	public String getS() {
		// Creates a new ResourceTrackingClient, passes it a fixed string literal and returns its
		// answer.
		ResourceTrackingClient client = new ResourceTrackingClient();
		return client.queryTracking("hFhEr*jyr3&bdeto7f1^dag3v$cqy6qdg?cbuat#gdhcre!vd46bc");
	}

	public static void main(String[] args) throws Exception {
		// Tracks four sample codes with the pop-up notice on and e-mail off; the trailing comma
		// adds no fifth code, because String.split drops trailing empty strings.
		Correios4AHT correios4aht = new Correios4AHT();
		correios4aht.rastrear("RF937096580CN(Serra_Dremel_Diamond),RF939250410CN(Tag_Spike_Tom),LB604520158SE(Micro_SD_128GB),LK754958196HK(Magazine_Desert),",
				true, false);
	}
}
