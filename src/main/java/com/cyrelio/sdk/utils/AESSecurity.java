/*
 * Encrypts text as UTF-8 bytes with AES and Base64-encodes the result. Decryption reverses the
 * same steps, and a new Cipher is created on every call.
 */
package com.cyrelio.sdk.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 服务器报文的AES加解密：AES/ECB/PKCS5Padding，16字节文本密钥，密文以Base64文本传输
 */
public class AESSecurity {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AESSecurity() {
    }

    public static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
        return Base64.encodeBytes(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        return new String(cipher.doFinal(Base64.decode(text)), StandardCharsets.UTF_8);
    }

    /**
     * The key bytes are the string's UTF-8 encoding. AES accepts only 16, 24 or 32 bytes, so a
     * 16-character ASCII key gives AES-128, and any other byte length makes cipher.init throw.
     */
    private static SecretKeySpec keySpec(String key) {
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }
}
