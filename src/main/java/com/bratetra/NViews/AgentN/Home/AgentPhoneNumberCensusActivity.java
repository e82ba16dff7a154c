/*
 * Shows one total count of phone numbers, either account openings or card writes depending on
 * fromType, filtered by number prefix, package codes, channel name and a date range. actionStart
 * passes the mode, a start date and a title as extras. initWidget reads them, and initData sets
 * the labels and default start date, sends the first request, then registers the broadcast
 * receiver. The package and channel filter screens report back through local broadcasts that
 * update productCodeArray and the label texts. requestCensusData and the detail branch of onClick
 * read those values, treating placeholder texts as "no filter".
 */
package com.bratetra.NViews.AgentN.Home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bratetra.NViews.AgentN.AgentFilterActivity;
import com.bratetra.NViews.AgentN.ProductPackageFilterActivity;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;

/**
 *  号码统计（开户量 / 写卡量）
 * */

public class AgentPhoneNumberCensusActivity extends BaseActivity implements View.OnClickListener {



	/**
	 * The four condition labels in layout order; initData overwrites indices 0 to 3 when fromType
	 * is 1, so the order here must match.
	 */
	@BindViews({R.id.AgentPhoneNumberCensus_tvConditionLabel1,R.id.AgentPhoneNumberCensus_tvConditionLabel2,R.id.AgentPhoneNumberCensus_tvConditionLabel3,R.id.AgentPhoneNumberCensus_tvConditionLabel4})
	TextView[] arrayTViewConditionLabel;
	@BindView(R.id.Layout_Nav_Title_ivGoBack)		ImageView		ivGoBack;						// 返回
	@BindView(R.id.AgentPhoneNumberCensus_btnQuery)	Button			btnQuery;						// 统计
	@BindView(R.id.Layout_Nav_Title_tvTitle)		TextView		tvTitle;						// 标题
	@BindView(R.id.AgentPhoneNumberCensus_etCondition1)				MyEditText		etPhoneNumber;					// 号码搜索
	@BindView(R.id.AgentPhoneNumberCensus_tvCondition2)				TextView		tvProductPackage;				// 套餐选择
	@BindView(R.id.AgentPhoneNumberCensus_tvCondition3)				TextView		tvAgentName;					// 渠道选择
	@BindView(R.id.AgentPhoneNumberCensus_tvStartTime)				TextView		tvStartTime;					// 开始时间
	@BindView(R.id.AgentPhoneNumberCensus_tvEndTime)				TextView		tvEndTime;						// 结束时间
	@BindView(R.id.AgentPhoneNumberCensus_tvTotalNum)				TextView		tvTotalNum;						// 总数
	@BindView(R.id.AgentPhoneNumberCensus_lLayoutCensusDetail)		LinearLayout	lLayoutCensusDetail;			// 统计详情


	private Context							mContext;
	private MyActionFinishReceiver			myActionFinishReceiver;
	private LocalBroadcastManager			localBroadcastManager;


	/**
	 * Only the value 1 selects card-write mode; any other value falls back to the account-opening
	 * endpoint and default labels.
	 */
	private int 		fromType 	= 0;		// 区分是哪个页面进来的，开户量(0)或者写卡量(1)
	private String 		title		= "";		// 上级页点击的文字（条目名称）
	private String 		timeStr		= "";		// 上级页点击的文字（时间）

