/*
 * Starts the stub Minecraft server in this JVM, loads AdminCraft with a config that names a free
 * loopback port, and checks the mod's HTTP routes over raw sockets. startServer runs once before
 * any test and sets the shared port, config file and login token. The helpers send an HTTP/1.0 GET
 * from a chosen local address, check the fixed response head and split the body into lines. Tests
 * also write files and log lines in the working directory, and the chat tests replace
 * AdminCraft.chat so each starts from an empty cache.
 */
package fr.valvora.admincraft.forge;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.event.ServerChatEvent;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loads the mod as the start does, in the folder surefire runs in (target/server), and speaks HTTP to it. */
public class AdminCraftTest {

	/**
	 * As a class rule the folder is made once before startServer and deleted after the last test,
	 * so every test sees the same config file.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set once in startServer and read by every test; the token belongs to the first login and
	 * stays valid because only a second token is logged out.
	 */
	private static File cfg;
	private static int port;
	private static String token;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 makes the OS pick a free port; the socket is closed at once so the mod can bind
		// that number itself.
		try(ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		cfg = new File(tmp.getRoot(), "admicraft.cfg");
		// Only the port is written, in the category.key=value form the Configuration stub reads;
		// loadReadsConfigAndAddsDefaults checks that the mod adds username and password itself.
		Files.write(cfg.toPath(), ("general.port=" + port + "\n").getBytes(UTF_8));
		new MinecraftServer().loadMod(AdminCraft.class, cfg);
		// The mod's server may still be starting when loadMod returns, so login is retried every
		// 50 ms; the 101st refused attempt (i == 100, about 5 s) fails the setup. The token is the
		// third body line without its "token: " prefix.
		for(int i = 0; token == null; i++) {
			try {
				token = get("/login/admin/password").get(2).substring("token: ".length());
			} catch(IOException e) {
				if(i == 100) throw e;
				Thread.sleep(50);
			}
		}
	}

	private static byte[] send(String url, String from) throws IOException {
		try(Socket soc = new Socket(InetAddress.getLoopbackAddress(), port, InetAddress.getByName(from), 0)) {
			// A server that never answers or never closes fails the read after 10 s instead of
			// hanging the build.
			soc.setSoTimeout(10000);
			soc.getOutputStream().write(("GET " + url + " HTTP/1.0\r\n\r\n").getBytes(UTF_8));
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			InputStream in = soc.getInputStream();
			byte[] buffer = new byte[4096];
			// HTTP/1.0 with no length header means the body ends when the server closes the
			// connection, so everything up to end of stream is kept.
			for(int len; (len = in.read(buffer)) != -1; ) {
				all.write(buffer, 0, len);
			}
			// Every route, including errors, must answer with this head and bare newlines.
			// Math.min keeps a reply shorter than the head from throwing, so it fails the
			// assertion instead; the head is ASCII, so its char length equals its byte length.
			String head = "HTTP/1.0 200 OK\n\n";
			byte[] bytes = all.toByteArray();
			assertEquals(head, new String(bytes, 0, Math.min(head.length(), bytes.length), UTF_8));
			return Arrays.copyOfRange(bytes, head.length(), bytes.length);
		}
	}

	private static List<String> get(String url, String from) throws IOException {
		String body = new String(send(url, from), UTF_8);
		// "".split gives one empty string, so an empty body is turned into an empty list; split
		// also drops trailing empty strings, so a final newline adds no line.
		return body.isEmpty() ? new ArrayList<String>() : Arrays.asList(body.split("\n"));
	}

	private static List<String> get(String url) throws IOException {
		return get(url, "127.0.0.1");
	}

	/**
	 * Routes that need a login carry the token in the path: /logged/<token><route>.
	 */
	private static List<String> logged(String route) throws IOException {
		return get("/logged/" + token + route);
	}

	private static List<String> serverLog() throws IOException {
		return Files.readAllLines(Paths.get("logs/latest.log"), UTF_8);
	}

	@Test
	public void loadReadsConfigAndAddsDefaults() throws IOException {
		String saved = new String(Files.readAllBytes(cfg.toPath()), UTF_8);
		assertTrue(saved, saved.contains("general.username=admin"));
		assertTrue(saved, saved.contains("general.password=password"));
	}

