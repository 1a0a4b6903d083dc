/*
 * Pumps an input stream into an output stream in 1 KB reads until end of stream; the callers own
 * flushing and closing.
 */
package com.obrobex.teekeh.ref;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    /**
     * Copies everything left in is into os; neither stream is closed.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        int count;
        while ((count = is.read(buffer)) != -1) {
            os.write(buffer, 0, count);
        }
    }
}
