/*
 * Builds a two-button confirm dialog whose outcome is reported as a single integer to an
 * OnDialogConfirmListener. The Builder inflates the rounded layout in its constructor, setMessage
 * fills the text and both button labels, and create wires the buttons and applies the cancel
 * policy. Cancel reports 0 and confirm reports 1, each after the dialog is dismissed.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetra.R;
import com.bratetra.listener.OnDialogConfirmListener;

/**
 * 功能：确认/取消选择dialog
 */
public class MyConfirmDialog extends Dialog {

    public MyConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private MyConfirmDialog mDialog;
        private View mLayout;
        private TextView tvMessage;
        private Button btnSure;
        private Button btnCancel;
        private OnDialogConfirmListener onDialogConfirmListener;

        public Builder(@NonNull Context context) {
            mDialog = new MyConfirmDialog(context, R.style.DialogStyle);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_cornerdialog_yesno, null, false);
            tvMessage = mLayout.findViewById(R.id.Layout_CornerDialog_tvMessage);
            btnCancel = mLayout.findViewById(R.id.Layout_CornerDialog_btnCancel);
            btnSure = mLayout.findViewById(R.id.Layout_CornerDialog_btnBesure);

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * The listener is called without a null check, so setOnDialogConfirmListener must run
         * before either button can be clicked. With cancelable true the dialog keeps its default
         * cancel behaviour; with false neither the back key nor an outside touch closes it,
         * leaving the two buttons as the only way out.
         */
        public MyConfirmDialog create(boolean cancelable) {
            btnCancel.setOnClickListener(v -> {
                mDialog.dismiss();
                onDialogConfirmListener.dialogConfirm(0);
            });
            btnSure.setOnClickListener(v -> {
                mDialog.dismiss();
                onDialogConfirmListener.dialogConfirm(1);
            });

            mDialog.setContentView(mLayout);
            if (!cancelable) {
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
            }
            return mDialog;
        }

        public Builder setOnDialogConfirmListener(OnDialogConfirmListener listener) {
            onDialogConfirmListener = listener;
            return this;
        }

        /**
         * 设置显示内容、左右文字
         *
         * @param message 显示内容
         * @param left    左边按钮文字
         * @param right   右边按钮文字
         * @return builder
         */
        public Builder setMessage(String message, String left, String right) {
            // left labels the cancel button, which reports 0, and right labels the confirm button,
            // which reports 1.
            tvMessage.setText(message);
            btnCancel.setText(left);
            btnSure.setText(right);
            return this;
        }
    }

}
