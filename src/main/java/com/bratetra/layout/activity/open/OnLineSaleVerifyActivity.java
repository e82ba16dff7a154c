/*
 * Collects a contact phone number for an order on the number and card passed in through
 * actionStart, asks for confirmation and posts all three values. A successful post opens a result
 * screen and closes this one. initWidget reads the extras and sets up the input, goNext validates,
 * showSubmitDialog confirms and choiceUserOrderVerify sends the request.
 */
package com.bratetra.layout.activity.open;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.dialog.MyConfirmDialog;

public class OnLineSaleVerifyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;

    @BindView(R.id.OnLineSaleVerify_etPhoneNumber)
    MyEditText etPhoneNumber;
    @BindView(R.id.OnLineSaleVerify_btnGoNext)
    Button btnGoNext;
    /**
     * Both strings are overwritten in initWidget by Intent extras that may be null, which is why
     * goNext rejects null as well as empty.
     */
    private String openPhoneNumber = "";
    private String openCardNo = "";
    private MyConfirmDialog submitOrderDialog;
    private Context mContext;


    /**
     * The two values become the msisdn and iccid of the request.
     */
    public static void actionStart(Context context, String openPhoneNumber, String openCardNo) {
        Intent intent = new Intent(context, OnLineSaleVerifyActivity.class);
        intent.putExtra("openPhoneNumber", openPhoneNumber);
        intent.putExtra("openCardNo", openCardNo);
        context.startActivity(intent);
    }

    /**
     * Builds the payload that DoResultViewActivity displays with a success status, then finishes
     * this screen so that Back does not return to the form.
     */
    private void goResultPage() {
        JSONObject object = new JSONObject();
        object.put("barTitle", "提交结果");
        object.put("resultText", "恭喜！预约下单提交成功！");
        object.put("subDesc", "预约下单通知将以短信的形式发送到预约号码上，请按照相关后续步骤完成订单预约。");
        object.put("status", DoResultStatus.DO_SUCCESS.getKey());
        DoResultViewActivity.show(mContext, object);
        finish();
    }

    private void goNext() {
        if (openPhoneNumber == null || openPhoneNumber.equals("")) {
            App.showToast("开户号码不能为空");
            return;
        }
        if (openCardNo == null || openCardNo.equals("")) {
            App.showToast("开户卡板ICCID不能为空");
            return;
        }
        // The entered number must be exactly 11 characters long. initWidget already caps the field
        // at 11 digits, so this check catches shorter input.
        if (etPhoneNumber.getEditText().length() != 11) {
            App.showToast("请输入正确的预约电话");
            return;
        }
        //确定提交信息
        showSubmitDialog();
    }

    private void choiceUserOrderVerify() {
        JSONObject data = new JSONObject();
        data.put("msisdn", openPhoneNumber);
        data.put("iccid", openCardNo);
        // telPhone is sent exactly as the widget returns it.
        data.put("telPhone", etPhoneNumber.getEditText());
        loadProgressDialog.setMessage("处理中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/onlineSale/toUserOrder", data, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // Closes the progress dialog shown before the request.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                // Only doSuccess leads on to the result page.
                goResultPage();
            }
        });
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        openPhoneNumber = getIntent().getStringExtra("openPhoneNumber");
        openCardNo = getIntent().getStringExtra("openCardNo");
        ivGoBack.setOnClickListener(this::onClick);
        btnGoNext.setOnClickListener(this::onClick);
        etPhoneNumber.setEditTextHint("请输入预约电话");
        etPhoneNumber.setInputLength(11);
        etPhoneNumber.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("预约下单");
    }

    @Override
    protected int getContextLayoutId() {
        // Besides returning the layout, on Lollipop and later this lays the content out under a
        // transparent status bar and requests dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_online_sale_verify;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.OnLineSaleVerify_btnGoNext:
                goNext();
                break;
        }
    }

    private void showSubmitDialog() {
        MyConfirmDialog.Builder builder = new MyConfirmDialog.Builder(mContext);
        submitOrderDialog = builder.setMessage("确定提交信息吗？", "取消", "确定提交")
                .setOnDialogConfirmListener(tag -> {
                    // Only tag 1 submits; any other tag closes the dialog without a request.
                    if (tag == 1) {
                        choiceUserOrderVerify();
                    }
                })
                .create(true);
        submitOrderDialog.show();
    }
}
