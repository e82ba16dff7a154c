/*
 * Shows the ad recommendation setting as a switch whose state is stored through SPUtils under the
 * key adEnable. initData loads the stored value, defaulting to true, into the switch. initWidget
 * installs the listener that writes every change back.
 */
package com.bratetra.layout.activity.system;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.role.Manager.SPUtils;

public class AdServiceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.AdService_sCompatAd)
    SwitchCompat sCompatAd;
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;

    private Context mContext;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AdServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        linearBarBack.setOnClickListener(this::onClick);
        // Each toggle is saved at once, so leaving the screen needs no separate save step.
        sCompatAd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPUtils.put(mContext, "adEnable", isChecked);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        txtBarTitle.setText("广告推荐服务");
        // The cast expects the stored value to be a boolean. With nothing stored, the default true
        // turns the switch on.
        boolean adEnable = (boolean) SPUtils.get(mContext, "adEnable", true);
        sCompatAd.setChecked(adEnable);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_ad_service;
    }

    @Override
    public void onClick(View view) {
        // Only the back row is handled; it closes the screen.
        switch (view.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
        }
    }
}
