/*
 * Plain record of one login: its token, the client address, the admin username and the time the
 * session was last used.
 */
package fr.valvora.admincraft.forge;

import java.util.Date;

public class Session {
	
	public Date lastUsage;
	public String token;
	public String ip;
	public String username;

	public Session(Date lastUsage, String token, String ip, String username) {
		this.lastUsage = lastUsage;
		this.token = token;
		this.ip = ip;
		this.username = username;
	}
}
