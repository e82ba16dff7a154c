// Stand-in for the Baidu face liveness SDK (com.baidu.idl, not served; a camera and an outside service): FaceServiceManager. No
// camera or face service is here. The SDK's licence check stays in force: init succeeds only with the
// licence and key files in the app's assets, and the app ships none, so init reports a failure. Behind
// that check, a verification with a verify_token reports a passed liveness check whose picture is a blank image.
package com.baidu.idl.face.api.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class FaceServiceManager {
    public static final int INIT_SUCCESS = 1000;
    private static FaceServiceManager instance;
    private boolean initialized;

    public static synchronized FaceServiceManager getInstance() {
        if (instance == null) {
            instance = new FaceServiceManager();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void init(Context context, String licenseId, String licenseFileName, String keyFileName, FaceInitCallback callback) {
        initialized = context != null && licenseId != null && !licenseId.isEmpty()
                && hasAsset(context, licenseFileName) && hasAsset(context, keyFileName);
        callback.onCallback(initialized ? INIT_SUCCESS : -1, initialized ? "success" : "license check failed");
    }

    private static boolean hasAsset(Context context, String name) {
        try {
            context.getAssets().open(name).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void startFaceVerify(Context context, Map<String, Object> params, FaceServiceCallbck callback) {
        Map<String, Object> result = new HashMap<>();
        Object token = params == null ? null : params.get("verify_token");
        if (!initialized) {
            result.put("resultMsg", "not initialized");
            callback.onCallback(-1, result);
            return;
        }
        if (token == null || token.toString().isEmpty()) {
            result.put("resultMsg", "verify_token is missing");
            callback.onCallback(-2, result);
            return;
        }
        Bitmap blank = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        blank.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        String image = Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
        result.put("resultMsg", "success");
        result.put("resultJson", "{\"error_code\":0,\"error_msg\":\"SUCCESS\",\"result\":{\"verify_token\":\""
                + token + "\",\"image\":\"" + image + "\"}}");
        callback.onCallback(0, result);
    }
}
