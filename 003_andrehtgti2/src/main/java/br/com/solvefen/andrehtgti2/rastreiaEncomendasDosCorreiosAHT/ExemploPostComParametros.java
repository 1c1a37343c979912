/*
 * Standalone example that POSTs a form-encoded tracking query and prints the response code,
 * message and body lines to standard output. The body is written before the status is read,
 * because HttpURLConnection accepts no more output once the response has been requested.
 */
package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ExemploPostComParametros {
	public static void main(String[] args) throws IOException 
	{
	    String urlParameters  = "objetos=RP433914789SG&btnPesq=Buscar";
	    byte[] postData       = urlParameters.getBytes( );
	    int    postDataLength = postData.length;
	    String requestUrl     = "http://www2.correios.com.br/sistemas/rastreamento/default.cfm?ididioma=1/";
	    URL url = new URL( requestUrl );
	    HttpURLConnection httpCon= (HttpURLConnection) url.openConnection(); 
	    httpCon.setDoOutput( true );
	    httpCon.setRequestMethod( "POST" );
	    // Redirects are not followed, so a redirect shows up as its 3xx code instead of the target
	    // page.
	    httpCon.setInstanceFollowRedirects( false );
	    httpCon.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded"); 
	    httpCon.setRequestProperty( "charset", "utf-8");
        // Content-Length is the byte count of the parameter string in the platform default
        // charset, which matches the bytes written below.
        httpCon.setRequestProperty( "Content-Length", Integer.toString( postDataLength ));
        httpCon.setUseCaches( false );
        DataOutputStream wr;
	    
	    wr = new DataOutputStream( httpCon.getOutputStream());
		wr.write( postData );
		wr.flush();
		
		
		 System.out.println(httpCon.getResponseCode());
		 System.out.println(httpCon.getResponseMessage());
		
		
		InputStreamReader inputStreamReader = null;
		
		
		try {
			// A 4xx or 5xx status makes getInputStream throw an IOException that is not a
			// ConnectException, and that exception propagates out of main.
			inputStreamReader = new InputStreamReader(httpCon.getInputStream());
		} catch (ConnectException e) {
		}
		
		
		
		if (inputStreamReader != null) {
			BufferedReader in = new BufferedReader(inputStreamReader);
			String lido=in.readLine();
			while(lido!=null){
				System.out.println(lido);
				lido=in.readLine();
			}
		} 
	    
	}
}
