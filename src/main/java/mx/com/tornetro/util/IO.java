/*
 * Copies a directory tree: each file in the source is copied byte for byte into the target, each
 * subdirectory is copied by a recursive call, and the target and any missing parents are created
 * as needed. Files already present with the same name are overwritten.
 */
package mx.com.tornetro.util;

public class IO {

    public static void copyDirContent(java.io.File source, java.io.File target) throws
            java.io.IOException {

        if (!source.exists()) {
            throw new IllegalArgumentException("El source File no existe.");
        }
        if (!source.isDirectory()) {
            throw new IllegalArgumentException("El source File no es directorio.");
        }
        if (!target.exists()) {
            if (!target.mkdirs()) {
                throw new java.io.IOException("El directorio target no se pudo crear.");
            }
        } else if (!target.isDirectory()) {
            throw new IllegalArgumentException("El target File existe pero no es directorio.");
        }

        // listFiles returns entries in no guaranteed order, so the copy order can vary.
        java.io.File[]
                content = source.listFiles();
        java.io.BufferedInputStream in;
        java.io.File targetUnit;
        java.io.BufferedOutputStream out;
        int bytes;
        byte[] buf = new byte[8192];
        for (int i = 0; i < content.length; i++) {
            if (content[i].isDirectory()) {
                // Each subdirectory is checked and created again by the recursive call.
                copyDirContent(content[i], new java.io.File(target, content[i].getName()));
                continue;
            }
            in = new java.io.BufferedInputStream(new java.io.FileInputStream(content[i]), 8192);
            targetUnit = new java.io.File(target, content[i].getName());
            out = new java.io.BufferedOutputStream(new java.io.FileOutputStream(targetUnit), 8192);
            // Copies 8192-byte chunks until read returns -1; an empty file gives an empty copy.
            while ( (bytes = in.read(buf)) != -1) {
                out.write(buf, 0, bytes);
            }
            in.close();
            out.close();
        }
    }

    public static void main(String[] args) throws java.io.IOException {
        // Runs one copy with fixed Windows paths.
        copyDirContent(new java.io.File("C:/origen"), new java.io.File("C:/jefes/destino"));
    }

}
