/*
 * Checks /login/<user>/<password> against the configured credentials and, on success, opens a
 * session bound to the client's address. It always answers with status, msg, token and version
 * lines, keeping "N/A" for fields that do not apply.
 */
package fr.valvora.admincraft.forge;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.SecureRandom;

public class WebControllerLogin extends WebController {

	public WebControllerLogin(String regex) {
		super(regex);
	}

	@Override
	public void process(String url, PrintWriter out, Socket soc) {
		// Example: "/login/admin/secret" gives ["admin", "secret"]. "/login/admin/" gives only
		// ["admin"], so it answers status 0 with msg "N/A".
		String[] args = url.replaceFirst("/login/", "").split("/");
		int success = 0;
		String msg = "N/A";
		String token = "N/A";
		
		if(args.length == 2){
			try {
				String username = URLDecoder.decode(args[0], "UTF-8");
				String mdp = URLDecoder.decode(args[1], "UTF-8");
				
				// The username is checked first, so msg tells which of the two values did not
				// match.
				if(username.equals(AdminCraft.username)){
					if(mdp.equals(AdminCraft.password)){
						success = 1;
						// Each successful login creates a new token, and earlier sessions stay
						// open, so several tokens can be valid at once.
						token = genToken();
						SessionManager.startSession(token, soc.getInetAddress().toString());
					}else{
						msg = "invalide password";
					}
				}else{
					msg = "invalide username";
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		out.println("status: " + success);
		out.println("msg: " + msg);
		out.println("token: " + token);
		out.println("version: " + AdminCraft.protocolVersion);
	}

	/**
	 * 256 random bits written in base 24 give only digits and the letters a to n, which fits the
	 * [a-zA-Z0-9]* token segment used in the routes.
	 */
	public String genToken(){
		return new BigInteger(256, new SecureRandom()).toString(24);
	}

	@Override
	public boolean supportPost() {
		return false;
	}
}
