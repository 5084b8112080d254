/*
 * Spells an amount as uppercase Spanish words followed by its cents as NN/100, through one shared
 * instance. spell splits the integer part into three-digit groups. CENTENAS spells each group,
 * handing the last two digits to DECENAS and single digits to UNIDADES. spell then adds MIL or
 * MILLON(ES) and joins the groups most significant first. The insertaMoneda hook runs between the
 * words and the cents.
 */
package mx.com.tornetro.util;

public class SpanishSpeller implements NumberSpeller
{
  private static SpanishSpeller singleton;

  /**
   * Protected constructor; use getInstance().
   */
  protected SpanishSpeller() {}

  /**
   * getInstance() gets the one-and-only instance of SpanishSpeller.
   *
   * @return NumberSpeller NumberSpeller to support spelling of numbers.
   */
  public static NumberSpeller getInstance() {
    if (singleton == null) singleton = new SpanishSpeller();
    return singleton;
  }

  /**
   * Appends the word for one digit 1..9; 0 appends nothing, which DECENAS relies on to tell
   * whether a unit follows.
   */
  private void UNIDADES(int UNI, StringBuffer S, boolean Unidad)
  {
    switch(UNI) {
      case 1: S.append("UN");
        break;
      case 2: S.append("DOS");
        break;
      case 3: S.append("TRES");
        break;
      case 4: S.append("CUATRO");
        break;
      case 5: S.append("CINCO");
        break;
      case 6: S.append("SEIS");
        break;
      case 7: S.append("SIETE");
        break;
      case 8: S.append("OCHO");
        break;
      case 9: S.append("NUEVE");
        break;
    }
  }

  private void DECENAS(int Dece, StringBuffer S, boolean Unidad)
  {
    StringBuffer Saux = new StringBuffer();
    String [] DecStr = { "DIEZ","","TREINTA","CUARENTA","CINCUENTA",
                         "SESENTA","SETENTA","OCHENTA","NOVENTA"};

    // Dece/10-1 picks the tens word, so 17 gives 'DIEZ Y SIETE' and 45 gives 'CUARENTA Y CINCO'.
    // The empty twenties slot is never read, because 20..29 go to the switch.
    if ((Dece>=16 && Dece<=19) || (Dece>=30 && Dece<=99)) {
      S.append(DecStr[Dece/10-1]);
      UNIDADES(Dece % 10, Saux, Unidad);
      // A round ten such as 30 leaves Saux empty, so no ' Y ' is added.
      if (Saux.length() > 0) {
        S.append(" Y ");
        S.append(Saux);
      }
    }
    else if (Dece>=0 && Dece<=9) {
      UNIDADES(Dece,S, Unidad);
    }

    else
      switch(Dece) {
        case 10: S.append("DIEZ");
          break;
        case 11:  S.append("ONCE");
          break;
        case 12:  S.append("DOCE");
          break;
        case 13:  S.append("TRECE");
          break;
        case 14:  S.append("CATORCE");
          break;
        case 15:  S.append("QUINCE");
          break;
        case 20:  S.append("VEINTE");
          break;
        // Unidad is true only for the lowest group, so 21 ends as VEINTIUNO there and as VEINTIUN
        // before a scale word: 21000 gives 'VEINTIUN MIL'.
        case 21:  if (Unidad) S.append("VEINTIUNO");
                  else S.append("VEINTIUN");
                  break;
        case 22:  S.append("VEINTIDOS");
          break;
        case 23:  S.append("VEINTITRES");
          break;
        case 24:  S.append("VEINTICUATRO");
          break;
        case 25:  S.append("VEINTICINCO");
          break;
        case 26:  S.append("VEINTISEIS");
          break;
        case 27:  S.append("VEINTISIETE");
          break;
        case 28:  S.append("VEINTIOCHO");
          break;
        case 29:  S.append("VEINTINUEVE");
          break;
      }
  }

