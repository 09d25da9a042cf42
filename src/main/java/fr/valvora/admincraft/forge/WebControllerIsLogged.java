/*
 * Answers "status: 1" when the token in /islogged/<token> belongs to a session opened from the
 * same client address, and "status: 0" otherwise; this route needs no login.
 */
package fr.valvora.admincraft.forge;

import java.io.PrintWriter;
import java.net.Socket;

public class WebControllerIsLogged extends WebController {

	public WebControllerIsLogged(String regex) {
		super(regex);
	}

	@Override
	public void process(String url, PrintWriter out, Socket soc) {
		// "/islogged/abc" splits into ["", "islogged", "abc"], so the token sits at index 2.
		// "/islogged/" gives only two elements and answers 0.
		String[] args = url.split("/");
		if(args.length > 2){
			String token = args[2];
			if(SessionManager.isConnected(token, soc.getInetAddress().toString())) {
				out.println("status: 1");
			} else {
				out.println("status: 0");
			}
		} else {
			out.println("status: 0");
		}
	}

	@Override
	public boolean supportPost() {
		return false;
	}
}
