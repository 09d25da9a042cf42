/*
 * Requests a garbage collection and reports the growth in free heap in whole megabytes, using
 * integer division by 1024 twice. A negative difference is reported as 0. Example: 5,500,000 bytes
 * gained gives 5371 KiB and then 5.
 */
package fr.valvora.admincraft.forge;

import java.io.PrintWriter;
import java.net.Socket;

public class WebControllerGC extends WebControllerLogged {

	public WebControllerGC(String regex) {
		super(regex, false);
	}

	@Override
	public void processAsLogged(String url, PrintWriter out, Socket soc) {
		long before = Runtime.getRuntime().freeMemory();
		System.gc();
		long after = Runtime.getRuntime().freeMemory();
		long diff = after - before;
		if( diff < 0) {
			diff = 0;
		}
		out.println("status: 1");
		out.println("cleared: " + diff / 1024 / 1024 + " Mo");
	}

}
