/*
 * Collects a free-text suggestion from the user and posts it to the server. Typing updates a
 * running character count and enables submit once the text has at least ten characters. Pressing
 * submit opens a confirmation dialog, and only its sure button sends the request. While the
 * request runs a progress dialog shows, and the callback dismisses it. On success the screen shows
 * a toast and closes.
 */
package com.bratetra.layout.activity.system;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.dialog.MessageDialog;

public class AdviseActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.edit_advise)
    EditText editAdvise;
    @BindView(R.id.txt_warning_number)
    TextView txtWarningNumber;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected int getContextLayoutId(){
        return R.layout.activity_advise;
    }

/**   (实现父类)初始化控件  ---------------------------------------------------------------------------*/
    @Override
    protected void initWidget() {
        super.initWidget();
        // 设置标题头
        txtBarTitle.setText(R.string.label_advise);
        //设置监听器
        linearBarBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Runs on each edit. With 9 characters the counter reads "9/200" and submit is disabled.
        // The tenth character enables it, and deleting back below ten disables it again.
        editAdvise.addTextChangedListener(new MyTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                StringBuffer buffer = new StringBuffer().append(s.length()).append("/").append("200");
                txtWarningNumber.setText(buffer.toString());
                if (s.length() >= 10){
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit :
                submitData();
                break;
            case R.id.linear_bar_back:
                finish();
                break;
        }
    }

/**\
 * 确认后提交数据
 */
    private void submitData() {
        // Nothing is sent here; the request starts only from the dialog's sure button.
        new MessageDialog.Builder(this)
                .setTitle("友情提示").setMessage("确定提交?")
                .setSureButton("确定", v -> requestSubmitData()).create().show();
    }

/**\
 * 提交数据
 */
    private void requestSubmitData() {
        JSONObject data = new JSONObject();
        // The raw text is sent untrimmed, and contentType is always 1.
        data.put("content",this.editAdvise.getText().toString());
        data.put("contentType", 1);
        // Showing only when not already visible avoids resetting a dialog that is still on screen.
        if (!loadProgressDialog.isShowing()){
            loadProgressDialog.setMessage("信息提交中...");
            loadProgressDialog.show();
        }
        commonPresenter.requestPost("/app/system/addUserAdvise", data, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                // After the toast the activity finishes, so the user goes back to the previous
                // screen.
                super.doSuccess(context, appData);
                App.showToast(R.string.label_submit_info_success);
                finish();
            }
        });
    }

/**\
 * 显示当前Activity
 */
   public static void show(Context context){
       // No extras are added, because this screen reads nothing from its intent.
       Intent intent = new Intent(context, AdviseActivity.class);
       context.startActivity(intent);
   }
}
