/*
 * Generates SQL scripts that recreate a database's views, for MySQL or SQL Server, as one file per
 * view plus one combined file. The constructor does all the work: it picks a generator by database
 * type and catches every failure, reporting it to the optional TextArea and the log instead of
 * throwing. Each generator gets a map of view name to source lines from ProceduresViewsTriggers
 * and keeps only the names in the optional chosen list. It wraps each view in drop and create
 * statements and writes the pieces through the inherited deletaArquivo and gravaArquivo, naming
 * files with the inherited dataStamp. A summary with the count of generated views goes to the
 * combined file, the TextArea and the log.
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
 * Declares no fields of its own: file writing, logging and dataStamp come from GravaArquivo, and
 * every other value lives in locals of a single generator call.
 */
public class GeraCreateViews extends GravaArquivo {
    /**
     * Construtor
     */
    public GeraCreateViews(String servidor, String dataBase, String arquivo,
            boolean grant, ArrayList escolhidas, Date dataFiltro,
            String conectionString, String driverCaminho, String usuario,
            String senha, TextArea saida, Banco.TIPO_BANCO_DE_DADOS tipoBancoDeDados) {
        super();
        try {
            // Four blank lines followed by the class name set this run apart from earlier entries
            // in the shared log.
            this.gravaLog("\r\n");
            this.gravaLog("\r\n");
            this.gravaLog("\r\n");
            this.gravaLog("\r\n");
            this.gravaLog("GeraCreateViews\r\n");

            // Only MY_SQL takes the MySQL path; MS_SQL_SERVER and any other value of the enum fall
            // through to the SQL Server generator.
            if (tipoBancoDeDados == Banco.TIPO_BANCO_DE_DADOS.MY_SQL) {
                this.geraCreateViewsMySql(servidor, dataBase, arquivo, grant,
                        escolhidas, dataFiltro, conectionString, driverCaminho,
                        usuario, senha, saida);
            } else {
                this.geraCreateViewsMsSqlServer(servidor, dataBase, arquivo,
                        grant, escolhidas, dataFiltro, conectionString,
                        driverCaminho, usuario, senha, saida);
            }
        } catch (Throwable e) {
            // Because Throwable is caught, the constructor never throws, so callers cannot tell
            // failure from success. The error is printed to the console, framed by banner lines in
            // the TextArea when there is one, and always written to the log.
            e.printStackTrace();
            if (saida != null)
                saida
                        .append("\r\n\r\nERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! \r\n");
            this
                    .gravaLog("\r\n\r\nERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! \r\n");

            if (saida != null)
                saida.append("ERRO EM GeraCreateViews.java - "
                        + e.getMessage() + "\r\n");
            this.gravaLog("ERRO EM GeraCreateViews.java - "
                    + e.getMessage() + "\r\n");

            if (saida != null)
                saida
                        .append("ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! ERRO! \r\n\r\n");
            // Only the log gets the full stack trace as text; the TextArea gets just the banner
            // and the exception message.
            this.gravaLog(printStackTraceToString(e));
        }
    }

