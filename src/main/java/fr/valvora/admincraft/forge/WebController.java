/*
 * Base of every route handler. It holds the pattern a whole path must match and declares the GET
 * handler, a POST-support flag and an optional POST handler.
 */
package fr.valvora.admincraft.forge;

import java.io.PrintWriter;
import java.net.Socket;

public abstract class WebController {
	
	private String regex;
	
	public WebController(String regex) {
		this.regex = regex;
	}
	
	public boolean matchesUrl(String url){
		return url.matches(regex);
	}
	
	public abstract void process(String url, PrintWriter out, Socket soc);
	
	public abstract boolean supportPost();
	
	/**
	 * The default POST handler writes nothing; Switcher calls it only when supportPost returns
	 * true.
	 */
	public void processPost(String url, PrintWriter out, Socket soc){};
}
