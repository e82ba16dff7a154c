/*
 * Builds downlink frames and checks received ones. Both use the same XOR, taken from the frame
 * type byte up to the byte before the checksum.
 */
package com.cyrelio.sdk.bt;

/**
 * "联通"协议帧：8字节 0x55 帧头，1字节帧类型，2字节小端长度（之后的字节数，含校验），
 * 数据区（保留字节、命令、子命令、参数），末尾1字节校验（帧头之后到校验之前所有字节的异或）。
 * 上行（读卡器回复）的数据区在子命令之后是状态字节。
 */
public class BtUnicomProto {

    public static final int HEAD_LENGTH = 8;
    /** 帧头+帧类型+长度 */
    public static final int HEADER_LENGTH = 11;
    public static final byte FRAME_DOWNLINK = 0x00;

    private BtUnicomProto() {
    }

    /**
     * 组装下行帧
     *
     * @param cmd    命令
     * @param subCmd 子命令
     * @param data   参数，可为null
     */
    public static byte[] FormatDownLinkData(byte cmd, byte subCmd, byte[] data) {
        int dataLen = data == null ? 0 : data.length;
        // Reserved byte, command and sub-command make 3, plus the data, plus 1 checksum byte. Two
        // data bytes give 6, and a frame of 17.
        int bodyLen = 3 + dataLen + 1;
        byte[] frame = new byte[HEADER_LENGTH + bodyLen];
        for (int i = 0; i < HEAD_LENGTH; i++) {
            frame[i] = 0x55;
        }
        frame[8] = FRAME_DOWNLINK;
        // Little-endian; a bodyLen of 300 stores 0x2C at index 9 and 0x01 at index 10.
        frame[9] = (byte) (bodyLen & 0xFF);
        frame[10] = (byte) ((bodyLen >> 8) & 0xFF);
        frame[11] = 0x00;
        frame[12] = cmd;
        frame[13] = subCmd;
        if (dataLen > 0) {
            System.arraycopy(data, 0, frame, 14, dataLen);
        }
        // Written last, after every byte it covers is in place.
        frame[frame.length - 1] = checksum(frame, frame.length - 1);
        return frame;
    }

    /**
     * 检查一个完整帧（帧头+数据区）的长度和校验
     */
    public static boolean is_checksum_ok(byte[] frame) {
        // At least 12 bytes, the header plus a checksum byte.
        if (frame == null || frame.length < HEADER_LENGTH + 1) {
            return false;
        }
        // The length field must equal the bytes after the header exactly; a frame with extra or
        // missing bytes fails. Only this and the XOR are checked.
        int bodyLen = (frame[9] & 0xFF) | ((frame[10] & 0xFF) << 8);
        if (bodyLen != frame.length - HEADER_LENGTH) {
            return false;
        }
        return checksum(frame, frame.length - 1) == frame[frame.length - 1];
    }

    private static byte checksum(byte[] frame, int end) {
        byte xor = 0;
        // Starts after the eight 0x55 head bytes, so they never affect the result.
        for (int i = HEAD_LENGTH; i < end; i++) {
            xor ^= frame[i];
        }
        return xor;
    }
}
