/*
 * Last screen of the payment-password flow, opened from PayPasswordSetRepeatActivity when its
 * submission callback fires. It is a plain BaseActivity with no presenter: getContextLayoutId
 * styles the status bar and picks the layout, initWidget wires the home button and back arrow to
 * onClick, and initData sets the title.
 */
package com.bratetra.role.user.layout.activity.PayPasswordSettingModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bratetra.R;
import com.bratetra.role.base.BaseActivity;
import com.bratetra.role.user.layout.activity.MainActivity;

public class PayPasswordSetFinishActivity extends BaseActivity implements View.OnClickListener
{


	@BindView(R.id.Layout_Nav_Title_ivGoBack)
	ImageView ivGoBack;
	@BindView(R.id.Layout_Nav_Title_tvTitle)
	TextView tvTitle;
	private Context mContext;
	@BindView(R.id.Pay_Password_Set_Finish_btnGoHome)
	Button btnGoHome;

	public static void actionStart(Context context)
	{
		Intent intent = new Intent(context, PayPasswordSetFinishActivity.class);
		context.startActivity(intent);
	}



	@Override
	protected int getContextLayoutId()
	{
		// On API 21 and above, draws under a transparent status bar with dark icons, as the other
		// screens of this flow do.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			View decorView = getWindow().getDecorView();
			int option =View. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
		}

		return R.layout.activity_pay_password_set_finish;
	}

	@Override
	protected void initWidget()
	{
		super.initWidget();


		ivGoBack.setOnClickListener(this);
		// Both listeners go to onClick, which tells the two apart by view id.
		btnGoHome.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		super.initData();

		tvTitle.setText("设置支付密码");
	}


	private void goHomePage(){

		// ActivityUtils starts MainActivity without a Context argument; this screen then finishes
		// so it does not stay on the back stack.
		ActivityUtils.startActivity(MainActivity.class);
		finish();

	}

	@Override
	public void onClick(View v)
	{
		// The home button opens the main screen. The back arrow just closes this
		// screen.
		switch (v.getId())
		{
			case R.id.Pay_Password_Set_Finish_btnGoHome:
				goHomePage();
				break;
			case R.id.Layout_Nav_Title_ivGoBack:
				finish();
				break;
		}
	}


}
