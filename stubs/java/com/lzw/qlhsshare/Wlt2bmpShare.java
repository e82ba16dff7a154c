/*
 * Stand-in for the third-party native ID-photo decoder (WLT -> 102x126 RGB). It decodes nothing:
 * for any photo data it fills the caller's buffer with a blank light-grey 102x126 picture
 * (3 bytes a pixel) and returns 1, the success code its callers check for.
 */
package com.lzw.qlhsshare;

import java.util.Arrays;

public class Wlt2bmpShare {

    private static final int PICTURE_BYTES = 102 * 126 * 3;

    private Wlt2bmpShare() {
    }

    /**
     * @return 1 on success; -1 without photo data or with a buffer smaller than 102*126*3 bytes
     */
    public static int picUnpack(byte[] wlt, byte[] bmp) {
        if (wlt == null || wlt.length == 0 || bmp == null || bmp.length < PICTURE_BYTES) {
            return -1;
        }
        Arrays.fill(bmp, 0, PICTURE_BYTES, (byte) 0xD0);
        return 1;
    }
}
