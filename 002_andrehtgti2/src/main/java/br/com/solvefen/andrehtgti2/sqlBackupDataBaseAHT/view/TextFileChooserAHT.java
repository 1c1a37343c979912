/*
 * Swing panel that holds a path in a text field with two buttons beside it. The select button
 * shows a warning, opens a file chooser seeded with the current text, and writes the chosen
 * absolute path back into the field. The folder button opens the typed path with the explorer
 * command, or opens the parent folder when the path is a file. The constructor must build the
 * components in init before mount lays them out and before the tooltips are set.
 */
package br.com.solvefen.andrehtgti2.sqlBackupDataBaseAHT.view;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A JPanel with a text field and buttons to select a path and open it in the Windows Explorer
 */
public class TextFileChooserAHT extends JPanel {
	
	private static final long serialVersionUID = 1L;
	private JTextField textField;
	private JButton buttonSelecionar;
	private JButton btnAbrirPasta;
	/**
	 * One chooser is reused across clicks, and its selection is reset from the text field before
	 * each dialog.
	 */
	public JFileChooser jFileChooser = new JFileChooser();
	
	public JFileChooser getjFileChooser() {
		return jFileChooser;
	}
	public void setjFileChooser(JFileChooser jFileChooser) {
		this.jFileChooser = jFileChooser;
	}
	/**
	 * A simple constructor for provide a title for the JTextField (optional).
	 */
	public TextFileChooserAHT(String title, int size){
		// init must run first, because mount and the setToolTipText override both dereference the
		// fields it creates.
		init(size);
		mount(title);
		setToolTipText(getMsg());
		// Set after setToolTipText, so this button ends up with the short label while the text
		// field keeps the long warning.
		buttonSelecionar.setToolTipText("Selecionar Pasta");
		btnAbrirPasta.setToolTipText("Abrir Pasta Selecionada");
		textField.setToolTipText(getMsg());
	}
	
	@Override
	public void setToolTipText(String text){
		buttonSelecionar.setToolTipText(text);
		textField.setToolTipText(text);
	}

	public String getText(){
		return textField.getText();
	}
	
	/**
	 * Builds a File from the raw text without checking that it exists.
	 */
	public File getFile(){
		return new File(textField.getText());
	}
	
	public void setText(String texto){
		textField.setText(texto);
	}
	
	private void init(int size){
		textField = new JTextField(size);
		buttonSelecionar = new JButton("...");
		
		buttonSelecionar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The warning appears on every click, before the chooser opens.
				JOptionPane.showMessageDialog(null, getMsg()
						,"ATENCAO! ", JOptionPane.WARNING_MESSAGE);
				
				File fileAtual = new File(textField.getText());
				jFileChooser.setSelectedFile(fileAtual);
			    int returnVal = jFileChooser.showOpenDialog(TextFileChooserAHT.this);
			    // If the dialog is cancelled or fails, the field is left unchanged.
			    if (returnVal == JFileChooser.APPROVE_OPTION)
			    {
			    	File file = jFileChooser.getSelectedFile();
			    	if( file != null){
			    		textField.setText(file.getAbsolutePath());
			    	}
			    }
			}
		});
		
		btnAbrirPasta = new JButton("");
		ImageIcon iconAbrir = createImageIcon("/img/open.gif", "Abrir pasta no Windows Explorer");
		btnAbrirPasta.setIcon(iconAbrir);
		btnAbrirPasta.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try 
				{
					File file = new File(textField.getText());
					// An existing directory opens directly, an existing file opens its parent, and
					// a path that does not exist does nothing.
					if(file != null && file.exists() && file.isDirectory())
					{
						Runtime.getRuntime().exec("explorer "+file.getAbsolutePath());
					}
					else 
					if(file != null && file.exists() && !file.isDirectory())
					{
						// a file was selected: open the folder that contains it
						file = file.getParentFile();
						if(file != null && file.exists() && file.isDirectory())
						{
							Runtime.getRuntime().exec("explorer "+file.getAbsolutePath());
						}						
					}
				} catch (IOException e1) {
					// A launch failure is only printed, and the user sees no message.
					e1.printStackTrace();
				}
			}
		});
		
	}
	
	private void mount(String title){
		// With a title, a FlowLayout is set and a label goes before the field; otherwise the panel
		// keeps its default layout.
		if(title != null){
			this.setLayout(new FlowLayout());
			JLabel titleLabel = new JLabel(title);
			this.add(titleLabel);
			this.add(textField);
		}else{
			this.add(textField);
		}
		this.add(buttonSelecionar);
		this.add(btnAbrirPasta);
		btnAbrirPasta.setBorderPainted(false);
	}
	
	public void setEditable(boolean editable){
		textField.setEditable(editable);
	  // The field and both buttons are enabled or disabled together.
	  buttonSelecionar.setEnabled(editable);
	  btnAbrirPasta.setEnabled(editable);
	}
	
	   private ImageIcon createImageIcon(String path, String description) 
	    {
	        // The path is resolved on the classpath; if the image is missing, null is returned and
	        // the folder button shows neither icon nor text.
	        URL imgURL = this.getClass().getResource(path);
	        if (imgURL != null) 
	        {
	            return new ImageIcon(imgURL, description);
	        } 
	        else 
	        {
	            System.err.println("Couldn't find file: " + path);
	            return null;
	        }
	    }	
	   
	   private String getMsg()
	   {
		   // The message uses CRLF line breaks and serves both as the tooltip and as the warning
		   // dialog text.
		   String msg = "";
		   msg +="ATENCAO! \r\n";
		   msg +="\r\n";
		   msg +="1)Se esse programa estiver sendo executado na mesma maquina onde o banco de dados esta instalado\r\n";
		   msg +="           voce pode escolher qualquer diretorio na proxima tela\r\n";
		   msg +="\r\n";
		   msg +="2)POREM, se esse programa estiver sendo executado em uma maquina\r\n";
		   msg +="           e o banco de dados estiver instalado em outra maquina\r\n";
		   msg +="           voce podera SOMENTE selecionar um diretorio da rede,\r\n";
		   msg +="           portanto voce podera SOMENTE selecionar um diretorio que aparecerer \r\n";
		   msg +="           quando voce selecionar na combo da proxima tela o item Rede(Network) \r\n";
		   msg +="\r\n";
		   msg +="\r\n";
		   msg +="";
		   return msg;
	   }
}
