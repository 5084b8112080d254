/*
 * Carries a boxed Double together with the primitive double class, so a value can travel with its
 * primitive type.
 */
package mx.com.tornetro.util;

public final class DoubleWrapper implements NativeWrapper
{

    Double value;

    public DoubleWrapper(double value)
    {
        this.value = new Double(value);
    }

    public DoubleWrapper(Double value)
    {
        // Stores the argument as given, so a null passed here is returned by getValue.
        this.value = value;
    }

    public Class getNativeClass()
    {
        // Returns the primitive class rather than Double.class, even though getValue returns the
        // boxed object.
        return Double.TYPE;
    }

    public Object getValue()
    {
        return value;
    }
}
