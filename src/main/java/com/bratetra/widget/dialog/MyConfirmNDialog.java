/*
 * Builds a confirm dialog with a title row whose tip icon can be shown or hidden, a message, and
 * confirm and cancel buttons. The constructor inflates the layout and finds its views; the setters
 * write straight onto them, and create attaches the click handlers and the cancel policy. Confirm
 * reports 1 and cancel reports 0 to the OnDialogConfirmListener, each after dismissing. Only the
 * three-argument setMessage makes the cancel button visible; the two-argument form leaves its
 * visibility unchanged.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetra.R;
import com.bratetra.listener.OnDialogConfirmListener;

/**
 * 功能：1、确认/取消按钮 2、标题提示图标可设置显示
 */
public class MyConfirmNDialog extends Dialog {


    public MyConfirmNDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private MyConfirmNDialog mDialog;
        private View mLayout;
        private ImageView ivTitleTips; //标题提示图标
        private TextView tvTitle; //标题提示文字
        private TextView tvMessage;
        private Button btnSure;
        private Button btnCancel;

        private OnDialogConfirmListener onDialogConfirmListener;

        public Builder(@NonNull Context context) {
            mDialog = new MyConfirmNDialog(context, R.style.DialogStyle);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_dialog_n, null, false);

            ivTitleTips = mLayout.findViewById(R.id.Layout_Dialog_N_ivTitleTips);
            tvTitle = mLayout.findViewById(R.id.Layout_Dialog_N_tvTitle);
            tvMessage = mLayout.findViewById(R.id.Layout_Dialog_N_tvMessage);
            btnSure = mLayout.findViewById(R.id.Layout_Dialog_N_btnBeSure);
            btnCancel = mLayout.findViewById(R.id.Layout_Dialog_N_btnCancel);

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Neither handler checks the listener for null, so it must be set before the dialog can be
         * clicked.
         */
        public MyConfirmNDialog create(boolean cancelable) {
            btnSure.setOnClickListener(v -> {
                mDialog.dismiss();
                onDialogConfirmListener.dialogConfirm(1);
            });
            btnCancel.setOnClickListener(v -> {
                mDialog.dismiss();
                onDialogConfirmListener.dialogConfirm(0);
            });

            mDialog.setContentView(mLayout);
            // false blocks both the back key and outside touches; true keeps the dialog's
            // defaults.
            if (!cancelable) {
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
            }
            return mDialog;
        }

        /**
         * 设置点击回调
         */
        public Builder setOnDialogConfirmListener(OnDialogConfirmListener listener) {
            onDialogConfirmListener = listener;
            return this;
        }

        /**
         * 设置标题内容
         *
         * @param content 显示内容
         * @return builder
         */
        public Builder setTitle(String content) {
            tvTitle.setText(content);
            return this;
        }

        /**
         * 设置标题内容/颜色
         *
         * @param content 显示内容
         * @param color   显示文字颜色
         * @return builder
         */
        public Builder setTitle(String content, int color) {
            tvTitle.setText(content);
            tvTitle.setTextColor(color);
            return this;
        }

        /**
         * 设置标题提示图标可见性
         */
        public Builder setTitleTipsIconVisible(int visible) {
            // visible is a View visibility constant such as View.VISIBLE or View.GONE, passed
            // through unchanged.
            ivTitleTips.setVisibility(visible);
            return this;
        }

        /**
         * 设置显示内容、确认按钮文字
         *
         * @param content 显示内容
         * @param sure    确认按钮文字
         * @return builder
         */
        public Builder setMessage(String content, String sure) {
            // Touches only the message and the confirm label; the cancel button's text and
            // visibility stay as they were.
            tvMessage.setText(content);
            btnSure.setText(sure);
            return this;
        }

        /**
         * 设置显示内容、确认/取消按钮文字，并显示取消按钮
         *
         * @param message 显示内容
         * @param sure    确认按钮文字
         * @param cancel  取消按钮文字
         * @return builder
         */
        public Builder setMessage(String message, String sure, String cancel) {
            tvMessage.setText(message);
            btnSure.setText(sure);

            // Made visible here so that giving a cancel label also shows the button, even if it
            // was hidden before.
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(cancel);
            return this;
        }

    }

}
