/*
 * Acts as a pass-through screen. As soon as its views are initialised, it asks the WeChat Open SDK
 * to open a mini program at a fixed page path and then closes itself.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;

import com.bratetra.R;
import com.bratetra.role.user.layout.BaseActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class JumpToMiniProgramActivity extends BaseActivity {
    private Context mContext;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, JumpToMiniProgramActivity.class));
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_jump_to_mini;
    }

    @Override
    protected void baseDataInit() {
        mContext = this;
    }

    @Override
    protected void viewsDataInit() {
        jumpToMini();
    }

    /**
     * There is nothing to wire here, because the screen finishes inside viewsDataInit.
     */
    @Override
    protected void viewsAddListener() {

    }

    private void jumpToMini() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        req.path = "pages/system/JumpToWechatPublicAccount/JumpToWechatPublicAccount";//拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 1;//正式版:0，测试版:1，体验版:2
        // The boolean returned by sendReq is ignored. The activity finishes whatever the outcome,
        // so this screen does not stay on the back stack.
        api.sendReq(req);
        JumpToMiniProgramActivity.this.finish();
    }
}
