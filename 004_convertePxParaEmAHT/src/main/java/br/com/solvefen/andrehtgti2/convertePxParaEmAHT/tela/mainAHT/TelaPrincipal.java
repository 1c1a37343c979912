/*
 * Swing window that rewrites unit values in a text file with a regular expression and a
 * replacement, writing the result as a new file. The constructor builds the components into static
 * fields. main then loads the saved settings, adds the TelaAbstrata listeners and wires the
 * Converter button. The overrides copy values between those fields and the MbTelaCampos bean, and
 * they mix the built-in MODELOS into the history combo. A conversion saves the fields, reads the
 * file as UTF-8, runs MatcherProcuraSubstitui with a reset counter, writes the copy and shows the
 * count.
 */
package br.com.solvefen.andrehtgti2.convertePxParaEmAHT.tela.mainAHT;

import br.com.solvefen.andrehtgti2.convertePxParaEmAHT.tela.configuracoesTelaAHT.MbTelaCampos;
import br.com.solvefen.andrehtgti2.convertePxParaEmAHT.utilAHT.telaUtilAHT.TelaAbstrata;
import br.com.solvefen.andrehtgti2.convertePxParaEmAHT.utilAHT.telaUtilAHT.TextFileChooser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * TelaPrincipal.java --> Definicao da Classe.
 * 
 * Tela do ConvertePxParaEmAHT: converte as unidades de um arquivo (px, em, pt, %) com um modelo
 * do historico ou com a expressao regular e a substituicao digitadas, gravando o arquivo
 * convertido ao lado do original.
 */
public class TelaPrincipal extends TelaAbstrata {

	/**
	 * Modelos padrao do historico: nome, expressao procurada e substituicao (100% = 1em = 16px =
	 * 12pt), os pares do MatcherProcuraSubstitui.main.
	 */
	static final Map<String, String[]> MODELOS = new LinkedHashMap<String, String[]>();
	static {
		// Each search pattern is digits, an optional decimal part, optional spaces and then the
		// unit, so it matches both "16px" and "12.5 px". The map keeps insertion order, which is
		// the order in which carregaCombo adds the models.
		MODELOS.put("Converter de px para em", new String[] { "\\d+\\.?\\d*\\s*px", "$1/16em" });
		MODELOS.put("Converter de em para px", new String[] { "\\d+\\.?\\d*\\s*em", "$1*16px" });
		MODELOS.put("Converter de px para pt", new String[] { "\\d+\\.?\\d*\\s*px", "$1*0.75pt" });
		MODELOS.put("Converter de em para pt", new String[] { "\\d+\\.?\\d*\\s*em", "$1*12pt" });
		MODELOS.put("Converter de px para %", new String[] { "\\d+\\.?\\d*\\s*px", "$1/0.16%" });
		MODELOS.put("Converter de em para %", new String[] { "\\d+\\.?\\d*\\s*em", "$1*100%" });
		MODELOS.put("Converter de % para em", new String[] { "\\d+\\.?\\d*\\s*%", "$1/100em" });
		MODELOS.put("Converter de % para px", new String[] { "\\d+\\.?\\d*\\s*%", "$1*0.16px" });
		MODELOS.put("Converter de % para pt", new String[] { "\\d+\\.?\\d*\\s*%", "$1*0.12pt" });
		MODELOS.put("Teste soma 15px", new String[] { "\\d+\\.?\\d*\\s*px", "$1+15px" });
		MODELOS.put("Teste subtrai 20px", new String[] { "\\d+\\.?\\d*\\s*px", "$1-20px" });
	}

	/**
	 * Static so that main and the button listener can reach them; each new TelaPrincipal replaces
	 * them.
	 */
	protected static TextFileChooser textFileChooserArquivo;
	protected static JTextField textFieldProcurar;
	protected static JTextField textFieldSubstituirPor;
	protected static JButton btnConverter;
	protected static JLabel lblResultado;

	public TelaPrincipal() {
		super("ConvertePxParaEmAHT - Converte unidades de arquivos CSS - " + CTVersao.VERSAO_DATA);
		// The bean must exist before main calls carregaConfigs.
		this.mbTelaCampos = new MbTelaCampos();
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		montaPainelSaveComboBotaoDeleteESaveDescricao();
		textFieldDescricao = new JTextField(30);
		textFileChooserArquivo = new TextFileChooser(new JFileChooser(), "Arquivo:", 30);
		textFieldProcurar = new JTextField(30);
		textFieldSubstituirPor = new JTextField(30);
		btnConverter = new JButton("Converter");
		lblResultado = new JLabel(" ");

		// Five rows: file chooser, search, replacement, description, then the button beside the
		// result label.
		JPanel painelCampos = new JPanel(new GridLayout(5, 1));
		painelCampos.add(textFileChooserArquivo);
		painelCampos.add(linha("Procurar (expressao regular):", textFieldProcurar));
		painelCampos.add(linha("Substituir por ($1 = valor encontrado):", textFieldSubstituirPor));
		painelCampos.add(linha("Descricao para salvar no historico:", textFieldDescricao));
		JPanel painelBotao = new JPanel(new FlowLayout());
		painelBotao.add(btnConverter);
		painelBotao.add(lblResultado);
		painelCampos.add(painelBotao);

		getContentPane().add(painelSaveComboBotaoDelete, BorderLayout.NORTH);
		getContentPane().add(painelCampos, BorderLayout.CENTER);
		posicionaJFrameNoMeioDaScreenESetaTamanhoDoJFrame(700, 480);
	}

