/*
 * Two threads take the same two locks in opposite orders and hold the first lock for three
 * seconds. In that time each thread grabs its own first lock, then blocks on the lock the other
 * holds, so neither reaches its second synchronized block.
 */
package mx.com.tornetro.test;

public class ThreadLockTest
{
	static class Lock implements Runnable
	{
		private Object first;
		private Object second;
		private String name;
		
		public Lock(String name, Object first, Object second)
		{
			this.first = first;
			this.second = second;
			this.name = name;
		}
		
		public void run()
		{
			System.out.println("entranda a:" + name);
			synchronized(first)
			{
				System.out.println("entro al primer synchronized de " + name);
				try 
				{
					// The pause gives the other thread time to take its own first lock before this
					// one asks for the second.
					Thread.sleep(3000);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				synchronized(second)
				{
					System.out.println("entro al segundo synchronized de " + name);
				}
				System.out.println("salio del segundo synchronized de " + name);
			}
			System.out.println("salio del primer synchronized de " + name);
		}
	}
	
	
	public static void main(String[] args) throws Exception
	{
		Object primero = "primero";
		Object segundo = "segundo";
		
		Lock lockUno = new Lock("uno", primero, segundo);
		// Same objects as lockUno but in reverse order.
		Lock lockDos = new Lock("dos", segundo, primero);
		
		Thread t1 = new Thread(lockUno, "Lock uno");
		Thread t2 = new Thread(lockDos, "Lock dos");
		
		t1.start();
		t2.start();
	}
	
}
