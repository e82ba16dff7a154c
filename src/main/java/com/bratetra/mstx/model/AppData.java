/*
 * Generic reply envelope: T fixes the type of data, so one class can carry any endpoint's payload
 * while ret, errMsg and page keep one shape.
 */
package com.bratetra.mstx.model;

/**
 * The agent server's reply: {ret, data, errMsg, page}; ret "1" means success.
 */
public class AppData<T> {

    /**
     * A String, so test success with "1".equals(ret), not a numeric comparison.
     */
    private String ret;
    private T data;
    private String errMsg;
    private AppPage page;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public AppPage getPage() {
        return page;
    }

    public void setPage(AppPage page) {
        this.page = page;
    }
}
