/*
 * Passes one URL-decoded line, as typed, to the call chain on MinecraftServer. It answers "status:
 * 1", or "status: 0" when the path has more than one segment or decoding fails.
 */
package fr.valvora.admincraft.forge;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLDecoder;

import net.minecraft.server.MinecraftServer;

public class WebControllerConsoleSend extends WebControllerLogged {

	public WebControllerConsoleSend(String regex) {
		super(regex, false);
	}

	@Override
	public void processAsLogged(String url, PrintWriter out, Socket soc) {
		// Switcher already turned %20 into spaces, and URLDecoder also turns + into a space. For
		// example, "/console/send/time+set+day" arrives here and becomes "time set day".
		String[] args = url.replaceFirst("/console/send/", "").split("/");
		if(args.length == 1){
			try {
				String cmd = URLDecoder.decode(args[0], "UTF-8");
				MinecraftServer.func_71276_C().func_71187_D().func_71556_a(MinecraftServer.func_71276_C(), cmd);
				out.println("status: 1");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				out.println("status: 0");
			}
		}else{
			out.println("status: 0");
		}
	}

}
