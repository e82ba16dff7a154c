/*
 * Polls the server every two seconds for the outcome of a card write and shows it. Afterwards it
 * either returns a result to the caller or sends the user to MainActivity. show starts it for a
 * result with a JSON of msisdn, iccid, sessionid and product fields, and initWidget parses that
 * JSON and, if present, starts checkTimer. Each timer run calls qryWriteCardStatus, whose network
 * callback turns the server status into message codes for mHandler, which updates the result
 * views. The timer is cancelled on success, failure, timeout or a network failure.
 */
package com.bratetra.layout.activity.open.white;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.MainActivity;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.WriteCardStatusContant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.UiUtils;
import com.bratetra.presenter.callback.BaseNetworkCallBack;

import java.util.Timer;
import java.util.TimerTask;

public class WhiteCardWriteCheckActivity extends BaseActivity  implements View.OnClickListener {
  @BindView(R.id.linear_bar_back)
  LinearLayout linearBarBack;
  @BindView(R.id.txt_bar_title)
  TextView txtBarTitle;
  @BindView(R.id.img_write_result)
  ImageView imgWriteResult;
  @BindView(R.id.txt_write_phone)
  TextView txtWritePhone;
  @BindView(R.id.txt_write_result)
  TextView txtWriteResult;
  @BindView(R.id.txt_write_remark)
  TextView txtWriteRemark;
  @BindView(R.id.btn_back_to_index)
  Button btnBackToIndex;

  /**
   * Holds the JSON from the intent. qryWriteCardStatus and finishView copy msisdn, iccid and
   * sessionid from it, and polling starts only when it is non-null.
   */
  JSONObject checkWriteCardJson;

