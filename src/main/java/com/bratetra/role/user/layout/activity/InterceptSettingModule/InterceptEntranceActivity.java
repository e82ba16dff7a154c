/*
 * Shows a menu screen with four entry rows, each opening another screen with a fixed int mode; the
 * back icon closes it. The rows are bound as one array so initWidget can attach the same click
 * listener to all of them in a loop. onClick then sends each tap to its target by view id.
 */
package com.bratetra.role.user.layout.activity.InterceptSettingModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.bratetra.R;
import com.bratetra.role.base.BaseActivity;

/**
 * 拦截设置入口页面
 */
public class InterceptEntranceActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    /**
     * Array order follows this id list, but onClick tells the rows apart by view id, not by index.
     */
    @BindViews({R.id.Intercept_Entrance_rLayoutYYYXLFH, R.id.Intercept_Entrance_rLayoutJSHMMDSZ, R.id.Intercept_Entrance_rLayoutKHFW, R.id.Intercept_Entrance_rLayoutLJSS})
    RelativeLayout[] arrayRLayoutEntrance;

    public static void actionStart(Context c) {
        c.startActivity(new Intent(c, InterceptEntranceActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        ivGoBack.setOnClickListener(this);
        // Each of the four rows shares this activity as its click listener.
        for (int i = 0; i < arrayRLayoutEntrance.length; i++) {
            arrayRLayoutEntrance[i].setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("功能办理");
    }

    @Override
    protected int getContextLayoutId() {
        // Same status bar setup as the other screens: dark icons, content drawn under a
        // transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            //设置状态栏字体颜色
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_intercept_entrance;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Intercept_Entrance_rLayoutYYYXLFH:
                // The first two rows open InterceptSettingMainActivity in mode 0 or 1.
                InterceptSettingMainActivity.actionStart(mContext, 0);
                break;
            case R.id.Intercept_Entrance_rLayoutJSHMMDSZ:
                InterceptSettingMainActivity.actionStart(mContext, 1);
                break;
            case R.id.Intercept_Entrance_rLayoutKHFW:
                // InterceptFeedbackActivity reads 0 as the customer-service form and 1 as the
                // intercept-appeal form, which changes its title and the type number it sends.
                InterceptFeedbackActivity.actionStart(mContext, 0);
                break;
            case R.id.Intercept_Entrance_rLayoutLJSS:
                InterceptFeedbackActivity.actionStart(mContext, 1);
                break;

            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
        }
    }
}
