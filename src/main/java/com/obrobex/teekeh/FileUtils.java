/*
 * Reads and writes whole text files with the platform default charset. readFile joins all lines,
 * readLineAt counts lines to pick one, and writeFile delegates to FileWriterThread. Read errors
 * are printed, and the result is then an empty string.
 */
package com.obrobex.teekeh;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {
    public static String readFile(File file) {
        String ret = "";
        try {
            FileInputStream inputStream = new FileInputStream(file);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String receiveString;
                // readLine strips line terminators and nothing is added back, so a file containing
                // "a\nb" reads as "ab".
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * run is called directly instead of start, so the write happens on the calling thread and is
     * finished when this method returns.
     */
    public static void writeFile(File file, String data) {
        FileWriterThread writeThread = new FileWriterThread(file, data);
        writeThread.run();
    }
    public static String readLineAt(File file, int loc) {
        String ret = "";
        try {
            FileInputStream inputStream = new FileInputStream(file);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                int i = 0;
                // Each pass consumes one line, so when i equals loc, loc + 1 lines are already
                // read and the next readLine returns the line at zero-based index loc + 1; for
                // example, loc 0 yields the second line. A file of exactly loc + 1 lines gives
                // null, and one of loc lines or fewer gives "".
                while (bufferedReader.readLine() != null) {
                    if (i == loc) {
                        ret = bufferedReader.readLine();
                        break;
                    }
                    i++;
                }
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
