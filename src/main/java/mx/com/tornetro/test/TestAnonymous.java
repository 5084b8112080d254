package mx.com.tornetro.test;

public class TestAnonymous {

	String name = "Ana";

	public static void main(String[] args) {
		final TestAnonymous t = new TestAnonymous();

		// Create a 'local' variable. Local variables must be (effectively)
		// final in order to be used inside of a local inner class (such as an
		// anonymous class).
		final int limit = 10;

		System.out.println(t.name);

		final Runnable r = new Runnable() {
			// This is how you declare a variable and assign it inside of an
			// anonymous inner class.

			String[] nombres = new String[limit];
			// Init fills in the values of our String[].
			// An initializer block is run once when this instance is built.
			{
				// Field initializers and instance blocks run in textual order, so nombres must be
				// declared above this block.
				for (int i = 0; i < limit; i++) {
					nombres[i] = "Ana " + i;
				}
			}

			public void run() {
				// We can refer to our internal data structure here.
				for (int i = 0; i < limit; i++) {
					System.out.println(nombres[i]);
				}
			}

		};

		// run() is called directly, so it executes on the main thread and no new thread starts.
		r.run();
	}
}
