/*
 * Runs a three-step check with step panels held in view stubs. Step one sends the typed ID and
 * name to the presenter. initCheckOnlineSuccess stores the returned tId and launches
 * BodyCheckActivity for a result. onActivityResult stores that result and opens step two, which
 * asks for an image comparison. A successful comparison opens step three, which lists the phone
 * numbers the presenter returns. Presenter callbacks drive each change of step, and
 * checkResultJson and bodyResultJson carry data from one step to the next. A pop-up advert is also
 * requested when the screen opens.
 */
package com.bratetra.role.user.layout.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.OnlinePhoneContract;
import com.bratetra.role.user.mvp.presenter.OnlinePhonePresenter;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.adapter.DictionaryAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.widget.dialog.MessageDialog;
import com.shuhart.stepview.StepView;

import java.util.ArrayList;
import java.util.List;

public class OnlinePhoneActivity extends BaseMvpActivity<OnlinePhonePresenter> implements OnlinePhoneContract.IView, View.OnClickListener {
    /**
     * Static, so show() can set it before the activity exists and initWidget can read it. Every
     * instance reads the value from the most recent show() call.
     */
    private static String barTitle;

    private Context mContext;

    /**
     * Passed to BodyCheckActivity.show and matched in onActivityResult to recognise that
     * activity's result.
     */
    int REQUEST_BODY_CODE = 1;

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;

    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;

    @BindView(R.id.step_view)
    StepView stepView;

    @BindView(R.id.view_stub_1)
    ViewStub viewStub1;

    @BindView(R.id.view_stub_2)
    ViewStub viewStub2;

    @BindView(R.id.view_stub_3)
    ViewStub viewStub3;

    EditText editCustName, editPsptId;

    RadiusCornersButton btnSureCheckStatus;


    /**
     * Index handed to stepView.go. The step methods set it to 0, 1 and 2.
     */
    int currentStep = 1;
    /**
     * Set in initCheckOnlineSuccess. Steps two and three read its tId, so it must be set before
     * either runs.
     */
    JSONObject checkResultJson = null;
    /**
     * Parsed from the liveness result in onActivityResult. Step two reads its imagePath.
     */
    JSONObject bodyResultJson = null;

    TextView txtStatus, txtDesc;

    ImageView imgStatus;

    TextView txtCustName, txtPsptId;

    RecyclerView recyclerView;
    TextView txtDataEmpty;
    DictionaryAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;
    /**
     * Backs the DictionaryAdapter. initPhoneList refills this same instance so the adapter sees
     * the new rows.
     */
    List<JSONObject> phoneModelList = new ArrayList<>();

    private void requestPopAdvertInfo() {
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        txtBarTitle.setText(barTitle);

        linearBarBack.setOnClickListener(this);

        // Only step one is inflated now. Steps two and three are inflated later by result
        // callbacks.
        initStepView1();

        requestPopAdvertInfo();
    }

    @Override
    protected void initData() {
        super.initData();
        // Step labels come back from the presenter through initStepView.
        mPresenter.setStepView();
    }

    private void initStepView1() {
        currentStep = 0;
        stepView.go(currentStep, true);
        // A ViewStub can be inflated only once and throws on a second call, so each step method
        // may run only once per activity.
        viewStub1.inflate();

        // The inflated layout's root is looked up from the activity, then its controls are found
        // inside it.
        View stepView1 = findViewById(R.id.view_stub_step_1);
        editCustName = (EditText) stepView1.findViewById(R.id.edit_cust_name);
        editPsptId = (EditText) stepView1.findViewById(R.id.edit_pspt_id);
        btnSureCheckStatus = (RadiusCornersButton) stepView1.findViewById(R.id.btn_sure_check_status);
        btnSureCheckStatus.setOnClickListener(this);
    }

    private void initStepView2() {
        // After inflation, setting visibility on the stub applies to the inflated layout, so this
        // hides step one's form. The form's fields stay readable.
        viewStub1.setVisibility(View.GONE);
        currentStep = 1;
        stepView.go(currentStep, true);
        viewStub2.inflate();

        View stepView2 = findViewById(R.id.view_stub_step_2);
        imgStatus = (ImageView) stepView2.findViewById(R.id.img_status);
        txtStatus = (TextView) stepView2.findViewById(R.id.txt_status);
        txtDesc = (TextView) stepView2.findViewById(R.id.txt_desc);

        Glide.with(this).load(getResources().getDrawable(R.mipmap.face_check)).into(imgStatus);
        txtStatus.setText("人像比对中...");
        // Needs the tId from checkResultJson and the imagePath from bodyResultJson. The outcome
        // returns through initImageCompareSuccess or initImageCompareFailure.
        mPresenter.requestImageCompare(checkResultJson.getString("tId"),
                bodyResultJson.getString("imagePath")
        );
    }

