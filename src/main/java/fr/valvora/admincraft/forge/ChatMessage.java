/*
 * Holds one chat entry: its lines, its author, its time and a numeric id drawn from a static
 * counter shared by every instance.
 */
package fr.valvora.admincraft.forge;

import java.util.Date;

public class ChatMessage {
	
	private static int lastID = 0;
	
	public int id;
	public String[] message;
	public String username;
	public Date date;
	
	public ChatMessage() {}
	
	public ChatMessage(String[] message, String username) {
		this.message = message;
		this.username = username;
		this.date = new Date();
		// Ids start at 0 and rise by one per message built with either constructor; the empty
		// constructor draws no id and leaves it at 0.
		this.id = lastID++;
	}
	
	public ChatMessage(String[] message, String username, Date date) {
		this.message = message;
		this.username = username;
		this.date = date;
		this.id = lastID++;
	}
}