	@Test
	public void welcomeAndUnknownRoute() throws IOException {
		// An open connection that sends nothing must not stop the server from answering the next
		// request.
		try(Socket silent = new Socket(InetAddress.getLoopbackAddress(), port)) {
			assertEquals(Arrays.asList("Welcome on communication's interface of AdminCraft ...",
					"Please use an AdminCraft Client to continue..."), get("/"));
		}
		assertEquals(Arrays.asList("/nowhere was not found !"), get("/nowhere"));
	}

	@Test
	public void loginGivesTokenAndRefusesWrongUsernameOrPassword() throws IOException {
		// Standard output is captured to check the request line is printed without the password,
		// and restored in finally so later tests still print.
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		List<String> ok;
		try {
			ok = get("/login/admin/password");
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString(), printed.toString().contains("GET /login/") && !printed.toString().contains("password"));
		assertEquals("status: 1", ok.get(0));
		assertTrue(ok.get(2).matches("token: [a-z0-9]{20,}"));
		assertEquals("version: 1", ok.get(3));
		// "invalide" is spelled as the mod sends it.
		assertEquals(Arrays.asList("status: 0", "msg: invalide username", "token: N/A", "version: 1"), get("/login/root/password"));
		assertEquals("msg: invalide password", get("/login/admin/secret").get(1));
	}

	@Test
	public void isLoggedForLiveToken() throws IOException {
		assertEquals(Arrays.asList("status: 1"), get("/islogged/" + token));
	}

	@Test
	public void logoutEndsToken() throws IOException {
		// A second login gives a separate token, so ending it leaves the shared token usable by
		// the other tests.
		String other = get("/login/admin/password").get(2).substring("token: ".length());
		assertEquals(Arrays.asList("status: 1"), get("/logout/" + other));
		assertEquals(Arrays.asList("status: 0"), get("/islogged/" + other));
		assertEquals(Arrays.asList("not-logged"), get("/logged/" + other + "/gc/"));
	}

	@Test
	public void refusesUnknownTokenAndOtherAddress() throws IOException {
		assertEquals(Arrays.asList("not-logged"), get("/logged/unknown/server/"));
		assertEquals(Arrays.asList("status: 0"), get("/islogged/unknown"));
		assertEquals(Arrays.asList("not-logged"), get("/logged/" + token + "/server/", "127.0.0.2"));
		assertEquals(Arrays.asList("status: 0"), get("/islogged/" + token, "127.0.0.2"));
	}

	@Test
	public void serverFigures() throws IOException {
		List<String> lines = logged("/server/");
		List<String> keys = new ArrayList<String>();
		for(String line : lines) {
			// The key is the text before the first colon, so the check covers the names and their
			// order, not the values.
			keys.add(line.split(":")[0]);
		}
		assertEquals(Arrays.asList("ram_used", "ram_max", "ram_free", "os", "cpu_core", "thread", "version", "folder"), keys);
		assertTrue(lines.get(0).matches("ram_used: \\d+ Mo"));
		assertEquals("version: 1.7.10", lines.get(6));
		assertEquals("folder: " + new File("").getAbsolutePath(), lines.get(7));
	}

	@Test
	public void consoleGivesLast100LinesOfLog() throws IOException {
		StringBuilder lines = new StringBuilder();
		for(int i = 0; i < 120; i++) {
			lines.append("console line ").append(i).append('\n');
		}
		Files.write(Paths.get("logs/latest.log"), lines.toString().getBytes(UTF_8), StandardOpenOption.APPEND);
		List<String> console = logged("/console/");
		assertEquals(100, console.size());
		assertEquals("console line 20", console.get(0));
		assertEquals("console line 119", console.get(99));
	}

	@Test
	public void consoleSendRunsCommand() throws IOException {
		// %20 must be decoded to spaces; the stub's command manager writes the command to the log,
		// which is where the test finds it.
		assertEquals(Arrays.asList("status: 1"), logged("/console/send/time%20set%20day"));
		assertTrue(serverLog().contains("time set day"));
	}

