/*
 * Generates SQL Server scripts that drop and recreate triggers, writing one file per trigger plus
 * one combined file, all within the constructor. ProceduresViewsTriggers supplies a map from
 * trigger name to source lines, and each selected entry gets a guarded drop, its source between go
 * separators and an optional grant. Each trigger's lines are written to their own file behind a
 * USE header and ahead of the shared footer, and are also copied into arrayzao. The combined file
 * is written last, with the same USE header, every trigger's block, a count summary and the
 * footer.
 */
package br.com.solvefen.andrehtgti2.geracargascripts.geraScripts;

import br.com.solvefen.andrehtgti2.geracargascripts.arquivo.GravaArquivo;
import br.com.solvefen.andrehtgti2.geracargascripts.banco.Banco;
import br.com.solvefen.andrehtgti2.geracargascripts.banco.ProceduresViewsTriggers;
import br.com.solvefen.andrehtgti2.geracargascripts.tela.main.Constantes;

import java.awt.TextArea;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Inherits logging, file deletion and file writing, together with dataStamp and FILE_SEPARATOR,
 * from GravaArquivo.
 */
public class GeraCreateTriggers extends GravaArquivo{

    /**
     * escolhidas lists the trigger names to generate, and null means all of them. Every Throwable
     * is caught, so a failure anywhere, a runtime error included, ends the run with an error
     * message instead of propagating out of the constructor.
     */
    public GeraCreateTriggers(final String servidor, final String dataBase, final String arquivo, final boolean grant, ArrayList escolhidas, Date dataFiltro,
                             String conectionString, final String driverCaminho, final String usuario, final String senha, TextArea saida) {


        // the console passes no TextArea; the summary below writes into one
        if (saida == null) {
            saida = new TextArea();
        }
        try {
            gravaLog("\r\n");
            gravaLog("\r\n");
            gravaLog("\r\n");
            gravaLog("\r\n");
            gravaLog("GeraCreateTriggers\r\n");
            ProceduresViewsTriggers proc = new ProceduresViewsTriggers();

            // The map is keyed by trigger name, and each value is a String[] of source lines, as
            // the cast below expects; saida is also passed on to the lookup.
            HashMap myHash = proc.getTodasProceduresViewsTriggers(
                    servidor, dataBase, conectionString,
                    driverCaminho, usuario, senha, saida, "TRIGGER", Banco.TIPO_BANCO_DE_DADOS.MS_SQL_SERVER);

            if (saida != null) {
                saida.append("Processando...\r\n");
            }

            int contador = 0;

            ArrayList array = new ArrayList();
            ArrayList arrayzao = new ArrayList();

            // Entries are reached by position in keySet().toArray(). This works because the map is
            // not changed during the loop, so each call returns the keys in the same order.
            for (int i = 0; i < myHash.size(); i++) {
                if (escolhidas == null || escolhidas.contains(myHash.keySet().toArray()[i])) {

                    if (saida != null) {
                        saida.append("Gerando Create Trigger para a trigger: " + myHash.keySet().toArray()[i] + "\r\n");
                    }
                    gravaLog("Gerando Create Trigger para a trigger: " + myHash.keySet().toArray()[i] + "\r\n");

                    contador++;


                    // array is reused for each trigger, so it is cleared first. arrayzao received
                    // the previous trigger's elements through addAll, so clearing array does not
                    // remove them from the combined script.
                    array.clear();

                    // The schema check runs once for each selected trigger, always with the same
                    // arguments. With "TEM_SCHEMA" the key is used as given; otherwise it is
                    // prefixed, so a trigger TRG_X gives object_id(N'dbo.TRG_X') and drop trigger
                    // dbo.TRG_X.
                    String temSchema = proc.verificaSeTemSchema(servidor, dataBase, conectionString,
                           driverCaminho, usuario, senha, "TRIGGER");
                    if (temSchema.equals("TEM_SCHEMA")){
                        array.add("if exists (select * from dbo.sysobjects where id = object_id(N'"
                                + myHash.keySet().toArray()[i] + "'))\r\n");
                        array.add("\t\tdrop trigger " + myHash.keySet().toArray()[i] + "\r\n");
                    }else{
                        array.add("if exists (select * from dbo.sysobjects where id = object_id(N'dbo."
                                + myHash.keySet().toArray()[i] + "'))\r\n");
                        array.add("\t\tdrop trigger dbo." + myHash.keySet().toArray()[i] + "\r\n");
                    }


                    // A go before and after the source keeps the drop, the trigger's creation and
                    // any grant in separate batches, since SQL Server requires CREATE TRIGGER to
                    // be the only statement in its batch.
                    array.add("\r\ngo\r\n");
                    String[] procedure = (String[]) myHash.get(myHash.keySet().toArray()[i]);
                    for (int j = 0; j < procedure.length; j++) {
                        array.add(procedure[j]);
                    }
                    array.add("\r\ngo\r\n");

                    // When grant is set, an EXEC permission for USER_CA is added, always naming
                    // the trigger with the dbo. prefix whatever the schema check returned.
                    if (grant) {
                        array.add("GRANT EXEC ON dbo." + myHash.keySet().toArray()[i] +
                                " TO USER_CA\r\n");
                        array.add("\r\ngo\r\n");
                    }

                    // In the combined script, each trigger's block is preceded by a dashed comment
                    // line and a line break.
                    arrayzao.add("-- ------------------------------------------------------------------------");
                    arrayzao.add("\r\n");
                    arrayzao.addAll(array);

                    // The per-trigger file is CreateTable_<name>_<dataStamp>.sql under arquivo.
                    // Deleting it first clears any leftover from an earlier run with the same
                    // stamp, before the USE header, the body and the footer are written in that
                    // order.
                    deletaArquivo(arquivo + FILE_SEPARATOR + "CreateTable_"+
                            myHash.keySet().toArray()[i] + "_" + dataStamp + ".sql");

                    ArrayList listaUseDataBase = new ArrayList();
                    listaUseDataBase.add("USE " + dataBase + "\r\n");
                    listaUseDataBase.add("\r\ngo \r\n");
                    listaUseDataBase.add("\r\n");

                    // coloca o nome do database
                    gravaArquivo(arquivo + FILE_SEPARATOR + "CreateTable_"+
                            myHash.keySet().toArray()[i] + "_" + dataStamp + ".sql", listaUseDataBase, servidor, dataBase);

                    gravaArquivo(arquivo + FILE_SEPARATOR + "CreateTable_"+
                            myHash.keySet().toArray()[i] + "_" + dataStamp + ".sql", array, servidor, dataBase);

                    // coloca um footer que indica o carimbo do arquivo
                    gravaArquivo(arquivo + FILE_SEPARATOR + "CreateTable_"+
                            myHash.keySet().toArray()[i] + "_" + dataStamp + ".sql", Constantes.getFooterCarimboArquivosList(), servidor, dataBase);
                }

            }

            deletaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_TRIGGERS"
                    + "_" + dataStamp + ".sql");




            // The combined file gets its own USE header, written before arrayzao so that it heads
            // the script even though the summary is appended to arrayzao first.
            ArrayList listaUseDataBase = new ArrayList();
            listaUseDataBase.add("USE " + dataBase + "\r\n");
            listaUseDataBase.add("\r\ngo \r\n");
            listaUseDataBase.add("\r\n");

            // The total counts only the triggers that passed the escolhidas filter.
            arrayzao.add("--------------------------------------------------------------------------\r\n");
            saida.append("--------------------------------------------------------------------------\r\n");
            gravaLog("--------------------------------------------------------------------------\r\n");
            arrayzao.add("--Informacoes:\r\n");
            saida.append("--Informacoes:\r\n");
            gravaLog("--Informacoes:\r\n");
            saida.append("\r\n");
            arrayzao.add("\r\n");
            gravaLog("\r\n");
            arrayzao.add("----Total de Triggers Criadas: " + contador + "\r\n");
            saida.append("----Total de Triggers Criadas: " + contador + "\r\n");
            gravaLog("----Total de Triggers Criadas: " + contador + "\r\n");
            arrayzao.add("\r\n");
            saida.append("\r\n");
            gravaLog("\r\n");
            arrayzao.add("--------------------------------------------------------------------------\r\n");
            saida.append("--------------------------------------------------------------------------\r\n");
            gravaLog("...arquivo gerado em: " + arquivo);
            gravaLog("--------------------------------------------------------------------------\r\n");
            gravaLog("--------------------------------------------------------------------------\r\n");
            gravaLog("--------------------------------------------------------------------------\r\n");
            gravaLog("--------------------------------------------------------------------------\r\n");
            gravaLog("--------------------------------------------------------------------------\r\n");
            gravaLog("--------------------------------------------------------------------------\r\n");

            // coloca o nome do database
            gravaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_TRIGGERS"
                    + "_" + dataStamp + ".sql", listaUseDataBase, servidor, dataBase);

