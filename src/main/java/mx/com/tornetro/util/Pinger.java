package mx.com.tornetro.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * <br>
 * Para saber si el servidor esta vivo<br>
 * hace el roundTrip llamado "ping" al "host" y "port" que el usuario especifica<br>
 * en caso de que falle en el intento, existe un timeout que por default es  1 segundo<br>
 * y si para ese entonces no obtiene un valor, devuelve "BAD" sino devuelve "OK"<br>
 * <br>
 */
public class Pinger {
		String host;
		int port;
		int timeout=1000;
		Socket socket;
		InputStream in;
		OutputStream out;
		String result;

		public Pinger(){
			// Same default port as the server started by main.
			port = 5656;
		}

		public void setHost(String host){
			this.host = host;
		}

		public void setPort(int port){
			this.port = port;
		}

		public void setTimeout(final int timeout){
			this.timeout = timeout;
		}

		/**
		 * Drops the socket without closing it, so the next ping reconnects.
		 */
		public void reset(){
			socket = null;
		}


		/**
		 * Runs the blocking round trip on its own thread so ping can give up after timeout.
		 */
		static class  PingHelper extends Thread{
			final Pinger pinger;

			PingHelper(Pinger pinger){
				this.pinger = pinger;
			}

			public void  run(){

					try {
					   // The connection is reused between pings until any failure resets it.
					   if(pinger.socket == null){
							pinger.socket = new Socket(pinger.host, pinger.port);
							//No se utiliza keepalive xq lo hice con mi mecanismo del -/- para
							//mantener mi propia conexion
							pinger.socket.setSoTimeout(pinger.timeout);

						 	pinger.in =  pinger.socket.getInputStream();
							pinger.out = pinger.socket.getOutputStream();
					   	}

						   	// One '-' is sent and the same byte must come back; WorkerThread
						   	// echoes every byte.
						   	pinger.out.write('-');
							int echoed = pinger.in.read();
							if ( echoed != '-')
								throw new Exception("BAD");

						pinger.result = "OK";
					}catch (Exception e){
						pinger.reset();
					}

				    // ping holds this lock until it enters wait, so this notify cannot arrive
				    // before the wait.
				    synchronized(pinger){
				    	pinger.notify();
				    }
			}

		}

		public String ping(){
			// Set before the helper starts, so a timeout or failure leaves "BAD".
			this.result = "BAD";
			synchronized (this){
				PingHelper helper = new PingHelper(this);
				helper.start();
				try{
					this.wait(timeout);
				}catch (Exception e){
				}

			}
			return result;
		}

	/**
	 * Pings 20 times, 3000 ms apart, printing each answer, then exits the process.
	 */
	public static void mainClient(String[] args) throws Exception{
			Pinger pinger = new Pinger();
			pinger.setHost(args[0]);
			pinger.setPort(  Integer.parseInt(args[1]));
		    if (args.length > 2 ){
		    	pinger.setTimeout( Integer.parseInt(args[2]));
			}

			for (int i = 0 ; i < 20; i++){			 
				System.out.println(pinger.ping());
				Thread.sleep( 3000);			
			}
			System.exit(0);
			 
		}

	public static void main(String[] args) {
		try{
			// One argument sets the server port. Two or three run the client, which exits the
			// process instead of returning.
			int port = 5656;
		    if (args.length  == 1 )
		    	port = Integer.parseInt(args[0]);

		   if (args.length  == 2  || args.length == 3 ){
		    	mainClient(args);
		   }

		   System.out.println("Instaling Pinger Server on port:" +port );

		   ServerSocket server = new ServerSocket(port);

		   while(true){
			  Socket socket = server.accept();
			  Thread t = new WorkerThread(socket);
			  // Daemon workers do not keep the JVM alive.
			  t.setDaemon( true);
			  t.start();
		   }

		}catch(Exception ex){
			ex.printStackTrace();
			System.out.println("uso: java mx.com.tornetro.util.Pinger port");
		}
	}

	static class WorkerThread extends Thread{
		Socket socket;
		public WorkerThread(Socket socket){
			this.socket = socket;
		}

		public void run(){
			try{
				InputStream in = socket.getInputStream();
				OutputStream out  = socket.getOutputStream();

			for(;;){
			   int bIn =  in.read() ;
			   out.write(bIn);			   
			}

		  }catch(Exception ex){
		  	ex.printStackTrace();
		  }
		}
	}
}
