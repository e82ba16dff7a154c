/*
 * Converts text to and from Base64 through UTF-8 bytes, and reads a whole file into one Base64
 * string. Encoding uses NO_WRAP, so the output has no line breaks, while decoding uses DEFAULT,
 * which also accepts wrapped input.
 */
package com.bratetra.mstx.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Base64 (standard alphabet, no line breaks) of texts and files.
 */
public class Base64Utils {

    public static String encryptBASE64(String text) {
        if (text == null) {
            return "";
        }
        // Encoding "hi" gives the bytes 0x68 0x69, which become "aGk=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * "" for null or text that is not Base64.
     */
    public static String decryptBASE64(String text) {
        if (text == null) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Malformed Base64 makes decode throw IllegalArgumentException, so bad input gives ""
            // just as null does.
            return "";
        }
    }

    public static String fileToBase64(String path) {
        return fileToBase64(new File(path));
    }

    /**
     * The whole file as one Base64 string; null when it cannot be read.
     */
    public static String fileToBase64(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length taken when the method starts.
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int read;
            // A single read may return fewer bytes than asked. For example, a 10-byte file may
            // arrive as 6 bytes and then 4, so the loop adds up offset until the buffer is full or
            // the stream ends.
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            // Only the first offset bytes are encoded, so a file that shrank while being read
            // gives no trailing zero bytes.
            return Base64.encodeToString(bytes, 0, offset, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
