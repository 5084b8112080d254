/*
 * NativeWrapper that stands for a null value of the given class.
 */
package mx.com.tornetro.util;

public final class NullWapper implements NativeWrapper{
	Class clazz;
		
	public NullWapper(Class clazz){
		this.clazz = clazz;
	}
	public Class getNativeClass() {
		return clazz;
	}

	public Object getValue() {
		return null;
	}
	
}
