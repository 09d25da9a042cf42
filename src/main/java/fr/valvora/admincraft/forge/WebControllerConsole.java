/*
 * Returns the last 100 lines of logs/latest.log, resolved against the process working directory,
 * one per output line. The whole file is read into a list first and then trimmed. Any failure to
 * open or read it is printed, and the response body is left empty.
 */
package fr.valvora.admincraft.forge;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class WebControllerConsole extends WebControllerLogged {

	public WebControllerConsole(String regex) {
		super(regex, false);
	}

	@Override
	public void processAsLogged(String url, PrintWriter out, Socket soc) {
		try{
			Scanner sc = new Scanner(new FileInputStream(new File("logs/latest.log")));
			List<String> logs = new ArrayList<String>();
			while(sc.hasNext()){
				logs.add(sc.nextLine());
			}
			sc.close();
			
			// Example: with 250 lines, indices 150 to 249 are written; 100 lines or fewer are
			// written in full.
			if(logs.size() > 100){
				for(int i = logs.size() - 100; i < logs.size(); i++){
					out.println(logs.get(i)); 
				}
			}else{
				for(String line : logs) {
					out.println(line);
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public String genToken(){
		return new BigInteger(256, new SecureRandom()).toString(24);
	}
}
