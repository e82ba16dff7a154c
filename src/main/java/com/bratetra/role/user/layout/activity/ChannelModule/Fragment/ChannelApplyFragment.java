/*
 * Shows either an application form gated by an agreement checkbox and a confirm dialog, or a page
 * with the status of an existing application. initWidget parses the arguments into dataJsonT, and
 * showViews reads it to choose between the two panels lLayoutApplyRoot and lLayoutApplyStatusRoot.
 * Each branch makes one panel visible and hides the other. goChannelStatusPage stores the status
 * field, which later decides what btnManage does in goNextProgress. A submission runs from
 * btnApply through goNext and the dialog to the presenter, and submitChannelApplyInfoSuccess then
 * switches to the submitted-state page.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.role.base.BaseMvpFragment;
import com.bratetra.role.user.layout.activity.ChannelModule.ChannelApplyRecordActivity;
import com.bratetra.role.user.mvp.contract.IChannelApplyModuleContract;
import com.bratetra.role.user.mvp.presenter.ChannelApplyModulePresenter;
import com.bratetra.widget.dialog.MyConfirmDialog;

import java.util.List;

public class ChannelApplyFragment extends BaseMvpFragment<ChannelApplyModulePresenter> implements View.OnClickListener, IChannelApplyModuleContract.IView {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView  tvTitle;

    @BindView(R.id.Fragment_Channel_Apply_lLayoutApplyRoot)
    LinearLayout lLayoutApplyRoot;
    @BindView(R.id.Fragment_Channel_Apply_ivThumb)
    ImageView    ivThumb;
    @BindView(R.id.Fragment_Channel_Apply_cBoxAgreement)
    CheckBox     cBoxAgreement;
    @BindView(R.id.Fragment_Channel_Apply_btnApply)
    Button       btnApply;
    @BindView(R.id.Fragment_Channel_Apply_lLayoutRecord)
    LinearLayout lLayoutRecord;

    @BindView(R.id.Fragment_Channel_Apply_lLayoutApplyStatusRoot)
    LinearLayout lLayoutApplyStatusRoot;
    @BindView(R.id.Fragment_Channel_Apply_ivStatus)
    ImageView    ivStatus;
    @BindView(R.id.Fragment_Channel_Apply_tvMsgTitle)
    TextView     tvMsgTitle;
    @BindView(R.id.Fragment_Channel_Apply_tvMsgLabel)
    TextView     tvMsgLabel;
    @BindView(R.id.Fragment_Channel_Apply_btnManage)
    Button       btnManage;

    /**
     * Set to the host activity in initWidget and used to build the dialog and to start the record
     * and web pages, so it is null until initWidget runs.
     */
    private Context mContext;
    /**
     * Stays null when there are no arguments or parsing throws; the getJsonValue helpers treat a
     * null object the same as a missing key.
     */
    private JSONObject dataJsonT;

    /**
     * Codes compared with the auditStatus value. 0 is also what getJsonValueInt returns for a
     * missing key, and 3 is passed by submitChannelApplyInfoSuccess.
     */
    private final int STATUS_VERIFY_DOING = 0;  //申请状态
    private final int STATUS_VERIFY_REFUSE = 2;  //拒绝状态
    private final int STATUS_VERIFY_SUBMIT_FINISH = 3;;  //提交后状态


    /**
     * Read by goNextProgress. It starts as DOING and is only changed by showViews and
     * goChannelStatusPage.
     */
    private int status = STATUS_VERIFY_DOING;

    @Override
    protected int getContextLayoutId() {
        return R.layout.fragment_channel_apply;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        this.mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String dataStr = bundle.getString("dataJsonT");
            try {
                // Any exception while parsing is swallowed, so bad or absent data leads showViews
                // to fall back to the application form.
                dataJsonT = JSON.parseObject(dataStr).toJavaObject(JSONObject.class);
            } catch (Exception e){
                // 参数无法解析时保持 dataJsonT 为空
            }
        }

        btnApply.setOnClickListener(this);
        lLayoutRecord.setOnClickListener(this);
        ivGoBack.setOnClickListener(this);
        btnManage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        showViews();
    }

    private void showViews() {
        // Example: {"auditApply":true} with no auditStatus gives status 0 and the in-review page,
        // while a missing or false auditApply shows the form.
        if (getJsonValueBoolean(dataJsonT, "auditApply")){
            lLayoutApplyRoot.setVisibility(View.GONE);
            lLayoutApplyStatusRoot.setVisibility(View.VISIBLE);

            // A value other than 0 or 2 is still stored in status, but neither branch fills in the
            // status texts.
            status = getJsonValueInt(dataJsonT, "auditStatus");

            if (status == STATUS_VERIFY_DOING) {
                goChannelStatusPage(STATUS_VERIFY_DOING);
            } else if (status == STATUS_VERIFY_REFUSE) {
                goChannelStatusPage(STATUS_VERIFY_REFUSE);
            }
        } else{
            // The mipmap resource is the placeholder passed alongside the image address.
            setImageURL(ivThumb, "https://cdn.app.example/assets/marker/apply.png", R.mipmap.icon_channel_apply_default);

            agreementLabelFormat("我已阅读并同意《活动告知书》");

            lLayoutApplyRoot.setVisibility(View.VISIBLE);
            lLayoutApplyStatusRoot.setVisibility(View.GONE);
        }

    }

    private void goNext() {
        // The confirm dialog is only reached once the agreement box is ticked.
        if (!cBoxAgreement.isChecked()) {
            showToast("请先阅读并同意相关协议");
        } else {
            showConfirmDialog();
        }
    }

    private void goNextProgress() {
        // DOING and SUBMIT_FINISH close the host activity. REFUSE returns to the form, and any
        // other value does nothing.
        switch (status) {
            case STATUS_VERIFY_DOING:
            case STATUS_VERIFY_SUBMIT_FINISH:
                getActivity().finish();
                break;
            case STATUS_VERIFY_REFUSE:
                // Unticking the box and rebuilding the label before showing the form makes the
                // user accept the agreement again before reapplying.
                cBoxAgreement.setChecked(false);
                agreementLabelFormat("我已阅读并同意《活动告知书》");
                lLayoutApplyRoot.setVisibility(View.VISIBLE);
                lLayoutApplyStatusRoot.setVisibility(View.GONE);
                break;
        }
    }

    private void goChannelStatusPage(int status) {
        // Stores the shown state so that a later btnManage click in goNextProgress acts on it.
        this.status = status;

        if(status == STATUS_VERIFY_SUBMIT_FINISH) {
            ivStatus.setImageResource(R.mipmap.icon_result_success);

            tvTitle.setText("创客申请");
            tvMsgTitle.setText("恭喜！申请提交成功！");
            tvMsgTitle.setTextColor(getResources().getColor(R.color.color_success));
            tvMsgLabel.setText("您的创客申请已提交，请耐心等待！");

            btnManage.setText("关闭");
        } else if(status == STATUS_VERIFY_DOING) {
            ivStatus.setImageResource(R.mipmap.icon_channel_apply_doing);

            tvTitle.setText("创客申请");
            tvMsgTitle.setText("您的申请正在审核中…");
            tvMsgTitle.setTextColor(getResources().getColor(R.color.color_Gold));
            tvMsgLabel.setText("您的创客申请已提交，请耐心等待！");

            btnManage.setText("确定");
        } else if (status == STATUS_VERIFY_REFUSE) {
            ivStatus.setImageResource(R.mipmap.icon_channel_apply_failed);

            tvTitle.setText("创客申请");
            tvMsgTitle.setText("申请审核失败!");
            tvMsgTitle.setTextColor(getResources().getColor(R.color.color_mark));
            tvMsgLabel.setText("您的创客申请审核失败，可重新发起申请!");

            btnManage.setText("重新申请");
        }
    }

    private void submitChannelApply() {
        // A new, empty object is what gets handed to the presenter.
        JSONObject jsonDataT = new JSONObject();
        mPresenter.submitChannelApplyInfo(jsonDataT);
    }


    @Override
    public void onClick(View v) {
        // The four ids match the listeners registered in initWidget.
        switch (v.getId()) {
            case R.id.Fragment_Channel_Apply_btnApply:
                goNext();
                break;
            case R.id.Fragment_Channel_Apply_lLayoutRecord:
                ChannelApplyRecordActivity.actionStart(mContext);
                break;
            case R.id.Layout_Nav_Title_ivGoBack:
                getActivity().finish();
                break;
            case R.id.Fragment_Channel_Apply_btnManage:
                goNextProgress();
                break;
        }
    }

    @Override
    protected ChannelApplyModulePresenter createPresenter() {
        return new ChannelApplyModulePresenter();
    }


    @Override
    public void requestChannelApplyRecordListSuccess(List<JSONObject> list) {

    }

    @Override
    public void requestChannelApplyRecordListFailed() {

    }

    @Override
    public void submitChannelApplyInfoSuccess(JSONObject obj) {
        // goChannelStatusPage only fills in texts and images, so the panels are switched here
        // first.
        lLayoutApplyRoot.setVisibility(View.GONE);
        lLayoutApplyStatusRoot.setVisibility(View.VISIBLE);

        goChannelStatusPage(STATUS_VERIFY_SUBMIT_FINISH);
    }

    @Override
    public void requestChannelApplyStatusSuccess(JSONObject dataJson) {

    }

    @Override
    public void requestChannelApplyStatusFailed() {

    }

    private MyConfirmDialog confirmDialog;

    private void showConfirmDialog() {
        confirmDialog = new MyConfirmDialog.Builder(mContext).setMessage("您确定要申请创客资格吗？", "取消", "确定申请")
                .setOnDialogConfirmListener(id -> {
                    // Only id 1 leads to a submission; any other id does nothing in this listener.
                    if (id == 1) {
                        submitChannelApply();
                    }
                }).create(true);

        confirmDialog.show();
    }

    private void agreementLabelFormat(String str) {

        SpannableString spannableString = new SpannableString(str);
        // Offsets 7 to 14 cover the bracketed title in the fourteen-character label, from the
        // opening bracket at index 7 to the end. A shorter string would make setSpan throw, and
        // both callers pass this same label.
        spannableString.setSpan(getClickableSpan(getResources().getColor(R.color.color_Theme_Blue),
                "https://www.app.example/active/MakerPromotionAgreement", "活动告知书"), 7, 14, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        cBoxAgreement.setText(spannableString);
        // Without LinkMovementMethod, taps on the text would not reach the clickable span.
        cBoxAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private CustomClickableSpan getClickableSpan(int color, String url, String title) {
        // Overrides the empty base onClick to open the web page, passing the url and title as a
        // JSON object.
        return new CustomClickableSpan(color) {
            @Override
            public void onClick(View widget) {
                JSONObject intent = new JSONObject();
                intent.put("url", url);
                intent.put("title", title);
                WebViewActivity.show(mContext, intent);
            }
        };
    }

    /**
     * A non-static inner span that only changes the link colour. Subclasses supply the click
     * action.
     */
    public class CustomClickableSpan extends ClickableSpan {
        private int textColor;

        public CustomClickableSpan(int textColor) {
            super();
            this.textColor = textColor;
        }

        @Override
        public void onClick(View widget) {
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link styling, and the colour is set afterwards so that it
            // overrides the default one.
            super.updateDrawState(ds);
            ds.setColor(textColor);   // 设置字体颜色
        }
    }

    public String getJsonValue(JSONObject jsonData, String key) {
        // Returns an empty string for a null object, a missing key, or a null value.
        if (jsonData != null && jsonData.containsKey(key) && jsonData.getString(key) != null) {
            return jsonData.getString(key);
        } else {
            return "";
        }
    }

    public int getJsonValueInt(JSONObject jsonData, String key) {
        // A missing key yields 0, which equals STATUS_VERIFY_DOING.
        if (jsonData != null && jsonData.containsKey(key)) {
            return jsonData.getIntValue(key);
        } else {
            return 0;
        }
    }

    public boolean getJsonValueBoolean(JSONObject jsonData, String key) {
        // A null object or a missing key yields false, which selects the application form in
        // showViews.
        if (jsonData != null && jsonData.containsKey(key)) {
            return jsonData.getBooleanValue(key);
        } else {
            return false;
        }
    }
}
