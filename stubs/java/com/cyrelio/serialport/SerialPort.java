/*
 * Stand-in for the SDK's native serial-port library (JNI open/close of a tty device with a baud
 * rate). It opens the device file with plain Java streams and cannot set the baud rate; opening a
 * device that is missing or not readable and writable throws IOException, as the native one does.
 */
package com.cyrelio.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

    private FileInputStream inputStream;
    private FileOutputStream outputStream;

    public SerialPort(String path, int baudRate) throws IOException {
        File device = new File(path);
        if (!device.exists() || !device.canRead() || !device.canWrite()) {
            throw new IOException("cannot open serial port " + path);
        }
        inputStream = new FileInputStream(device);
        outputStream = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        try {
            inputStream.close();
            outputStream.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
