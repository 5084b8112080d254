/*
 * Holds a long boxed as a Long and reports the primitive long.class as its native class.
 */
package mx.com.tornetro.util;

public final class LongWrapper implements NativeWrapper {
    Long value;
    
    public LongWrapper(long value) {
        this.value=new Long(value);
    }
    
    public Class getNativeClass() {
        return long.class;
    }
    
    public Object getValue() {
        return value;
    }
}
