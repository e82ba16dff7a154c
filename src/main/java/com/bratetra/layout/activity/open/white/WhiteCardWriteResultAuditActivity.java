/*
 * Shows the iccid and msisdn of a card write so an operator can confirm it as succeeded or failed,
 * then posts that verdict to the server. show puts the JSON in the intent under dataKey, and
 * initData parses it back and fills the labels. Each button opens a confirmation dialog. Only the
 * dialog's sure button calls submitInfo with status 1 or 2, which posts to
 * /app/whiteCard/auditWirteResult and, on success, returns to MainActivity.
 */
package com.bratetra.layout.activity.open.white;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.MainActivity;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.dialog.MessageDialog;

public class WhiteCardWriteResultAuditActivity extends BaseActivity implements View.OnClickListener {
  /**
   * show uses this same key to write the extra, and initData uses it to read it.
   */
  static String dataKey = "dataKey";

  @BindView(R.id.linear_bar_back)
  LinearLayout linearBarBack;
  @BindView(R.id.txt_bar_title)
  TextView txtBarTitle;
  @BindView(R.id.txt_iccid)
  TextView txtIccid;
  @BindView(R.id.txt_msisdn)
  TextView txtMsisdn;
  @BindView(R.id.txt_status)
  TextView txtStatus;
  @BindView(R.id.btn_write_failure)
  Button btnWriteFailure;
  @BindView(R.id.btn_write_success)
  Button btnWriteSuccess;

  JSONObject dataJson;

  @Override
  protected int getContextLayoutId() {
    return R.layout.activity_white_card_write_result_audit;
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    txtBarTitle.setText(R.string.label_write_card_result_audit);

    linearBarBack.setOnClickListener(this);
    btnWriteFailure.setOnClickListener(this);
    btnWriteSuccess.setOnClickListener(this);
    btnWriteFailure.setEnabled(true);
    btnWriteSuccess.setEnabled(true);

  }

  @Override
  protected void initData() {
    super.initData();
    // If show was given null there is no extra, so fastjson yields null, dataJson stays null and
    // the labels keep their layout text.
    JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra(dataKey));
    dataJson = jsonObject;
    if(dataJson != null){
      txtIccid.setText(dataJson.getString("iccid"));
      txtMsisdn.setText(dataJson.getString("msisdn"));
      txtStatus.setText("待确认");
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.linear_bar_back:{
        finish();
        break;
      }
      case R.id.btn_write_failure:{//写失败
        dialogMsg(2);
        break;
      }
      case R.id.btn_write_success:{
        dialogMsg(1);
        break;
      }
    }
  }


  private  void dialogMsg(int status){
    // Status 1 picks the success question; any other value, which here is only 2, picks the
    // failure one.
    String result;
    if(status == 1){
      result = "确定写卡成功?";
    }else {
      result = "确定写卡失败?";
    }

    MessageDialog dialog = new MessageDialog.Builder(this)
            .setTitle("友情提示")
            .setMessage(result)
            .setSureButton("确定",view -> submitInfo(status)).create();
    dialog.show();
  }

  private void submitInfo(int status){
    // Without data from the intent there is nothing to identify the card, so the confirmed choice
    // is dropped.
    if(dataJson == null){
      return;
    }
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("iccid",dataJson.getString("iccid"));
    jsonObject.put("msisdn",dataJson.getString("msisdn"));
    jsonObject.put("status",status);//1成功2失败
    loadProgressDialog.setMessage("信息提交中...");
    loadProgressDialog.show();


    commonPresenter.requestPost("/app/whiteCard/auditWirteResult", jsonObject, new BaseNetworkCallBack<JSONObject>() {

      @Override
      public void afterFirstExecute(Context context) {
        super.afterFirstExecute(context);
        loadProgressDialog.dismiss();
      }

      @Override
      public void doSuccess(Context context, AppData<JSONObject> appData) {
        super.doSuccess(context, appData);
        App.showToast(R.string.label_do_success);
        // After a successful submit the flow goes back to MainActivity and this screen is
        // finished.
        MainActivity.show(WhiteCardWriteResultAuditActivity.this);
        finish();
      }

    });

  }


  public static void show(Context context, JSONObject jsonObject){
    Intent intent = new Intent(context,WhiteCardWriteResultAuditActivity.class);
    if(jsonObject != null){
      intent.putExtra(dataKey,jsonObject.toJSONString());
    }
    context.startActivity(intent);
  }


}
