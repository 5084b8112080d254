/*
 * Thread that sleeps time milliseconds, then calls alarmTriger(id) on its subject, repeating times
 * times or endlessly with FOREVER; any other count below 1 fires nothing.
 */
package mx.com.tornetro.util;

public class Timer extends Thread
{
  public static final int FOREVER = -1;
  private Interruptable subject;
  private int time;
  private int id;
  private int times;

  public static final int TIME_OUT = 0;

  public Timer(int id, int time, Interruptable subject)
  {
    this(id,time,subject, 1);
  }

  public Timer(int id, int time, Interruptable subject, int times)
  {
    this.subject = subject;
    this.time = time;
    this.id = id;
    this.times = times;
  }

  public void run()
  {
    while( times > 0 || times == FOREVER )
    {
      // An interrupt only cuts the sleep short.
      try{Thread.sleep(time);}catch(InterruptedException e){}
      subject.alarmTriger(id);
      if (times != FOREVER) times--;
    }
  }
}
