package mx.com.tornetro.util;

/**
 * Wraps a String and compares by its value.
 */
class XString {
    /**
     * Equal when the wrapped strings are equal. Calling equals needs a non-null s.
     */
    String s;

    public XString(String s) {
        this.s = s;
    }

    public boolean equals(Object o) {
        if ((o != null) && (o instanceof XString))
            return this.s.equals(((XString) o).s);
        else
            return false;
    }

    protected void finalize() throws Throwable {
    }
}
