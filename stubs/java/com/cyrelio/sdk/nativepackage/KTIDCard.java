/*
 * Stand-in for the reader's native library (JNI access to a KT8000 reader over Bluetooth: ID text,
 * photo and signature). No reader can be reached here: opening reports that Bluetooth is not
 * connected (0xBA, CardCode.KT8000_BTH_Unconnceted) and every read fails the same way.
 */
package com.cyrelio.sdk.nativepackage;

public class KTIDCard {

    private static final int BTH_UNCONNECTED = 0xBA;

    private KTIDCard() {
    }

    public static int openIDCard(int type, String address, String param) {
        return BTH_UNCONNECTED;
    }

    public static int getIDCardVersion(byte[] version) {
        return BTH_UNCONNECTED;
    }

    public static int setRandomKey(String key) {
        return BTH_UNCONNECTED;
    }

    public static int getIdCardInfo(byte[] info, byte[] photo, byte[] sign) {
        return BTH_UNCONNECTED;
    }

    public static int closeIDCard() {
        return 0;
    }
}
