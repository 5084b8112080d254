/*
 * Spells a number as uppercase English words for its whole part, followed by its cents as
 * "NN/100", in the form used on cheques. spell splits the whole part into groups of three digits,
 * starting with the lowest group. It spells each group through CENTENAS, which hands values under
 * 100 to DECENAS, and DECENAS hands single digits to UNIDADES. spell then adds THOUSAND or MILLION
 * and joins the groups with the highest first. insertaMoneda is a hook called between the words
 * and the cents and does nothing here, so a subclass can insert a currency word. getInstance hands
 * out one shared instance.
 */
package mx.com.tornetro.util;

/**
 * Los numeros en letras (en ingles)
 */
public class EnglishSpeller implements NumberSpeller
{
	// singleton
	protected EnglishSpeller() {}
	private static EnglishSpeller singleton;
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static NumberSpeller getInstance()
	{
		if(singleton==null)
			singleton=new EnglishSpeller();
		return singleton;
	}
	/**
	 * Function: UNIDADES
	 */
	protected void UNIDADES(int UNI, StringBuffer S, boolean Unidad)
	{	
		// Only 1 to 9 append a word; 0 appends nothing, so callers can test the buffer length to
		// see whether there was a units digit.
		switch(UNI)
		{
			case(1):
				S.append("ONE");
				break;
			case(2):
				S.append("TWO");
				break;
			case(3):
				S.append("THREE");
				break;
			case(4):
				S.append("FOUR");
				break;
			case(5):
				S.append("FIVE");
				break;
			case(6):
				S.append("SIX");
				break;
			case(7):
				S.append("SEVEN");
				break;
			case(8):
				S.append("EIGHT");
				break;
			case(9):
				S.append("NINE");
				break;
		}
	}

	/** DECENAS ***/
     private void DECENAS(int Dece, StringBuffer S, boolean Unidad)
     {
        StringBuffer Saux = new StringBuffer();

        String[] DecStr = {"TEN", "TWENTY", "THIRTY", "FORTY", "FIFTY", 
			"SIXTY", "SEVENTY", "EIGHTY", "NINETY"};

        // For 47 this appends DecStr[47/10-1] = DecStr[3] = "FORTY" and then " SEVEN"; for 40 Saux
        // stays empty, so no trailing space is added.
        if(Dece >= 20 && Dece <= 99)
        {
           S.append(DecStr[Dece / 10 - 1]);
           UNIDADES(Dece % 10, Saux, Unidad);
           if(Saux.length() > 0)
           {
				S.append(" "); 
				S.append(Saux);
			}
        } else
		{
            // 0 a 9
            if(Dece >= 0 && Dece <= 9)
            {
                UNIDADES(Dece, S, Unidad);
            } else
            {
                // 10 a 19
                switch(Dece)
                {
                    case(10):
                        S.append("TEN");
                        break;
                    case(11):
					     S.append("ELEVEN");
                        break;
                    case(12):
                        S.append("TWELVE");
                        break;
                    case(13):
                        S.append("THIRTEEN");
                        break;
                    case(14):
                        S.append("FOURTEEN");
                        break;
                    case(15):
                        S.append("FIFTEEN");
                        break;
                    case(16):
                        S.append("SIXTEEN");
                        break;
                    case(17):
                        S.append("SEVENTEEN");
                        break;
                    case(18):
                        S.append("EIGHTEEN");
                        break;
                    case(19):
                        S.append("NINETEEN");
                        break;
                }
            }
        }
     }


