/*
 * Reads a heap dump in one of two formats. mainx streams an XML dump through SAX with this class
 * as handler, counting elements and their nesting depth and printing progress every 10000 elements
 * and details past LIMITE. main instead reads a text dump: lines starting with 0 open an object
 * record, and the tokens of the lines after it are that object's references. For each record whose
 * class name contains args[1], it counts the objects reachable through references, caching counts
 * in the records, and prints the class names grouped by count in ascending order.
 */
package mx.com.tornetro.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class AnalizaHeapDump implements ContentHandler {
	/**
	 * currentLevel rises in startElement and falls in endElement, so it is the nesting depth of
	 * the current element.
	 */
	private int currentLevel = 0, maxLevel = 0;

	public void characters(char[] ch, int start, int length) throws SAXException {
	}
	public void endDocument() throws SAXException {
		System.out.println(new StringBuffer("nodos=").append(nodos).toString());
	}
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		currentLevel--;
		// nodos grows only in startElement, so this tests the count of elements started so far.
		if (nodos % 10000 == 0 || nodos > LIMITE) {
			System.out.println("END");
		}
	}
	public void endPrefixMapping(String prefix) throws SAXException {
	}
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
	}
	public void processingInstruction(String target, String data) throws SAXException {
	}
	public void setDocumentLocator(Locator locator) {
	}
	public void skippedEntity(String name) throws SAXException {
	}
	public void startDocument() throws SAXException {
	}
	int nodos = 0;
	/**
	 * Past this many started elements, each start prints its names with the name and id
	 * attributes, and each end prints END.
	 */
	public static final int LIMITE = 834600;
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		nodos++;
    	currentLevel++;
    	if (currentLevel > maxLevel) {
    		maxLevel = currentLevel;
    	}
    	if (nodos % 10000 == 0 || nodos > LIMITE) {
   			System.out.println(nodos);
    	}
		if (nodos > LIMITE)
			System.out.println(new StringBuffer("localName=").append(localName).append(" qName=").append(qName).append(" name=").append(atts.getValue("name")).append(" id=").append(atts.getValue("id")).toString());
	}
	public void startPrefixMapping(String prefix, String uri) throws SAXException {
	}
	public static void mainx(String[] args) throws Exception {
		File f = new File(args[0]);
		System.out.println(f.getAbsolutePath());
		XMLReader reader = XMLReaderFactory.createXMLReader();
		// no external entities are resolved from the parsed file
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setContentHandler(new AnalizaHeapDump());
		reader.parse(new InputSource(new FileInputStream(f)));
	}
	public static void main(String[] args) throws Exception {
		File f = new File(args[0]);
		System.out.println(f.getAbsolutePath());
		FileReader reader = new FileReader(f);
		BufferedReader in = new BufferedReader(reader);
		String line = null;
		Map map = new HashMap();
		String lastId = null;
		int n = 0;
		while((line = in.readLine()) != null) {
			// Lines starting with // are skipped; any other line not starting with 0 is a
			// reference line.
			if (line.startsWith("//")) {
				continue;
			}
			// A header holds an id, a second token, then the class name, which may follow the word
			// class, e.g. tokens 0a 12 class Foo store Foo in rec[2].
			if (line.startsWith("0")) {
				StringTokenizer tok = new StringTokenizer(line);
				// Slots: 0 id, 1 the second token as read, 2 class name, 3 list of referenced ids
				// filled by later lines, 4 the reachable count cached during counting.
				Object rec[] = new Object[5];
				rec[0] = tok.nextToken(); //id
				lastId = (String)rec[0];
				rec[1] = tok.nextToken();
				String clazz = tok.nextToken();
				if (clazz.equalsIgnoreCase("class")) {
					rec[2] = tok.nextToken(); 
				} else {
					rec[2] = clazz;
				}
				// Ids must be unique; a repeated one throws and ends the run.
				if (map.containsKey(rec[0])) {
					throw new Exception(new StringBuffer("rec[0]:").append(rec[0]).append(" ya registrado").toString());
				}
				map.put(rec[0],rec);
				// Matches when args[1] occurs anywhere in the class name.
				if (((String)rec[2]).indexOf(args[1]) >= 0) {
					System.out.println(new StringBuffer("se encontro:").append(rec[0]).append("-->").append(rec[2]).append(" --> ").append(map.size()).toString());
				}
			} else {
				StringTokenizer tok = new StringTokenizer(line);
				while (tok.hasMoreTokens()) {
					String ref = tok.nextToken();
					// References go to the object whose header came last; a reference line before
					// any header finds no record, prints a message and exits the JVM.
					Object rec[] = (Object [])map.get(lastId);
					if (rec != null) {
						if (rec[3] == null) {
							rec[3] = new LinkedList();
						}
						((LinkedList)rec[3]).add(ref);
					} else {
						System.out.println(new StringBuffer("ups referencia a:").append(ref).append(" no encontrada!").toString());
						System.exit(0);
					}
				}
			}
		}
		System.out.println(new StringBuffer("map:").append(map.size()).toString());
		// Keys are counts as Integer, so groups print from smallest to largest count; each value
		// lists the class names with that count.
		TreeMap result = new TreeMap();
		int h = 0;
		// The count recurses once per object of a reference chain, so it runs on a thread whose
		// stack has room for every object read.
		ExecutorService counter = Executors.newSingleThreadExecutor(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				// Stack size is 1024 bytes per record, e.g. 100000 records give about 100 MB; the
				// daemon flag keeps the idle executor thread from holding the JVM open once main
				// ends.
				Thread t = new Thread(null, r, "createChildsOf", 1024L * map.size());
				t.setDaemon(true);
				return t;
			}
		});
		// Records come in HashMap order, and counts cached for earlier matches are reused by later
		// ones.
		Iterator iter = map.values().iterator();
		while(iter.hasNext()) {
			Object []rec = (Object [])iter.next();
			h++;
			if (((String)rec[2]).indexOf(args[1]) >= 0) {
				System.out.println(new StringBuffer("h=").append(h).toString());
				// get waits for each count before the next is submitted, so traversals of the
				// shared records never overlap.
				counter.submit(new Runnable() { public void run() { createChildsOf(result,rec,map); } }).get();
			}
		}
		System.out.println(new StringBuffer("h=").append(h).toString());
		Iterator i = result.keySet().iterator();
		while(i.hasNext()) {
			Integer count = (Integer)i.next();
			System.out.println(new StringBuffer().append(count).append("\t\t").append(result.get(count)).toString());
		}
	}
	/**
	 * Counts for rec if its count isn't cached yet, otherwise only prints its direct children. A
	 * record with a count of at least 1 adds its class name to the list for that count, so a name
	 * appears once per matching object.
	 */
	private static void createChildsOf(Map result,Object [] rec,Map map) {
		Set visited = new HashSet();
		// Marking the root visited stops a reference cycle from coming back to it.
		visited.add(rec[0]);
		if (rec[4] == null) {
			int count = countChildsOf(rec,map,visited,true);
			rec[4] = new Integer(count);
		} else {
			printChilds(rec,map);
		}
		if (((Integer)rec[4]).intValue() >= 1) {
			List l = (List)result.get(rec[4]);
			if (l == null) {
				l = new LinkedList();
				result.put(rec[4],l);
			}
			l.add(rec[2]);
		}
	}
	/**
	 * Adds 1 for each entry in the reference list, duplicates included, plus the count of each
	 * child not yet visited in this traversal. E.g. with A referring to B and C, and B to C, A
	 * gets 3: one for B, one for B's C, and one for A's own C, whose count isn't added again
	 * because C is already visited.
	 */
	private static int countChildsOf(Object []rec,Map map,Set visited,boolean isFirstLevel) {
		int total = 0;
		if (rec[3] == null) {
			return 0;
		}
		if (isFirstLevel) {
			System.out.println(new StringBuffer("\nHijos de:").append(rec[2]).toString());
		}
		Iterator childIter = ((List)rec[3]).iterator();
		while(childIter.hasNext()) {
			total++;
			String id = (String)childIter.next();
			Object [] childRec = (Object [])map.get(id);
			// An id with no header record still counts once but isn't followed.
			if (childRec == null) {
				continue;
			}
			// A child already reached adds only its own reference, which keeps cycles from
			// recursing without end.
			if (visited.contains(id)) {
				if (isFirstLevel) {
					System.out.println(new StringBuffer("\t").append(childRec[2]).append(" -->").append(childRec[4]).toString());
				}
				continue;
			}
			visited.add(id);
			int childs = 0;
			// A count cached by an earlier traversal is reused without walking that child again.
			if (childRec[4] == null) {
				childs = countChildsOf(childRec,map,visited,false);
				childRec[4] = new Integer(childs);
			} else {
				childs = ((Integer)childRec[4]).intValue();
			}
			if (isFirstLevel) {
				System.out.println(new StringBuffer("\t").append(childRec[2]).append(" -->").append(childRec[4]).toString());
			}
			total += childs;
		}
		return total;
	}
	/**
	 * Prints each direct child's class with its cached count, which is still null for a child
	 * never counted.
	 */
	private static void printChilds(Object []rec,Map map) {
		if (rec[3] == null) {
			return;
		}
		System.out.println(new StringBuffer("\nHijos de(2):").append(rec[2]).toString());
		Iterator childIter = ((List)rec[3]).iterator();
		while(childIter.hasNext()) {
			String id = (String)childIter.next();
			Object [] childRec = (Object [])map.get(id);
			if (childRec == null) {
				continue;
			}
			System.out.println(new StringBuffer("\t").append(childRec[2]).append(" -->").append(childRec[4]).toString());
		}
	}
}
