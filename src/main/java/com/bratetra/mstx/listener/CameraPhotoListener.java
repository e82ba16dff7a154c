/*
 * Callback for a photo capture: start notice, then result code and path.
 */
package com.bratetra.mstx.listener;

public interface CameraPhotoListener {

    //开始调用
    public void startTake();

    public void takeResult(int ret, String urlPath);
}
