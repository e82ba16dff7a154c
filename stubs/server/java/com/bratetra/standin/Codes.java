// The server stand-in: the SMS and image codes the app servers make and check.
package com.bratetra.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/** SMS codes (per phone) and image codes (per session or device key): made, logged, checked once. */
final class Codes {
    private Codes() {
    }

    private static final long VALID_MS = 5 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String[]> SMS = new ConcurrentHashMap<>();
    private static final Map<String, String[]> IMAGE = new ConcurrentHashMap<>();
    private static volatile String lastImage;

    /** Makes a 6-digit SMS code for the phone and writes it to the log (the "SMS"). */
    static String sms(String phone) {
        String code = digits(6);
        SMS.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        StandInServer.log("SMS to " + phone + ": your code is " + code);
        return code;
    }

    /** Makes a 4-digit image code under the key and returns it drawn as a PNG. */
    static byte[] image(String key) throws IOException {
        String code;
        do {
            code = digits(4); // a new code differs from the last one, so a test sees that it came
        } while (code.equals(lastImage));
        IMAGE.put(key, new String[]{code, String.valueOf(System.currentTimeMillis())});
        lastImage = code;
        StandInServer.log("image code for " + key + ": " + code);
        return png(code);
    }

    static boolean checkSms(String phone, String code) {
        return check(SMS, phone, code);
    }

    static boolean checkImage(String key, String code) {
        return check(IMAGE, key, code);
    }

    static String lastSms(String phone) {
        String[] c = SMS.get(phone);
        return c == null ? null : c[0];
    }

    static String lastImage() {
        return lastImage;
    }

    private static boolean check(Map<String, String[]> codes, String key, String code) {
        String[] c = codes.get(key);
        if (c == null || System.currentTimeMillis() - Long.parseLong(c[1]) > VALID_MS || !c[0].equalsIgnoreCase(code)) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** Segments a..g of each digit, as on a seven-segment display. */
    private static final String[] SEGMENTS = {"abcdef", "bc", "abged", "abgcd", "fgbc", "afgcd", "afgedc", "abc", "abcdefg", "abcdfg"};

    /** The code drawn as seven-segment digits (no fonts needed, so it works headless). */
    /** A 320x160 picture of one colour, picked from the path. */
    static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] png(String code) throws IOException {
        BufferedImage img = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x1E, 0x50, 0xA0));
        for (int i = 0; i < code.length(); i++) {
            int x = 6 + i * 24;
            for (char s : SEGMENTS[code.charAt(i) - '0'].toCharArray()) {
                switch (s) {
                    case 'a': g.fillRect(x + 2, 4, 14, 3); break;
                    case 'b': g.fillRect(x + 15, 5, 3, 14); break;
                    case 'c': g.fillRect(x + 15, 20, 3, 14); break;
                    case 'd': g.fillRect(x + 2, 33, 14, 3); break;
                    case 'e': g.fillRect(x, 20, 3, 14); break;
                    case 'f': g.fillRect(x, 5, 3, 14); break;
                    default: g.fillRect(x + 2, 18, 14, 3); break;
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
