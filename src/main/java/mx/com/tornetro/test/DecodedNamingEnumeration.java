/*
 * Reads a source naming enumeration to the end in the constructor, URL-decoding the name of each
 * SearchResult, NameClassPair or String. Decoded copies go into a list, and every later call reads
 * from one iterator over that list, so the source is not touched after construction.
 */
package mx.com.tornetro.test;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchResult;

public class DecodedNamingEnumeration implements NamingEnumeration {
    private List elems = new LinkedList();
    private Iterator iter;

    //esto causa que se decodifiquen todos los nombres 
    public DecodedNamingEnumeration(NamingEnumeration e) throws NamingException {
	System.out.println("DecodedNamingEnumeration");

	// The whole source is consumed here; an exception from it aborts construction.
	while(e.hasMore()) {
	    Object obj = e.next();
	    System.out.println("DecodedNamingEnumeration obj:" + obj.getClass().getName());

	    // SearchResult is tested before NameClassPair because in JNDI it is a subclass of
	    // NameClassPair and would otherwise lose its object and attributes.
	    if(obj instanceof SearchResult) {
		System.out.println("DecodeNamingEnumeration es SearchResult! ");
		SearchResult sr = (SearchResult)obj;
		System.out.println("DecodeNamingEnumeration es SearchResult2! " + sr.getName());
		System.out.println("DecodeNamingEnumeration es SearchResult3! "+ URLDecoder.decode(sr.getName()));
		// A new result with the decoded name keeps the class name, object, attributes and relative
		// flag, for example turning "a%20b" into "a b".
		SearchResult newSr = new SearchResult(URLDecoder.decode(sr.getName()), sr.getClassName(), sr.getObject(), sr.getAttributes(), sr.isRelative());
		System.out.println("DecodeNamingEnumeration es SearchResult4! " + newSr.getName());
		obj = newSr;
	    }
	    
		else if(obj instanceof NameClassPair) {
		    System.out.println("DecodeNamingEnumeration es NameClassPair! ");
		    NameClassPair  ncp =  (NameClassPair) obj;
		    NameClassPair newNcp = new NameClassPair( URLDecoder.decode(ncp.getName()), ncp.getClassName(), ncp.isRelative());
		    obj = newNcp;
		} else if(obj instanceof String) {
		    System.out.println("DecodeNamingEnumeration es String! ");
		    obj = URLDecoder.decode((String)obj);
		}
		
		// Elements of any other type are stored unchanged.
		elems.add(obj);
	}
	
	iter = elems.iterator();
    }
	
    
    /**
     * Does nothing, so the list stays readable after close.
     */
    public void close() throws NamingException {
    }
    
    /**
     * hasMore/next and hasMoreElements/nextElement advance the same iterator, so mixing them moves
     * one shared cursor.
     */
    public boolean hasMore() throws NamingException {
	return iter.hasNext();
    }
    
    public Object next() throws NamingException {
	return iter.next();
    }
		
	
	public boolean hasMoreElements() {
	    return iter.hasNext();
	}
	
	public Object nextElement() {
	    return iter.next();
	}
}
