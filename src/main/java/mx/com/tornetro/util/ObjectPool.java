package mx.com.tornetro.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Checked-out objects live in locked and idle ones in unlocked. Each is keyed by the object and
 * mapped to the time in ms it was last taken or returned, so objects need stable equals and
 * hashCode. All access holds the semaphore monitor.
 */
public abstract class ObjectPool {
    /**
     * Any expirationTime of 0 or less disables the age check.
     */
    public static final long NO_EXPIRATION = -1;
    // Puntero a la implementación de Semáforo (por defecto esta misma)
    protected Object semaphore;

    // Atributo que define cuándo expira un objeto
    protected long expirationTime;

    protected Hashtable locked, unlocked;
	/**
	 * cantidad maxima de elementos que almacenara el pool.
	 */
	protected int maxCount;

	public static final int NO_LIMIT_COUNT = Integer.MAX_VALUE;

    protected abstract Object create();

    protected abstract boolean validate(Object o);

    protected abstract void expire(Object o);

    public ObjectPool(long expLimit) {
        this(expLimit, NO_LIMIT_COUNT);
    }

    public ObjectPool(){
    	this(NO_EXPIRATION,NO_LIMIT_COUNT,null);
    }

    public ObjectPool(long expLimit,int maxCount) {
        this(expLimit,maxCount,null);
    }


    /**
     * Passing a shared semaphore lets several pools wait and notify on one monitor. null means the
     * pool itself.
     */
    public ObjectPool(long expLimit, int maxCount,Object semaphore) {

        expirationTime = expLimit;
		this.maxCount = maxCount;

		if (semaphore == null)
			this.semaphore =  this;
		else
			this.semaphore = semaphore;

        locked = new Hashtable();
        unlocked = new Hashtable();
    }

    public ObjectPool(int maxCount){
    	this(NO_EXPIRATION,maxCount,null);
    }

    public ObjectPool(int maxCount,Object semaphore){
    	this(NO_EXPIRATION,maxCount,semaphore);
    }
    

    public Object checkOut() {
        // With maxWait 0, wait(0) blocks until notified.
        return checkOut(0);		  
    }

	public Object checkOut(long maxWait) {		
		return checkOut(maxWait,false);
	}

   

    public  Object checkOut(long maxWait,boolean forceCreate) {
		Object o;
		long now, start;

		synchronized (semaphore) {

			for (;;) {
			  now = System.currentTimeMillis();							  

			  // Obtener un elemento disponible
			  o = null;
			  if (unlocked.size() > 0) {

				Enumeration e = unlocked.keys();

				while (e.hasMoreElements()) {
				  o = e.nextElement();					

				  // forceCreate expires every idle object before creating a new one. Otherwise an
				  // object is expired if it has been idle longer than expirationTime or fails
				  // validate. notifyAll wakes waiters because a slot has been freed.
				  if (forceCreate || (expirationTime > 0 && (now - ((Long) (unlocked.get(o))).longValue()) > expirationTime) || !validate(o)) {
					// Objeto expirado o invalido
					semaphore.notifyAll();

					unlocked.remove(o);
					expire(o);
					o = null;
				  }
				  else {
					// Reclamar el objeto
					unlocked.remove(o);
					locked.put(o, new Long(now));
					return o;
				  }
				}
			  }

			 
			  // No se han agotado los recursos. Puedo crear uno usando el factory
			  if (getTotalElements() < maxCount) {
				o = create();
				if (o != null) {
				  locked.put(o, new Long(now));
				  return o;
				}
		      }
		  
			  // Agotado el Pool o error en el Factory, esperar
			  try {  

				start = System.currentTimeMillis();
				// Every wakeup rescans the pool. With maxWait > 0, null is returned once a single
				// wait lasts maxWait; the time is not summed across wakeups. An interrupt is
				// ignored.
				semaphore.wait(maxWait);
			    if (maxWait > 0) {
				  long differenceTime = (System.currentTimeMillis() - start);

				  if (differenceTime >= maxWait)
					return null;
				}
			  }
			  catch (InterruptedException e) {	

			  }
			}
		  }
	 }

  
	/**
	* devuelve el objeto al pool para poder ser reutilizado
	* @param o
	*/
    public void checkIn(Object o) {
		synchronized (semaphore) {
			// Only objects currently checked out may be returned.
			if (!locked.containsKey(o)) throw new RuntimeException("Objeto :" + o.toString() + " no existe en el pool de objetos!");
			locked.remove(o);			
			// The timestamp is reset on return, so expiry measures idle time.
			unlocked.put(o, new Long(System.currentTimeMillis()));
			semaphore.notifyAll();
		}
	}

	/**
	 * devuelve el total de elemento en el pool (usados o libres)
	 */
	public int getTotalElements(){
		synchronized (semaphore) {
			return locked.size() + unlocked.size();
		}
	}

}
