/*
 * Keeps recent chat in a fixed array of 150 slots, filled from index 0 upward. Consecutive lines
 * from the same user are merged into one ChatMessage. When the next free slot reaches 145, the
 * oldest 75 entries are dropped by shifting the rest down. addChatMessage is synchronized, and the
 * chat route locks the same instance while it reads.
 */
package fr.valvora.admincraft.forge;

public class ChatCache {

	public ChatMessage[] messages = new ChatMessage[150];
	public int toClear = 75;
	
	/**
	 * Copies entries from index toClear upward to the front of a new array. With 150 slots and
	 * toClear 75, entries 75..149 become 0..74 and slots 75..149 are left null.
	 */
	public void clear() {
		
		ChatMessage[] temp = new ChatMessage[messages.length]; 
		
		for(int i = 0; i < messages.length - toClear; i++) {
			temp[i] = messages[ i + toClear ]; 
		}
		messages = temp;
	}
	
	/**
	 * Scans backward from the second-to-last slot, so the final slot is never reported, and
	 * returns -1 when every scanned slot is null.
	 */
	public int getLastUsedSlot() {
		for(int i = messages.length - 2; i >= 0; i--) {
			if(messages[i] != null) {
				return i;
			}
		}
		return -1;
	}
	
	public int getFreeSlot() {
		return getLastUsedSlot() + 1;
	}
	
	public synchronized void addChatMessage(String msg, String username) {
		int last = getLastUsedSlot();
		// A message from the same user as the latest entry is appended to it as one more line
		// instead of taking a new slot.
		if(last != -1 && messages[last].username.equals(username)) {
			
			String[] temp = messages[last].message;
			String[] lines = new String[temp.length + 1];
			
			for(int i = 0; i < temp.length; i++) {
				lines[i] = temp[i];
			}
			
			lines[temp.length] = msg;
			
			this.messages[last].message = lines;
		} else {
			int index = getFreeSlot();
			
			// Example: entries fill 0..144, so the free slot is 145 and clear runs. Old entries
			// 75..144 move to 0..69, and the recomputed free slot is 70.
			if(index == messages.length - 5) {
				clear();
				index  = getFreeSlot();
			}
			
			this.messages[index] = new ChatMessage(new String[]{msg}, username);
		}
	}
	
	public void removeById(int id) {
		for(int i = 0; i < messages.length; i++) {
			if(messages[i] != null && messages[i].id == id) {
				messages[i] = null;
				break;
			}
		}
	}
	
	public void removeByUser(String username) {
		for(int i = 0; i < messages.length; i++) {
			if(messages[i] != null && messages[i].username.equals(username)) {
				messages[i] = null;
			}
		}
	}
}
