/*
 * Walks a user through a replacement SIM card application, one ViewStub per step: identity number
 * check, delivery details, a read-aloud video, three photos, payment, and a payment status check.
 * Each step's stub is inflated once and the previous one hidden, while currentStep and the
 * StepView move from 0 to 5 in that order. Moves between steps happen only when the presenter
 * calls back through the SimCardApplyContract.IView methods. Results from each step (check result,
 * logistics form, location, image records, video path) are kept in fields and passed together to
 * requestSubmit. After returning from payment, a Timer posts message 291 to mHandler every 3
 * seconds to ask for the payment state, until success, failure or the retry limit ends the page.
 */
package com.bratetra.role.user.layout.activity.simCard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.activity.location.LocationActivity;
import com.bratetra.layout.camera.CameraTakePhotoActivity;
import com.bratetra.layout.camera.CameraTakeVideoActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LocationType;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.SimCardApplyContract;
import com.bratetra.role.user.mvp.presenter.SimCardApplyPresenter;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.adapter.DictionaryAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.widget.dialog.MessageDialog;
import com.bratetra.wxapi.WXPayEntryActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.shuhart.stepview.StepView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SimCardApplyActivity extends BaseMvpActivity<SimCardApplyPresenter> implements SimCardApplyContract.IView, View.OnClickListener {

    @BindView(R.id.step_view)
    StepView stepView;
    @BindView(R.id.view_stub_1)
    ViewStub viewStub1;
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.linear_layout_return_warning)
    LinearLayout linearLayoutReturnWarning;
    @BindView(R.id.view_stub_2)
    ViewStub viewStub2;
    @BindView(R.id.view_stub_3)
    ViewStub viewStub3;
    @BindView(R.id.view_stub_4)
    ViewStub viewStub4;
    @BindView(R.id.view_stub_5)
    ViewStub viewStub5;
    @BindView(R.id.view_stub_6)
    ViewStub viewStub6;

    /**
     * Step 1 views; they stay null until initStepView1 inflates viewStub1 and looks them up.
     */
    RadiusCornersButton btnCheckInfo;
    EditText editPsptId;

    /**
     * Step 2 delivery form views, looked up in initStepView2; they stay null before that step.
     */
    RadiusCornersButton btnSureLogistics;
    EditText editReceiverName;
    EditText editReceiverPhone;
    /**
     * Filled only from a detailed location result in onActivityResult.
     */
    TextView txtPca;//所在省-市-县
    EditText editReceiverAddress;
    TextView txtReceiverCompany;//物流公司选择
    EditText editReason;
    EditText talkPhoneOne;
    EditText talkPhoneTwo;
    EditText talkPhoneThree;

    /**
     * The three photo tiles share one layout with img_source, txt_desc and txt_cover children;
     * while a tile's cover is visible, its click handler refuses to open the camera.
     */
    LinearLayout linearLayoutPizZ;//正面
    ImageView imgViewZ;
    TextView txtDescZ;
    TextView txtCoverZ;

    LinearLayout linearLayoutPizF;//反面
    ImageView imgViewF;
    TextView txtDescF;
    TextView txtCoverF;

    LinearLayout linearLayoutPizT;//上半身正面照
    ImageView imgViewT;
    TextView txtDescT;
    TextView txtCoverT;

    RadiusCornersButton btnFinishTakePic;//完成拍照按钮

    /**
     * Step 4 payment views, filled from submitResultJson.
     */
    TextView txtOrderCode;
    TextView txtMoney;

    RadiusCornersButton btnToPay;
    /**
     * Step 5 status views, shown while the payment result is being polled.
     */
    TextView txtStatus;
    TextView txtDesc;
    ImageView imgStatus;


    /**
     * Step 6 video views; initResetVideo and the 292 handler toggle which buttons are visible.
     */
    RadiusCornersButton btnUploadVideo;
    RadiusCornersButton resetUploadVideo;
    RadiusCornersButton startUploadVideo;
    TextView cardApplyTxtDesc;
    ImageView cardApplyImgFace;

    /**
     * Logistics company picker, built lazily in initLogisticsView; dialogPlus is null until the
     * presenter has supplied the list.
     */
    RecyclerAdapter.AdapterListener adapterListener;
    DictionaryAdapter adapter;
    RecyclerView recyclerView;
    TextView txtDataEmpty;
    DialogPlus dialogPlus;


    /**
     * Mirrors the StepView index, so it is 2 for stub 6 and 3 for stub 3.
     */
    int currentStep = 0;
    /**
     * Static so that show() can set it before the activity exists; initWidget then reads it. It is
     * shared by every instance.
     */
    static String barTitle = "";

    /**
     * Request codes must differ from each other and from the literal 4 used for video recording,
     * because onActivityResult chooses its branch by code alone.
     */
    int REQUEST_PAY_CODE = 12;

    int REQUEST_GPS_11 = 11;

    int REQUEST_TAKE_PIC_Z = 1;
    int REQUEST_TAKE_PIC_F = 2;
    int REQUEST_TAKE_PIC_T = 3;

    /**
     * Result of the identity check from step 1, passed unchanged to requestSubmit.
     */
    JSONObject checkResultJson = null;
    /**
     * Starts empty rather than null, so the confirm-logistics click reads "" for province, city
     * and area when no location was picked.
     */
    JSONObject locationJson = new JSONObject();
    /**
     * Collects wlCompany from the picker dialog and the form fields on confirm; this same object
     * is later submitted.
     */
    JSONObject logisticsJon = new JSONObject();

    /**
     * Each image record is null until its upload succeeds and is reset to null on failure;
     * checkUploadPicStatus receives all three.
     */
    JSONObject zImgJson = null;
    JSONObject fImgJson = null;
    JSONObject tImgJson = null;

    /**
     * Submit reply; orderCode, phonenum and recharge are read from it in steps 4 and 5.
     */
    JSONObject submitResultJson = null;
    /**
     * Sign reply from the presenter; the polling handler reads phonenum and orderCode from it.
     */
    JSONObject paySignJson = null;

    /**
     * Same list instance the DictionaryAdapter holds, so it is cleared and refilled rather than
     * replaced.
     */
    List<JSONObject> logisticsModelList = new ArrayList<>();

    /**
     * Created at most once by checkPayResultTimer and cancelled on success, failure or destroy.
     */
    Timer timer = null;

    /**
     * Counts payment polls that are still pending, starting at 1; initCheckPayResultDoing ends
     * polling at 20.
     */
    int requestCheckTimes = 1;
    private Context mContext;

    /**
     * The reply arrives in requestPopAdvertInfoSuccess.
     */
    private void requestPopAdvertInfo() {
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.user_activity_sim_card_apply;
    }

    /**
     * Inflates step 1 right away, so the first stub is on screen before any presenter call.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        txtBarTitle.setText(barTitle);
        linearBarBack.setOnClickListener(this);

        initStepView1();
    }

    /**
     * setStepView leads back to initStepView, which gives the StepView its labels; the advert
     * request is independent of the steps.
     */
    @Override
    protected void initData() {
        super.initData();
        mPresenter.setStepView();
        requestPopAdvertInfo();
    }

    /**
     * ViewStub.inflate may run only once per stub, so each initStepViewN must run at most once.
     * Child views are found through the inflated layout's own id, not the stub's id.
     */
    private void initStepView1() {
        currentStep = 0;
        this.viewStub1.inflate();
        View view1 = findViewById(R.id.view_stub_step_1);
        this.editPsptId = view1.findViewById(R.id.edit_pspt_id);
        this.btnCheckInfo = view1.findViewById(R.id.btn_check_info);
        this.btnCheckInfo.setOnClickListener(this);
    }

    /**
     * After inflation, setVisibility on a ViewStub applies to the view it inflated, which hides
     * the previous step. setLogisticsList at the end fills the company picker through
     * initLogisticsView.
     */
    private void initStepView2() {
        this.viewStub1.setVisibility(View.GONE);
        currentStep = 1;
        this.viewStub2.inflate();
        this.stepView.go(currentStep, true);

        View view = findViewById(R.id.view_stub_step_2);
        editReceiverName = view.findViewById(R.id.edit_receiver_name);
        editReceiverPhone = view.findViewById(R.id.edit_receiver_phone);
        txtPca = view.findViewById(R.id.txt_pca);
        editReceiverAddress = view.findViewById(R.id.edit_receiver_address);
        txtReceiverCompany = view.findViewById(R.id.txt_receiver_company);
        editReason = view.findViewById(R.id.edit_reason);

        talkPhoneOne = view.findViewById(R.id.talk_phone_one);
        talkPhoneTwo = view.findViewById(R.id.talk_phone_two);
        talkPhoneThree = view.findViewById(R.id.talk_phone_three);

        btnSureLogistics = view.findViewById(R.id.btn_sure_logistics);
        txtPca.setOnClickListener(this);
        txtReceiverCompany.setOnClickListener(this);
        btnSureLogistics.setOnClickListener(this);

        mPresenter.setLogisticsList();
    }

    /**
     * The video step is stub 6 but StepView index 2, so it comes between delivery details and
     * photos.
     */
    private void initStepView6() {
        this.viewStub2.setVisibility(View.GONE);
        currentStep = 2;
        this.viewStub6.inflate();
        this.stepView.go(currentStep, true);

        View view = findViewById(R.id.view_stub_step_6);
        btnUploadVideo = view.findViewById(R.id.btn_upload_video);
        resetUploadVideo = view.findViewById(R.id.reset_upload_video);
        startUploadVideo = view.findViewById(R.id.start_upload_video);
        cardApplyTxtDesc = view.findViewById(R.id.card_apply_txt_desc);
        cardApplyImgFace = view.findViewById(R.id.card_apply_img_face);
        btnUploadVideo.setOnClickListener(this);
        resetUploadVideo.setOnClickListener(this);
        startUploadVideo.setOnClickListener(this);
    }

    /**
     * Photo step. Each tile passes a different request code so onActivityResult can tell which
     * photo returned. The two ID sides use cameraType 0 and the upper-body photo uses 1.
     */
    private void initStepView3() {
        this.viewStub6.setVisibility(View.GONE);
        currentStep = 3;
        this.viewStub3.inflate();
        this.stepView.go(currentStep, true);

        View view = findViewById(R.id.view_stub_step_3);
        btnFinishTakePic = view.findViewById(R.id.btn_finish_take_pic);
        btnFinishTakePic.setOnClickListener(this);

        linearLayoutPizZ = view.findViewById(R.id.linear_layout_piz_z);
        imgViewZ = linearLayoutPizZ.findViewById(R.id.img_source);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_z_n)).into(imgViewZ);
        txtDescZ = linearLayoutPizZ.findViewById(R.id.txt_desc);
        txtCoverZ = linearLayoutPizZ.findViewById(R.id.txt_cover);
        txtDescZ.setText("身份证正面");
        // Only the first tile's cover is hidden here. The second and third covers stay as the
        // layout sets them until the upload before them succeeds (see initUploadImgSuccess), which
        // makes the photos go in order.
        txtCoverZ.setVisibility(View.GONE);
        imgViewZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtCoverZ.getVisibility() == View.VISIBLE) {
                    return;
                }

                JSONObject data = new JSONObject();
                data.put("showShadeModel", false);
                data.put("cameraType", 0);

                CameraTakePhotoActivity.show(SimCardApplyActivity.this, data, REQUEST_TAKE_PIC_Z);
            }
        });

        linearLayoutPizF = view.findViewById(R.id.linear_layout_piz_f);
        imgViewF = linearLayoutPizF.findViewById(R.id.img_source);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_f_n)).into(imgViewF);
        txtDescF = linearLayoutPizF.findViewById(R.id.txt_desc);
        txtCoverF = linearLayoutPizF.findViewById(R.id.txt_cover);
        txtDescF.setText("身份证反面");
        imgViewF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtCoverF.getVisibility() == View.VISIBLE) {
                    return;
                }
                JSONObject data = new JSONObject();
                data.put("showShadeModel", false);
                data.put("cameraType", 0);

                CameraTakePhotoActivity.show(SimCardApplyActivity.this, data, REQUEST_TAKE_PIC_F);
            }
        });

        linearLayoutPizT = view.findViewById(R.id.linear_layout_piz_t);
        imgViewT = linearLayoutPizT.findViewById(R.id.img_source);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.img_card_sc)).into(imgViewT);
        txtDescT = linearLayoutPizT.findViewById(R.id.txt_desc);
        txtCoverT = linearLayoutPizT.findViewById(R.id.txt_cover);
        txtDescT.setText("本人上半身正面照");
        imgViewT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtCoverT.getVisibility() == View.VISIBLE) {
                    return;
                }

                JSONObject data = new JSONObject();
                data.put("showShadeModel", false);
                data.put("cameraType", 1);

                CameraTakePhotoActivity.show(SimCardApplyActivity.this, data, REQUEST_TAKE_PIC_T);
            }
        });
    }

    /**
     * Needs submitResultJson to be set, which initSubmitSuccess does before calling this.
     */
    private void initStepView4() {
        this.viewStub3.setVisibility(View.GONE);
        currentStep = 4;
        this.viewStub4.inflate();
        this.stepView.go(currentStep, true);

        View view = findViewById(R.id.view_stub_step_4);
        txtOrderCode = view.findViewById(R.id.txt_order_code);
        txtMoney = view.findViewById(R.id.txt_money);
        btnToPay = view.findViewById(R.id.btn_to_pay);
        btnToPay.setOnClickListener(this);

        txtOrderCode.setText(this.submitResultJson.getString("orderCode"));
        // recharge is read as a number in the smallest unit and divided by 100. For example "1500"
        // shows as "￥ 15.0". A reply without recharge leaves the amount blank.
        if (this.submitResultJson.containsKey("recharge")) {
            txtMoney.setText("￥ " + String.valueOf(Double.parseDouble(this.submitResultJson.getString("recharge")) / 100));
        }
    }

    /**
     * Also hides the return warning bar, because the application has been submitted by this point.
     */
    private void initStepView5() {
        this.viewStub4.setVisibility(View.GONE);
        this.linearLayoutReturnWarning.setVisibility(View.GONE);
        currentStep = 5;
        this.viewStub5.inflate();
        this.stepView.go(currentStep, true);

        View view = findViewById(R.id.view_stub_step_5);
        txtStatus = view.findViewById(R.id.txt_status);
        txtDesc = view.findViewById(R.id.txt_desc);
        imgStatus = view.findViewById(R.id.img_status);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.load)).into(imgStatus);

        txtStatus.setText("校验支付结果中...");
    }

    @Override
    protected SimCardApplyPresenter createPresenter() {
        return new SimCardApplyPresenter();
    }

    /**
     * Sets the static title before starting the activity, so initWidget can show it.
     */
    public static void show(Context context, String barTitle) {
        SimCardApplyActivity.barTitle = barTitle;
        context.startActivity(new Intent(context, SimCardApplyActivity.class));
    }

    @Override
    public void initStepView(List<String> list) {
        this.stepView.setSteps(list);
    }

    /**
     * Keeps the identity check result for the final submit, then moves to the delivery step.
     */
    @Override
    public void initCheckInfoPass(JSONObject jsonObject) {
        this.checkResultJson = jsonObject;

        initStepView2();
    }

    /**
     * Clears any earlier recording, so a stale encoded video cannot be uploaded from the new step.
     */
    @Override
    public void initCheckLogisticsInfoPass() {
        this.videoBase64 = null;

        initStepView6();
    }

    /**
     * Only RESULT_OK returns are handled; cancelled camera, location or payment screens leave the
     * page as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_GPS_11) {
                // Only a DETAIL result type updates txtPca. The parts are joined with spaces, e.g.
                // province A, city B, area C gives "A B C". A missing city gives "A C".
                this.locationJson = JSONObject.parseObject(data.getStringExtra(Contant.LOCATION_RESPONSE_JSON.getKey()));
                StringBuffer stringBuffer = new StringBuffer();
                if (this.locationJson.containsKey("resultType") && this.locationJson.getInteger("resultType") == LocationType.DETAIL.getKey()) {
                    if (this.locationJson.containsKey("provinceObj") && this.locationJson.getJSONObject("provinceObj") != null) {
                        stringBuffer.append(this.locationJson.getJSONObject("provinceObj").getString("province"));
                    }
                    if (this.locationJson.containsKey("cityObj") && this.locationJson.getJSONObject("cityObj") != null) {
                        stringBuffer.append(" ").append(this.locationJson.getJSONObject("cityObj").getString("city"));
                    }
                    if (this.locationJson.containsKey("areaObj") && this.locationJson.getJSONObject("areaObj") != null) {
                        stringBuffer.append(" ").append(this.locationJson.getJSONObject("areaObj").getString("area"));
                    }

                    txtPca.setText(stringBuffer.toString());
                }
            } else if (
                    requestCode == REQUEST_TAKE_PIC_Z ||
                            requestCode == REQUEST_TAKE_PIC_F ||
                            requestCode == REQUEST_TAKE_PIC_T) {
                // The flag travels with the upload and comes back in initUploadImgSuccess or
                // initUploadImgFailure to pick the tile.
                String desc = "Z1";
                if (requestCode == REQUEST_TAKE_PIC_F) {
                    desc = "F1";
                } else if (requestCode == REQUEST_TAKE_PIC_T) {
                    desc = "T1";
                }
                JSONObject jsonObject = JSONObject.parseObject(data.getStringExtra("data"));
                mPresenter.uploadImg(desc, new File(jsonObject.getString("imgPath")));
            } else if (requestCode == REQUEST_PAY_CODE) {
                initStepView5();
                checkPayResultTimer();
            } else if (requestCode == 4) {
                if (resultCode == Activity.RESULT_OK) {
                    String res = data.getStringExtra("data");
                    JSONObject json = JSONObject.parseObject(res);
                    String videoPath = json.getString("videoPath");

                    Message m = new Message();
                    m.what = 292;
                    m.obj = videoPath;
                    mHandler.sendMessage(m);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.btn_check_info:
                // The reply leads to initCheckInfoPass when the check passes.
                mPresenter.requestCheckInfo(this.editPsptId.getText().toString());
                break;
            case R.id.txt_pca:
                JSONObject data = new JSONObject();
                data.put(Contant.LOCATION_SHOW_LAY.getKey(), LocationType.SHOW_TO_AREA.getKey());
                LocationActivity.show(this, data, REQUEST_GPS_11);
                break;
            case R.id.txt_receiver_company:
                // dialogPlus exists once initLogisticsView has run, which initStepView2 triggers
                // through setLogisticsList.
                this.dialogPlus.show();
                break;
            case R.id.btn_sure_logistics:
                // Without a picked company, wlCompany is sent as an empty string.
                if (!this.logisticsJon.containsKey("wlCompany")) {
                    this.logisticsJon.put("wlCompany", "");
                }
                this.logisticsJon.put("consigneeName", this.editReceiverName.getText().toString());
                this.logisticsJon.put("contractPhone", this.editReceiverPhone.getText().toString());
                this.logisticsJon.put("addressDetail", this.editReceiverAddress.getText().toString());
                this.logisticsJon.put("acceptReason", this.editReason.getText().toString());

                // Joins the non-empty contact phones with commas and then drops the trailing
                // comma. For example "111", "" and "333" give "111,333," and then "111,333".
                // Emptiness is tested on the trimmed text, but the untrimmed text is appended.
                StringBuffer callPhoneBuffer = new StringBuffer();
                if (!StringUtil.isEmpty(this.talkPhoneOne.getText().toString().trim())) {
                    callPhoneBuffer.append(this.talkPhoneOne.getText().toString()).append(",");
                }
                if (!StringUtil.isEmpty(this.talkPhoneTwo.getText().toString().trim())) {
                    callPhoneBuffer.append(this.talkPhoneTwo.getText().toString()).append(",");
                }
                if (!StringUtil.isEmpty(this.talkPhoneThree.getText().toString().trim())) {
                    callPhoneBuffer.append(this.talkPhoneThree.getText().toString()).append(",");
                }
                String tempCallPhone = callPhoneBuffer.toString().trim();
                tempCallPhone = tempCallPhone.length() > 0 ? tempCallPhone.substring(0, tempCallPhone.length() - 1) : tempCallPhone;
                this.logisticsJon.put("callPhone", tempCallPhone);

                // Names come from whatever the last location result held; with no result they are
                // "".
                this.logisticsJon.put("provinceName", this.locationJson.containsKey("provinceObj") ? this.locationJson.getJSONObject("provinceObj").getString("province") : "");
                this.logisticsJon.put("cityName", this.locationJson.containsKey("cityObj") ? this.locationJson.getJSONObject("cityObj").getString("city") : "");
                this.logisticsJon.put("areaName", this.locationJson.containsKey("areaObj") ? this.locationJson.getJSONObject("areaObj").getString("area") : "");
                // A passing check leads to initCheckLogisticsInfoPass and the video step.
                mPresenter.checkLogisticsInfo(this.logisticsJon);
                break;
            case R.id.btn_upload_video:
                StringBuffer mainStr = new StringBuffer();
                mainStr.append("本人***,名下号码170***，由于丢失原因，现申请补卡");

                // Recording screen gets the prompt text, a run time of 30 and cameraType 1; it
                // returns under request code 4.
                JSONObject dataVideo = new JSONObject();
                dataVideo.put("textWaring", mainStr.toString());
                dataVideo.put("maxRunTime", 30);
                dataVideo.put("cameraType", 1);

                CameraTakeVideoActivity.show(this, dataVideo, 4);
                break;
            case R.id.reset_upload_video:
                mPresenter.resetVideo();
                break;
            case R.id.start_upload_video:
                // Uses the contact phone entered in step 2. videoBase64 is null unless the 292
                // handler finished encoding a recording. A successful reply arrives in
                // initUploadVideo.
                String dcs_phone = getJsonValue(logisticsJon, "contractPhone");
                mPresenter.uploadVideo(dcs_phone, videoBase64);
                break;
            case R.id.btn_finish_take_pic:
                // The presenter decides whether all three photos are present; a pass arrives as
                // initUploadPicStatusFinish.
                mPresenter.checkUploadPicStatus(this.zImgJson, this.fImgJson, this.tImgJson);
                break;
            case R.id.btn_to_pay:
                // Both values come from the submit reply; the sign arrives in initPaySignSuccess.
                mPresenter.requestPaySign(this.submitResultJson.getString("phonenum"), this.submitResultJson.getString("orderCode"));
                break;
            default:
                break;
        }
    }

    /**
     * Can run more than once. The dialog and adapter are built only on the first call, and later
     * calls just replace the list contents and refresh.
     */
    @Override
    public void initLogisticsView(List<JSONObject> list) {
        if (this.logisticsModelList == null) {
            this.logisticsModelList = new ArrayList<>();
        } else {
            this.logisticsModelList.clear();
        }
        if (this.dialogPlus == null) {
            View dataView = View.inflate(this, R.layout.layout_recycler_view_with_cardview_no_refresh, null);
            this.recyclerView = dataView.findViewById(R.id.recycler_view);
            this.txtDataEmpty = dataView.findViewById(R.id.txt_data_empty);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // Picking a row shows its name, but stores its value as wlCompany for the submit.
            this.adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder holder, Object o) {
                    JSONObject jsonObject = (JSONObject) o;
                    txtReceiverCompany.setText(jsonObject.getString("name"));
                    logisticsJon.put("wlCompany", jsonObject.getString("value"));
                    dialogPlus.dismiss();
                }
            };
            this.adapter = new DictionaryAdapter(this.logisticsModelList, this.adapterListener);
            this.recyclerView.setAdapter(this.adapter);

            dialogPlus = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(dataView)).create();
        }
        this.logisticsModelList.addAll(list);
        this.adapter.notifyDataSetChanged();
    }


    /**
     * Set only after a recording is encoded and accepted by haveVideo; cleared on reset and on
     * entering the video step.
     */
    String videoBase64;

    /**
     * Server path of the uploaded video, given to requestSubmit; getJsonValue makes it "" rather
     * than null.
     */
    private String paramVideoPath = "";

    /**
     * An empty path keeps the user on the video step with the recording reset; any other path
     * moves on to the photos.
     */
    @Override
    public void initUploadVideo(JSONObject jsonObject) {
        this.paramVideoPath = getJsonValue(jsonObject, "videoPath");
        if (this.paramVideoPath.equals("")) {
            App.showToast("视频链接不能为空，请重试");
            mPresenter.resetVideo();
            return;
        }
        initStepView3();
    }

    /**
     * Restores the video step to its state before recording, with only the record button showing.
     */
    @Override
    public void initResetVideo() {
        this.videoBase64 = null;
        this.resetUploadVideo.setVisibility(View.GONE);
        this.startUploadVideo.setVisibility(View.GONE);
        this.btnUploadVideo.setVisibility(View.VISIBLE);
        this.cardApplyTxtDesc.setText("录制视频时请按上方红色字体进行阅读");
        this.cardApplyImgFace.setBackgroundResource(R.drawable.bg_border_main_blue_dash);
        this.cardApplyImgFace.setImageDrawable(getResources().getDrawable(R.mipmap.face_check));
    }

    /**
     * Runs on the main looper because it is created while the activity is constructed on the main
     * thread. Message 291 comes from the Timer thread and 292 from onActivityResult.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                // Each tick asks for the state of the order that was sent to payment; the reply
                // calls one of the initCheckPayResult methods.
                mPresenter.requestCheckPayResult(paySignJson.getString("phonenum"), paySignJson.getString("orderCode"));
            } else if (msg.what == 292) {
                showLoading(false, "视频解析中...");
                File file = new File((String) msg.obj);

                // Base64 encoding reads the whole file, so it runs on a worker thread and only the
                // UI change goes back through runOnUiThread.
                new Thread(() -> {
                    String videoBase64File = Base64Utils.fileToBase64(file);
                    runOnUiThread(() -> {
                        // The page may have been closed while the file was encoded.
                        if (mPresenter == null) return;
                        boolean haveVideo = mPresenter.haveVideo(videoBase64File);

                        // Only when the presenter accepts the encoded data are the upload and
                        // retry buttons shown and the data kept in videoBase64.
                        if (haveVideo) {
                            resetUploadVideo.setVisibility(View.VISIBLE);
                            startUploadVideo.setVisibility(View.VISIBLE);
                            btnUploadVideo.setVisibility(View.GONE);
                            cardApplyTxtDesc.setText("视频录制完成,请选择是否上传");
                            cardApplyImgFace.setBackgroundResource(0);
                            cardApplyImgFace.setImageDrawable(getResources().getDrawable(R.mipmap.success));
                            videoBase64 = videoBase64File;

                            mPresenter.exitLoading();
                        }
                    });
                }).start();
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Wrapped in runOnUiThread so it can be called from any thread. A success on one tile hides
     * the next tile's cover: the first ID side unlocks the second, and the second unlocks the
     * upper-body photo. Any flag other than Z1 or F1 is treated as the third photo.
     */
    @Override
    public void initUploadImgSuccess(String flag, JSONObject json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("Z1".equals(flag)) {
                    zImgJson = json;
                    // The preview loads from a fixed image host prefix plus the returned
                    // imagePath.
                    Glide.with(SimCardApplyActivity.this).load("https://images.example/" + json.getString("imagePath")).into(imgViewZ);
                    txtCoverF.setVisibility(View.GONE);
                } else if ("F1".equals(flag)) {
                    fImgJson = json;
                    Glide.with(SimCardApplyActivity.this).load("https://images.example/" + json.getString("imagePath")).into(imgViewF);
                    txtCoverT.setVisibility(View.GONE);
                } else {
                    tImgJson = json;
                    Glide.with(SimCardApplyActivity.this).load("https://images.example/" + json.getString("imagePath")).into(imgViewT);
                }
            }
        });
    }

    /**
     * Drops the record and restores the placeholder; the covers are left as they are, so the same
     * tile can be taken again.
     */
    @Override
    public void initUploadImgFailure(String flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("Z1".equals(flag)) {
                    zImgJson = null;
                    Glide.with(SimCardApplyActivity.this).load(getResources().getDrawable(R.mipmap.img_card_z_n)).into(imgViewZ);
                } else if ("F1".equals(flag)) {
                    fImgJson = null;
                    Glide.with(SimCardApplyActivity.this).load(getResources().getDrawable(R.mipmap.img_card_f_n)).into(imgViewF);
                } else {
                    tImgJson = null;
                    Glide.with(SimCardApplyActivity.this).load(getResources().getDrawable(R.mipmap.img_card_sc)).into(imgViewT);
                }
            }
        });
    }

    /**
     * Submits only after the user confirms. Every collected piece goes in one call, and the reply
     * arrives in initSubmitSuccess.
     */
    @Override
    public void initUploadPicStatusFinish() {
        new MessageDialog.Builder(this)
                .setMessage("确定提交补卡申请吗?")
                .setSureButton("确定", v -> mPresenter.requestSubmit(checkResultJson, logisticsJon, zImgJson, fImgJson, tImgJson, paramVideoPath))
                .create()
                .show();
    }

    /**
     * A recharge that parses to exactly zero, e.g. "0" or "0.00", skips payment and shows the
     * success page. "1500", or a reply without recharge, goes to the payment step.
     */
    @Override
    public void initSubmitSuccess(JSONObject jsonObject) {
        this.submitResultJson = jsonObject;
        if (jsonObject != null && jsonObject.containsKey("recharge") && Double.parseDouble(jsonObject.getString("recharge")) == 0d) {
            JSONObject data = new JSONObject();
            data.put("resultText", "补卡申请提交成功");
            data.put("status", DoResultStatus.DO_SUCCESS.getKey());
            data.put("role", LoginRole.MS_USER_2.getKey());
            DoResultViewActivity.show(this, data);
            finish();
        } else {
            initStepView4();
        }
    }

    /**
     * The guard stops a second timer from starting. The task fires at once and then every 3000 ms,
     * and it posts a message rather than calling the presenter because TimerTask runs off the main
     * thread.
     */
    @Override
    public void checkPayResultTimer() {
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message m = new Message();
                    m.what = 291;
                    mHandler.sendMessage(m);
                }
            }, 0, 3000);
        }
    }

    /**
     * Cancels the timer and drops queued 291 messages, so no poll runs against a destroyed page.
     */
    @Override
    protected void onDestroy() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        mHandler.removeMessages(291);
        super.onDestroy();
    }

    /**
     * Adds the role to the sign data before it is passed on; the return comes back under
     * REQUEST_PAY_CODE.
     */
    @Override
    public void initPaySignSuccess(JSONObject jsonObject) {
        this.paySignJson = jsonObject;
        this.paySignJson.put("role", LoginRole.MS_USER_2.getKey());
        WXPayEntryActivity.showForResult(this, this.paySignJson, REQUEST_PAY_CODE);
    }

    /**
     * Stops polling before opening the success page and closing this one.
     */
    @Override
    public void initCheckPayResultSuccess() {
        this.timer.cancel();
        JSONObject data = new JSONObject();
        data.put("resultText", "补卡申请提交成功");
        data.put("status", DoResultStatus.DO_SUCCESS.getKey());
        data.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this, data);
        finish();
    }

    /**
     * Starting from 1, the 19th pending reply brings the counter to 20 and ends with a failure. At
     * a 3-second period that covers polls sent over about 54 seconds.
     */
    @Override
    public void initCheckPayResultDoing() {
        requestCheckTimes = requestCheckTimes + 1;

        if (requestCheckTimes >= 20) {
            initCheckPayResultFailure("未查询到支付结果，如您已支付，请公众号联系客服处理");
        }
    }

    /**
     * The failure text starts with the order code from the pay sign, and subDesc explains why.
     */
    @Override
    public void initCheckPayResultFailure(String subDesc) {
        this.timer.cancel();
        JSONObject data = new JSONObject();
        data.put("resultText", this.paySignJson.getString("orderCode") + "补卡申请失败");
        data.put("subDesc", subDesc);
        data.put("status", DoResultStatus.DO_FAILURE.getKey());
        data.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this, data);
        finish();
    }

    /**
     * Only the first advert in the list is shown.
     */
    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> dataList) {
        if (dataList != null && dataList.size() > 0) {
            showPopAdvertDialog(dataList.get(0));
        }
    }

    /**
     * closeAble equal to 1 makes the dialog closable. A loadTime of zero or less, including a
     * missing one, which getIntValue reads as 0, becomes 5. A confirm result of 1 opens the target
     * only when targetUrl is not empty.
     */
    private void showPopAdvertDialog(JSONObject advertJson) {
        if (advertJson != null) {
            boolean closeAble = advertJson.getIntValue("closeAble") == 1;
            int times = advertJson.getIntValue("loadTime");
            times = times <= 0 ? 5 : advertJson.getIntValue("loadTime");
            String url = "https://crm.example/resources/" + getJsonValue(advertJson, "adimgFile");
            String targetUrl = getJsonValue(advertJson, "targetUrl");

            new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(url)
                    .setDuration(times)
                    .setOnDialogConfirmListener(result -> {
                        if (result == 1) {
                            if (!targetUrl.equals("")) {
                                AdvertJumpActivity.actionStart(mContext, targetUrl);
                            }
                        }
                    })
                    .create(closeAble).show();
        }
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so callers can compare with ""
     * without null checks.
     */
    private String getJsonValue(JSONObject json, String key) {
        if (json != null && json.containsKey(key) && json.getString(key) != null) {
            return json.getString(key);
        }
        return "";
    }
}
