/*
 * Bounded, synchronized FIFO ring buffer that blocks producers when it is full and consumers when
 * it is empty. Both wait on this object's monitor, and optional timeouts end in TimeOutException.
 * The array has one spare slot: head equal to tail means empty, and the slot after head equal to
 * tail means full.
 */
package mx.com.tornetro.util;

import org.apache.log4j.Logger;

/**
 * El productor
 */

public class Queue {
	private static Logger log;
	static{
		log = Logger.getLogger(Queue.class);
	}
	int MAXELEMENTS = 0;
	boolean adding;
	Object[] queue;
	int currentHead;
	int currentTail;
	int elements = 0;
	boolean debug = false;

    public Queue(int maxElements) {
		
		// Example: maxElements 3 gives a 4-slot array that holds at most 3 items.
		MAXELEMENTS = maxElements+1;
		queue = new Object[MAXELEMENTS];
		int i;
		for (i=0; i < MAXELEMENTS; i++) queue[i] = null;
		currentTail = 0;
		currentHead = 0;
	}

	public synchronized boolean isEmpty() {
		if (elements == 0)
			return true;
		else
			return false;
	}

	public synchronized int getNumElements() {
		return elements;
	}

	public synchronized boolean allmustEmpty() {
		// True below a quarter of the array length, e.g. 101 slots gives a threshold of 25;
		// almostEmpty computes the same thing.
		if (elements < (MAXELEMENTS >> 2))
			return true;
		else
			return false;
	}

	public synchronized boolean almostEmpty() {
		if (elements < (MAXELEMENTS >> 2))
			return true;
		else
			return false;
	}
	
	/**
	 * Slot after the current head, wrapping to 0 at the end of the array.
	 */
	private  int nextHead (){
		int h = currentHead +1 ;
		 return h >= MAXELEMENTS ? 0 : h;
	}

	public synchronized void add (Object o) throws TimeOutException {
		add(o, 0);
	}
	public synchronized void add (Object o, long timeout) throws TimeOutException {
		log.debug("add(" + o + ")");		
		long init = System.currentTimeMillis();
	    do{	     
		  if ( nextHead() == currentTail) {
		     try {
			   if (timeout > 0) {
				// Waits only for the time left out of the total timeout; a timeout of 0 or less
				// waits with no limit.
				long delta = timeout+init-System.currentTimeMillis();
			    if (delta > 0)
					wait(delta);
			   } else
				wait();
			} catch (InterruptedException e){}
	     } else break;
	  }while( nextHead() == currentTail && (timeout <= 0 || timeout > (System.currentTimeMillis() - init)));

	  if ( nextHead() == currentTail)  throw new TimeOutException("Queue Full - Timed Out");

	  // Head moves before storing, so it always points at the newest item and tail at the slot
	  // before the oldest.
	  currentHead = nextHead();	  
	  queue[currentHead] = o;	
	  log.debug("Q : Added number[" + currentHead + "] " +  o.toString());
	  elements++;
	  adding = true;
	  // One notify wakes a single waiter, whether it is a producer or a consumer, since both share
	  // this monitor.
	  notify();
	}

	public synchronized Object retrieve () throws TimeOutException {		
		return retrieve(0);
	}

	public synchronized Object retrieve (long timeout) throws TimeOutException {
	   
		do{
		   // With a positive timeout it waits once and then throws if the queue is still empty.
		   if (currentHead != currentTail) break;

		   try {
			       if (timeout > 0)
					 wait(timeout);
					else
					 wait();
							
		   }catch (InterruptedException ex){}
		 } while(currentHead == currentTail && timeout <= 0 );
	 
	  if( currentHead == currentTail ) throw new TimeOutException("Queue Empty - Timed Out");
	
	  // The oldest item sits in the slot after tail.
	  currentTail++;
	  if (currentTail >= MAXELEMENTS) currentTail = 0;
	  Object o = queue[currentTail];

	  log.debug("Q : Retrieved number[" + currentTail + "] " + o.toString());

	  elements--;
	  adding = false;
	  notify();
	  return o;
	}

	public int getMaxElements() { return MAXELEMENTS-1; }
}
