/*
 * Runs a three-step phone credit top-up screen, each step inflated from its own ViewStub. Step 1
 * takes a number and an amount, step 2 picks WeChat or Alipay and asks the presenter for a pay
 * signature, and step 3 shows a checking state while a Timer polls the server. The presenter
 * answers through the RechargeContract.IView callbacks, and those callbacks move the screen from
 * step to step. State is shared in a fixed order: checkResultJson must be set by the check reply
 * before goPay, paySignJson must be set before any polling, and payTypeS and the single checkTimer
 * are read across steps. Timer and payment threads never touch views; they post codes to mHandler,
 * which does the work on the main thread.
 */
package com.bratetra.role.user.layout.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.Manager.ApiUtils;
import com.bratetra.Model.T_Model.Tb_AdImageBean;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.NViews.MallActivityN;
import com.bratetra.R;
import com.bratetra.TestModule.PayResult;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.RechargeContract;
import com.bratetra.role.user.mvp.presenter.RechargePresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.adapter.RechargeAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 话费充值
 */
@SuppressWarnings("all")
public class RechargeActivity extends BaseMvpActivity<RechargePresenter> implements RechargeContract.IView, View.OnClickListener  {

    RecyclerAdapter.AdapterListener adapterListener;
    RechargeAdapter adapter;
    ImageView ivGoBack_Step1, ivGoBack_Step2, ivGoBack_Step3;
    TextView tvTitle_Step1, tvTitle_Step2, tvTitle_Step3;
    RecyclerView recyclerViewRecharge;
    MyEditText editRechargePhone, editRechargeMoney;
    Button btnRecharge;
    /**
     * Shared with RechargeAdapter; initMoneyCell refills this same list in place so the adapter
     * keeps reading it.
     */
    List<JSONObject> rechargeModelList = null;
    private Context mContext;

    /**
     * Set only by initCheckSuccess; goPay reads its orderCode, so the pay button works only after
     * a successful check has shown step 2.
     */
    JSONObject checkResultJson = null;
    /**
     * Holds the presenter's sign reply; both polling requests read their order codes from it, so
     * polling must start after initPaySignSuccess.
     */
    JSONObject paySignJson = null;
    /**
     * Request code for WXPayEntryActivity; onActivityResult handles only this code.
     */
    int REQUEST_PAY_CODE = 1;

    /**
     * These values are the "type" entries of the pay type list, and payTypeS is compared against
     * them.
     */
    private static final int PAY_TYPE_WX = 2;
    private static final int PAY_TYPE_ZFB = 3;
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * 0 means no channel is chosen and goPay refuses it; payTypeListSetAdapter sets it to the
     * WeChat value.
     */
    private int payTypeS = 0;
    /**
     * Counts pending poll replies; starts at 1 and is never reset in this class.
     */
    int requestCheckTimes = 1;

    /**
     * Only one timer exists at a time: both start methods skip when it is non-null, and
     * cancelCheckPayResultTimer nulls it so a new one can start.
     */
    private Timer checkTimer;
    private JSONObject payTypeBean;
    private List<JSONObject> payTypeList;
    private RViewUniversalBaseAdapter<JSONObject> payTypeListAdapter;
    RecyclerView rViewPayTypeList;
    Button btnToPay;
    TextView txtPhone,txtMoney,txtMoneyRealPay;
    TextView txtDesc, txtStatus;
    ImageView imgStatus;
    /**
     * Percent of face value the user pays; 100 means no discount.
     */
    private int discount = 100;
    /**
     * Set just before launching the WeChat mini program so onRestart knows to start the second
     * polling path.
     */
    private boolean isOpenWXMiniProgram = false; //是否进入了小程序支付页面

    @BindView(R.id.view_stub_1)
    ViewStub viewStub1;
    @BindView(R.id.view_stub_2)
    ViewStub viewStub2;
    @BindView(R.id.view_stub_3)
    ViewStub viewStub3;

    //广告
    ImageView ivAdModule;


