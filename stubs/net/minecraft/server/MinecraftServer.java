// Stand-in for the Minecraft 1.7.10 server that loads this mod: no game runs. Its start loads the
// mod, writes its log to logs/latest.log in the folder it runs in, and hands on players' chat that
// is typed on standard input as "<player> <message>" lines. Commands are written to the log.
package net.minecraft.server;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import net.minecraft.command.ICommandManager;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;

public class MinecraftServer implements ICommandSender {

	private static MinecraftServer server;

	private final File log = new File("logs/latest.log");

	public MinecraftServer() throws IOException {
		log.getParentFile().mkdirs();
		new FileOutputStream(log).close();
		server = this;
	}

	public static MinecraftServer func_71276_C() {
		return server;
	}

	public ICommandManager func_71187_D() {
		// Returns 1 without running the command, whereas the real server's command manager
		// executes it and returns its own result.
		return (sender, command) -> {
			log(command);
			return 1;
		};
	}

	public String func_71249_w() {
		return "1.7.10";
	}

	public synchronized void log(String line) {
		System.out.println(line);
		try(OutputStream out = new FileOutputStream(log, true)) {
			out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	public void loadMod(Class<?> modClass, File configFile) throws ReflectiveOperationException {
		Object mod = modClass.getConstructor().newInstance();
		for(Method method : modClass.getMethods()) {
			if(method.isAnnotationPresent(Mod.EventHandler.class)) {
				method.invoke(mod, new FMLPreInitializationEvent(configFile));
			}
		}
	}

	public static void main(String[] args) throws Exception {
		MinecraftServer server = new MinecraftServer();
		server.log("Starting minecraft server version " + server.func_71249_w());
		Class<?> modClass = Class.forName(args[0]);
		server.loadMod(modClass, new File("config", modClass.getAnnotation(Mod.class).modid() + ".cfg"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null) {
			String[] chat = line.split(" ", 2);
			if(chat.length == 2) {
				server.log("<" + chat[0] + "> " + chat[1]);
				MinecraftForge.EVENT_BUS.post(new ServerChatEvent(new EntityPlayerMP(chat[0]), chat[1]));
			}
		}
	}
}
