/*
 * Builds a dialog that cannot be cancelled and shows a privacy notice with an agreement checkbox.
 * The Builder constructor inflates the layout and finds the views. It turns two fixed parts of the
 * agreement label into links that open WebViewActivity, and draws the first two characters of the
 * message transparent so they act as an indent. create attaches the handlers: close and cancel
 * report 0, and agree reports 1 only when the box is ticked, otherwise it shows a toast. Call
 * setOnDialogConfirmListener before the user can tap, because each handler calls the listener
 * without a null check.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.listener.OnDialogConfirmListener;

public class PrivacyAgreementDialog extends Dialog {

    public PrivacyAgreementDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context mContext;
        private PrivacyAgreementDialog mDialog;
        private View mLayout;
        private ImageView ivClose;
        private TextView tvMsg, tvAgreement;
        private CheckBox cBoxAgreement;
        private Button btnCancel, btnAgree;
        private OnDialogConfirmListener onDialogConfirmListener;
        /*数据*/
        private String msgInfo = "缩进尊敬的用户，本应用需要建立数据连接才能为你提供话费、流量等查询服务，可能产生的流量费用将根据你的套餐资费标准收取。为了及时为您提供快捷方便的业务服务，需要您为本应用授权隐私政策中所涉及的如位置信息等权限，如不授权将不能享受到本应用提供的服务。我们将通过1069短信端口为您推送服务提醒及优惠福利信息。";

        /*初始化数据*/
        public Builder(Context context) {
            mContext = context;
            // Builds the dialog with the DialogStyle theme.
            mDialog = new PrivacyAgreementDialog(context, R.style.DialogStyle);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout params come from the addContentView call
            // below.
            mLayout = inflater.inflate(R.layout.dialog_privacy_agreement, null, false);

            ivClose = (ImageView) mLayout.findViewById(R.id.Dialog_Privacy_Agreement_ivClose);
            tvMsg = (TextView) mLayout.findViewById(R.id.Dialog_Privacy_Agreement_tvMsg);
            tvAgreement = (TextView) mLayout.findViewById(R.id.Dialog_Privacy_Agreement_tvAgreement);
            cBoxAgreement = (CheckBox) mLayout.findViewById(R.id.Dialog_Privacy_Agreement_cBoxAgreement);
            btnCancel = (Button) mLayout.findViewById(R.id.Dialog_Privacy_Agreement_btnCancel);
            btnAgree = (Button) mLayout.findViewById(R.id.Dialog_Privacy_Agreement_btnAgree);

            // The link offsets in agreementLabelFormat are fixed to this exact label text.
            agreementLabelFormat("我已阅读并同意用户服务协议及隐私政策");
            setTextIndent(msgInfo, tvMsg);// 保持首行缩进一定长度的空格

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * 编写协议部分点击触发事件
         */
        private void agreementLabelFormat(String labelInfo) {
            String serviceAgreementUrl = "https://www.provider.example/active/privacyAgreementYH";
            String privacyPolicyUrl = "https://www.provider.example/active/privacyAgreementYS";
            String userServiceAgreement = "用户服务协议";
            String userPrivacyPolicy = "用户隐私政策";

            SpannableString spanText = new SpannableString(labelInfo);
            // 设置被点击部分
            spanText.setSpan(getClickableSpan(serviceAgreementUrl, userServiceAgreement), 7, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spanText.setSpan(getClickableSpan(privacyPolicyUrl, userPrivacyPolicy), 14, labelInfo.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvAgreement.setText(spanText);
            // ClickableSpan only gets taps when the TextView uses LinkMovementMethod.
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * 设置不同点，跳转网页的差异处理
         */
        private ClickableSpan getClickableSpan(String url, String title) {
            // The span captures url and title and, on tap, passes them under the keys "url" and
            // "title" to WebViewActivity.show with the builder's context.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", url);
                    jsonObject.put("title", title);
                    WebViewActivity.show(mContext, jsonObject);
                }
            };
            return clickableSpan;
        }

        /**
         * 保持首行缩进一定长度的空格
         */
        private void setTextIndent(String str, TextView tv) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(str);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.TRANSPARENT);
            // Characters 0 and 1 are drawn transparent, so they still take up width and look like
            // an indent; a string shorter than two characters would throw.
            spannable.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(spannable);
        }

        /*确认事件监听*/
        public PrivacyAgreementDialog create(){
            // The close icon reports 0, the same as cancel.
            ivClose.setOnClickListener(view -> {
                onDialogConfirmListener.dialogConfirm(0);
                mDialog.dismiss();
            });
            // cancel按钮事件
            btnCancel.setOnClickListener(view -> {
                onDialogConfirmListener.dialogConfirm(0);
                mDialog.dismiss();
            });
            // agree按钮事件
            btnAgree.setOnClickListener(view -> {
                // With the box unticked the dialog stays open and nothing is reported.
                if (cBoxAgreement.isChecked()) {
                    onDialogConfirmListener.dialogConfirm(1);
                    mDialog.dismiss();
                }else {
                    Toast.makeText(mContext, "请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
                }
            });
            mDialog.setContentView(mLayout);
            // Back key and outside touches are disabled, so the dialog closes only through the
            // close icon, cancel, or a ticked agree.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }

        /*set接口*/
        public Builder setOnDialogConfirmListener(OnDialogConfirmListener listener) {
            // Returns this so the call can be chained before create.
            this.onDialogConfirmListener = listener;
            return this;
        }

    }
}
