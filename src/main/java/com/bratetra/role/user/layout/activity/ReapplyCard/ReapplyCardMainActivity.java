/*
 * Runs a four-step card reissue request as one screen: a reason form, three identity-card photos
 * (front, back, hand-held), a short recorded video, and a delivery address with a courier choice.
 * Each step lives in its own ViewStub, and moving forward or back hides one stub and shows
 * another. Photos and video come back through onActivityResult and are uploaded through the
 * presenter. Upload results arrive in the IView callbacks and are routed through mHandler by
 * message code to the next step's setup method. The data gathered along the way sits in
 * reasonJsonObj, zImgJson, fImgJson, tImgJson, videoURL and addressJsonObj. orderSubmit sends all
 * of them in one call, which only makes sense after every earlier step has filled its part.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.Manager.ActivityManagerN;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.camera.CameraTakePhotoActivity;
import com.bratetra.layout.camera.CameraTakeVideoActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.Manager.BitmapUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.MyJzvdStd;
import com.bratetra.role.user.layout.activity.PhotoViewActivity;
import com.bratetra.role.user.mvp.contract.ReapplyCardContract;
import com.bratetra.role.user.mvp.presenter.ReapplyCardPresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.LocationBottomDialog;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.dialog.MyListBottomDialog;
import com.bratetra.widget.stepview.StepView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the MVP view for ReapplyCardPresenter, and as the click listener for the title-bar back
 * button; the other contract callbacks that have empty bodies do nothing on this screen.
 */
