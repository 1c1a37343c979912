/*
 * Checked exception with the four usual Exception constructors, each passing its message and cause
 * unchanged to the superclass.
 */
package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

public class ServicoNaoDisponivelException extends Exception {
	public ServicoNaoDisponivelException(){
	}
	
	public ServicoNaoDisponivelException(String str){
		super(str);
	}
	
	public ServicoNaoDisponivelException(Throwable cause){
		super(cause);
	}
	
	public ServicoNaoDisponivelException(String str,Throwable cause){
		super(str,cause);
	}
}