    private void initStepView3() {
        viewStub2.setVisibility(View.GONE);
        currentStep = 2;
        stepView.go(currentStep, true);

        viewStub3.inflate();
        View stepView3 = findViewById(R.id.view_stub_step_3);
        txtCustName = (TextView) stepView3.findViewById(R.id.txt_cust_name);
        txtPsptId = (TextView) stepView3.findViewById(R.id.txt_pspt_id);
        recyclerView = (RecyclerView) stepView3.findViewById(R.id.recycler_view);
        txtDataEmpty = (TextView) stepView3.findViewById(R.id.txt_data_empty);

        // Copies the name and ID from step one's hidden but still present edit fields.
        txtCustName.setText(editCustName.getText().toString());
        txtPsptId.setText(editPsptId.getText().toString());

        // Tapping a list item does nothing.
        adapterListener = new RecyclerAdapter.AdapterListenerImpl()
        {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object o)
            {

            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter is attached to the list before the request so initPhoneList only has to
        // notify it.
        recyclerView.setAdapter(adapter = new DictionaryAdapter(phoneModelList, adapterListener));

        // The response arrives in initPhoneList.
        mPresenter.requestPhoneList(checkResultJson.getString("tId"));
    }

    @Override
    protected OnlinePhonePresenter createPresenter() {
        return new OnlinePhonePresenter();
    }

    /**
     * The title is kept in a static field rather than in the intent, which carries no extras.
     */
    public static void show(Context context, String _barTitle) {
        barTitle = _barTitle;
        context.startActivity(new Intent(context, OnlinePhoneActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK moves to step two. Any other result leaves step one
        // on screen.
        if (requestCode == REQUEST_BODY_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                bodyResultJson = JSONObject.parseObject(data.getStringExtra("data"));
                initStepView2();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;

            case R.id.btn_sure_check_status:
                // The ID number is passed first and the name second.
                mPresenter.requestCheckOnlineStatus(
                        editPsptId.getText().toString(),
                        editCustName.getText().toString()
                );
                break;
        }
    }

    @Override
    public void initStepView(List<String> list) {
        stepView.setSteps(list);
    }

    @Override
    public void initCheckOnlineSuccess(JSONObject checkResult) {
        // Stored before the dialog is built because the confirm button's lambda reads tId from it.
        checkResultJson = checkResult;
        MessageDialog messageDialog = new MessageDialog.Builder(this)
                .setMessage("校验通过,前去活体认证?")
                .setSureButton("确定", (v) -> {

                    JSONObject bodyParams = new JSONObject();
                    bodyParams.put("tId", checkResultJson.getString("tId"));

                    // The same parameter object is passed twice, together with the two request
                    // paths. The result returns to onActivityResult under REQUEST_BODY_CODE.
                    BodyCheckActivity.show(this,
                            REQUEST_BODY_CODE,
                            bodyParams,
                            bodyParams,
                            "/no/onLinePhone/bodyCode",
                            "/no/onLinePhone/bodyCodeCheck"
                    );

                }).create();
        // Back and outside touches cannot close the dialog, so only its confirm button dismisses
        // it.
        messageDialog.setCancelable(false);
        messageDialog.show();
    }

    @Override
    public void initPhoneList(List<String> phoneList) {
        // Clearing rather than replacing keeps the list instance the adapter holds.
        if (phoneModelList == null) {
            phoneModelList = new ArrayList<>();
        } else {
            phoneModelList.clear();
        }

        // Each number becomes a row object {"name": number} for the adapter.
        if (phoneList != null && phoneList.size() > 0) {
            for (String phone : phoneList) {
                JSONObject phoneObj = new JSONObject();
                phoneObj.put("name", phone);
                phoneModelList.add(phoneObj);
            }
        }

        // A null or empty input list shows the empty-data text instead of the list. This relies on
        // initStepView3 having already created recyclerView, txtDataEmpty and adapter.
        if (phoneModelList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            txtDataEmpty.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            txtDataEmpty.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void initImageCompareSuccess() {
        initStepView3();
    }

    @Override
    public void initImageCompareFailure(String msg) {
        // On failure the screen stays on step two, showing the message and the fail image.
        txtStatus.setText("人像比对不通过");
        txtDesc.setText(msg);
        Glide.with(this).load(getResources().getDrawable(R.mipmap.fail)).into(imgStatus);
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> list) {
        // Only the first advert in the list is shown.
        if (list != null && list.size() > 0) {
            showPopAdvertDialog(list.get(0));
        }
    }

    private void showPopAdvertDialog(JSONObject targetJson) {
        if (targetJson != null) {
            // Only the value 1 makes the dialog closable. A missing key gives 0 from getIntValue,
            // so it is not closable.
            boolean isCloseAble = targetJson.getIntValue("closeAble") == 1;// 1 可关闭 , 0  不可关闭

            // A missing, zero or negative loadTime falls back to 5. For example 0 gives 5, 3 gives
            // 3 and -2 gives 5.
            int loadTime = targetJson.getIntValue("loadTime") <= 0 ? 5 : targetJson.getIntValue("loadTime");
            // The image address is a fixed base followed by adimgFile. A missing key leaves just
            // the base.
            String advertImgURL = "https://images.example/resources/" + getJsonValue(targetJson, "adimgFile");
            String advertTargetURL = getJsonValue(targetJson, "targetUrl");

            new AdvertDialog
                    .Builder(mContext)
                    .setAdvertPictureURL(advertImgURL)
                    .setDuration(loadTime)
                    .setOnDialogConfirmListener(type -> {
                        // Only type 1 acts, and it jumps only when a target address was supplied.
                        if (type == 1) {
                            if (!advertTargetURL.equals("")) {
                                AdvertJumpActivity.actionStart(mContext, advertTargetURL);
                            }
                        }
                    })
                    .create(isCloseAble)
                    .show();
        }
    }

    /**
     * Returns an empty string for a null object, a missing key or a null value, so callers can
     * compare with "" without null checks.
     */
    private String getJsonValue(JSONObject json, String key) {
        String resultValue = "";
        if (json != null && json.containsKey(key) && json.getString(key) != null) {
            resultValue = json.getString(key);
        }
        return resultValue;
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.user_activity_online_phone;
    }
}
