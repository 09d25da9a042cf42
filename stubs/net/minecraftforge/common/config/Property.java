// Replacement for Forge 1.7.10's config property, the server that loads this mod supplies the real one:
// one value of a Configuration, saved with it.
package net.minecraftforge.common.config;

import java.util.Properties;

public class Property {

	private final Properties values;
	private final String name;

	Property(Properties values, String name) {
		this.values = values;
		this.name = name;
	}

	public int getInt() {
		return Integer.parseInt(getString());
	}

	public String getString() {
		return values.getProperty(name);
	}

	public void set(String value) {
		values.setProperty(name, value);
	}

	public void set(int value) {
		set(String.valueOf(value));
	}
}
