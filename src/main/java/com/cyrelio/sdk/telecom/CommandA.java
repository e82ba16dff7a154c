/*
 * Builds framed device commands in this order: header bytes, a two-byte big-endian length, the
 * payload, and a one-byte XOR checksum. getCommand frames with header A, and CommandB reuses frame
 * with its own header.
 */
package com.cyrelio.sdk.telecom;

import java.io.ByteArrayOutputStream;

/**
 * A类指令帧：帧头 A、2字节大端长度（指令长度+1）、指令、异或校验（帧头之后所有字节）。
 */
public class CommandA {

    /**
     * 帧头。与 KaerReadClient.A 一样，其字节未知，保持为空。
     */
    public static final byte[] A = new byte[] { };

    private CommandA() {
    }

    public static byte[] getCommand(byte[] cmd) {
        return frame(A, cmd);
    }

    /**
     * 帧头、2字节大端长度（内容长度+1）、内容、异或校验；CommandB 也用它组帧
     */
    static byte[] frame(byte[] header, byte[] content) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(header, 0, header.length);
        // The length also counts the checksum byte, so a 3-byte content gives 4, written as 0x00
        // 0x04. A length above 0xFFFF keeps only its low 16 bits.
        int len = content.length + 1;
        baos.write((len >> 8) & 0xFF);
        baos.write(len & 0xFF);
        baos.write(content, 0, content.length);
        byte[] pdu = baos.toByteArray();
        byte xor = 0;
        // The checksum starts after the header and covers the length bytes and the content. For
        // content {0x01, 0x02} with length 3, it is 0x00^0x03^0x01^0x02 = 0x00.
        for (int i = header.length; i < pdu.length; i++) {
            xor ^= pdu[i];
        }
        // baos still holds the header, length and content, so this write appends the checksum to
        // them.
        baos.write(xor);
        return baos.toByteArray();
    }
}
