/*
 * Speller that adds the word "PESOS" through the insertaMoneda hook and shares one lazily created
 * instance.
 */
package mx.com.tornetro.util;

public class PesosSpeller extends SpanishSpeller {
	private static PesosSpeller singleton;
	protected PesosSpeller(){
		super();
	}
	
	public static NumberSpeller getInstance(){
		if (singleton == null)
			singleton = new PesosSpeller();
		
		return singleton;
	}
	
	protected void insertaMoneda(StringBuffer[] TernaStr, StringBuffer S){
		final String moneda = "PESOS";
		if (moneda.length() > 0){
			// "DE " goes before the currency only when the first two groups are empty and the
			// third or fourth is not.
			if (TernaStr[0].length() == 0 && TernaStr[1].length() == 0 
				&& (TernaStr[2].length() > 0 || TernaStr[3].length() > 0)){
				S.append("DE ");
			}
			S.append(moneda);
			S.append(" ");
		}
	}
	
}
