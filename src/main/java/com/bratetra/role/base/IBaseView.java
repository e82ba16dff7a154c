/*
 * View contract that BaseActivity and BaseFragment implement for presenters: a context, a loading
 * dialog and toasts.
 */
package com.bratetra.role.base;

import android.app.Activity;

public interface IBaseView {
    Activity getContexts();

    void showLoading(Boolean cancelable, String message);
    void showToast(String message);

    void hideLoading();
    boolean isLoading();
}
