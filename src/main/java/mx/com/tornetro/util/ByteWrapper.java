package mx.com.tornetro.util;

public final class ByteWrapper implements NativeWrapper
{

    Byte value;

    public ByteWrapper(byte i)
    {
        value = new Byte(i);
    }

    public ByteWrapper(Byte val)
    {
        value = val;
    }

    /**
     * Returns the primitive byte class; getValue still returns the boxed Byte.
     */
    public Class getNativeClass()
    {
        return Byte.TYPE;
    }

    public Object getValue()
    {
        return value;
    }
}
