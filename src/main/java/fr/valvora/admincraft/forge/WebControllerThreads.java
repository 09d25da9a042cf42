/*
 * Answers a logged-in request with the number of live JVM threads, followed by one "name/priority"
 * line per thread.
 */
package fr.valvora.admincraft.forge;

import java.io.PrintWriter;
import java.net.Socket;
import java.util.Set;

public class WebControllerThreads extends WebControllerLogged {

    public WebControllerThreads(String regex) {
        super(regex, false);
    }

    @Override
    public void processAsLogged(String url, PrintWriter out, Socket soc) {
        // The keys of getAllStackTraces form a single snapshot of live threads, so the printed
        // count matches the lines that follow.
        Set<Thread> threadSet = Thread.getAllStackTraces().keySet();
        Thread[] threads = threadSet.toArray(new Thread[threadSet.size()]);
        out.println("lenght: " + threads.length);
        for (Thread thread : threads) {
            out.println(thread.getName() + '/' + thread.getPriority());
        }
    }

}
