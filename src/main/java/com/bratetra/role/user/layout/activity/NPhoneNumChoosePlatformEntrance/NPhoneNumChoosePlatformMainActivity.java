/*
 * Serves as a hub screen: each tile click opens another screen in the app, hands a web address to
 * an external viewer, or shows a toast. initWidget wires the clicks and loads a banner image into
 * one tile. initData sets the title and asks the presenter for pop-up adverts. When the reply
 * arrives, requestPopAdvertInfoSuccess shows the first advert in a dialog built from its JSON
 * fields, and confirming that dialog opens the advert's target when one is set.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.layout.activity.LianTongZOP.LianTongZopActivity;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ModuleHomeSettingContract;
import com.bratetra.role.user.mvp.presenter.ModuleHomeSettingPresenter;
import com.bratetra.widget.dialog.AdvertDialog;

import java.util.List;

public class NPhoneNumChoosePlatformMainActivity extends BaseMvpActivity<ModuleHomeSettingPresenter> implements ModuleHomeSettingContract.IView, View.OnClickListener {
    private Context mContext;
    /**
     * Address that gotoShop opens in an external viewer when the shop tile is tapped.
     */
    private String shopURL = "https://mobile.yangkeduo.com/mall_page.html?mall_id=MALL_ID_PLACEHOLDER";
    private String productURL = "https://mobile.yangkeduo.com/goods.html?goods_id=GOODS_ID_PLACEHOLDER";
    /**
     * Page shown in LianTongZopActivity when the banner tile is tapped.
     */
    private String permissionURL = "https://portal.example/active/SecurityQuery?code=19372&anticCode=MS000223023733";

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.NPhoneNumChoosePlatformMain_ivGoProductURL)
    ImageView ivGoProductURL;     //防伪识别入口
    @BindView(R.id.NPhoneNumChoosePlatformMain_lLayoutGoShop)
    LinearLayout lLayoutGoShop;   //进入拼多多店铺
    @BindView(R.id.NPhoneNumChoosePlatformMain_rLayoutOrderQuery)
    RelativeLayout btnOrderQuery;         //订单查询
    @BindView(R.id.NPhoneNumChoosePlatformMain_rLayoutStartChoose)
    RelativeLayout btnStartChoose;       //开始选号
    @BindView(R.id.NPhoneNumChoosePlatformMain_rLayoutLiuLHandle)
    RelativeLayout btnLiuLHandle;    //流量卡办理
    @BindView(R.id.NPhoneNumChoosePlatformMain_rLayoutZFK)
    RelativeLayout rLayoutZFK;
    @BindView(R.id.NPhoneNumChoosePlatformMain_rLayoutLiuLWHandle)
    RelativeLayout rLayoutLiuLWHandle;


    /**
     * No extras are passed; this screen reads nothing from its intent.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NPhoneNumChoosePlatformMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 请求广告弹窗数据
     */
    private void requestPopAdvertInfo() {
        // The key chooses which advert set the presenter asks for; the reply comes back through
        // requestPopAdvertInfoSuccess.
        mPresenter.requestPopAdvertInfo("USER_ACTIVITY_OPTIMIZATION_HOME_ADVERT");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        linearBarBack.setOnClickListener(this::onClick);
        ivGoProductURL.setOnClickListener(this::onClick);
        lLayoutGoShop.setOnClickListener(this::onClick);
        btnOrderQuery.setOnClickListener(this::onClick);
        btnStartChoose.setOnClickListener(this::onClick);
        btnLiuLHandle.setOnClickListener(this::onClick);
        rLayoutZFK.setOnClickListener(this::onClick);
        rLayoutLiuLWHandle.setOnClickListener(this::onClick);

        // The same ImageView is both the banner image and the tap target for the anti-counterfeit
        // page.
        Glide.with(mContext).load("https://portal.example/images/banner/zyzw.jpg").into(ivGoProductURL);
    }

    @Override
    protected void initData() {
        super.initData();
        //设置标题
        txtBarTitle.setText("靓号专区");

        //请求广告弹窗数据
        requestPopAdvertInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back://返回键点击
                finish();
                break;
            case R.id.NPhoneNumChoosePlatformMain_rLayoutStartChoose:      //开始选号
                // Both choose tiles open NPNumChoosePNumActivity and differ only in the two
                // integers passed.
                NPNumChoosePNumActivity.actionStart(mContext, 0, 1);
                break;
            case R.id.NPhoneNumChoosePlatformMain_rLayoutLiuLWHandle:
                NPNumChoosePNumActivity.actionStart(mContext, 2, 0);
                break;
            case R.id.NPhoneNumChoosePlatformMain_lLayoutGoShop:           //进入店铺
                // Goes through the static helper so that a failed launch is caught.
                gotoShop(this, shopURL);
                break;
            case R.id.NPhoneNumChoosePlatformMain_rLayoutOrderQuery:       //订单查询
                NPNumChoosePOrderQueryActivity.actionStart(mContext);
                break;
            case R.id.NPhoneNumChoosePlatformMain_ivGoProductURL:          //防伪识别
                LianTongZopActivity.actionStart(mContext, "防伪识别", permissionURL);
                break;
            case R.id.NPhoneNumChoosePlatformMain_rLayoutLiuLHandle:       //流量卡办理
                LianTongZopActivity.actionStart(mContext, "流量卡办理", "https://portal.example/active/channelCertificationIndexN");
                break;
            case R.id.NPhoneNumChoosePlatformMain_rLayoutZFK:
                // This tile only shows a notice and opens nothing.
                App.showToast("活动升级中，敬请期待！");
                break;
        }
    }

    public static void gotoShop(Activity activity, String url) {
        // Sends a view intent for the address to whatever app handles it. If none does,
        // startActivity throws ActivityNotFoundException, which is caught and printed so the
        // screen stays open.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ModuleHomeSettingPresenter createPresenter() {
        return new ModuleHomeSettingPresenter();
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> advertInfoList) {
        // A null or empty list shows nothing, and only the first advert is used even when several
        // arrive.
        if (advertInfoList != null && advertInfoList.size() > 0) {
            showPopAdvertDialog(advertInfoList.get(0));
        }
    }

    /**
     * 显示广告弹窗
     */
    private void showPopAdvertDialog(JSONObject advertData) {
        if (advertData != null) {
            // getIntValue gives 0 for a missing key, so the close button shows only when closeAble
            // is exactly 1.
            boolean isShowClose = advertData.getIntValue("closeAble") == 1;
            // A missing, zero or negative loadTime falls back to 5; a value of 8, for example,
            // stays 8.
            int duration = advertData.getIntValue("loadTime") <= 0 ? 5 : advertData.getIntValue("loadTime");
            // getJsonValue returns an empty string for a missing field, so null is never appended
            // to the image address.
            String advertPictureURL = "https://cdn.example/resources/" + getJsonValue(advertData, "adimgFile");
            String advertJumpURL = getJsonValue(advertData, "targetUrl");

            AdvertDialog advertDialog = new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(advertPictureURL)
                    .setDuration(duration)
                    .setOnDialogConfirmListener(which -> {
                        if (which == 1) {
                            // The empty-string default from getJsonValue lets this check skip the
                            // jump without a null test; only which equal to 1 can lead to a jump.
                            if (!advertJumpURL.equals("")) {
                                AdvertJumpActivity.actionStart(mContext, advertJumpURL);
                            }
                        }
                    }).create(isShowClose);
            advertDialog.show();
        }
    }

    private String getJsonValue(JSONObject jsonObject, String field) {
        // Unlike isValueOK in the package screen, an empty value is returned as is; only a null
        // object, a missing key or a null value become the empty string.
        if (jsonObject != null && jsonObject.containsKey(field) && jsonObject.getString(field) != null) {
            return jsonObject.getString(field);
        } else {
            return "";
        }
    }

    @Override
    protected int getContextLayoutId() {
        // Layout whose views the binding class looks up by id.
        return R.layout.activity_nice_phonenum_choose_platform_main;
    }

}