public class ReapplyCardMainActivity extends BaseMvpActivity<ReapplyCardPresenter> implements ReapplyCardContract.IView, View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    private Context mContext;
    @BindView(R.id.Reapply_Card_Main_StepView)
    StepView stepView;
    @BindView(R.id.view_stub_1)
    ViewStub viewStub1;
    @BindView(R.id.view_stub_2_1)
    ViewStub viewStub2_1;
    @BindView(R.id.view_stub_2_2)
    ViewStub viewStub2_2;
    @BindView(R.id.view_stub_2_3)
    ViewStub viewStub2_3;
    @BindView(R.id.view_stub_2_4)
    ViewStub viewStub2_4;
    @BindView(R.id.view_stub_2_5)
    ViewStub viewStub2_5;
    @BindView(R.id.view_stub_2_6)
    ViewStub viewStub2_6;
    @BindView(R.id.view_stub_3_1)
    ViewStub viewStub3_1;
    @BindView(R.id.view_stub_3_2)
    ViewStub viewStub3_2;
    @BindView(R.id.view_stub_4)
    ViewStub viewStub4;
    /**
     * Mirrors the StepView index (0 to 3) that is set alongside it whenever a step starts.
     */
    private int currentStep = 0;
    private TextView tvPhoneNumber;
    private TextView tvClientName;
    private MyEditText etReason;
    private MyEditText etContactTel01;
    private MyEditText etContactTel02;
    private MyEditText etContactTel03;
    private Button btnNext_Step_1;
    private ImageView ivThumbFront;
    private TextView tvRequestOneFront;
    private TextView tvRequestTwoFront;
    private RelativeLayout rLayoutGoTakeVideoFront;
    /**
     * Front-side upload result; it is replaced by each successful front upload and gets the edited
     * name and address on Next. fImgJson and tImgJson play the same role for the back and
     * hand-held photos.
     */
    private JSONObject zImgJson = null;
    private ImageView ivPhotoFront;
    private ImageView ivPhotoContrary;
    private ImageView ivThumbHand;
    private TextView tvRequestOneHand;
    private TextView tvRequestTwoHand;
    private RelativeLayout rLayoutGoTakeVideoHand;
    private RelativeLayout rLayoutGoTakeVideo;
    private MyJzvdStd mVideoPlayer;
    private Button btnReRecord;
    private Button btnSubmit;
    private EditText etCardName;
    private EditText etCardAddress;
    private TextView tvCardNO;
    private TextView tvGender;
    private TextView tvNation;
    private TextView tvBirthday;
    private Button btnReTakePhotoFront;
    private Button btnNextFront;
    private JSONObject fImgJson = null;
    private TextView tvStartDateContrary;
    private TextView tvEndDateContrary;
    private EditText etOrganizationContrary;
    private Button btnReTakePhotoContrary;
    private Button btnNextContrary;
    private JSONObject tImgJson = null;
    private ImageView ivThumbContrary;
    private TextView tvRequestOneContrary;
    private TextView tvRequestTwoContrary;
    private RelativeLayout rLayoutGoTakeVideoContrary;
    private Button btnReTakePhotoHand;
    private Button btnNextHand;
    private ImageView ivPhotoHand;
    private MyEditText etReceiverName;
    private MyEditText etReceiverTel;
    private MyEditText etAddressDetail;
    private TextView tvAddressSSQ;
    private TextView tvLogisticsType;
    private Button btnOrderSubmit;
    private MyConfirmDialog submitOrderDialog;
    private LocationBottomDialog locationDialog;
    /**
     * Province list for the area picker; it is filled either from a local asset or from the
     * presenter's list callback, and reused once it is non-empty.
     */
    private List<JSONObject> locationList;

    /**
     * Starts this screen with a plain Intent and no extras; all state is built up inside the
     * activity.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, ReapplyCardMainActivity.class));
    }

    //    请求SSQDataJson
    private void requestLocation() {
        // Asks the presenter for the area list; the answer arrives in requestSSQListSuccess.
        mPresenter.requestSSQList();
    }

    /**
     * 本地加载省市区数据
     */
    private void requestLocationLocal() {
        // Loads the area tree from a bundled JSON asset, adds its "provinceArray" entries to
        // locationList and opens the picker. On IOException the list stays empty, so the next tap
        // on the area field tries again.
        try {
            if (locationList == null) {
                locationList = new ArrayList<>();
            }
            JSONObject jsonObject;
            // try-with-resources closes the asset stream even when parsing throws.
            try (InputStream inputStream = getAssets().open("locationN.json")) {
                jsonObject = com.alibaba.fastjson.JSONObject.parseObject(inputStream, com.alibaba.fastjson.JSONObject.class);
            }
            // addAll appends rather than replaces, so this only gives a clean list because the
            // caller reaches it only when the list is null or empty.
            locationList.addAll(jsonObject.getJSONArray("provinceArray").toJavaList(com.alibaba.fastjson.JSONObject.class));
            showLocationBottomDialog(locationList);
        } catch (IOException e) {
            e.printStackTrace();
            App.showToast("地区加载异常");
        }
    }

    /**
     * 上传证件照
     *
     * @param file
     */
    private void uploadCardPhoto(String title, File file) {
        // The title ("Z", "F" or "T") is carried through the upload so imageUploadSuccess can tell
        // which card side the result belongs to.
        mPresenter.imageUpload(title, file, "/no/secondRealImageAnalyze");
    }

    //    上传视频
    private void agreementVideoUpload() {
        // Does not upload directly; it posts code 291 with the local video path so the handler can
        // Base64-encode the file off the main thread.
        Message message = new Message();
        message.what = 291;
        message.obj = videoPath;
        mHandler.sendMessage(message);
    }

    //    提交订单
    private void orderSubmit() {
        // Needs every earlier step done: reasonJsonObj from step one, three image results,
        // videoURL from the video upload and addressJsonObj from step four.
        mPresenter.orderSubmit(reasonJsonObj, zImgJson, fImgJson, tImgJson, videoURL, addressJsonObj);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_reapply_card_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Registers with the activity manager here and unregisters in onDestroy, so the two calls
        // stay paired over the activity's life.
        ActivityManagerN.addActivity(this);
        mContext = this;
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        // The back arrow goes through onClick, where its id ends the activity.
        ivGoBack.setOnClickListener(this::onClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagerN.removeActivity(this);
    }

    @Override
    protected void initData() {
        super.initData();
        ivGoBack.setImageResource(R.mipmap.icon_back_w);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText("补卡申请");

        // The step labels have to be set before isLogin can start step one, which calls
        // stepView.go indirectly later on.
        stepViewDataInit();

        isLogin();

    }

    private void stepViewDataInit() {
        List<String> list = new ArrayList<>();
        list.add("补卡原因");
        list.add("证件上传");
        list.add("视频上传");
        list.add("填写信息");
        list.set(list.size() - 1, list.get(list.size() - 1));
        // Index i of this four-item list is the index later passed to stepView.go(i, true).
        stepView.setSteps(list);
    }

    /**
     * Reads the cached phone number and customer name; if either is missing or empty, only a toast
     * is shown and no step is inflated, so the screen stays blank below the step bar.
     */
    private void isLogin() {
        SharePreferenceHelper mSharePreferenceHelper = new SharePreferenceHelper(mContext, "userCacheFile");
        String phoneNumber = (String) mSharePreferenceHelper.readData("username", "");
        String clientName = (String) mSharePreferenceHelper.readData("custName", "");
        if (phoneNumber != null && !phoneNumber.equals("") && clientName != null && !clientName.equals("")) {
//            登录未失效
            initStepView_One(phoneNumber, clientName);
        } else {
//            登录失效
            Toast.makeText(mContext, "登录已失效，请前去登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 1、补卡原因
     *
     * @param phoneNumber
     * @param clientName
     */
    private void initStepView_One(String phoneNumber, String clientName) {
        reasonJsonObj = new JSONObject();
        currentStep = 0;
        // Only this stub is inflated explicitly; the later stubs inflate the first time
        // setVisibility(View.VISIBLE) is called on them.
        viewStub1.inflate();
        // Looks the inflated layout up by the stub's inflated id, since the ViewStub itself is
        // removed from the hierarchy after inflation.
        View inflate = findViewById(R.id.view_stub_step_1);
        tvPhoneNumber = inflate.findViewById(R.id.Layout_Reapply_Card_Step_1_tvPhoneNumber);
        tvClientName = inflate.findViewById(R.id.Layout_Reapply_Card_Step_1_tvClientName);
        etReason = inflate.findViewById(R.id.Layout_Reapply_Card_Step_1_etReason);
        etContactTel01 = (MyEditText) inflate.findViewById(R.id.Layout_Reapply_Card_Step_1_etContactTel01);
        etContactTel02 = (MyEditText) inflate.findViewById(R.id.Layout_Reapply_Card_Step_1_etContactTel02);
        etContactTel03 = (MyEditText) inflate.findViewById(R.id.Layout_Reapply_Card_Step_1_etContactTel03);
        btnNext_Step_1 = (Button) inflate.findViewById(R.id.Layout_Reapply_Card_Step_1_btnNext);
        tvPhoneNumber.setText(phoneNumber);
        tvClientName.setText(clientName);
        etReason.setEditTextHint("请输入补卡原因(15个字以内)");
        etReason.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etReason.setInputLength(15);
        etContactTel01.setEditTextHint("请输入联系电话");
        etContactTel01.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etContactTel01.setInputLength(11);
        etContactTel02.setEditTextHint("请输入联系电话");
        etContactTel02.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etContactTel02.setInputLength(11);
        etContactTel03.setEditTextHint("请输入联系电话");
        etContactTel03.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etContactTel03.setInputLength(11);

        // Copies every field into reasonJsonObj before validating, so the object holds the latest
        // input even when validation stops the step.
        btnNext_Step_1.setOnClickListener(v -> {
            reasonJsonObj.put("rPhoneNumber", tvPhoneNumber.getText().toString().trim());
            reasonJsonObj.put("rClientName", tvClientName.getText().toString().trim());
            reasonJsonObj.put("reason", etReason.getEditText());
            reasonJsonObj.put("contactTel01", etContactTel01.getEditText());
            reasonJsonObj.put("contactTel02", etContactTel02.getEditText());
            reasonJsonObj.put("contactTel03", etContactTel03.getEditText());

            // Joins only the non-empty contact numbers, each followed by a comma. Example: tel01
            // "111", tel02 empty, tel03 "333" gives "111,333," here, then "111,333" once the last
            // comma is cut.
            String tempStr = (StringUtil.isEmpty(etContactTel01.getEditText()) ? "" : etContactTel01.getEditText() + ",")
                    + (StringUtil.isEmpty(etContactTel02.getEditText()) ? "" : etContactTel02.getEditText() + ",")
                    + (StringUtil.isEmpty(etContactTel03.getEditText()) ? "" : etContactTel03.getEditText() + ",");
            tempStr = tempStr.trim();
            // Drops the trailing comma; when all three numbers are empty the string is "" and is
            // kept as it is.
            tempStr = tempStr.length() > 0 ? tempStr.substring(0, tempStr.length() - 1) : tempStr;
            reasonJsonObj.put("callPhone", tempStr);

            // Only the number, name and reason are required; the contact numbers may all be empty.
            if (getJsonValue(reasonJsonObj, "rPhoneNumber").equals("")) {
                App.showToast("补卡号码不能为空");
                return;
            }
            if (getJsonValue(reasonJsonObj, "rClientName").equals("")) {
                App.showToast("机主姓名不能为空");
                return;
            }
            if (getJsonValue(reasonJsonObj, "reason").equals("")) {
                App.showToast("补卡原因不能为空");
                return;
            }

            // Moves on to the front-photo step; nothing is uploaded at this point.
            initStepView_Two_One();
        });
    }

    private List<JSONObject> dataList;
    private JSONObject itemData;
    private MyListBottomDialog bottomDialog;

    /**
     * Rebuilds the two courier options on every tap; each has a display "name" that includes the
     * price and a "value" that is written to the field and later sent with the order.
     */
    private void showLogisticsTypeDialog() {
        dataList = new ArrayList<>();
        itemData = new JSONObject();
        itemData.put("name", "圆通(0元)");
        itemData.put("value", "圆通");
        dataList.add(itemData);
        itemData = new JSONObject();
        itemData.put("name", "顺丰(18元)");
        itemData.put("value", "顺丰");
        dataList.add(itemData);
        // The adapter closes over dataList and writes into the shared itemData field; the click
        // handler reads the row back from the view tag, not from itemData.
        rListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_text_common) {

            @Override
            public void bindView(ViewHolder holder, int position) {
                itemData = dataList.get(position);
                holder.setText(R.id.Layout_Item_Text_Common_tvContent, getJsonValue(itemData, "name"));
                // The position is stored as the row's tag so the click lambda can find its item
                // even after the row is reused for another item.
                holder.setTag(R.id.Layout_Item_Text_Common_lLayoutRoot, position);
                holder.setOnClickListener(R.id.Layout_Item_Text_Common_lLayoutRoot, v -> {
                    try {
                        int targetPosition = (int) v.getTag();
                        // Shows the plain "value" without the price; the submit check and the pay
                        // screen read this text back as logisticsType.
                        tvLogisticsType.setText(getJsonValue(dataList.get(targetPosition), "value"));
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                });
            }
        };
        bottomDialog = new MyListBottomDialog.Builder(mContext)
                .setTitle("快递选择")
                .setLayoutManager(new LinearLayoutManager(mContext))
                .setOrderListAdapter(dataList, rListAdapter)
                .create();
        bottomDialog.show();
    }

    private RViewUniversalBaseAdapter<JSONObject> rListAdapter;

    // 拍照/拍视频请求码
    private int REQUEST_TAKE_VIDEO = 1;
    private int REQUEST_TAKE_PIC_Z = 2;//正面
    private int REQUEST_TAKE_PIC_F = 3;//反面
    private int REQUEST_TAKE_PIC_T = 4;//手持

    /**
     * 2_1 证件正面照
     */
    private void initStepView_Two_One() {
        // Step index 1 is the second label, the card-upload step, which covers the six photo
        // sub-screens.
        currentStep = 1;
        stepView.go(1, true);
        viewStub1.setVisibility(View.GONE);
        // First call inflates stub 2_1; later calls only show the already inflated view again.
        viewStub2_1.setVisibility(View.VISIBLE);
        View view_stub_step_2_1 = findViewById(R.id.view_stub_step_2_1);
        ivThumbFront = view_stub_step_2_1.findViewById(R.id.Layout_Card_Photo_Front_ivThumb);
        tvRequestOneFront = view_stub_step_2_1.findViewById(R.id.Layout_Card_Photo_Front_tvRequestOne);
        tvRequestTwoFront = view_stub_step_2_1.findViewById(R.id.Layout_Card_Photo_Front_tvRequestTwo);
        rLayoutGoTakeVideoFront = view_stub_step_2_1.findViewById(R.id.Layout_Card_Photo_Front_rLayoutGoTakeVideo);

        ivThumbFront.setImageResource(R.mipmap.img_card_z_n);
        tvRequestOneFront.setText("1、请拍摄机主本人的身份证头像面照片；");
        tvRequestTwoFront.setText("2、确保证件照片完整露出，且信息清晰易辨。");
        // Camera type 0 is used for both card sides and 1 for the hand-held photo and the video;
        // the value goes to the camera screen as "cameraType".
        rLayoutGoTakeVideoFront.setOnClickListener(v -> goTakePhoto(REQUEST_TAKE_PIC_Z, 0));
    }

    private void initStepView_Two_One_ReTake() {
        // Once a ViewStub has inflated, setVisibility on it is passed to the inflated view, so
        // these toggles switch the two screens without inflating again.
        viewStub2_1.setVisibility(View.VISIBLE);
        viewStub2_2.setVisibility(View.GONE);
    }

    /**
     * 证件正面照 -> 证件信息
     */
    private void initStepView_Two_Two(JSONObject zImgJson) {
        // Reached only through handler code 292 after a front upload succeeds; the passed JSON
        // carries the fields read from the card.
        viewStub2_1.setVisibility(View.GONE);
        viewStub2_2.setVisibility(View.VISIBLE);
        View view_stub_step_2_2 = findViewById(R.id.view_stub_step_2_2);
        ivPhotoFront = view_stub_step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_ivPhotoFront);
        etCardName = view_stub_step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_etCardName);
        etCardAddress = view_stub_step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_etCardAddress);
        tvCardNO = view_stub_step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_tvCardNO);
        tvGender = view_stub_step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_tvGender);
        tvNation = view_stub_step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_tvNation);
        tvBirthday = view_stub_step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_tvBirthday);
        btnReTakePhotoFront = view_stub_step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_btnReTakePhotoFront);
        btnNextFront = view_stub_step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_btnNextFront);

        // Retaking goes back to the capture screen; the next successful upload calls this method
        // again and overwrites zImgJson.
        btnReTakePhotoFront.setOnClickListener(v -> {
            initStepView_Two_One_ReTake();
        });
        // Registered on each call; the name and address are written into this.zImgJson at click
        // time, so the object set below is the one edited.
        btnNextFront.setOnClickListener(v -> {
            String cardName = etCardName.getText().toString().trim();
            String cardAddress = etCardAddress.getText().toString().trim();
            String cardNO = tvCardNO.getText().toString().trim();
            if (cardName.equals("")) {
                App.showToast("请输入证件上的真实姓名");
                return;
            }
            if (cardAddress.equals("")) {
                App.showToast("请输入证件上的住址");
                return;
            }
            if (cardNO.equals("")) {
                App.showToast("请输入证件号");
                return;
            }
            // The corrected name and address go on with the card data.
            this.zImgJson.put("name", cardName);
            this.zImgJson.put("address", cardAddress);
            initStepView_Two_Three();
        });
        // Reads this.zImgJson when clicked, not when registered, so the assignment that follows is
        // already in place by the time a tap can happen.
        ivPhotoFront.setOnClickListener(v -> PhotoViewActivity.actionStart(mContext, "https://image-host.example/" + getJsonValue(this.zImgJson, "imagePath")));
        // Stores the upload result in the field that orderSubmit later sends.
        this.zImgJson = zImgJson;
        Glide.with(mContext).load("https://image-host.example/" + getJsonValue(zImgJson, "imagePath")).into(ivPhotoFront);
        // getJsonValue turns missing keys into "", so absent fields simply leave the views empty.
        etCardName.setText(getJsonValue(zImgJson, "name"));
        etCardAddress.setText(getJsonValue(zImgJson, "address"));
        tvCardNO.setText(getJsonValue(zImgJson, "IDCard"));
        tvGender.setText(getJsonValue(zImgJson, "sex"));
        tvNation.setText(getJsonValue(zImgJson, "nation"));
        tvBirthday.setText(getJsonValue(zImgJson, "birthday"));

    }


    /**
     * 证件信息 -> 证件反面照
     */
    private void initStepView_Two_Three() {
        // Moves from front-side details to back-side capture; same stub pattern as the front.
        viewStub2_2.setVisibility(View.GONE);
        viewStub2_3.setVisibility(View.VISIBLE);
        View view_stub_step_2_3 = findViewById(R.id.view_stub_step_2_3);
        ivThumbContrary = view_stub_step_2_3.findViewById(R.id.Layout_Card_Photo_Contrary_ivThumb);
        tvRequestOneContrary = view_stub_step_2_3.findViewById(R.id.Layout_Card_Photo_Contrary_tvRequestOne);
        tvRequestTwoContrary = view_stub_step_2_3.findViewById(R.id.Layout_Card_Photo_Contrary_tvRequestTwo);
        rLayoutGoTakeVideoContrary = view_stub_step_2_3.findViewById(R.id.Layout_Card_Photo_Contrary_rLayoutGoTakeVideo);

        ivThumbContrary.setImageResource(R.mipmap.img_card_f_n);
        tvRequestOneContrary.setText("1、请拍摄机主本人的身份证国徽面照片；");
        tvRequestTwoContrary.setText("2、确保证件照片完整露出，且信息清晰易辨。");
        // A back-side photo result comes back under REQUEST_TAKE_PIC_F, which maps to upload title
        // "F" and handler code 293.
        rLayoutGoTakeVideoContrary.setOnClickListener(v -> goTakePhoto(REQUEST_TAKE_PIC_F, 0));
    }


    /**
     * Returns from the back-side details to its capture screen without touching fImgJson.
     */
    private void initStepView_Two_Three_ReTake() {
        viewStub2_3.setVisibility(View.VISIBLE);
        viewStub2_4.setVisibility(View.GONE);
    }

    /**
     * 证件反面照 -> 证件信息采集
     */
    private void initStepView_Two_Four(JSONObject fImgJson) {
        // Reached through handler code 293; fills the validity dates and issuing authority from
        // the upload result.
        viewStub2_3.setVisibility(View.GONE);
        viewStub2_4.setVisibility(View.VISIBLE);
        View view_stub_step_2_4 = findViewById(R.id.view_stub_step_2_4);
        ivPhotoContrary = view_stub_step_2_4.findViewById(R.id.Layout_Card_Photo_Info_Contrary_ivPhoto);
        tvStartDateContrary = view_stub_step_2_4.findViewById(R.id.Layout_Card_Photo_Info_Contrary_tvStartDate);
        tvEndDateContrary = view_stub_step_2_4.findViewById(R.id.Layout_Card_Photo_Info_Contrary_tvEndDate);
        etOrganizationContrary = view_stub_step_2_4.findViewById(R.id.Layout_Card_Photo_Info_Contrary_etOrganization);
        btnReTakePhotoContrary = view_stub_step_2_4.findViewById(R.id.Layout_Card_Photo_Info_Contrary_btnReTakePhoto);
        btnNextContrary = view_stub_step_2_4.findViewById(R.id.Layout_Card_Photo_Info_Contrary_btnNextFront);
        btnReTakePhotoContrary.setOnClickListener(v -> {
            initStepView_Two_Three_ReTake();
        });
        btnNextContrary.setOnClickListener(v -> {
            String organization = etOrganizationContrary.getText().toString().trim();
            if (organization.equals("")) {
                App.showToast("请输入证件上的签发机关");
                return;
            }
            // Only the issuing authority is editable and required; the dates are shown as
            // returned.
            this.fImgJson.put("penOrg", organization);
            initStepView_Two_Five();
        });
        ivPhotoContrary.setOnClickListener(v -> PhotoViewActivity.actionStart(mContext, "https://image-host.example/" + getJsonValue(this.fImgJson, "imagePath")));
        // Same order as the front step: listeners first, then the field they read at click time.
        this.fImgJson = fImgJson;
        Glide.with(mContext).load("https://image-host.example/" + getJsonValue(fImgJson, "imagePath")).into(ivPhotoContrary);
        tvStartDateContrary.setText(getJsonValue(fImgJson, "penStartTime"));
        tvEndDateContrary.setText(getJsonValue(fImgJson, "penEndTime"));
        etOrganizationContrary.setText(getJsonValue(fImgJson, "penOrg"));
    }


    /**
     * 证件信息采集 -> 证件手持照
     */
    private void initStepView_Two_Five() {
        // Moves from back-side details to the hand-held photo capture.
        viewStub2_4.setVisibility(View.GONE);
        viewStub2_5.setVisibility(View.VISIBLE);
        View view_stub_step_2_5 = findViewById(R.id.view_stub_step_2_5);

        ivThumbHand = view_stub_step_2_5.findViewById(R.id.Layout_Card_Photo_Hand_ivThumb);
        tvRequestOneHand = view_stub_step_2_5.findViewById(R.id.Layout_Card_Photo_Hand_tvRequestOne);
        tvRequestTwoHand = view_stub_step_2_5.findViewById(R.id.Layout_Card_Photo_Hand_tvRequestTwo);
        rLayoutGoTakeVideoHand = view_stub_step_2_5.findViewById(R.id.Layout_Card_Photo_Hand_rLayoutGoTakeVideo);

        ivThumbHand.setImageResource(R.mipmap.img_card_t_n);
        tvRequestOneHand.setText("1、请拍摄机主本人的上半身正面照照片；");
        tvRequestTwoHand.setText("2、确保机主头像完整露出无遮挡，光线充足，画质清晰。");
        // The hand-held photo uses camera type 1, unlike the two card sides.
        rLayoutGoTakeVideoHand.setOnClickListener(v -> goTakePhoto(REQUEST_TAKE_PIC_T, 1));
    }

    private void initStepView_Two_Five_ReTake() {
        viewStub2_5.setVisibility(View.VISIBLE);
        viewStub2_6.setVisibility(View.GONE);
    }


    /**
     * 证件手持照 -> 证件手持照采集
     */
    private void initStepView_Two_Six(JSONObject tImgJson) {
        // Reached through handler code 294; there are no editable fields, only a preview, retake
        // and Next.
        viewStub2_5.setVisibility(View.GONE);
        viewStub2_6.setVisibility(View.VISIBLE);
        View view_stub_step_2_6 = findViewById(R.id.view_stub_step_2_6);
        ivPhotoHand = view_stub_step_2_6.findViewById(R.id.Layout_Card_Photo_Info_Hand_ivPhoto);
        btnReTakePhotoHand = view_stub_step_2_6.findViewById(R.id.Layout_Card_Photo_Info_Hand_btnReTakePhoto);
        btnNextHand = view_stub_step_2_6.findViewById(R.id.Layout_Card_Photo_Info_Hand_btnNextFront);

        btnReTakePhotoHand.setOnClickListener(v -> {
            initStepView_Two_Five_ReTake();
        });
        // Next does nothing until a hand-held result has been stored.
        btnNextHand.setOnClickListener(v -> {
            if (this.tImgJson != null) {
                initStepView_Three_One();
            }
        });
        ivPhotoHand.setOnClickListener(v -> PhotoViewActivity.actionStart(mContext, "https://image-host.example/" + getJsonValue(this.tImgJson, "imagePath")));
        this.tImgJson = tImgJson;
        Glide.with(mContext).load("https://image-host.example/" + getJsonValue(tImgJson, "imagePath")).into(ivPhotoHand);

    }

    /**
     * stepView - Three  step_1
     */
    private void initStepView_Three_One() {
        // Leaves the photo sub-screens and moves the step bar to index 2, the video step.
        viewStub2_6.setVisibility(View.GONE);
        viewStub3_1.setVisibility(View.VISIBLE);
        currentStep = 2;
        stepView.go(2, true);
        View view_stub_step_3_1 = findViewById(R.id.view_stub_step_3_1);
        rLayoutGoTakeVideo = view_stub_step_3_1.findViewById(R.id.Layout_Video_Record_Tips_rLayoutGoTakeVideo);
        rLayoutGoTakeVideo.setOnClickListener(v -> {
//            本人***，名下号码170***，由于***原因，现申请补卡。
            String rClientName = getJsonValue(reasonJsonObj, "rClientName");
            String rPhoneNumber = getJsonValue(reasonJsonObj, "rPhoneNumber");
            String reason = getJsonValue(reasonJsonObj, "reason");
            String tips = "本人***，名下号码170***，由于***原因，现申请补卡。";
            // If any of the three values is empty, the masked template is kept. Example: name "A",
            // number "B", reason "C" gives a sentence that names A, B and C in order.
            if (!rClientName.equals("") && !rPhoneNumber.equals("") && !reason.equals("")) {
                tips = "本人 " + rClientName + "，名下号码 " + rPhoneNumber + "，由于 " + reason + " 原因，现申请补卡。";
            }
            // Recording is capped at 30 via maxRunTime; the result comes back under
            // REQUEST_TAKE_VIDEO.
            goTakeVideo(tips);
        });
    }

    private String videoPath = "";

    /**
     * stepview - three  step_2
     */
    private void initStepView_Three_Two(String videoPath) {
        // Shows the recorded video for review; videoPath here is the local file path returned by
        // the camera screen.
        viewStub3_1.setVisibility(View.GONE);
        viewStub3_2.setVisibility(View.VISIBLE);
        View view_stub_step_3_2 = findViewById(R.id.view_stub_step_3_2);
        btnReRecord = view_stub_step_3_2.findViewById(R.id.btn_reRecord);
        btnSubmit = view_stub_step_3_2.findViewById(R.id.btn_submit);
        btnSubmit.setText("下一步");
        btnReRecord.setOnClickListener(v -> {
            goReTakeVideoStep();
        });
        // Next starts the Base64 upload; only its success callback moves on to step four.
        btnSubmit.setOnClickListener(v -> {
//            上传视频
            agreementVideoUpload();
        });
        // The play-state callbacks are left empty, so playback does not affect the flow.
        mVideoPlayer = (MyJzvdStd) view_stub_step_3_2.findViewById(R.id.VideoPlayer_mVideoPlayer);
        mVideoPlayer.setOnPlayStateListener(new MyJzvdStd.OnPlayStateListener() {
            @Override
            public void onStatePlaying() {

            }

            @Override
            public void onStateFinished() {

            }
        });
        mVideoPlayer.setUp(videoPath, "视频播放");
    }

    /**
     * Goes back to the recording prompt; a new recording replaces videoPath in onActivityResult.
     */
    private void goReTakeVideoStep() {
        viewStub3_1.setVisibility(View.VISIBLE);
        viewStub3_2.setVisibility(View.GONE);
    }


    /**
     * stepview - Four
     */
    private void initStepView_Four() {
        // Creates a fresh addressJsonObj on each entry, so values from an earlier visit are
        // dropped, including the province stored by the area picker.
        addressJsonObj = new JSONObject();
        viewStub3_2.setVisibility(View.GONE);
        currentStep = 3;
        stepView.go(3, true);
        viewStub4.setVisibility(View.VISIBLE);
        View view_stub_step_4 = findViewById(R.id.view_stub_step_4);
        etReceiverName = (MyEditText) view_stub_step_4.findViewById(R.id.Layout_Reapply_Card_Step_4_etReceiverName);
        etReceiverTel = (MyEditText) view_stub_step_4.findViewById(R.id.Layout_Reapply_Card_Step_4_etReceiverTel);
        etAddressDetail = (MyEditText) view_stub_step_4.findViewById(R.id.Layout_Reapply_Card_Step_4_etAddressDetail);
        tvAddressSSQ = view_stub_step_4.findViewById(R.id.Layout_Reapply_Card_Step_4_tvAddressSSQ);
        tvLogisticsType = view_stub_step_4.findViewById(R.id.Layout_Reapply_Card_Step_4_tvLogisticsType);
        btnOrderSubmit = view_stub_step_4.findViewById(R.id.Layout_Reapply_Card_Step_4_btnOrderSubmit);

        etReceiverName.setEditTextHint("请输入收货人姓名");
        etReceiverName.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etReceiverTel.setEditTextHint("请输入联系电话");
        etReceiverTel.setInputLength(11);
        etReceiverTel.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etAddressDetail.setEditTextHint("请输入详细地址");
        etAddressDetail.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Reuses a loaded list if there is one; otherwise loads the bundled file and not the
        // presenter's remote list.
        tvAddressSSQ.setOnClickListener(v -> {
            if (locationList != null && locationList.size() > 0) {
                showLocationBottomDialog(locationList);
                return;
            }
            requestLocationLocal();
        });
        tvLogisticsType.setOnClickListener(v -> showLogisticsTypeDialog());
        // Writes all fields into addressJsonObj first, then checks them in order and stops at the
        // first failure.
        btnOrderSubmit.setOnClickListener(v -> {
            addressJsonObj.put("receiverName", etReceiverName.getEditText());
            addressJsonObj.put("receiverTel", etReceiverTel.getEditText());
            addressJsonObj.put("addressSSQ", tvAddressSSQ.getText().toString().trim());
            addressJsonObj.put("addressDetail", etAddressDetail.getEditText());
            addressJsonObj.put("logisticsType", tvLogisticsType.getText().toString().trim());
            if (getJsonValue(addressJsonObj, "receiverName").equals("")) {
                App.showToast("收货人姓名不能为空");
                return;
            }
            // The phone number must be exactly 11 characters, matching the input length of 11 set
            // above.
            if (getJsonValue(addressJsonObj, "receiverTel").equals("") || getJsonValue(addressJsonObj, "receiverTel").length() != 11) {
                App.showToast("请输入正确的联系电话");
                return;
            }
            if (getJsonValue(addressJsonObj, "addressSSQ").equals("")) {
                App.showToast("所在地区不能为空");
                return;
            }
            if (getJsonValue(addressJsonObj, "addressDetail").equals("")) {
                App.showToast("详细地址不能为空");
                return;
            }
            if (getJsonValue(addressJsonObj, "logisticsType").equals("")) {
                App.showToast("请选择物流公司");
                return;
            }
            // Passing every check only opens a confirm dialog; the order is sent from that dialog.
            showSubmitDialog();
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed camera results are ignored, and the current screen stays as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_VIDEO) {//拍摄视频
//                初始化拍摄视频的布局
                videoPath = JSONObject.parseObject(data.getStringExtra("data")).getString("videoPath");
                initStepView_Three_Two(videoPath);
            } else if (requestCode == REQUEST_TAKE_PIC_Z || requestCode == REQUEST_TAKE_PIC_F || requestCode == REQUEST_TAKE_PIC_T) {
                //拍摄证件照
                if (resultCode == Activity.RESULT_OK) {
//                    获取图片的path
                    String title = requestCode == REQUEST_TAKE_PIC_F ? "F" : requestCode == REQUEST_TAKE_PIC_T ? "T" : "Z";
                    JSONObject json = JSONObject.parseObject(data.getStringExtra("data"));
                    if (!getJsonValue(json, "imgPath").equals("")) {
//                        压缩图片
                        new photoCompressAsyncTask().execute(title, getJsonValue(json, "imgPath"));
                    } else {
                        // An empty "imgPath" stops the flow on the capture screen.
                        showToast("拍照图片获取失败");
                    }
                }
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; other views passed here do nothing.
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            default:
                break;
        }
    }

    private Message tempMessage;

    /**
     * Created while the activity is constructed, so messages are handled on that thread's looper;
     * it sends upload results and the video start to the step methods.
     */
    Handler mHandler = new Handler() {//Handler带消息队列
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 292, 293 and 294 map to the front, back and hand-held detail screens,
                // matching the titles "Z", "F" and "T" in imageUploadSuccess.
                case 292:
                    initStepView_Two_Two((JSONObject) msg.obj);
                    break;
                case 293:
                    initStepView_Two_Four((JSONObject) msg.obj);
                    break;
                case 294:
                    initStepView_Two_Six((JSONObject) msg.obj);
                    break;
                // Code 291 carries the local video path from agreementVideoUpload.
                case 291:
                    Toast.makeText(mContext, "开始视频解析", Toast.LENGTH_SHORT).show();
                    // The path is the one from the camera result, stored in videoPath.
                    File videoFile = new File((String) msg.obj);
                    // The whole video file is turned into one Base64 string, off the main thread,
                    // before the presenter call. The phone number from step one travels with it.
                    new Thread(() -> {
                        String base64Str = Base64Utils.fileToBase64(videoFile);
                        runOnUiThread(() -> {
                            // The page may have been closed while the file was encoded.
                            if (mPresenter == null) return;
                            mPresenter.agreementVideoUpload(getJsonValue(reasonJsonObj, "rPhoneNumber"), base64Str);
                        });
                    }).start();
                    break;
            }

        }
    };

    @Override
    protected ReapplyCardPresenter createPresenter() {
        return new ReapplyCardPresenter();
    }

    @Override
    public void requestReapplyCardStatusSuccess(JSONObject jsonObject) {

    }

    @Override
    public void submitRecoveryApplicationSuccess(JSONObject jsonObject) {

    }

    @Override
    public void requestReapplyCardOrderSuccess(JSONObject jsonObject) {

    }

    @Override
    public void imageUploadSuccess(String title, JSONObject jsonObject) {
        if (title.equals("Z")) {
            sendHandlerMessage(292, jsonObject);
        } else if (title.equals("F")) {
            sendHandlerMessage(293, jsonObject);
        } else {
            sendHandlerMessage(294, jsonObject);
        }
    }

    @Override
    public void imageUploadFailed(String title) {

    }

    private JSONObject reasonJsonObj;
    private JSONObject addressJsonObj;
    private String videoURL;

    @Override
    public void agreementVideoUploadSuccess(JSONObject jsonObject) {
        // A missing "videoPath" becomes "", which keeps the user on the review screen with a
        // toast.
        videoURL = getJsonValue(jsonObject, "videoPath");
        if (videoURL.equals("")) {
            App.showToast("视频链接不能为空，请重试");
            return;
        }
//        到step-4
        initStepView_Four();
    }

    @Override
    public void orderSubmitSuccess(JSONObject jsonObject) {
//        初始化支付界面 （接口）
        if (jsonObject != null) {
            // Parses "recharge" as a number, so "0" and "0.00" both count as zero and end the flow
            // here; any other amount opens the pay confirmation.
            if (jsonObject.containsKey("recharge") && Double.parseDouble(jsonObject.getString("recharge")) == 0) {
//                跳转到提交成功界面，流程结束
                JSONObject resultJSONObj = new JSONObject();
                resultJSONObj.put("resultText", "补卡申请提交成功");
                resultJSONObj.put("subDesc", "补卡订单支付成功，工作人员正在加急处理中。");
                resultJSONObj.put("status", DoResultStatus.DO_SUCCESS.getKey());
                resultJSONObj.put("role", LoginRole.MS_USER_2.getKey());
                DoResultViewActivity.show(ReapplyCardMainActivity.this, resultJSONObj);
                // Finishing removes this screen after the result page is opened.
                finish();
            } else {
                // Passes the whole order JSON as a string, plus the chosen courier value from step
                // four.
                ReapplyCardOrderPayConfirmActivity.actionStart(mContext, JSON.toJSONString(jsonObject), getJsonValue(addressJsonObj, "logisticsType"));
            }
        } else {
            // A null result is the only case reported as a failed submit here.
            App.showToast("订单提交失败");
        }
    }

    @Override
    public void requestOrderPaySignInfoSuccess(JSONObject jsonObject) {

    }

    @Override
    public void requestOrderPayResultSuccess(JSONObject jsonObject, String resultCode) {

    }

    @Override
    public void requestSSQListSuccess(JSONArray jsonArray) {
        // A non-empty list replaces locationList, unlike the local loader, which appends.
        if (jsonArray != null && jsonArray.size() > 0) {
            locationList = new ArrayList<>();
            locationList.addAll(jsonArray.toJavaList(JSONObject.class));
            showLocationBottomDialog(locationList);
            return;
        }
        App.showToast("地区加载异常");
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> dataList) {

    }


    /**
     * Returns "" for a null object, a missing key or a null value, so callers can compare with ""
     * without checking for null.
     */
    private String getJsonValue(JSONObject json, String key) {
        if (json == null) {
            return "";
        }
        if (!json.containsKey(key) || json.getString(key) == null) {
            return "";
        }
        return json.getString(key);
    }

    /**
     * Builds a path in the external cache directory named after the current time to the second
     * (yyyyMMddHHmmss) plus ".jpg".
     */
    private String getPhotoFilePath() {
        return new StringBuffer().append(getExternalCacheDir().getAbsolutePath()).append(File.separator).append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())).append(".jpg").toString();
    }

    /**
     * Compresses a captured photo off the main thread, then uploads it on the main thread; the
     * loading view covers the work in between.
     */
    private class photoCompressAsyncTask extends AsyncTask<String, String, HashMap<String, Object>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading(false, "照片处理中...");
        }

        @Override
        protected HashMap<String, Object> doInBackground(String... strings) {
            String title = strings[0];
            String imgPath = strings[1];
            // Loads the file as a Bitmap, compresses it and writes it to a new cache file; the
            // results go into activity fields rather than locals.
            tempBitmap = BitmapUtils.compressImage(BitmapUtils.fileConvertToBitmap(imgPath));
            tempFile = BitmapUtils.bitmapConvertToFile(tempBitmap, getPhotoFilePath());
            tempMap = new HashMap<>();
            tempMap.put("desc", title);
            // If writing the compressed file returns null, the original capture file is uploaded
            // instead.
            tempMap.put("tempFile", tempFile == null ? new File(imgPath) : tempFile);
            return tempMap;
        }

        /**
         * Hides the loading view before starting the upload, whose result comes back in
         * imageUploadSuccess.
         */
        @Override
        protected void onPostExecute(HashMap<String, Object> result) {
//                hide Loading
            hideLoading();
//                上传证件照
            uploadCardPhoto((String) result.get("desc"), (File) result.get("tempFile"));
        }
    }

    private Bitmap tempBitmap;
    private File tempFile;
    private HashMap<String, Object> tempMap;

    /**
     * 发送Handler消息
     */
    private void sendHandlerMessage(int what, JSONObject jsonObject) {
        // Builds a new Message each time, because a Message must not be sent again while it is
        // still queued.
        tempMessage = new Message();
        tempMessage.what = what;
        tempMessage.obj = jsonObject;
        mHandler.sendMessage(tempMessage);
    }

    /**
     * 拍照
     * type   相机类型
     */
    private void goTakePhoto(int requestCode, int type) {
        // "showShadeModel" is always false here; the result comes back under the given request
        // code.
        JSONObject json = new JSONObject();
        json.put("showShadeModel", false);
        json.put("cameraType", type);
        CameraTakePhotoActivity.show(this, json, requestCode);
    }

    /**
     * 拍摄视频
     */
    private void goTakeVideo(String textWaring) {
        // The prompt text, the 30 limit and camera type 1 are passed as a JSON config to the video
        // screen.
        JSONObject json = new JSONObject();
        json.put("textWaring", textWaring);
        json.put("maxRunTime", 30);
        json.put("cameraType", 1);
        CameraTakeVideoActivity.show(this, json, REQUEST_TAKE_VIDEO);
    }

    /**
     * A new dialog is built on each submit tap.
     */
    private void showSubmitDialog() {
        submitOrderDialog = new MyConfirmDialog.Builder(mContext).setMessage("确定提交补卡申请？", "取消", "确定提交")
                .setOnDialogConfirmListener(index -> {
                    // Only the button at index 1 sends the order; index 0 just closes the dialog.
                    if (index == 1) {
                        orderSubmit();
                    }
                }).create(true);
        submitOrderDialog.show();
    }

    private void showLocationBottomDialog(List<JSONObject> dataList) {
        // The same picker serves both the local and the remote list; all three levels are shown.
        locationDialog = new LocationBottomDialog.Builder(mContext).setTitle("地址选择")
                .setAdapter(dataList)
                .setOnLocationSelectedListener(data -> {
                    // Only the province name is kept in addressJsonObj; city and area appear only
                    // in the displayed text, which is what is sent as "addressSSQ".
                    if (data != null) {
                        String provinceName = getJsonValue(data, "provinceName");
                        String cityName = getJsonValue(data, "cityName");
                        String areaName = getJsonValue(data, "areaName");
                        addressJsonObj.put("provinceName", provinceName);
                        // Joins the three names with single spaces, for example "P C A"; a missing
                        // level leaves an empty part between the spaces.
                        tvAddressSSQ.setText(provinceName + " " + cityName + " " + areaName);
                    }
                })
                .setItemsVisible(new int[]{View.VISIBLE, View.VISIBLE, View.VISIBLE})
                .create();
        locationDialog.show();
    }


}
