package com.cyrelio.sdk;

/**
 * 读卡客户端的回调
 */
public interface OnClientCallback {

    /**
     * 与服务器的连接状态变化
     *
     * @param state 1 已连接，2 已断开
     */
    void onConnectChange(int state);

    /**
     * 开始读卡
     *
     * @param time 开始时间（毫秒）
     */
    void preExcute(long time);

    /**
     * 读卡或升级进度
     *
     * @param progress 0-100
     */
    void updateProgress(int progress);
}
