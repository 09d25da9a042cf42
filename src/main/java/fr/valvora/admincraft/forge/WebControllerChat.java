/*
 * Writes the cached chat as blocks, each a header "username[n]" followed by that entry's n lines.
 * It writes "server[0]" when the cache is empty.
 */
package fr.valvora.admincraft.forge;

import java.io.PrintWriter;
import java.net.Socket;

public class WebControllerChat extends WebControllerLogged {

	public WebControllerChat(String regex) {
		super(regex, false);
	}

	@Override
	public void processAsLogged(String url, PrintWriter out, Socket soc) {
		// Locks the cache on the same monitor that addChatMessage synchronizes on, so no message
		// is added and clear cannot replace the array while blocks are written.
		synchronized(AdminCraft.chat) {
			if(AdminCraft.chat.getLastUsedSlot() == -1) {
				out.println("server[0]");
			} else {
				// getFreeSlot is evaluated again on every pass, but its value cannot change while
				// the lock is held.
				for(int i = 0; i < AdminCraft.chat.getFreeSlot(); i++) {
					out.println(AdminCraft.chat.messages[i].username + "[" + AdminCraft.chat.messages[i].message.length + "]");
					for(int j = 0; j < AdminCraft.chat.messages[i].message.length; j ++) {
						out.println(AdminCraft.chat.messages[i].message[j]);
					}
				}
			}
		}
		
	}

}
