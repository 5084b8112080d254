package mx.com.tornetro.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class TCPSneefer extends Thread {

    static String PORT_OUT_OF_RANGE =
            "El puerto debe estar en el rango [1..64K]";

    static String PORT_NUMERIC = "El puerto debe ser numerico";

    // Para enviarle un SHUTDOWN
    public static final String SHUTDOWN_MESSAGE = "shutdown";

    // El ServerSocket donde escucha el servidor
    private ServerSocket ss;

    // El host destino
    private String proxyHost;

    private int proxyPort;

    // Mi puerto en vivo
    private int myPort;

    private boolean running = true;

    private int requestSeq = 0;

    public static void help() {
        System.out.println("formato: TCPSneefer sneeferport host port");
        System.exit(0);
    }

    public static void main(String[] args) {
        if (args.length != 3) {
            help();
        }
        int sneeferPort = Integer.parseInt(args[0]);
        String proxyHost = args[1];
        int proxyPort = Integer.parseInt(args[2]);

        // Arrancamos el servidor
        System.out.println("ARRANCANDO SNEEFER:");
        System.out.println("proxyHost='" + proxyHost + "'  proxyPort="
                + proxyPort);
        Thread t = new TCPSneefer(sneeferPort, proxyHost, proxyPort);
        t.start();
    }

    public TCPSneefer(int myPort, String proxyHost, int proxyPort) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.myPort = myPort;
    }

    static class TCPSneeferWorker extends Thread {
        private int id;

        private Socket origin;

        private String host;

        private int port;

        private Socket dest;

        private int ended;

        final TCPSneefer owner;

        TCPSneeferWorker(TCPSneefer sneefer, int id, Socket origin,
                String host, int port) {
            this.owner = sneefer;
            this.id = id;
            this.origin = origin;
            this.host = host;
            this.port = port;
        }

        public void run() {
            try {

                dest = new Socket(this.host, this.port);
                // Lo que llega del destino va al origen en otro hilo
                Thread back = new Thread() {
                    public void run() {
                        relay(dest, origin, "<--");
                    }
                };
                back.start();
                relay(origin, dest, "-->");
            } catch (Exception e) {
                synchronized (System.out) {
                    System.out.println("Exception in worker #" + id);
                    e.printStackTrace();
                }
                close();
            }
        }

        // Copia de un socket al otro y muestra lo que pasa; al terminar un lado cierra la salida
        // del otro, y cierra ambos cuando terminaron los dos sentidos o hubo un error
        void relay(Socket from, Socket to, String dir) {
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                byte[] buf = new byte[16384];
                int n;
                while ((n = in.read(buf)) != -1) {
                    synchronized (System.out) {
                        System.out.println("#" + id + " " + dir + " " + n + " bytes");
                        System.out.println(new String(buf, 0, n));
                    }
                    out.write(buf, 0, n);
                    out.flush();
                }
                to.shutdownOutput();
                synchronized (this) {
                    if (++ended < 2) return;
                }
            } catch (IOException e) {
                // el otro lado ya cerro los sockets
            }
            close();
        }

        void close() {
            try {
                origin.close();
                if (dest != null) dest.close();
            } catch (IOException e) {
            }
        }
    }

    public void stopRunning() throws IOException {
        this.running = false;
        // Nos conectamos a nosotros mismos para desbloquear el accept
        new Socket("localhost", myPort);
    }

    public void run() {
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

        // Creo un ServerSocket para recibir las peticiones
        try {
            ss = new ServerSocket(myPort);

            while (this.running) {

                // El seeker se queda homi a esperar las peticiones que
                // lleguen
                // el accept no te deja continuar asta que reciba algo

                Socket s = ss.accept();
                if (this.running) {
                    
                    // Entonces creo un hilo que me ocupa de este cliente
                    // y luego este queda libre para esperar por otro

                    TCPSneeferWorker worker = new TCPSneeferWorker(this,
                            requestSeq++, s, proxyHost, proxyPort);

                    worker.setPriority(Thread.NORM_PRIORITY);
                    worker.start();
                }
            }
            
            ss.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
