/*
 * Holds the program's identity strings and builds from them the help text and the comment stamped
 * at the end of generated files. HELP is assembled once, when the class initializes, from the
 * name, version, date and contact fields, so later reassigning those public static fields does not
 * change it. The footer, by contrast, is rebuilt on every call, and it reads TelaAHT.tituloTela
 * and the current time at that moment.
 */
package br.com.solvefen.andrehtgti2.geracargascripts.tela.main;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Constantes {
    
    public static String NOME_PROGRAMA="GeraCargaScriptsSqlAHT";
    public static String NOME_PROGRAMA_DETALHADO="Gera Scripts de Cargas e Creates de Tabelas e Procedures - SQlServer/MySQL/Windows/Linux ";
    /**
     * Besides HELP, this version string is written into every generated footer.
     */
    public static String VERSAO_PROGRAMA="V13.2";
    public static String DATA_PROGRAMA="2018-05-28";
    public static String AD_TANAKA="Empresa Exemplo";
    public static String AD_SITE="www.empresa.example";
    public static String AD_EMAIL="contato@empresa.example";
   
    /**
     * Lines are joined with \r\n, so the text uses Windows line breaks. The opening identity line
     * is repeated at the very end.
     */
    public static String HELP=(NOME_PROGRAMA+" - "+NOME_PROGRAMA_DETALHADO+" - "+VERSAO_PROGRAMA+" - "+DATA_PROGRAMA+"\r\n"+
    							AD_TANAKA+" - "+AD_SITE+" - "+AD_EMAIL+"\r\n"+"\r\n"+
    							"Esse programa gera scripts para:\r\n"+"\r\n"+
    							"=>Criar CARGA de Tabelas (INSERT)\r\n"+
    							"=>Criar Tabelas\r\n"+
    							"=>Criar Procedures\r\n"+
    							"=>Criar Views\r\n"+
    							"=>Criar Triggers\r\n"+
    							"=>Criar Synonyms\r\n"+
    							"\r\n"+
    							"O Programa permite que seja escolhido de quais tabelas seja gerado as cargas das tabelas,\r\n"+
    							"     e essa lista de tabelas escolhidas pode ser salva para uso posterior\r\n"+
    							"\r\n"+"O Programa gera esses scripts para:\r\n"+
    							"=>Microsoft SQL Server\r\n"+
    							"=>MySQL\r\n"+"\r\n"+
    							"Os campos 'Max qtd de registros lidos do BD por Array' e 'Max qtd de Inserts por Array de escrita'\r\n"+
    							"com valores padrao de 50000 e 1000 respectivamente interferem diretamente na velocidade de\r\n"+
    							"de geração de carga das tabelas e no consumo de memoria utilizada pelo programa.\r\n"+
    							"Numeros maiores geram os scripts de carga mais rapidamente porem consome mais memoria,\r\n"+
    							"numeros menores geram os scripts de carga mais devagar porem consome menos memoria.\r\n"+
    							"A memoria consumida depende diretamente do tamanho dos registros de cada linha da tabela\r\n"+
    							"\r\n"+
    							"A porta utilizada normalmente para os servidores de banco de dados são:\r\n"+
    							"=>Microsoft SQL Server: 1433 ou 1434\r\n"+
    							"=>MySQL 3306\r\n"+
    							"\r\n"+"\r\n"+
    							NOME_PROGRAMA+" - "+NOME_PROGRAMA_DETALHADO+" - "+VERSAO_PROGRAMA+" - "+DATA_PROGRAMA+"\r\n"
	    	);

//************Rodapé de todos os documentos Gerados*************************
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy - HH'h'mm'm'ss's'");
    public static String getFooterCarimboArquivos(){
        return "/* Arquivo Gerado pelo "+TelaAHT.tituloTela+" - "+VERSAO_PROGRAMA+" - "+AD_SITE+" - "+AD_TANAKA+" - "+AD_EMAIL+" - Gerado em: "+simpleDateFormat.format(new Date())+" */";
    }

    /**
     * Wraps the one footer line in a new raw ArrayList for callers that write lists of lines. Each
     * call yields a fresh list with a fresh timestamp.
     */
    public static ArrayList getFooterCarimboArquivosList(){
        ArrayList lista = new ArrayList();
        lista.add(getFooterCarimboArquivos());
        return lista;
    }


}