     /*** CENTENAS ***/
	 private void CENTENAS(int Cente, StringBuffer S, boolean Unidad)
	 {
        StringBuffer Saux = new StringBuffer();
        String[] centstr = {"ONE", "TWO", "THREE", "FOUR", "FIVE", 
			"SIX", "SEVEN", "EIGHT", "NINE"};
			
        // For 305 this gives "THREE HUNDRED", then DECENAS(5) gives "FIVE", for "THREE HUNDRED AND
        // FIVE"; for 300 the rest is empty and " AND " is skipped. Values come from a % 1000
        // split, so Cente/100-1 stays within 0..8.
        if(Cente >= 100)
        {
           S.append(centstr[Cente / 100 - 1]);
           S.append(" HUNDRED");
           DECENAS(Cente % 100, Saux, Unidad);
           if(Saux.length() > 0) 
           {
					S.append(" AND "); 
					S.append(Saux);
           }
        }
        else DECENAS(Cente, S, Unidad);
     }


	/**
     * Inserta la indicacion de Moneda o periodo
     * @param TernaStr
	*/
	protected void insertaMoneda(StringBuffer[] TernaStr, StringBuffer S)
	{
		// Empty hook; the string passes through unchanged.
		return;
	}

	/**
	   Convierte un D a letras
	 */
     public String spell(double D)
	 {
		StringBuffer S=new StringBuffer();
		int[] Terna= new int[4];
		StringBuffer[] TernaStr= new StringBuffer[4];
		int i;
		for(i=0; i< 4; i++)
		    TernaStr[i]=new StringBuffer();
		StringBuffer AuxDFrac=new StringBuffer();
		long mantiza=(long)D;
		// Adding 0.5 before the cast rounds to the nearest cent: 2.5 gives 50.5, which truncates
		// to 50.
		long frac=(long)((D-mantiza)*100.0+0.5);
		// Cents that round to 100 carry into the integer part: 1.999 gives "TWO 00/100".
		if(frac>=100) { mantiza++; frac-=100; }
		AuxDFrac.append(frac);
		// Pads cents to two digits, so 7 is written "07".
		if(AuxDFrac.length()<2) AuxDFrac.insert(0,'0');

		i=0;   // Aqui se convierte el D su forma de terna, empezando por la terna de menor orden

		// Takes groups of three digits from the lowest up: 1234567 gives Terna = {567, 234, 1} and
		// i = 3. A whole part of zero adds no group.
		while(mantiza>0)
		{
			Terna[i] = (int)(mantiza % 1000L);
			mantiza=mantiza/1000L;
			i=i+1;
		}

		// Ternas es el No de ternas en un D mas una
		int Ternas=i+1; 
		// Ternas counts one slot past the filled groups; that slot holds 0 and spells nothing.
		for(i=0; i<Ternas; i++)
			CENTENAS(Terna[i], TernaStr[i],i==0);
		
		// Inserto Palabras "THOUSAND" y "MILLION"
		for(i=0; i <Ternas;i++)
			switch(i)
			{
				// The scale word is added only when the group spelled something, so 1000005 gets
				// no "THOUSAND" for its zero middle group. The trailing space separates it from
				// the next lower group.
				case(1):
					if(TernaStr[i].length()>0) TernaStr[i].append(" THOUSAND ");
					break;
				case(2):
					if(TernaStr[i].length()>0) TernaStr[i].append(" MILLION ");
					break;
			}

		// Inserting each group at the front puts the highest group first: 1234567 becomes "ONE
		// MILLION TWO HUNDRED AND THIRTY FOUR THOUSAND FIVE HUNDRED AND SIXTY SEVEN".
		for(i=0;i<Ternas; i++) // Se acumulan las Ternas
			S.insert(0,TernaStr[i].toString());
		S.append(" ");
		insertaMoneda(TernaStr,S);
				
		S.append(AuxDFrac.toString());

		S.append("/100");

		return S.toString();
     }
 
	 public static void main(String[] arg)
	 {
	 	try
		{
			// Prints "NINE HUNDRED THOUSAND NINE HUNDRED 99/100".
			double d=Double.valueOf("900900.99").doubleValue();
			System.out.println(EnglishSpeller.getInstance().spell(d));
		}
	 	catch(Exception e)
		{
			e.printStackTrace();
		}
 	}

}
