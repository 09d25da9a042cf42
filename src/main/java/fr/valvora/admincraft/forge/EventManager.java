/*
 * Copies each server chat message, together with the sender's display name, into the shared chat
 * cache.
 */
package fr.valvora.admincraft.forge;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraftforge.event.ServerChatEvent;

public class EventManager {
	
	@SubscribeEvent
	public void onChat(ServerChatEvent event) {
		
		AdminCraft.chat.addChatMessage(event.message, event.player.getDisplayName());
	}
}
