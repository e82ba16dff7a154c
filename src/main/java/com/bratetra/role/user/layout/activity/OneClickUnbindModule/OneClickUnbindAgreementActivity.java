package com.bratetra.role.user.layout.activity.OneClickUnbindModule;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;

/**
 * 二次号码焕新: the logged-in user reads the one-click unbind agreement, agrees and applies for the
 * logged-in number; the result page follows.
 */
public class OneClickUnbindAgreementActivity extends BaseActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, OneClickUnbindAgreementActivity.class));
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_one_click_unbind_agreement;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.Layout_Nav_Title_tvTitle)).setText("二次号码焕新");
        findViewById(R.id.Layout_Nav_Title_ivGoBack).setOnClickListener(v -> finish());
        CheckBox cbAgree = findViewById(R.id.One_Click_Unbind_cbAgree);
        findViewById(R.id.One_Click_Unbind_btnSubmit).setOnClickListener(v -> {
            if (!cbAgree.isChecked()) {
                App.showToast("请先阅读并同意协议");
                return;
            }
            apply();
        });
    }

    private void apply() {
        JSONObject request = new JSONObject();
        request.put("msisdn", userCommonPresenter.getSharePreferenceUtil(this, "userCacheFile").readData("username", ""));
        loadProgressDialog.setMessage("提交中...");
        loadProgressDialog.show();
        userCommonPresenter.requestPost("wechatSmall/v1//oneClickUnbind/apply", this, request, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> resp) {
                super.doSuccess(context, resp);
                JSONObject result = new JSONObject();
                result.put("barTitle", "二次号码焕新");
                result.put("resultText", "申请已提交");
                result.put("status", DoResultStatus.DO_SUCCESS.getKey());
                result.put("role", LoginRole.MS_USER_2.getKey());
                DoResultViewActivity.show(context, result);
                finish();
            }
        });
    }
}
