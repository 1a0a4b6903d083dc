/*
 * Writes a string to a file, replacing its contents, with the platform default charset; an
 * IOException is printed and not thrown. FileUtils.writeFile calls run directly, so no new thread
 * is started there.
 */
package com.obrobex.teekeh;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

final class FileWriterThread extends Thread {
    final String fileData;
    final File file;

    FileWriterThread(File file, String fileData) {
        this.file = file;
        this.fileData = fileData;
    }

    @Override
    public void run() {
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);
            osw.write(this.fileData);
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
