/*
 * Panel pairing a text field with a "..." button that opens the supplied JFileChooser at the path
 * currently typed and writes back the chosen file's absolute path. The text field holds the only
 * state; getText, getFile and setText read or write it directly.
 */
package br.com.solvefen.andrehtgti2.convertePxParaEmAHT.utilAHT.telaUtilAHT;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;


public class TextFileChooser extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextField textField;
	private JButton button;
	private JFileChooser fileChooser;

	/**
	 * init must run before mount, since mount adds the components init creates.
	 */
	public TextFileChooser(JFileChooser fileChooser, String title, int size) {
		this.fileChooser = fileChooser;
		init(size);
		mount(title);
	}

	@Override
	public void setToolTipText(String text) {
		button.setToolTipText(text);
		textField.setToolTipText(text);
	}

	public String getText() {
		return textField.getText();
	}

	public File getFile(){
		return new File(textField.getText());
	}
	
	public void setText(String t) {
		textField.setText(t);
	}

	private void init(int size) {
		textField = new JTextField(size);
		button = new JButton("...");
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				File selectedFile = new File(textField.getText());
				fileChooser.setSelectedFile(selectedFile);
				if (fileChooser.showOpenDialog(TextFileChooser.this) == JFileChooser.APPROVE_OPTION) {
					File file = fileChooser.getSelectedFile();
					if (file != null) {
						textField.setText(file.getAbsolutePath());
					}
				}
			}
		});
	}

	/**
	 * A null title keeps the panel's existing layout and adds no label.
	 */
	private void mount(String title) {
		if (title != null) {
			setLayout(new FlowLayout());
			add(new JLabel(title));
			add(textField);
		} else
			add(textField);
		add(button);
	}
	
	/**
	 * Disables the button together with the field, so the chooser cannot change a path that is not
	 * editable.
	 */
	public void setEditable(boolean b){
		textField.setEditable(b);
		button.setEnabled(b);
	}
}
