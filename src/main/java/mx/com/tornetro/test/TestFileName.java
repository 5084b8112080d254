/*
 * Extracts the file name from a path that mixes backslashes and slashes in two ways, through
 * File.getName and through the text after the last slash, after turning every backslash into a
 * slash.
 */
package mx.com.tornetro.test;

import java.io.File;

public class TestFileName {
    public TestFileName() {
    }


    public static void main(String[] args) {
        String fName = "\\dire1/dir2\\dir3\\carlos.txt";
        fName = fName.replace('\\','/');
        File f = new File(fName);
        System.out.println(f.getName());

        int indexDiag = fName.lastIndexOf('/');
        if (indexDiag>=0) {
            fName = fName.substring(indexDiag+1);
        }
        System.out.println(fName);
    }
}
