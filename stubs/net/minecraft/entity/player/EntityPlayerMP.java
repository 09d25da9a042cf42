// Stand-in for the Minecraft 1.7.10 server that loads this mod: a connected player, by name alone.
package net.minecraft.entity.player;

public class EntityPlayerMP {

	private final String name;

	public EntityPlayerMP(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return name;
	}
}
