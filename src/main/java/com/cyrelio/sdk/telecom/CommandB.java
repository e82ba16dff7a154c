/*
 * Frames process data with CommandA.frame, using the same length and checksum layout but header B.
 */
package com.cyrelio.sdk.telecom;

/**
 * B类指令帧（读卡过程数据）：帧头 B、2字节大端长度（数据长度+1）、数据、异或校验（帧头之后所有字节）。
 */
public class CommandB {

    /**
     * 帧头。与 KaerReadClient.B 一样，其字节未知，保持为空。
     */
    public static final byte[] B = new byte[] { };

    private CommandB() {
    }

    public static byte[] getCommand(byte[] data) {
        return CommandA.frame(B, data);
    }
}
