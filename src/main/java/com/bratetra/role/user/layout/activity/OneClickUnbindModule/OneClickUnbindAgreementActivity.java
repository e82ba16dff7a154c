/*
 * Lets the logged-in user agree to an agreement and then opens a web page whose link comes from
 * the presenter. The submit button only acts once the checkbox is ticked. It then sends
 * requestJumpURL a request holding the number stored under "username" in "userCacheFile". The
 * reply comes back in requestJumpURLSuccess, which opens WebViewActivity with that link and a
 * fixed title and closes this screen.
 */
package com.bratetra.role.user.layout.activity.OneClickUnbindModule;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.OneClickUnbindModuleContract;
import com.bratetra.role.user.mvp.presenter.OneClickUnbindModulePresenter;

/**
 * 二次号码焕新: the logged-in user reads the one-click unbind agreement, agrees and asks for the unbind
 * page's link (OneClickUnbindModulePresenter.requestJumpURL) for the logged-in number; the page opens.
 */
public class OneClickUnbindAgreementActivity extends BaseMvpActivity<OneClickUnbindModulePresenter> implements OneClickUnbindModuleContract.IView {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, OneClickUnbindAgreementActivity.class));
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_one_click_unbind_agreement;
    }

    @Override
    protected OneClickUnbindModulePresenter createPresenter() {
        return new OneClickUnbindModulePresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.Layout_Nav_Title_tvTitle)).setText("二次号码焕新");
        findViewById(R.id.Layout_Nav_Title_ivGoBack).setOnClickListener(v -> finish());
        CheckBox cbAgree = findViewById(R.id.One_Click_Unbind_cbAgree);
        findViewById(R.id.One_Click_Unbind_btnSubmit).setOnClickListener(v -> {
            // Without agreement no request is sent; the user only sees a toast.
            if (!cbAgree.isChecked()) {
                App.showToast("请先阅读并同意协议");
                return;
            }
            JSONObject request = new JSONObject();
            // An empty string is sent when no username is stored.
            request.put("msisdn", new SharePreferenceHelper(this, "userCacheFile").readData("username", ""));
            mPresenter.requestJumpURL(request);
        });
    }

    @Override
    public void requestJumpURLSuccess(JSONObject resultData) {
        // A null reply or a missing or empty url gives a toast and keeps this screen open, so the
        // user can submit again.
        String url = resultData == null ? null : resultData.getString("url");
        if (url == null || url.isEmpty()) {
            App.showToast("链接获取失败，请重试");
            return;
        }
        JSONObject page = new JSONObject();
        page.put("url", url);
        page.put("title", "二次号码焕新");
        WebViewActivity.show(this, page);
        // Closing here means leaving the web page returns to the screen before this one.
        finish();
    }
}
