/*
 * Strips the embedded script block from a hard-coded sample of a parcel tracking history page and
 * prints what remains, as a test of the regular expressions used for that removal. Three
 * replaceAll calls run in sequence, one for each capitalization of the script tag, and each works
 * on the previous call's output. The patterns carry no case-insensitive flag, so each call matches
 * only the exact spelling written in it.
 */
package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

public class TesteReplaceAllScript {
	  
	public static void main(String[] args) {
		// Built from concatenated pieces separated by spaces and tabs, with no line break
		// characters, so the patterns below can span the whole script block.
		String s = "<HTML> " +
				"<HEAD> " +
				"<TITLE>SRO - Internet</TITLE> " +
				"</HEAD> " +
				"<SCRIPT> " +
				"<!-- Hide from old browsers var FormType = 'Update'; " +
				"var NextField = 'P_COD_FIN'; " +
				"function JSLNotNull(pctl, pmsg){    " +
				"if (pctl.value == '') { " +
				"alert(pmsg); pctl.focus(); return false; " +
				"}    " +
				"return true; " +
				"} " +
				"function JSLMakeUpper(pctl) {    " +
				"pctl.value = pctl.value.toUpperCase(); " +
				"} " +
				"function BT_NEWP_OnClick(ctl) {    " +
				"document.forms[0].Z_ACTION.value = ctl.value;    " +
				"document.forms[0].submit();    " +
				"return true; " +
				"} " +
				"function BT_VOLTAR_OnClick(ctl) { " +
				"history.back()    " +
				"return true; " +
				"} " +
				"function IMPRIMIR(ctl) {" +
				"   window.print();" +
				"   return true;" +
				" } " +
				"function verfonte() { " +
				"\tif (event.button==2) { " +
				"\t\twindow.alert('N\u00e3o Dispon\u00edvel!'); " +
				"\t} " +
				"} " +
				"function verObjeto(objeto) { "+
				"\tif (objeto.length != 13) { " +
				"\t\twindow.alert('Objeto Inv\u00e1lido!');" +
				"      return false; " +
				"\t} return true; " +
				"} " +
				"document.onmousedown=verfonte " +
				"//--> </SCRIPT> " +
				"<BODY BGCOLOR='d8e6ed' TEXT='0000FF' LINK='000000'VLINK='800040' ALINK='0FF000'> " +
				"" +
				"<FORM ACTION='txect01$.ResultList' METHOD='POST'> " +
				"<INPUT TYPE='hidden' NAME='Z_START' VALUE='1'> " +
				"<INPUT TYPE='hidden' NAME='P_ITEMCODE' VALUE='RD344477605CN'> " +
				"<INPUT TYPE='hidden' NAME='P_LINGUA' VALUE='001'> " +
				"<INPUT TYPE='hidden' NAME='P_COD_UNI' VALUE=''> " +
				"<INPUT TYPE='hidden' NAME='P_COD_INI' VALUE=''> " +
				"<INPUT TYPE='hidden' NAME='P_COD_FIN' VALUE=''> " +
				"<INPUT TYPE='hidden' NAME='P_COD_LIS' VALUE='RD344477605CN'> " +
				"<INPUT TYPE='hidden' NAME='P_TESTE' VALUE=''> " +
				"<INPUT TYPE='hidden' NAME='P_TIPO' VALUE='002'> <H1> " +
				"</H1> " +
				"<img align=absmiddle src=../correios/Img/correios.gif><FONT face=Arial size=3 color='#000000'><b> RD344477605CN  - Hist\u00f3rico do Objeto</b></font> " +
				"<font face=Arial color=black size=2> <br>O hor\u00e1rio n\u00e3o indica quando a situa\u00e7\u00e3o ocorreu, mas sim quando os dados foram recebidos pelo sistema, " +
				"exceto no caso do <b>SEDEX 10 e do SEDEX Hoje, </b>em que ele  representa o hor\u00e1rio real da entrega.<p> " +
				"<table  border cellpadding=1 hspace=10> " +
				"<colgroup style='font:8pt Tahoma;color=Black' valign=top><colgroup style='font:8pt Tahoma; color=Navy'><colgroup style='font:8pt Tahoma;color=Maroon'>  " +
				"<tr> " +
				"<td><font FACE=Tahoma color='#CC0000' size=2><b>Data</b></font></td> " +
				"<td><font FACE=Tahoma color='#CC0000' size=2><b>Local</b></font></td> " +
				"<td><font FACE=Tahoma color='#CC0000' size=2><b>Situa\u00e7\u00e3o</b></font></td> " +
				"</tr> " +
				"<tr><td rowspan=2>10/07/2014 14:30</td><td>UNIDADE TRAT INTERNACIONAL PARANA - CURITIBA/PR</td>" +
				"<td><FONT COLOR='000000'>Conferido</font></td></tr> " +
				"<tr><td colspan=2>Recebido/Brasil  </td></tr> " +
				"<tr><td rowspan=2>03/07/2014 13:07</td><td>CHINA - CHINA</td>" +
				"<td><FONT COLOR='000000'>Encaminhado</font></td></tr> <tr><td colspan=2>Em tr\u00e2nsito para UNIDADE DE TRATAMENTO INTERNACIONAL - BRASIL</td></tr> " +
				"<tr><td rowspan=1>02/07/2014 13:39</td><td>CHINA - CHINA</td>" +
				"<td><FONT COLOR='000000'>Postado</font></td></tr> " +
				"</TABLE> " +
				"<hr width=500 color='#FFCC33' size=1 align=left><FONT face=Tahoma size=2 color=black><center><br><p>" +
				"<a href='http://www.correios.com.br/encomendas/servicos/sedex/contaSedex/default.cfm' target='_blank'>Conta SEDEX</a> - " +
				"saiba como contratar o SEDEX para sua empresa.<p> " +
				"<p><A href='http://www.correios.com.br/enderecador/default.cfm' target=_blank>Endere\u00e7ador</A> - conhe\u00e7a o software gratuito dos Correios para gera\u00e7\u00e3o de etiquetas. <input type=hidden name='Z_ACTION'> " +
				"<input type=button name='done' value='Nova Consulta' onClick='BT_NEWP_OnClick(this)'> " +
				"<input type=button name='Print' value='Print' onClick='IMPRIMIR(this)'> " +
				"</BODY> " +
				"</HTML>" +
				"  ";
		// The dot matches any character except line terminators, so here .* runs across the whole
		// block. It is greedy, so a match starts at the first opening tag and ends at the last
		// closing tag of the same spelling, removing everything between them. The same text split
		// over several lines would not match at all.
		s = s.replaceAll("<SCRIPT>.*</SCRIPT>", "");
		// Runs on the already stripped text; the sample uses only uppercase tags, so this call and
		// the next leave it unchanged.
		s = s.replaceAll("<script>.*</script>", "");
		s = s.replaceAll("<Script>.*</Script>", "");
		// The printed text keeps the form, the history table and the links, with the script block
		// gone.
		System.out.println(s);
	}
}
