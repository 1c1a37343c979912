package net.jimmc.jshortcut;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for JShellLink of the JShortcut library (Windows shortcuts through a native DLL; not
 * served). Only the members the programs call. save() writes the shortcut as a text file
 * folder + name + ".lnk" (target, icon, icon index), the path kept exactly as the caller builds
 * it, so that the same path deletes it; getDirectory gives, for each special folder asked, a
 * folder of this machine: jshortcut.pastas (system property; default the folder
 * jshortcut-standin in the user's home) / the folder's name.
 */
public class JShellLink {

	private String path;
	private String folder;
	private String name;
	private String iconLocation;
	private int iconIndex;

	public void setPath(String path) {
		this.path = path;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIconLocation(String iconLocation) {
		this.iconLocation = iconLocation;
	}

	public void setIconIndex(int iconIndex) {
		this.iconIndex = iconIndex;
	}

	public void save() {
		File atalho = new File(folder + name + ".lnk");
		atalho.getAbsoluteFile().getParentFile().mkdirs();
		try (PrintWriter saida = new PrintWriter(atalho, StandardCharsets.UTF_8)) {
			saida.println("[Shortcut]");
			saida.println("Target=" + path);
			saida.println("Icon=" + iconLocation);
			saida.println("IconIndex=" + iconIndex);
		} catch (IOException e) {
			throw new RuntimeException("Could not save shortcut " + atalho + ": " + e.getMessage(), e);
		}
	}

	public static String getDirectory(String pastaEspecial) {
		File pasta = new File(System.getProperty("jshortcut.pastas", System.getProperty("user.home") + "/jshortcut-standin"), pastaEspecial);
		pasta.mkdirs();
		return pasta.getAbsolutePath();
	}
}
