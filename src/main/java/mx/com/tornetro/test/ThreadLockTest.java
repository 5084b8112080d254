package mx.com.tornetro.test;

public class ThreadLockTest
{
	static class Lock implements Runnable
	{
		private Object o1;
		private Object o2;
		private String name;
		
		public Lock(String name, Object o1, Object o2)
		{
			this.o1 = o1;
			this.o2 = o2;
			this.name = name;
		}
		
		public void run()
		{
			System.out.println("entranda a:" + name);
			synchronized(o1)
			{
				System.out.println("entro al primer synchronized de " + name);
				try 
				{
					// The pause lets the other thread take its first monitor before this one asks
					// for its second.
					Thread.sleep(3000);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				synchronized(o2)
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
		Object o1 = "primero";
		Object o2 = "segundo";
		
		Lock l1 = new Lock("uno", o1, o2);
		// Objects in opposite order, so each thread normally holds the monitor the other waits for
		// and neither second block is entered.
		Lock l2 = new Lock("dos", o2, o1);
		
		Thread t1 = new Thread(l1, "Lock uno");
		Thread t2 = new Thread(l2, "Lock dos");
		
		t1.start();
		t2.start();
	}
	
}
