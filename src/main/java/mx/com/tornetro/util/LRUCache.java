/*
 * Bounded least-recently-used cache built from a Hashtable for lookup and a hand-kept doubly
 * linked list for recency. Each table value is a ListElement holding key and value; head is the
 * most recently used node and tail the least. put and get move the touched node to head, and a put
 * that pushes the size past maxSize evicts the tail. The two main methods are demos: one drives
 * the cache, the other shows LinkedHashMap access order.
 */
package mx.com.tornetro.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.apache.log4j.Logger;

public class LRUCache {
    private static Logger log=Logger.getLogger(LRUCache.class);

    private Hashtable table;
    private ListElement head;
    private ListElement tail;
    /**
     * Upper bound on entries; the table briefly holds maxSize+1 inside put before the eviction.
     */
    private int maxSize;
    
    public LRUCache(int maxSize) {
        table=new Hashtable(maxSize+1);
        this.maxSize=maxSize;
    }
    
    
    static class ListElement {
        Object key;
        Object value;
        ListElement next;
        ListElement prev;
        
        public ListElement(Object k, Object v) {
            this.key=k;
            this.value=v;
        }
        
        
        /**
         * Equality looks only at value, so contains can find a node by value using a probe whose
         * key is null.
         */
        public boolean equals(Object o) {
            return java.util.Objects.equals(this.value, ((ListElement)o).value);
        }        
        
        public void finalize() throws Throwable {
        }
    }

    
    
    /**
     * Walks the table's values, so the order is the Hashtable's rather than recency order, and
     * reading promotes no node.
     */
    class LRUCacheEnumeration implements Enumeration {
        Enumeration nodes;

        LRUCacheEnumeration() {
            nodes=table.elements();
        }
        
        public boolean hasMoreElements() {
            return nodes.hasMoreElements();
        }

        public Object nextElement() {
            ListElement node=(ListElement)nodes.nextElement();
            if (node!=null) return node.value;
            return null;
        }
    }
    
    
    /**
     * Unlinks e and relinks it at head. A node with no prev is already head, so nothing changes;
     * if e was tail, tail moves to its predecessor. Example: list a,b,c with tail c; promote(c)
     * gives c,a,b with tail b.
     */
    private void promote(ListElement e) {
        if (e.prev!=null) {
            e.prev.next=e.next;
            if (e.next!=null) e.next.prev=e.prev;
            else tail=e.prev;
            
            e.next=head;
            e.prev=null;
            head.prev=e;
            head=e;
        }
    }
    
    
    public synchronized Object put(Object key, Object value) {
        log.debug("KKK x1: put k:"+key+" size="+table.size());
        ListElement existing=(ListElement)table.get(key);
        // An existing key keeps its node: only the value changes, the node moves to head, the old
        // value is returned and the size stays the same.
        if (existing!=null) {
            Object oldValue=existing.value;
            existing.value=value;
            promote(existing);
            return oldValue;
        }

        // The new node goes in front of head; for the first entry, head and tail both become this
        // node.
        ListElement node = new ListElement(key,value);
        node.next=head;
        if (head!=null) head.prev=node;
        head=node;

        if (tail==null) tail=node;

        table.put(key,node);
        log.debug("KKK x2: put k:"+key+" size="+table.size()+" maxSize="+maxSize);
        // Eviction goes through remove so table and list change together. Example with maxSize 2:
        // put a, b, c leaves the list c,b,a at size 3, so a is evicted.
        if (table.size()>maxSize) {
            remove(tail.key);
            log.debug("KKK x3: put k:"+key+" size="+table.size());
        }
        return null;
    }

    
    public synchronized Object get(Object key) {
        ListElement e=(ListElement)table.get(key);
        if (e!=null) {
            promote(e);
            return e.value;
        }
        return null;
    }
    
        
    public synchronized boolean containsKey(Object key) {
        return table.containsKey(key);
    }
    
    
    /**
     * The value is wrapped in a probe ListElement; Hashtable.contains compares it with each stored
     * node through ListElement.equals, so the match is by value alone, in a linear scan.
     */
    public synchronized boolean contains(Object value) {
        return table.contains(new ListElement(null,value));
    }
    
    
    /**
     * Keys come straight from the table, so their order is not recency order.
     */
    public synchronized Enumeration keys() {
        return table.keys();
    }
    
    
    public synchronized Enumeration elements() {
        return new LRUCacheEnumeration();
    }
    
