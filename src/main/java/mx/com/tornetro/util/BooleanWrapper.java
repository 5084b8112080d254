package mx.com.tornetro.util;

public final class BooleanWrapper implements NativeWrapper
{

    Boolean value;

    public BooleanWrapper(boolean i)
    {
        value = new Boolean(i);
    }

    public BooleanWrapper(Boolean val)
    {
        value = val;
    }

    /**
     * Reports the primitive boolean type, while getValue returns the boxed Boolean.
     */
    public Class getNativeClass()
    {
        return Boolean.TYPE;
    }

    public Object getValue()
    {
        return value;
    }
}
