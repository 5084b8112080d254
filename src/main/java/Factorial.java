/*
 * Computes n! with BigInteger by multiplying n down to 2, either once in main with timing or in
 * mainx by several threads in one thread group that each compute the same value. Each Runnable
 * holds its own n, set with setN before start, and stores the product in result, which toString
 * prints. Worker threads notify the group's monitor when done, and mainx waits on it, polling
 * activeCount until no thread remains.
 */
import java.math.BigInteger;

public class Factorial implements Runnable {

	int n;
	BigInteger result;
	
	private static BigInteger factorialX(int n){
		// For n = 5 the loop multiplies 5 by 4, 3 and 2, giving 120; for n of 2 or less the loop
		// does not run and n is returned as is.
		BigInteger result = new BigInteger("" + n);
		for (int k=n-1; k>1; k-- )
			result = result.multiply(new BigInteger("" + k)); 
		return result;
	}
	
	private BigInteger factorial(int n){
		BigInteger result = new BigInteger("" + n);
		for (int k=n-1; k>1; k-- )
			result = result.multiply(new BigInteger("" + k)); 
		return result;
	}
	
	
	public void run() {
		synchronized (Thread.currentThread().getThreadGroup()) {
			System.out.println("synchronized on " + Thread.currentThread().getThreadGroup());
			System.out.println("starting thread " + Thread.currentThread().getName());
		}
		result = factorial(n);
		// notify needs the group's monitor, so it is taken here; the notify wakes mainx out of
		// group.wait.
		synchronized (Thread.currentThread().getThreadGroup()) {
			Thread.currentThread().getThreadGroup().notify();
		}
	}
	
	public String toString() {
		StringBuffer bresult = new StringBuffer();
		
		String sresult = result.toString();
		// The digits are printed only when there are fewer than 100000 of them, but the digit
		// count is always appended.
		if (sresult.length() < 100000)
			bresult.append(sresult);
			
		bresult.append("\n\n");
		bresult.append("\nThe number has " + sresult.length() + " digits");
		return bresult.toString();
	}

	public static void main(String[] args) throws Exception {
		long t0 = System.currentTimeMillis();
		BigInteger result = factorialX(20000);
		System.out.println(result);
		long t1 = System.currentTimeMillis();
		System.out.println("Delta="+(t1-t0));
		System.out.println("Result tiene "+result.toString().length()+" digitos");
	}

	public static void mainx(String[] args) throws Exception {
		int n = Integer.parseInt(args[0]);
		int threadCount = 1;
		if (args.length == 2)
			threadCount = Integer.parseInt(args[1]);
		ThreadGroup group = new ThreadGroup("Factorial Computing");
		long t0 = 0;
		Factorial[] facts = new Factorial[threadCount];
		synchronized (group) {
			System.out.println("synchronized on " + group);
			Thread[] thread;
			Factorial fact;
			thread = new Thread[threadCount];
			for (int j=0; j<threadCount; j++) {
				fact = new Factorial();
				fact.setN(n);
				facts[j] = fact;
				thread[j] = new Thread(group, fact);
				thread[j].start();
			}
			System.out.println("Starting " + threadCount + " threads computing " + n + "!");
			t0 = System.currentTimeMillis();
			// Each finishing thread notifies the group but may still count as running when this one
			// looks, so the wait also ends every 100 ms to look again, until none are left running.
			do {
				System.out.println("Running threads=" + group.activeCount());
				group.wait(100);
			}
			while (group.activeCount() > 0);
			
		}
		long t1 = System.currentTimeMillis();
		System.out.println(facts[0]);
		System.out.println("delta = "+(t1-t0)+" ms");
	}

	/**
	 * @param i the value of n
	 */
	public void setN(int i) {
		n = i;
	}
	
	public BigInteger getResult() {
		return result;
	}
		
}
