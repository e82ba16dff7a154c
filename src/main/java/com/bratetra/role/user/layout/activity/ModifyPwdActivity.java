/*
 * Drives a password-change form with a phone field, an ID field, two new-password fields, an image
 * captcha and an SMS code. Input goes to ModifyPresenter, which reports back through the
 * ModifyPwdContract.IView callbacks. The SMS section stays hidden until the phone field holds 11
 * characters and the ID field holds 18, and each change that leaves both lengths matching requests
 * a new captcha image. A successful SMS send hands mHandler to UiUtils.changeButtonUi. A
 * successful change opens DoResultViewActivity and closes this screen.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.utils.UiUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ModifyPwdContract;
import com.bratetra.role.user.mvp.presenter.ModifyPresenter;
import com.bratetra.widget.MyTextWatcher;

public class ModifyPwdActivity extends BaseMvpActivity<ModifyPresenter> 
		implements ModifyPwdContract.IView
, View.OnClickListener {
	/**
	 * Static field, written by show just before the activity starts and read in initWidget; it is
	 * not carried in the intent.
	 */
	private static String barTitle;

	@BindView(R.id.Layout_Nav_Title_ivGoBack)
	ImageView ivGoBack;
	@BindView(R.id.Layout_Nav_Title_tvTitle)
	TextView tvTitle;
	@BindView(R.id.edit_phone)
	EditText editPhone;
	@BindView(R.id.edit_pspt_id)
	EditText editPsptId;
	@BindView(R.id.edit_new_pwd)
	EditText editNewPwd;
	@BindView(R.id.edit_new_pwd2)
	EditText editNewPwd2;
	@BindView(R.id.linear_layout_sms_code)
	LinearLayout linearLayoutSmsCode;
	@BindView(R.id.edit_img_code)
	EditText editImgCode;
	@BindView(R.id.img_code)
	ImageView imgCode;
	@BindView(R.id.edit_sms_code)
	EditText editSmsCode;
	@BindView(R.id.btn_send_sms)
	Button btnSendSms;
	@BindView(R.id.btn_sure_modify_pwd)
	Button btnSureModifyPwd;

	@Override
	protected void initWidget() {
		super.initWidget();
		tvTitle.setText(barTitle);
		ivGoBack.setOnClickListener(this);
		btnSureModifyPwd.setOnClickListener(this);
		btnSendSms.setOnClickListener(this);
		imgCode.setOnClickListener(this::onClick);

		linearLayoutSmsCode.setVisibility(View.GONE);
		editPhone.addTextChangedListener(new MyTextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				super.onTextChanged(charSequence, i, i1, i2);
				// Both lengths are checked whenever either field changes, so the two watchers must
				// keep the same rule. For example, typing the 11th phone digit while the ID
				// already has 18 characters shows the section and fetches a fresh captcha.
				if (charSequence.toString().length() == 11 && editPsptId.getText().toString().length() == 18) {
					linearLayoutSmsCode.setVisibility(View.VISIBLE);
					mPresenter.requestImageCode();
				} else {
					linearLayoutSmsCode.setVisibility(View.GONE);
				}
			}
		});
		editPsptId.addTextChangedListener(new MyTextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				super.onTextChanged(charSequence, i, i1, i2);
				if (charSequence.toString().length() == 18 && editPhone.getText().toString().length() == 11) {
					linearLayoutSmsCode.setVisibility(View.VISIBLE);
					mPresenter.requestImageCode();
				} else {
					linearLayoutSmsCode.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.Layout_Nav_Title_ivGoBack:
				finish();
				break;

			case R.id.img_code:
				mPresenter.requestImageCode();
				break;

			case R.id.btn_send_sms:
				// Sends the phone number and the typed captcha; the ID field is not part of this
				// request.
				mPresenter.requestSmsCode(editPhone.getText().toString(), editImgCode.getText().toString());
				break;

			case R.id.btn_sure_modify_pwd:
				// Raw field text, possibly empty, is passed in this order; no checks happen here
				// before the presenter is called.
				mPresenter.submitChange(
						editPhone.getText().toString(),
						editPsptId.getText().toString(),
						editNewPwd.getText().toString(),
						editNewPwd2.getText().toString(),
						editSmsCode.getText().toString()
				);
				break;

		}
	}

	@Override
	protected ModifyPresenter createPresenter() {
		return new ModifyPresenter();
	}

	public static void show(Context context, String barTitle) {
		// The title is set before the activity starts so that initWidget can read it.
		ModifyPwdActivity.barTitle = barTitle;
		context.startActivity(new Intent(context, ModifyPwdActivity.class));
	}

	@Override
	protected int getContextLayoutId() {
		//设置状态栏颜色为透明色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
		}
		return R.layout.user_activity_modify_pwd;
	}

	/**
	 * msg.what 291 shows the value in msg.obj followed by the countdown text and disables the
	 * button; 292 restores the label and re-enables it. sendSmsSuccess passes this handler to
	 * UiUtils.changeButtonUi.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages still queued after onDestroy are dropped so the button is not touched once
			// the screen is gone.
			if (viewDestroyed) {
				return;
			}
			if (msg.what == 291) {
				btnSendSms.setText(msg.obj + "秒后重新发送");
				btnSendSms.setClickable(false);
				btnSendSms.setEnabled(false);
			} else if (msg.what == 292) {
				btnSendSms.setText(msg.obj + "获取验证码");
				btnSendSms.setClickable(true);
				btnSendSms.setEnabled(true);
			}
			super.handleMessage(msg);
		}

	};

	private boolean viewDestroyed;

	@Override
	protected void onDestroy() {
		viewDestroyed = true;
		// The null token matches every pending callback and message, so nothing queued outlives
		// the screen.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void initImageCode(String imgData) {
		// Accepts either bare Base64 or a data URI. For "data:image/png;base64,XYZ", only the part
		// after the first comma, XYZ, is decoded.
		byte[] descode = Base64.decode(imgData.contains(",") ? imgData.split(",")[1] : imgData, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(descode, 0, descode.length);
		imgCode.setImageBitmap(bitmap);
	}

	@Override
	public void sendSmsSuccess() {
		showToast("验证码发送成功");
		UiUtils.changeButtonUi(mHandler, 60);
	}

	@Override
	public void changePwdSuccess() {
		// The payload carries the result text, a status key and a role key for the result screen;
		// finish follows so that going back from the result does not return to the form.
		JSONObject object = new JSONObject();
		object.put("resultText", "密码修改工单提交成功");
		object.put("status", DoResultStatus.DO_SUCCESS.getKey());
		object.put("role", LoginRole.MS_USER_2.getKey());
		DoResultViewActivity.show(this, object);
		finish();
	}
}
