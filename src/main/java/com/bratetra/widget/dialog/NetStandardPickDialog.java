/*
 * Shows a small picker with three carrier choices and reports the chosen one as an int code to an
 * OnNetStandardPickListener. The codes are the public constants, which also index
 * arrayNetStandard, so a caller can turn a reported code back into its label; for example,
 * NET_STANDARD_LT = 2 gives arrayNetStandard[2], "联通". Index 1 has no constant and no choice here,
 * so only 0, 2 and 3 are ever reported. The Builder inflates the layout and finds the three
 * choices, and create attaches their handlers and makes the dialog freely dismissible.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetra.R;
import com.bratetra.listener.OnNetStandardPickListener;

/**
 * 功能：运营商pick
 */
public class NetStandardPickDialog extends Dialog {
    //网络标准
    public static String[] arrayNetStandard = new String[]{"全部", "", "联通", "电信"};
    //全部
    public static final int NET_STANDARD_ALL = 0;
    //联通
    public static final int NET_STANDARD_LT = 2;
    //电信
    public static final int NET_STANDARD_DX = 3;

    /**
     * Private, so the dialog is built only through Builder.
     */
    private NetStandardPickDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private NetStandardPickDialog mDialog;
        private View mLayout;
        private TextView tvALL; //全部
        private TextView tvLianTong; //联通
        private TextView tvDianXin; //电信
        private OnNetStandardPickListener onNetStandardPickListener;

        public Builder(@NonNull Context context) {
            mDialog = new NetStandardPickDialog(context, R.style.DialogStyle);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_netstandard, null, false);
            tvALL = mLayout.findViewById(R.id.Layout_NetStandard_tvALL);
            tvLianTong = mLayout.findViewById(R.id.Layout_NetStandard_tvLianTong);
            tvDianXin = mLayout.findViewById(R.id.Layout_NetStandard_tvDianXin);

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setOnNetStandardPickListener(OnNetStandardPickListener listener) {
            onNetStandardPickListener = listener;
            return this;
        }

        public NetStandardPickDialog create() {
            // Each choice dismisses the dialog first and then reports its code; with no listener
            // set, a tap just closes the dialog.
            tvALL.setOnClickListener(v -> {
                mDialog.dismiss();
                if (onNetStandardPickListener != null) {
                    onNetStandardPickListener.netStandardPick(NET_STANDARD_ALL);
                }
            });
            tvLianTong.setOnClickListener(v -> {
                mDialog.dismiss();
                if (onNetStandardPickListener != null) {
                    onNetStandardPickListener.netStandardPick(NET_STANDARD_LT);
                }
            });
            tvDianXin.setOnClickListener(v -> {
                mDialog.dismiss();
                if (onNetStandardPickListener != null) {
                    onNetStandardPickListener.netStandardPick(NET_STANDARD_DX);
                }
            });

            mDialog.setContentView(mLayout);
            // Unlike the confirm dialogs, both the back key and an outside touch close this
            // picker, and in neither case is a code reported to the listener.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }
    }
}
