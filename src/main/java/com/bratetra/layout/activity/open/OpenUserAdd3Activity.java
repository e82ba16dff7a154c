/*
 * Final review-and-submit screen for opening a phone account. show() passes a JSON payload as a
 * string extra. initData parses it into openUserAddDecodeInfo and its nested image records, fills
 * the number, ICCID, fee, product and identity fields, and loads the document photos with Glide.
 * initContractFile builds tappable agreement titles that open WebViewActivity. On submit, onClick
 * checks every field and asks for confirmation. submitInfo then rebuilds a request body from the
 * views and the stored payload, posts it, and routes to the payment screen or to
 * OpenUserAdd4Activity depending on the response status.
 */
package com.bratetra.layout.activity.open;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.Model.DeviceBaseInfo;
import com.bratetra.R;
import com.bratetra.layout.activity.open.pay.OpenPaySureActivity;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.OpenOrderTypeContant;
import com.bratetra.mstx.contants.OpenTypeContant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.dialog.MessageDialog;

public class OpenUserAdd3Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_iccid)
    TextView txtIccid;
    @BindView(R.id.txt_money_default)
    TextView txtMoneyDefault;
    @BindView(R.id.txt_money_default2)
    TextView txtMoneyDefault2;
    @BindView(R.id.txt_product_name)
    TextView txtProductName;
    @BindView(R.id.txt_provider_name)
    TextView txtProviderName;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.txt_pspt_id)
    TextView txtPsptId;
    @BindView(R.id.txt_sex)
    TextView txtSex;
    @BindView(R.id.txt_birthday)
    TextView txtBirthday;
    @BindView(R.id.txt_nation)
    TextView txtNation;
    @BindView(R.id.txt_pen_start_time)
    TextView txtPenStartTime;
    @BindView(R.id.txt_pen_end_time)
    TextView txtPenEndTime;
    @BindView(R.id.txt_pen_org)
    TextView txtPenOrg;
    @BindView(R.id.edit_pspt_address)
    EditText editPsptAddress;
    @BindView(R.id.edit_acc_phone)
    EditText editAccPhone;
    @BindView(R.id.img_view_z)
    ImageView imgViewZ;
    @BindView(R.id.img_view_f)
    ImageView imgViewF;
    @BindView(R.id.img_view_t)
    ImageView imgViewT;
    @BindView(R.id.img_view_v)
    ImageView imgViewV;
    @BindView(R.id.checkbox_agree_contract)
    CheckBox checkboxAgreeContract;
    @BindView(R.id.txt_contract_file)
    TextView txtContractFile;
    @BindView(R.id.btn_open_user_add_submit)
    Button btnOpenUserAddSubmit;

    /*获取到的证件信息*/
    JSONObject openUserAddDecodeInfo;
    /**
     * Front, back and portrait records taken from the payload in initData. Each one's imagePath is
     * used both to load its ImageView and to fill the picture fields in submitInfo.
     */
    JSONObject zImgInfoJson;
    JSONObject fImgInfoJson;
    JSONObject tImgInfoJson;
    /**
     * Stays null when the payload has no video image key. That null is what skips loading imgViewV
     * and omits videoImgUrl from the request.
     */
    JSONObject vImgInfoJson;
    /**
     * Set only when the order type equals BUILD_CARD_CHOICE. submitInfo reads it only under the
     * same condition, so it is never dereferenced for other order types.
     */
    JSONObject choiceNumberToOpenBasePackageJson;

    /**
     * Device identity and stored location, sent as uuid, latitude and longitude. They start as ""
     * so the request has a value even if initWidget has not filled them.
     */
    private String UUID = "";
    private String Latitude = "";
    private String Longitude = "";

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_open_user_3;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        UUID = DeviceBaseInfo.getIdentity();
        // Both values come from SPUtils with "" as the default. A missing stored location is sent
        // as an empty string rather than null.
        Latitude = (String) SPUtils.get(this, "L_Latitude", "");
        Longitude = (String) SPUtils.get(this, "L_Longitude", "");

        linearBarBack.setOnClickListener(this);
        btnOpenUserAddSubmit.setOnClickListener(this);
        txtBarTitle.setText(R.string.title_open_user);
        // Starting checked means the agreement check in onClick only fails if the user unticks the
        // box.
        checkboxAgreeContract.setChecked(true);

        editAccPhone.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Exactly 11 characters enables submit and any other length disables it. For
                // example, typing a 12th digit disables the button again; onClick repeats the same
                // length check.
                if (s.toString().length() == 11)
                    btnOpenUserAddSubmit.setEnabled(true);
                else
                    btnOpenUserAddSubmit.setEnabled(false);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The extra is present only when show() was given a non-null object. If parsing yields
        // null, every payload-driven field stays blank and only the agreement text is built.
        String stringExtra = getIntent().getStringExtra(Contant.OPEN_USER_ADD_DECODE_INFO.getKey());
        openUserAddDecodeInfo = JSONObject.parseObject(stringExtra);

        if (openUserAddDecodeInfo != null) {
            /*取出身份证信息*/
            zImgInfoJson = openUserAddDecodeInfo.getJSONObject(Contant.Z_IMG_INFO_JSON.getKey());
            fImgInfoJson = openUserAddDecodeInfo.getJSONObject(Contant.F_IMG_INFO_JSON.getKey());
            tImgInfoJson = openUserAddDecodeInfo.getJSONObject(Contant.T_IMG_INFO_JSON.getKey());
            // The video image is optional. Without it, its view is hidden and vImgInfoJson stays
            // null.
            if (openUserAddDecodeInfo.containsKey(Contant.V_IMG_INFO_JSON.getKey())) {
                vImgInfoJson = openUserAddDecodeInfo.getJSONObject(Contant.V_IMG_INFO_JSON.getKey());
            } else {
                imgViewV.setVisibility(View.GONE);
            }

            txtPhone.setText(openUserAddDecodeInfo.getString("msisdn"));                               //预开手机号码
            txtIccid.setText(openUserAddDecodeInfo.getString("iccid"));                                 //iccid

            // Amounts are divided by 100 as doubles for display, so 2500 shows as "25.0".
            // submitInfo sends the raw integers instead.
            txtMoneyDefault.setText(openUserAddDecodeInfo.getDouble("moneyDefault") / 100 + "");        //初装默认
            txtMoneyDefault2.setText(openUserAddDecodeInfo.getDouble("bossPrestore") / 100 + "");       //初装预存

            // For the choice order type the product name comes from the nested base-package
            // object, not from the top-level productName.
            if (OpenOrderTypeContant.BUILD_CARD_CHOICE.getKey() != (int) openUserAddDecodeInfo.get(Contant.OPEN_USER_ORDER_TYPE.getKey())) {
                txtProductName.setText(openUserAddDecodeInfo.getString("productName"));
            } else {
                choiceNumberToOpenBasePackageJson = openUserAddDecodeInfo.getJSONObject(Contant.CHOICE_NUMBER_TO_OPEN_BASE_JSON.getKey());
                txtProductName.setText(choiceNumberToOpenBasePackageJson.getString("productName"));
            }

            txtProviderName.setText(openUserAddDecodeInfo.getString("mvnoName"));                  //运营商名称
            // Identity fields come from the front-image record and validity fields from the
            // back-image record. The user can still edit the name and address before submitting.
            editName.setText(zImgInfoJson.getString("name"));                                      //姓名
            txtPsptId.setText(zImgInfoJson.getString("IDCard"));                                  //身份证
            txtSex.setText(zImgInfoJson.getString("sex"));                                       //性别
            txtBirthday.setText(zImgInfoJson.getString("birthday"));                               //生日
            txtNation.setText(zImgInfoJson.getString("nation"));                                  //民族
            editPsptAddress.setText(zImgInfoJson.getString("address"));                         //地址
            txtPenStartTime.setText(fImgInfoJson.getString("penStartTime"));                     //发证时间
            txtPenEndTime.setText(fImgInfoJson.getString("penEndTime"));                       //有效期
            txtPenOrg.setText(fImgInfoJson.getString("penOrg"));                              //签发机关

            //Glide加载图片
            Glide.with(this).load("https://images.carrier.example/" + zImgInfoJson.getString("imagePath")).into(imgViewZ);
            // Each photo URL is a fixed host prefix followed by the record's imagePath.
            Glide.with(this).load("https://images.carrier.example/" + fImgInfoJson.getString("imagePath")).into(imgViewF);
            Glide.with(this).load("https://images.carrier.example/" + tImgInfoJson.getString("imagePath")).into(imgViewT);
            if (vImgInfoJson != null) {
                Glide.with(this).load("https://images.carrier.example/" + vImgInfoJson.getString("imagePath")).into(imgViewV);
            }
        }
        // Runs even when the payload is null. In that case no rank is found and the
        // three-agreement text is used.
        initContractFile();
    }

    private void initContractFile() {
        boolean isFuka = false;
        if (openUserAddDecodeInfo != null) {
            if (openUserAddDecodeInfo.containsKey("rank")) {
                String rank = openUserAddDecodeInfo.getString("rank");
                // Only this exact rank value selects the longer text with the fourth agreement. A
                // missing rank or any other value keeps the shorter text.
                if ("福卡".equals(rank)) {
                    isFuka = true;
                }
            }
        }

        SpannableString agreementText;
        if (isFuka) {
            agreementText = new SpannableString("我已阅读并同意《示例通讯用户入网协议》《靓号合约消费服务协议》《用户隐私政策》《投保声明及授权告知书》");
        } else {
            agreementText = new SpannableString("我已阅读并同意《示例通讯用户入网协议》《靓号合约消费服务协议》《用户隐私政策》");
        }
        // Offsets are fixed character indices into agreementText and cover the title without its
        // brackets.
        // Here 7 characters of preamble plus 《 put 示 at 8, and the 10-character title ends before
        // 》 at 18. Any change to the wording moves every following span.
        agreementText.setSpan(spanContentBuilder("https://www.carrier.example/choiceNumber/networkAccessProtocol", "《示例通讯用户入网协议》"), 8, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Second title: 《 sits at 19, so 靓 starts at 20, and the 10-character title ends before 》
        // at 30.
        agreementText.setSpan(spanContentBuilder("https://www.carrier.example/active/privacyAgreementLHHY", "《靓号合约消费服务协议》"), 20, 30, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Third title: 《 at 31, 用 at 32, and the 6-character title ends before 》 at 38. These
        // three spans exist in both text variants because the shared prefix is identical.
        agreementText.setSpan(spanContentBuilder("https://www.carrier.example/active/privacyAgreementYS", "《用户隐私政策》"), 32, 38, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (isFuka) {
            // Built inline but behaves like spanContentBuilder: it opens WebViewActivity with a
            // url and title.
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String urlString = "https://www.carrier.example/choiceNumber/insuranceAccessProtocol";
                    String title = "《投保声明及授权告知书》";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", urlString);
                    jsonObject.put("title", title);
                    WebViewActivity.show(OpenUserAdd3Activity.this, jsonObject);
                }
            };
            // The fourth title exists only in the longer text. 《 is at 39, 投 at 40, and the
            // 10-character title ends before 》 at 50. Applying this span to the shorter string
            // would run past its end.
            agreementText.setSpan(span, 40, 50, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        txtContractFile.setText(agreementText);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // titles would not open.
        txtContractFile.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {

        // The back bar closes the screen. The submit button validates and then asks for
        // confirmation.
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.btn_open_user_add_submit: {
                // Checks stop at the first failure with a toast, in the order shown, so only one
                // message appears per tap.
                if (TextUtils.isEmpty(editAccPhone.getText().toString()) || editAccPhone.getText().toString().length() != 11) {
                    App.showToast("请输入有效的联系号码");
                    return;
                }
                if (TextUtils.isEmpty(editName.getText().toString())) {
                    App.showToast("请输入个人姓名");
                    return;
                }
                if (TextUtils.isEmpty(txtPsptId.getText().toString())) {
                    App.showToast("请输入证件号");
                    return;
                }
                if (TextUtils.isEmpty(txtBirthday.getText().toString())) {
                    App.showToast("请输入出生日期");
                    return;
                }
                if (TextUtils.isEmpty(txtSex.getText().toString())) {
                    App.showToast("请输入性别");
                    return;
                }
                if (TextUtils.isEmpty(editPsptAddress.getText().toString())) {
                    App.showToast("请输入证件地址");
                    return;
                }
                if (TextUtils.isEmpty(txtNation.getText().toString())) {
                    App.showToast("请输入所属名族");
                    return;
                }
                if (TextUtils.isEmpty(txtPenOrg.getText().toString())) {
                    App.showToast("请输入证件发放组织");
                    return;
                }
                if (TextUtils.isEmpty(txtPenStartTime.getText().toString())) {
                    App.showToast("请输入证件发放时间");
                    return;
                }
                if (TextUtils.isEmpty(txtPenEndTime.getText().toString())) {
                    App.showToast("请输入证件到期时间");
                    return;
                }
                if (!checkboxAgreeContract.isChecked()) {
                    App.showToast("请先阅读并同意协议");
                    return;
                }

                // Nothing is sent until the user confirms. Only the sure button calls submitInfo.
                MessageDialog dialog = new MessageDialog.Builder(this)
                        .setTitle("友情提示")
                        .setMessage("确认提交开户数据?")
                        .setSureButton("确定", view -> submitInfo())
                        .create();
                dialog.show();
            }

            break;
            default:
                break;
        }

    }

    /**
     * Reads openUserAddDecodeInfo and the front, back and portrait records directly. It therefore
     * depends on initData having parsed a payload that contains them. Text fields are re-read from
     * the views, so user edits to name, address and contact phone are what get sent.
     */
    private void submitInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("address", editPsptAddress.getText().toString()); //证件地址
        jsonObject.put("bornStr", txtBirthday.getText().toString());     //出生日期
        jsonObject.put("cardno", txtPsptId.getText().toString());        //证件号码
        // certType is always 1 here.
        jsonObject.put("certType", 1);                                   //证件类型
        jsonObject.put("contactPhone", editAccPhone.getText().toString()); //联系电话
        // Raw stored amounts are sent unchanged, unlike the divided values shown on screen.
        jsonObject.put("defalutMoney", openUserAddDecodeInfo.getInteger("moneyDefault")); //初装默认
        jsonObject.put("openMoney", openUserAddDecodeInfo.getInteger("bossPrestore")); //初装预存
        jsonObject.put("effectedDateStr", txtPenStartTime.getText().toString());     //有效期开始时间
        jsonObject.put("expireddateStr", txtPenEndTime.getText().toString());  //有效期结束时间
        jsonObject.put("iccid", txtIccid.getText().toString());               //iccid
        jsonObject.put("idcardPic1", zImgInfoJson.getString("imagePath")); //正面照片
        jsonObject.put("idcardPic2", fImgInfoJson.getString("imagePath")); //反面照片
        jsonObject.put("idcardPic3", tImgInfoJson.getString("imagePath")); //人像照片
        jsonObject.put("imsi", openUserAddDecodeInfo.getString("imsi"));  //imsi
        jsonObject.put("issuedAt", txtPenOrg.getText().toString()); //发证机关
        jsonObject.put("mno", openUserAddDecodeInfo.getInteger("mno"));
        jsonObject.put("msisdn", txtPhone.getText().toString());        //手机号码
        jsonObject.put("mvno", openUserAddDecodeInfo.getString("mvno"));
        jsonObject.put("name", editName.getText().toString());      //姓名
        jsonObject.put("nation", txtNation.getText().toString());   //民族
        // Mirrors the branch in initData. Only the choice order type also sends productId and
        // productName, taken from the nested base package.
        if (OpenOrderTypeContant.BUILD_CARD_CHOICE.getKey() != (int) openUserAddDecodeInfo.get(Contant.OPEN_USER_ORDER_TYPE.getKey())) {
            jsonObject.put("productCode", openUserAddDecodeInfo.getString("productCode")); //基本套餐
        } else {
            jsonObject.put("productId", choiceNumberToOpenBasePackageJson.getInteger("productId"));                //基本套餐--选靓号套餐产品id
            jsonObject.put("productCode", choiceNumberToOpenBasePackageJson.getString("productCode"));             //基本套餐--选靓号套餐产品编码
            jsonObject.put("productName", choiceNumberToOpenBasePackageJson.getString("productName"));               //基本套餐--选靓号套餐产品名字
        }

        // Only the exact text "男" maps to 1; any other text maps to 0.
        jsonObject.put("sex", "男".equals(txtSex.getText().toString()) ? 1 : 0);        //性别
        jsonObject.put("ocrRequestId", "");
        jsonObject.put("linkRequestId", "");
        jsonObject.put("confidence", "");
        // The same three imagePath values are also sent under the idcardPic keys above.
        jsonObject.put("frontImgUrl", zImgInfoJson.getString("imagePath"));
        jsonObject.put("backImgUrl", fImgInfoJson.getString("imagePath"));
        jsonObject.put("faceImgUrl", tImgInfoJson.getString("imagePath"));
        // 添加视频截图链接
        if (vImgInfoJson != null) {
            jsonObject.put("videoImgUrl", vImgInfoJson.getString("imagePath"));
        }
        /* 增加订单类型*/
        jsonObject.put("orderType", openUserAddDecodeInfo.getInteger(Contant.OPEN_USER_ORDER_TYPE.getKey()));
        /* 增加实名认证类型*/
        if (openUserAddDecodeInfo.getInteger(Contant.OPEN_USER_TYPE.getKey()) == OpenTypeContant.PIC_OPEN.getKey()) {
            jsonObject.put("realnameAuth", 2);   //图片实名认证
        } else if (openUserAddDecodeInfo.getInteger(Contant.OPEN_USER_TYPE.getKey()) == OpenTypeContant.VIDEO_OPEN.getKey()) {
            jsonObject.put("realnameAuth", 7);   //视频开户
        }

        // 添加设备唯一标识UUID
        jsonObject.put("uuid", UUID);
        // 添加纬度
        jsonObject.put("latitude", Latitude != null ? Latitude : "");
        // 添加经度
        jsonObject.put("longitude", Longitude != null ? Longitude : "");

        // The progress dialog is shown before the request and dismissed in afterFirstExecute.
        loadProgressDialog.setMessage("信息提交中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/openaccount/openAccountPay", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                JSONObject responseJson = data.getData();
                // A status of 1 leads to the payment confirmation screen with the whole response.
                // A missing status or any other value goes to the result screen with a
                // pending-processing message.
                if (responseJson.containsKey("status") && responseJson.getInteger("status") == 1) {
                    OpenPaySureActivity.show(context, responseJson);
                } else {
                    OpenUserAdd4Activity.show(OpenUserAdd3Activity.this, true, "提交开户信息成功,等待处理中!", true);
                }
            }
        });
    }

    /**
     * Serializes the object to a JSON string extra that initData parses back. A null object starts
     * the screen with no extra.
     */
    public static void show(Context context, JSONObject jsonObject) {
        Intent it = new Intent(context, OpenUserAdd3Activity.class);
        if (jsonObject != null) {
            it.putExtra(Contant.OPEN_USER_ADD_DECODE_INFO.getKey(), jsonObject.toJSONString());
        }
        context.startActivity(it);
    }

    /**
     * Each span captures its url and title and opens WebViewActivity with them on tap. The title
     * is passed with its surrounding brackets.
     */
    private ClickableSpan spanContentBuilder(String urlString, String title) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", urlString);
                jsonObject.put("title", title);
                WebViewActivity.show(OpenUserAdd3Activity.this, jsonObject);
            }
        };
    }

}
