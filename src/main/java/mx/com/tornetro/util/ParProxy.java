package mx.com.tornetro.util;

/**
 * Proxy that delegates to another IPar.
 */
public class ParProxy implements  IPar{
	/**
	 * Every getter forwards to delegate. Subclasses may override one getter to change that value
	 * only.
	 */
	protected IPar delegate;

	public ParProxy(IPar delegate){
		this.delegate = delegate;
	}

	/**
	 * Gets the k.
	 */
	public Object getK(){
		return delegate.getK();
	}
	/**
	 * Gets the v.
	 */
	public Object getV(){
		return delegate.getV();
	}

	public Object getDelegate(){
		return delegate;
	}

}
