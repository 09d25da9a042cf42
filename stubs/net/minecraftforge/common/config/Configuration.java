// Working replacement for Forge 1.7.10's Configuration (the server that loads this mod has the real one):
// properties kept as "category.key=value" lines by java.util.Properties.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class Configuration {

	public static final String CATEGORY_GENERAL = "general";

	private final File file;
	private final Properties values = new Properties();

	/**
	 * The file is read only by load(), unlike Forge's constructor, which already loads it.
	 */
	public Configuration(File file) {
		this.file = file;
	}

	public void load() {
		if(!file.exists()) {
			return;
		}
		try(InputStream in = new FileInputStream(file)) {
			values.load(in);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Property get(String category, String key, int defaultValue) {
		return get(category, key, String.valueOf(defaultValue));
	}

	public Property get(String category, String key, String defaultValue) {
		String name = category + "." + key;
		if(!values.containsKey(name)) {
			values.setProperty(name, defaultValue);
		}
		return new Property(values, name);
	}

	public void save() {
		file.getAbsoluteFile().getParentFile().mkdirs();
		try(OutputStream out = new FileOutputStream(file)) {
			values.store(out, null);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
