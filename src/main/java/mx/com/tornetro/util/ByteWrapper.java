/*
 * Carries a boxed Byte together with the primitive byte class, so a value can travel with its
 * primitive type.
 */
package mx.com.tornetro.util;

public final class ByteWrapper implements NativeWrapper
{

    Byte value;

    public ByteWrapper(byte value)
    {
        this.value = new Byte(value);
    }

    public ByteWrapper(Byte value)
    {
        // Stores the argument as given, so a null passed here is returned by getValue.
        this.value = value;
    }

    public Class getNativeClass()
    {
        return Byte.TYPE;
    }

    public Object getValue()
    {
        return value;
    }
}
