/*
 * Shows the number, product and card ICCID taken from a JSON object passed through the intent, and
 * binds that ICCID to the number on the server after the user confirms. show serializes the object
 * into a string extra, and initWidget parses it back into baseJsonInfo. checkIccid reads
 * baseJsonInfo for the request and updates it afterward. The next-step button asks for
 * confirmation, posts msisdn, productId and iccid, and on success stores the iccid in the object
 * and opens ChoiceNumberOpenTypeActivity with it. The button is enabled only while the ICCID text
 * has at least 19 characters.
 */
package com.bratetra.layout.activity.open.build;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.open.ChoiceNumberOpenTypeActivity;
import com.bratetra.layout.activity.system.ScanBarActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.dialog.MessageDialog;

public class BuildCardChoiceIccidActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.txt_bar_more)
    TextView txtBarMore;

    @BindView(R.id.txt_msisdn)
    TextView txtMsisdn;
    @BindView(R.id.txt_product_name)
    TextView txtProductName;
    @BindView(R.id.edit_iccid)
    EditText editIccid;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    /**
     * Request code for the scan screen, matched again in onActivityResult.
     */
    int REQUEST_SCAN_CODE = 2;

    /**
     * Stays null when the extra is absent or fails to parse; the JSON helpers below return "" or 0
     * in that case.
     */
    JSONObject baseJsonInfo = null;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_build_card_choice_iccid;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Parse errors are swallowed, so the screen still opens with empty fields.
        try {
            baseJsonInfo = JSONObject.parseObject(getIntent().getStringExtra(Contant.CHOICE_NUMBER_TO_OPEN_BASE_JSON.getKey()));
        } catch (Exception e) {
        }
        txtBarTitle.setText(R.string.label_open_user_iccid);

        txtMsisdn.setText(getJsonValue(baseJsonInfo, "msisdn"));
        txtProductName.setText(getJsonValue(baseJsonInfo, "productName"));
        String oldText = getJsonValue(baseJsonInfo, "iccid");
        editIccid.setText(oldText);
        // The field is read-only here, so its text comes only from the passed JSON or a scan
        // result.
        editIccid.setEnabled(false);
        // Needed because the text watcher below is attached after setText and does not see this
        // initial value; a 19-character ICCID enables the button immediately.
        if (oldText.length() >= 19) {
            btnNextStep.setEnabled(true);
        }

        linearBarBack.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        imgScan.setOnClickListener(this);
        // The scan icon is hidden, although its click case and onActivityResult handling still
        // exist.
        imgScan.setVisibility(View.GONE);
        txtBarMore.setVisibility(View.INVISIBLE);

        editIccid.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Any later text change re-applies the same 19-character threshold, disabling the
                // button below it.
                if (s.length() >= 19) {
                    btnNextStep.setEnabled(true);
                } else {
                    btnNextStep.setEnabled(false);
                }
            }
        });

    }

    /**
     * Sends the bind request only from the dialog's confirm button; closing the dialog sends
     * nothing.
     */
    private void checkIccid() {
        MessageDialog.Builder dialog = new MessageDialog.Builder(this);
        dialog.setTitle("友情提示");
        dialog.setMessage("号卡校验过程中,若校验成功会自动进行绑定,无法撤回,确定进行号卡校验并绑定?");
        dialog.setSureButton("下一步", view -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msisdn", getJsonValue(baseJsonInfo, "msisdn"));
            // Sent as 0 when the passed JSON lacks productId.
            jsonObject.put("productId", getJsonValueInt(baseJsonInfo, "productId"));

            jsonObject.put("iccid", editIccid.getText().toString());
            loadProgressDialog.setMessage("信息校验中...");
            loadProgressDialog.show();
            commonPresenter.requestPost("/app/choiceNumber/bindBuildIccid", jsonObject, new BaseNetworkCallBack<JSONObject>() {
                @Override
                public void afterFirstExecute(final Context context) {
                    super.afterFirstExecute(context);
                    loadProgressDialog.dismiss();
                }

                @Override
                public void doSuccess(Context mContext, AppData<JSONObject> result) {
                    super.doSuccess(mContext, result);
                    // This null check runs only after the server has accepted the request, which
                    // was built from the "" and 0 defaults.
                    if (baseJsonInfo == null) {
                        App.showToast("传值不能为空");
                        return;
                    }
                    App.showToast("校验通过");
                    // Writes the confirmed ICCID back into the shared object so the next screen
                    // receives it.
                    baseJsonInfo.put("iccid", editIccid.getText().toString());
                    ChoiceNumberOpenTypeActivity.show(BuildCardChoiceIccidActivity.this, baseJsonInfo);
                }
            });
        });
        dialog.create().show();
    }

    /**
     * With a null object no extra is added, so initWidget leaves baseJsonInfo null and shows empty
     * fields.
     */
    public static void show(Context context, JSONObject baseJsonInfo) {
        Intent intent = new Intent(context, BuildCardChoiceIccidActivity.class);
        if (baseJsonInfo != null) {
            intent.putExtra(Contant.CHOICE_NUMBER_TO_OPEN_BASE_JSON.getKey(), baseJsonInfo.toJSONString());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_CODE) {
            if (resultCode == RESULT_OK) {//回调成功
                // A null data intent or a missing extra throws inside this block and is ignored,
                // leaving the field unchanged.
                try {
                    String scanResult = data.getStringExtra(Contant.SCAN_BAR_RESULT_INFO.getKey());
                    editIccid.setText(scanResult);
                } catch (Exception e) {
                }
            } else if (resultCode == RESULT_CANCELED) {
                App.showToast("取消扫码");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.img_scan:
                ScanBarActivity.show(this, BarcodeType.ONE_DIMENSION, REQUEST_SCAN_CODE);
                break;
            case R.id.btn_next_step:
                // Rejects empty text with a toast before showing the confirmation dialog.
                if (editIccid.getText().toString().equals("")) {
                    App.showToast("卡板ICCID不能为空");
                    return;
                }
                this.checkIccid();
                break;
        }

    }
    /**
     * Returns "" for a null object, a missing key or a null value, so callers such as the length
     * check in initWidget never receive null.
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            return jsonObject.getString(key);
        } else {
            return "";
        }
    }

    /**
     * Returns 0 for a null object or a missing key; otherwise fastjson's getIntValue converts the
     * stored value.
     */
    private int getJsonValueInt(JSONObject jsonObject, String key) {
        int value = 0;
        if (jsonObject != null && jsonObject.containsKey(key)) {
            value = jsonObject.getIntValue(key);
        }
        return value;
    }
}
