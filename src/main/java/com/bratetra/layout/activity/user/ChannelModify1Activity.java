/*
 * Gathers identity details for a personal (0), entrusted (1) or group (2) application, screens ID
 * and credit code numbers against a server blacklist as they reach 18 characters, verifies the
 * real name, and hands the result back to the caller. show starts it for a result with the type,
 * and initData adapts labels and sections to that type and attaches the three watchers. The
 * next-step button validates the fields the type needs, asks for confirmation, then checkRealName
 * posts them; success returns the posted JSON through finishView with RESULT_OK, while the back
 * bar returns RESULT_CANCELED.
 */
package com.bratetra.layout.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.dialog.MessageDialog;
import com.bratetra.widget.dialog.MyConfirmNDialog;

public class ChannelModify1Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.ChannelModify_One_lLayoutEnterprise)
    LinearLayout lLayoutEnterprise;
    /**
     * Array order follows the id list: [0] enterprise name, [1] credit code, [2] legal person ID,
     * [3] legal person name; every index used below depends on it.
     */
    @BindViews({R.id.ChannelModify_One_etEnterpriseName, R.id.ChannelModify_One_etEnterpriseCreditCode, R.id.ChannelModify_One_etLegalPersonId, R.id.ChannelModify_One_etLegalPersonName})
    EditText[] arrayEViewEnterprise;
    @BindView(R.id.ChannelModify_One_lLayoutCertificate)
    LinearLayout lLayoutCertificate;
    @BindView(R.id.ChannelModify_One_tvCertificateNOLabel)
    TextView tvCertificateNOLabel;
    @BindView(R.id.edit_pspt_id)
    EditText editPsptId;
    @BindView(R.id.ChannelModify_One_tvCertificateNameLabel)
    TextView tvCertificateNameLabel;
    @BindView(R.id.edit_cust_name)
    EditText editCustName;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    /**
     * Read from the launching intent with a default of 0; a value other than 0, 1 or 2 leaves the
     * labels and sections as the layout defines them.
     */
    private int applyChannelType =0;
    private MyConfirmNDialog errorDialog;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_channel_modify1;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        linearBarBack.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        txtBarTitle.setText("证件信息完善");
        applyChannelType = getIntent().getIntExtra("applyChannelType", 0);
        // Type 0 only relabels and leaves the enterprise section at its layout visibility, while
        // types 1 and 2 show it.
        if (applyChannelType==0){
            tvCertificateNOLabel.setText("证件号:");
            tvCertificateNameLabel.setText("证件姓名:");
        }
        else if (applyChannelType==1){
            tvCertificateNOLabel.setText("被委托人证件号:");
            tvCertificateNameLabel.setText("被委托人证件姓名:");
            lLayoutEnterprise.setVisibility(View.VISIBLE);
        }else if (applyChannelType==2){
            tvCertificateNOLabel.setText("证件号:");
            tvCertificateNameLabel.setText("证件姓名:");
            lLayoutEnterprise.setVisibility(View.VISIBLE);
            lLayoutCertificate.setVisibility(View.GONE);
        }
        // Runs the legal person blacklist check whenever an edit leaves exactly 18 characters,
        // counted untrimmed; replacing one character of an 18-character ID therefore checks again.
        arrayEViewEnterprise[2].addTextChangedListener(new MyTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length()==18){
                    checkBlackList(0);
                }
            }
        });
        arrayEViewEnterprise[1].addTextChangedListener(new MyTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length()==18){
                    checkBlackList(1);
                }
            }
        });
        // Only personal applications (type 0) screen this field, so for type 1 the entrusted
        // person's ID is not checked while typing.
        editPsptId.addTextChangedListener(new MyTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length()==18&&applyChannelType==0){
                    checkBlackList(2);
                }
            }
        });
    }

    /**
     * 检查黑名单
     * @param type  0:法人证件 1:企业统一信用代码 2:个人证件
     */
    private void checkBlackList(int type){
        JSONObject paramJson = new JSONObject();
        String url;
        String errorMsg;
        // Picks the parameter, endpoint and message by type; type 2 reads the personal ID field
        // but reuses the legal person endpoint and message.
        if (type==0){
            paramJson.put("legalPersonid",arrayEViewEnterprise[2].getText().toString().trim());
            url="/app/channel/checkPersonCode";
            errorMsg="该法人在黑名单中，无法办理业务，请联系管理员。";
        }
        else if (type==1){
            paramJson.put("enterpriseCreditcode",arrayEViewEnterprise[1].getText().toString().trim());
            url="/app/channel/checkEnterpriseCode";
            errorMsg="该企业在黑名单中，无法办理业务，请联系管理员。";
        }else {
            if (type==2) {
                paramJson.put("legalPersonid", editPsptId.getText().toString().trim());
            }
            url = "/app/channel/checkPersonCode";
            errorMsg = "该法人在黑名单中，无法办理业务，请联系管理员。";
        }
        // 显示进度框
        loadProgressDialog.setMessage("信息校验中");
        loadProgressDialog.show();
        String finalErrorMsg = errorMsg;
        commonPresenter.requestPost(url, paramJson, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                JSONObject objectResult = appData.getData();
                // Only a reply whose data has result set to true counts as listed; null data, a
                // missing key or false show nothing, so entry continues.
                if (objectResult != null&&objectResult.containsKey("result")&&objectResult.getBooleanValue("result")) {
                    showErrorDialog(type, finalErrorMsg);
                }
            }
        });
    }


    /**
     * 弹出提示
     * @param type   0:法人证件 1:企业统一信用代码 2:个人证件
     */
    private void showErrorDialog(int type,String errorMsg) {
        // Builds a new dialog on each hit, replacing the previous errorDialog reference.
        errorDialog = new MyConfirmNDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(errorMsg, "重新填写")
                .setOnDialogConfirmListener(which -> {
                    // When the listener reports 1, the field that was checked is cleared; its new
                    // length is 0, so its watcher does not start another check.
                    if (which == 1) {
                        if (type==0){
                            arrayEViewEnterprise[2].setText("");
                        }else if (type==1){
                            arrayEViewEnterprise[1].setText("");
                        }else if (type==2){
                            editPsptId.setText("");
                        }
                    }
                })
                .create(false);
        errorDialog.show();
    }

    /*校验实名*/
    private void checkRealName() {
        // Certificate values start from the personal fields, untrimmed. Type 0 also copies its own
        // trimmed name and ID into the enterprise and legal person keys. Type 1 keeps the
        // entrusted person's certificate values beside the enterprise ones, and type 2 overwrites
        // the certificate keys with the legal person's trimmed ID and name because its certificate
        // section is hidden.
        JSONObject paramJson = new JSONObject();
        paramJson.put("certificateName", editCustName.getText().toString());
        paramJson.put("certificateNo", editPsptId.getText().toString());
        // 类型 0：个人 1：委托  2：集团
        if (applyChannelType==0){ //个人
            paramJson.put("enterpriseName",editCustName.getText().toString().trim());
            paramJson.put("enterpriseCreditcode",editPsptId.getText().toString().trim());
            paramJson.put("legalPersonid",editPsptId.getText().toString().trim());
            paramJson.put("legalPersonname",editCustName.getText().toString().trim());
        }else if (applyChannelType==1){ //委托
            paramJson.put("enterpriseName",arrayEViewEnterprise[0].getText().toString().trim());
            paramJson.put("enterpriseCreditcode",arrayEViewEnterprise[1].getText().toString().trim());
            paramJson.put("legalPersonid",arrayEViewEnterprise[2].getText().toString().trim());
            paramJson.put("legalPersonname",arrayEViewEnterprise[3].getText().toString().trim());
        }else if (applyChannelType==2){  //集团
            paramJson.put("enterpriseName",arrayEViewEnterprise[0].getText().toString().trim());
            paramJson.put("enterpriseCreditcode",arrayEViewEnterprise[1].getText().toString().trim());
            paramJson.put("legalPersonid",arrayEViewEnterprise[2].getText().toString().trim());
            paramJson.put("legalPersonname",arrayEViewEnterprise[3].getText().toString().trim());
            paramJson.put("certificateNo",arrayEViewEnterprise[2].getText().toString().trim());
            paramJson.put("certificateName",arrayEViewEnterprise[3].getText().toString().trim());
        }
        // 显示进度框
        loadProgressDialog.setMessage("信息校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/channel/channelRealName", paramJson, new BaseNetworkCallBack<Integer>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<Integer> appData) {
                super.doSuccess(context, appData);
                // The Integer in the reply is not read; the caller gets the same paramJson that
                // was sent.
                App.showToast("校验通过");
                finishView(1, paramJson);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                // Back returns RESULT_CANCELED without a data extra.
                finishView(0, null);
                break;
            case R.id.btn_next_step:

                // Checks run in order, and the first failure shows a toast and returns. Enterprise
                // checks apply to types 1 and 2 and personal checks to types 0 and 1, so type 1
                // must pass both groups while type 2 skips the hidden personal fields. Lengths are
                // compared after trimming: a 17-character credit code followed by a space trims to
                // 17 and is rejected.
                if (applyChannelType!=0&&arrayEViewEnterprise[0].getText().toString().trim().equals("")) {
                    Toast.makeText(this, "企业名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (applyChannelType!=0&&arrayEViewEnterprise[1].getText().toString().trim().equals("")) {
                    Toast.makeText(this, "企业统一信用代码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (applyChannelType!=0&&arrayEViewEnterprise[1].getText().toString().trim().length()!=18) {
                    Toast.makeText(this, "企业统一信用代码格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (applyChannelType!=0&&arrayEViewEnterprise[2].getText().toString().trim().equals("")) {
                    Toast.makeText(this, "法人证件号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (applyChannelType!=0&&arrayEViewEnterprise[2].getText().toString().trim().length()!=18) {
                    Toast.makeText(this, "法人证件号格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (applyChannelType!=0&&arrayEViewEnterprise[3].getText().toString().trim().equals("")) {
                    Toast.makeText(this, "法人姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (applyChannelType!=2&&editPsptId.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "证件号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (applyChannelType!=2&&editPsptId.getText().toString().trim().length()!=18) {
                    Toast.makeText(this, "证件号格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (applyChannelType!=2&&editCustName.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "证件姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Verification runs only when the confirm button of this dialog is pressed.
                new MessageDialog.Builder(this)
                        .setTitle("友情提示")
                        .setMessage("确定进行信息绑定?")
                        .setSureButton("确定", view -> checkRealName())
                        .create().show();
                break;
        }
    }

    private void finishView(int result, JSONObject realNameResult) {
        // Returns the launching intent itself, so the caller also gets its applyChannelType extra
        // back. A result of 1 adds the sent JSON as the "data" string when present and reports
        // RESULT_OK; any other value reports RESULT_CANCELED.
        Intent retIntent = getIntent();
        if (result == 1) {
            if (realNameResult != null) {
                retIntent.putExtra("data", JSONObject.toJSONString(realNameResult));
            }
            setResult(Activity.RESULT_OK, retIntent);
        } else {
            setResult(Activity.RESULT_CANCELED, retIntent);
        }
        finish();
    }

    /**
     *
     * @param context 启动的Activity
     * @param applyChannelType   0:个人入网 1:委托 2:集团
     */
    public static void show(Activity context, int applyChannelType,int requestCode) {
        // The caller receives the outcome in onActivityResult under requestCode, with the verified
        // fields as JSON text in "data" on RESULT_OK.
        Intent intent = new Intent();
        intent.setClass(context, ChannelModify1Activity.class);
        intent.putExtra("applyChannelType", applyChannelType);
        context.startActivityForResult(intent, requestCode);
    }
}
