/*
 * Builds a confirm dialog for a phone top-up that shows the phone number, the top-up amount and
 * the cost, with cancel and confirm buttons. The constructor inflates the layout and finds its
 * views, setTitle fills the three values, and create attaches the handlers and the cancel policy.
 * Confirm reports 1 and cancel reports 0 to the OnDialogConfirmListener, each after the dialog is
 * dismissed.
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
 * 功能：手机号充值确认
 */
public class MyRechargeConfirmDialog extends Dialog {

    public MyRechargeConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private MyRechargeConfirmDialog mDialog;
        private View mLayout;
        private TextView tvPhoneNumber; //手机号码
        private TextView tvMoney; //充值金额
        private TextView tvCost; //成本
        private Button btnCancel;
        private Button btnSure;

        private OnDialogConfirmListener onDialogConfirmListener;

        public Builder(@NonNull Context context) {
            mDialog = new MyRechargeConfirmDialog(context, R.style.DialogStyle);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_recharge_confirm, null, false);
            tvPhoneNumber = mLayout.findViewById(R.id.Dialog_Recharge_Confirm_tvPhoneNumber);
            tvMoney = mLayout.findViewById(R.id.Dialog_Recharge_Confirm_tvMoney);
            tvCost = mLayout.findViewById(R.id.Dialog_Recharge_Confirm_tvCost);
            btnCancel = mLayout.findViewById(R.id.Dialog_Recharge_Confirm_btnCancel);
            btnSure = mLayout.findViewById(R.id.Dialog_Recharge_Confirm_btnConfirm);

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Both handlers call the listener without a null check, so it must be set before the
         * dialog is shown. Passing false makes the buttons the only way to close the dialog, since
         * back presses and outside touches are both ignored.
         */
        public MyRechargeConfirmDialog create(boolean cancelable) {
            btnSure.setOnClickListener(v -> {
                mDialog.dismiss();
                onDialogConfirmListener.dialogConfirm(1);
            });
            btnCancel.setOnClickListener(v -> {
                mDialog.dismiss();
                onDialogConfirmListener.dialogConfirm(0);
            });

            mDialog.setContentView(mLayout);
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
         * @param phoneNumber 手机号码
         * @param money       充值金额
         * @param cost        成本
         * @return builder
         */
        public Builder setTitle(String phoneNumber, String money, String cost) {
            // The three strings are shown exactly as given; any formatting of the number or
            // amounts is done by the caller.
            tvPhoneNumber.setText(phoneNumber);
            tvMoney.setText(money);
            tvCost.setText(cost);
            return this;
        }
    }

}
