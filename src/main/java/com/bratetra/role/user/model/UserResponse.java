package com.bratetra.role.user.model;

/**
 * The user server's whole reply: {result: {code, msg, data}}.
 */
public class UserResponse<T> {

    private RespBody<T> result;

    public RespBody<T> getResult() {
        return result;
    }

    public void setResult(RespBody<T> result) {
        this.result = result;
    }
}
