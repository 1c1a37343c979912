/*
 * Runs three script-generation steps in a fixed order against one SQL Server database: GeraCarga,
 * then GeraCreateProcedures, then GeraCreateTable. All three get the same host, database name,
 * JDBC URL, driver class, user and database type. Each step gets its own output folder under
 * C:\SQLGERADO\dbserver_AB_NCR_RISCO, named from the date stamp plus a suffix (_Carga, _Procedure
 * or _Create). Console lines announce each step and report completion once its constructor
 * returns. Any exception from a constructor leaves main before the later steps run.
 */
package br.com.solvefen.andrehtgti2.geracargascripts.geraScripts;

import br.com.solvefen.andrehtgti2.geracargascripts.banco.Banco;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GeraTudoCargaCreateProcedures {

    /**
     * Read once at class load. On Windows this is a backslash, so the folders below become
     * C:\SQLGERADO\...; on other systems the same paths come out with forward slashes after the C:
     * prefix.
     */
    public static String FILE_SEPARATOR = System.getProperty("file.separator");

    public static Date dataAtual = new Date();
    /**
     * The pattern joins year, month and day with underscores, and that text becomes the leading
     * part of each output folder name.
     */
    public static SimpleDateFormat simpleDateFormatDataStamp = new SimpleDateFormat("yyyy_MM_dd");
    /**
     * main is static and cannot read this instance field, so it formats its own stamp.
     */
    public String dataStamp = simpleDateFormatDataStamp.format(dataAtual);

    public static void main(String[] args) throws SQLException, ClassNotFoundException {


        ArrayList arrayTabelas = new ArrayList();
        arrayTabelas.add("COLUNADRL");
        arrayTabelas.add("CONTADRL");
        arrayTabelas.add("DEPARACONTABIL");
        arrayTabelas.add("SUBCONTADRL");
        arrayTabelas.add("VALORESDRL");

        ArrayList arrayCargas = new ArrayList();
        arrayCargas.add("COLUNADRL");
        arrayCargas.add("CONTADRL");
        arrayCargas.add("DEPARACONTABIL");
        arrayCargas.add("SUBCONTADRL");

        ArrayList arrayProcedures = new ArrayList();
        arrayProcedures.add("SP_GERAXML_DRL");
        arrayProcedures.add("SP_RELDRLQUADROAD");
        arrayProcedures.add("SP_RELDRLQUADROF");
        arrayProcedures.add("SP_RELDRLQUADROF4");
        arrayProcedures.add("SP_RELDRLQUADROG");
        arrayProcedures.add("SP_RM_FAIXADRL");


        System.out.println("Criando cargas das tabelas.....");
        // Port 1434 is one of the two SQL Server ports listed in the Constantes help text. This
        // one URL is passed to all three steps.
        String conectionString = "jdbc:microsoft:sqlserver://dbserver.example:1434;DatabaseName=AB_NCR_RISCO";
        Date dataAtual = new Date(); 
        // The stamp is taken once here, so all three folders carry the same date even if a run
        // crosses midnight.
        String dataStamp = simpleDateFormatDataStamp.format(dataAtual);

        // 50000 and 1000 match the defaults that the Constantes help text gives for records read
        // from the database per array and inserts per write array, which trade generation speed
        // against memory.
        new GeraCarga("dbserver.example",
                "AB_NCR_RISCO",
                "C:" + FILE_SEPARATOR + "SQLGERADO" + FILE_SEPARATOR + "dbserver_AB_NCR_RISCO" + FILE_SEPARATOR + dataStamp + "_Carga" + FILE_SEPARATOR,
                null,
                conectionString,
                "com.microsoft.jdbc.sqlserver.SQLServerDriver",
                "sa",
                "PASSWORD_PLACEHOLDER",
                null,
                50000,
                1000,
                Banco.TIPO_BANCO_DE_DADOS.MS_SQL_SERVER);
        System.out.println("Geração concluida!");

        System.out.println("Gerando procedures.....");
        new GeraCreateProcedures("dbserver.example",
                "AB_NCR_RISCO",
                "C:" + FILE_SEPARATOR + "SQLGERADO" + FILE_SEPARATOR + "dbserver_AB_NCR_RISCO" + FILE_SEPARATOR + dataStamp + "_Procedure" + FILE_SEPARATOR,
                false,
                null,
                null,
                conectionString,
                "com.microsoft.jdbc.sqlserver.SQLServerDriver",
                "sa", "PASSWORD_PLACEHOLDER",
                null,
                Banco.TIPO_BANCO_DE_DADOS.MS_SQL_SERVER);
        System.out.println("Geração concluida!");

        System.out.println("Gerando create das tabelas.....");
        new GeraCreateTable("dbserver.example",
                "AB_NCR_RISCO",
                "C:" + FILE_SEPARATOR + "SQLGERADO" + FILE_SEPARATOR + "dbserver_AB_NCR_RISCO" + FILE_SEPARATOR + dataStamp + "_Create" + FILE_SEPARATOR,
                false,
                null,
                conectionString,
                "com.microsoft.jdbc.sqlserver.SQLServerDriver",
                "sa",
                "PASSWORD_PLACEHOLDER",
                null,
                true,
                Banco.TIPO_BANCO_DE_DADOS.MS_SQL_SERVER);

        System.out.println("Geração concluida!");

        System.out.println("TUDO CONCLUÍDO!");

    }
}