	private static JPanel linha(String titulo, JTextField campo) {
		JPanel painel = new JPanel(new FlowLayout());
		painel.add(new JLabel(titulo));
		painel.add(campo);
		return painel;
	}

	public static void main(String[] args) {
		try {
			TelaPrincipal telaPrincipal = new TelaPrincipal();
			tela = telaPrincipal;
			telaPrincipal.carregaConfigs();
			addListenersTelaAbstrata();
			btnConverter.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					telaPrincipal.converte();
				}
			});
			telaPrincipal.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			// The dialog has no parent because the window may not exist yet.
			JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Salva os campos no historico (os modelos padrao nao), converte o arquivo e grava o resultado
	 * ao lado dele, como nome_convertido.extensao, mostrando a quantidade de ocorrencias.
	 */
	protected void converte() {
		try {
			// Saving comes first, so the fields stay in the history even when reading or
			// converting the file then fails.
			gravaConfigs();
			File arquivo = textFileChooserArquivo.getFile();
			String texto = new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8);
			// Resets the shared counter so the count shown covers this file only.
			MatcherProcuraSubstitui.zeraContador();
			String convertido = MatcherProcuraSubstitui.procuraESubstitui(texto, textFieldProcurar.getText(), textFieldSubstituirPor.getText(), false);
			String nome = arquivo.getName();
			int ponto = nome.lastIndexOf('.');
			// "estilo.css" has its dot at 6 and becomes "estilo_convertido.css"; ".htaccess" (dot
			// at 0) and "LEIAME" (no dot, -1) just get "_convertido" appended.
			File destino = new File(arquivo.getParentFile(), ponto > 0 ? nome.substring(0, ponto) + "_convertido" + nome.substring(ponto) : nome + "_convertido");
			// With no options, Files.write creates or truncates the file, so an earlier converted
			// copy is overwritten.
			Files.write(destino.toPath(), convertido.getBytes(StandardCharsets.UTF_8));
			lblResultado.setText(MatcherProcuraSubstitui.getContador() + " ocorrencia(s) convertida(s) em " + destino.getName());
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Erro ao converter o arquivo - " + e.getMessage(), "Erro!", JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Os modelos padrao vem depois das configuracoes salvas. */
	@Override
	protected void carregaCombo() throws Exception {
		super.carregaCombo();
		// Added after super.carregaCombo fills in the saved descriptions, so the models sit at the
		// end of the list.
		for (String modelo : MODELOS.keySet()) {
			comboSave.addItem(modelo);
		}
	}

	/** Um modelo padrao escolhido na combo preenche a expressao, a substituicao e a descricao. */
	@Override
	protected void refreshCamposDaTelaPorCausaDaCombo() throws Exception {
		// A saved description, or an empty or null selection, is not a model key and takes the
		// saved-configuration path.
		String[] modelo = MODELOS.get(comboSave.getSelectedItem());
		if (modelo == null) {
			super.refreshCamposDaTelaPorCausaDaCombo();
			return;
		}
		// Reads the screen first so the chosen file is kept; only search, replacement and
		// description come from the model.
		atualizaCamposDoMbTelaCamposAPartirDaTela();
		mbTelaCampos.setProcurar(modelo[0]);
		mbTelaCampos.setSubstituirPor(modelo[1]);
		mbTelaCampos.setDescricao((String) comboSave.getSelectedItem());
		atualizaCamposDaTelaAPartirDoMbTelaCampos();
	}

	@Override
	protected void atualizaCamposDaTelaAPartirDoMbTelaCampos() {
		textFileChooserArquivo.setText(mbTelaCampos.getArquivo());
		textFieldProcurar.setText(mbTelaCampos.getProcurar());
		textFieldSubstituirPor.setText(mbTelaCampos.getSubstituirPor());
		textFieldDescricao.setText(mbTelaCampos.getDescricao());
	}

	@Override
	protected void atualizaCamposDoMbTelaCamposAPartirDaTela() {
		mbTelaCampos.setArquivo(textFileChooserArquivo.getText());
		mbTelaCampos.setProcurar(textFieldProcurar.getText());
		mbTelaCampos.setSubstituirPor(textFieldSubstituirPor.getText());
		mbTelaCampos.setDescricao(textFieldDescricao.getText());
	}

	@Override
	protected String getDescricaoComboSaveItemSelecionadoNaCombo() {
		return textFieldDescricao.getText();
	}

	@Override
	protected String getChavePrefixo() {
		// The key prefix is the description text itself, the same value the method above returns.
		return textFieldDescricao.getText();
	}

	/** Sem configuracao escolhida, a tela comeca com o modelo de px para em. */
	@Override
	protected void carregaConfiguracoesPersonalizadas() {
		// With an empty or null search field, the px to em model fills search, replacement and
		// description, and any loaded file path is kept.
		if (mbTelaCampos.getProcurar() == null || mbTelaCampos.getProcurar().equals("")) {
			String[] modelo = MODELOS.get("Converter de px para em");
			mbTelaCampos.setProcurar(modelo[0]);
			mbTelaCampos.setSubstituirPor(modelo[1]);
			mbTelaCampos.setDescricao("Converter de px para em");
		}
	}
}
