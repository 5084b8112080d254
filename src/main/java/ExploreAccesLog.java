/*
 * Scans a web access log line by line and keeps the hits whose requested path contains a filter
 * text and whose status token equals a given code. It then reports the distinct client addresses
 * and, for each path, its size on disk and the bytes its hits add up to. The static set and map
 * are filled during the single read loop in main and only read afterwards. Arguments are the log
 * file, the base directory that paths are resolved against, the filter text and the code.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

public class ExploreAccesLog {

	private static Set ipSet = new TreeSet();
	private static Map fileMap = new TreeMap();
	
	static class Stats {
		/**
		 * size is the file's length on disk, or -1 when it is not found under the base directory;
		 * totSize adds size once per matching hit, so a 2000-byte file hit 3 times gives 6000.
		 */
		long size, totSize;
		
	}
	
	public static void main(String[] args) throws Exception {
		System.out.println("Version 1.1");
		System.out.println("ExploreAccess <access file> <app base> < file filter> <code>");
		
		File accessLogFile = new File(args[0]);
		File appBase = new File(args[1]);
		
		System.out.println("leyendo del file: " + accessLogFile.getAbsolutePath());
		System.out.println("los archivo sestan como base en:" + appBase.getAbsolutePath());
		
		FileReader accessReader = new FileReader(accessLogFile);
		BufferedReader access = new BufferedReader(accessReader);
		
		System.out.println("leyendo");
		String line;
		int n = 0;
		while( (line = access.readLine()) != null ){
			n++;
			// Every 10000 lines the count is printed, followed by as many backspaces as it has
			// digits, so the next count overwrites it in place.
			if (n %10000 == 0) {
				System.out.print(n);
				for (int j=0; j< (""+n).length(); j++) {
					System.out.print("\b");
				}
			}
			if (line.trim().length() == 0) continue;
			int tokNum = 0;
			try { 
				// Token 1 is the client address, token 7 the path and token 9 the code; a line
				// with fewer than nine tokens is skipped.
				StringTokenizer st = new StringTokenizer(line);
				if (!st.hasMoreTokens()) continue;
				tokNum++;
				String ip = st.nextToken();
				if (!st.hasMoreTokens()) continue;
				tokNum++;
				String tmp = st.nextToken();
				if (!st.hasMoreTokens()) continue;
				tokNum++;
				tmp = st.nextToken();
				if (!st.hasMoreTokens()) continue;
				tokNum++;
				tmp = st.nextToken();
				if (!st.hasMoreTokens()) continue;
				tokNum++;
				tmp = st.nextToken();
				if (!st.hasMoreTokens()) continue;
				tokNum++;
				tmp = st.nextToken();
				if (!st.hasMoreTokens()) continue;
				tokNum++;
				String file = st.nextToken();
				if (!st.hasMoreTokens()) continue;
				tokNum++;
				tmp = st.nextToken();
				if (!st.hasMoreTokens()) continue;
				tokNum++;
				String code = st.nextToken();
				
				if (file.indexOf(args[2]) >= 0 && code.equals(args[3])) {
					ipSet.add(ip);
					Stats stats = (Stats) fileMap.get(file);
					if (stats == null) {
						stats = new Stats();
						fileMap.put(file, stats);
						File f  = new File(appBase, file);
						if (f.exists())
							stats.size = f.length();
						else
							stats.size = -1;
					}
					stats.totSize += stats.size;
				}
			} catch (Exception ex) {
				System.out.println("\nproblema en el token #" + tokNum);
			}
			
		}

		System.out.println("Resultados(1)");
		
		long granTotal = 0;
		for(Iterator iter = fileMap.values().iterator(); iter.hasNext(); ){
			Stats stats = (Stats) iter.next();
			granTotal += stats.totSize;
		}

		System.out.println("Resultados(2) IP que accesaron");
		
		for (Iterator iter = ipSet.iterator(); iter.hasNext(); )
			System.out.println(iter.next());
			
		System.out.println("Resultados(3)");
		System.out.println("\n\nFile \t\t\tSize\t\tTotal");
		for (Iterator iter = fileMap.keySet().iterator(); iter.hasNext(); ) {
			String file = (String) iter.next();
			Stats s = (Stats) fileMap.get(file);
			System.out.println(file + "\t\t" + s.size + "\t\t" + s.totSize);
			
		}
		
	}
}