	@Test
	public void chatGroupsLinesByPlayer() throws Exception {
		AdminCraft.chat = new ChatCache();
		assertEquals(Arrays.asList("server[0]"), logged("/chat/"));
		// The stub EventBus calls the mod's listener on this thread, so the lines are cached
		// before the next request.
		MinecraftForge.EVENT_BUS.post(new ServerChatEvent(new EntityPlayerMP("alice"), "hi"));
		MinecraftForge.EVENT_BUS.post(new ServerChatEvent(new EntityPlayerMP("alice"), "there"));
		MinecraftForge.EVENT_BUS.post(new ServerChatEvent(new EntityPlayerMP("bob"), "yo"));
		// Each player appears once as name[count] followed by their lines, in the order players
		// first spoke.
		assertEquals(Arrays.asList("alice[2]", "hi", "there", "bob[1]", "yo"), logged("/chat/"));
	}

	@Test
	public void chatSendSaysLineAsModUser() throws IOException {
		AdminCraft.chat = new ChatCache();
		assertEquals(Arrays.asList("status: 1"), logged("/chat/send/hello%20all"));
		// The mod sends the line as a say command and files it under the configured username
		// admin.
		assertTrue(serverLog().contains("say hello all"));
		assertEquals(Arrays.asList("admin[1]", "hello all"), logged("/chat/"));
	}

	@Test
	public void configSetSavesKnownSettingsOnly() throws IOException {
		assertEquals(Arrays.asList("status: 1"), logged("/config/set/port/" + (port + 1)));
		// A fresh Configuration reads the file back, proving the new port was saved to disk.
		Configuration next = new Configuration(cfg);
		next.load();
		assertEquals(port + 1, next.get(Configuration.CATEGORY_GENERAL, "port", 0).getInt());
		assertEquals(Arrays.asList("status: 0"), logged("/config/set/colour/red"));
	}

	@Test
	public void browserListsFoldersInsideServerFolderOnly() throws IOException {
		// The entry world/dir in the root listing marks a folder; files are listed as name/file
		// after a "lenght" count. Paths that do not exist or lead out through .. give status 0.
		new File("world").mkdir();
		Files.write(Paths.get("world/level.dat"), new byte[]{1});
		assertTrue(logged("/browser/dir/").contains("world/dir"));
		assertEquals(Arrays.asList("status: 1", "lenght: 1", "level.dat/file"), logged("/browser/dir/world"));
		assertEquals(Arrays.asList("status: 0"), logged("/browser/dir/missing"));
		assertEquals(Arrays.asList("status: 0"), logged("/browser/dir/.."));
	}

	@Test
	public void downloadSendsBytesInsideServerFolderOnly() throws IOException {
		byte[] data = new byte[3000];
		for(int i = 0; i < data.length; i++) {
			// The byte cast wraps, so all 256 byte values appear, including bytes that are not
			// valid UTF-8; send compares the raw body instead of decoded lines.
			data[i] = (byte) i;
		}
		Files.write(Paths.get("data.bin"), data);
		// This file is one level above the working directory, so asking for ../outside.txt must
		// give an empty body.
		Files.write(Paths.get("../outside.txt"), "secret".getBytes(UTF_8));
		assertArrayEquals(data, send("/logged/" + token + "/browser/download/data.bin", "127.0.0.1"));
		assertEquals(0, send("/logged/" + token + "/browser/download/../outside.txt", "127.0.0.1").length);
	}

	@Test
	public void gcReportsCleared() throws IOException {
		List<String> lines = logged("/gc/");
		assertEquals("status: 1", lines.get(0));
		assertTrue(lines.get(1).matches("cleared: \\d+ Mo"));
	}

	@Test
	public void threadsListsNameAndPriority() throws IOException {
		List<String> lines = logged("/threads/");
		// The first line counts the rest; the test thread must be listed because the mod runs in
		// this same JVM.
		assertEquals("lenght: " + (lines.size() - 1), lines.get(0));
		Thread self = Thread.currentThread();
		assertTrue(lines.contains(self.getName() + "/" + self.getPriority()));
	}
}
