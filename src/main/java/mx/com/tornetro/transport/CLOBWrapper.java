/*
 * Holds a char array so that CLOBSetter can recognize text to stream into a CLOB column.
 */
package mx.com.tornetro.transport;

public class CLOBWrapper{

	char[] info;

	public CLOBWrapper(char[] info){
		this.info = info;
	}

	public void setInfo(char[] info){
		this.info = info;
	}

	public char[] getInfo(){
		return info;
	}

	public String toString(){
		return new String(info);
	}

}