    /**
     * Builds, for each chosen view, a script that drops the view if it exists, runs its stored
     * definition and can grant SELECT, with "go" separating batches. Each script goes to its own
     * file, and all of them go together into CREATE_TODAS_VIEWS with a summary.
     */
    public void geraCreateViewsMsSqlServer(String servidor, String dataBase,
            String arquivo, boolean grant, ArrayList escolhidas, Date dataFiltro,
            String conectionString, String driverCaminho, String usuario,
            String senha, TextArea saida) throws Exception {
        ProceduresViewsTriggers proceduresViewsTriggers = new ProceduresViewsTriggers();

        // The fetch gets the caller's saida before the null replacement below, so it may receive
        // null.
        HashMap viewsStoredProce = proceduresViewsTriggers
                .getTodasProceduresViewsTriggers(servidor, dataBase,
                        conectionString, driverCaminho, usuario, senha, saida,
                        "VIEW", Banco.TIPO_BANCO_DE_DADOS.MS_SQL_SERVER);

        // After this line saida is never null, which is why the appends after the loop need no
        // guard. A null argument just sends those messages to a TextArea that nothing displays.
        if (saida == null) saida = new TextArea();
        if (saida != null) saida.append("Processando...\r\n");

        // array holds the current view's script and is reused, being cleared for each view.
        // arrayzao collects every view's script for the combined file.
        ArrayList array = new ArrayList();
        ArrayList arrayzao = new ArrayList();
        // Counts only views that pass the filter: with 10 views in the map and 3 chosen, it ends
        // at 3.
        int contador = 0;

        // keySet().toArray() is rebuilt on every access. Index i names the same key each time only
        // because the map is not changed inside the loop. Views are visited in HashMap order, not
        // sorted by name.
        for (int i = 0; i < viewsStoredProce.size(); i++) {
            // Nao estiver checada, continue
            if (escolhidas != null
                    && !escolhidas.contains(viewsStoredProce.keySet().toArray()[i]))
                continue;

            if (saida != null)
                saida
                        .append("Gerando Create View para a view: "
                                + viewsStoredProce.keySet().toArray()[i]
                                + "\r\n");

            this
                    .gravaLog("Gerando Create View para a view: "
                            + viewsStoredProce.keySet().toArray()[i]
                            + "\r\n");
            // array is cleared before any line is added, so no line from the previous view leaks
            // into this view's file or its block in arrayzao.
            contador++;
            array.clear();

            // Verifica se possui schemas
            String verificaSchema = proceduresViewsTriggers
                    .verificaSeTemSchema(servidor, dataBase, conectionString,
                            driverCaminho, usuario, senha, "VIEW");

            // The schema check takes no view name, so it gives the same answer for every view
            // while being repeated on each pass. With TEM_SCHEMA the key is used as it is.
            // Otherwise it is prefixed: a key "vw_x" gives object_id(N'dbo.vw_x') and "drop view
            // dbo.vw_x".
            if (verificaSchema.equals("TEM_SCHEMA")) {
                array
                        .add("if exists (select * from dbo.sysobjects where id = object_id(N'"
                                + viewsStoredProce.keySet().toArray()[i]
                                + "'))\r\n");
                array
                        .add("\t\tdrop view "
                                + viewsStoredProce.keySet()
                                        .toArray()[i] + "\r\n");
            } else {
                array
                        .add("if exists (select * from dbo.sysobjects where id = object_id(N'dbo."
                                + viewsStoredProce.keySet().toArray()[i]
                                + "'))\r\n");
                array
                        .add("\t\tdrop view dbo."
                                + viewsStoredProce.keySet()
                                        .toArray()[i] + "\r\n");
            }

            // T-SQL requires CREATE VIEW to be the first statement in its batch, so a "go" must
            // separate the drop from the definition.
            array.add("\r\ngo\r\n");

            // Each map value must be a String[]. Any other type throws ClassCastException, which
            // ends the whole run through the constructor's catch. The lines are copied unchanged;
            // unlike the MySQL path, no CREATE VIEW header is added here.
            String[] procedure = (String[]) viewsStoredProce
                    .get(viewsStoredProce.keySet().toArray()[i]);

            for (int j = 0; j < procedure.length; j++) {
                array.add(procedure[j]);
            }

            array.add("\r\ngo\r\n");

            if (grant) {
                // a view is read, not executed: SELECT is its permission
                array
                        .add("GRANT SELECT ON " + (verificaSchema.equals("TEM_SCHEMA") ? "" : "dbo.")
                                + viewsStoredProce.keySet()
                                        .toArray()[i]
                                + " TO USER_CA\r\n");
                array.add("\r\ngo\r\n");
            }

            // The separator has no line break of its own, so the "\r\n" added next ends it before
            // the view's script.
            arrayzao
                    .add("-- ------------------------------------------------------------------------");
            arrayzao.add("\r\n");
            arrayzao.addAll(array);

            // Deleta arquivo gerado em caso de repetição para não acumular
            this.deletaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                    + "CreateView_"
                    + (String) viewsStoredProce.keySet().toArray()[i] + "_"
                    + dataStamp + ".sql");

            // Grava Use DataBase nome_banco
            ArrayList listaUseDataBase = new ArrayList();

            // Each per-view file is written in three appends to the same path: this USE header,
            // then the view's script, then the footer lines from Constantes. Deleting the file
            // first is what makes the file hold only these three parts.
            listaUseDataBase.add("USE " + dataBase + "\r\n");
            listaUseDataBase.add("\r\ngo \r\n");
            listaUseDataBase.add("\r\n");

            // Grava Use DataBase no arquivo
            this.gravaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                    + "CreateView_"
                    + (String) viewsStoredProce.keySet().toArray()[i] + "_"
                    + dataStamp + ".sql", listaUseDataBase, servidor, dataBase);

