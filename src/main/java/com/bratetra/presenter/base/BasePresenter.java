package com.bratetra.presenter.base;

import android.content.Context;

import com.bratetra.mstx.utils.SharePreferenceHelper;

/**
 * Base of the agent-side presenters: holds the "cacheFile" preferences, where the session cookie
 * is stored.
 */
public class BasePresenter {

    protected SharePreferenceHelper sharePreferenceHelper;

    public BasePresenter(Context context) {
        this.sharePreferenceHelper = new SharePreferenceHelper(context, "cacheFile");
    }
}
