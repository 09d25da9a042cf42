/*
 * Routes a request path to the first registered controller whose pattern matches the whole path,
 * after turning each "%20" into a space. Controllers are tried in the order the static block adds
 * them. A path that no controller matches gets a welcome text when it is exactly "/" and a
 * not-found line otherwise. Every answer is written to the writer passed in by the connection
 * thread.
 */
package fr.valvora.admincraft.forge;

import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Switcher {

	/**
	 * Patterns are applied with String.matches, so each must cover the entire path. [a-zA-Z0-9]*
	 * segments carry the session token, and [^/]* segments carry one URL-encoded argument.
	 */
	public static List<WebController> controllers = new ArrayList<WebController>();
	public static final int REQUEST_TYPE_GET = 0;
	public static final int REQUEST_TYPE_POST = 1;
	
	static {
		controllers.add(new WebControllerLogin("/login/[a-zA-Z0-9]*/[a-zA-Z0-9]*"));
		controllers.add(new WebControllerLogout("/logout/[a-zA-Z0-9]*"));
		controllers.add(new WebControllerServer("/logged/[a-zA-Z0-9]*/server/"));
		controllers.add(new WebControllerConsole("/logged/[a-zA-Z0-9]*/console/"));
		controllers.add(new WebControllerConsoleSend("/logged/[a-zA-Z0-9]*/console/send/[^/]*"));
		controllers.add(new WebControllerChat("/logged/[a-zA-Z0-9]*/chat/"));
		controllers.add(new WebControllerChatSend("/logged/[a-zA-Z0-9]*/chat/send/[^/]*"));
		controllers.add(new WebControllerConfigSet("/logged/[a-zA-Z0-9]*/config/set/[^/]*/[^/]*"));
		controllers.add(new WebControllerIsLogged("/islogged/[a-zA-Z0-9]*"));
		// The trailing .* lets the requested path contain further slashes, for example
		// /logged/abc/browser/dir/world/region.
		controllers.add(new WebControllerFileBrowserDir("/logged/[a-zA-Z0-9]*/browser/dir/.*"));
		controllers.add(new WebControllerFileBrowserDownloadFile("/logged/[a-zA-Z0-9]*/browser/download/.*"));
		controllers.add(new WebControllerGC("/logged/[a-zA-Z0-9]*/gc/"));
		controllers.add(new WebControllerThreads("/logged/[a-zA-Z0-9]*/threads/"));
	}
	
	public static void switchRoad(String url, PrintWriter out, Socket soc, int requestType){
		// Only %20 is decoded here; every other escape passes through unchanged, and controllers
		// that need them call URLDecoder themselves.
		url = url.replace("%20", " ");
		for(WebController controller : controllers){
			if(controller.matchesUrl(url)){
				// A POST goes to processPost only when the controller declares support for it;
				// otherwise it is served by the GET handler.
				if(requestType == REQUEST_TYPE_POST && controller.supportPost())
					controller.processPost(url, out, soc);
				else
					controller.process(url, out, soc);
				return;
			}
		}
		if(url.equals("/")){
			out.println("Welcome on communication's interface of AdminCraft ...");
			out.println("Please use an AdminCraft Client to continue...");
			return;
		}
		out.println(url + " was not found !");
	}
}
