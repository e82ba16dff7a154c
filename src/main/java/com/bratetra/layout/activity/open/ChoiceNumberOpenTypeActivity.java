/*
 * Lets the user pick how to open the number passed in by the previous screen: by agent, by
 * self-service or by booking an order. initWidget reads the base JSON from the intent into
 * baseJson and fills the header, and each onResume hides all three option sections and asks the
 * server which of them are allowed. setOpenBtn then shows and enables the allowed sections. The
 * agent path opens a bottom dialog that goes to photo opening or to a number check for body
 * verification. baseJson is shared by every path and gets the chosen open type written into it
 * before it is passed on.
 */
package com.bratetra.layout.activity.open;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.open.PhoneNumActiveModule.PhoneNumActivePackageActivity;
import com.bratetra.layout.activity.open.online.OnlineOpenQrCodeActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.OpenTypeContant;
import com.bratetra.mstx.contants.RealnameAuthContant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.dialog.MessageDialog;

import java.util.Arrays;
import java.util.List;

//选择开户方式
public class ChoiceNumberOpenTypeActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;         //返回
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;               //标题

    @BindView(R.id.txt_iccid)
    TextView txtIccid;                  //iccid
    @BindView(R.id.txt_phone)
    TextView txtPhone;                  //手机号码
    @BindView(R.id.txt_product_name)
    TextView txtProductName;            //产品名称

    @BindView(R.id.btn_user_open)
    Button btnUserOpen;                 //自主开户按钮
    @BindView(R.id.btn_gent_open)
    Button btnGentOpen;                 //代理商开户按钮
    @BindView(R.id.btn_user_order)
    Button btnUserOrder;                //预约下单按钮


    @BindView(R.id.linear_layout_agent_open)
    LinearLayout linearLayoutAgentOpen;
    @BindView(R.id.linear_layout_user_open)
    LinearLayout linearLayoutUserOpen;
    @BindView(R.id.linear_layout_user_order)
    LinearLayout linearLayoutUserOrder;

    @BindView(R.id.linear_layout_iccid)
    LinearLayout linearLayoutIccid;                 //整块layout
    @BindView(R.id.linear_pay_money)
    LinearLayout linearPayMoney;                    //预存开户需要缴纳的话费
    @BindView(R.id.txt_pay_money)
    TextView txtPayMoney;                           //预存开户需要缴纳的话费

    /**
     * Parsed from the intent extra in initWidget; the dialog buttons write the open type into it,
     * so later screens receive that change.
     */
    private JSONObject baseJson;
    /**
     * Comma-split values of the server's realNameAuth field; stays null until the first successful
     * checkOpenStyle reply reaches setOpenBtn.
     */
    private List<String> realNameAuthList;          //实名认证类型值
    /**
     * The activity itself, assigned in initWidget and used as the context for starting later
     * screens.
     */
    private Context mContext;


    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_choice_number_open_type;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        this.mContext = this;
        linearBarBack.setOnClickListener(this);
        btnGentOpen.setOnClickListener(this);
        btnUserOpen.setOnClickListener(this);
        btnUserOrder.setOnClickListener(this);
        txtBarTitle.setText(R.string.title_active_choice);
        // The extra is written by show as a JSON string; the null check below leaves the header
        // empty if nothing usable was parsed.
        JSONObject activeJSON = JSONObject.parseObject(getIntent().getStringExtra(Contant.CHOICE_NUMBER_OPEN_TYPE_BASE_JSON.getKey()));
        this.baseJson = activeJSON;
        if (null != activeJSON) {
            txtIccid.setText(activeJSON.getString("iccid"));
            txtPhone.setText(activeJSON.getString("msisdn"));
            txtProductName.setText(activeJSON.getString("productName"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sections are hidden on every resume so that, after returning from a later screen, only
        // options confirmed by a fresh server reply are visible.
        linearLayoutAgentOpen.setVisibility(View.GONE);
        linearLayoutUserOpen.setVisibility(View.GONE);
        linearLayoutUserOrder.setVisibility(View.GONE);
        loadAuthInfo();
    }

    private void loadAuthInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msisdn", baseJson.getString("msisdn"));
        jsonObject.put("iccid", baseJson.getString("iccid"));
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        // Sends only msisdn and iccid; the reply's realNameAuth, isAllowUserOpen,
        // isAllowUserOrder, isAllowDirectOpen, bossPrestore and needPay fields drive setOpenBtn.
        commonPresenter.requestPost("/app/openaccount/checkOpenStyle", jsonObject,
                new BaseNetworkCallBack<JSONObject>() {

                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        // Dismisses the loading dialog whether or not the request succeeded,
                        // before doSuccess runs.
                        loadProgressDialog.dismiss();
                    }

                    @Override
                    public void doSuccess(Context mContext, AppData<JSONObject> appData) {
                        super.doSuccess(mContext, appData);
                        JSONObject object = appData.getData();
                        setOpenBtn(object);
                    }
                });
    }

    /**
     * 设置开户按钮开启禁用
     */
    private void setOpenBtn(JSONObject object) {
        // A value such as "2,7" yields the list ["2","7"]. The list is stored before any section
        // can become visible, so showOpenTypeDialog can rely on it.
        this.realNameAuthList = Arrays.asList(object.getString("realNameAuth").split(","));
        boolean isPass = true;          // 是否通过
        // Gives up only when all four hold: neither auth type 2 nor type 7 is offered, self-open
        // is disabled and ordering is disabled. Every section then stays hidden, including agent
        // open even if isAllowDirectOpen is "1".
        if (!realNameAuthList.contains(RealnameAuthContant.realnameAuth_type2.getKey().toString())
                && !realNameAuthList.contains(RealnameAuthContant.realnameAuth_type7.getKey().toString())
                && RealnameAuthContant.isAllowUserOpen_disEnable.getKey().equals(object.getInteger("isAllowUserOpen"))
                && RealnameAuthContant.isAllowUserOrder_disEnable.getKey().equals(object.getInteger("isAllowUserOrder"))) {
            isPass = false;
        }

        if (!isPass) {
            return;
        }

        // 判断是否预存开户,设置预存话费金额
        //预存金额
        String bossPrestore = getJsonValue(baseJson, "bossPrestore");
        if (object.containsKey("bossPrestore")) {
            bossPrestore = getJsonValue(object, "bossPrestore");
        }
        // The amount is divided by 100 before display, so "5000" shows as "￥ 50.0"; an empty value
        // is treated as "0" and shows "￥ 0.0".
        txtPayMoney.setText("￥ " + ((Double.parseDouble(StringUtil.isEmpty(bossPrestore) ? "0" : bossPrestore)) / 100));

        // 代理商开户
        if (getJsonValue(object, "isAllowDirectOpen").equals("1")) {
            linearLayoutAgentOpen.setVisibility(View.VISIBLE);
            btnGentOpen.setEnabled(true);
        }

        // 自主开户
        if (object.containsKey("isAllowUserOpen")) {
            // Defaults come from baseJson; they are replaced by the reply's values only when the
            // reply carries both bossPrestore and needPay.
            int needPay = baseJson.getIntValue("needPay");
            if (object.containsKey("bossPrestore") && object.containsKey("needPay")) {
                bossPrestore = getJsonValue(object, "bossPrestore");
                needPay = object.getIntValue("needPay");
            }
            // If any payment is due, self-open needs the "enabled, can pay" value and baseJson's
            // own needPay must not be 3. With nothing to pay, any value other than "disabled" is
            // enough. For example, bossPrestore "0", needPay 0 and isAllowUserOpen enabled make
            // the section visible.
            if (Double.parseDouble(StringUtil.isEmpty(bossPrestore) ? "0" : bossPrestore) > 0 || needPay > 0) {
                if (RealnameAuthContant.isAllowUserOpen_enable_can_pay.getKey().equals(object.getInteger("isAllowUserOpen")) && baseJson.getIntValue("needPay") != 3) {
                    linearLayoutUserOpen.setVisibility(View.VISIBLE);
                    btnUserOpen.setEnabled(true);
                }
            } else {
                if (!RealnameAuthContant.isAllowUserOpen_disEnable.getKey().equals(object.getInteger("isAllowUserOpen"))) {
                    linearLayoutUserOpen.setVisibility(View.VISIBLE);
                    btnUserOpen.setEnabled(true);
                }
            }
        }

        // 预约下单 isAllowUserOrder
        if (object.containsKey("isAllowUserOrder")) {
            // Booking is offered only for the exact enabled value; a missing key or any other
            // value leaves the section hidden.
            if (RealnameAuthContant.isAllowUserOrder_Enable.getKey().equals(object.getInteger("isAllowUserOrder"))) {
                linearLayoutUserOrder.setVisibility(View.VISIBLE);
                btnUserOrder.setEnabled(true);
            }
        }

    }

    private void showOpenTypeDialog() {
        // Bottom-anchored, full-width sheet with the photo, body and cancel buttons from
        // layout_dialog_open.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(View.inflate(this, R.layout.layout_dialog_open, null));

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);   // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button btnOpenPic = (Button) dialog.findViewById(R.id.btn_open_pic);
        Button btnOpenBody = (Button) dialog.findViewById(R.id.btn_open_body);
        // 实名认证类型不包含对应方式时隐藏按钮
        if (!realNameAuthList.contains(RealnameAuthContant.realnameAuth_type2.getKey().toString())) {
            btnOpenPic.setVisibility(View.GONE);
        }
        if (!realNameAuthList.contains(RealnameAuthContant.realnameAuth_type7.getKey().toString())) {
            btnOpenBody.setVisibility(View.GONE);
        }

        btnOpenPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Records the photo route in the shared baseJson, then hands the whole object to
                // the next screen.
                baseJson.put(Contant.OPEN_USER_TYPE.getKey(), OpenTypeContant.PIC_OPEN.getKey());
                // 跳转拍照选择卡片
                OpenUserAdd1Activity.show(ChoiceNumberOpenTypeActivity.this, baseJson);
            }
        });
        btnOpenBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (baseJson != null) {
                    baseJson.put(Contant.OPEN_USER_TYPE.getKey(), OpenTypeContant.VIDEO_OPEN.getKey());
                    // Missing or null values become "", which phoneNumberCertify rejects with a
                    // toast before any request is sent.
                    String msisdn = "";
                    if (baseJson.containsKey("msisdn") && null != baseJson.getString("msisdn")) {
                        msisdn = baseJson.getString("msisdn");
                    }
                    String iccid = "";
                    if (baseJson.containsKey("iccid") && null != baseJson.getString("iccid")) {
                        iccid = baseJson.getString("iccid");
                    }
                    // getIntValue yields 0 when the order-type key is absent.
                    phoneNumberCertify(msisdn, iccid, baseJson.getIntValue(Contant.OPEN_USER_ORDER_TYPE.getKey()));
                } else {
                    App.showToast("开户信息缺失");
                }
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 号码核验
     */
    private void phoneNumberCertify(String phoneNum, String openICCID, int phoneCardType) {
        // Both values must be non-empty; callers pass "" rather than null, so equals is safe here.
        if (phoneNum.equals("") || openICCID.equals("")) {
            App.showToast("开户号码和ICCID不能为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Only the msisdn is sent; the ICCID is checked on the client against the iccid the server
        // returns.
        jsonObject.put("msisdn", phoneNum);
        loadProgressDialog.setMessage("号码校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/openaccount/accnbr/get", jsonObject,
                new BaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        loadProgressDialog.dismiss();
                    }

                    @Override
                    public void doSuccess(Context context, AppData<JSONObject> appData) {
                        super.doSuccess(context, appData);
                        if (null != appData.getData()) {
                            // Defaults to 0 when the reply omits isNeedVideoRecord.
                            int isNeedVideoRecord = appData.getData().containsKey("isNeedVideoRecord") ? appData.getData().getIntValue("isNeedVideoRecord") : 0;
                            //判断是否包含iccid字段
                            if (appData.getData().containsKey("iccid") &&
                                    checkICCID(appData.getData().getString("iccid"), openICCID)) {
                                //蓝牙读卡
                                boolean bluetoothGo = appData.getData().containsKey("bluetooth") &&
                                        "1".equals(appData.getData().getString("bluetooth"));
                                // Bluetooth reading applies only when the reply's bluetooth field
                                // is the string "1"; any other value, or no value, goes to the
                                // package screen.
                                if (bluetoothGo) {
                                    BluetoothReadPsptActivity.show(mContext, appData.getData(), 2, phoneNum, openICCID, isNeedVideoRecord, phoneCardType);
                                    // This screen closes on both branches after handing off, so it
                                    // is not resumed with stale data.
                                    finish();
                                    return;
                                } else {
                                    //跳入推荐套餐页
                                    goPhoneNumPackageActive(phoneNum, openICCID, isNeedVideoRecord, appData.getData(), phoneCardType);
                                }
                            } else {
                                App.showToast("开户号码对应iccid校验失败，请联系客服处理!");
                            }
                        } else {
                            // A successful response with no data payload is treated as a failed
                            // check.
                            App.showToast("开户号码验证失败，请重试!");
                        }

                    }
                }
        );
    }


    /**
     * 跳转到推荐套餐页面
     */
    private void goPhoneNumPackageActive(String msisdn, String iccid, int isNeedVideoRecord, JSONObject checkNumJSON, int phoneCardType) {
        // 跳转前预处理数据
        JSONObject goParam = new JSONObject();
        //开户号码
        goParam.put("msisdn", msisdn);
        //开户iccid
        goParam.put("iccid", iccid);
        //是否需要人脸识别
        goParam.put("isNeedVideoRecord", isNeedVideoRecord);
        //号卡类型
        goParam.put("phoneCardType", phoneCardType);

        PhoneNumActivePackageActivity.actionStart(mContext, JSON.toJSONString(goParam), JSON.toJSONString(checkNumJSON));
        finish();
    }

    //比较两个ICCID的前19位
    private boolean checkICCID(String s, String openICCID) {
        // Both strings must be non-null and at least 19 characters long, otherwise the result is
        // false. Two 20-character ICCIDs that differ only in their last character count as equal,
        // while an 18-character value always fails.
        if (openICCID != null && openICCID.length() >= 19 && s != null && s.length() >= 19) {
            String scan = openICCID.substring(0, 19);
            return scan.equals(s.substring(0, 19));
        }
        return false;
    }

    private void choiceUserOrder() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msisdn", baseJson.getString("msisdn"));
        jsonObject.put("iccid", baseJson.getString("iccid"));
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/onlineSale/toUserOrder", jsonObject,
                new BaseNetworkCallBack<JSONObject>() {

                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        loadProgressDialog.dismiss();
                    }

                    @Override
                    public void doSuccess(Context mContext, AppData<JSONObject> appData) {
                        super.doSuccess(mContext, appData);
                        OnlineOpenQrCodeActivity.show(ChoiceNumberOpenTypeActivity.this, appData.getData().getString("orderCode"), false);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The agent button first asks for the verification method. The self-open button passes
        // baseJson on unchanged. The order button asks for confirmation before going on.
        switch (v.getId()) {
            case R.id.linear_bar_back://返回
                finish();
                break;
            case R.id.btn_gent_open://代理商开户
                showOpenTypeDialog();
                break;
            case R.id.btn_user_open://自主开户
                ChoiceNumberUserOpenActivity.show(ChoiceNumberOpenTypeActivity.this, baseJson);
                break;
            case R.id.btn_user_order://预约下单
                final MessageDialog messageDialog = new MessageDialog.Builder(this)
                        .setMessage("确定选择预约下单方式吗?")
                        .setSureButton("确定", v1 -> OnLineSaleVerifyActivity.actionStart(mContext, baseJson.getString("msisdn"), baseJson.getString("iccid")))
                        .create();
                messageDialog.show();
                break;
        }
    }

    public static void show(Context mContext, JSONObject base) {
        Intent intent = new Intent(mContext, ChoiceNumberOpenTypeActivity.class);
        // A null base shows an error toast and starts nothing; otherwise the object travels as a
        // JSON string that initWidget parses back.
        if (null == base) {
            App.showToast("参数传递错误");
            return;
        }
        intent.putExtra(Contant.CHOICE_NUMBER_OPEN_TYPE_BASE_JSON.getKey(), base.toJSONString());
        mContext.startActivity(intent);
    }


    /**
     * Returns "" when param is null, the key is absent or its value is null, so callers can use
     * equals and isEmpty without null checks.
     */
    public static String getJsonValue(JSONObject param, String key) {
        if (null != param && param.containsKey(key) && param.getString(key) != null) {
            return param.getString(key);
        } else {
            return "";
        }
    }
}