	/**
	 * The extra keys must match those read in initWidget; a null timeStr leaves the start date as
	 * its placeholder.
	 */
	public static void actionStart(final Context context, int fromType, String timeStr, String title) {
		Intent intent = new Intent(context, AgentPhoneNumberCensusActivity.class);
		intent.putExtra("fromType", fromType);
		intent.putExtra("timeStr", timeStr);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// The receiver only exists once initData has run registerReceiver, so both checks skip
		// unregistering when the screen closes before that.
		if (localBroadcastManager!=null && myActionFinishReceiver!=null){
			localBroadcastManager.unregisterReceiver(myActionFinishReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Written only by the package broadcast, which can set it to null when the extra is absent;
	 * that is why the request below maps null to "".
	 */
	private String		productCodeArray = "";			// 已选套餐编码
	/**
	 * 请求统计
	 * */
	private void requestCensusData(){
		// 请求参数
		com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
		jsonObject.put("msisdnSearch", etPhoneNumber.getEditText());
		jsonObject.put("productSearch", productCodeArray == null ? "" : productCodeArray);		// 注：如果没选择套餐时，则请求空串
		String channelName = tvAgentName.getText().toString().trim();
		// The channel placeholder means no channel chosen, so it is sent as an empty filter.
		jsonObject.put("channelSearch", channelName.equals("请选择渠道")?"":channelName);

		// 以下是列表参数
		String startTime = tvStartTime.getText().toString().trim();
		// Any text still containing "选择" is the unpicked placeholder, so the key is left out
		// rather than sent; a picked date has the form yyyy-MM-dd.
		if (!startTime.contains("选择")) {
			jsonObject.put("stDate", startTime);
		}
		String endTime = tvEndTime.getText().toString().trim();
		if (!endTime.contains("选择")) {
			jsonObject.put("edDate", endTime);
		}
		jsonObject.put("currentPage", -1);									//  -1 标识统计
		jsonObject.put("showCount", 30);

		// 针对不同请求接口（写卡量、开户量）
		String url = fromType == 1 ? "/app/cumulative/channelWriteCardList" : "/app/cumulative/channelOpenAccountList";
		loadProgressDialog.setMessage("请求中...");
		loadProgressDialog.show();
		commonPresenter.requestPost(url, jsonObject, new BaseNetworkCallBack<JSONObject>(){

			@Override
			public void afterFirstExecute(Context mContext) {
				super.afterFirstExecute(mContext);
				// Closes the dialog shown before the request; doSuccess below does not close it.
				loadProgressDialog.dismiss();
			}

			@Override
			public void doSuccess(Context mContext, AppData<JSONObject> appData) {
				super.doSuccess(mContext, appData);
				JSONObject jsonObject = appData.getData();
				if (jsonObject!=null){
					// A missing or null "count" shows an empty string, while a null data object
					// leaves the previous total on screen.
					tvTotalNum.setText(getJsonValue(jsonObject, "count"));
				}

			}
		});
	}



	@Override
	protected void initWidget() {
		super.initWidget();
		mContext	= this;
		StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);				// 沉浸式状态栏
		localBroadcastManager = LocalBroadcastManager.getInstance(mContext) ;

		Intent intent = getIntent();
		// Defaults to 0 (account openings) when the caller sent no extra.
		fromType		= intent.getIntExtra("fromType", 0);
		// May be null; initData shows the date placeholder in that case.
		timeStr			= intent.getStringExtra("timeStr");
		title			= intent.getStringExtra("title");



		ivGoBack.setOnClickListener(this);					// 返回
		tvProductPackage.setOnClickListener(this);			// 套餐选择
		tvAgentName.setOnClickListener(this);				// 渠道选择
		tvStartTime.setOnClickListener(this);				// 开始时间选择
		tvEndTime.setOnClickListener(this);					// 结束时间选择
		btnQuery.setOnClickListener(this);					// 统计
		lLayoutCensusDetail.setOnClickListener(this);		// 统计详情


	}

	@Override
	protected void initData() {
		super.initData();
		ivGoBack.setImageResource(R.mipmap.icon_back_w);
		tvTitle.setTextColor(getResources().getColor(R.color.white));
		// A null title falls back to the account-opening title even in card-write mode.
		tvTitle.setText(title==null?"开户量":title);
		if (fromType == 1){
			arrayTViewConditionLabel[0].setText("写卡号码：");
			arrayTViewConditionLabel[1].setText("写卡套餐：");
			arrayTViewConditionLabel[2].setText("写卡渠道：");
			arrayTViewConditionLabel[3].setText("写卡时间：");
		}

		etPhoneNumber.setEditTextInputType(InputType.TYPE_CLASS_NUMBER,false);
		// Digits only, at most 11, matching the hint of a 2 to 11 digit number segment.
		etPhoneNumber.setInputLength(11);
		etPhoneNumber.setEditTextHint("请输入2~11位号码号段");
		tvStartTime.setText(timeStr==null ? "请选择日期" : timeStr);
		// The first count uses the start date passed in and no other filters, and it is sent
		// before the receiver is registered.
		requestCensusData();
		registerReceiver();
	}

	/**
	 * 注册广播
	 * */
	private void registerReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		// These action strings must match exactly what the filter screens broadcast, or their
		// results never reach this screen.
		intentFilter.addAction("com.bratetra.RECEIVER_FILTER_AGENT_FINISH");
		intentFilter.addAction("com.bratetra.RECEIVER_FILTER_PRODUCT_PACKAGE_FINISH");
		myActionFinishReceiver = new MyActionFinishReceiver();
		localBroadcastManager.registerReceiver(myActionFinishReceiver, intentFilter);
	}

	@Override
	protected int getContextLayoutId() {
		return R.layout.activity_a_phone_number_census;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.Layout_Nav_Title_ivGoBack:				// 返回
				finish();
				break;
			case R.id.AgentPhoneNumberCensus_tvCondition2:		// 套餐选择
				// Hands the current package codes to the package filter screen; its result comes
				// back through MyActionFinishReceiver.
				ProductPackageFilterActivity.actionStart(mContext, productCodeArray);
				break;
			case R.id.AgentPhoneNumberCensus_tvCondition3:		// 代理选择
				AgentFilterActivity.actionStart(mContext,0);
				break;
			case R.id.AgentPhoneNumberCensus_tvStartTime:		// 开始时间选择
				showDateDialog(tvStartTime);
				break;
			case R.id.AgentPhoneNumberCensus_tvEndTime:			// 结束时间选择
				showDateDialog(tvEndTime);
				break;
			case R.id.AgentPhoneNumberCensus_lLayoutCensusDetail:		// 统计详情
				// Builds the same filters as requestCensusData for the detail screen, turning each
				// placeholder into an empty string.
				String sAgentName = this.tvAgentName.getText().toString().trim()
						.equals("请选择渠道") ? "" : this.tvAgentName.getText().toString().trim();
				String sStartDate = tvStartTime.getText().toString().trim()
						.contains("选择") ? "" : tvStartTime.getText().toString().trim();
				String sEndDate = tvEndTime.getText().toString().trim()
						.contains("选择") ? "" : tvEndTime.getText().toString().trim();
				AgentPhoneNumberCensusDetailActivity.actionStart(mContext, fromType,
						etPhoneNumber.getEditText(), this.productCodeArray,
						sAgentName, sStartDate, sEndDate);
				break;
			case R.id.AgentPhoneNumberCensus_btnQuery:				// 统计
				requestCensusData();
				break;
			default:
				break;
		}
	}