    /**
     * Built on the main thread with the activity, so messages from Timer threads and the Alipay
     * thread are handled here on the UI thread. Code 291 polls the standard result endpoint and
     * 292 polls the second one.
     */
    Handler mHandler = new Handler(){
        @SuppressWarnings("unchecked")
		@Override
        public void handleMessage(Message msg) {
            if(msg.what == 291){
                requestOrderPayResult();
            }else if(msg.what == 292){
                requestOrderPayResultTL();
            }else if(msg.what == SDK_PAY_FLAG){
                // msg.obj is the map returned by PayTask.payV2 on the worker thread.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResultStatus();
                // Only status "9000" moves to step 3 and starts polling; any other status just
                // shows a failure toast.
                if(TextUtils.equals(resultInfo, "9000")){
                    initStepView3();
                    checkPayResultTimer();
                }else{
                    App.showToast("支付失败");
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initWidget() {
        super.initWidget();
        this.mContext = this;
        // Step 1 is built at once, while the ad banner loads in the background.
        initStepView1();
        new requestAdModuleAsyncTask().execute();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the mini program restarts this activity; the flag is cleared first so
        // later restarts do not start polling again.
        if (isOpenWXMiniProgram) {
            isOpenWXMiniProgram = false;
            startCheckPayResultTimerTL();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the poll so its TimerTask does not keep posting to the handler after destroy.
        cancelCheckPayResultTimer();
    }



    private void showNetImage(String path, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.img_code_error);
        // On a load failure the error image is shown instead.
        Glide.with(App.getContext()).load(path).apply(options).into(imageView);
    }

    /*
     * 跳转积分商城
     * */
    private void jumpToMall(String path){
        String token = (String) SPUtils.get(this, "token_mall", "");
        if (!token.equals("")) {
            // Appended with "&", so the path is expected to carry a query already, e.g. "/x?id=1"
            // becomes "/x?id=1&token=abc".
            path += "&token=" + token;
        }
        MallActivityN.actionStart(this, path);
    }

    /*
     * 请求充值广告信息
     */
    private void requestPopAdvertInfo(){
        mPresenter.requestPopAdvertInfo();
    }



    @Override
    protected void initData() {
        super.initData();
        requestPopAdvertInfo();
        // Fills the amount grid at full price (100 percent) before any number is known;
        // requestDiscountSuccess reloads it later.
        mPresenter.loadMoney(100);
    }

    @SuppressLint("NewApi")
    private void initStepView1(){
        // A ViewStub can be inflated only once, and the inflated root is then found by its own id.
        viewStub1.inflate();
        View stepView1 = this.findViewById(R.id.view_stub_step_1);
        ivGoBack_Step1 = stepView1.findViewById(R.id.Layout_Nav_Title_ivGoBack);
        tvTitle_Step1 = stepView1.findViewById(R.id.Layout_Nav_Title_tvTitle);
        recyclerViewRecharge = stepView1.findViewById(R.id.recycler_view_recharge);
        editRechargePhone = stepView1.findViewById(R.id.Recharge_Step1_etPhoneNumber);
        editRechargeMoney = stepView1.findViewById(R.id.edit_recharge_money);
        ivAdModule = stepView1.findViewById(R.id.Layout_Recharge_Step_1_ivAdModule);
        btnRecharge = stepView1.findViewById(R.id.btn_recharge);

        ivGoBack_Step1.setImageResource(R.mipmap.icon_back_w);
        tvTitle_Step1.setTextColor(getResources().getColor(R.color.white));

        tvTitle_Step1.setText("话费充值");
        editRechargePhone.setEditTextHint("请输入充值号码");
        editRechargePhone.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false);
        // The 11-digit limit matches the length checks in the watcher below and in
        // checkRechargeInfo.
        editRechargePhone.setInputLength(11);
        editRechargePhone.setInputTextSize(24);

        editRechargeMoney.setEditTextHint("请输入自定义充值金额");
        editRechargeMoney.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false);

        // Back finishes the whole activity rather than going to an earlier step.
        ivGoBack_Step1.setOnClickListener(v -> finish());
        btnRecharge.setOnClickListener(this::onClick);

        rechargeModelList = new ArrayList<>();
        editRechargePhone.setOnTextChangedListener(new MyTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading "0" clears the whole field and returns, so no discount request is
                // made; typing "0" leaves an empty field.
                if(s.toString().length() > 0 && "0".equals(s.toString().substring(0, 1))){
                    editRechargePhone.setEditText("");
                    return;
                }else if(s.toString().trim().length() == 11){    //根据充值号码返回相应的折扣及可选金额列表
                    // Each edit that leaves exactly 11 trimmed characters sends a new discount
                    // request for that number.
                    mPresenter.requestDiscount(s.toString().trim());
                }
            }
        });

        editRechargeMoney.setOnTextChangedListener(new MyTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same leading-zero rule as the phone field, so an amount such as "05" cannot be
                // entered.
                if(s.toString().length() > 0 && "0".equals(s.toString().substring(0, 1))){
                    editRechargeMoney.setEditText("");
                    return;
                }
            }
        });

        recyclerViewRecharge.setLayoutManager(new GridLayoutManager(this, 3));
        adapterListener = new RecyclerAdapter.AdapterListenerImpl(){
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object o) {
                // A preset cell sends its "needPay" string as the amount, which gets the same
                // checks as a typed amount.
                checkRechargeInfo(editRechargePhone.getEditText(), getJsonValue((JSONObject) o, "needPay"));
            }
        };
        adapter = new RechargeAdapter(this, rechargeModelList, adapterListener);
        recyclerViewRecharge.setAdapter(adapter);
        //读取缓存的登陆手机号
        SharePreferenceHelper shareHelper = new SharePreferenceHelper(this, "userCacheFile");
        String phoneCache = (String) shareHelper.readData("username", "");
        // Prefills the number with the cached login username, or an empty string when none is
        // stored.
        editRechargePhone.setEditText(phoneCache != null ? phoneCache : "");
    }

    //开始充值初步
    private void initStepView2(){
        // Once a stub is inflated, setVisibility applies to the inflated layout, so this hides
        // step 1.
        viewStub1.setVisibility(View.GONE);
        // A non-null btnToPay means step 2 is already inflated; the early return avoids inflating
        // the stub a second time when a later check succeeds.
        if (btnToPay != null) {
            return;
        }
        viewStub2.inflate();
        View stepView2 = this.findViewById(R.id.view_stub_step_2);
        ivGoBack_Step2 = stepView2.findViewById(R.id.Layout_Nav_Title_ivGoBack);
        tvTitle_Step2 = stepView2.findViewById(R.id.Layout_Nav_Title_tvTitle);
        txtPhone = stepView2.findViewById(R.id.txt_phone);
        txtMoney = stepView2.findViewById(R.id.txt_money);
        txtMoneyRealPay = stepView2.findViewById(R.id.txt_money_real);
        btnToPay = stepView2.findViewById(R.id.btn_to_pay);
        rViewPayTypeList = stepView2.findViewById(R.id.Order_Pay_Confirm_rViewPayTypeList);

        tvTitle_Step2.setText("话费充值");
        ivGoBack_Step2.setOnClickListener(v -> finish());
        btnToPay.setOnClickListener(this::onClick);
        rViewPayTypeList.setLayoutManager(new LinearLayoutManager(mContext));
        payTypeListSetAdapter();
    }

    private void payTypeListSetAdapter(){
        // Builds two fixed entries, with WeChat checked by default, and payTypeS is set to match.
        payTypeList = new ArrayList<>();
        payTypeBean = new JSONObject();
        payTypeBean.put("type", PAY_TYPE_WX);
        payTypeBean.put("label", "微信支付");
        payTypeBean.put("thumbIcon", R.mipmap.icon_payment_wx);
        payTypeBean.put("checkStatus", 1);
        payTypeList.add(payTypeBean);

        payTypeBean = new JSONObject();
        payTypeBean.put("type", PAY_TYPE_ZFB);
        payTypeBean.put("label", "支付宝支付");
        payTypeBean.put("thumbIcon", R.mipmap.icon_payment_zfb);
        payTypeBean.put("checkStatus", 0);
        payTypeList.add(payTypeBean);

        //设置默认支付方式 : 微信
        payTypeS = 2;

        payTypeListAdapter = new RViewUniversalBaseAdapter<JSONObject>(
                (ArrayList<JSONObject>) payTypeList, R.layout.layout_item_payment_type){
            @Override
            public void bindView(ViewHolder holder, int position) {
                // Reuses the payTypeBean field as a scratch variable for the row being bound.
                payTypeBean = payTypeList.get(position);
                holder.setImageResource(R.id.Layout_Item_PaymentType_ivThumb, payTypeBean.getIntValue("thumbIcon"));
                holder.setText(R.id.Layout_Item_PaymentType_tvLabel, getJsonValue(payTypeBean, "label"));
                if(payTypeBean.getIntValue("checkStatus") == 1){
                    holder.setImageResource(R.id.Layout_Item_PaymentType_ivCheckState, R.mipmap.icon_checkbox_select_y);
                }else{
                    holder.setImageResource(R.id.Layout_Item_PaymentType_ivCheckState, R.mipmap.icon_checkbox_select_n);
                }

                // The row position is stored as a tag so the click handler knows which entry was
                // tapped; a failed cast is swallowed.
                holder.setTag(R.id.Layout_Item_PaymentType_lLayoutRoot, position);
                holder.setOnClickListener(R.id.Layout_Item_PaymentType_lLayoutRoot, v -> {
                    try {
                        int index = (int) v.getTag();
                        dataListChange(index);
                    }catch (Exception e){

                    }

                });
            }
        };
        rViewPayTypeList.setAdapter(payTypeListAdapter);
    }

    //切换支付渠道
    private void dataListChange(int position){
        // Works like a radio group: every entry is unchecked, then only the tapped one is checked
        // and its type is copied, e.g. tapping index 1 sets payTypeS to 3.
        for (int i=0; i<payTypeList.size(); i++){
            payTypeList.get(i).put("checkStatus", 0);
            if (i == position) {
                payTypeS = payTypeList.get(i).getIntValue("type");
                payTypeList.get(i).put("checkStatus", 1);
            }
        }
        payTypeListAdapter.notifyDataSetChanged();
    }

    //校验支付结果
    private void initStepView3(){
        // Hides step 2 and inflates step 3, which shows an animated loading image while polling
        // runs.
        viewStub2.setVisibility(View.GONE);
        viewStub3.inflate();
        View stepView3 = this.findViewById(R.id.view_stub_step_3);
        ivGoBack_Step3 = stepView3.findViewById(R.id.Layout_Nav_Title_ivGoBack);
        tvTitle_Step3 = stepView3.findViewById(R.id.Layout_Nav_Title_tvTitle);
        imgStatus = stepView3.findViewById(R.id.img_status);
        txtStatus = stepView3.findViewById(R.id.txt_status);
        txtDesc = stepView3.findViewById(R.id.txt_desc);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.load)).into(imgStatus);

        txtStatus.setText("校验支付结果中...");
        tvTitle_Step3.setText("话费充值");
        ivGoBack_Step3.setOnClickListener(v -> finish());
    }

    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    @SuppressWarnings("all")
    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lays content out under the status bar with dark icons, and makes the bar transparent
            // on API 21 and later.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.user_activity_recharge;
    }


    /**
     * Entry point for starting this screen from any Context.
     */
    public static void show(Context context){
        Intent it = new Intent(context, RechargeActivity.class);
        context.startActivity(it);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_bar_back: finish(); break;
            case R.id.btn_recharge:  checkRechargeInfo(editRechargePhone.getEditText(), editRechargeMoney.getEditText());  break;
            case R.id.btn_to_pay: goPay();  break;
        }
    }

    private void goPay(){
        if(payTypeS <= 0){
            App.showToast("请先选择支付方式");
            return;
        }
        // The order code comes from the check reply, not from the sign reply that arrives later.
        mPresenter.requestPaySign(editRechargePhone.getEditText(), checkResultJson.getString("orderCode"), payTypeS);
    }

    private void goPayProgressOfWX(JSONObject object){
        // Adds the role to the sign reply before handing it to WXPayEntryActivity, whose result
        // comes back in onActivityResult.
        object.put("role", LoginRole.MS_USER_2.getKey());
        WXPayEntryActivity.showForResult(this, object, REQUEST_PAY_CODE);
    }

    //微信-通联
    private void goPayProgressOfWXTL(String path){
        // Set before sendReq so that when the user returns, onRestart starts the second polling
        // path.
        isOpenWXMiniProgram = true;
        IWXAPI api = WXAPIFactory.createWXAPI(this.mContext, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = path;   ////拉起的小程序的路径
        // Opens the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    private void goPayProgressOfZFB(JSONObject object){
        final String authInfo = getJsonValue(object, "orderStr");
        if(!authInfo.equals("")){
            // payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result
            // map is posted to mHandler.
            Runnable authRunnable = () -> {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
            Thread authThread = new Thread(authRunnable);
            authThread.start();
        }else{
            // An empty "orderStr" means the sign reply had no order string, so no payment is
            // started.
            App.showToast("签名信息获取失败，请重试");
        }

    }

    //主动请求校验订单支付结果
    private void requestOrderPayResult(){
        JSONObject bean = new JSONObject();
        // The standard check sends the phone number and the sign reply's orderCode.
        bean.put("phonenum", editRechargePhone.getEditText());
        bean.put("orderCode", getJsonValue(paySignJson,"orderCode"));
        mPresenter.requestCheckPayResult(bean, "/no/recharge/checkResult");
    }

    //主动请求校验订单支付结果：通联
    private void requestOrderPayResultTL(){
        JSONObject bean = new JSONObject();
        // orderPayCode is present only after initPaySignSuccess copied it for the mini program
        // route.
        bean.put("orderCode", getJsonValue(paySignJson,"orderPayCode"));
        bean.put("orderType", getJsonValue(paySignJson,"orderType"));
        mPresenter.requestCheckPayResult(bean, "/no/allinpay/qryPayResult");
    }

    //充值信息校验
    private void checkRechargeInfo(String phone, String money){
        // The number must be exactly 11 characters long.
        if(phone.equals("") || phone.length() != 11){
            App.showToast("请输入正确的充值号码");
            return;
        }
        float moneyInt = DataTypeUtils.stringConvertToInt(money);
        // The range 10 to 5000 is inclusive: "10" and "5000" pass, while "9" and "5001" show the
        // toast.
        if(moneyInt < 10 || moneyInt > 5000){
            App.showToast("请输入正确的充值金额");
            return;
        }
        // The original amount string is sent, not the converted number.
        mPresenter.requestCheck(phone, money);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_PAY_CODE){
            // Every other result is treated as a failure or cancellation.
            if (resultCode == RESULT_OK) {     // 成功
                initStepView3();
                checkPayResultTimer();
            } else {  //取消或失败
                showToast("支付失败");
            }
        }
    }


    /***
     * 如果选择了第三方的支付渠道后，App在支付回到之后，则需要设置一个定时器去请求服务端，
     * 查询该订单的支付状态，如果支付成功，则提示用户支付成功；如果未支付成功或者支付异常
     * 则提示用户支付失败。
     */
    @Override
    public void checkPayResultTimer() {
        // The first poll runs at once (delay 0) and then every 3000 ms on the Timer thread,
        // posting code 291; the call does nothing if a timer already exists.
        if (checkTimer == null) {
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 291;
                    mHandler.sendMessage(msg);
                }
            }, 0, 3000);
        }
    }

    @Override
    public void initMoneyCell(List<JSONObject> list) {
        // Clears in place rather than replacing the list, because the adapter holds this list
        // object.
        if(rechargeModelList == null){
            rechargeModelList = new ArrayList<>();
        }else{
            rechargeModelList.clear();
        }
        rechargeModelList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestDiscountSuccess(JSONObject jsonObject) {
        // Reset first so that a reply without "discount" does not keep the rate of a previous
        // number.
        discount = 100;
        if(jsonObject.containsKey("discount")){
            // For example, 98 means the user pays 98 percent of the face value.
            discount = jsonObject.getIntValue("discount");  //折扣(百分制，即1元则为100)
        }
        mPresenter.loadMoney(discount);
    }

    @Override
    public void initCheckSuccess(JSONObject jsonObject) {
        this.checkResultJson = jsonObject;
        initStepView2();
        txtPhone.setText(getJsonValue(jsonObject,"phonenum"));
        // Integer division: a "recharge" value of "5000" shows as 50元.
        int money = DataTypeUtils.stringConvertToInt(getJsonValue(jsonObject,"recharge")) / 100;
        // This local discount, taken from the check reply, shadows the field set by
        // requestDiscountSuccess.
        int discount = 100;
        if(!getJsonValue(jsonObject,"discount").equals("")){
            discount = DataTypeUtils.stringConvertToInt(getJsonValue(jsonObject,"discount"));
        }

        txtMoney.setText("￥ " + money + "元");
        // For example, 50 and 98 give 4900, which is passed with 100 to getDoubleFormat to build
        // the price shown.
        txtMoneyRealPay.setText("￥ "+ DataTypeUtils.getDoubleFormat(money * discount, 100) + "元");
    }

    @Override
    public void initPaySignSuccess(JSONObject jsonObject) {
        paySignJson = jsonObject;
        if(payTypeS == PAY_TYPE_WX){
            // 通联
            if(paySignJson.containsKey("isAppPay") &&
                    getJsonValue(paySignJson, "isAppPay").equals("0")) {
                if (paySignJson == null) {
                    paySignJson = new JSONObject();
                }
                // paySignJson is the same object as jsonObject, so these puts change the reply in
                // place; the whole object is then serialized into the mini program path.
                paySignJson.put("orderPayCode", getJsonValue(jsonObject, "orderCode"));
                paySignJson.put("orderType", getJsonValue(jsonObject,"orderType"));
                paySignJson.put("payWay", getJsonValue(jsonObject, "payWay"));
                paySignJson.put("payType", getJsonValue(jsonObject, "payType"));
                paySignJson.put("sign", getJsonValue(jsonObject, "sign"));
                String path = "pages/CommonPayModule/CommonPayPage/CommonPayPage" + "?orderParams=" + JSON.toJSONString(paySignJson);
                goPayProgressOfWXTL(path);
            } else {
                goPayProgressOfWX(jsonObject);
            }

        }else if(payTypeS == PAY_TYPE_ZFB){
            goPayProgressOfZFB(jsonObject);
        }else{
            App.showToast("请先选择支付方式");
        }
    }

    @Override
    public void initCheckPayResultSuccess() {
        // Stops polling before opening the result screen, and finish removes this screen from the
        // back stack.
        cancelCheckPayResultTimer();
        JSONObject json = new JSONObject();
        json.put("resultText", editRechargePhone.getEditText()+"充值申请提交成功");
        json.put("status", DoResultStatus.DO_SUCCESS.getKey());
        json.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this, json);
        finish();
    }

    @Override
    public void initCheckPayResultDoing() {
        requestCheckTimes++;
        // With the counter starting at 1, the 19th pending reply reaches 20, which at the 3 s
        // interval is about a minute of polling.
        if(requestCheckTimes >= 20){ //支付状态查询超时
            String desc = "未查询到支付结果，如您已支付，请公众号联系客服处理";
            initCheckPayResultFailure(desc);
        }
    }

    @Override
    public void initCheckPayResultFailure(String msg) {
        cancelCheckPayResultTimer();
        JSONObject json = new JSONObject();
        json.put("resultText", editRechargePhone.getEditText()+",充值失败");
        json.put("subDesc", msg);
        json.put("status", DoResultStatus.DO_FAILURE.getKey());
        json.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this, json);
        finish();
    }


    @Override
    public void initCheckPayResultCancel(String msg) {
        // Stops polling but stays on the step 3 screen and only shows the message.
        cancelCheckPayResultTimer();
        App.showToast(msg);
    }

    /*
     * 弹出广告
     * */
    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> list) {
        // Only the first advert in the list is shown.
        if (list != null && list.size() > 0) {
            JSONObject json = list.get(0);
            showPopAdvertDialog(json);
        }
    }


    private void showPopAdvertDialog(JSONObject json) {
        if (json != null) {
            boolean closeAble = json.getIntValue("closeAble") == 1;
            int duration = json.getIntValue("loadTime");
            // A loadTime that is missing or not positive falls back to 5.
            duration = duration>0?duration:5;

            String url = "https://crm-images.example/resources/" + getJsonValue(json, "adimgFile");
            String jumpUrl = getJsonValue(json, "targetUrl");
            AdvertDialog.Builder builder = new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(url)
                    .setDuration(duration)
                    .setOnDialogConfirmListener(type -> {
                        // Only confirm type 1 with a non-empty target opens the target page.
                        if (type == 1 && !jumpUrl.equals("")) {
                            AdvertJumpActivity.actionStart(mContext, jumpUrl);
                        }
                    });

            builder.create(closeAble).show();

        }
    }

    private void startCheckPayResultTimerTL(){
        if (checkTimer == null) {
            checkTimer = new Timer();
            // Same schedule as checkPayResultTimer but posts 292; both use checkTimer, so only one
            // of the two polls can run at a time.
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 292;
                    mHandler.sendMessage(msg);
                }
            }, 0, 3000);
        }
    }

    private void cancelCheckPayResultTimer(){
        // Setting the field to null lets either start method create a new timer later.
        if(checkTimer != null){
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    private String getJsonValue(JSONObject json, String key){
        // Never returns null: a null object, a missing key or a null value all give "".
        if (json != null && json.containsKey(key) && json.getString(key) != null) {
            return json.getString(key);
        }
        return "";
    }



    /*
     * 获取充值首页广告栏信息
     * */

    private class requestAdModuleAsyncTask extends AsyncTask<String, String, Tb_AdImageBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A loading indicator covers the screen until onPostExecute hides it.
            showLoading(false, "加载中");
        }

        @Override
        protected Tb_AdImageBean doInBackground(String... strings) {
            String url = "https://mall.example/api/app/ad/ads?position=recharge";
            String resposeJsonString = ApiUtils.okHttpRequestDataGet(url);
            return ApiUtils.getObject(resposeJsonString, Tb_AdImageBean.class);
        }

        @Override
        protected void onPostExecute(Tb_AdImageBean adImageBean) {
            hideLoading();

            if (adImageBean != null) {
                String imageUrl, path;
                // Only the first item is used; with no items both strings are empty and the method
                // returns, leaving the ad view untouched.
                imageUrl = adImageBean.getItems().getItems().size() > 0 ? adImageBean.getItems().getItems().get(0).getImage() : "";
                path = adImageBean.getItems().getItems().size() > 0 ? adImageBean.getItems().getItems().get(0).getUrl() : "";
                if (imageUrl.equals("") || path.equals("")) {
                    return;
                }
                ivAdModule.setVisibility(View.VISIBLE);
                showNetImage(imageUrl, ivAdModule);
                // The item's relative path is joined to the mall host, and jumpToMall then appends
                // the token.
                ivAdModule.setOnClickListener(v -> jumpToMall("https://mall.example" + path));
            }
        }
    }
}
