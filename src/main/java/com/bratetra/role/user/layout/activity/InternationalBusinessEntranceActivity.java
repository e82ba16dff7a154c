/*
 * Entry screen with four international service options. Each tap opens CallTransferActivity with a
 * display title and its own service code, and the back icon closes the screen. getContextLayoutId
 * also lets the layout draw under a transparent status bar with dark icons before it returns the
 * layout id. showTipsDialog builds a one-button notice dialog whose confirm handler does nothing.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.bratetra.R;
import com.bratetra.role.base.BaseActivity;
import com.bratetra.widget.dialog.MyConfirmNDialog;

/**
 * 类描述:国际业务Entrance页
 **/
public class InternationalBusinessEntranceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindViews({R.id.International_Business_Entrance_tvGJLD, R.id.International_Business_Entrance_tvGJDX, R.id.International_Business_Entrance_tvTDGJLD, R.id.International_Business_Entrance_tvTDGJDX})
    TextView[] arrayTViewsEntrance;

    private Context mContext;
    private MyConfirmNDialog myConfirmNDialog;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, InternationalBusinessEntranceActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // mContext is set here, before any click can arrive, because onClick passes it to
        // CallTransferActivity. The bound views must already be non-null at this point.
        mContext = this;
        ivGoBack.setOnClickListener(this);
        // All four entries share one listener, and onClick tells them apart by view id rather than
        // by array index.
        for (int i = 0; i < arrayTViewsEntrance.length; i++) {
            arrayTViewsEntrance[i].setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("国际业务");
    }

    @Override
    protected int getContextLayoutId() {
        // On devices below Lollipop the layout flags and status bar colour are left unchanged, and
        // only the layout id is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_international_business_entrance;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.International_Business_Entrance_tvGJLD:
                // The title is passed first and the service code second. Each entry maps to
                // exactly one code.
                CallTransferActivity.actionStart(mContext, "国际语音拦截", "intlBizRec");
                break;
            case R.id.International_Business_Entrance_tvGJDX:
                CallTransferActivity.actionStart(mContext, "国际短信接收", "intlBizSms");
                break;
            case R.id.International_Business_Entrance_tvTDGJLD:
                CallTransferActivity.actionStart(mContext, "国际语音拦截（退订）", "intlBizRecCancel");
                break;
            case R.id.International_Business_Entrance_tvTDGJDX:
                CallTransferActivity.actionStart(mContext, "国际短信接收（退订）", "intlBizSmsCancel");
                break;
        }
    }

    private void showTipsDialog() {
        // A new dialog is built on every call and stored in myConfirmNDialog, replacing any
        // earlier reference. setMessage takes the text and the button label.
        myConfirmNDialog = new MyConfirmNDialog.Builder(mContext).setTitle("温馨提示").setMessage("请拨打客服电话10041进行办理", "我已知晓").setOnDialogConfirmListener(positive -> {

        }).create(true);
        myConfirmNDialog.show();
    }
}