  Timer checkTimer;
  /**
   * Counts in-progress ("1") replies. The 91st one is treated as a timeout, which at one request
   * per 2000 ms is roughly 180 seconds after the first poll.
   */
  int checkTimes = 0;
  /**
   * Created on the activity's main thread, so work from the timer thread and the callbacks reaches
   * the views through these codes: 291 countdown, 293 failure, 294 success, 295 show progress, 296
   * needs audit.
   */
  Handler mHandler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      if(msg.what == 291){
        txtWriteRemark.setVisibility(View.VISIBLE);
        txtWriteRemark.setText(msg.obj+"秒后进入自动进入下一环节\n请勿退出操作!");
        // obj carries an Integer; when it reaches 1, finishView returns WRITE_SUCCESS to the
        // caller.
        if((Integer)msg.obj == 1){
          finishView(WriteCardStatusContant.WRITE_SUCCESS.getKey());
        }
      }else  if(msg.what == 293 || msg.what == 296){
        imgWriteResult.setImageDrawable(getResources().getDrawable(R.mipmap.fail));
        // Both failure codes share the red text and the enabled back button; 296 only swaps in the
        // needs-audit label.
        if(msg.what == 296) {
          txtWriteResult.setText(R.string.label_write_card_need_audit);
        }else {
          txtWriteResult.setText(R.string.label_write_card_failure);
        }
        txtWriteResult.setTextColor(getResources().getColor(R.color.red));
        txtWriteRemark.setText((String) msg.obj);
        txtWriteRemark.setVisibility(View.VISIBLE);
        btnBackToIndex.setVisibility(View.VISIBLE);
        btnBackToIndex.setEnabled(true);
      }else if(msg.what == 294){//写卡成功
        imgWriteResult.setImageDrawable(getResources().getDrawable(R.mipmap.open_success));
        txtWriteResult.setText(R.string.label_write_card_success);
        txtWriteRemark.setVisibility(View.INVISIBLE);
      }else if(msg.what == 295){
        // Not cancelable, so the dialog cannot be dismissed while polling runs.
        loadProgressDialog.setCancelable(false);
        loadProgressDialog.setMessage("正在写卡中,请勿关闭该页面...");
        loadProgressDialog.show();
      }
      super.handleMessage(msg);
    }

  };



  @Override
  protected int getContextLayoutId() {
    return R.layout.activity_white_card_write_check;
  }
  @Override
  protected void initWidget() {
    super.initWidget();
    txtBarTitle.setText(R.string.title_write_white_card_doing);
    // Hides the bar's back control so the user stays on the page while the write is checked; the
    // back key is also blocked in onKeyDown.
    linearBarBack.setVisibility(View.INVISIBLE);
    txtWriteRemark.setVisibility(View.INVISIBLE);
    btnBackToIndex.setOnClickListener(this);

    JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra(Contant.CHECK_WRITE_CARD_JSON.getKey()));
    checkWriteCardJson = jsonObject;
    if(checkWriteCardJson != null){

      txtWritePhone.setText(checkWriteCardJson.getString("msisdn"));
      checkWriteResultTimer();//90次之后没有收到写卡结果显示失败
    }
  }


  private void checkWriteResultTimer(){
    // The null check keeps a second call from starting another timer.
    if(checkTimer == null){
      checkTimer = new Timer();
      // A delay of 0 runs the first check at once, then every 2000 ms on the Timer's own
      // background thread.
      checkTimer.schedule(new TimerTask() {
                          @Override
                          public void run() {
                            qryWriteCardStatus();
                          }},
              0, 2000);
    }

  }

  private  void finishView(int status){
    // The launching intent is reused as the result intent, so its original extras go back to the
    // caller along with the result JSON.
    Intent intent = getIntent();
    JSONObject resultJson = new JSONObject();
    if(checkWriteCardJson!=null) {
      resultJson.put("msisdn", checkWriteCardJson.getString("msisdn"));
      resultJson.put("iccid", checkWriteCardJson.getString("iccid"));
      resultJson.put("sessionid", checkWriteCardJson.getString("sessionid"));
    }
    resultJson.put("status",status);
    intent.putExtra(Contant.WRITE_CARD_RESULT_JSON.getKey(), resultJson.toJSONString());
    setResult(Activity.RESULT_OK, intent);
    finish();
  }





  public static void  show(Activity activity, JSONObject jsonObject, int requestCode){
    Intent intent =new Intent();
    intent.setClass(activity,WhiteCardWriteCheckActivity.class);
    // With no JSON no extra is added, and initWidget then shows no number and starts no polling.
    if(jsonObject != null) {
      intent.putExtra(Contant.CHECK_WRITE_CARD_JSON.getKey(), jsonObject.toString());
    }
    activity.startActivityForResult(intent,requestCode);
  }



  private void qryWriteCardStatus(){
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("msisdn",checkWriteCardJson.getString("msisdn"));
    jsonObject.put("iccid",checkWriteCardJson.getString("iccid"));
    jsonObject.put("sessionid",checkWriteCardJson.getString("sessionid"));
    jsonObject.put("productId",checkWriteCardJson.getInteger("productId"));
    jsonObject.put("productCode",checkWriteCardJson.getString("productCode"));
    jsonObject.put("productName",checkWriteCardJson.getString("productName"));
    // This method runs on the timer thread, so showing the dialog is posted as message 295; the
    // isShowing check avoids posting it again on every poll.
    if(!loadProgressDialog.isShowing()) {
      Message message = new Message();
      message.what = 295;
      mHandler.sendMessage(message);
    }

    commonPresenter.requestPost("/app/whiteCard/checkWirteResult", jsonObject, new BaseNetworkCallBack<JSONObject>() {
      @Override
      public void doSuccess(Context context, AppData<JSONObject> appData) {
        super.doSuccess(context, appData);
        JSONObject data = appData.getData();
        if("1".equals(data.getString("status"))){//写卡中
          checkTimes++;
          if(checkTimes > 90){//超时
            loadProgressDialog.dismiss();
            checkTimer.cancel();
            Message message = new Message();
            message.what = 293;
            message.obj = "写卡超时,中断链接,请确认是否已插卡!";
            mHandler.sendMessage(message);
          }
        }else if("2".equals(data.getString("status"))){
          Message message = new Message();
          message.what = 294;
          UiUtils.changeButtonUi(mHandler,3);
          App.showToast("写卡成功");
          mHandler.sendMessage(message);
          loadProgressDialog.dismiss();
          checkTimer.cancel();
        }else {
          Message message = new Message();
          // Status 12 is reported as needing audit. Any code other than 1 and 2 counts as a plain
          // failure, with the server's remark as the shown text.
          if("12".equals(data.getString("status"))){
            message.what = 296;
          }else {
            message.what = 293;
          }
          message.obj = data.getString("remark");
          mHandler.sendMessage(message);
          loadProgressDialog.dismiss();
          checkTimer.cancel();
        }

      }

      @Override
      public void doFailure(Context context, AppData<JSONObject> appData, SharePreferenceHelper sharePreferenceHelper) {
        super.doFailure(context, appData, sharePreferenceHelper);
        // A request failure stops polling and closes the page without calling setResult here.
        loadProgressDialog.dismiss();
        checkTimer.cancel();
        finish();
      }
    });

  }




  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consuming the back key-down keeps the user on the page during the check; every other key is
    // reported as unhandled.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
      return true;
    }
    return false;
  }





  @Override
  public void onClick(View view) {
    switch (view.getId()){
      // The failure and needs-audit messages make this button visible and enabled. It opens
      // MainActivity and finishes without setting a result.
      case R.id.btn_back_to_index:{
        MainActivity.show(this);
        finish();
        break;
      }
    }
  }




}
