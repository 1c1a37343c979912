/*
 * Tracks a list of parcel codes by downloading one HTML page per code, filtering its lines into a
 * single combined report, and flagging codes whose status changed. A code counts as changed when
 * its number of <tr> rows differs from the count saved in a properties file by the previous run.
 * rastrear drives the whole flow: it parses the input, fetches each page with up to six connection
 * attempts, and appends a header, the filtered body and a link to stringBufferTudoConcatenado. It
 * also records each new row count in a fresh Properties object. atualizaCodigosAlterado marks
 * changed codes in that shared buffer and collects their labels, which the pop-up and e-mail
 * notifiers read after the loop. Both buffers and statusAlterado are instance state reset at the
 * start of each call, so concurrent calls on one instance would share them.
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
 * Este programa não susta a execução se houver timeout.
 */
public class Correios2AHT
implements ICorreiosAHT
{
	/**
	 * Charset given to every InputStreamReader, so each response is decoded as UTF-8 whatever the
	 * server declares.
	 */
	private String fileEncoding =  
	        		"UTF-8";

	/**
	 * Relative path, resolved against the working directory; holds one entry per code, keyed by
	 * code plus raw description, with the row count of its last successful fetch as value.
	 */
	File fileQtdTrs = new File("file_qtd_trs.properties");
	/**
	 * Becomes true only inside the comparison guarded by the notify flags, and decides whether the
	 * pop-up and e-mail notifiers run.
	 */
	boolean statusAlterado = false;

	/**
	 * Report HTML accumulated across all codes of one call; because contaTr counts over this whole
	 * buffer, each code's own row count is obtained as a difference.
	 */
	StringBuffer stringBufferTudoConcatenado = new StringBuffer();
	/**
	 * Labels of changed codes, each as "[n]code+desc | <br/>"; the final separator is trimmed
	 * after the loop.
	 */
	StringBuffer stringBufferMsgStatusAlterado = new StringBuffer();

	@Override
	public String getUrlRastreioCorreios (final String codigoRastreio) {
		String urltext = "http://www.linkcorreios.com.br/" + codigoRastreio;
		return urltext;
	}

	@Override
	public String rastrear (final String codigosParam
			, final boolean avisaViaPopUpAlteracaoDeStatus
			, final boolean avisaViaEmailAlteracaoDeStatus) 
	throws Exception
	{
		// Reset because these are instance fields and atualizaCodigosAlterado replaces the report
		// buffer, so a second call would otherwise carry the previous run's content and flags.
		this.statusAlterado = false;
		this.stringBufferMsgStatusAlterado = new StringBuffer();
		this.stringBufferTudoConcatenado = new StringBuffer();

		String codigos = codigosParam;
		boolean copiar = false;
		boolean caiuNoCatch = false;
		String msgErro = "";
		int qtdTr = 0;
		int qtdTrsAnterior = 0;

		// On the first run an empty file is created so the load below succeeds; propVelho is then
		// empty and every code compares as changed.
		if (! fileQtdTrs.exists()) {
			fileQtdTrs.createNewFile();
		}

		final Properties propVelho = new Properties();
		final FileInputStream fileInputStream = new FileInputStream (fileQtdTrs );
		propVelho.load(fileInputStream);
		fileInputStream.close();

		// Starts empty and only receives codes fetched successfully in this call; since the file
		// is later overwritten from it, codes absent from the input or failing this time lose
		// their saved count.
		final Properties propNovo = new Properties();

		// For null or blank input the whole tracking block is skipped, yet the file is still
		// rewritten from the empty propNovo, clearing every saved count.
		if (codigos != null && ! codigos.trim().equals("")) {

		// Normalizes separators and strips whitespace; e.g. "AB1(Caixa Azul);\r\nCD2" becomes
		// "AB1(CaixaAzul),CD2".
		codigos = codigos.replaceAll(";", ",");
		codigos = codigos.replaceAll("\r", "");
		codigos = codigos.replaceAll("\n", "");
		codigos = codigos.replaceAll(" ", ""); //nomes de magazines deverao usar underline para as palavras
		// String.split drops trailing empty strings, so a trailing comma adds no entry, while two
		// adjacent commas produce an entry with an empty code.
		final String[] codMaisDescricaoArray = codigos.split(",");

		// Parallel lists: index i of listCod and listDesc always describe the same input element.
		final List listCod = new ArrayList();
		final List listDesc = new ArrayList();

		for (int i = 0; i < codMaisDescricaoArray.length; i++) {
			String uni = codMaisDescricaoArray[i];

			// The description starts at the first '('; '[' is only searched when there is no '(',
			// and '{' only when neither exists. E.g. "XY9[Lente]" gives code "XY9" and description
			// "[Lente]", brackets kept.
			int ind = uni.indexOf("(");
			if (ind == -1) {
				ind = uni.indexOf("[");
			}
			if (ind == -1) {
				ind = uni.indexOf("{");
			}
			if (ind == -1) {
				listCod.add(uni);
				listDesc.add("");
			} else {
				listCod.add(uni.substring(0, ind));
				listDesc.add(uni.substring(ind, uni.length()));
			}
		} //for

		for (int i=0 ; i < listCod.size() ; i++) {
			System.out.println(i+") "+listCod.get(i)+": "+listDesc.get(i));
			RastreiaEncomendasDosCorreios3AHT.gravaLog(listCod.get(i)+": "+listDesc.get(i));
		}

		for (int i=0 ; i < listCod.size() ; i++){

			// Cleared per code so an error text from a previous code is never appended again for
			// this one.
			caiuNoCatch = false;
			msgErro = "";

			final String codUnitario = (String) listCod.get(i);

			System.out.println("##########################################################################################################################################");
			System.out.println("......rastreando (" + (i+1) + "de"+listCod.size() + ") " + codUnitario);
			RastreiaEncomendasDosCorreios3AHT.gravaLog("......rastreando (" + (i+1) + "de"+listCod.size() + ") " + codUnitario);
			String urltext = this.getUrlRastreioCorreios(codUnitario);
			System.out.println(".........URL: " + urltext);
			RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: " + urltext);
			final URL url = new URL(urltext);

			InputStreamReader inputStreamReader = null;
			// Retry ladder: one attempt, one retry after 2 s, then four more after 5 s each, six
			// attempts in all. Only ConnectException triggers a retry; any other Throwable from
			// openStream goes to the outer catch.
			try {
				inputStreamReader = 
		    	new InputStreamReader ( url.openStream()
		    							, this.fileEncoding
		    	);
			} catch (ConnectException e2) {
				try {
					inputStreamReader.close();
				} catch (final Throwable e3) {
				}
				System.out.println("...timeout... tentando novamente daqui a 2 segundos");
				RastreiaEncomendasDosCorreios3AHT.gravaLog("...timeout... tentando novamente daqui a 2 segundos");
				try {
					Thread.sleep(2000);
				} catch (final InterruptedException ie) {
				}

				try {
					System.out.println("......rastreando (" + (i+1) + "de"+listCod.size() + ") " + codUnitario);
					RastreiaEncomendasDosCorreios3AHT.gravaLog("......rastreando (" + (i+1) + "de"+listCod.size() + ") " + codUnitario);
					System.out.println(".........URL: " + urltext);
					RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: " + urltext);
					inputStreamReader = 
			    	new InputStreamReader ( url.openStream()
			    							, this.fileEncoding
			    	);
				} catch (ConnectException e) {
					try {
						inputStreamReader.close();
					} catch (final Throwable e3) {
					}
					try {
						System.out.println("...timeout... tentando novamente daqui a 5 segundos");
						RastreiaEncomendasDosCorreios3AHT.gravaLog("...timeout... tentando novamente daqui a 5 segundos");
						try {
							Thread.sleep(5000);
						} catch (final InterruptedException ie) {
						}
						System.out.println("......rastreando (" + (i+1) + "de"+listCod.size() + ") " + codUnitario);
						RastreiaEncomendasDosCorreios3AHT.gravaLog("......rastreando (" + (i+1) + "de"+listCod.size() + ") " + codUnitario);
						System.out.println(".........URL: " + urltext);
						RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: " + urltext);
						inputStreamReader = 
				    	new InputStreamReader ( url.openStream()
				    							, this.fileEncoding
				    	);
					} catch (ConnectException e2A) {
						try {
							inputStreamReader.close();
						} catch (final Throwable e3) {
						}
						try {
							System.out.println("...timeout... tentando novamente daqui a 5 segundos");
							RastreiaEncomendasDosCorreios3AHT.gravaLog("...timeout... tentando novamente daqui a 5 segundos");
							try {
								Thread.sleep(5000);
							} catch (final InterruptedException ie) {
							}
							System.out.println("......rastreando (" + (i+1) + "de"+listCod.size() + ") " + codUnitario);
							RastreiaEncomendasDosCorreios3AHT.gravaLog("......rastreando (" + (i+1) + "de"+listCod.size() + ") " + codUnitario);
							System.out.println(".........URL: " + urltext);
							RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: " + urltext);
							inputStreamReader = 
					    	new InputStreamReader ( url.openStream()
					    							, this.fileEncoding
					    	);
						} catch (ConnectException e2B) {
							try {
								inputStreamReader.close();
							} catch (final Throwable e3) {
							}
							try {
								System.out.println("...timeout... tentando novamente daqui a 5 segundos");
								RastreiaEncomendasDosCorreios3AHT.gravaLog("...timeout... tentando novamente daqui a 5 segundos");
								try {
									Thread.sleep(5000);
								} catch (final InterruptedException ie) {
								}
								System.out.println("......rastreando (" + (i+1) + "de"+listCod.size() + ") " + codUnitario);
								RastreiaEncomendasDosCorreios3AHT.gravaLog("......rastreando (" + (i+1) + "de"+listCod.size() + ") " + codUnitario);
								System.out.println(".........URL: " + urltext);
								RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: " + urltext);
								inputStreamReader = 
						    	new InputStreamReader ( url.openStream()
						    							, this.fileEncoding
						    	);
							} catch (ConnectException e2C) {
								try {
									inputStreamReader.close();
								} catch (final Throwable e3) {
								}
								try {
									System.out.println("...timeout... tentando novamente daqui a 5 segundos");
									RastreiaEncomendasDosCorreios3AHT.gravaLog("...timeout... tentando novamente daqui a 5 segundos");
									try {
										Thread.sleep(5000);
									} catch (final InterruptedException ie) {
									}
									System.out.println("......rastreando (" + (i+1) + "de"+listCod.size() + ") " + codUnitario);
									RastreiaEncomendasDosCorreios3AHT.gravaLog("......rastreando (" + (i+1) + "de"+listCod.size() + ") " + codUnitario);
									System.out.println(".........URL: " + urltext);
									RastreiaEncomendasDosCorreios3AHT.gravaLog(".........URL: " + urltext);
									inputStreamReader = 
							    	new InputStreamReader ( url.openStream()
							    							, this.fileEncoding
							    	);
								} catch (ConnectException e2D) {
									// After the sixth failure the reader is still null, so the
									// else branch further down writes the error into the report;
									// this log text carries the first failure's message.
									e2D.printStackTrace();
									RastreiaEncomendasDosCorreios3AHT.gravaLog("Não foi possível rastrear o código "
											+ codUnitario + ". \r\n Foram executadas 6 tentativas\r\n"
											+ "Serviço de consultas dos correios está INDISPONÍVEL - " 
											+ e2.getMessage()
									);
									System.out.println("Não foi possível rastrear o código "
											+ codUnitario + ". \r\n Foram executadas 6 tentativas\r\n"
											+ "Serviço de consultas dos correios está INDISPONÍVEL - " 
											+ e2.getMessage()
									);
								}
							}
						}
					}
				}
			} catch (final Throwable e2) {
				e2.printStackTrace();
				caiuNoCatch = true;
				final String msg = "Não foi possível rastrear o código "
					+ codUnitario + ". \r\n ERRO - " 
					+ e2.getMessage();
				System.out.println(msg);

				String desc = (String) listDesc.get(i);
				desc = desc.replaceAll("\\(","").replaceAll("\\)","");
				desc = desc.replaceAll("\\[","").replaceAll("\\]","");
				desc = desc.replaceAll("\\{","").replaceAll("\\}","");

				msgErro = "<DIV style='font-size: 22px; font-weight: bold; color: red;'>" + i + ") " + listCod.get(i)+": "+desc+"</DIV>" 
					+ "Não foi possível rastrear o código "
					+ codUnitario + ". <br/> " 
					+ e2.getMessage() + "<br/><br/>";
				RastreiaEncomendasDosCorreios3AHT.gravaLog("Não foi possível rastrear o código "
					+ codUnitario + " - " 
					+ e2.getMessage());
				System.out.println("Não foi possível rastrear o código "
					+ codUnitario + " - " 
					+ e2.getMessage());
			}

			if (inputStreamReader != null) {
				final BufferedReader in = new BufferedReader (inputStreamReader);
				// The first line is only shown in debug mode and is never appended to the report.
				String lido = in.readLine();
				if (RastreiaEncomendasDosCorreios3AHT.DEBUG_MODE) {
					System.out.println("Primeira linha lida da consulta da URL: " + lido); 
				}

				// adiciona o cabeçalho da encomenda
				String desc = (String) listDesc.get(i);
				desc = desc.replaceAll("\\(","").replaceAll("\\)","");
				desc = desc.replaceAll("\\[","").replaceAll("\\]","");
				desc = desc.replaceAll("\\{","").replaceAll("\\}","");

				// The header must be in the buffer before any change check, because
				// atualizaCodigosAlterado finds it by its "code: description" text; entries are
				// numbered from 1.
				this.stringBufferTudoConcatenado
				.append("<DIV style='font-size: 22px; font-weight: bold; color: red;'>" + (i+1) + ") " + listCod.get(i)+": "+desc+"</DIV>");

				while (lido != null) {
					lido = in.readLine();
					if (RastreiaEncomendasDosCorreios3AHT.DEBUG_MODE) {
						System.out.println("Demais linhas lidas da consulta da URL: " + lido); 
					}

					copiar = true;
					if (lido != null) {
						// All filters are case-insensitive substring tests on the whole line,
						// first match wins; short keywords match anywhere, so a visible line
						// containing "database" is dropped because it contains BASE.
						if (lido.toUpperCase().contains("<SCRIPT>")
								&& lido.toUpperCase().contains("</SCRIPT>")) {
							copiar = false;

						} else if (lido.toUpperCase().contains("<SCRIPT")
								&& lido.toUpperCase().contains("</SCRIPT>")) {
							copiar = false;

						} else if (lido.toUpperCase().contains("<SCRIPT")
								&& lido.toUpperCase().contains("</SCRIPT>")) {
							copiar = false;

						} else if (lido.toUpperCase().contains("<SCRIPT")) {
							while (lido != null && ! lido.toUpperCase().contains("</SCRIPT>")) {
								lido = in.readLine();
							}
							copiar = false;

						} else if (lido.toUpperCase().contains("SCRIPT>")) {
							copiar = false;

						} else if (lido.toUpperCase().contains("META")) {
							copiar = false;
						} else if (lido.toUpperCase().contains("HEAD")) {
							copiar = false;
						} else if (lido.toUpperCase().contains("BASE")) {
							copiar = false;
						} else if (lido.toUpperCase().contains("LINK")) {
							copiar = false;
						} else if (lido.toUpperCase().contains("IMG")) {
							copiar = false;
						} else if (lido.toUpperCase().contains("HTML")) {
							copiar = false;
						} else if (lido.toUpperCase().contains("<TITLE>")) {
							copiar = false;
						} else if (lido.toUpperCase().contains("<STYLE")) {
							// Same block skipping as for scripts, applied to style elements.
							while (lido != null && ! lido.toUpperCase().contains("</STYLE>")) {
								lido = in.readLine();
							}
							copiar = false;

						} else if (lido.toUpperCase().contains("<INS")) {
							// Same block skipping, applied to ins elements.
							while (lido != null && ! lido.toUpperCase().contains("</INS>")) {
								lido = in.readLine();
							}
							copiar = false;

						} else if (lido.toUpperCase().contains("OBJETO ATRASADO")) {
							// Setting lido to null ends the while loop, so the matching line and
							// everything after it on the page are discarded.
							copiar = false;
							lido = null;

						} else if (lido.toUpperCase().contains("BASTA INFORMAR SEU")) {
							copiar = false;
							lido = null;

						}
						
						//coloca cada linha (relatório de tracking) numa linha separada (usando \r\n),
						//para facilitar quando a comparação da quantidade de "<tr>'s" for feita para fins
						//de verificar se o status da encomenda foi alterado.
					}
					// Lines are appended with CRLF so each source line stays on its own line in
					// the report.
					if (copiar) {
						this.stringBufferTudoConcatenado.append(lido+"\r\n");
					}
				} //while (lido != null) {
				in.close();
				// Footer with a link to the page plus spacing; it contains no <tr>, so it does not
				// affect the row counts.
				this.stringBufferTudoConcatenado.append("<br/>\r\n");
				this.stringBufferTudoConcatenado.append("<a href='"+urltext+"'>"+urltext+"</a>\r\n");
				this.stringBufferTudoConcatenado.append("<br/>\r\n");
				this.stringBufferTudoConcatenado.append("<br/>\r\n");
				this.stringBufferTudoConcatenado.append("<br/>\r\n");
				this.stringBufferTudoConcatenado.append("<br/>\r\n");
				this.stringBufferTudoConcatenado.append("<br/>\r\n");

				// Counts rows in the whole buffer and subtracts the running total left by the
				// previous successful code. E.g. a total of 5 after the first code and 12 after
				// the second gives the second code 7. Only the exact lowercase "<tr>" is counted.
				int tdTrDeTodasIteracoes = this.contaTr(this.stringBufferTudoConcatenado.toString());
				qtdTr = tdTrDeTodasIteracoes - qtdTrsAnterior;
				String cod = (String) listCod.get(i);
				String ds = (String) listDesc.get(i);
				// The key keeps the raw description with brackets, e.g. "XY9[Lente]"; editing only
				// the description creates a new key, which then compares as changed.
				final String key = cod + ds;
				propNovo.put(key, String.valueOf(qtdTr));
				qtdTrsAnterior = tdTrDeTodasIteracoes;

				String qtdTrArquivoAntigo = (String) propVelho.get(key);
				RastreiaEncomendasDosCorreios3AHT.gravaLog("............<tr> anterior: " + qtdTrArquivoAntigo + " | <tr> agora: " + qtdTr);
				if (avisaViaPopUpAlteracaoDeStatus 
						|| avisaViaEmailAlteracaoDeStatus
						) {
					System.out.println(
							"............qtdTrArquivoAntigo="+qtdTrArquivoAntigo+" | qtdTrEncontradoAgora="+qtdTr
					);
					// A missing or blank saved value, or a different count compared as strings,
					// marks the code as changed, so a code seen for the first time always triggers
					// a notice. With both notify flags off, no comparison is made and
					// statusAlterado stays false.
					if (qtdTrArquivoAntigo == null 
							|| qtdTrArquivoAntigo.trim().equals("")
							|| (! String.valueOf(qtdTr).trim().equals(qtdTrArquivoAntigo))) {
						//houve alteração de status nesta encomenda!
						this.statusAlterado = true;
						// Passes i+1 so the label number matches the header numbering appended
						// above.
						this.atualizaCodigosAlterado( cod, ds, qtdTrArquivoAntigo, qtdTr, i+1 );
						System.out.println("...............status da encomenda " + codUnitario + ":"+desc+" ALTERADO!!!!!!");
						RastreiaEncomendasDosCorreios3AHT.gravaLog("...............status da encomenda " + codUnitario + ":"+desc+" ALTERADO!!!!!!");
					}
				} //if (avisaViaPopUpAlteracaoDeStatus || avisaViaEmailAlteracaoDeStatus) {

			} else {
				// Reached after six failed connections or after the outer catch. No propNovo entry
				// is made and qtdTrsAnterior is left as is, so later differences stay correct and
				// this code's saved count is dropped from the file.
				caiuNoCatch = true;
				final String msg = "Não foi possível rastrear o código "
					+ codUnitario + ". \r\n ERRO - " 
					+ "URL ";
				System.out.println(msg);

				String desc = (String) listDesc.get(i);
				desc = desc.replaceAll("\\(","").replaceAll("\\)","");
				desc = desc.replaceAll("\\[","").replaceAll("\\]","");
				desc = desc.replaceAll("\\{","").replaceAll("\\}","");

				msgErro = "<DIV style='font-size: 22px; font-weight: bold; color: red;'>" + i + ") " + listCod.get(i)+": "+desc+"</DIV>" 
					+ "Não foi possível rastrear o código "
					+ codUnitario + ". <br/>" 
					+ "URL de rastreio nao encontada!" 
					+ "<br/>"
					+ urltext
					+ "<br/><br/>";
				RastreiaEncomendasDosCorreios3AHT.gravaLog("Não foi possível rastrear o código "
					+ codUnitario + ". " 
					+ "URL de rastreio nao encontada!" 
					+ " - " 
					+ urltext
				);
				System.out.println("Não foi possível rastrear o código "
					+ codUnitario + ". " 
					+ "URL de rastreio nao encontada!" 
					+ " - " 
					+ urltext
				);
			}

			// Shared by the catch and else paths, so the error text is appended once, after the
			// branch has run.
			if (! msgErro.trim().equals("")) {
				System.out.println(msgErro);
				this.stringBufferTudoConcatenado.append(msgErro);
			}
			msgErro = "";

		} //for (int i=0 ; i < listCod.size() ; i++){

		this.stringBufferTudoConcatenado.append("<br/>\r\n");

		} //if (codigos != null && ! codigos.trim().equals("")) {

		try {
			// Overwrites the whole file with this call's counts; a write failure is only logged,
			// so the HTML is still built and returned.
			final FileOutputStream fileOutputStream = new FileOutputStream (fileQtdTrs );
			propNovo.store(fileOutputStream , "Arquivo gerado e atualizado pelo programa RastreiaEncomendasDosCorreiosAHT");
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (final Exception e2) {
			e2.printStackTrace();
			System.out.println("Erro salvando em disco o arquivo " + this.fileQtdTrs.getAbsolutePath());
			RastreiaEncomendasDosCorreios3AHT.gravaLog("Erro salvando em disco o arquivo " + this.fileQtdTrs.getAbsolutePath());
		}

		String html = this.stringBufferTudoConcatenado.toString();

		// Turns the styled table class attribute into a bare border attribute, so tables keep
		// visible borders outside their original page.
		html = html.replaceAll("class=\"table table-bordered\"", "border");

		String msgAlterada = this.stringBufferMsgStatusAlterado.toString();
		// Removes the separator of the last label; e.g. "[1]A(x) | <br/>[2]B(y) | <br/>" becomes
		// "[1]A(x) | <br/>[2]B(y)".
		if (msgAlterada.contains("|")) {
			msgAlterada = msgAlterada.substring(0, msgAlterada.lastIndexOf(" | "));
			this.stringBufferMsgStatusAlterado = new StringBuffer(msgAlterada);
		}

		// Strips the closing html tags and the body tags of every fetched page, so the single
		// wrapper added below is the only document shell; the lazy ".*?" removes an opening body
		// tag with its attributes.
		html = html.replaceAll("</html>", "");
		html = html.replaceAll("</HTML>", "");
		html = html.replaceAll("<body.*?>", "");
		html = html.replaceAll("<BODY.*?>", "");
		html = html.replaceAll("</body>", "");
		html = html.replaceAll("</BODY>", "");

		// Highlights known status phrases; replaceAll treats them as regexes, but they hold no
		// metacharacters and match literally and case-sensitively, hence both spellings of
		// "Entrega efetuada".
		html = html.replaceAll("Liberado sem Tributação", "<span style=\"color:green; font-weight:bolder\">Liberado sem Tributação</span>");
		html = html.replaceAll("Liberado sem imposto", "<span style=\"color:green; font-weight:bolder\">Liberado sem imposto</span>");
		html = html.replaceAll("Objeto entregue ao destinatário", "<span style=\"color:red; font-weight:bolder\">Objeto entregue ao destinatário</span>");
		html = html.replaceAll("Objeto saiu para entrega ao destinatário", "<span style=\"color:blue; font-weight:bolder\">Objeto saiu para entrega ao destinatário</span>");
		html = html.replaceAll("Saída para entrega cancelada", "<span style=\"color:#FA8258; font-weight:bolder\">Saída para entrega cancelada</span>");
		html = html.replaceAll("A entrega não pode ser efetuada - Carteiro não atendido", "<span style=\"color:#FA8258; font-weight:bolder\">A entrega não pode ser efetuada - Carteiro não atendido</span>");
		html = html.replaceAll("Entrega Efetuada", "<span style=\"color:red; font-weight:bolder\">Entrega Efetuada</span>");
		html = html.replaceAll("Entrega efetuada", "<span style=\"color:red; font-weight:bolder\">Entrega efetuada</span>");


		// Wraps the report in one html/head with inline table styles.
		html = "<html><head><style> td{	padding-top: 3px; 	padding-bottom: 3px; }  table{ border: 1px solid black; }  th{ border: 1px solid black; }  td{ border: 1px solid black; }  </style></head>"
			 + html
			 + "</html>";

		if (RastreiaEncomendasDosCorreios3AHT.DEBUG_MODE) {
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

		// The pop-up needs both its flag and at least one changed code.
		if (avisaViaPopUpAlteracaoDeStatus && this.statusAlterado) {
			this.avisaStatusAlteradoPorPopUp(html);
		}
		// statusAlterado can only be true when at least one notify flag was on, so with only the
		// pop-up flag set, a change still triggers an e-mail.
		if (this.statusAlterado) { //isso faz o emaill sempre ser enviado
			this.avisaStatusAlteradoPorEmail(html);
		}

		return html;
	} //method

	/**
	 * Matches only the exact lowercase "<tr>", so "<TR>" or "<tr class=...>" rows are not counted.
	 */
	protected int contaTr(final String html) {
		final int cont = this.contaPalavra(html, "<tr>");
		return cont;
	}

	/**
	 * Counts occurrences by repeated indexOf, restarting one character after each match, so
	 * overlapping matches count: "aaa" searched for "aa" gives 2.
	 */
	private int contaPalavra (final String texto, final String palavra) {
		int cont = 0;
		int pos = texto.indexOf(palavra);
		while(pos != -1) {
			cont++;
			pos = texto.indexOf(palavra, pos+1);
		}
		return cont;
	}

	/**
	 * Replaces every literal occurrence of "code: description" (brackets stripped) in the report
	 * with a blue banner followed by the code and raw description. For a header "2) XY9: Lente"
	 * this gives "2) <SPAN>STATUS ALTERADO!</SPAN><br/>XY9[Lente]". It then adds the code's label
	 * to the list of changed codes.
	 */
	private void atualizaCodigosAlterado(final String cod
			, final String ds
			, final String qtdTrArquivoAntigo
			, final int qtdTr
			, final int indice)
	{
		final String msg = "[" + indice + "]" + cod+ds+" | ";
		String s = this.stringBufferTudoConcatenado.toString();
		String d = ds.replaceAll("\\(","").replaceAll("\\)","");
		d = d.replaceAll("\\[","").replaceAll("\\]","");
		d = d.replaceAll("\\{","").replaceAll("\\}","");

		s = s.replace(cod+": "+d, "<SPAN style='color:blue; font-weight: bolder; font-size: 45px;'>"
								   + "STATUS ALTERADO!"
								   + "</SPAN><br/>" + cod + ds);
		// The field now points to a new buffer; rastrear keeps appending through the field, so
		// later appends reach this new object.
		this.stringBufferTudoConcatenado = new StringBuffer(s);
		this.stringBufferMsgStatusAlterado.append(msg + "<br/>");
	} //method

	private void avisaStatusAlteradoPorPopUp (final String html) {
		// Message shown to the user: a heading listing the changed labels, followed by the full
		// report.
		final String ms = "<h1>Status da(s) encomenda(s) "+ "<br/>" 
						+ this.stringBufferMsgStatusAlterado.toString() 
						+ "<br/>"
						+ " alterado(s)!"
						+ "</h1><br/>" + html;
		RastreiaEncomendasDosCorreios3AHT.gravaLog("...Status Alterado! Avisando via Pop-Up:");
		RastreiaEncomendasDosCorreios3AHT.gravaLog(this.stringBufferMsgStatusAlterado.toString());
		TelaPopupResultadoHtml.mostraMsg(ms);
	}

	private void avisaStatusAlteradoPorEmail (final String html) {
		final EnviaEmail enviaEmail = new EnviaEmail();
		try {
			final String ms = "<h1>Status da(s) encomenda(s) "+ "<br/>" 
						+ this.stringBufferMsgStatusAlterado.toString() 
						+ "<br/>"
						+ " alterado(s)!"
						+ "</h1><br/>" + html;
			// The label list goes as the first argument and the full message as the second; any
			// exception is logged and swallowed, so rastrear still returns its HTML.
			enviaEmail.enviaEmail (this.stringBufferMsgStatusAlterado.toString(), ms, false);
		} catch (final Exception e) {
			e.printStackTrace();
			RastreiaEncomendasDosCorreios3AHT.gravaLog("Erro ao tentar enviar e-mmail: " + e.getMessage());
		}
	}

	@Override
	public String getS() {
		final ResourceTrackingClient client = new ResourceTrackingClient();
		return client.queryTracking ("hFhEr*jyr3&bdeto7f1^dag3v$cqy6qdg?cbuat#gdhcre!vd46bc");
	}


	/**
	 * Runs one tracking call with four hard-coded code(description) pairs, pop-up on and e-mail
	 * flag off; the trailing comma adds no entry, and the returned HTML is discarded.
	 */
	public static void main (final String[] args) throws Exception {
		final Correios2AHT correios2aht = new Correios2AHT();
		correios2aht.rastrear( "RF937096580CN(Serra_Dremel_Diamond),RF939250410CN(Tag_Spike_Tom),"
								+ "LB604520158SE(Micro_SD_128GB),LK754958196HK(Magazine_Desert),"
				, true, false);
	}

}
