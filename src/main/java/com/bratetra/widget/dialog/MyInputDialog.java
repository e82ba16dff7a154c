/*
 * Builds a dialog with a title, one text field, an optional agreement checkbox and cancel and
 * confirm buttons, and reports the entered text to an OnDialogInputConfirmListener. The
 * constructor inflates the layout and keeps the Context, which the agreement link later uses to
 * open WebViewActivity. setMessage and setAgreement configure the views, and create installs the
 * button handlers. Confirm closes the dialog and reports 1 with the text only when the field is
 * non-empty and, if the agreement row is visible, its checkbox is ticked. Cancel always closes and
 * reports 0 with an empty string.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.listener.OnDialogInputConfirmListener;
import com.bratetra.widget.MyEditText;

/**
 * 功能：输入内容Confirm确认dialog
 */
public class MyInputDialog extends Dialog {

    public MyInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private OnDialogInputConfirmListener onDialogConfirmListener;

        private MyInputDialog mDialog;
        private View mLayout;
        private TextView tvTitle;
        private LinearLayout lLayoutBoxAgreement; //协议盒子
        private CheckBox cBoxAgreement; //协议
        private MyEditText etContent;
        private Button btnCancel;
        private Button btnSure;

        /**
         * Kept for the agreement link's click handler, which starts WebViewActivity from this
         * context.
         */
        private Context mContext;

        public Builder(@NonNull Context context) {
            mContext = context;
            mDialog = new MyInputDialog(context, R.style.DialogStyle);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_dialog_input, null, false);
            tvTitle = mLayout.findViewById(R.id.Layout_CornerDialog_tvTitle);
            lLayoutBoxAgreement = mLayout.findViewById(R.id.Layout_CornerDialog_lLayoutBoxAgreement);
            cBoxAgreement = mLayout.findViewById(R.id.Layout_CornerDialog_cBoxAgreement);
            etContent = mLayout.findViewById(R.id.Layout_CornerDialog_etContent);
            btnCancel = mLayout.findViewById(R.id.Layout_CornerDialog_btnCancel);
            btnSure = mLayout.findViewById(R.id.Layout_CornerDialog_btnBesure);

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public MyInputDialog create(boolean cancelable) {
            // Cancel does no validation. The listener must already be set, because it is called
            // without a null check.
            btnCancel.setOnClickListener(v -> {
                mDialog.dismiss();
                onDialogConfirmListener.dialogConfirm(0, "");
            });

            btnSure.setOnClickListener(v -> {
                // On a failed check a toast is shown and the handler returns before dismiss, so
                // the dialog stays open for another try.
                if(etContent.getEditText().equals("")){
                    App.showToast("请输入屏蔽号码");
                    return;
                }

                // 协议可见但未勾选
                if ((lLayoutBoxAgreement.getVisibility() == View.VISIBLE) && !cBoxAgreement.isChecked()) {
                    // This check only applies while the agreement row is visible, so when
                    // setAgreement hides the row the checkbox state is ignored.
                    App.showToast("请先阅读并同意相关协议");
                    return;
                }
                // Reached only after both checks pass; the text passed on is the same value that
                // was checked for emptiness above.
                mDialog.dismiss();
                onDialogConfirmListener.dialogConfirm(1, etContent.getEditText());
            });

            mDialog.setContentView(mLayout);
            if (!cancelable) {
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
            }
            return mDialog;
        }

        public Builder setOnDialogConfirmListener(OnDialogInputConfirmListener listener) {
            onDialogConfirmListener = listener;
            return this;
        }

        /**
         * 设置标题、输入框hint、左右按钮文字
         *
         * @param title      标题显示内容
         * @param hint       输入框hint
         * @param cancelText 左边按钮文字
         * @param sureText   右边按钮文字
         * @return builder
         */
        public Builder setMessage(String title, String hint, String cancelText, String sureText) {
            tvTitle.setText(title);
            etContent.setEditTextHint(hint);
            btnCancel.setText(cancelText);
            btnSure.setText(sureText);
            return this;
        }

        /**
         * 设置协议
         */
        public Builder setAgreement(int visible, int agreement) {
            // visible is a View visibility constant for the whole agreement row. Only agreement ==
            // 1 replaces the checkbox label with the linked text; any other value leaves the label
            // unchanged.
            lLayoutBoxAgreement.setVisibility(visible);
            if (agreement == 1) {
                agreementLabelFormat(cBoxAgreement, "我已阅读并同意《短信免打扰服务协议》");
            }
            return this;
        }

        /**
         * 协议lable格式化
         */
        private void agreementLabelFormat(CheckBox textView, String agreementText) {
            // The label is 18 characters long, and characters 7 to 17 are the bracketed agreement
            // name. So the span range 7..18 covers 《短信免打扰服务协议》, including both brackets.
            SpannableString spannableString = new SpannableString(agreementText);

            ClickableSpan clickableSpan = getClickableSpan("https://app.example/active/privacyAgreementSDDSA", "短信免打扰服务协议");
            spannableString.setSpan(clickableSpan, 7, 18, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            textView.setText(spannableString);
            // Without a LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * 协议link
         */
        private ClickableSpan getClickableSpan(final String url, final String title) {
            return new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The url and title are packed into a fastjson JSONObject, the form
                    // WebViewActivity.show accepts, and the activity is started from the Builder's
                    // context.
                    JSONObject data = new JSONObject();
                    data.put("url", url);
                    data.put("title", title);
                    WebViewActivity.show(mContext, data);
                }
            };
        }
    }

}
