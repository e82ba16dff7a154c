/*
 * Hashes a string's UTF-8 bytes with SHA-1 into lower-case hex.
 */
package com.cyrelio.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1摘要，结果为40位小写十六进制文本
 */
public class SHA1Security {

    private SHA1Security() {
    }

    public static String encode(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            // byteToHexString gives upper case, which is lowered here. The 20-byte digest becomes
            // 40 characters.
            return ByteUtils.byteToHexString(hash).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
