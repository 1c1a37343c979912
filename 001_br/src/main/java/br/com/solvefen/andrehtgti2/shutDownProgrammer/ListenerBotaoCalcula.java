/*
 * Handles a button click that either cancels a pending system shutdown or schedules one for a
 * typed date and time. The constructor stores the shared output area, the two input fields and a
 * mode string. On each click, actionPerformed reads the fields, checks their lengths, computes the
 * minutes from now to the target, prints that span in seconds, minutes, hours and days, and then
 * runs the Windows shutdown command with a delay in seconds. Process output and exceptions both go
 * through mostraErro, which turns any text on a stream, and any throwable, into an error dialog.
 */
package br.com.solvefen.andrehtgti2.shutDownProgrammer;

import miveRo.CalculoMat;
import miveRo.Formatador;
import miveRo.ManipulaJavaUtilDate;

import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.swing.JOptionPane;

public class ListenerBotaoCalcula implements ActionListener
{
	/**
	 * The fields are read at click time, not at construction, so each click uses whatever the user
	 * has typed by then.
	 */
	TextArea textArea;
	TextField textFieldDataFinal;
	TextField textFieldHoraFinal;
	String funcao;

	public ListenerBotaoCalcula(TextArea textArea,
			                    TextField textFieldDataFinal,
			                    TextField textFieldHoraFinal,
			                    String funcao)
	{
		this.textArea = textArea;
		this.textFieldDataFinal = textFieldDataFinal;
		this.textFieldHoraFinal = textFieldHoraFinal;
		this.funcao = funcao;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		boolean erro = false;
		Process p = null;
		
		// The value "anular" selects the cancel mode; any other value selects scheduling.
		if ( funcao.equals( "anular" ) )
		{
			try
			{
				// shutdown -a aborts a shutdown that is already counting down.
				p = Runtime.getRuntime().exec("shutdown -a");
				// Both streams are read to the end; any text the command prints is shown as an
				// error dialog.
				mostraErro(p.getInputStream(),null);
				mostraErro(p.getErrorStream(), null);
				textArea.append( "\r\n" );
				textArea.append( "Desligamento anulado com SUCESSO!" );
				textArea.append( "\r\n" );
			}
			catch (Exception e)
			{
				// A null process means exec itself threw, so there are no streams to read.
				if ( p != null )
				{
					mostraErro(p.getInputStream(),e);
					mostraErro(p.getErrorStream(), e);
				}
				else
					mostraErro(null, e);
	        }
		}
		else
		{
			// The date must be exactly 10 characters, as in dd/MM/yyyy. Both checks run, so an
			// empty date and an empty hour give two dialogs.
			if ( textFieldDataFinal.getText().trim().equals("") || textFieldDataFinal.getText().length()!=10 )
			{
				JOptionPane.showMessageDialog(null, new StringBuilder ( "Informe Data de desligamento ! Data de desligamento deve ter 8 números e o separado 'barra', deve estar no formato " ).
													append(ManipulaJavaUtilDate.getInstance().imprimeData( ManipulaJavaUtilDate.DIA_MES_ANO ) ).
																								 toString() );
				erro = true;
			}
			
			// The hour must be exactly 5 characters, as in HH:mm. The hint shows the current time
			// zero-padded, so 9:05 becomes preencheZeros("9",2) = "09", giving "09:05".
			if ( textFieldHoraFinal.getText().trim().equals("") || textFieldHoraFinal.getText().length()!=5 )
			{
				Date d = new Date();
				String h = new StringBuilder( Formatador.preencheZeros( Integer.toString( d.getHours() ), 2 ) ).
							append( ":" ).
							append( Formatador.preencheZeros( Integer.toString( d.getMinutes() ), 2 ) ).toString();
				JOptionPane.showMessageDialog(null, new StringBuilder ( "Informe Hora de desligamento ! Hora de desligamento deve ter 4 números e o separador 'dois pontos', deve estar no formato " ).
													append(h).
													toString() );
				erro = true;
			}
			
			if ( !erro )
			{
				Date dataInicial = new Date();
				// The date and hour are joined with a space and parsed as one date-and-hour value.
				Date dataFinal = ManipulaJavaUtilDate.getInstance(new StringBuilder(textFieldDataFinal.getText().trim()).append(" ").append(textFieldHoraFinal.getText().trim()).toString(),ManipulaJavaUtilDate.DIA_MES_ANO_HORA).toDate();

				// The whole-day count between the two dates is converted to a BigInteger through
				// its decimal text, then turned into minutes at 1440 per day.
				BigInteger diasEntre = new BigInteger( new StringBuilder ( "" ).append(ManipulaJavaUtilDate.numeroDiasCorridosEntre(ManipulaJavaUtilDate.getInstance(dataFinal),ManipulaJavaUtilDate.getInstance(dataInicial),true,false)).toString() );
				BigInteger minutosEntre = diasEntre.multiply( new BigInteger ("24") ).multiply( new BigInteger ( "60" ) );
				
				BigInteger minutosFinal = new BigInteger ( new StringBuilder ( "" ).append( (dataFinal.getHours()*60)+dataFinal.getMinutes() ).toString() );
				BigInteger minutosInicial = new BigInteger ( new StringBuilder ( "" ).append( (dataInicial.getHours()*60)+dataInicial.getMinutes() ).toString() );
				
				// total = target minute of day + whole days in minutes − current minute of day.
				// For example, at 22:00 (1320) with a target of 06:30 (390) and a day count of 1,
				// the total is 390 + 1440 − 1320 = 510 minutes.
				BigInteger minutosEntreTotal = minutosFinal.add( minutosEntre );
				minutosEntreTotal = minutosEntreTotal.subtract( minutosInicial );
				
				// An earlier target only sets erro. The span report below is still printed, and
				// the command further down does not run.
				if ( !ManipulaJavaUtilDate.getInstance(dataFinal).ehMaiorIgual( ManipulaJavaUtilDate.getInstance(dataInicial) ) )
				{
					JOptionPane.showMessageDialog(null, "Data Final deve ser maior ou igual do que a Data Inicial");
					erro = true;
				}
				
				textArea.append( "\r\n\r" );
				// Seconds are minutes times 60, so 510 minutes prints as 30600.
				textArea.append( new StringBuilder( "Segundos entre:  " ).
						  append( ManipulaJavaUtilDate.getInstance(dataInicial).imprimeData( ManipulaJavaUtilDate.DIA_MES_ANO_HORA ) ).
						  append( " e " ).
						  append( ManipulaJavaUtilDate.getInstance(dataFinal).imprimeData( ManipulaJavaUtilDate.DIA_MES_ANO_HORA ) ).
						  append( "    =     " ).
						  append( minutosEntreTotal.multiply( new BigInteger("60")) ).
				                                                                                 toString() );
				textArea.append( "\n" );

				textArea.append( new StringBuilder( "Minutos entre:      " ).
						  append( ManipulaJavaUtilDate.getInstance(dataInicial).imprimeData( ManipulaJavaUtilDate.DIA_MES_ANO_HORA ) ).
						  append( " e " ).
						  append( ManipulaJavaUtilDate.getInstance(dataFinal).imprimeData( ManipulaJavaUtilDate.DIA_MES_ANO_HORA ) ).
						  append( "    =     " ).
						  append( minutosEntreTotal.toString() ).
				                                                                                 toString() );
				textArea.append( "\n" );

				textArea.append( new StringBuilder( "Horas entre:         " ).
						  append( ManipulaJavaUtilDate.getInstance(dataInicial).imprimeData( ManipulaJavaUtilDate.DIA_MES_ANO_HORA ) ).
						  append( " e " ).
						  append( ManipulaJavaUtilDate.getInstance(dataFinal).imprimeData( ManipulaJavaUtilDate.DIA_MES_ANO_HORA ) ).
						  append( "    =     " ).
						  append( CalculoMat.divide( new BigDecimal( minutosEntreTotal.toString() ), new BigDecimal( "60" ) ) ).
		                                                                                                                           toString() );
				textArea.append( "\n" );

				
				// Days are the minutes divided by 1440, the number of minutes in a day.
				textArea.append( new StringBuilder( "Dias entre:            " ).
						  append( ManipulaJavaUtilDate.getInstance(dataInicial).imprimeData( ManipulaJavaUtilDate.DIA_MES_ANO_HORA ) ).
						  append( " e " ).
						  append( ManipulaJavaUtilDate.getInstance(dataFinal).imprimeData( ManipulaJavaUtilDate.DIA_MES_ANO_HORA ) ).
						  append( "    =     " ).
						  append( CalculoMat.divide( new BigDecimal( minutosEntreTotal.toString() ), new BigDecimal( "1440" ) ) ).
				                                                                                                                   toString() );
				
				textArea.append( "\n" );
				
				// A negative span is clamped to zero, so it falls into the immediate-shutdown
				// confirmation below.
				if ( minutosEntreTotal.longValue() < 0 )
					minutosEntreTotal = new BigInteger ( "0" );

				if ( minutosEntreTotal.longValue() == 0 )
				{
					System.out.println(minutosEntreTotal);
					int res = JOptionPane.showConfirmDialog(null,
		                    								"ATENÇAO! Tem certeza que deseja desligar esse computador imediatamente ?!?!??!\r\n\r\n" +
		                    								"Tem certeza que deseja desligar o computador agora?!?!",
		                    								"CUIDADO ! ATENCAO ! CUIDADO ! ATENCAO !",
			                                                JOptionPane.YES_NO_OPTION); 
					// Only an explicit Yes goes ahead; No or closing the dialog cancels.
					if ( res != JOptionPane.YES_OPTION )
						erro = true;
				}
				
				try
				{
					// The command is built only when no earlier step set erro.
					StringBuffer comandoComposto = new StringBuffer() ;

					if ( !erro )
					{
						// -s requests a shutdown and -f forces running applications to close.
						comandoComposto.append("shutdown ");
						comandoComposto.append(" -s ");
						comandoComposto.append(" -f ");
						
						// res1 becomes the text of the shutdown comment (-c), while res is the
						// longer message written to the text area.
						String res1 = new StringBuilder ( "Esse Computador será desligado em " ).
						append( minutosEntreTotal.toString() ).append( " minutos" ).
						append( " - (" ).
						append( CalculoMat.divide( new BigDecimal( minutosEntreTotal.toString() ), new BigDecimal( "60" ) ) ).
						append( " horas)" ).
						append( " as " ).
						append(textFieldHoraFinal.getText()).
						append( "\"" ).
		                                     toString();



						String res = new StringBuilder("Agendado com SUCESSO!\r\n" +
								"Esse Computador será desligado \r\n" ).
								append( "em " ).
								append( minutosEntreTotal.toString() ).append( " minutos" ).
								append( " - (" ).
								append( CalculoMat.divide( new BigDecimal( minutosEntreTotal.toString() ), new BigDecimal( "60" ) ) ).
								append( " horas) \r\nas " ).
								append(textFieldHoraFinal.getText()).
								append( "\"" ).
				                                     toString();

						// -t takes seconds. The 510-minute example gives -t 30600.
						comandoComposto.append( new StringBuilder ( " -t " ).append( minutosEntreTotal.intValue() * 60 ).toString());
						// The opening quote is added here; res1 already ends with the closing
						// quote.
						comandoComposto.append( new StringBuilder ( " -c \"" ).append( res1 ).toString());
						
						System.out.println( comandoComposto.toString() );

						// The command runs as a separate process, and its streams are drained
						// right away so that any message it prints can be shown.
						p = Runtime.getRuntime().exec(comandoComposto.toString());
						
						mostraErro(p.getInputStream(),null);
						mostraErro(p.getErrorStream(), null);

						textArea.append( "\r\n" );
						textArea.append( "Executando Comando:\r\n" );
						System.out.println( comandoComposto.toString() );
						textArea.append( new StringBuilder ( "          " ).append( comandoComposto.toString() ).append( "\r\n" ).toString() );
						
						textArea.append( "\r\n" );
						textArea.append( res );
						textArea.append( "\r\n" );
					}
					
				}
		        catch (Throwable e1)
		        {
					e1.printStackTrace();
					if ( p != null )
					{
						mostraErro(p.getInputStream(),e1);
						mostraErro(p.getErrorStream(), e1);
					}
					else
						mostraErro(null, e1);
		        }
			}
		}
	}
	
