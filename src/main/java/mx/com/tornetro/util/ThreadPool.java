/*
 * Runs queued Runnables on a fixed set of daemon worker threads that share one FIFO list and the
 * pool's monitor. addTask appends under that monitor and wakes waiting workers. Each PooledThread
 * loops while running is true: it takes the head task under the same lock, waits on the pool when
 * none is queued, and runs the task outside the lock while it is listed in activeTasks. stop
 * clears running and interrupts the thread group until none of its threads is alive.
 */
package mx.com.tornetro.util;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

public class ThreadPool
{
  private static Logger log = Logger.getLogger(ThreadPool.class);
  /** Determine si el ThreadPool esta corriendo o no. */
  private boolean running = true;
  /** Lista de tareas pendientes de ser ejecutadas (Runnables) */
  private LinkedList pendingTasks;
  /** Lista de tareas activas en el ThreadPool (Runnables) */
  private Set activeTasks;
  /** Tiempos de ejecucion de las tareas de prueba */
  private Vector times = new Vector();
  /** Agrupacion de hilos*/
  private ThreadGroup group;

  public static final boolean DEBUG = true;

  public static ThreadLocal locals = new ThreadLocal();

  public ThreadPool(int threads)
  {
    this("IWPooledThreadGroup", threads);
  }


  /**
   * Workers start at once and every one joins the given group, which is what stop interrupts.
   */
  public ThreadPool(ThreadGroup group, int threads){
    this.group = group;

    pendingTasks = new LinkedList();
    activeTasks = Collections.synchronizedSet(new HashSet());

    PooledThread thread;
    for (int i = 0; i < threads; i++)
    {
      thread = new PooledThread(this, group, i);
      thread.setDaemon(true);
      thread.start();
    }
  }

  public ThreadPool(String groupName, int threads)
  {
    this(new ThreadGroup(groupName), threads);
  }

  public boolean isRunning(){
    return running;
  }

  /**
   * The first interrupt goes out at once and later ones every 300 ms; a worker inside a task only
   * rechecks running after the task returns.
   */
  public void stop()
  {
    System.out.println("stopping...");
    running = false;

    boolean loop = false;
    do
    {
      if ( loop )
        try
        {
          // Da tiempo a que terminen los tasks
          Thread.sleep(300);
        }
        catch ( InterruptedException x ) {}

      synchronized( this ) {
        log.debug("sendig interrupt to group:" + group);
        group.interrupt();
      }

      loop = true;
      // se vuelve a enviar un interrupt mientras queden hilos activos en el group
    }while (group.activeCount() > 0);

    System.out.println("stopped...");
  }

  /**
   * notify wakes a single waiting worker for one task, while the Collection overload wakes all of
   * them.
   */
  public synchronized void addTask(Runnable task)
  {
    pendingTasks.add(task);
    notify();
  }

  /**
   * A null array is ignored; otherwise it goes through the Collection overload, re-entering the
   * monitor already held.
   */
  public synchronized void addTask(Runnable[] taskArray)
  {
    if (taskArray != null) {
      addTask(Arrays.asList(taskArray));
    }
  }

  public synchronized void addTask(Collection taskCollection)
  {
    pendingTasks.addAll(taskCollection);
    notifyAll();
  }

  /**
   * Removes and returns the queue head, or null when it is empty; being synchronized on the pool
   * makes it atomic with addTask.
   */
  private synchronized Runnable getNextTask(){
    Runnable task = null;
    if (pendingTasks.size() > 0) {
      task = (Runnable)pendingTasks.remove(0);
    }
    return task;
  }

  public int getPendingTasks()
  {
    return pendingTasks.size();
  }

  public int getActiveCount(){
    return group.activeCount();
  }

  /**
   * This method and the next two all return the number of tasks currently executing.
   */
  public int getThreadRunning(){
    return activeTasks.size();
  }


  public int getThreadsRunningCount()
  {
    return activeTasks.size();
  }


  public int getActiveTaskCount(){
    return activeTasks.size();
  }


  public static class PooledThread extends Thread{
    private Runnable task;
    final ThreadPool pool;

