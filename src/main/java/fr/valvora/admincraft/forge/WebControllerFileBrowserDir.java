/*
 * Lists one directory under the server's working directory. It writes "status: 1", an entry count,
 * and one "name/dir" or "name/file" line per entry. A path that is missing, is not a directory or
 * resolves outside the base gives "status: 0".
 */
package fr.valvora.admincraft.forge;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

public class WebControllerFileBrowserDir extends WebControllerLogged {

	public WebControllerFileBrowserDir(String regex) {
		super(regex, false);
	}

	@Override
	public void processAsLogged(String url, PrintWriter out, Socket soc) {
		// Apart from Switcher's %20 replacement, the path is not URL-decoded. "/browser/dir/world"
		// lists <working dir>/world, and an empty remainder lists the base itself.
		String argDir = url.replaceFirst("/browser/dir/", "");
		File base = new File(System.getProperty("user.dir"));
		File dir = new File(base, argDir);
		// The containment test compares canonical paths, so "..", symbolic links and similar are
		// judged by the place they resolve to.
		if(dir.exists() && dir.isDirectory() && isInside(base, dir)){
			out.println("status: 1");
			File[] subFiles = dir.listFiles();
			// The count comes before the entries so that a reader knows how many lines follow.
			out.println("lenght: " + subFiles.length);
			for(File file : subFiles){
				String name = file.getName();
				String type = file.isDirectory() ? "dir" : "file";
				
				out.println(name + "/" + type);
			}
			
		}else{
			out.println("status: 0");
		}
	}

	/**
	 * The separator is appended to the base so that a sibling such as /srv/game2 is not taken as
	 * inside /srv/game. An IOException while resolving either path counts as outside.
	 */
	private static boolean isInside(File base, File f) {
		try {
			String basePath = base.getCanonicalPath();
			String path = f.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return path.equals(basePath) || path.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
}
