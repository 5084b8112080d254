/*
 * English number speller whose currency word is DOLLARS followed by a space, shared through a
 * lazily created single instance.
 */
package mx.com.tornetro.util;

public class DollarSpeller  extends EnglishSpeller {

	 private static DollarSpeller singleton = null;    
		 
	 protected DollarSpeller() { super(); }

	 public static NumberSpeller getInstance() {
		 if ( singleton==null)
			 singleton = new DollarSpeller();
		 return singleton;
	 }

	/**
	 * Ignores ternaStr; moneda is a non-empty literal, so the length guard always passes.
	 */
	protected void insertaMoneda(StringBuffer[] ternaStr, StringBuffer result) { 
		String moneda = "DOLLARS";
		if (moneda.length() > 0) { 
			result.append(moneda);
			result.append(" ");
		}	 	
	}	 
}
