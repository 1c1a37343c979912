package br.com.solvefen.andrehtgti2.geracargascripts.util;

/**
 * ConfiguracoesAHT.java --> Definicao da Classe.
 * 
 * Configuracoes do programa, trocadas pelos argumentos CHAVE=valor do TelaAHT.
 */
public class ConfiguracoesAHT {

	public static boolean DEBUG = false;
	public static boolean RESIZABLE = false;
	public static boolean REMOVE_LGTP = false;
	/** Indice do LookAndFeel instalado usado pela tela. */
	public static int LOOK_AND_FEEL = 0;
	public static int LARGURA_DA_TELA = 800;
	public static int ALTURA_DA_TELA = 700;
}
