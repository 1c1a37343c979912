/*
 * Generates SQL Server scripts that drop and recreate synonyms, writing one file per synonym plus
 * one combined file, with all the work done in the constructor. It asks Tabelas whether the
 * database has schemas, and only when the answer is "TEM_SCHEMA" does it fetch the synonym
 * definitions and filter them by the escolhidas list. Each kept synonym is written to its own file
 * through the inherited deletaArquivo and gravaArquivo, and its lines are also gathered into
 * arrayzao. A count summary then goes to the combined script, the TextArea and the log, and the
 * combined file is written last with the shared footer.
 */
package br.com.solvefen.andrehtgti2.geracargascripts.geraScripts;

import br.com.solvefen.andrehtgti2.geracargascripts.arquivo.GravaArquivo;
import br.com.solvefen.andrehtgti2.geracargascripts.banco.Tabelas;
import br.com.solvefen.andrehtgti2.geracargascripts.tela.main.Constantes;

import java.awt.TextArea;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Extends GravaArquivo to reuse its logging, file deletion and file writing, along with the
 * inherited dataStamp, FILE_SEPARATOR and date formatter.
 */
public class GeraCreateSynonyms extends GravaArquivo{

    /**
     * escolhidas holds the names of the synonyms to generate: null selects every synonym, and an
     * empty list selects none. Only IOException is caught, so any other exception from Tabelas or
     * from the writes leaves the constructor.
     */
    public GeraCreateSynonyms(final String servidor, final String dataBase, final String arquivo, final boolean grant, ArrayList escolhidas,
                             String conectionString, final String driverCaminho, final String usuario, final String senha, TextArea saida) {

        Tabelas tabelas = new Tabelas();
        // arrayzao collects the combined script across all synonyms, while array holds one
        // synonym's file and is replaced after each write.
        ArrayList arrayzao = new ArrayList();
        ArrayList array = new ArrayList();
        int contador = 0;
        // the console passes no TextArea; the summary below writes into one
        if (saida == null) {
            saida = new TextArea();
        }
        try {
            gravaLog("\r\n");
            gravaLog("\r\n");
            gravaLog("\r\n");
            gravaLog("\r\n");
            gravaLog("\r\n");

            gravaLog("GeraCreateSynonyms\r\n");
            String temSchema = tabelas.verificaSeTemSchemaMSSQlServer(
                servidor, dataBase, conectionString, driverCaminho, usuario, senha);
            // For any other answer no synonym is read, and the combined file holds only the
            // summary and the footer, with a total of 0.
            if (temSchema.equals("TEM_SCHEMA")){

                String[] sinonimos = tabelas.getSynonymsDasTabelasMSSqlServer(
                        servidor, dataBase, conectionString, driverCaminho, usuario, senha);

                // The combined script opens with a single USE, whereas each per-synonym file gets
                // its own USE below.
                arrayzao.add("USE " + dataBase + "\r\n");
                arrayzao.add("\r\n");

                for (int i = 0; i < sinonimos.length; i++) {
                    // cada item: nome###comando de criacao###schema
                    String [] item = sinonimos[i].split("###");
                    // A synonym is kept when escolhidas is null or contains item[0] exactly; a
                    // name that is not in the list is skipped without any message.
                    if (escolhidas == null || escolhidas.contains(item[0])){
                        if (saida != null) {
                            saida.append("Gerando Synonym para a tabela: " + item[0] + "\r\n");
                        }
                        gravaLog("Gerando Synonym para a tabela: " + item[0] + "\r\n");

                        contador++;

                        // The dashed line marks where each synonym starts in the combined script.
                        // The existence test and the drop use the bare name, and the creation
                        // command follows a go separator so that the drop runs as its own batch
                        // first.
                        arrayzao.add("--\r\n");
                        arrayzao.add("if exists (select * from dbo.sysobjects where id = object_id(N'" + item[0] + "'))\r\n");
                        arrayzao.add("\t\tdrop synonym " + item[0] + "\r\n");
                        arrayzao.add("\r\ngo\r\n");
                        arrayzao.add(item[1] + "\r\n");

                        array.add("USE " + dataBase + "\r\n");
                        array.add("\r\n");


                        array.add("if exists (select * from dbo.sysobjects where id = object_id(N'" + item[0] + "'))\r\n");
                        array.add("\t\tdrop synonym " + item[0] + "\r\n");
                        array.add("\r\ngo\r\n");
                        array.add(item[1] + "\r\n");


                        // For example, schema dbo and synonym CONTADRL give
                        // CreateSynonym_SYNONYM_dbo.CONTADRL_<dataStamp>.sql under arquivo.
                        // Deleting first clears any file left at that path by an earlier run with
                        // the same stamp, before the body and then the footer are written to it.
                        deletaArquivo(arquivo + FILE_SEPARATOR + "CreateSynonym_" +
                                "SYNONYM_" + item[2]+ "." + item[0] + "_" + dataStamp + ".sql");



                        gravaArquivo(arquivo + FILE_SEPARATOR + "CreateSynonym_" +
                                "SYNONYM_" + item[2]+ "." + item[0] + "_" + dataStamp + ".sql", array, servidor, dataBase);

                        // coloca um footer que indica o carimbo do arquivo
                        gravaArquivo(arquivo + FILE_SEPARATOR + "CreateSynonym_" +
                                "SYNONYM_" + item[2]+ "." + item[0] + "_" + dataStamp + ".sql", Constantes.getFooterCarimboArquivosList(), servidor, dataBase);


                        // A fresh list keeps this synonym's lines out of the next synonym's file;
                        // arrayzao already received its own entries for them.
                        array =  new ArrayList();

                    }
                }
            }

            // The summary lines go to the combined script, the TextArea and the log, though not
            // every line goes to all three.
            arrayzao.add("--------------------------------------------------------------------------\r\n");
            saida.append("--------------------------------------------------------------------------\r\n");
            arrayzao.add("--Informacoes:\r\n");
            saida.append("--Informacoes:\r\n");
            gravaLog("--Informacoes:\r\n");
            saida.append("\r\n");
            arrayzao.add("\r\n");
            gravaLog("\r\n");
            arrayzao.add("----Total de Synonyms Criados: " + contador + "\r\n");
            saida.append("----Total de Synonyms Criados: " + contador + "\r\n");
            gravaLog("----Total de Synonyms Criados: " + contador + "\r\n");
            arrayzao.add("\r\n");
            saida.append("\r\n");
            gravaLog("\r\n");
            arrayzao.add("--------------------------------------------------------------------------\r\n");
            saida.append("--------------------------------------------------------------------------\r\n");
            gravaLog("...arquivo gerado em: " + arquivo + "\r\n");
            gravaLog("--------------------------------------------------------------------------\r\n");
            gravaLog("--------------------------------------------------------------------------\r\n");
            gravaLog("--------------------------------------------------------------------------\r\n");
            gravaLog("--------------------------------------------------------------------------\r\n");
            gravaLog("--------------------------------------------------------------------------\r\n");


            // The combined file is deleted, then filled with arrayzao, and closed with the footer,
            // in that order.
            deletaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODOS_SYNONYMS"
                    + "_" + dataStamp + ".sql");
            gravaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODOS_SYNONYMS"
                    + "_" + dataStamp + ".sql", arrayzao, servidor, dataBase);
            gravaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODOS_SYNONYMS"
                    + "_" + dataStamp + ".sql", Constantes.getFooterCarimboArquivosList(), servidor, dataBase);


        } catch (IOException e) {
            // On an IOException the remaining writes are skipped, so the combined file may be
            // missing or partial; the error text goes to the TextArea and the log, and the stack
            // trace goes to the console and the log.
            e.printStackTrace();
            saida.append("\r\n\r\nERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! \r\n");
            gravaLog("\r\n\r\nERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! \r\n");
            saida.append("ERRO EM GeraCreateSynonyms.java - " + e.getMessage() + "\r\n");
            gravaLog("ERRO EM GeraCreateSynonyms.java - " + e.getMessage() + "\r\n");
            saida.append("ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! \r\n\r\n");
            gravaLog(this.printStackTraceToString(e));
        }
    }

    /**
     * Runs the generator from the command line against a sample server, passing null for
     * escolhidas so that every synonym is generated, and null for saida so that the constructor
     * creates its own TextArea.
     */
    public static void main(String[] args) {
        System.out.println("Gerando create das tabelas.....");

        ArrayList escolhidas = new ArrayList();

        escolhidas.add("COLUNADRL");
        escolhidas.add("SUBCONTADRL");
        escolhidas.add("VALORESDRL");
        escolhidas.add("DEPARACONTABIL");
        escolhidas.add("CONTADRL");

        String conectionString = "jdbc:microsoft:sqlserver://dbhost.example:1434;DatabaseName=DB_EXEMPLO";
        // This stamp only builds the output folder name; the constructor uses the inherited
        // dataStamp for the file names.
        String dataStamp = simpleDateFormatDataStamp.format(dataAtual);
        new GeraCreateSynonyms("dbhost.example", "DB_EXEMPLO", "C:\\SQLGERADO\\" +
                "dbhost.example_DB_EXEMPLO + \\" + dataStamp + "_Create\\", false, null, conectionString,
                "com.microsoft.jdbc.sqlserver.SQLServerDriver", "sa", "<senha>", null);

        System.out.println("Geração concluida!");

    }
}
