/*
 * Runs SQLNormilizer's main and checks its result line: the query shape stays, each literal
 * becomes "?", and no quotes or double spaces remain.
 */
package mx.com.tornetro.test;

import static org.junit.Assert.*;

import org.junit.Test;

/** SQLNormilizer turns the literals of its query into placeholders. */
public class SQLNormilizerTest {

    @Test
    public void literalsBecomePlaceholders() throws Exception {
        String text = Stdout.of(() -> SQLNormilizer.main(new String[0]));
        // The 7 skips the length of "result=".
        String result = text.substring(text.indexOf("result=") + 7).trim();
        assertTrue(result, result.startsWith("SELECT S.ETAPA AS ETAPA, S.TIPSOL AS TIPSOL,"));
        assertTrue(result, result.contains("S.STAT51 AS STAT51, S.TIPPRD AS TIPPRD FROM LCMP51B S WHERE "
            + "((S.ETAPA = ? AND S.TIPSOL = ? AND S.NUMSOL = ? AND S.LINSOL = ? ) OR (S.ETAPA = ?"));
        assertTrue(result, result.endsWith("S.LINSOL = ? ))"));
        // Deleting every character but "?" leaves exactly the 28 placeholders.
        assertEquals(28, result.replaceAll("[^?]", "").length());
        assertFalse(result, result.contains("'") || result.contains("  "));
    }
}
