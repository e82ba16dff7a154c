/*
 * Shows the signed-in user's channel and contact details, read from the "loginInfo" JSON saved in
 * shared preferences. getContextLayoutId also sets the window flags for a transparent status bar
 * before returning the layout. initWidget fills the text views from that JSON, and the back icon
 * finishes the screen.
 */
package com.bratetra.layout.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.utils.StringUtil;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.txt_channel_name)
    TextView txtChannelName;
    @BindView(R.id.txt_contract_name)
    TextView txtContractName;
    @BindView(R.id.txt_contract_phone)
    TextView txtContractPhone;
    @BindView(R.id.txt_province)
    TextView txtProvince;
    @BindView(R.id.txt_area)
    TextView txtArea;


    /**
     * Besides returning the layout id, this sets the system UI flags and status bar colour, but
     * only on API level 21 or higher; older devices keep their default status bar.
     */
    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_user_info;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ivGoBack.setOnClickListener(this);
        tvTitle.setText("我的信息");
        // The stored value defaults to an empty string, and when it is empty the text views keep
        // whatever text the layout gives them.
        String loginInfo = (String) sharePreferenceHelper.readData("loginInfo","");
        if(!StringUtil.isEmpty(loginInfo)){
            JSONObject j = JSONObject.parseObject(loginInfo);
            // getString returns null for a missing key, and TextView.setText shows null as empty
            // text.
            txtChannelName.setText(j.getString("channelName"));
            txtContractName.setText(j.getString("contactName"));
            txtContractPhone.setText(j.getString("contactPhone"));
            txtProvince.setText(j.getString("provinceName"));
            // getString yields null for a missing key, so a missing part is shown as empty text.
            // For example, areaName "A" with no address shows "A,".
            txtArea.setText((j.getString("areaName") == null ? "" : j.getString("areaName"))+","+(j.getString("address") == null ? "" : j.getString("address")));
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.Layout_Nav_Title_ivGoBack){
            finish();
        }
    }

    /**
     * Starts this screen with no extras; its data comes from shared preferences, not from the
     * intent.
     */
    public static void show(Context context){
        Intent i = new Intent(context, UserInfoActivity.class);
        context.startActivity(i);
    }

}
