/*
 * First step of setting a six-digit numeric payment password: as digits are typed into the
 * EditText, six dot views show how many have been entered. A TextWatcher stores the current text
 * length, refreshes the dots and, when the length reaches 6, passes the typed text to
 * PayPasswordSetRepeatActivity and finishes this screen. The field is focused and the soft
 * keyboard raised 200 ms after widget setup. A presenter is created for the MVP base class, but
 * this screen never calls it, and its three contract callbacks are left empty.
 */
package com.bratetra.role.user.layout.activity.PayPasswordSettingModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ContractN.PayPasswordSettingModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.PayPasswordSettingModulePresenter;

public class PayPasswordSetActivity extends BaseMvpActivity<PayPasswordSettingModulePresenter> implements View.OnClickListener, PayPasswordSettingModuleContract.IView
{


	@BindView(R.id.Layout_Nav_Title_ivGoBack)
	ImageView ivGoBack;
	@BindView(R.id.Layout_Nav_Title_tvTitle)
	TextView tvTitle;
	private Context mContext;
	@BindView(R.id.Pay_Password_etPassword)
	EditText etPassword;
	/**
	 * Six dot views in binding order; index i is shown while more than i digits are typed.
	 */
	@BindViews({R.id.Pay_Password_view1, R.id.Pay_Password_view2, R.id.Pay_Password_view3, R.id.Pay_Password_view4, R.id.Pay_Password_view5, R.id.Pay_Password_view6})
	View[] arrayViewPoint;
	/**
	 * Text length after the latest edit; setPasswordViews reads it to decide how many dots to
	 * show.
	 */
	private int passwordLength = 0;

	public static void actionStart(Context context)
	{
		Intent intent = new Intent(context, PayPasswordSetActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected PayPasswordSettingModulePresenter createPresenter()
	{
		return new PayPasswordSettingModulePresenter();
	}

	@Override
	protected int getContextLayoutId()
	{
		// On API 21 and above, content is drawn under a transparent status bar with dark status
		// icons.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			View decorView = getWindow().getDecorView();
			int option =View. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
		}

		return R.layout.activity_pay_password_set;
	}

	@Override
	protected void initWidget()
	{
		super.initWidget();
		mContext = this;


		ivGoBack.setOnClickListener(this);

		// Numeric keyboard, so each entered character is a digit counted by the dots.
		etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);

		etPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				passwordLength = s.length();



				setPasswordViews();

				// Equality check on the new length: typing 1 to 6 in turn calls
				// goPayPasswordSetRepeatActivity("123456") once the sixth digit lands.
				if (passwordLength == 6){
					goPayPasswordSetRepeatActivity(s.toString());
				}

			}
		});


		// Deferred by 200 ms so focus is requested and the keyboard shown after setup has
		// finished; showSoftInput is skipped when no InputMethodManager is returned.
		etPassword.postDelayed(() -> {
			etPassword.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
				imm.showSoftInput(etPassword, 0);

		}, 200);
	}

	@Override
	protected void initData()
	{
		super.initData();

		tvTitle.setText("设置支付密码");
	}


	/**
	 * Starts the confirmation screen with the first entry, then finishes this one so going back
	 * from the confirmation does not return here.
	 */
	private void goPayPasswordSetRepeatActivity(String payPassword){
		PayPasswordSetRepeatActivity.actionStart(mContext, payPassword);
		finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

			case R.id.Layout_Nav_Title_ivGoBack:
				finish();
				break;
		}
	}

	@Override
	public void requestSmsCodeSuccess(JSONObject result) {

	}

	@Override
	public void submitSmsCodeVerifySuccess(JSONObject result) {

	}

	@Override
	public void submitPayPasswordInfoSuccess(JSONObject result) {

	}

	/**
	 * Shows dots 0 to passwordLength-1 and hides the rest; with length 3, views 0–2 are VISIBLE
	 * and 3–5 INVISIBLE, which keeps their layout space.
	 */
	private void setPasswordViews(){

		for (int i=0;i<arrayViewPoint.length;i++){
			if(i<passwordLength) arrayViewPoint[i].setVisibility(View.VISIBLE);
			else arrayViewPoint[i].setVisibility(View.INVISIBLE);
		}

	}


}
