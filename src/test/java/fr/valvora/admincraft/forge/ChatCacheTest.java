/*
 * Adds 146 lines from 146 different players, then checks that after its clear the cache holds the
 * newest 71 players in slots 0 to 70 and still appends a repeated player's line to that player's
 * slot.
 */
package fr.valvora.admincraft.forge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChatCacheTest {

	@Test
	public void keepsWorkingPastItsClearAtSlot145() {
		ChatCache chat = new ChatCache();
		for(int i = 0; i <= 145; i++) {
			chat.addChatMessage("line " + i, "player" + i);
		}
		assertEquals("player75", chat.messages[0].username);
		assertEquals(70, chat.getLastUsedSlot());
		assertEquals("player145", chat.messages[70].username);
		chat.addChatMessage("again", "player145");
		assertArrayEquals(new String[]{"line 145", "again"}, chat.messages[70].message);
	}
}
