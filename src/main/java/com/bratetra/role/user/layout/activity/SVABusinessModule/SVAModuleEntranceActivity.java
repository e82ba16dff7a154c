/*
 * Entry menu for the card service. It shows a title and a banner image loaded with Glide, and
 * offers two tiles that open either the number-choosing screen or the order inquiry screen. The
 * back button and both tiles route through onClick, which branches on the view id. After starting
 * either target screen this activity finishes, so going back from that screen does not return to
 * the menu.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.bumptech.glide.Glide;
import com.bratetra.R;
import com.bratetra.role.base.BaseActivity;

public class SVAModuleEntranceActivity extends BaseActivity implements View.OnClickListener {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SVAModuleEntranceActivity.class));
    }

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.SVA_Module_Entrance_ivThumbBanner)
    ImageView ivThumbBanner;//缩略图，展示banner

    /**
     * Both tile layouts are bound as one array in the listed id order, so initWidget can attach
     * the shared listener in a loop.
     */
    @BindViews({R.id.SVA_Module_Entrance_rLayoutXZHM, R.id.SVA_Module_Entrance_rLayoutDDCX})
    RelativeLayout[] arrayRLayoutEntrance;

    private Context mContext;


    @Override
    protected void initWidget() {
        super.initWidget();
        this.mContext = this;

        ivGoBack.setOnClickListener(this::onClick);

        for (int i = 0; i < arrayRLayoutEntrance.length; i++) {
            arrayRLayoutEntrance[i].setOnClickListener(this::onClick);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("广电办卡");

        // The banner is fetched from a fixed remote address at runtime and shows nothing until the
        // load completes.
        Glide.with(mContext).load("https://images.example/guangdian.png").into(ivThumbBanner);
    }


    @Override
    protected int getContextLayoutId() {
        // On API 21 and above the layout is drawn under a transparent status bar with the
        // light-status-bar flag set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_sva_module_entrance;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;

            case R.id.SVA_Module_Entrance_rLayoutXZHM:
                SVAPhoneNumberChooseActivity.actionStart(mContext);
                // Finishing right after the start removes the menu from the back stack.
                finish();
                break;

            case R.id.SVA_Module_Entrance_rLayoutDDCX:
                SVAOrderInquireActivity.actionStart(mContext);
                finish();
                break;
        }
    }


}
