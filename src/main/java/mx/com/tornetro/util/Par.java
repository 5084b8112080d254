package mx.com.tornetro.util;

/**
 * Par llave-valor; QueueManager lee sus campos k y v directamente.
 */
public class Par implements IPar {
	public Object k;
	public Object v;

	public Par(Object k, Object v){
		this.k = k;
		this.v = v;
	}

	public Object getK(){
		return k;
	}

	public Object getV(){
		return v;
	}
}
