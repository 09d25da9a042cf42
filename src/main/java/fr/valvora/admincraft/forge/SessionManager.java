/*
 * Tracks logged-in clients in a concurrent map keyed by token, which the request threads read and
 * write at the same time.
 */
package fr.valvora.admincraft.forge;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionManager {
	
	private static Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	
	/**
	 * A token counts only when it was issued to the same address string that the current socket
	 * reports. A known token used from another address returns false.
	 */
	public static boolean isConnected(String token, String ip){
		if(sessions.containsKey(token)){
			Session session = sessions.get(token);
			return session.ip.equals(ip);
		}
		
		return false;
	}
	
	public static void closeToken(String token){
		sessions.remove(token);
	}
	
	public static void closeAll(){
		sessions.clear();
	}
	
	/**
	 * Stores the configured admin username, because that is the only account the login route
	 * checks against.
	 */
	public static void startSession(String token, String ip){
		sessions.put(token, new Session(new Date(), token, ip, AdminCraft.username));
	}
	
	/**
	 * An unknown token is ignored instead of creating a session.
	 */
	public static void updateSession(String token){
		if(sessions.containsKey(token)){
			Session session = sessions.get(token);
			session.lastUsage = new Date();
		}
	}
}
