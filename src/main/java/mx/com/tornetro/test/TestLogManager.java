/*
 * Prints the class that LogManager reports as its invoker when called from main, then logs one
 * debug message through the same singleton.
 */
package mx.com.tornetro.test;

import mx.com.tornetro.util.LogManager;

public class TestLogManager {
    public TestLogManager() {

    }

    public static void main(String[] args){
        String s = LogManager.getInstance().getInvokingClass();
        System.out.println(s);
        LogManager.getInstance().logDebug("Saludos");
    }
}
