/*
 * A Material bottom sheet dialog that, once created, sizes its window to the full screen width and
 * to the screen height minus the status bar, both taken from the owner activity.
 */
package com.bratetra.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bratetra.mstx.utils.UiUtils;

public class TransStatusBottomSheetDialog extends BottomSheetDialog {

    public TransStatusBottomSheetDialog(Context context) {
        super(context);
    }

    public TransStatusBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    protected TransStatusBottomSheetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // With no window there is nothing to size, so the default layout is kept.
        if (null == window) {
            return;
        }
        // 高度
        int height = UiUtils.getScreenHeight(getOwnerActivity()) - UiUtils.getStatusBarHeight(getOwnerActivity());
        // For example, a 2340px screen with an 80px status bar gives 2260px; a zero or negative
        // result falls back to MATCH_PARENT.
        if (height <= 0) {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // 宽度为满屏宽度
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }
}
