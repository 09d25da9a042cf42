/*
 * Answers a logged-in request with plain-text "key: value" lines on the JVM heap, operating
 * system, thread count, server version and working folder.
 */
package fr.valvora.admincraft.forge;

import java.io.File;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.net.Socket;

import net.minecraft.server.MinecraftServer;

public class WebControllerServer extends WebControllerLogged {

    public WebControllerServer(String regex) {
        super(regex, false);
    }

    @Override
    public void processAsLogged(String url, PrintWriter out, Socket soc) {
        Runtime runtime = Runtime.getRuntime();
        // totalMemory is the heap reserved so far, and dividing by 1024 twice with integer
        // division truncates to whole mebibytes.
        out.println("ram_used: " + runtime.totalMemory() / 1024L / 1024L + " Mo");
        out.println("ram_max: " + runtime.maxMemory() / 1024L / 1024L + " Mo");
        // This is the headroom the heap can still grow into: a max of 4096 Mo with 1024 Mo
        // reserved gives 3072 Mo.
        out.println("ram_free: " + (runtime.maxMemory() - runtime.totalMemory()) / 1024L / 1024L + " Mo");

        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        out.println("os: " + os.getName());
        out.println("cpu_core: " + os.getAvailableProcessors());
        out.println("thread: " + Thread.activeCount());
        out.println("version: " + MinecraftServer.func_71276_C().func_71249_w());
        // An empty path resolves against the process working directory.
        File dir = new File("");
        out.println("folder: " + dir.getAbsolutePath());
    }


}
