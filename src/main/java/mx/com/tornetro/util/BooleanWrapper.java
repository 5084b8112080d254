/*
 * Carries a boxed Boolean together with the primitive boolean class, so a value can travel with
 * its primitive type.
 */
package mx.com.tornetro.util;

public final class BooleanWrapper implements NativeWrapper
{

    Boolean value;

    public BooleanWrapper(boolean value)
    {
        this.value = new Boolean(value);
    }

    public BooleanWrapper(Boolean value)
    {
        // Stores the argument as given, so a null passed here is returned by getValue.
        this.value = value;
    }

    /**
     * Returns the primitive class rather than Boolean.class, even though getValue returns the
     * boxed object.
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
