/*
 * Second step of the flow: the user types the six-digit payment password again, and it is compared
 * with the first entry carried in the launching Intent under the key "payPassword". The same
 * TextWatcher-and-dots input as the first step calls goNext on the sixth digit. A mismatch shows a
 * toast; a match builds a JSON request and passes it to the presenter. When
 * submitPayPasswordInfoSuccess fires, the finish screen opens and this one closes. The first
 * step's layout is reused, with the prompt label changed in initData.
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

public class PayPasswordSetRepeatActivity extends BaseMvpActivity<PayPasswordSettingModulePresenter> implements View.OnClickListener, PayPasswordSettingModuleContract.IView
{


	@BindView(R.id.Layout_Nav_Title_ivGoBack)
	ImageView ivGoBack;
	@BindView(R.id.Layout_Nav_Title_tvTitle)
	TextView tvTitle;
	@BindView(R.id.Pay_Password_etPassword)
	EditText etPassword;
	@BindView(R.id.Pay_Password_tvTitleLabel)
	TextView tvTitleLabel;
	@BindViews({R.id.Pay_Password_view1, R.id.Pay_Password_view2, R.id.Pay_Password_view3, R.id.Pay_Password_view4, R.id.Pay_Password_view5, R.id.Pay_Password_view6})
	View[] arrayViewPoint;

	private Context mContext;
	/**
	 * First entry taken from the Intent; initData closes the screen when it is null or empty.
	 */
	private String payPassword;
	private int passwordLength = 0;


	/**
	 * Carries the first entry as the "payPassword" extra that initWidget reads back.
	 */
	public static void actionStart(Context context, String payPassword)
	{
		Intent intent = new Intent(context, PayPasswordSetRepeatActivity.class);
		intent.putExtra("payPassword", payPassword);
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
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			View decorView = getWindow().getDecorView();
			int option =View. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
		}

		// Same layout as the first step; initData replaces the prompt label with a request to
		// enter the password again.
		return R.layout.activity_pay_password_set;
	}

	@Override
	protected void initWidget()
	{
		super.initWidget();
		mContext = this;

		// Read here and checked in initData, where a null or empty value closes the screen.
		payPassword = getIntent().getStringExtra("payPassword");

		ivGoBack.setOnClickListener(this);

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

				// Fires each time the length becomes 6, so after a mismatch the user can delete a
				// digit and retype it to trigger the check again.
				if (passwordLength == 6){
					goNext();
				}

			}
		});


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
		tvTitleLabel.setText("请再次输入支付密码");

		// With no first entry there is nothing to compare against, so a toast is shown and the
		// screen closes.
		if (payPassword == null || payPassword.isEmpty()){
			showToast("信息传递失败，请重试");
			finish();
		}

	}


	private void goNext(){
		// The trimmed field text must equal the first entry exactly; for example, "123465" checked
		// against "123456" shows the mismatch toast and leaves the typed digits in place.
		if (!etPassword.getText().toString().trim().equals(payPassword)){
			showToast("两次支付密码输入不一致");
			return;
		}

		submitPayPasswordInfo();
	}


	private void goPayPasswordSetFinishActivity(){
		PayPasswordSetFinishActivity.actionStart(mContext);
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
		// Presenter callback after submitPayPasswordInfo; moves on to the finish screen and closes
		// this one.
		goPayPasswordSetFinishActivity();
	}


	private void submitPayPasswordInfo(){
		final JSONObject request = new JSONObject();
		// Sends the first entry, which goNext has just confirmed matches the retyped one.
		request.put("payPassword", payPassword);
		mPresenter.submitPayPasswordInfo(request);
	}


	private void setPasswordViews(){

		// Dots 0 to passwordLength-1 are visible and the rest INVISIBLE; at length 6 all six show
		// before goNext runs.
		for (int i=0;i<arrayViewPoint.length;i++){
			if(i<passwordLength) arrayViewPoint[i].setVisibility(View.VISIBLE);
			else arrayViewPoint[i].setVisibility(View.INVISIBLE);
		}

	}

}
