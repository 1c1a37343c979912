/*
 * Fetches a page over HTTPS and returns its status code, status message and body. doHttpGetHttps
 * builds a TLS context holding DefaultTrustManager and sets it, with a hostname verifier that
 * returns true, only on its own connection. It then reads the body as UTF-8 lines. A URL that
 * yields a plain HTTP connection fails the cast to HttpsURLConnection, and the ClassCastException
 * handler turns that into a clearer exception.
 */
package br.com.solvefen.andrehtgti2.utilAHT.httpRequestAHT;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class Http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT 
{	
	/**
	 * Charset used to decode the response body in doHttpGetHttps.
	 */
	private String fileEncodingUtf8 = "UTF-8";
	
	private boolean debugSystemOut = false;
	
    public Http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT() { }
    public Http4HttpsURLConnectionHTTPS_SSL_PKIX_AHT(boolean debugSystemOut) { this.debugSystemOut = debugSystemOut; }
	
	/**
	 * Performs an HTTPS GET and returns {responseCode, responseMessage, pageContent}.
	 **/
	public Object[] doHttpGetHttps(String urlStringHttps) throws Throwable
	{
		try
		{
			if (!urlStringHttps.startsWith("http://") && !urlStringHttps.startsWith("https://"))
				urlStringHttps = "https://" + urlStringHttps;

			SSLContext ctx = SSLContext.getInstance("TLS");
			// The empty KeyManager array means no client certificate is offered during the
			// handshake.
			ctx.init(new KeyManager[0], new TrustManager[]{new DefaultTrustManager()}, new SecureRandom());

			URL url = new URL(urlStringHttps);
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setSSLSocketFactory(ctx.getSocketFactory()); //so nesta conexao, sem mudar o padrao do processo
			// Returning true for every host means a certificate whose name differs from the URL
			// host does not end the handshake.
			conn.setHostnameVerifier(new HostnameVerifier()
				{
				@Override
				public boolean verify(String arg0, SSLSession arg1)
				{
					return true;
				}
			});		    	

			// Reading the response code is what connects and sends the request. The code and
			// message are printed here, then read again into locals for the return array.
			System.out.println( conn.getResponseCode());
			System.out.println( conn.getResponseMessage());
			int responseCode = conn.getResponseCode();
			String responseMessage = conn.getResponseMessage();
			
			StringBuffer sb = new StringBuffer();
			
			// getInputStream throws an IOException for error statuses such as 404 or 500, so those
			// responses propagate instead of being returned.
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), fileEncodingUtf8));
			String text;
			while ((text = in.readLine()) != null) 
			{
			  // readLine strips line endings, so each line gets \r\n again. A body "a\nb" becomes
			  // "a\r\nb\r\n", with a trailing terminator.
			  sb.append(text + "\r\n"); //concating html correctly with \r\n
			}
			in.close();
			conn.disconnect();

			String conteudoDaPaginaLida = sb.toString();
			
			// Slot 0 is an autoboxed Integer and slots 1 and 2 are Strings. Callers must cast each
			// slot by position.
			return new Object[]{responseCode, responseMessage, conteudoDaPaginaLida};
		}
		catch(ClassCastException e)
		{
			//a plain http URL yields an HttpURLConnection that cannot be cast to HttpsURLConnection
			if(e.getMessage().contains("sun.net.www.protocol.http.HttpURLConnection") || e.getMessage().contains("javax.net.ssl.HttpsURLConnection") ||
				e.getMessage().contains("java.lang.ClassCastException: sun.net.www.protocol.http.HttpURLConnection cannot be cast to javax.net.ssl.HttpsURLConnection"))
			{
				// Wrapping in a checked Exception is allowed because the method declares
				// Throwable.
				throw new Exception("ERRO! URL informada nao comeca com https, URL informada deve começar com https (httpS), esse metodo funciona apenas com HTTPS SSL! - " + e.getMessage());
			}
			else
				throw e;
		}
		catch(Throwable e)
		{
			// Any other failure, including I/O and TLS setup errors, is rethrown unchanged.
			throw e;
		}
	}
	//Accepts any certificate chain, avoiding PKIX path errors
	private static class DefaultTrustManager implements X509TrustManager 
	{
		/**
		 * Both checks return without throwing, and only a CertificateException from them would
		 * reject a chain.
		 */
		@Override
		public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {}
		@Override
		public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {}

		@Override
		public X509Certificate[] getAcceptedIssuers() 
		{
			// This is the list of CA issuers offered to the peer; null here means no list is
			// supplied.
			return null;
		}
	}

}
