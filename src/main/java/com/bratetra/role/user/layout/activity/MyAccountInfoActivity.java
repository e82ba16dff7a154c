/*
 * Shows account details for one account. The account and balance passed in through actionStart are
 * displayed as given, and the other fields come from MyAccountInfoPresenter through
 * requestAccountInfoSuccess. The request is made only when both extras are present; otherwise a
 * toast is shown and the text views keep their layout text.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.MyAccountInfoContract;
import com.bratetra.role.user.mvp.presenter.MyAccountInfoPresenter;

public class MyAccountInfoActivity extends BaseMvpActivity<MyAccountInfoPresenter>
				implements MyAccountInfoContract.IView, View.OnClickListener {

	/**
	 * Overwritten in initWidget by the intent extras, which are null when absent; initData checks
	 * for that.
	 */
	private String account = "", balance = "";

	@BindView(R.id.Layout_Nav_Title_ivGoBack)
	ImageView ivGoBack;
	@BindView(R.id.Layout_Nav_Title_tvTitle)
	TextView tvTitle;
	/**
	 * Array order follows the ids listed here: index 0 is tvAccount, 1 tvBalance, 2
	 * tvBelongPerson, 3 tvCardNO, 4 tvOpenDate, 5 tvPackageName, 6 tvStatus, 7 tvCardType. The
	 * indices in requestAccountInfoSuccess depend on this order.
	 */
	@BindViews({R.id.MyAccountInfo_tvAccount, R.id.MyAccountInfo_tvBalance, R.id.MyAccountInfo_tvBelongPerson,
		R.id.MyAccountInfo_tvCardNO, R.id.MyAccountInfo_tvOpenDate, R.id.MyAccountInfo_tvPackageName, R.id.MyAccountInfo_tvStatus,
		R.id.MyAccountInfo_tvCardType
	})
	TextView[] arrayTViewAccountInfo;

	private Context mContext;

	public static void actionStart(Context context, String account, String balance) {
		Intent intent = new Intent(context, MyAccountInfoActivity.class);
		intent.putExtra("account", account);
		intent.putExtra("balance", balance);
		context.startActivity(intent);
	}

	private void requestAccountInfo() {
		mPresenter.requestAccountInfo();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		mContext = this;
		account = getIntent().getStringExtra("account");
		balance = getIntent().getStringExtra("balance");
		ivGoBack.setOnClickListener(this::onClick);
	}

	@Override
	protected void initData() {
		super.initData();
		tvTitle.setText("我的信息");
		// Both extras must be non-null. Empty strings still pass this check and trigger the
		// request.
		if (account == null || balance == null) {
			Toast.makeText(mContext, "账号信息获取失败，返回重试", Toast.LENGTH_SHORT).show();
		} else {
			requestAccountInfo();
		}
	}

	@Override
	protected MyAccountInfoPresenter createPresenter() {
		return new MyAccountInfoPresenter();
	}

	@Override
	protected int getContextLayoutId() {
		//设置状态栏颜色为透明色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
		}
		return R.layout.activity_my_account_info;
	}

	@Override
	public void requestAccountInfoSuccess(JSONObject jsonObject) {
		if (jsonObject == null) {
			Toast.makeText(mContext, "账号信息请求失败，返回重试", Toast.LENGTH_SHORT).show();
		} else {
			// Account and balance come from the intent, not the response. Each server field falls
			// back to "--" when isValueOK fails, the card type is fixed text, and "remark" fills
			// the tvStatus slot.
			arrayTViewAccountInfo[0].setText(account);
			arrayTViewAccountInfo[1].setText(balance);
			arrayTViewAccountInfo[2].setText(isValueOK(jsonObject, "custName") ? jsonObject.getString("custName") : "--");
			arrayTViewAccountInfo[7].setText("身份证");
			arrayTViewAccountInfo[3].setText(isValueOK(jsonObject, "custCertNo") ? jsonObject.getString("custCertNo") : "--");
			arrayTViewAccountInfo[4].setText(isValueOK(jsonObject, "createTime") ? jsonObject.getString("createTime") : "--");
			arrayTViewAccountInfo[5].setText(isValueOK(jsonObject, "packageName") ? jsonObject.getString("packageName") : "--");
			arrayTViewAccountInfo[6].setText(isValueOK(jsonObject, "remark") ? jsonObject.getString("remark") : "--");
		}
	}

	@Override
	public void requestAccountInfoFailed(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.Layout_Nav_Title_ivGoBack:
				finish();
				break;
		}
	}

	/**
	 * True only when the key is present and its string value is neither null nor empty. For
	 * example, {"remark":""} gives false, and so does a null json.
	 */
	public boolean isValueOK(JSONObject json, String key) {
		return json != null && json.containsKey(key) && json.getString(key) != null && !json.getString(key).equals("");
	}

}
