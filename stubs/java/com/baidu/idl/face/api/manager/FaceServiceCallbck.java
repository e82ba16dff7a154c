// Stand-in for the Baidu face liveness SDK (com.baidu.idl, not served; a camera and an outside service): FaceServiceCallbck,
// told the result of a face verification (code 0 and a result map with "resultJson", else "resultMsg").
package com.baidu.idl.face.api.manager;

import java.util.Map;

public interface FaceServiceCallbck {
    void onCallback(int resultCode, Map<String, Object> resultMap);
}