            // Grava arquivo com a view
            this.gravaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                    + "CreateView_"
                    + (String) viewsStoredProce.keySet().toArray()[i] + "_"
                    + dataStamp + ".sql", array, servidor, dataBase);

            // Grava carimbo
            this.gravaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                    + "CreateView_"
                    + (String) viewsStoredProce.keySet().toArray()[i] + "_"
                    + dataStamp + ".sql", Constantes
                    .getFooterCarimboArquivosList(), servidor, dataBase);
        }

        // The combined file is deleted only after the loop, and then written once from arrayzao.
        this.deletaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                + "CREATE_TODAS_VIEWS" + "_" + dataStamp + ".sql");

        // Grava Use DataBase nome_banco
        ArrayList listaUseDataBase = new ArrayList();

        // The combined file gets this USE header, then every view block plus the summary in
        // arrayzao, then the footer lines.
        listaUseDataBase.add("USE " + dataBase + "\r\n");
        listaUseDataBase.add("\r\ngo \r\n");
        listaUseDataBase.add("\r\n");

        // The summary is sent to up to three places with slightly different content: the combined
        // file, the TextArea and the log. Every line added to arrayzao starts with "--", so it
        // stays a SQL comment and the script can still run.
        arrayzao
                .add("--------------------------------------------------------------------------\r\n");
        saida
                .append("--------------------------------------------------------------------------\r\n");
        this
                .gravaLog("--------------------------------------------------------------------------\r\n");

        arrayzao.add("--Informacoes:\r\n");
        saida.append("--Informacoes:\r\n");
        this.gravaLog("--Informacoes:\r\n");

        saida.append("\r\n");
        arrayzao.add("\r\n");
        this.gravaLog("\r\n");

        // contador is 0 when nothing matches the filter. The combined file is still written, with
        // just the header, the summary and the footer.
        arrayzao.add("----Total de Views Criadas: " + contador
                + "\r\n");
        saida.append("----Total de Views Criadas: "
                + contador + "\r\n");
        this.gravaLog("----Total de Views Criadas: "
                + contador + "\r\n");

        arrayzao.add("\r\n");
        saida.append("\r\n");
        this.gravaLog("\r\n");

        arrayzao
                .add("--------------------------------------------------------------------------\r\n");
        saida
                .append("--------------------------------------------------------------------------\r\n");

        // Only the log records the output folder; neither the script nor the TextArea shows it.
        this.gravaLog("...arquivo gerado em: " + arquivo);

        this
                .gravaLog("--------------------------------------------------------------------------\r\n");
        this
                .gravaLog("--------------------------------------------------------------------------\r\n");
        this
                .gravaLog("--------------------------------------------------------------------------\r\n");
        this
                .gravaLog("--------------------------------------------------------------------------\r\n");
        this
                .gravaLog("--------------------------------------------------------------------------\r\n");

        arrayzao
                .add("-- ------------------------------------------------------------------------\r\n");
        arrayzao.add("\r\n");

        // Credits from Constantes close the combined script. They follow the summary and come
        // before the footer written last.
        arrayzao.add("-- Script Gerado pelo programa: "
                + Constantes.NOME_PROGRAMA + " - "
                + Constantes.VERSAO_PROGRAMA + " " + "\r\n");

        arrayzao.add("-- " + Constantes.AD_TANAKA
                + "\r\n");
        arrayzao.add("-- " + Constantes.AD_SITE + " - "
                + Constantes.AD_EMAIL + "\r\n");
        arrayzao.add("\r\n");
        saida.append("\r\n");

        arrayzao
                .add("-- ------------------------------------------------------------------------\r\n");
        saida.append("\r\n");
        saida.append("\r\n");

        // Grava Use DataBase no arquivo
        this.gravaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                + "CREATE_TODAS_VIEWS" + "_" + dataStamp + ".sql",
                listaUseDataBase, servidor, dataBase);

        // Grava arquivo com as views
        this.gravaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                + "CREATE_TODAS_VIEWS" + "_" + dataStamp + ".sql", arrayzao,
                servidor, dataBase);

        // Grava carimbo
        this.gravaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                + "CREATE_TODAS_VIEWS" + "_" + dataStamp + ".sql", Constantes
                .getFooterCarimboArquivosList(), servidor, dataBase);
    }

    /**
     * Unlike the SQL Server path, each view here is written as "drop view if exists", then a
     * CREATE VIEW header and the stored lines, inside a DELIMITER $$ block. The drops are also
     * collected into a list that opens the combined file.
     */
    public void geraCreateViewsMySql(String servidor, String dataBase,
                                     String arquivo, boolean grant, ArrayList escolhidas,
                                     Date dataFiltro, String conectionString,
                                     String driverCaminho, String usuario, String senha,
                                     TextArea saida) throws Exception {
        // listDropTodasViews receives exactly one drop statement for each view that passes the
        // filter.
        ProceduresViewsTriggers proceduresViewsTriggers = new ProceduresViewsTriggers();

        HashMap viewsStoredProce = proceduresViewsTriggers
                .getTodasProceduresViewsTriggers(servidor, dataBase,
                        conectionString, driverCaminho, usuario, senha, saida,
                        "VIEW", Banco.TIPO_BANCO_DE_DADOS.MY_SQL);

        // Comando dropar todas as views
        ArrayList listDropTodasViews = new ArrayList();

        // From here saida is non-null, so the unguarded appends after the loop are safe even when
        // the caller passes null.
        if (saida == null) saida = new TextArea();
        if (saida != null) saida.append("Processando...\r\n");

        // array is the current view's script and is cleared for each view; arrayzao builds the
        // combined file's body across all views.
        ArrayList array = new ArrayList();
        ArrayList arrayzao = new ArrayList();
        int contador = 0;

        for (int i = 0; i < viewsStoredProce.size(); i++) {
            // A null escolhidas selects every view. Otherwise only keys contained in the list are
            // processed, compared with the list's equals.
            if (escolhidas == null
                    || escolhidas.contains(viewsStoredProce.keySet().toArray()[i])) {

                if (saida != null) {
                    saida
                            .append("Gerando Create View para a view: "
                                    + viewsStoredProce.keySet()
                                            .toArray()[i] + "\r\n");
                    System.out
                            .println("Gerando Create View para a view: "
                                    + viewsStoredProce.keySet()
                                            .toArray()[i] + "\r\n");

                }

                this.gravaLog("Gerando Create View para a view: "
                        + viewsStoredProce.keySet().toArray()[i]
                        + "\r\n");

                contador++;
                array.clear();

                // The key is cast to String, so map keys must be strings. This name goes
                // unqualified into the drop, the CREATE VIEW and the file name.
                String procedureName = (String) viewsStoredProce.keySet()
                        .toArray()[i];
                // "if exists" keeps the drop from failing when the view is absent. This matters
                // because the same statement is written twice in the combined file: once in the
                // leading drop list and again before its CREATE.
                String s = "drop view if exists " + procedureName + ";\r\n\r\n";
                array.add(s);
                listDropTodasViews.add(s);
                // Switching the delimiter lets the stored definition contain ";" without ending
                // the statement early. The "$$" added after the lines closes the CREATE VIEW.
                array.add("DELIMITER $$\r\n");

                // The stored lines are expected to hold only the view's body, since this line adds
                // the CREATE VIEW name AS header.
                array.add("CREATE VIEW " + procedureName + " AS \r\n");

                String[] procedure = (String[]) viewsStoredProce
                        .get(viewsStoredProce.keySet().toArray()[i]);

                for (int j = 0; j < procedure.length; j++) {
                    array.add(procedure[j]);
                }

                // Ends the CREATE VIEW under the $$ delimiter set above, then goes back to ";".
                array.add("$$\r\n");
                array.add("DELIMITER ;\r\n");

                // Each view's block in the combined file opens with three separator lines and a
                // blank line, then repeats the view's full script.
                arrayzao
                .add("-- ------------------------------------------------------------------------\r\n");

                arrayzao
                .add("-- ------------------------------------------------------------------------\r\n");

                arrayzao
                .add("-- ------------------------------------------------------------------------\r\n");

                arrayzao.add("\r\n");

                arrayzao.addAll(array);

                // Deleta arquivo gerado em caso de repetição para não acumular
                this.deletaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                        + "CreateView_"
                        + (String) viewsStoredProce.keySet().toArray()[i] + "_"
                        + dataStamp + ".sql");

                // Grava Use DataBase nome_banco
                ArrayList listaUseDataBase = new ArrayList();

                // MySQL ends the USE with ";" and has no "go". Each per-view file gets this
                // header, then the view's script, then the footer.
                listaUseDataBase.add("USE " + dataBase + ";\r\n");
                listaUseDataBase.add("\r\n");
                gravaArquivo(arquivo
                        + GravaArquivo.FILE_SEPARATOR
                        + "CreateView_"
                        + (String) viewsStoredProce.keySet().toArray()[i]
                                + "_" + dataStamp + ".sql", listaUseDataBase,
                                servidor, dataBase);

            // Grava arquivo com a view
            this.gravaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                    + "CreateView_"
                    + (String) viewsStoredProce.keySet().toArray()[i]
                            + "_" + dataStamp + ".sql", array, servidor,
                            dataBase);

            // Grava carimbo
            this.gravaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                    + "CreateView_"
                    + (String) viewsStoredProce.keySet().toArray()[i]
                            + "_" + dataStamp + ".sql", Constantes
                            .getFooterCarimboArquivosList(), servidor, dataBase);
            }
        }

        // The combined file is deleted once, after every per-view file has been written.
        this.deletaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                + "CREATE_TODAS_VIEWS" + "_" + dataStamp + ".sql");

        // Grava Use DataBase nome_banco
        ArrayList listaUseDataBase = new ArrayList();

        // Write order for the combined file: this USE header, all collected drops, the view blocks
        // and summary in arrayzao, then the footer.
        listaUseDataBase.add("USE " + dataBase + ";\r\n");
        listaUseDataBase.add("\r\n");

        // The heading for the drop list is added only when at least one view was processed. With
        // none, only the USE header comes before the summary.
        if (listDropTodasViews.size() > 0) {
            listaUseDataBase.add("\r\n");
            listaUseDataBase.add("-- Dropando todas as views\r\n");
        }

        // These summary lines use "-- " with a space, which MySQL requires for a line comment,
        // while the SQL Server path writes "--" directly.
        arrayzao
        .add("-- ------------------------------------------------------------------------\r\n");
        saida
        .append("-- ------------------------------------------------------------------------\r\n");
        this
        .gravaLog("-- ------------------------------------------------------------------------\r\n");

        arrayzao.add("-- Informacoes:\r\n");
        saida.append("-- Informacoes:\r\n");
        this.gravaLog("-- Informacoes:\r\n");

        saida.append("\r\n");
        arrayzao.add("\r\n");
        this.gravaLog("\r\n");

        // For two chosen views this writes "-- --Total de Views Criadas: 2" to the file, the
        // TextArea and the log.
        arrayzao.add("-- --Total de Views Criadas: " + contador
                + "\r\n");
        saida.append("-- --Total de Views Criadas: "
                + contador + "\r\n");
        this.gravaLog("-- --Total de Views Criadas: "
                + contador + "\r\n");

        arrayzao.add("\r\n");
        saida.append("\r\n");
        this.gravaLog("\r\n");

        arrayzao
        .add("-- ------------------------------------------------------------------------\r\n");
        saida
        .append("-- ------------------------------------------------------------------------\r\n");

        // Only the log records the output folder.
        this.gravaLog("...arquivo gerado em: " + arquivo);

        this
        .gravaLog("-- ------------------------------------------------------------------------\r\n");
        this
        .gravaLog("-- ------------------------------------------------------------------------\r\n");
        this
        .gravaLog("-- ------------------------------------------------------------------------\r\n");
        this
        .gravaLog("-- ------------------------------------------------------------------------\r\n");
        this
        .gravaLog("-- ------------------------------------------------------------------------\r\n");

        arrayzao
        .add("-- ------------------------------------------------------------------------\r\n");
        arrayzao.add("\r\n");

        // The credits use fields from Constantes and sit between the summary and the footer
        // written last.
        arrayzao.add("-- Script Gerado pelo programa: "
                + Constantes.NOME_PROGRAMA + " - "
                + Constantes.VERSAO_PROGRAMA + " " + "\r\n");

        arrayzao.add("-- " + Constantes.AD_TANAKA
                + "\r\n");
        arrayzao.add("-- " + Constantes.AD_SITE + " - "
                + Constantes.AD_EMAIL + "\r\n");
        arrayzao.add("\r\n");
        saida.append("\r\n");

        arrayzao
        .add("-- ------------------------------------------------------------------------\r\n");
        saida.append("\r\n");
        saida.append("\r\n");

        // Grava Use DataBase no arquivo
        this.gravaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                + "CREATE_TODAS_VIEWS" + "_" + dataStamp + ".sql",
                listaUseDataBase, servidor, dataBase);

        // Grava comandos de drop de todas as views
        this.gravaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                + "CREATE_TODAS_VIEWS" + "_" + dataStamp + ".sql",
                listDropTodasViews, servidor, dataBase);

        // Grava arquivo com as views
        this.gravaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                + "CREATE_TODAS_VIEWS" + "_" + dataStamp + ".sql", arrayzao,
                servidor, dataBase);

        // Grava carimbo
        this.gravaArquivo(arquivo + GravaArquivo.FILE_SEPARATOR
                + "CREATE_TODAS_VIEWS" + "_" + dataStamp + ".sql", Constantes
                .getFooterCarimboArquivosList(), servidor, dataBase);
    }

    /**
     * Runs a generation by hand with fixed settings. Creating the object is the whole action,
     * since the constructor does all the work.
     */
    public static void main(String[] args) {
        System.out.println("Gerando views.....");
        ArrayList listDropTodasViews = new ArrayList();
        // The flag is fixed to true, so only the SQL Server branch runs unless it is edited.
        boolean utiliza_MS_SQL_SERVER = true;
        if (utiliza_MS_SQL_SERVER) {
            String conectionString = "jdbc:microsoft:sqlserver://servidor.example:1433;DatabaseName=teste";
            // This local dataStamp, from GravaArquivo's static formatter and date, is used only to
            // name the output folder; the file names inside use the instance's inherited
            // dataStamp.
            String dataStamp = GravaArquivo.simpleDateFormatDataStamp
                    .format(GravaArquivo.dataAtual);
            // grant is false, escolhidas is null so every view is generated, and saida is null, so
            // progress goes to the log only.
            new GeraCreateViews(
                    "servidor.example",
                    "teste",
                    "C:"
                            + GravaArquivo.FILE_SEPARATOR
                            + "SQLGERADO"
                            + GravaArquivo.FILE_SEPARATOR
                            + "servidor.example_teste"
                            + GravaArquivo.FILE_SEPARATOR
                            + dataStamp
                            + "_View"
                            + GravaArquivo.FILE_SEPARATOR,
                    false, null, null, conectionString,
                    "com.microsoft.jdbc.sqlserver.SQLServerDriver", "sa",
                    "<SENHA>", null,
                    Banco.TIPO_BANCO_DE_DADOS.MS_SQL_SERVER);
            // The constructor catches every error, so this message prints even when generation
            // failed; the log shows the real outcome.
            System.out.println("Geração concluida!");
        } else {
            // MySQL
            String conectionString = "jdbc:mysql://localhost:3306/teste";
            String dataStamp = GravaArquivo.simpleDateFormatDataStamp
                    .format(GravaArquivo.dataAtual);
            // Same settings as the SQL Server branch, with the MySQL driver and type, so the MySQL
            // generator runs.
            new GeraCreateViews(
                    "localhost",
                    "teste",
                    "C:"
                            + GravaArquivo.FILE_SEPARATOR
                            + "SQLGERADO"
                            + GravaArquivo.FILE_SEPARATOR
                            + "localhost_teste"
                            + GravaArquivo.FILE_SEPARATOR
                            + dataStamp
                            + "_View"
                            + GravaArquivo.FILE_SEPARATOR,
                    false, null, null, conectionString, "com.mysql.jdbc.Driver",
                    "root", "<SENHA>", null, Banco.TIPO_BANCO_DE_DADOS.MY_SQL);
            System.out.println("Geração concluida!");
        }
    }
}
