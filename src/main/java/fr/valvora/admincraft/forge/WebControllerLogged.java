/*
 * Base for routes under /logged/<token>/. It checks that the token belongs to a session from the
 * client's address, then passes the rest of the path to processAsLogged; otherwise it writes
 * "not-logged". GET and POST go through the same check and the same handler.
 */
package fr.valvora.admincraft.forge;

import java.io.PrintWriter;
import java.net.Socket;

public abstract class WebControllerLogged extends WebController {
	
	private boolean supportPost;

	public WebControllerLogged(String regex, boolean supportPost) {
		super(regex);
		this.supportPost = supportPost;
	}

	@Override
	public void process(String url, PrintWriter out, Socket soc) {
		// "/logged/abc/chat/" splits into ["", "logged", "abc", "chat"], so the token is args[2].
		// An empty token, as in "/logged//chat/", passes only if a session holds "" as its token.
		String[] args = url.split("/");
		if(args.length > 2){
			String token = args[2];
			if(SessionManager.isConnected(token, soc.getInetAddress().toString())){
				// Splitting on the prefix pattern leaves "" before it and the remainder after it.
				// For example "/logged/abc/chat/" yields "/chat/", which is the form subclasses
				// parse.
				processAsLogged(url.split("/logged/[a-zA-Z0-9]*")[1], out, soc);
			} else {
				out.println("not-logged");
			}
		} else {
			out.println("not-logged");
		}
	}
	
	public abstract void processAsLogged(String url, PrintWriter out, Socket soc);

	@Override
	public boolean supportPost() {
		return supportPost;
	}

	@Override
	public void processPost(String url, PrintWriter out, Socket soc) {
		String[] args = url.split("/");
		if(args.length > 2){
			String token = args[2];
			if(SessionManager.isConnected(token, soc.getInetAddress().toString())){
				processAsLogged(url.split("/logged/[a-zA-Z0-9]*")[1], out, soc);
			} else {
				out.println("not-logged");
			}
		} else {
			out.println("not-logged");
		}
	}

	public void processPostAsLogged() {
		
	}
}
