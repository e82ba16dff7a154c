/*
 * Gathers a phone number, checks it locally, shows a timed notice and sends the number to the
 * presenter for a server check, then opens OpenActivity if the check passes. A tap on submit runs
 * the length check in onClick, then showTimerMessageDialog. Confirming the dialog calls
 * mPresenter.checkPNumber, and the presenter reports back through checkPNumberSuccess. The title
 * passed to actionStart is stored in titleLabel by initWidget and is forwarded to the next screen.
 */
package com.bratetra.role.user.layout.activity.open;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.CheckPhoneNumberContract;
import com.bratetra.role.user.mvp.presenter.CheckPhoneNumberPresenter;
import com.bratetra.widget.dialog.TimerMessageDialog;

public class CheckPhoneNumberActivity extends BaseMvpActivity<CheckPhoneNumberPresenter> implements CheckPhoneNumberContract.IView, View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;
    @BindView(R.id.txt_bar_title)
    TextView tvTitle;

    @BindView(R.id.CheckPhoneNumber_etPhoneNum)
    EditText etPhoneNum;
    @BindView(R.id.CheckPhoneNumber_cBoxAgreement)
    CheckBox cBoxAgreement;
    @BindView(R.id.CheckPhoneNumber_tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.CheckPhoneNumber_btnSubmit)
    Button btnSubmit;

    /**
     * Notice text shown in the timed dialog before every server check; duration is passed to the
     * dialog with it.
     */
    private String message = "缩进新入网用户须严格按照《中华人民共和国电信条例》规定，持本人有效身份证件原件登记入网。号码仅限本人使用，如出借/转让他人使用，机主应承担因此所造成的一切不良后果(进行不法活动以及诈骗/骚扰)等。";
    private int duration = 6000;

    private Context mContext;
    private String titleLabel;

    /**
     * The "title" extra is read back in initWidget; a null title makes initData show the default
     * title.
     */
    public static void actionStart(Context context,String titleLabel) {
        Intent intent = new Intent(context, CheckPhoneNumberActivity.class);
        intent.putExtra("title", titleLabel);
        context.startActivity(intent);
    }

    private void goCertifyBasicOperatorActivity(String phoneNumber){
        CertifyBasicOperatorActivity.actionStart(mContext,titleLabel,phoneNumber,"");
        finish();
    }

    /**
     * Forwards the title and both numbers to OpenActivity, then finishes so Back does not return
     * to this screen.
     */
    private void goOpenActivity(String bindPhone,String phone){
        OpenActivity.show(mContext,titleLabel,bindPhone,phone);
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // Depends on initWidget having already read titleLabel from the intent; null falls back to
        // the default title.
        tvTitle.setText(titleLabel==null?"激活认证":titleLabel);
        // The agreement box is forced on and hidden with its label, so the onClick agreement
        // branch passes and the presenter always receives true.
        cBoxAgreement.setChecked(true);
        cBoxAgreement.setVisibility(View.GONE);
        tvAgreement.setVisibility(View.GONE);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Kept for the toasts, the dialog builder and the navigation helpers.
        mContext = this;
        titleLabel = getIntent().getStringExtra("title");
        lLayoutGoBack.setOnClickListener(this::onClick);
        btnSubmit.setOnClickListener(this::onClick);

    }

    @Override
    protected CheckPhoneNumberPresenter createPresenter() {
        return new CheckPhoneNumberPresenter();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_checkphonenumber;
    }

    @Override
    public void checkPNumberSuccess(JSONObject resultJ) {
        if (resultJ!=null){
            // fastjson's getIntValue gives 0 for a missing "type", so such a reply takes the
            // message branch.
            int type = resultJ.getIntValue("type");
            if (type == 1){
                // The bind-phone argument is empty; the number is read again from the field,
                // trimmed as in onClick.
                goOpenActivity("",etPhoneNum.getText().toString().trim());
            }else {
                App.showToast(getJsonValue(resultJ,"msg"));
            }
        }else {
            App.showToast("校验结果不能为空");
        }
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so the toast always gets a
     * non-null string.
     */
    private String getJsonValue(JSONObject json, String key){
        if (json!=null && json.containsKey(key)){
            if (json.getString(key)!=null){
                return json.getString(key);
            }else {
                return "";
            }
        }else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.CheckPhoneNumber_btnSubmit:
                String phone = etPhoneNum.getText().toString().trim();
                // Only exactly 11 characters after trimming pass; a 10- or 12-digit entry gets the
                // error toast.
                if (StringUtil.isEmpty(phone)||phone.length()!=11){
                    Toast.makeText(mContext,"请输入有效的星海号码",Toast.LENGTH_SHORT).show();
                }else if (cBoxAgreement.isChecked()){
                    showTimerMessageDialog(message,duration);
                }else {
                    Toast.makeText(mContext,"请阅读并同意有关协议",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_bar_back:
                finish();
                break;
        }
    }

    /**
     * Marks three fixed character ranges of tipTxt as links to web pages; the offsets are
     * hard-coded, so editing the text means recounting them.
     */
    private void agreementLabelFormat(){
        String tipTxt = "我已阅读并同意《星海通讯用户入网协议》《靓号合约消费服务协议》《用户隐私政策》";
        SpannableString spannableString = new SpannableString(tipTxt);
        ClickableSpan clickableSpan1 = spanContentBuilder("https://www.operator.example/choiceNumber/networkAccessProtocol","《星海通讯用户入网协议》");
        // SPAN_EXCLUSIVE_INCLUSIVE makes text typed at the end of a range join the span, but not
        // text typed at its start.
        spannableString.setSpan(clickableSpan1,8,18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan2 = spanContentBuilder("https://www.operator.example/active/privacyAgreementLHHY","《靓号合约消费服务协议》");
        spannableString.setSpan(clickableSpan2,20,30,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan3 = spanContentBuilder("https://www.operator.example/active/privacyAgreementYS","《用户隐私政策》");
        spannableString.setSpan(clickableSpan3,32,38,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAgreement.setText(spannableString);
        // Without LinkMovementMethod the TextView ignores taps on the ClickableSpans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The presenter is called only from the confirm callback, so the server check cannot run
     * unless the notice has been confirmed.
     */
    private void showTimerMessageDialog(String message, int duration){
        new TimerMessageDialog.Builder(mContext)
                .setMessage(message)
                .setDuration(duration)
                .setOnDialogConfirmListener(state -> {
                    // 1 means the user confirmed the notice
                    if (state==1){
                        // The number is read from the field again when confirmed, not captured at
                        // the submit tap.
                        mPresenter.checkPNumber(etPhoneNum.getText().toString().trim(), cBoxAgreement.isChecked());
                    }
                })
                .create().show();
    }

    /**
     * Each span opens WebViewActivity with a JSON object holding the page url and its title.
     */
    private ClickableSpan spanContentBuilder(String url, String title){
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                JSONObject json = new JSONObject();
                json.put("url",url);
                json.put("title",title);
                WebViewActivity.show(CheckPhoneNumberActivity.this,json);
            }
        };
    }

}
