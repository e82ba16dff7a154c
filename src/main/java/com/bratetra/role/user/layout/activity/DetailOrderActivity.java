/*
 * Runs a two-step bill lookup screen: first the user passes an image captcha and an SMS code, then
 * filters bills by trade type and a day range and sees the list with a fee total. The views for
 * each step come from ViewStubs inflated on demand: initStepView1 runs from initWidget, and
 * initStepView2 only from initCheckSmsSuccess. The presenter's results arrive through the IView
 * callbacks (image code, SMS results, trade types, bill data), and onClick sends every tap to one
 * switch that calls the presenter. The bar title travels through a static field that show sets
 * before launching.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.haibin.calendarview.Calendar;
import com.bratetra.R;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.mstx.utils.UiUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.DetailOrderContract;
import com.bratetra.role.user.mvp.presenter.DetailOrderPresenter;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.adapter.DetailOrderAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.dialog.CalendarDialog;
import com.shuhart.stepview.StepView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailOrderActivity extends BaseMvpActivity<DetailOrderPresenter> implements DetailOrderContract.IView, View.OnClickListener {
    @BindView(R.id.linear_bar_back) LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title) TextView txtBarTitle;
    ArrayAdapter arrayAdapter = null;
    TextView txtDataEmpty;
    Spinner spannerTradeType;
    EditText editImgCode;
    ImageView imgCode;
    EditText editSmsCode;
    Button btnSendSms;
    RadiusCornersButton btnCheckSms;
    @BindView(R.id.step_view) StepView stepView;//公共
    @BindView(R.id.view_stub_1) ViewStub viewStub1;//公共
    @BindView(R.id.view_stub_2) ViewStub viewStub2;
    DetailOrderAdapter adapter;
    RecyclerView recyclerView;
    /**
     * The same list object is handed to the adapter, so it is refilled in place rather than
     * replaced.
     */
    List<JSONObject> modelList = null;
    /**
     * Holds the chosen month as yyyyMM; stays empty until a day range is confirmed in the dialog.
     */
    String month = "";
    String tradeType = "";
    /**
     * Static, so the last show call wins for every instance that reads it in initWidget.
     */
    private static String barTitle;
    RecyclerAdapter.AdapterListener adapterListener;
    TimePickerView timePickerView = null;
    TextView txtMonth;
    TextView txtTotalBillFee;
    CalendarDialog calendarDialog = null;
    CalendarDialog.Builder calendarDialogBuilder = null;
    Calendar startSelectCalendar = null;
    Calendar endSelectCalendar = null;
    Button btnSearch;
    int currentStep = 0;

    /**
     * Runs on the thread that creates the activity, so its button updates are made there; codes
     * other than 291 and 292 leave the button alone.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {//发送中
                btnSendSms.setText(msg.obj + "秒后重新发送");
                btnSendSms.setClickable(false);
                btnSendSms.setEnabled(false);
            } else if (msg.what == 292) {//空闲
                btnSendSms.setText(msg.obj + "获取验证码") ;
                btnSendSms.setClickable(true);
                btnSendSms.setEnabled(true);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending messages so no queued update reaches btnSendSms after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.user_activity_detail_order;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // barTitle must already be set by show; launching another way leaves it as whatever an
        // earlier show stored, or null.
        txtBarTitle.setText(barTitle);
        linearBarBack.setOnClickListener(this);
        mPresenter.setStepView();
        initStepView1();
    }

    @Override
    protected DetailOrderPresenter createPresenter() {
        return new DetailOrderPresenter();
    }

    /**
     * Stores the title before starting the activity, because the Intent itself carries no extras.
     */
    public static void show(Context context, String title) {
        barTitle = title;
        context.startActivity(new Intent(context, DetailOrderActivity.class));
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> result) {

    }

    @Override
    public void initStepView(List<String> stepList) {
        stepView.setSteps(stepList);
    }

    private void initStepView1() {
        currentStep = 0;
        // A ViewStub can be inflated only once, so this step setup relies on running once per
        // activity.
        viewStub1.inflate();
        View view = findViewById(R.id.view_stub_step_1);
        editImgCode = view.findViewById(R.id.edit_img_code);
        imgCode = view.findViewById(R.id.img_code);
        editSmsCode = view.findViewById(R.id.edit_sms_code);
        btnSendSms = view.findViewById(R.id.btn_send_sms);
        btnCheckSms = view.findViewById(R.id.btn_check_sms);
        // All step-one controls share onClick, which tells them apart by view id.
        imgCode.setOnClickListener(this::onClick);
        btnCheckSms.setOnClickListener(this::onClick);
        btnSendSms.setOnClickListener(this::onClick);
        // Loads the first captcha immediately; tapping imgCode requests a fresh one later.
        mPresenter.requestImageCode();
    }

    private void initStepView2() {
        currentStep = 1;
        // Step two replaces step one: the indicator and the first stub are hidden before the
        // second stub is inflated.
        stepView.setVisibility(View.GONE);
        viewStub1.setVisibility(View.GONE);
        viewStub2.inflate();
        View view = findViewById(R.id.view_stub_step_2);
        spannerTradeType = view.findViewById(R.id.spanner_trade_type);
        txtMonth = view.findViewById(R.id.txt_month);
        btnSearch = view.findViewById(R.id.btn_search);
        txtTotalBillFee = view.findViewById(R.id.txt_total_bill_fee);
        recyclerView = view.findViewById(R.id.recycler_view);
        txtDataEmpty = view.findViewById(R.id.txt_data_empty);
        btnSearch.setOnClickListener(this::onClick);
        txtMonth.setOnClickListener(this::onClick);
        modelList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object o) {
            }
        };
        adapter = new DetailOrderAdapter(this, modelList, adapterListener);
        recyclerView.setAdapter(adapter);
        // The month picker is built before any tap on txtMonth, which calls timePickerView.show
        // and would fail if it were still null.
        initMonthChoiceView();
        mPresenter.loadTradeType();
    }

    @Override
    public void initImageCode(String base64) {
        // Keeps only the part after the first comma, so a data URI header in front of the payload
        // is removed; a plain Base64 string passes through unchanged.
        base64 = base64.contains(",") ? base64.split(",")[1] : base64;
        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        imgCode.setImageBitmap(decodedByte);
    }

    @Override
    public void initSendSmsSuccess() {
        showToast("验证码发送成功");
        // Hands mHandler and 60 to UiUtils; the handler above then updates btnSendSms according to
        // the message codes it receives.
        UiUtils.changeButtonUi(mHandler, 60);
    }

    @Override
    public void initCheckSmsSuccess() {
        showToast("校验通过");
        initStepView2();
    }

    @Override
    public void initMonthChoiceView() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar past = java.util.Calendar.getInstance();
        // A month below zero is normalised by the lenient Calendar into the previous year, e.g.
        // now in March (2) gives -4, which becomes September of last year.
        past.set(java.util.Calendar.MONTH, now.get(java.util.Calendar.MONTH) - 6);
        // Only year and month columns are shown, and choosing one opens the day range dialog for
        // that month rather than applying a filter.
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                initDayChoiceView(date);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(14)
                .setTitleText("请选择要查询的月份")
                .setOutSideCancelable(true)// 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)// 是否循环滚动
                .setTitleColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.main_blue))
                .setCancelColor(getResources().getColor(R.color.gray))
                .setRangDate(past, now)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
    }

    @Override
    public void initDayChoiceView(Date date) {
        if (calendarDialog != null) {
            calendarDialog = null;
        }
        java.util.Calendar nows = java.util.Calendar.getInstance();
        java.util.Calendar mm = java.util.Calendar.getInstance();
        mm.setTime(date);
        // The range allowed in the dialog runs from day 1 of the chosen month to its last day, or
        // to today if it is the current month.
        com.haibin.calendarview.Calendar spiteCalendarLimitStart = new com.haibin.calendarview.Calendar();
        spiteCalendarLimitStart.setYear(mm.get(java.util.Calendar.YEAR));
        // Adding 1 turns the zero-based java.util.Calendar month into a 1 to 12 month number.
        spiteCalendarLimitStart.setMonth(mm.get(java.util.Calendar.MONTH) + 1);
        spiteCalendarLimitStart.setDay(1);
        com.haibin.calendarview.Calendar spiteCalendarLimitEnd = new com.haibin.calendarview.Calendar();
        spiteCalendarLimitEnd.setYear(mm.get(java.util.Calendar.YEAR));
        spiteCalendarLimitEnd.setMonth(mm.get(java.util.Calendar.MONTH) + 1);
        if (mm.get(java.util.Calendar.MONTH) == nows.get(java.util.Calendar.MONTH)) {
            spiteCalendarLimitEnd.setDay(nows.get(java.util.Calendar.DATE));
        } else {
            // getActualMaximum follows the real month length, e.g. 28 for February in a non-leap
            // year.
            spiteCalendarLimitEnd.setDay(mm.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        }
        calendarDialogBuilder = new CalendarDialog.Builder(this).setTitle("请选择要查询的范围")
                .setSelectRangeMode(1, spiteCalendarLimitStart, spiteCalendarLimitEnd)
                .setSureButton("确定", (v) -> {
                    // Both ends must be picked; otherwise the dialog stays open and nothing is
                    // stored.
                    if (calendarDialogBuilder.getSelectStartCalendar() == null) {
                        showToast("请选择要查询的时间范围");
                    } else if (calendarDialogBuilder.getSelectEndCalendar() == null) {
                        showToast("请选择要查询的时间范围");
                    } else {
                        // month, start and end are only set together here, so a search before any
                        // confirmation sends an empty month and null dates.
                        month = DateUtil.parseDate2Forat(date, "yyyyMM");
                        startSelectCalendar = calendarDialogBuilder.getSelectStartCalendar();
                        endSelectCalendar = calendarDialogBuilder.getSelectEndCalendar();
                        // calendarDialog is already assigned below by the time this button can be
                        // pressed.
                        calendarDialog.dismiss();
                        // The dash separator is only for display; the search builds its own form
                        // of the same dates.
                        String startTime = DateUtil.formatTime(startSelectCalendar.getYear(), startSelectCalendar.getMonth(), startSelectCalendar.getDay(), "-");
                        String endTime = DateUtil.formatTime(endSelectCalendar.getYear(), endSelectCalendar.getMonth(), endSelectCalendar.getDay(), "-");
                        txtMonth.setText(startTime + " ~ " + endTime);
                    }
                });
        calendarDialog = calendarDialogBuilder.create();

        // Makes the dialog a full-width sheet anchored to the bottom with a transparent background
        // and the menu animation.
        Window window = calendarDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        calendarDialog.show();
    }

    @Override
    public void loadTradeTypeView(List<String> tradeTypeList) {
        // With an empty list the earlier tradeType, initially empty, is kept.
        if (tradeTypeList.size() > 0) {
            tradeType = tradeTypeList.get(0);
        }
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, tradeTypeList);
        spannerTradeType.setAdapter(arrayAdapter);
        spannerTradeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // tradeTypeList is the same list given to the adapter, so a position maps directly
                // to its entry.
                tradeType = tradeTypeList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                tradeType = "";
            }
        });
    }

    @Override
    public void loadResultView(JSONObject resultData) {
        // Without allFee the total keeps its previous text.
        if (resultData.containsKey("allFee")) {
            txtTotalBillFee.setText("费用合计: " + StringUtil.decFormat(resultData.getFloat("allFee")));
        }
        if (modelList == null) {
            modelList = new ArrayList<>();
        } else {
            // Cleared in place so the adapter, built over this same list, sees the new rows after
            // notifyDataSetChanged.
            modelList.clear();
        }
        if (resultData.containsKey("billList")) {
            modelList.addAll(resultData.getJSONArray("billList").toJavaList(JSONObject.class));
        }
        // An empty result shows the empty-data text and hides both the list and the total, even
        // when allFee was present.
        if (modelList.size() == 0) {
            txtDataEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            txtTotalBillFee.setVisibility(View.GONE);
        } else {
            txtTotalBillFee.setVisibility(View.VISIBLE);
            txtDataEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back :
                this.finish();
                break;
            case R.id.img_code :
                mPresenter.requestImageCode();
                break;
            case R.id.btn_send_sms :
                // The account name comes from the userCacheFile preferences under username,
                // falling back to an empty string, and is sent with the typed captcha.
                SharePreferenceHelper preferenceHelper = new SharePreferenceHelper(this, "userCacheFile");
                String account = (String) preferenceHelper.readData("username", "");
                mPresenter.requestSmsCode(editImgCode.getText().toString(), account);
                break;
            case R.id.btn_check_sms :
                mPresenter.requestCheckSms(editSmsCode.getText().toString());
                break;
            case R.id.txt_month :
                timePickerView.show();
                break;
            case R.id.btn_search :
                // The range goes as yyyyMMdd, or null while none is confirmed.
                mPresenter.loadDetailOrder(month,
                        startSelectCalendar == null ? null : DateUtil.formatTime(startSelectCalendar.getYear(), startSelectCalendar.getMonth(), startSelectCalendar.getDay(), ""),
                        endSelectCalendar == null ? null : DateUtil.formatTime(endSelectCalendar.getYear(), endSelectCalendar.getMonth(), endSelectCalendar.getDay(), ""),
                        tradeType);
                break;
        }
    }
}
