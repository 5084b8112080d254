/*
 * Checks the two text forms of UUID: the plain lowercase 8-4-4-4-12 hex form, and the class-coded
 * form, which is "UUID:" plus 36 characters and parses back to an equal value that refers to the
 * same class.
 */
package mx.com.tornetro.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class UUIDTest {
    @Test
    public void idsHaveOneFormat() {
        for (int i = 0; i < 100; i++) {
            String id = new UUID().toString();
            assertTrue(id, id.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        }
    }

    @Test
    public void classCodedIdFromShippedBundle() {
        UUID u = new UUID(UUID.class);        // UUIDRes.properties: UUID=mx.com.tornetro.util.UUID
        String s = u.toString();
        // The 5 counts the "UUID:" prefix and the 36 counts the plain form.
        assertTrue(s, s.startsWith("UUID:") && s.length() == 5 + 36);
        UUID back = new UUID(s);
        assertEquals(u, back);
        assertSame(UUID.class, back.getReferencedClass());
        try {
            // A class with no code in the bundle fails only when toString is called.
            new UUID(String.class).toString();
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The constructor rejects a prefix it does not know.
            new UUID("XYZ:" + new UUID());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
