package br.com.solvefen.andrehtgti2.utilAHT.fileUtilAHT;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Ler de dentro do jar, renomear com prefixo e copiar stream. */
class ArquivosAHTTest {

	@TempDir
	Path pasta;

	@Test
	void leArquivoDeDentroDoJar() throws Exception {
		try (BufferedReader r = new LeArquivoDeDentroDoJarAHT().getBufferedReader("/TesteArquivoASerLidoDeDentroDoJar.txt")) {
			assertEquals("Arquivo de teste lido de dentro do JAR", r.readLine());
		}
	}

	@Test
	void renomeiaColocandoPrefixo() throws Exception {
		File f = pasta.resolve("Teste123.txt").toFile();
		Files.writeString(f.toPath(), "x");
		new RenomeiaArquivosColocandoPrefixo().renomeiaEAdicionarPrefixoNoNomeDoArquivo(f, "2017-12-18_");
		assertFalse(f.exists());
		assertEquals("x", Files.readString(pasta.resolve("2017-12-18_Teste123.txt")));
	}

	@Test
	void copiaStreamCriandoPastas() throws Exception {
		File destino = pasta.resolve("a/b/copia.dat").toFile();
		CopiaArquivoAHT.copyFileFromStream(new ByteArrayInputStream("conteudo".getBytes()), destino, true);
		assertEquals("conteudo", Files.readString(destino.toPath()));
		assertTrue(destino.isFile());
	}
}
