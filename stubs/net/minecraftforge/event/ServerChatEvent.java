// Stand-in for Forge 1.7.10, the server that loads this mod: a line of chat that a player sent.
package net.minecraftforge.event;

import net.minecraft.entity.player.EntityPlayerMP;

public class ServerChatEvent {

	public final EntityPlayerMP player;
	public final String message;

	public ServerChatEvent(EntityPlayerMP player, String message) {
		this.player = player;
		this.message = message;
	}
}
