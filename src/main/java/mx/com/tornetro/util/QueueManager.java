package mx.com.tornetro.util;

import java.util.Date;

/**
 * <br>
 * Este thread pasa al Consumer los elementos del queue,
 * llamando a sus metodos start, consume y stop;
 * las RuntimeException se entregan a handleException del Consumer.
 */
public class QueueManager implements Runnable {

	/**
	 * un queue de SMALL_QUE de elementos, se usa cuando
	 * se necesite un queue pequeño de tamaño, por ejemplo
	 * podria usarse para un Consumer en donde el metodo consume()
	 * se vaya rapido
	 */
	public static final int SMALL_QUE = 100; 
	
	/**
	 * un queue de NORMAL_QUE de elementos, se usa cuando
	 * se necesite un queue de tamaño normal, por ejemplo
	 * sobre un Consumer en donde el metodo consume() no
	 * se alentara tanto
	 */
	public static final int NORMAL_QUE = 1000;
	
	/**
	 * un queue de size grande, se usa cuando
	 * se necesite un queue que trabaje con grandes
	 * cantidades de datos
	 */
	public static final int BIG_QUE = 10000;

    /**
     * default queue size.
     */
    public static int queSize = NORMAL_QUE;
	
	private boolean exitThread;
    private  Thread thread;

	protected Queue que;
	private Consumer consumer;
	private static Exception error;
	

    /**
     * sets priority to MIN_PRIORITY + 3.
     */
    public QueueManager (Consumer consumer){
       this(consumer, NORMAL_QUE,Thread.MIN_PRIORITY + 3);
    }
    
   

    public QueueManager (Consumer consumer , int queSize, int priority){
    	this.consumer = consumer;
    	// queSize is static, so every construction changes the shared default.
    	this.queSize = queSize;
    	exitThread = false;
		que = new Queue(queSize);
        thread = new Thread(this);
        thread.setPriority(priority);
        thread.start();
    }

	public void add(Object msg){		
		try{
			que.add(new Par(new java.util.Date(), msg));
		}catch(TimeOutException ex){
			/* es posible que truene !! */		   
	   }

	}
	
	/**
	 * Queues msg with a given date rather than the current time, at the back of the queue.
	 */
	public void reinsert(java.util.Date date , Object msg){
		try{
			que.add(new Par(date, msg));
		}catch(TimeOutException ex){ /* es posible que truene !! */ }
	}
    
    /**
     * causes exit.object queue's complete.
     * MUST be called prior to exit.
     */
    public void stopQueueManager() throws InterruptedException {    	    
    	exitThread = true;
    	// notify requires holding que's monitor. join then waits for run to return.
    	synchronized (que) {
    		que.notify();
    	}
    	thread.setPriority(Thread.MAX_PRIORITY);
    	thread.join();
	}

    /**
     * loops until exit.
     */
    public void run (){
 	   // exitThread is checked between batches and after each 1000 ms with no element; start runs
 	   // once per batch, and the batch ends after 1000 ms with no new element, then stop runs.
 	   while (!exitThread ){
 	   	    try {
			   Par p = (Par) que.retrieve(1000);			  
			   consumer.start();
 	   	       try{				  
				  while (p != null){
				      consumer.consume((java.util.Date)p.k, p.v);				      
				      p = (Par)que.retrieve(1000);					  
				  }
			   }catch(TimeOutException ex){
			   }
			   consumer.stop();
					
			}catch(TimeOutException ex){
			}catch (RuntimeException ex){
				// A RuntimeException from start or consume skips stop for that batch. Elements not
				// yet taken stay queued.
				consumer.handleException(ex);				
			}

      }
   }
   
}
