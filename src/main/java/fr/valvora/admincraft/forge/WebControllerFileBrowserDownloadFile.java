/*
 * Streams one file under the working directory as raw bytes after the HTTP status lines, and
 * rejects paths that resolve outside that directory. No length or status line is written, so the
 * end of the file is marked only by the connection thread closing the socket.
 */
package fr.valvora.admincraft.forge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

public class WebControllerFileBrowserDownloadFile extends WebControllerLogged {

	public WebControllerFileBrowserDownloadFile(String regex) {
		super(regex, false);
	}

	@Override
	public void processAsLogged(String url, PrintWriter out, Socket soc) {
		FileInputStream fi;
		// Example: "/browser/download/logs/latest.log" opens <working dir>/logs/latest.log.
		String argDir = url.replaceFirst("/browser/download/", "");
		try {
			File base = new File(System.getProperty("user.dir"));
			File f = new File(base, argDir);
			// An outside path is turned into FileNotFoundException so it ends the same way as a
			// missing file: the trace is printed and nothing is written after the status lines.
			if(!isInside(base, f)){
				throw new FileNotFoundException(argDir);
			}
			fi = new FileInputStream(f);
			try {
				byte[] buffer = new byte[1024];
				int len;
				// raw bytes go straight to the socket, bypassing the text writer
				while( (len = fi.read(buffer)) != -1){
					// The status lines were already flushed by the autoflush println, so they
					// reach the stream before these bytes.
					soc.getOutputStream().write(buffer, 0, len);
				}
			} finally {
				// The file is closed even when writing to the socket fails partway through.
				fi.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Same canonical-prefix test as the directory listing, but an IOException propagates here, and
	 * the caller's catch turns it into an empty response.
	 */
	private static boolean isInside(File base, File f) throws IOException {
		String basePath = base.getCanonicalPath();
		String path = f.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return path.equals(basePath) || path.startsWith(prefix);
	}
}