    public PooledThread(ThreadPool pool, ThreadGroup group, int number)
    {
      super(group, new StringBuffer("Worker #").append(number).toString());
      this.pool = pool;
      setDaemon(true);
    }

    public void run(){
      while ( pool.isRunning() )
      {
        synchronized (pool)
        {
          try {
            // An interrupted worker skips this round and goes back to the running check, which is
            // how workers leave after stop.
            if ( isInterrupted() ) continue;
            task = pool.getNextTask();
            if ( task == null ){
              if ( DEBUG ) log.debug("task==null esperando trabajo!");
              // Another worker may take the task first, so task can still be null after waking and
              // this round runs nothing.
              pool.wait();
              log.debug("se notifico la llegada de trabajo !");
              task = pool.getNextTask();
              log.debug("llego trask=" + task);
            }
          }
          catch ( InterruptedException ie ) {
            if ( DEBUG ) log.debug("se recibio un interruptedException !");
            continue;
          }
        }

        // Any Throwable is logged so the worker survives, and finally removes the task from
        // activeTasks even on failure.
        if (task != null) {
          try {
            pool.activeTasks.add(task);
            task.run();
            if ( task instanceof TesterFact ) {
            // Elapsed time counts from the TesterFact's creation, so it includes time spent
            // queued.
            pool.times.addElement(new Long(System.currentTimeMillis() -
                                  ((TesterFact)task).now));
            }
          }
          catch (Throwable ex) {
            log.warn("Problemas en un task dentro del ThreadPool",ex);
          }
          finally {
            pool.activeTasks.remove(task);
          }
        }
      }
    }
  }

  private final static void appendCollection(StringBuffer sb, Collection collection, String identificator)
  {
    sb.append("  ").append(identificator).append("s:").
       append(" ").append(collection.size()).append(System.getProperty("line.separator"));
    int c = 0;
    for (Iterator i = collection.iterator(); i.hasNext() ;c++)
      sb.append("    ").append(identificator).append(" #").
         append(c).append(": ").append(String.valueOf(i.next())).append(System.getProperty("line.separator"));
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("ThreadGroup: ").append(": ").append(group.getName()).append(System.getProperty("line.separator"));
    appendCollection(sb,activeTasks,"ActiveTask");
    appendCollection(sb,pendingTasks,"PendingTask");
    return sb.toString();
  }

  // Background task.
  static class TesterFact implements Runnable
  {
    int n;
    public long now;
    public TesterFact(int n, long now) {
      this.n = n;
      this.now = now;
    }

    /**
     * Computes n! with BigInteger, discards the product and prints a completion line; n of 0 or 1
     * multiplies nothing.
     */
    public void run()
    {
      BigInteger result = new BigInteger("1");
      for (int i = 2; i <= n; i++) {
        result = result.multiply(new BigInteger(i + ""));
      }
      System.out.println(n + "! ok " + System.currentTimeMillis());
    }
  }

  /**
   * Prueba del pool: args[0] hilos, args[1] tareas, args[2] factorial inicial.
   * @param args
   */
  public static void main(String [] args)
  {
    try
    {
      long now = System.currentTimeMillis();

      Runnable r = new TesterFact(1000,System.currentTimeMillis());
      r.run();

      ThreadPool pool = new ThreadPool(Integer.parseInt(args[0]));
      now = System.currentTimeMillis();
      for ( int i = 0; i < Integer.parseInt(args[1]); i++)
      {
        pool.addTask(new TesterFact(i+Integer.parseInt(args[2]), System.currentTimeMillis()));
        System.out.print(".");
      }

      try
      {
        while ( pool.pendingTasks.size() != 0 ) Thread.yield();
        pool.stop();
      }
      catch (Exception ex)
      {ex.printStackTrace();}
      long max = Long.MIN_VALUE;
      long min = Long.MAX_VALUE;
      long prom = 0;
      for ( int i =0; i < pool.times.size() ; i++ )
      {
        Long l = (Long)pool.times.elementAt(i);
        prom += l.longValue();
        max = (max > l.longValue()) ? max : l.longValue();
        min = (min < l.longValue()) ? min : l.longValue();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      ex.printStackTrace(System.err);
    }
  }
}
