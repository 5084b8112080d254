/*
 * Boxes a float as a Float while reporting the primitive float.class as its native type.
 */
package mx.com.tornetro.util;

public final class FloatWrapper implements NativeWrapper
{
     Float value;

     public FloatWrapper(float value)
     {
          this.value= new Float(value);
     }

     public FloatWrapper(Float value)
     {
          this.value=value;
     }

     public Class getNativeClass()
     {
          return float.class;
     }

     public Object getValue()
     {
         return value;
     }
}
