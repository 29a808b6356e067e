/*
 * Copies one file's bytes to another through buffered streams, reading in fixed-size chunks until
 * end of stream.
 */
package com.obnolix.zhongchou.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static void copyFile(File source, File dest) throws IOException {
        // A missing source makes the call return without touching dest; an existing dest is
        // overwritten.
        if (source.exists()) {
            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(source);
                in = new BufferedInputStream(fis);
                fos = new FileOutputStream(dest);
                out = new BufferedOutputStream(fos);
                // 5 * 1024 = 5120 bytes per read; a 12000-byte file gives reads of 5120, 5120 and
                // 1760, then -1.
                byte[] buf = new byte[5 * 1024];
                while (true) {
                    int count = in.read(buf);
                    if (count == -1) {
                        // On end of stream the last buffered bytes are pushed into fos before the
                        // finally block closes anything.
                        out.flush();
                        break;
                    }
                    out.write(buf, 0, count);
                }
            } finally {
                // Each close is tried on its own and its IOException dropped, so one failing close
                // does not skip the others or hide an exception thrown by the copy loop.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // ignore exception
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        // ignore exception
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // ignore exception
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        // ignore exception
                    }
                }
            }
        }
    }

}
