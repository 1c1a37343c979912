package br.com.solvefen.andrehtgti2.convertePxParaEmAHT.tela.configuracoesTelaAHT;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.swing.JComboBox;

/**
 * Configuracoes.java --> Definicao da Classe.
 * 
 * Configuracoes nomeadas dos campos de uma tela, guardadas num arquivo properties: cada
 * configuracao salva grava os atributos String do managed bean com o prefixo da sua chave
 * ("prefixo.atributo=valor"), e a sua descricao, mostrada na combo de historico, em
 * "prefixo.DESCRICAO_COMBO". A ultima configuracao usada fica em ULTIMA_CONFIGURACAO e e a
 * que volta no inicio.
 */
public class Configuracoes {

	public static File arquivoProperties = new File("ConfiguracoesTela.properties");
	private static final String ULTIMA_CONFIGURACAO = "ULTIMA_CONFIGURACAO";
	private static final String DESCRICAO_COMBO = ".DESCRICAO_COMBO";

	private static Properties carrega() throws IOException {
		Properties properties = new Properties();
		if (arquivoProperties.exists()) {
			FileInputStream in = new FileInputStream(arquivoProperties);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		}
		return properties;
	}

	private static void grava(Properties properties, String comentario) throws IOException {
		FileOutputStream out = new FileOutputStream(arquivoProperties);
		try {
			properties.store(out, comentario);
		} finally {
			out.close();
		}
	}

	/** Os atributos String do bean, os da superclasse inclusive. */
	private static List<Field> campos(MbTelaCampos mbTelaCampos) {
		List<Field> campos = new ArrayList<Field>();
		for (Class<?> c = mbTelaCampos.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getType() == String.class && !java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					campos.add(f);
				}
			}
		}
		return campos;
	}

	/** O prefixo das chaves da configuracao com essa descricao, ou null. */
	private static String prefixoDaDescricao(Properties properties, String descricao) {
		for (String chave : properties.stringPropertyNames()) {
			if (chave.endsWith(DESCRICAO_COMBO) && properties.getProperty(chave).equals(descricao)) {
				return chave.substring(0, chave.length() - DESCRICAO_COMBO.length());
			}
		}
		return null;
	}

	/** Carrega no bean a configuracao da descricao dada; "" carrega a ultima usada. */
	public static void loadConfigsEConfigsGrupoComboNoManagedBeanTelaCampos(MbTelaCampos mbTelaCampos, String descricao) throws Exception {
		Properties properties = carrega();
		if (descricao == null || descricao.equals("")) {
			descricao = properties.getProperty(ULTIMA_CONFIGURACAO, "");
		}
		String prefixo = prefixoDaDescricao(properties, descricao);
		if (prefixo != null) {
			for (Field f : campos(mbTelaCampos)) {
				f.set(mbTelaCampos, properties.getProperty(prefixo + "." + f.getName(), ""));
			}
		}
	}

	/** Carrega no bean a configuracao escolhida na combo, que passa a ser a ultima usada. */
	public static void refreshCamposDaTelaPorCausaDaCombo(JComboBox comboSave, MbTelaCampos mbTelaCampos) throws Exception {
		String selecionado = (String) comboSave.getSelectedItem();
		if (selecionado != null && !selecionado.equals("")) {
			loadConfigsEConfigsGrupoComboNoManagedBeanTelaCampos(mbTelaCampos, selecionado);
			Properties properties = carrega();
			if (prefixoDaDescricao(properties, selecionado) != null) {
				properties.setProperty(ULTIMA_CONFIGURACAO, selecionado);
				grava(properties, null);
			}
		}
	}

	public static void limpaConteudoDosAtributosDoManagedBeanTelaCamposComBranco(MbTelaCampos mbTelaCampos) throws Exception {
		for (Field f : campos(mbTelaCampos)) {
			f.set(mbTelaCampos, "");
		}
	}

	/**
	 * Preenche a combo com as descricoes salvas, em ordem, e seleciona a ultima usada, sem
	 * disparar os listeners da combo.
	 */
	public static void carregaCombo(JComboBox comboSave) throws Exception {
		Properties properties = carrega();
		List<String> descricoes = new ArrayList<String>();
		for (String chave : properties.stringPropertyNames()) {
			if (chave.endsWith(DESCRICAO_COMBO)) {
				descricoes.add(properties.getProperty(chave));
			}
		}
		Collections.sort(descricoes);
		ActionListener[] listeners = comboSave.getActionListeners();
		for (ActionListener l : listeners) {
			comboSave.removeActionListener(l);
		}
		comboSave.removeAllItems();
		comboSave.addItem("");
		for (String descricao : descricoes) {
			comboSave.addItem(descricao);
		}
		comboSave.setSelectedItem(properties.getProperty(ULTIMA_CONFIGURACAO, ""));
		for (ActionListener l : listeners) {
			comboSave.addActionListener(l);
		}
	}

	/** Salva os atributos do bean com o prefixo dado, sob a descricao dada, como a ultima usada. */
	public static void saveConfigs(MbTelaCampos mbTelaCampos, String comentario, String chavePrefixo, String descricao) throws Exception {
		Properties properties = carrega();
		String prefixoAntigo = prefixoDaDescricao(properties, descricao);
		if (prefixoAntigo != null) {
			removeConfig(properties, prefixoAntigo);
		}
		for (Field f : campos(mbTelaCampos)) {
			properties.setProperty(chavePrefixo + "." + f.getName(), f.get(mbTelaCampos) == null ? "" : (String) f.get(mbTelaCampos));
		}
		properties.setProperty(chavePrefixo + DESCRICAO_COMBO, descricao);
		properties.setProperty(ULTIMA_CONFIGURACAO, descricao);
		grava(properties, comentario);
	}

	/** Apaga a configuracao da descricao selecionada. */
	public static void deleteConfig(MbTelaCampos mbTelaCampos, String selecionado, String comentario) throws Exception {
		Properties properties = carrega();
		String prefixo = prefixoDaDescricao(properties, selecionado);
		if (prefixo != null) {
			removeConfig(properties, prefixo);
			if (selecionado.equals(properties.getProperty(ULTIMA_CONFIGURACAO))) {
				properties.remove(ULTIMA_CONFIGURACAO);
			}
			grava(properties, comentario);
		}
	}

	private static void removeConfig(Properties properties, String prefixo) {
		for (String chave : properties.stringPropertyNames()) {
			if (chave.startsWith(prefixo + ".")) {
				properties.remove(chave);
			}
		}
	}
}
