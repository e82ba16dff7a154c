package com.bratetra.Interface;

/**
 * Called with the whole pay password once it has been typed.
 */
public interface IPayPasswordInputFinishListener {

    void inputContent(String content);
}
