/*
 * Checks the two LRU caches and ObjectPool on their own, with no database or files. The LRUCache
 * test follows the recency order step by step through gets, evictions, a filtered clear and a null
 * value. The LRUCache2 test reads the order back through keys. The pool test uses a subclass that
 * counts created and expired objects, and a one-slot pool to force waits and expiry.
 */
package mx.com.tornetro.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class CacheAndPoolTest {
    @Test
    public void lruCacheEvictsLeastRecentlyUsed() {
        // Capacity 3: adding a fourth key evicts the least recently used one, and gets count as
        // use.
        LRUCache c = new LRUCache(3);
        c.put("a", "1"); c.put("b", "2"); c.put("c", "3");
        c.get("a"); c.get("a");          // a twice at the head
        c.put("d", "4");                 // drops b
        c.put("e", "5");                 // drops c
        assertEquals(3, c.size());
        assertFalse(c.containsKey("b") || c.containsKey("c"));
        c.get("d");
        c.put("f", "6");                 // drops a
        assertFalse(c.containsKey("a"));
        assertEquals("4", c.get("d"));  // order d, f, e
        c.put("e1", "7");                // drops e
        // The filter is applied to keys, since the values are digits. After e1 pushed out e, only
        // e1 starts with e, so d and f remain.
        c.clearLike(new Filter() { public boolean pass(Object o) { return ((String) o).startsWith("e"); } });
        assertEquals(2, c.size());
        c.put("g", "8"); c.put("h", "9"); // drops f: links still right after clearLike
        assertFalse(c.containsKey("f"));
        assertTrue(c.containsKey("d") && c.containsKey("g") && c.containsKey("h"));
        c.put("n", null);                // drops d; a null value still lets contains answer
        // contains looks at values, unlike containsKey, and 8 is g's value.
        assertFalse(c.contains("none"));
        assertTrue(c.contains("8"));
    }

    @Test
    public void lruCache2EvictsLeastRecentlyUsed() {
        // keys lists entries from least to most recent. After a is read, b is the oldest, so
        // adding d drops it and leaves c, a, d.
        LRUCache2 c = new LRUCache2(3);
        c.put("a", "1"); c.put("b", "2"); c.put("c", "3");
        c.get("a");
        c.put("d", "4");
        List keys = new ArrayList();
        for (Iterator i = c.keys(); i.hasNext();) keys.add(i.next());
        assertEquals("[c, a, d]", keys.toString());
        c.clearLike(new Filter() { public boolean pass(Object o) { return o.equals("a"); } });
        assertFalse(c.containsKey("a"));
    }

    /**
     * created numbers each new object, so the second one made is obj2. expired counts expire
     * calls. validate accepts every object, so only idle age removes one.
     */
    static class Pool extends ObjectPool {
        int created, expired;
        Pool(long exp, int max) { super(exp, max); }
        protected Object create() { return "obj" + (++created); }
        protected boolean validate(Object o) { return true; }
        protected void expire(Object o) { expired++; }
    }

    @Test(timeout = 10000)
    public void objectPoolWaitsReusesAndExpires() throws Exception {
        // An expiration of 200 ms and at most one object, so a second checkOut has to wait for a
        // check-in.
        final Pool p = new Pool(200, 1);
        final Object o = p.checkOut();
        long t = System.currentTimeMillis();
        assertNull(p.checkOut(150));    // pool full: waits, then gives up
        // Allows 10 ms below the 150 ms timeout for timer granularity.
        assertTrue(System.currentTimeMillis() - t >= 140);
        // Returns o from another thread after 100 ms, while the main thread is blocked in a
        // checkOut with no timeout.
        new Thread() { public void run() {
            try { Thread.sleep(100); } catch (InterruptedException e) {}
            p.checkIn(o);
        } }.start();
        assertSame(o, p.checkOut());    // a waiting checkOut gets the returned object
        p.checkIn(o);
        Thread.sleep(300);              // idle past expirationTime
        // o sat idle for 300 ms, past the 200 ms expiration. The pool expires it and creates obj2,
        // so the total stays at one.
        assertEquals("obj2", p.checkOut(1000));
        assertEquals(1, p.expired);
        assertEquals(1, p.getTotalElements());
    }
}
