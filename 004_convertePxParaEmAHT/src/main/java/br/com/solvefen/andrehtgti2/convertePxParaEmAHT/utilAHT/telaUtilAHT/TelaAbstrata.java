/*
 * Base Swing frame for screens whose field values are saved and reloaded as named configurations
 * through Configuracoes, with a combo box listing the saved entries. A subclass builds the shared
 * panel with montaPainelSaveComboBotaoDeleteESaveDescricao, assigns the static tela, and only then
 * calls addListenersTelaAbstrata, since the listeners attach to the components that panel method
 * creates and dispatch to tela. Data moves between the visible fields and the MbTelaCampos bean in
 * both directions through the abstract hooks: saving copies the fields into the bean first, while
 * loading or choosing in the combo fills the bean and then copies it back onto the fields.
 */
package br.com.solvefen.andrehtgti2.convertePxParaEmAHT.utilAHT.telaUtilAHT;

import br.com.solvefen.andrehtgti2.convertePxParaEmAHT.tela.configuracoesTelaAHT.Configuracoes;
import br.com.solvefen.andrehtgti2.convertePxParaEmAHT.tela.configuracoesTelaAHT.MbTelaCampos;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public abstract class TelaAbstrata extends JFrame {
	/**
	 * These components are static, so they are shared by every TelaAbstrata instance; the static
	 * listeners act on whichever frame tela holds.
	 */
	protected static JComboBox comboSave;
	protected static JButton btnDeletaConfig;
	protected static JLabel lblComboDescricao;	
	protected static JLabel lblComboHistorico;
	protected JPanel painelSaveComboBotaoDelete;
	protected JPanel painelSaveDescricao;
	/**
	 * Frame that the static listeners call back into and use as dialog parent; it must be assigned
	 * before any combo or delete event fires.
	 */
	public static TelaAbstrata tela;
	/**
	 * Not assigned in this class, so a subclass sets it; the Configuracoes calls read and fill it,
	 * and the abstract hooks copy it to and from the screen.
	 */
	protected MbTelaCampos mbTelaCampos;
	
	protected static JButton imageIconButtonTanaka;
	protected static JButton labelButtonTanaka;
	
	protected static JTextField textFieldDescricao;
	/**
	 * Captured once per instance; mudaLookAndFeel indexes into this array.
	 */
	private UIManager.LookAndFeelInfo[] looks = UIManager
			.getInstalledLookAndFeels();
	
	
	
	/**
	 * Passed as the comment text each time configurations are saved or one is deleted.
	 */
	public static final String COMENTARIO_DO_PROPERTIES = "Configuracoes dos campos da tela usados pelas ultimas vezes\r\n \r\nUltimas Configuracoes recuperadas atraves da Combo da Tela \r\nby Joao Exemplo";
	
	public TelaAbstrata(String title) throws HeadlessException {
		super(title);		
	}
	
	protected abstract void atualizaCamposDaTelaAPartirDoMbTelaCampos();
	
	protected abstract void atualizaCamposDoMbTelaCamposAPartirDaTela();
	
	protected abstract String getDescricaoComboSaveItemSelecionadoNaCombo();
	
	protected abstract String getChavePrefixo();
	
	protected abstract void carregaConfiguracoesPersonalizadas();
		
	
	/**
	 * Creates the delete button, the combo and the two header buttons, then stacks three rows in
	 * painelSaveComboBotaoDelete: header, delete button with its label, and combo.
	 */
	protected void montaPainelSaveComboBotaoDeleteESaveDescricao() {
		ImageIcon iconDelete = createImageIcon("/img/delete.png", "Delete Config");
		btnDeletaConfig = new JButton();
		btnDeletaConfig.setIcon(iconDelete);

		comboSave = new JComboBox();
		comboSave.setMaximumRowCount(16);
		lblComboHistorico = new JLabel("Histórico:");
		
		
		ImageIcon imageIconTanaka = new ImageIcon(TelaAbstrata.this.getClass().getResource("/img/LogotipoExemplo.png"));
		imageIconButtonTanaka = new JButton();
		imageIconButtonTanaka.setBorder(null);
		imageIconButtonTanaka.setBackground(new Color(238, 238, 238));
		imageIconButtonTanaka.setIcon(imageIconTanaka);
		
		
		labelButtonTanaka = new JButton("  Empresa Exemplo S.A.");
		labelButtonTanaka.setBackground(new Color(238, 238, 238));
		labelButtonTanaka.setBorder(null);
		labelButtonTanaka.setForeground(Color.blue);		
		labelButtonTanaka.setFont(new Font("Arial", Font.BOLD, 17));
		
		JPanel panelTanaka = new JPanel(new FlowLayout());		
		panelTanaka.add(imageIconButtonTanaka);
		panelTanaka.add(labelButtonTanaka);
		
				
		painelSaveComboBotaoDelete = new JPanel(new GridBagLayout());
		JPanel panelBotaoExcluirELabel = new JPanel(new FlowLayout());
		panelBotaoExcluirELabel.add(btnDeletaConfig);
		panelBotaoExcluirELabel.add(lblComboHistorico);

		
		// gridy starts at -1 and is pre-incremented before each add, giving rows 0, 1 and 2;
		// REMAINDER makes each component close its row.
		int INICIO_X_GBLAYOUT = 0;
		int INICIO_Y_GBLAYOUT = -1;
		
		GridBagConstraints gConstraint = new GridBagConstraints();
		
		gConstraint.gridwidth = GridBagConstraints.REMAINDER;
		gConstraint.gridx = INICIO_X_GBLAYOUT;
		gConstraint.gridy = ++INICIO_Y_GBLAYOUT;
		painelSaveComboBotaoDelete.add(panelTanaka, gConstraint);
		
		gConstraint.gridwidth = GridBagConstraints.REMAINDER;
		gConstraint.gridx = INICIO_X_GBLAYOUT;
		gConstraint.gridy = ++INICIO_Y_GBLAYOUT;
		painelSaveComboBotaoDelete.add(panelBotaoExcluirELabel, gConstraint);
		
		gConstraint.gridwidth = GridBagConstraints.REMAINDER;
		gConstraint.gridx = INICIO_X_GBLAYOUT;
		gConstraint.gridy = ++INICIO_Y_GBLAYOUT;
		painelSaveComboBotaoDelete.add(comboSave, gConstraint);
		
	}

	/**
	 * Resolves path against the runtime class's classpath; a missing resource is logged to
	 * standard error and null is returned, so the delete button is then left without an icon.
	 */
	protected ImageIcon createImageIcon(String path, String description) {
		java.net.URL imgURL = this.getClass().getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL, description);
		} else {
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}
	
	/**
	 * Runs on each combo selection: Configuracoes first loads the chosen entry into the bean; when
	 * nothing or an empty string is selected the bean is blanked and the subclass customisations
	 * applied instead, and in both cases the bean is finally copied onto the fields.
	 */
	protected void refreshCamposDaTelaPorCausaDaCombo() throws Exception {
		Configuracoes.refreshCamposDaTelaPorCausaDaCombo(comboSave, mbTelaCampos);
		
		if (comboSave.getSelectedItem() == null || comboSave.getSelectedItem().equals("")) {
			Configuracoes.limpaConteudoDosAtributosDoManagedBeanTelaCamposComBranco(
					mbTelaCampos);
			
			carregaConfiguracoesPersonalizadas();
		}		
		atualizaCamposDaTelaAPartirDoMbTelaCampos();
	}
		
	protected void carregaCombo() throws Exception {
		Configuracoes.carregaCombo(comboSave);
	}

	/**
	 * Order matters: the bean is filled from storage, subclass customisations are applied over it,
	 * the combo is rebuilt, and only then is the bean copied to the screen.
	 */
	protected void carregaConfigs() throws Exception {	
		Configuracoes.loadConfigsEConfigsGrupoComboNoManagedBeanTelaCampos(mbTelaCampos, "");
		
		carregaConfiguracoesPersonalizadas(); 
		
		carregaCombo();

		atualizaCamposDaTelaAPartirDoMbTelaCampos();
	}


	/**
	 * Copies the screen into the bean first so the save sees current edits. The description text
	 * is compared with eleven built-in entry names; a match skips both the save and the reload, so
	 * built-in entries are not overwritten here. A null textFieldDescricao counts as an empty
	 * description, which is saved.
	 */
	public void gravaConfigs() throws Exception {
		atualizaCamposDoMbTelaCamposAPartirDaTela();
		String selectedItem = "";
		if(textFieldDescricao != null){
			selectedItem = textFieldDescricao.getText();
		}
		if (!selectedItem.equals("Converter de % para em")
				&& !selectedItem.equals("Converter de % para pt")
				&& !selectedItem.equals("Converter de % para px")
				&& !selectedItem.equals("Converter de px para em")
				&& !selectedItem.equals("Converter de em para px")
				&& !selectedItem.equals("Converter de px para pt")
				&& !selectedItem.equals("Converter de em para pt")
				&& !selectedItem.equals("Converter de px para %")
				&& !selectedItem.equals("Converter de em para %")
				&& !selectedItem.equals("Teste subtrai 20px")
				&& !selectedItem.equals("Teste soma 15px")) {
			Configuracoes.saveConfigs(mbTelaCampos, COMENTARIO_DO_PROPERTIES,getChavePrefixo(), getDescricaoComboSaveItemSelecionadoNaCombo());
			// Reloads after saving so the combo and fields reflect what is now stored.
			carregaConfigs();
		}
	}

	/**
	 * The name is captured before removeItem, because removing the selected item can move the
	 * selection and fire the combo listener.
	 */
	protected void deletaConfig() throws Exception{
		String selecionado = (String)comboSave.getSelectedItem();
		comboSave.removeItem(selecionado);	
		Configuracoes.deleteConfig(mbTelaCampos, selecionado, COMENTARIO_DO_PROPERTIES);
	}
	
	/**
	 * Each handler reaches its frame through the static tela rather than an enclosing instance.
	 */
	protected static void addListenersTelaAbstrata() {
		comboSave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				try {
					tela.refreshCamposDaTelaPorCausaDaCombo();
				} catch (Exception e2) {
					e2.printStackTrace();
					JOptionPane.showMessageDialog(tela, "Erro ao carregar os campos da tela - "
							+ e2.getMessage(), "Erro!", JOptionPane.ERROR_MESSAGE);
				}	
			}
		});
		
		btnDeletaConfig.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Uses the same eleven built-in names as gravaConfigs: those get an information
				// message instead of a confirmation, and only a YES answer deletes.
				if(comboSave.getSelectedItem() != null){
					String selectedItem = (String) comboSave.getSelectedItem();
					if (!selectedItem.equals("Converter de % para em")
							&& !selectedItem.equals("Converter de % para pt")
							&& !selectedItem.equals("Converter de % para px")
							&& !selectedItem.equals("Converter de px para em")
							&& !selectedItem.equals("Converter de em para px")
							&& !selectedItem.equals("Converter de px para pt")
							&& !selectedItem.equals("Converter de em para pt")
							&& !selectedItem.equals("Converter de px para %")
							&& !selectedItem.equals("Converter de em para %")
							&& !selectedItem.equals("Teste subtrai 20px")
							&& !selectedItem.equals("Teste soma 15px")) {
						int resposta = JOptionPane.showConfirmDialog(tela,	"Tem certeza que deseja excluir essas \r\nconfigurações ("	+ comboSave.getSelectedItem()+ ") dessa tela atual?", "Tem certeza?",JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);		
						if (resposta == JOptionPane.YES_OPTION) {
							try {
								tela.deletaConfig();
							} catch (Exception e2) {
								e2.printStackTrace();
								JOptionPane.showMessageDialog(tela, e2.getMessage(),"Erro", JOptionPane.ERROR_MESSAGE);
							}
						}
					} else {
						JOptionPane.showMessageDialog(null,"Nao é permitido apagar modelo padrao " + selectedItem);
					}
				}
			}
		});
		
		// Both header buttons open the same address in the system browser.
		labelButtonTanaka.addActionListener(new ActionListener() { 
			
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evento) {
				
				try {
					Desktop.getDesktop().browse(URI.create("http://www.empresa-exemplo.example"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		
		imageIconButtonTanaka.addActionListener(new ActionListener() { 
			
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evento) {
				
				try {
					Desktop.getDesktop().browse(URI.create("http://www.empresa-exemplo.example"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	/**
	 * Sets the size, then places the top-left corner at half the screen minus half the frame; for
	 * example a 1920x1080 screen and an 800x600 frame give location (560, 240).
	 */
	protected void posicionaJFrameNoMeioDaScreenESetaTamanhoDoJFrame(int widthJFrame, int heightJFrame) {
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension tamanhoScreen = kit.getScreenSize();
        int widthScreen = tamanhoScreen.width;
        int heightScreen = tamanhoScreen.height;
        setSize(widthJFrame, heightJFrame);
        int newLocationX = widthScreen / 2 - widthJFrame / 2;
        int newLocationY = heightScreen / 2 - heightJFrame / 2;
        setLocation(newLocationX, newLocationY);
	}
	
	
	/**
	 * An index at or past the array length falls back to the last installed look and feel; a
	 * negative index throws ArrayIndexOutOfBoundsException, which is caught and printed like any
	 * other failure. Only this frame's component tree is refreshed.
	 */
	public void mudaLookAndFeel(int indice) {
		try {
			System.out.println("Quantidade de LookAndFeel instalados= "+looks.length);
			if (indice < looks.length)
				UIManager.setLookAndFeel(looks[indice].getClassName());
			else
				UIManager.setLookAndFeel(looks[looks.length - 1].getClassName());
		
			SwingUtilities.updateComponentTreeUI(this);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
