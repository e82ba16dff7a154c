/*
 * Shows a one-time summary of white-card stock for two card groups. initData sets the title and
 * posts an empty body to /app/cumulative/qryCard. The success callback passes the data to
 * showDataViews, which fills two parallel arrays of four text views and reveals a group's time row
 * only when its temporary count is positive. Null data shows an error toast instead.
 */
package com.bratetra.NViews.AgentN.Data;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;

//临期白卡
public class ExpiringWhiteCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static launcher with no extras.
     */
    public static void actionStart(Context mContext) {
        mContext.startActivity(new Intent(mContext, ExpiringWhiteCardActivity.class));
    }

    private Context mContext;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    /**
     * The index order follows this list: showDataViews writes the inventory to 0, the temporary
     * count to 1, the time to 2 and the days left to 3.
     */
    @BindViews({R.id.ExpiringWhiteCard_tvStorageNumLT, R.id.ExpiringWhiteCard_tvLastStorageNumLT,
            R.id.ExpiringWhiteCard_tvEndTimeLT, R.id.ExpiringWhiteCard_tvLeftDaysLT})
    TextView[] arrayTViewLT;
    @BindViews({R.id.ExpiringWhiteCard_tvStorageNumDX, R.id.ExpiringWhiteCard_tvLastStorageNumDX,
            R.id.ExpiringWhiteCard_tvEndTimeDX, R.id.ExpiringWhiteCard_tvLeftDaysDX})
    TextView[] arrayTViewDX;
    /**
     * Index 0 is the time row for the first group and index 1 for the second; both are shown only
     * when needed.
     */
    @BindViews({R.id.ExpiringWhiteCard_lLayoutTimeLT, R.id.ExpiringWhiteCard_lLayoutTimeDX})
    LinearLayout[] arrayLLayoutTime;

    /**
     * The body is empty; the request depends on nothing on screen.
     */
    private void requestCensusData() {
        JSONObject jsonObject = new JSONObject();

        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/cumulative/qryCard",
                jsonObject, new BaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context mContext) {
                        super.afterFirstExecute(mContext);
                        loadProgressDialog.dismiss();
                    }

                    @Override
                    public void doSuccess(Context mContext, AppData<JSONObject> appData) {
                        super.doSuccess(mContext, appData);
                        JSONObject resObj = appData.getData();
                        // The data is passed on even when null, and showDataViews handles that
                        // case.
                        showDataViews(resObj);
                    }
                });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        this.mContext = this;
        // Only the back button is clickable; there is no refresh, so the data loads once per
        // launch.
        ivGoBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("临期白卡");

        // Sends the single summary request.
        requestCensusData();
    }

    @Override
    protected int getContextLayoutId() {
        // On API 21 and above this sets a transparent status bar with the layout drawn under it
        // before the layout id is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_expiring_white_card;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
        }
    }

    /**
     * getIntValue yields 0 for missing keys, so absent counts show "0". With cuccCardTemporary 2
     * and sYcuccCardTime 7, the first time row becomes visible and its last cell reads "剩7天". Rows
     * are only ever made visible here, never hidden again.
     */
    private void showDataViews(JSONObject resObj) {
        if (resObj != null) {
            // Concatenating with "" turns the int into text for setText.
            arrayTViewLT[0].setText("" + resObj.getIntValue("cuccCardInventory"));
            int cuccCardTemporary = resObj.getIntValue("cuccCardTemporary");
            arrayTViewLT[1].setText("" + cuccCardTemporary);
            if (cuccCardTemporary > 0) {
                arrayLLayoutTime[0].setVisibility(View.VISIBLE);
                arrayTViewLT[2].setText(getJsonValue(resObj, "cuccCardTime"));
                arrayTViewLT[3].setText("剩" + resObj.getIntValue("sYcuccCardTime") + "天");
            }

            arrayTViewDX[0].setText("" + resObj.getIntValue("ctccCardInventory"));
            int ctccCardTemporary = resObj.getIntValue("ctccCardTemporary");
            arrayTViewDX[1].setText("" + ctccCardTemporary);
            // Same rule for the second group: its time row stays as the layout defines it when the
            // count is 0 or below.
            if (ctccCardTemporary > 0) {
                arrayLLayoutTime[1].setVisibility(View.VISIBLE);
                arrayTViewDX[2].setText(getJsonValue(resObj, "ctccCardTime"));
                arrayTViewDX[3].setText("剩" + resObj.getIntValue("sYctccCardTime") + "天");
            }
        } else {
            // Null data shows a toast and leaves all views unchanged.
            App.showToast("数据加载异常，稍候再试");
        }
    }

    /**
     * Returns "" for a null object, a missing key or a null value, and otherwise the value's
     * string form.
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        if (!(jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) !=
                null)) {
            return "";
        }
        return jsonObject.getString(key);
    }
}
