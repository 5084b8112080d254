/*
 * Least-recently-used cache built on a LinkedHashMap in access order, where every get or put of a
 * key moves it to the end. The first key in iteration is therefore the least recently used. put
 * removes that first key whenever the size passes maxSize. The other methods pass straight to the
 * map under the instance lock.
 */
package mx.com.tornetro.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class LRUCache2 {
    private static Logger log=Logger.getLogger(LRUCache2.class);
    
    private LinkedHashMap map;
    private int maxSize;
    
    /** Crea una instancia del cache LRU
     * @param maxSize	Tamaño maximo del cache
     */
    public LRUCache2(int maxSize) {
        // The third argument, true, selects access order; for maxSize 10 the initial capacity is
        // 13.
        map=new LinkedHashMap((maxSize*4)/3, (float)0.99, true);
        this.maxSize=maxSize;
    }
    
    
    
    public synchronized Object put(Object key, Object value) {
        log.debug("KKK x1: put k:"+key+" size="+map.size()+" maxSize="+maxSize);
        // Replacing an existing key also counts as access, so the key moves to the end without
        // raising the size.
        Object result=map.put(key, value);
        if (map.size()>maxSize) {
            // Eviction example: with maxSize 2, puts of a, b, c leave the order a,b,c at size 3,
            // so a, the first key, is removed.
            Iterator oldestKeyIterator=map.keySet().iterator();
            if (oldestKeyIterator.hasNext()) {
                Object oldestKey=oldestKeyIterator.next();
                map.remove(oldestKey);
            }
        }
        return result;
    }

    
    public synchronized Object get(Object key) {
        return map.get(key);
    }
    
        
    public synchronized boolean containsKey(Object key) {
        return map.containsKey(key);
    }
    
    
    public synchronized boolean contains(Object value) {
        return map.containsValue(value);
    }
    
    
    /**
     * The iterator runs over the live map; in access order a get counts as a structural change, so
     * calling get while walking it makes the next step throw ConcurrentModificationException.
     */
    public synchronized Iterator keys() {
        return map.keySet().iterator();
    }
    
    
    public synchronized Iterator elements() {
        return map.values().iterator();
    }
    
    public boolean isEmpty() {
        return map.isEmpty();
    }

    
    public synchronized void clear() {
        map.clear();
    }
    
    
    /**
     * Keys are collected first and removed afterwards, since calling map.remove while walking the
     * keySet iterator would make that iterator fail.
     */
    public synchronized void clearLike(Filter filter) {
        List toRemove=new LinkedList();
        for (Iterator i=map.keySet().iterator(); i.hasNext();) {
            Object key=i.next();
            if (filter.pass(key)) {
                toRemove.add(key);
            }
        }
        for (Iterator i=toRemove.iterator(); i.hasNext();) {
            map.remove(i.next());
        }
    }
    

    public synchronized int size() {
        return map.size();
    }

    
    public synchronized Object remove(Object key) {
        return map.remove(key);
    }

    
    /**
     * Demo: 20 puts into 10 entries keep entrada:10 to entrada:19. entrada:5 is gone, so its get
     * prints null, and the get of entrada:15 moves it last. Putting entrada:20 evicts entrada:10,
     * and re-putting entrada:13 only changes its value and moves it last.
     */
    public static void main(String[] args) {
        final int INITIAL_SIZE=10;
        LRUCache2 lru=new LRUCache2(INITIAL_SIZE);
        for (int i=0; i<20; i++) {
            lru.put("entrada:"+i,"valor:"+i);
        }
        for (Iterator kiter=lru.keys(); kiter.hasNext();) {
            String element=(String)kiter.next();
            System.out.println(element);
        }
        System.out.println(lru.get("entrada:5"));
        System.out.println(lru.get("entrada:15"));
        for (Iterator kiter=lru.keys(); kiter.hasNext();) {
            String element=(String)kiter.next();
            System.out.println(element);
        }
        lru.put("entrada:20","valor:20");
        System.out.println("\n");
        for (Iterator kiter=lru.keys(); kiter.hasNext();) {
            String element=(String)kiter.next();
            System.out.println(element);
        }

        lru.put("entrada:13","valor:13333");
        System.out.println("\n");
        for (Iterator kiter=lru.keys(); kiter.hasNext();) {
            String element=(String)kiter.next();
            System.out.println(element);
        }
    }
}