            // arrayzao holds every trigger block followed by the summary, and the footer is
            // written after it.
            gravaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_TRIGGERS"
                    + "_" + dataStamp + ".sql", arrayzao, servidor, dataBase);

       // coloca um footer que indica o carimbo do arquivo
            gravaArquivo(arquivo + FILE_SEPARATOR + "CREATE_TODAS_TRIGGERS"
                    + "_" + dataStamp + ".sql", Constantes.getFooterCarimboArquivosList(), servidor, dataBase);

        } catch (Throwable e) {
            // On failure the remaining files are not written, so the combined file may be missing
            // or hold only part of its content; the message goes to the TextArea and the log, and
            // the stack trace to the console and the log.
            e.printStackTrace();
            saida.append("\r\n\r\nERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! \r\n");
            gravaLog("\r\n\r\nERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! \r\n");
            saida.append("ERRO EM GeraCreateTriggers.java - " + e.getMessage() + "\r\n");
            gravaLog("ERRO EM GeraCreateTriggers.java - " + e.getMessage() + "\r\n");
            saida.append("ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! \r\n\r\n");
            gravaLog(printStackTraceToString(e));
        }
    }

    /**
     * Command-line entry against a sample server: null escolhidas selects every trigger, null
     * saida makes the constructor create its own TextArea, and the stamp here only names the
     * output folder.
     */
    public static void main(String[] args) {
        System.out.println("Gerando triggers.....");
        ArrayList escolhidas = new ArrayList();

        String conectionString = "jdbc:microsoft:sqlserver://dbhost.example:1434;DatabaseName=DB_EXEMPLO";
        String dataStamp = simpleDateFormatDataStamp.format(dataAtual);
        new GeraCreateTriggers("dbhost.example", "DB_EXEMPLO", "C:\\SQLGERADO\\" +
                "dbhost.example_DB_EXEMPLO + \\" + dataStamp + "_Procedure\\", false, null, null, conectionString,
                "com.microsoft.jdbc.sqlserver.SQLServerDriver", "sa", "<senha>", null);
        System.out.println("Geração concluida!");
    }
}
