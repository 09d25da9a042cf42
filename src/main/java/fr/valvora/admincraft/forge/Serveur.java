/*
 * Binds a server socket to the configured port and hands each accepted connection to its own
 * ThreadConnexion, with an id that rises by one per connection.
 */
package fr.valvora.admincraft.forge;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.NoSuchElementException;

public class Serveur {
	
	private ServerSocket service;
	private Socket connexion;
	private ThreadConnexion tc;
	private static Integer LAST_ID;
	
	public Serveur() throws NumberFormatException, IOException, NoSuchElementException{
		System.out.println("Initialisation du serveur...");
		service = new ServerSocket(AdminCraft.port);
		LAST_ID = 0;
		System.out.println("Serveur HTTP pr\u00ef\u00bf\u00bdt!");
	}
	
	/**
	 * Blocks until a client connects, so each call serves exactly one connection; the caller
	 * repeats it in a loop. LAST_ID restarts at 0 whenever a Serveur is constructed.
	 */
	public void loadConnexion() throws IOException {
		connexion = service.accept();
		tc = new ThreadConnexion(connexion, LAST_ID++);
		tc.start();
	}
}
