/*
 * Activates a SIM card from an ICCID and a password, which the user types or fills in by scanning
 * a barcode, and reports the outcome through presenter callbacks. Callers open the screen through
 * show, which stores the toolbar title in a static field that initWidget reads later, so the title
 * has to be set before the activity starts. initWidget wires the click handlers and asks the
 * presenter for pop-up adverts. The first advert returned is shown in a dialog that can open a
 * target link. A successful activation opens a result screen and closes this one.
 */
package com.bratetra.role.user.layout.activity.simCard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.activity.system.ScanBarActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.SimCardActiveContract;
import com.bratetra.role.user.mvp.presenter.SimCardActivePresenter;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.dialog.AdvertDialog;

import java.util.List;

/**
 * 备卡激活
 */
public class SimCardActiveActivity extends BaseMvpActivity<SimCardActivePresenter> implements SimCardActiveContract.IView,View.OnClickListener {


    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.btn_sure)
    RadiusCornersButton btnSure;
    @BindView(R.id.edit_iccid)
    EditText editIccid;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.img_scan)
    ImageView imgScan;



    private Context mContext;

    /**
     * Shared by every instance: show writes it and initWidget reads it, so the most recent show
     * call decides the title.
     */
    static String barTitle = "";

    /**
     * Request code that lets onActivityResult recognise the scanner's reply.
     */
    int REQUEST_SCAN_CODE = 0x01;

    private void requestPopAdvertInfo() {
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        txtBarTitle.setText(barTitle);
        linearBarBack.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        imgScan.setOnClickListener(this);
        // Asks for adverts once each time the widgets are set up; the reply arrives in
        // requestPopAdvertInfoSuccess.
        requestPopAdvertInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.btn_sure:

                // Nothing is checked here, so both strings reach the presenter exactly as typed,
                // including when they are empty.
                mPresenter.submitActive(editIccid.getText().toString(), editPwd.getText().toString());
                break;
            case R.id.img_scan:
                // Limits the scanner to one-dimensional barcodes; its reply comes back tagged with
                // REQUEST_SCAN_CODE.
                ScanBarActivity.show(this, BarcodeType.ONE_DIMENSION, REQUEST_SCAN_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies with any other request code pass only through the superclass.
        if (requestCode == REQUEST_SCAN_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra(Contant.SCAN_BAR_RESULT_INFO.getKey());
                // The scanned text replaces whatever the ICCID field held before.
                editIccid.setText(result);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                App.showToast("取消扫码");
            }
        }
    }

    @Override
    protected SimCardActivePresenter createPresenter() {
        return new SimCardActivePresenter();
    }


    public static void show(Context mContext, String title) {
        barTitle = title;
        mContext.startActivity(new Intent(mContext, SimCardActiveActivity.class));
    }



    @Override
    public void activeSuccess() {
        JSONObject data = new JSONObject();
        // The message is the ICCID as it currently stands in the field, followed by a success
        // suffix; status and role tell the result screen how to present it.
        data.put("resultText",editIccid.getText().toString()+"备卡激活成功");
        data.put("status", DoResultStatus.DO_SUCCESS.getKey());
        data.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this,data);
        // Finishing after the result screen starts keeps Back from returning to the filled-in
        // form.
        finish();
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> l) {
        // Only the first advert is used, and a null or empty list shows nothing.
        if (l != null && l.size() > 0) {
            showPopAdvertDialog(l.get(0));
        }
    }

    private void showPopAdvertDialog(JSONObject data) {
        if (data != null) {
            // The dialog can be closed only when closeAble is exactly 1; a missing key reads as 0,
            // so the dialog cannot be closed.
            boolean canClose = data.getIntValue("closeAble") == 1;
            // A missing or non-positive loadTime falls back to 5, so loadTime 0 gives 5 and
            // loadTime 8 gives 8.
            int duration = data.getIntValue("loadTime") <= 0 ? 5 : data.getIntValue("loadTime");
            // A fixed base prefix plus adimgFile; when adimgFile is missing, only the prefix is
            // used.
            String imgUrl = "https://img.example/resources/" + getJsonValue(data, "adimgFile");

            String jumpUrl = getJsonValue(data, "targetUrl");

            new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(imgUrl)
                    .setDuration(duration)
                    .setOnDialogConfirmListener(result -> {
                        // 1: the advert picture was confirmed
                        if (result == 1) {
                            // getJsonValue never returns null, so this equals call cannot throw,
                            // and an empty target makes confirming do nothing.
                            if (!jumpUrl.equals("")) {
                                AdvertJumpActivity.actionStart(mContext, jumpUrl);
                            }
                        }
                    })
                    .create(canClose).show();
        }

    }

    /**
     * Returns the string stored under key, or "" when data is null, the key is absent or its value
     * is null.
     */
    private String getJsonValue(JSONObject data, String key) {
        return data != null && data.containsKey(key) && data.getString(key) != null ? data.getString(key) : "";
    }


    @Override
    protected int getContextLayoutId() {
        return R.layout.user_activity_sim_card_active;
    }
}
