/*
 * Tries out deriving a database name from a backup file name by cutting at its last underscore,
 * then shows a yes/no overwrite warning and prints the chosen option.
 */
package br.com.solvefen.andrehtgti2.sqlRestoreDataBaseAHT.view;

import javax.swing.JOptionPane;

public class TesteProcuraUltimoUnderline 
{	
	public static void main(String[] args)
	{
        String s="AB_CONTROLE_EXT_20170925.bak";
        // Prints 15, the index of the underscore just before the numeric suffix.
        System.out.println(getIndexOfLastUnderline(s+""));
        System.out.println(getNomeDataBaseRemovendoData(s));

        int resp=JOptionPane.showConfirmDialog(null,"Atencao! \r\n\r\n"+
                "Se a base de dados ja existir no servidor,\r\n"+
                "a base de dados existente sera SOBRESCRITA !\r\n\r\n"+
                "Tem certeza que deseja restaurar a(s) base(s) de dados selecionada(s)?",
                "Tem certeza que deseja continuar?",JOptionPane.YES_NO_OPTION);
        // Prints 0 for Yes, 1 for No, or -1 if the dialog is closed.
        System.out.println(resp);
    }

	public static int getIndexOfLastUnderline (String s)
	{
		int i=s.indexOf("_");
		int iAnterior=i;
		while(i!= -1)
		{
            iAnterior=i;
            i=s.indexOf("_",i+1);
		}
		return iAnterior;
	}

	public static String getNomeDataBaseRemovendoData(String s)
	{
		String nome=s;
		int i = getIndexOfLastUnderline(s);
		// With an underscore, only the text before it is kept, giving AB_CONTROLE_EXT for the
		// sample; otherwise only a .bak or .BAK extension is dropped.
		if (i != -1)
		{
			nome=s.substring(0,i);
		}
		else
		{
			nome=s.replace(".bak", "").replace(".BAK","");
		}
		return nome;
	}

}
