/*
 * Starts a thread that sleeps four seconds and prints isAlive around it: false before start, then
 * true twice, since one second is not enough for the sleep to end.
 */
package mx.com.tornetro.test;

public class ThreadJoinTest {

	static class WaitThread extends Thread
	{
		public void run()
		{
			System.out.println("ejecutando WaitThread");
			try
			{
				Thread.sleep(4000);
			}
			catch (InterruptedException ie)
			{
				ie.printStackTrace();
			}
			System.out.println("termino WaitThread");
		}
	}

    public static void main(String[] args) throws Exception{
    	
    	System.out.println("Inciai main");
    	WaitThread wt = new WaitThread();
		// Calling join on a thread that was never started returns at once, because the thread is
		// not alive.
		wt.join();
		System.out.println(wt.isAlive());
		wt.start();
		System.out.println(wt.isAlive());
	
		Thread.sleep(1000);
	
		System.out.println(wt.isAlive());
		
	    System.out.println("joining");
		wt.join();

		System.out.println("Termino");
    }

}
