/*
 * Runs one daemon thread that wakes every delta milliseconds, reports the free heap bytes to
 * registered listeners as the command string of an ActionEvent, then requests a garbage
 * collection. start launches the thread; stop ends the loop and waits for the thread.
 */
package mx.com.tornetro.util;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MemPacker implements Runnable {
    
    ActionListener listener;
    int delta;
    boolean exit=false;
    Thread thread;
    
    private static MemPacker singleton;
    public static MemPacker getInstance() {
        if (singleton==null) singleton=new MemPacker();
        return singleton;
    }
    
    private MemPacker() {
    }
 
    
    /**
     * Delta must exceed 1000 ms and no thread may already be running; otherwise start throws.
     */
    public void start(int delta) {
        if ( (delta>1000)&&(thread==null) ) {
            this.delta=delta;
            exit=false;
            thread=new Thread(this);
            thread.setDaemon(true);
            thread.start();
        }
        else throw new RuntimeException("Delta demasiado pequeño o MemPacker ya esta corriendo!");
    }
    
    
    /**
     * The loop checks exit only after its sleep, so join can wait up to delta ms.
     */
    public void stop() throws InterruptedException {
        exit=true;
        try {
            thread.join();
        }
        finally {
            thread=null;
        }
    }    
    
    
    /**
     * AWTEventMulticaster chains listeners into one, so a single actionPerformed call reaches them
     * all.
     */
    public void addActionListener(ActionListener l) {
        listener=AWTEventMulticaster.add(listener,l);
    }  

    public void removeActionListener(ActionListener l) {
        listener=AWTEventMulticaster.remove(listener, l);
    } 
    
    public void run() {
        while (!exit) {
            try {
                Thread.currentThread().sleep(delta);
                long mem=Runtime.getRuntime().freeMemory();
                if (listener!=null) {
                    listener.actionPerformed(new ActionEvent(this,0,""+mem));
                }
                Runtime.getRuntime().gc();
            }
            catch(Exception e) {
                ;
            }
        }
    }
}