	/**
	 * Shows t's message first, if t is given. It then reads the stream byte by byte until end of
	 * stream, blocking until the process closes it, and shows the collected text as an error
	 * dialog only if at least one byte was read. A null stream skips reading, so only the
	 * throwable is reported.
	 */
	private void mostraErro(InputStream inputStream, Throwable t)
	{
		boolean temErro = false;
		char c;
		
		if ( t != null )
		{
			JOptionPane.showMessageDialog(null, t.getMessage(), "Erro !", javax.swing.JOptionPane.ERROR_MESSAGE);
		}
		StringBuffer sb = new StringBuffer();
		c = 0;
		int m = 0;

		try
		{
			if ( inputStream != null )
			{
				m = inputStream.read();
				c = (char) m;
				sb.append(c);
				// qualquer conteudo lido alem do primeiro read indica mensagem do processo
				while(m != -1)
				{
					temErro = true;
					m = inputStream.read();
					c = (char) m;
					sb.append(c);
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// A read failure is reported on its own. Whatever was read before the failure is still
			// shown below if temErro was set.
			JOptionPane.showMessageDialog(null, new StringBuilder("Erro ao pegar a mensagem de erro\n").append(e.getMessage()).toString() );
		}
		
		if(temErro){
			JOptionPane.showMessageDialog(null, sb.toString(), "Erro !", javax.swing.JOptionPane.ERROR_MESSAGE);
			System.out.println(sb.toString());
		}
		
		if ( t != null )
		{
			t.printStackTrace();
		}
	}
}
