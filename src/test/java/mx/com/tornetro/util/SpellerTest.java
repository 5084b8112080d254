/*
 * Checks the text of spelled-out amounts: the whole part in words, then the cents as two digits
 * over 100, both in Spanish and English and in the peso and dollar forms.
 */
package mx.com.tornetro.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpellerTest {
    @Test
    public void spanishAndPesos() {
        NumberSpeller s = SpanishSpeller.getInstance();
        assertEquals("VEINTITRES MILLONES UN MIL UN 35/100", s.spell(23001001.35));
        // Round hundreds, millions and thousands leave two spaces before the cents, as the
        // expected strings show.
        assertEquals("DOSCIENTOS  00/100", s.spell(200));
        assertEquals("TRESCIENTOS CUARENTA Y CINCO 05/100", s.spell(345.05));
        assertEquals("VEINTIUN MIL VEINTIUNO 00/100", s.spell(21021));
        assertEquals("CIEN MIL DIEZ Y SIETE 00/100", s.spell(100017));
        // 1.999 rounds to two whole units with 00 cents rather than to 1 and 100/100.
        assertEquals("DOS 00/100", s.spell(1.999));
        assertEquals("UN MIL MILLONES  00/100", s.spell(1e9));
        NumberSpeller p = PesosSpeller.getInstance();
        // After an exact million the peso form adds "DE PESOS"; in the mixed amount below it adds
        // only "PESOS".
        assertEquals("UN MILLON  DE PESOS 00/100", p.spell(1000000));
        assertEquals("DOS MILLONES UN MIL  PESOS 50/100", p.spell(2001000.5));
    }

    @Test
    public void englishAndDollars() {
        NumberSpeller s = EnglishSpeller.getInstance();
        assertEquals("NINE HUNDRED THOUSAND NINE HUNDRED 99/100", s.spell(900900.99));
        assertEquals("ONE HUNDRED AND FIFTEEN 00/100", s.spell(115));
        assertEquals("FORTY SEVEN MILLION  01/100", s.spell(47000000.01));
        assertEquals("TWO 00/100", s.spell(1.999));
        NumberSpeller d = DollarSpeller.getInstance();
        assertEquals("TWO MILLION ONE THOUSAND  DOLLARS 05/100", d.spell(2001000.05));
    }
}
