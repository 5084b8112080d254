package mx.com.tornetro.util;

public final class DoubleWrapper implements NativeWrapper
{

    Double value;

    public DoubleWrapper(double i)
    {
        value = new Double(i);
    }

    public DoubleWrapper(Double val)
    {
        value = val;
    }

    /**
     * Reports the primitive double class, while getValue returns the boxed Double, which is null
     * if built from a null Double.
     */
    public Class getNativeClass()
    {
        return Double.TYPE;
    }

    public Object getValue()
    {
        return value;
    }
}
