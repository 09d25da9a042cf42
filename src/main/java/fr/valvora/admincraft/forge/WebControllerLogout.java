/*
 * Removes the session for /logout/<token> and answers "status: 1" whether or not the token was
 * known. No login or address check is made.
 */
package fr.valvora.admincraft.forge;

import java.io.PrintWriter;
import java.math.BigInteger;
import java.net.Socket;
import java.security.SecureRandom;

public class WebControllerLogout extends WebController {

	public WebControllerLogout(String regex) {
		super(regex);
	}

	@Override
	public void process(String url, PrintWriter out, Socket soc) {
		// "/logout/" leaves "", which splits into [""] of length 1, so an empty token is also
		// accepted and closed.
		String[] args = url.replaceFirst("/logout/", "").split("/");
		
		if(args.length == 1){
			String token = args[0];
			SessionManager.closeToken(token);
			out.println("status: 1");
		}else{
			out.println("status: 0");
		}
	}

	public String genToken(){
		return new BigInteger(256, new SecureRandom()).toString(24);
	}

	@Override
	public boolean supportPost() {
		return false;
	}
}
