/*
 * Serves one client connection. It reads the request line, writes a bare HTTP/1.0 status line and
 * a blank line, lets Switcher write the body, then closes the socket. Headers and any request body
 * after the first line are never read.
 */
package fr.valvora.admincraft.forge;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Scanner;

public class ThreadConnexion extends Thread {

	public Scanner in;
	public PrintWriter out;
	
	private Socket connexion;
	
	public ThreadConnexion(Socket connexion, Integer id)
			throws IOException {
		
		this.connexion = connexion;
		in = new Scanner(new BufferedReader(new InputStreamReader(connexion.getInputStream(), "UTF-8")));
		// Autoflush is on, so each println reaches the socket as soon as it is written.
		out = new PrintWriter(new OutputStreamWriter(connexion.getOutputStream(), "UTF-8"), true);
	}

	@Override
	public void run() {
		try {
			String request = in.nextLine();
			String[] args = request.split(" ");
			String url = args[1];
			// Any method not ending in GET is treated as POST. Example: "GET /islogged/abc
			// HTTP/1.1" splits into GET, /islogged/abc and HTTP/1.1.
			int type = args[0].endsWith("GET") ? Switcher.REQUEST_TYPE_GET : Switcher.REQUEST_TYPE_POST;
			// Masks everything after /login/ or /config/set/password/, up to the next whitespace,
			// with *** before logging, so credentials in the path are not printed.
			System.out.println(request.replaceFirst("(/login/|/config/set/password/)\\S*", "$1***"));
			// The 200 status goes out before routing, so not-found and failure answers also carry
			// 200 and report their outcome in the body text.
			out.println("HTTP/1.0 200 OK");
			out.println();
			
			Switcher.switchRoad(url, out, connexion, type);
			
			out.flush();
		} finally {
			try {
				connexion.close();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
}