    public boolean isEmpty() {
        return table.isEmpty();
    }

    
    public synchronized void clear() {
        table.clear();
        head=null;
        tail=null;
    }
    
    
    /**
     * Matching keys are gathered first and removed afterwards, so the table doesn't change while
     * its keys are being enumerated; remove keeps the list in step.
     */
    public synchronized void clearLike(Filter filter) {
        Vector toRemove=new Vector();
        for (Enumeration e=table.keys(); e.hasMoreElements();) {
            Object key=e.nextElement();
            if (filter.pass(key)) {
                toRemove.addElement(key);
            }
        }
        for (Enumeration e=toRemove.elements(); e.hasMoreElements();) {
            remove(e.nextElement());
        }
    }
    

    public synchronized int size() {
        return table.size();
    }

    
    /**
     * Unlinks the node and moves head or tail when the node sat at an end; a missing key returns
     * null and leaves the list unchanged.
     */
    public synchronized Object remove(Object key) {
        ListElement node=(ListElement)table.remove(key);
        if (node!=null) {
            if (node.prev!=null) node.prev.next=node.next;
            else head=node.next;
        
            if (node.next!=null) node.next.prev=node.prev;
            else tail=node.prev;
            return node.value;
        }
        return null;
    }


    /**
     * Requests a garbage collection and a finalizer run; main2 calls it between steps.
     */
    public static void mem() {
        System.gc();
        System.runFinalization();
    }
    

    /**
     * Demo: 1000 puts into a 25-entry cache, each followed by a get of one of the keys i=0 to i=9.
     * Each of those keys is touched every 10 rounds, with 19 other nodes moved ahead of it in
     * between, so it never reaches the tail once put. The printed size is 25.
     */
    public static void main2(String[] arg) {
        
        LRUCache cache=new LRUCache(25);
        for (int i=0; i<1000; i++) {
            cache.put(new String("i="+i), ""+i);
            cache.get(new String("i="+i%10));
            // Within the 1000 rounds only i=0 meets this test, so the collection and pause run
            // once.
            if ( (i%1000)==0) {
                mem();
                try {
                    Thread.yield();
                    Thread.currentThread().sleep(350);
                }
                catch(Exception e) {
                    ;
                }
            }
        }
        System.out.println(cache.size());
        try {
            Thread.currentThread().sleep(10000);
            Thread.currentThread().sleep(1000);
            mem();
            Thread.currentThread().sleep(3000);
            for (Enumeration e=cache.elements(); e.hasMoreElements();) {
                e.nextElement();
            }
            cache=null;
            mem();
            Thread.currentThread().sleep(15000);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Demo of LinkedHashMap in access order with eviction done by hand: getting entrada:5 moves it
     * to the end, and putting entrada:10 makes 11 entries, so the first key, entrada:0, is
     * removed. Re-putting entrada:9 or getting entrada:6 only moves that key to the end, with no
     * eviction.
     */
    public static void main(String[] args) {
        float f=(float)0.75;
        final int INITIAL_SIZE=10;
        LinkedHashMap map=new LinkedHashMap(INITIAL_SIZE,f,true);
        for (int i=0; i<10; i++) {
            map.put("entrada:"+i,"valor:"+i);
        }
        for (Iterator kiter=map.keySet().iterator(); kiter.hasNext();) {
            String element=(String)kiter.next();
            System.out.println(element);
        }
        System.out.println(map.get("entrada:5"));
        for (Iterator kiter=map.keySet().iterator(); kiter.hasNext();) {
            String element=(String)kiter.next();
            System.out.println(element);
        }
        map.put("entrada:10","valor:10");
        if (map.size()>INITIAL_SIZE) {
            map.remove(map.keySet().iterator().next());
        }
        System.out.println("\n");
        for (Iterator kiter=map.keySet().iterator(); kiter.hasNext();) {
            String element=(String)kiter.next();
            System.out.println(element);
        }

        map.put("entrada:9","valor:9");
        if (map.size()>INITIAL_SIZE) {
            map.remove(map.keySet().iterator().next());
        }
        System.out.println("\n");
        for (Iterator kiter=map.keySet().iterator(); kiter.hasNext();) {
            String element=(String)kiter.next();
            System.out.println(element);
        }
        
        map.get("entrada:6");
        if (map.size()>INITIAL_SIZE) {
            map.remove(map.keySet().iterator().next());
        }
        System.out.println("\n");
        for (Iterator kiter=map.keySet().iterator(); kiter.hasNext();) {
            String element=(String)kiter.next();
            System.out.println(element);
        }

    }
}
