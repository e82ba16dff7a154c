// Stand-in for ShareSDK (cn.sharesdk / com.mob, not served; an outside share service): OperationCallback, told when an SDK
// call is done.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T result);
}
