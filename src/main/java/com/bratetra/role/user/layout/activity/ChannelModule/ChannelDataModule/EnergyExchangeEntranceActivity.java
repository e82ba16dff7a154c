/*
 * Entry menu for spending the user's energy points, opened with the point balance as an intent
 * extra. One image opens the phone-credit recharge screen and passes that balance on, the other
 * opens the card list, and the back arrow closes the screen.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bratetra.R;
import com.bratetra.role.user.layout.BaseActivity;
import com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.JDECardModule.JDECardListActivity;

/**
 * @describe：能量兑换入口界面
 */

public class EnergyExchangeEntranceActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Energy_Exchange_Entrance_ivHFCZ)
    ImageView ivHFCZ;
    @BindView(R.id.Energy_Exchange_Entrance_ivJDEK)
    ImageView ivJDEK;

    private Context mContext;
    /**
     * Passed on unchanged to the recharge screen; it is neither shown nor checked here.
     */
    private String pointOwned = "";//用户能量值FP

    //启动该界面的入口方法
    public static void actionStart(Context context, String pointOwned) {
        Intent intent = new Intent(context, EnergyExchangeEntranceActivity.class);
        intent.putExtra("pointOwned", pointOwned);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        return R.layout.activity_energy_exchange_entrance;
    }

    @Override
    protected void baseDataInit() {
        mContext = this;
        // Becomes null if the caller gave no pointOwned extra, replacing the empty-string default.
        pointOwned = getIntent().getStringExtra("pointOwned");
    }

    @Override
    protected void viewsAddListener() {

        ivGoBack.setOnClickListener(this);
        ivHFCZ.setOnClickListener(this);
        ivJDEK.setOnClickListener(this);
    }

    @Override
    protected void viewsDataInit() {

        tvTitle.setText("能量兑换");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;

            case R.id.Energy_Exchange_Entrance_ivHFCZ:
                // Both targets start on top of this screen, so returning from either lands back
                // here.
                ChannelRechargeActivity.actionStart(mContext,pointOwned);
                break;

            case R.id.Energy_Exchange_Entrance_ivJDEK:
                JDECardListActivity.actionStart(mContext);
                break;
        }
    }
}
