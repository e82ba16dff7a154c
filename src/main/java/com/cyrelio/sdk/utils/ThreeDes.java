/*
 * Runs 3DES in ECB mode without padding, sharing one run path for both directions, and returns
 * null on any failure.
 */
package com.cyrelio.sdk.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede/ECB/NoPadding，24字节密钥）加解密；数据须由调用方补齐为8字节的整数倍。失败时返回null
 */
public class ThreeDes {

    private static final String TRANSFORMATION = "DESede/ECB/NoPadding";

    private ThreeDes() {
    }

    public static byte[] encryptMode(byte[] key, byte[] data) {
        return run(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decryptMode(byte[] key, byte[] data) {
        return run(Cipher.DECRYPT_MODE, key, data);
    }

    /**
     * Any exception, such as a key length the provider rejects or data that is not a multiple of 8
     * bytes (20 bytes, for example), is logged and turned into null. Callers must check for null.
     */
    private static byte[] run(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogUtils.e("ThreeDes " + e.getMessage());
            return null;
        }
    }
}
