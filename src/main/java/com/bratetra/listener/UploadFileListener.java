package com.bratetra.listener;

/**
 * Upload callbacks; resultClass tells the caller which type requestSuccess should receive.
 */
public interface UploadFileListener<T> {

    /**
     * 成功
     *
     * @param result
     */
    void requestSuccess(T result);

    /**
     * 结果
     *
     * @param requestId
     */
    void requestFailure(String requestId);

    /**
     * 异常
     *
     * @param throwable
     */
    void exception(String throwable);


    /**
     * 获取reult的类型
     */
    Class resultClass();
}
