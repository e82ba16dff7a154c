/*
 * Lets a signed-in user change their password. Three text watchers enable the confirm button only
 * while the old password is non-empty, the new one has at least six characters, and the
 * confirmation matches it. On click, checkSubmit runs the same checks with a toast for the first
 * failure, then asks for confirmation in a dialog. The dialog's sure button calls modifyPwd, which
 * posts the encoded passwords and returns to the main screen on success.
 */
package com.bratetra.layout.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.MainActivity;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.dialog.MessageDialog;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.btn_sure_modify_pwd)
    Button btnSureModifyPwd;
    @BindView(R.id.edit_old_pwd)
    EditText editOldPwd;
    @BindView(R.id.edit_new_pwd)
    EditText editNewPwd;
    @BindView(R.id.edit_new_pwd2)
    EditText editNewPwd2;
    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText(R.string.label_modify_pwd);
        linearBarBack.setOnClickListener(this);
        btnSureModifyPwd.setOnClickListener(this);
        // Each watcher re-checks all three fields, because an edit to any one of them can change
        // the result. Here s is the old-password text; for example, typing "x" while new is
        // "abc123" and confirm is "abc123" enables the button.
        editOldPwd.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if(s.length()>0 && editNewPwd.length()>=6 && editNewPwd.getText().toString().equals(editNewPwd2.getText().toString()))
                    btnSureModifyPwd.setEnabled(true);
                else
                    btnSureModifyPwd.setEnabled(false);
            }
        });

        editNewPwd.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // s is the new-password text, so the length test is on the new password itself;
                // new "abc12" matching confirm "abc12" stays disabled because its length is five.
                if(s.length()>=6 && editNewPwd.getText().toString().equals(editNewPwd2.getText().toString()) && editOldPwd.getText().toString().length()>0)
                    btnSureModifyPwd.setEnabled(true);
                else
                    btnSureModifyPwd.setEnabled(false);
            }
        });

        editNewPwd2.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // s is the confirmation text, and because it must equal the new password, a length
                // of at least six here also means the new password has at least six characters.
                if(s.length()>=6 && editNewPwd.getText().toString().equals(editNewPwd2.getText().toString()) && editOldPwd.getText().toString().length()>0)
                    btnSureModifyPwd.setEnabled(true);
                else
                    btnSureModifyPwd.setEnabled(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.linear_bar_back) {
            finish();
        } else if (i == R.id.btn_sure_modify_pwd) {
            checkSubmit();
        }
    }

    /**
     * Repeats the watcher checks because the button state alone does not guarantee them, and
     * reports only the first failure, in order: empty old password, empty new password, new
     * password under six characters, then a mismatch. Nothing is sent unless the user also accepts
     * the dialog.
     */
    private void checkSubmit(){
        if(TextUtils.isEmpty(editOldPwd.getText().toString())){
            App.showToast("请输入旧密码");
        }else if(TextUtils.isEmpty(editNewPwd.getText().toString())){
            App.showToast("请输入新密码");
        }else if(editNewPwd.getText().length()<6){
            App.showToast("密码长度最少6位");
        }else if(!editNewPwd.getText().toString().equals(editNewPwd2.getText().toString())){
            App.showToast("确认密码不一致");
        }else{
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setTitle("友情提示").setMessage("确定修改密码?");
            builder.setSureButton("确定", v -> {
                modifyPwd();
            });
            MessageDialog suggestionReportTimeOutDialog = builder.create();
            suggestionReportTimeOutDialog.show();

        }
    }

    /**
     * Each of the three fields passes through Base64Utils.encryptBASE64 before it is put in the
     * body, and both new-password copies are sent. The progress dialog is shown before the request
     * starts.
     */
    private void modifyPwd(){
        JSONObject user = new JSONObject();
        user.put("password", Base64Utils.encryptBASE64(editOldPwd.getText().toString()));
        user.put("newPassword1", Base64Utils.encryptBASE64(editNewPwd.getText().toString()));
        user.put("newPassword2", Base64Utils.encryptBASE64(editNewPwd2.getText().toString()));
        loadProgressDialog.setMessage("信息提交中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/user/update", user, new BaseNetworkCallBack<Integer>() {
            @Override
            public void doSuccess(Context context, AppData<Integer> appData) {
                // On success the user is sent to MainActivity and this screen is finished, so back
                // navigation does not return to the form.
                super.doSuccess(context, appData);
                App.showToast("密码修改成功");
                MainActivity.show(ModifyPwdActivity.this);
                finish();
            }
        });
    }

    /**
     * Starts this screen with no extras; it needs no input from the caller.
     */
    public static void show(Context context){
        Intent i = new Intent(context, ModifyPwdActivity.class);
        context.startActivity(i);
    }
}
