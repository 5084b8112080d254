/*
 * Analyses a Java thread dump to find which threads block which. Each line starting with a double
 * quote opens a new thread record, and the following lines feed that record's locked monitors and
 * the monitor it waits for. main stores finished records in the shared threadMap by thread name,
 * then reports every pair where one thread holds the monitor another waits for, sorted. tail is
 * separate: it splits a log into numbered files at each marker line, and main reads one of those
 * pieces.
 */
package mx.com.tornetro.test;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class ScanDump {

	/**
	 * Thread name to DentroDeServletEngineTransports record; the TreeMap keeps names sorted, and a
	 * repeated name replaces the earlier record.
	 */
	public static Map threadMap = new TreeMap();

	/**
	 * This will split a file in several files using a marker as the delimitter.
	 * @param marker String
	 * @return int
	 */
	public static int tail(String marker) throws Exception {
		FileReader fReader = new FileReader("/tmp/kk/native_stdout.log");
		BufferedReader reader = new BufferedReader(fReader);
		int fileIndex = 0;
		FileWriter fWriter = null;
		PrintWriter out = null;
		// Lines before the first marker are dropped. Each marker line opens the next numbered file
		// and becomes its first line. Returns the number of files written, 0 if the marker never
		// appears.
		boolean skip = true;
		while (true) {
			String line = reader.readLine();
			if (line == null) break;
			if (line.indexOf(marker) >= 0) {
				skip = false;
				if (out != null) {
					out.close();
				}
				fWriter = new FileWriter("/tmp/kk/native_stdout.log." + ++fileIndex);
				out = new PrintWriter(fWriter);
			}
			if (!skip) {
				out.println(line);
			}
		}
		if (out != null) {
			out.close();
		}
		reader.close();
		return fileIndex;
	}

	interface State {
		public void process(String line);
		public String getName();
	}

	/**
	 * Collects, for one thread, the monitors it holds, the monitor it waits to lock, and its first
	 * line mentioning tornetro.
	 */
	static class DentroDeServletEngineTransports implements State {
		Set locks = new TreeSet();
		String waiting;
		String name;
		String tornetro;
		/**
		 * Set on an Object.wait native frame; the next "- locked <" line is then not added to
		 * locks, since a thread inside Object.wait has given up that monitor.
		 */
		boolean pasoUnWait = false;

		public DentroDeServletEngineTransports(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}

		public String toString() {
			return name + "\n" + (waiting == null ? "running" : waiting) + "\n" + locks + "\n";
		}

		public void process(String line) {
			// Keeps only the first line mentioning tornetro, used later to tag the blocking
			// thread.
			if (line.indexOf("tornetro") >= 0 && tornetro == null) {
				tornetro = line;
			}
			if (line.indexOf("java.lang.Object.wait(") >= 0 && line.indexOf("Native Method)") >= 0) {
				pasoUnWait = true;
			}
			int i = line.indexOf("- waiting to lock <");
			if (i >= 0) {
				// Takes the text between "<" and the first ">", e.g. "- waiting to lock <abc>"
				// yields "abc".
				waiting = line.substring(i + "- waiting to lock <".length(), line.indexOf(">"));
			}
			else {
				i = line.indexOf("- locked <");
				if (i >= 0) {
					String monitor = line.substring(i + "- locked <".length(), line.indexOf(">"));
					if (pasoUnWait) {
						pasoUnWait = false;
					}
					else {
						locks.add(monitor);
					}
				}
			}
		}
	}

	static class Skip implements State {
		public void process(String line) {}
		public String getName() { return "skip"; }
	}

	public static void main(String[] args) throws Exception {
		FileReader fReader = new FileReader("/tmp/kk/native_stdout.log.2");
		BufferedReader reader = new BufferedReader(fReader);
		State state = new Skip();
		while (true) {
			String line = reader.readLine();
			if (line == null) {
				// At end of input the last thread's record is stored; otherwise it would never
				// reach threadMap.
				if (state != null && state instanceof DentroDeServletEngineTransports) {
					threadMap.put(state.getName(), state);
				}
				break;
			}
			line = line.trim();
			// A quoted header starts a new thread, so the previous record is stored first. The
			// name is the text between the opening quote and the next quote.
			if (line.startsWith("\"")) {
				if (state != null && state instanceof DentroDeServletEngineTransports) {
					threadMap.put(state.getName(), state);
				}
				if (line.startsWith("\"")) {
					System.out.println(line);
					state = new DentroDeServletEngineTransports(line.substring(1, line.indexOf("\"", 1)));
				}
				else {
					state = new Skip();
				}
			}
			// The header line itself is also passed to the new record's process.
			state.process(line);
		}
		System.out.println(threadMap.size());
		System.out.println(threadMap);

		List secuencia = new LinkedList();
		Iterator iter = threadMap.keySet().iterator();
		while (iter.hasNext()) {
			String key1 = (String)iter.next();
			// The cast holds because main only puts DentroDeServletEngineTransports records into
			// threadMap.
			DentroDeServletEngineTransports state1 = (DentroDeServletEngineTransports)threadMap.get(key1);
			if (state1.waiting != null) {
				Iterator iter2 = threadMap.keySet().iterator();
				while (iter2.hasNext()) {
					String key2 = (String)iter2.next();
					if (key1.equals(key2)) continue;
					DentroDeServletEngineTransports state2 = (DentroDeServletEngineTransports)threadMap.get(key2);
					// Reports key2 as blocking key1 when key2 holds the monitor key1 waits for; a
					// thread is never compared with itself.
					if (state2.locks.contains(state1.waiting)) {
						System.out.println("**** " + key2 + " Esta bloqueando a " + key1 + (state2.tornetro == null ? "" : " ->" + state2.tornetro));
						secuencia.add("**** " + key2 + " Esta bloqueando a " + key1 + (state2.tornetro == null ? "" : " ->" + state2.tornetro));
					}
				}
			}
		}
		// The sort puts the report lines in string order, which groups them by blocking thread
		// name.
		Collections.sort(secuencia);
		System.out.println("\n\n--------------------------------------------------");
		Iterator secuenciaIter = secuencia.iterator();
		while (secuenciaIter.hasNext()) System.out.println(secuenciaIter.next());
	}

}
