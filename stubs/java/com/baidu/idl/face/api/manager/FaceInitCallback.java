// Stand-in for the Baidu face liveness SDK (com.baidu.idl, not served; a camera and an outside service): the callback of
// FaceServiceManager.init: code 1000 when the component is ready.
package com.baidu.idl.face.api.manager;

public interface FaceInitCallback {
    void onCallback(int code, String msg);
}
