/*
 * Lets the user confirm a number preemption for a customer. It reads the number and product data
 * passed in as a JSON string, asks for an 11-digit customer phone number, and posts both to the
 * server after a confirmation dialog. initWidget parses the extra and wires the listeners, then
 * initData shows the main layout only when that parse worked. goNext picks the next screen from
 * the reply: status "1" opens the payment activity with orderType 1 added, and any other status
 * opens the result activity with success texts. Either way this activity finishes, so back does
 * not return here.
 */
package com.bratetra.layout.activity.PreemptionService;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.dialog.MyConfirmDialog;

public class PreemptionServiceConfirmActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Preemption_Service_Confirm_lLayoutMainRoot)
    LinearLayout lLayoutMainRoot;
    @BindView(R.id.Preemption_Service_Confirm_etPhoneNumber)
    MyEditText etPhoneNumber;
    @BindView(R.id.Preemption_Service_Confirm_btnPreemption)
    Button btnPreemption;

    private Context mContext;

    /**
     * Parsed number data from the Intent. It stays null when the extra is missing or is not valid
     * JSON, and getJsonValue then yields "" for every key.
     */
    private JSONObject dataJsonT;

    /**
     * 启动该事件的方法
     */
    public static void actionStart(Context context, String dataJsonTS) {
        // The payload travels as a string under the "dataJsonT" key, which initWidget reads back
        // under the same key.
        Intent intent = new Intent(context, PreemptionServiceConfirmActivity.class);
        intent.putExtra("dataJsonT", dataJsonTS);
        context.startActivity(intent);
    }


    @Override
    protected int getContextLayoutId() {
        // On Lollipop and newer, lays the content under a transparent status bar and requests dark
        // status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_preemption_service_confirm;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        // A parse failure is swallowed and leaves dataJsonT null, so initData reports a load error
        // instead of crashing.
        try {
            dataJsonT = JSON.parseObject(getIntent().getStringExtra("dataJsonT")).toJavaObject(JSONObject.class); //需要预占的手机号码数据
        } catch (Exception e) {
            // ignore e
        }

        ivGoBack.setOnClickListener(this);
        btnPreemption.setOnClickListener(this);

        // Input is capped at 11 characters and numeric only, to match the exact-length check in
        // onClick.
        etPhoneNumber.setInputLength(11);
        etPhoneNumber.setEditTextHint("请输入客户电话号码");
        etPhoneNumber.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("号码预占确认");
        // Must run after initWidget so that dataJsonT is already parsed.
        showViewsData(dataJsonT);
    }

    /**
     * 提交预占
     */
    private void submitPreemptionInfo() {
        JSONObject param = new JSONObject();
        // Missing keys become empty strings, so the request is still sent with "" values when the
        // incoming data was absent.
        param.put("msisdn", getJsonValue(dataJsonT, "msisdn"));
        param.put("productId", getJsonValue(dataJsonT, "productId"));
        param.put("receiverPhone", etPhoneNumber.getEditText());
        loadProgressDialog.setMessage("提交中");
        // The progress dialog is closed again in the callback's afterFirstExecute.
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/openPreOrder/submitPreOrder", param, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                // Only the data part of the reply is passed on, and goNext handles it being null.
                goNext(appData.getData());
            }
        });
    }

    /**
     * 在返回结果中，判断走哪一个流程
     */
    private void goNext(JSONObject jsonO) {
        if (jsonO == null) {
            // 异常信息处理
            App.showToast("号码预占信息返回异常");
        } else {
            // getJsonValue returns "" for a missing status, so a reply without a status takes the
            // result-page branch, like any value other than "1".
            if (getJsonValue(jsonO, "status").equals("1")) {
                // 跳转销售付款页面
                goPayActivity(jsonO);
            } else {
                // 直接跳转预占结果页面显示
                goPreemptionResultActivity(jsonO);
            }
        }
    }

    /**
     * 跳转号码预占付款页面
     */
    private void goPayActivity(JSONObject jsonO) {
        // Changes the reply object itself before it is serialised as the pay activity's payload.
        // The 1 marks a number-preemption order.
        jsonO.put("orderType", 1); // 设置订单类型为号码预占订单
        PreemptionServicePayActivity.actionStart(mContext, JSON.toJSONString(jsonO));
        // Finishing removes the confirm screen from the back stack.
        finish();
    }

    /**
     * 跳转预占结果页
     */
    private void goPreemptionResultActivity(JSONObject jsonT) {
        // goNext never passes null here, but the guard keeps the method usable with a null
        // argument.
        if (jsonT == null) {
            jsonT = new JSONObject();
        }
        // These texts overwrite any msgTitle or msgLabel keys the server sent.
        jsonT.put("msgTitle", "恭喜，预占成功！");
        jsonT.put("msgLabel", "号码预占成功，如有疑问，请联系官方客服。");
        PreemptionServiceResultActivity.actionStart(mContext, 1, JSON.toJSONString(jsonT));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Preemption_Service_Confirm_btnPreemption:
                // Only the length is checked: a 10-digit entry such as "1380013800" shows the
                // toast, and any 11-character entry goes on to the dialog.
                if (etPhoneNumber.getEditText().length() != 11) {
                    App.showToast("请输入正确的电话号码");
                } else {
                    showConfirmDialog("您确定要预占该号码吗？");
                }
                break;
        }
    }

    /**
     * 显示需预占号码的信息
     */
    private void showViewsData(JSONObject data) {
        if (data == null) {
            // 信息加载异常处理
            App.showToast("信息加载异常");
        } else {
            // The main content is made visible only when data is present.
            lLayoutMainRoot.setVisibility(View.VISIBLE);
        }
    }

    private MyConfirmDialog confirmDialog;

    private void showConfirmDialog(String msg) {
        // A new dialog is built on each click and the field keeps only the latest one. A result of
        // 1 means the confirm button was pressed, and any other result does nothing.
        confirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage(msg, "取消", "确定")
                .setOnDialogConfirmListener(result -> {
                    // 1 表示点击了确定
                    if (result == 1) {
                        submitPreemptionInfo();
                    }
                }).create(true);
        confirmDialog.show();
    }

    private String getJsonValue(JSONObject data, String key) {
        // Returns "" for a null object, a missing key or a null value, so callers can call equals
        // on the result without a null check.
        if (data == null || !data.containsKey(key) || data.getString(key) == null) {
            return "";
        } else {
            return data.getString(key);
        }
    }
}
