/*
 * Collects the number to close and the owner's 18-character ID number, checks their lengths and
 * sends them to the presenter under a fixed business code. A successful reply's "stepNode" list is
 * wrapped with the module title and handed to ActivationStepsMainActivityN as a JSON string.
 * Tapping the image requests an image code, which arrives as base64 text and is decoded into the
 * ImageView. initWidget sets the list's layout manager, and initData then attaches the adapter for
 * the three fixed tips.
 */
package com.bratetra.role.user.layout.activity.CardCancellationModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.CardActivationModule.ActivationStepsMainActivityN;
import com.bratetra.role.user.mvp.contract.ContractN.CardCancellationModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.CardCancellationModulePresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 销户办理，提交号码与证件信息(返回步骤列表)
 **/
public class CancellationInfoVerifyActivityN extends BaseMvpActivity<CardCancellationModulePresenter> implements CardCancellationModuleContract.IView, View.OnClickListener {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Cancellation_Info_Verify_N_etNumber)
    MyEditText etNumber;
    @BindView(R.id.Cancellation_Info_Verify_N_etCardNO)
    MyEditText etCardNO;
    @BindView(R.id.Cancellation_Info_Verify_N_etImgCode)
    MyEditText etImgCode;
    @BindView(R.id.Cancellation_Info_Verify_N_ivImgCode)
    ImageView ivImgCode;
    @BindView(R.id.Cancellation_Info_Verify_N_btnSubmit)
    Button btnSubmit;
    @BindView(R.id.Cancellation_Info_Verify_N_rViewTips)
    RecyclerView rViewTips;

    private Context mContext;
    private JSONObject paramJson;

    /**
     * Shown in array order, one row each, by tipsListSetAdapter.
     */
    private String[] arrayTips = {"1．退款/转移预计到账时间：销户次月；", "2．24小时之内会通过短信形式告知销户结果；", "3．确认销户之后号码与卡将不能再次使用。"};

    private RViewUniversalBaseAdapter<String> tipsListAdapter;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, CancellationInfoVerifyActivityN.class));
    }

    /**
     * The inputs are capped at 11 and 18 characters, so these checks reject entries that are too
     * short; the first failing check shows its toast and nothing is sent.
     */
    private void goNext() {
        if (etNumber.getEditText().length() != 11) {
            App.showToast("请输入正确的销户号码");
            return;
        }
        if (etCardNO.getEditText().length() != 18) {
            App.showToast("请输入正确的机主证件号");
            return;
        }

        cancellationInfoVerify();
    }

    private void goCenterControlPage(JSONObject result) {
        // The step screen opens only for a non-empty list; a missing key and an empty list show
        // the same toast. Three nodes become {"steps":[three nodes],"moduleTitle":"销户办理"}.
        if (result != null && result.containsKey("stepNode")) {
            List<JSONObject> stepList = result.getJSONArray("stepNode").toJavaList(JSONObject.class);
            if (stepList != null && stepList.size() > 0) {
                JSONObject itemSteps = new JSONObject();
                itemSteps.put("steps", stepList);
                itemSteps.put("moduleTitle", "销户办理");

                // This screen is not finished, so backing out of the step screen returns here.
                ActivationStepsMainActivityN.actionStart(mContext, JSON.toJSONString(itemSteps));
            } else {
                App.showToast("流程步骤获取失败");
            }
        } else {
            App.showToast("流程步骤获取失败");
        }
    }

    private void requestImageCode() {
        // The image code request carries an empty JSON body.
        JSONObject json = new JSONObject();
        mPresenter.requestImageCode(json);
    }

    private void cancellationInfoVerify() {
        paramJson = new JSONObject();
        paramJson.put("phonenum", etNumber.getEditText());
        paramJson.put("psptId", etCardNO.getEditText());

        JSONObject json = new JSONObject();
        // The number and ID go as a nested JSON string under "businessData", with businessCode
        // selecting the flow.
        json.put("businessData", JSON.toJSONString(paramJson));
        json.put("businessCode", ModuleSettingUtils.BM_CARD_CANCELLATION_CODE);

        mPresenter.cancellationInfoVerify(json);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        ivGoBack.setOnClickListener(this);
        ivImgCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        etNumber.setInputLength(11);
        etNumber.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false);
        etNumber.setEditTextHint("请输入销户号码");

        etCardNO.setInputLength(18);
        etCardNO.setEditTextHint("请输入机主证件号");

        etImgCode.setInputLength(6);
        etImgCode.setEditTextHint("请输入图片验证码");

        // Set before initData runs, so the tips adapter has a layout manager when it is attached.
        rViewTips.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("销户办理");
        tipsListSetAdapter();
    }

    private void tipsListSetAdapter() {
        List<String> dataList = new ArrayList<>();
        // Copies the fixed tips into the list that bindView reads by position.
        for (int i = 0; i < arrayTips.length; i++) {
            dataList.add(arrayTips[i]);
        }
        tipsListAdapter = new RViewUniversalBaseAdapter<String>(dataList, R.layout.layout_item_content) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                holder.setText(R.id.Layout_Item_Content_tvContent, dataList.get(position));
            }
        };
        rViewTips.setAdapter(tipsListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Cancellation_Info_Verify_N_ivImgCode:
                // 获取图片验证码
                requestImageCode();
                break;
            case R.id.Cancellation_Info_Verify_N_btnSubmit:
                // 请求提交信息
                goNext();
                break;
        }
    }

    @Override
    protected CardCancellationModulePresenter createPresenter() {
        return new CardCancellationModulePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        // Besides returning the layout, this makes the status bar transparent with dark icons and
        // lets content draw under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_cancellation_info_verify_n;
    }

    @Override
    public void requestImageCodeSuccess(JSONObject result) {
        // getJsonValue returns "" instead of null when the reply or its "img" is missing, so
        // showImageCode never gets null.
        showImageCode(getJsonValue(result, "img"));
    }

    @Override
    public void cancellationInfoVerifySuccess(JSONObject result) {
        goCenterControlPage(result);
    }

    private void showImageCode(String result) {
        try {
            // Text in the form "prefix,payload" keeps only the part after the first comma; text
            // without a comma is decoded as a whole.
            String imageData = result.contains(",") ? result.split(",")[1] : result;
            // base64解码
            byte[] imgBytes = Base64.decode(imageData, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);

            ivImgCode.setImageBitmap(bitmap);
        } catch (Exception exception) {

        }
    }

    // 获取json值
    private String getJsonValue(JSONObject json, String key) {
        // Returns "" when the object is null, the key is absent, or its value is null.
        if (json != null && json.containsKey(key) && json.getString(key) != null) {
            return json.getString(key);
        } else {
            return "";
        }
    }
}
