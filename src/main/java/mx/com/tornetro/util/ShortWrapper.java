/*
 * NativeWrapper holding a Short that reports short.class as its native class.
 */
package mx.com.tornetro.util;

/**
 *
 * Envuelve un Short como NativeWrapper
 * 
 */
public final class ShortWrapper implements NativeWrapper{
		Short value;
			
		public ShortWrapper(short value){
			this.value = new Short(value);
		}
		
		/**
		 * Stores the given object as is, so the value can be null.
		 */
		public ShortWrapper(Short value){
			this.value = value;
		}
		
		public Class getNativeClass() {
			return short.class;
		}

		public Object getValue() {
			return value;
		}
}
