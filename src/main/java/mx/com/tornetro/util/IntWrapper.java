package mx.com.tornetro.util;

/**
 * A wrapper class for primitive values.
 */
public final class IntWrapper
        implements NativeWrapper {
    Integer value;

    /**
     * Creates an instance for a <b>int</b> value.
     */
    public IntWrapper(int value) {
        this.value = new Integer(value);
    }

    /**
     * Creates an instance for a <b>Integer</b> value.
     */
    public IntWrapper(Integer value) {
        this.value = value;
    }

    /**
     * Native type, always <i> int.class</i>
     */
    public Class getNativeClass() {
        return Integer.TYPE;
    }

    public Object getValue() {
        return value;
    }
}
