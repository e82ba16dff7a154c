/*
 * Shows the outcome of an operation from a JSON object passed as a string extra, with a title, a
 * result text, an optional sub-description and an image. show serialises the JSON into the intent,
 * and initData parses it back and fills the views. The back key is swallowed, so the only way out
 * is the button, which opens a main screen chosen by the role in the JSON and then finishes this
 * screen.
 */
package com.bratetra.layout.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.role.user.layout.activity.MainActivity;

public class DoResultViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key shared by show, which writes it, and initData, which reads it.
     */
    private static String dataParam = "dataParam";

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView txtBarTitle;
    @BindView(R.id.image_result)
    ImageView imageResult;
    @BindView(R.id.txt_result)
    TextView txtResult;
    @BindView(R.id.txt_sub_desc)
    TextView txtSubDesc;
    @BindView(R.id.btn_charge_back_index)
    Button btnChargeBackIndex;

    JSONObject baseJson;

    @Override
    protected int getContextLayoutId() {
        // On API 21 and up, the layout extends under a transparent status bar with light-mode
        // icons. This is done here because the layout id is requested during setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_do_result_view;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        ivGoBack.setVisibility(View.INVISIBLE);
        btnChargeBackIndex.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // When show was given null, no extra is set, so the parse yields nothing and the views
        // keep their layout defaults.
        String paramJson = getIntent().getStringExtra(dataParam);
        baseJson = JSONObject.parseObject(paramJson);
        if(baseJson!=null){
            txtResult.setText(baseJson.getString("resultText"));

            if(baseJson.containsKey("subDesc")){
                txtSubDesc.setText(baseJson.getString("subDesc"));
            }

            // Without a barTitle key, the title falls back to a fixed default.
            if(baseJson.containsKey("barTitle")){
                txtBarTitle.setText(baseJson.getString("barTitle"));
            }else{
                txtBarTitle.setText("支付结果");
            }

            // An image URL takes priority; the status key only decides the image when no URL is
            // given.
            if(baseJson.containsKey("imageUrl")){
                Glide.with(this).load(baseJson.getString("imageUrl")).into(imageResult);
            }else{
                // Any status other than DO_SUCCESS shows the failure image and turns the result
                // text red.
                if(baseJson.getInteger("status") == DoResultStatus.DO_SUCCESS.getKey()){
                    Glide.with(this).load(getResources().getDrawable(R.mipmap.img_pay_result_y)).into(imageResult);
                }else{
                    Glide.with(this).load(getResources().getDrawable(R.mipmap.fail)).into(imageResult);
                    txtResult.setTextColor(getResources().getColor(R.color.red));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key-down keeps the user on this screen until the button is pressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_charge_back_index:
                // Only role MS_USER_2 returns to the user-role MainActivity. Every other role, or
                // no role at all, goes to com.bratetra.MainActivity.
                if(baseJson != null && baseJson.containsKey("role") && LoginRole.MS_USER_2.getKey().equals(baseJson.getInteger("role"))){
                    ActivityUtils.startActivity(MainActivity.class);
                }else{
                    com.bratetra.MainActivity.show(this);
                }

                // Finishes this screen after starting the main screen, so the result screen is not
                // left beneath it.
                finish();
                break;
        }
    }

    public static void show(Context context, JSONObject jsonObject){
        Intent intent = new Intent(context,DoResultViewActivity.class);
        if(jsonObject != null){
            // The JSON travels as a string, because the intent carries the serialised text rather
            // than the object.
            intent.putExtra(dataParam,jsonObject.toJSONString());
        }

        context.startActivity(intent);
    }
}
