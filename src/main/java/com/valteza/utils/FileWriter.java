/*
 * Writes raw bytes to one file, used for the media debug dumps (render.aac, decoder.pcm, aac.aac).
 * openFile remembers the name even when the file cannot be opened; writeData and closeFile then do
 * nothing, and write errors are only logged.
 */
package com.valteza.utils;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileWriter {
    private static final String TAG = "FileWriter";

    private String fileName;
    private FileOutputStream outputStream;

    public void openFile(String fileName) throws FileNotFoundException {
        closeFile();
        this.fileName = fileName;
        outputStream = new FileOutputStream(fileName);
    }

    public synchronized void writeData(byte[] data, int offset, int len) {
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.write(data, offset, len);
        } catch (IOException e) {
            Log.e(TAG, "write " + fileName + " failed: " + e.getMessage());
        }
    }

    public synchronized void closeFile() {
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.close();
        } catch (IOException e) {
            Log.e(TAG, "close " + fileName + " failed: " + e.getMessage());
        }
        outputStream = null;
    }

    public String getFileName() {
        return fileName;
    }
}
