// Working replacement for Forge 1.7.10's config Property (the server that loads this mod has the real one):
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
