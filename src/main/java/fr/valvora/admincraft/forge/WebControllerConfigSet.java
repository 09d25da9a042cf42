/*
 * Changes one of username, password or port from a /config/set/<property>/<value> path and saves
 * the configuration when the change succeeds.
 */
package fr.valvora.admincraft.forge;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLDecoder;

public class WebControllerConfigSet extends WebControllerLogged {

	public WebControllerConfigSet(String regex) {
		super(regex, false);
	}

	@Override
	public void processAsLogged(String url, PrintWriter out, Socket soc) {
		// Example: "/config/set/port/25000" gives args ["port", "25000"] and sets the port to
		// 25000. Values are URL-decoded, so "%2F" can carry a slash.
		String[] args = url.replaceFirst("/config/set/", "").split("/");
		
		if(args.length == 2){
			// status stays 0 for an unknown property name and for a non-numeric port, because
			// parseInt throws before the port is assigned or saved.
			int status = 0;
			try {
				String property = URLDecoder.decode(args[0], "UTF-8");
				String value = URLDecoder.decode(args[1], "UTF-8");
				if(property.equals("username")){
					AdminCraft.username = value;
					// Sessions that are already open stay valid after a username or password
					// change.
					AdminCraft.saveConfig();
					status = 1;
				}else if(property.equals("password")){
					AdminCraft.password = value;
					AdminCraft.saveConfig();
					status = 1;
				}else if(property.equals("port")){
					// The new port is stored and saved, but the listener that is already bound
					// keeps its old port.
					AdminCraft.port = Integer.parseInt(value);
					AdminCraft.saveConfig();
					status = 1;
				}
			} catch (UnsupportedEncodingException | NumberFormatException e) {
				e.printStackTrace();
			}
			
			out.println("status: " + status);
		}else{
			out.println("status: 0");
		}
	}

}
