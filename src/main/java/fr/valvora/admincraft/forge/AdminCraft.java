/*
 * Loads the admin username, password and listening port from the Forge configuration file during
 * pre-initialisation. It then starts a background thread that accepts remote connections in an
 * endless loop, and registers a chat listener on the Forge event bus. The static fields are shared
 * state: the login route reads username and password, ChatCache collects chat for the chat routes,
 * and saveConfig writes changed values back. preInit must run before saveConfig, because
 * saveConfig uses the config it loads.
 */
package fr.valvora.admincraft.forge;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.IOException;
import java.util.NoSuchElementException;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;

@Mod(modid = AdminCraft.MODID, version = AdminCraft.VERSION)
public class AdminCraft
{
	public static final String MODID = "admicraft";
    public static final String VERSION = "1.1.3";
    /**
     * Protocol number sent to clients in every login response.
     */
    public static final int protocolVersion = 1;
    
    public static Configuration config;
    /**
     * These defaults are replaced in preInit by the configured values, and the same defaults are
     * given to config.get, so a missing key is written with them.
     */
    public static int port = 59049;
    public static String username = "admin";
    public static String password = "password";
    public static ChatCache chat = new ChatCache();

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
    	config = new Configuration(event.getSuggestedConfigurationFile());
    	config.load();
    	port = config.get(Configuration.CATEGORY_GENERAL, "port", 59049).getInt();
    	username = config.get(Configuration.CATEGORY_GENERAL, "username", "admin").getString();
    	password = config.get(Configuration.CATEGORY_GENERAL, "password", "password").getString();
    	config.save();

    	// The accept loop runs on its own thread because accept blocks until a client connects,
    	// which would otherwise stall mod loading.
    	new Thread() {
			public void run() {
				try {
					Serveur serveur = new Serveur();
					// A failure inside the loop is printed and the loop tries again, so only an
					// exception thrown while constructing Serveur, such as failing to bind the
					// port, ends the thread.
					while(true) {
						try {
							serveur.loadConnexion();
						} catch(IOException ioe) {
							System.out.println("Erreur lors de l'instanciation du socket serveur : " + ioe.getMessage());
						} catch(Throwable e) {
							System.out.println("Erreur de l'application : "+ e.getMessage());
						}
					}
				} catch(NumberFormatException e) {
					e.printStackTrace();
				} catch(NoSuchElementException e) {
					e.printStackTrace();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
		MinecraftForge.EVENT_BUS.register(new EventManager());
    	
    }
    
    
    /**
     * Copies the current static values into the loaded configuration and saves the file. A new
     * port only matters to a Serveur built later, because the running one bound its socket in its
     * constructor.
     */
    public static void saveConfig(){
    	config.get(Configuration.CATEGORY_GENERAL, "username", "admin").set(username);
    	config.get(Configuration.CATEGORY_GENERAL, "password", "password").set(password);
    	config.get(Configuration.CATEGORY_GENERAL, "port", port).set(port);
    	config.save();
    }
}
