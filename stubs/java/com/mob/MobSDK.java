// Stand-in for ShareSDK (cn.sharesdk / com.mob, not served; an outside share service): MobSDK, which must be told that the
// user accepted the privacy policy before anything is shared.
package com.mob;

public class MobSDK {
    private static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
