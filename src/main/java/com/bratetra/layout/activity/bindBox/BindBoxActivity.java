/*
 * Shows a themed screen whose main button is governed by an activity state loaded from the server.
 * On every resume, load posts to the load endpoint, stores the reply in dataJson, copies its flag
 * into activityStatus and calls freshView to set the button text. While the state is 0 and the
 * reply carries a positive timeSecond, a countdown runs through mHandler. Each message 291 carries
 * the remaining seconds, and when they reach zero the state becomes 1 and the button is redrawn.
 * Button taps are refused with a toast in states 0 and 2 and otherwise open the pool screen; the
 * bar's more link opens the records screen.
 */
package com.bratetra.layout.activity.bindBox;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.UiUtils;
import com.bratetra.presenter.callback.BaseNetworkCallBack;

public class BindBoxActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.btn_bind_box)
    Button btnBindBox;
    @BindView(R.id.relative_layout_bind_box)
    RelativeLayout relativeLayoutBindBox;
    @BindView(R.id.img_bind_box_top)
    ImageView imgBindBoxTop;
    @BindView(R.id.img_bind_box_bottom)
    ImageView imgBindBoxBottom;
    @BindView(R.id.tool_bar_layout)
    RelativeLayout toolBarLayout;
    @BindView(R.id.txt_bar_more)
    TextView txtBarMore;

    /**
     * Static so show can set it before the screen exists; initWidget copies it into the title, so
     * the last caller's title wins.
     */
    static String barTitle = "";
    JSONObject dataJson = null;

    int activityStatus = 0;//0-未开始，1-开始抽奖，2-结束

    @Override
    protected void initWidget() {
        super.initWidget();

        StatusBarUtil.setTransparent(this);
        txtBarTitle.setText(barTitle);
        txtBarMore.setText("中奖记录");

        linearBarBack.setOnClickListener(this);
        btnBindBox.setOnClickListener(this);

        txtBarMore.setOnClickListener(this);

        // Four remote images fill the background, the top and bottom images and the button itself.
        UiUtils.loadImageSyn(this, "https://cdn.example/images/bindbox/bind_box_bg.jpg", relativeLayoutBindBox, 0);
        UiUtils.loadImageSyn(this, "https://cdn.example/images/bindbox/bind_box_top.jpg", imgBindBoxTop, 1);
        UiUtils.loadImageSyn(this, "https://cdn.example/images/bindbox/bind_box_bottom.jpg", imgBindBoxBottom, 1);

        UiUtils.loadImageSyn(this, "https://cdn.example/images/bindbox/bind_box_btn.png", btnBindBox, 0);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_bind_box;
    }

    public static void show(Context context, String title) {
        barTitle = title;
        Intent intent = new Intent(context, BindBoxActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.txt_bar_more:
                BindBoxOrderActivity.show(this, "中奖记录");
                break;
            case R.id.btn_bind_box:
                // activityStatus comes from the server flag or from the countdown reaching zero;
                // any value other than 0 and 2 reaches the pool screen.
                if(activityStatus == 0){
                    App.showToast("活动未开始,请稍后操作");
                    return;
                }
                if(activityStatus == 2){
                    App.showToast("本轮活动已结束,感谢您的参与");
                    return;
                }
                BindBoxSourceActivity.show(this, "盲盒奖池");
                break;
        }
    }

    /**
     * Created with the default constructor while the activity is built on the main thread, so its
     * messages run there and may touch views directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 291:
                    // msg.obj must hold an Integer of remaining seconds; for example, 3725 is
                    // formatted by DateUtil.secondToHHMMSS for the button text, while 0 or less
                    // ends the countdown.
                    int timeSecond = (int) msg.obj;
                    if (timeSecond > 0) {
                        btnBindBox.setText("倒计时:" + DateUtil.secondToHHMMSS(timeSecond));
                    } else {
                        activityStatus = 1;
                        freshView();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops every pending message so no countdown tick touches the views after the screen is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Removes queued 291 messages left from an earlier countdown before load fetches a fresh
        // timeSecond.
        mHandler.removeMessages(291);

        load();
    }

    /**
     * Needs dataJson to be set. That holds because it is called only after a successful load or
     * from a countdown tick. A state outside 0 to 2 still makes the button visible but leaves its
     * text unchanged.
     */
    private void freshView() {
        btnBindBox.setVisibility(View.VISIBLE);

        if (activityStatus == 0) {
            // containsKey guards the lookup; for example, timeSecond 90 hands mHandler and 90 to
            // UiUtils.changeButtonUi, while 0 or an absent key just shows the not-started text.
            if (dataJson.containsKey("timeSecond") && dataJson.getInteger("timeSecond") > 0) {
                UiUtils.changeButtonUi(mHandler, dataJson.getInteger("timeSecond"));
            } else {
                btnBindBox.setText("活动未开始");
            }
        }else if (activityStatus == 1) {
            btnBindBox.setText("去抽奖");
        }else if (activityStatus == 2) {
            btnBindBox.setText("本轮活动已结束");
        }
    }


    private void load() {

        JSONObject pData = new JSONObject();

        loadProgressDialog.setMessage("加载中...");
        // Not cancelable, so the user cannot dismiss the dialog while the state is still unknown.
        loadProgressDialog.setCancelable(false);
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/bindBox/load", pData, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                dataJson = appData.getData();
                // The server flag overwrites any state reached by a local countdown, so each
                // resume follows the server.
                activityStatus = dataJson.getInteger("flag");
                freshView();
            }
        });
    }
}