	/**
	 *	取JSON字段值，不存在或为空时返回空串
	 * */
	private String getJsonValue(JSONObject jsonObject,String key){
		// Returns "" both when the key is absent and when its value is null, so callers can set it
		// on a TextView directly.
		if (jsonObject!=null && jsonObject.containsKey(key) && jsonObject.getString(key)!=null){
			return jsonObject.getString(key);
		}
		return "";
	}

	/**
	 *	广播接收
	 * */
	public class MyActionFinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.bratetra.RECEIVER_FILTER_AGENT_FINISH")){
				String agentName = intent.getStringExtra("sAgentName");
				// A null or empty name restores the placeholder, which requestCensusData then
				// sends as no channel.
				if (agentName!=null && !agentName.equals("")){
					tvAgentName.setText(agentName);
				}else{
					tvAgentName.setText("请选择渠道");
				}
			}else if (intent.getAction().equals("com.bratetra.RECEIVER_FILTER_PRODUCT_PACKAGE_FINISH")){
				String productNameArray = intent.getStringExtra("productNameArray");
				// The codes are overwritten on every package broadcast, even when the label is
				// reset to the placeholder below.
				productCodeArray = intent.getStringExtra("productCodeArray");
				// The package label shows names only when both the names and the codes are
				// non-empty.
				if (productNameArray!=null && !productNameArray.equals("") && productCodeArray!=null && !productCodeArray.equals("")){
					tvProductPackage.setText(productNameArray);
				}else{
					tvProductPackage.setText("请选择套餐");
				}
			}
		}
	}


	private void showDateDialog(final TextView textView) {
		// Writes the picked day as yyyy-MM-dd into the given field, replacing the placeholder so
		// the date is then sent with the request.
		new TimePickerBuilder(mContext, (date, v) -> {//选中事件回调
			textView.setText(DateUtil.parseDate2Forat(date, "yyyy-MM-dd"));
		})
				.setType(new boolean[]{true, true, true, false, false, false}).setTitleText("选择日期")//只显示年月日
				.build().show();
	}
}