  /**
   * Handles 0..999. Exactly 100 is "CIEN", and 101..199 use "CIENTO". For example, 345 gives
   * "TRESCIENTOS CUARENTA Y CINCO", while an exact hundred such as 200 leaves a trailing space.
   */
  private void CENTENAS(int Cente, StringBuffer S, boolean Unidad)
  {
    StringBuffer Saux = new StringBuffer();
    String[] centstr=
       {"CIENTO","DOSCIENTOS","TRESCIENTOS",
        "CUATROCIENTOS","QUINIENTOS","SEISCIENTOS",
        "SETECIENTOS","OCHOCIENTOS","NOVECIENTOS",};

    if (Cente > 100)
    {
      S.append(centstr[Cente/100-1]);
      DECENAS(Cente%100, Saux, Unidad);
      S.append(" ");
      S.append(Saux);
    }
    else if (Cente == 100) S.append("CIEN");
    else DECENAS(Cente, S, Unidad);
  }

  /**
   * Empty hook that spell calls after the integer words and a space, before the cents; an
   * overriding subclass receives the spelled groups and the output buffer.
   */
  protected void insertaMoneda(StringBuffer [] TernaStr, StringBuffer S)
  {
  }

  /**
   * Returns the presentation of the number into words.
   *
   * @param D number to spell.
   * @return String with number.
   */
  public String spell(double D)
  {
    StringBuffer S = new StringBuffer();
    int Terna[] = new int[5];
    StringBuffer [] TernaStr = new StringBuffer[5];
    StringBuffer AuxDFrac = new StringBuffer();
    int i;

    for (i=0; i < 5; i++)
      TernaStr[i] = new StringBuffer();

    long mantiza = (long)D;
    // Cents are rounded half up by adding 0.5 before truncating.
    long frac = (long)((D - mantiza)*100+0.5);
    // Cents that round to 100 carry into the integer part: 1.999 gives "DOS 00/100".
    if (frac >= 100) { mantiza++; frac -= 100; }
    AuxDFrac.append(frac);
    // completando con cero a la izquierda los centavos
    if (AuxDFrac.length() < 2)
      AuxDFrac.insert(0,'0');

    // Groups come out least significant first: 23001001 gives Terna = {1, 1, 23}.
    for (i=0;mantiza>0;i++) {
      Terna[i] = (int)(mantiza%1000L);
      mantiza/=1000L;
    }

    // Ternas is one more than the groups filled; that extra slot is still 0 and spells as empty.
    // Five buffers allow four groups, so the integer part must stay below 10^12.
    int Ternas = i+1;
    for (i=0; i<Ternas; i++)
      CENTENAS(Terna[i],TernaStr[i],(i==0));

    for (i=0; i<Ternas; i++)
    {
      switch(i) {
        case 1: if (TernaStr[i].length() > 0)
                  TernaStr[i].append(" MIL ");
                break;
        case 2: if (TernaStr[i].length() > 0) {
                  // The check runs before the suffix is appended: a millions group of exactly one
                  // reads 'UN MILLON', any other 'MILLONES'.
                  if (TernaStr[i].toString().equals("UN"))
                    TernaStr[i].append(" MILLON ");
                  else
                    TernaStr[i].append(" MILLONES ");
                }
                break;
        case 3: if (TernaStr[i].length() > 0) {
                  // TernaStr[i-1] is already suffixed or still empty, so 5000000000 gives 'CINCO
                  // MIL MILLONES' while 5002000000 gives 'CINCO MIL DOS MILLONES'.
                  if (TernaStr[i-1].length() == 0)
                    TernaStr[i].append(" MIL MILLONES ");
                  else
                    TernaStr[i].append(" MIL ");
                }
                break;
       }
       // Inserting at the front while i rises puts the highest group first; 23001001.35 yields
       // 'VEINTITRES MILLONES UN MIL UN 35/100'.
       S.insert(0,TernaStr[i].toString());
     }
     S.append(" ");
     insertaMoneda(TernaStr,S);
     S.append(AuxDFrac.toString());
     S.append("/100");
     return S.toString();
	}

  public static void main(String [] arg) {
    try {
      System.out.println(getInstance().spell(23001001.35));
    }
    catch(Exception e) { System.out.println(e.toString());}
  }
}
