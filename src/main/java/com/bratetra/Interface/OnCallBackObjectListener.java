package com.bratetra.Interface;

/**
 * Answer of a model request: the parsed reply, a failure message, or a logout (session expired).
 */
public interface OnCallBackObjectListener<T> {

    void success(T bean);

    void failed(String msg);

    void logout(String msg);
}
