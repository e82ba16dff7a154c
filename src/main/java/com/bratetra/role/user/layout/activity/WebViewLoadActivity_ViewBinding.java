/*
 * Wires the web page's three annotated view fields to views found under a root view and clears
 * them on unbind. The one-argument constructor searches the activity window's decor view. Each
 * lookup fails with an exception if an id is missing or has the wrong type. unbind may run only
 * once, and it nulls each field.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class WebViewLoadActivity_ViewBinding implements Unbinder {
    private WebViewLoadActivity target;

    public WebViewLoadActivity_ViewBinding(WebViewLoadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebViewLoadActivity_ViewBinding(WebViewLoadActivity target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.wViewContent = Utils.findRequiredViewAsType(source, R.id.WebView_Load_wViewContent, "field 'wViewContent'", WebView.class);
    }

    @Override
    public void unbind() {
        WebViewLoadActivity target = this.target;
        // A second unbind is an error, since target was already cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.wViewContent = null;
    }
}
