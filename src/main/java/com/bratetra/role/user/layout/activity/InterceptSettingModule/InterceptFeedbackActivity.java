/*
 * Shows a feedback form that works in two modes chosen by the "entranceType" extra: 0 for customer
 * service and 1 for intercept appeal. The mode sets the page title and the type number, 1 or 2,
 * sent with both server requests. A tap on the type field asks the presenter for question types,
 * which come back in requestQuestionTypeSuccess and are shown in a bottom list dialog; the chosen
 * text is written into tvType. Submit checks the form, asks for confirmation, then posts it, and
 * success opens the common result page and closes this form. The presenter calls back only through
 * the IView methods, so the flow goes request, callback, then dialog.
 */
package com.bratetra.role.user.layout.activity.InterceptSettingModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.CommonResultActivityU;
import com.bratetra.role.user.mvp.contract.InterceptSettingModuleContract;
import com.bratetra.role.user.mvp.presenter.InterceptSettingModulePresenter;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.dialog.MyListBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截反馈页; 根据传入的入口类型（0 客户服务 1 拦截申诉）
 */
public class InterceptFeedbackActivity extends BaseMvpActivity<InterceptSettingModulePresenter> implements View.OnClickListener, InterceptSettingModuleContract.IView {

    private Context mContext;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Intercept_Feedback_tvType)
    TextView tvType;
    @BindView(R.id.Intercept_Feedback_tvContentNum)
    TextView tvContentNum;
    @BindView(R.id.Intercept_Feedback_etContent)
    EditText etContent;
    @BindView(R.id.Intercept_Feedback_etContact)
    EditText etContact;
    @BindView(R.id.Intercept_Feedback_btnSubmit)
    Button btnSubmit;

    /**
     * Set once in initWidget; initData, requestType and submitFeedback all read it, so it must be
     * set before them.
     */
    private int entranceType = 0;//0客户服务 1拦截申诉
    /**
     * A new adapter is built each time the type dialog opens.
     */
    private RViewUniversalBaseAdapter<JSONObject> rListAdapter;

    /**
     * Overwritten by each bindView call, so it holds the most recently bound row and not the
     * selected one; the row click reads mData by tag instead.
     */
    private JSONObject itemData;
    /**
     * Kept as a field so a row click inside the adapter can dismiss the dialog that holds it.
     */
    private MyListBottomDialog bottomDialog;
    private MyConfirmDialog confirmDialog;

    public static void actionStart(Context c, int entranceType) {
        Intent intent = new Intent(c, InterceptFeedbackActivity.class);
        intent.putExtra("entranceType", entranceType);
        c.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        entranceType = getIntent().getIntExtra("entranceType", 0);
        ivGoBack.setOnClickListener(this);
        tvType.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter updates only while the text is at most 200 characters; longer text
                // leaves the last shown count, e.g. "200/200".
                if (editable.length() <= 200) {
                    tvContentNum.setText(editable.length() + "/200");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String title = "客户服务";
        // Any value other than 1, including the default 0, keeps the customer-service title.
        if (entranceType == 1) {
            title = "拦截申诉";
        }
        tvTitle.setText(title);
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            //设置状态栏字体颜色
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_intercept_feedback;
    }

    @Override
    protected InterceptSettingModulePresenter createPresenter() {
        return new InterceptSettingModulePresenter();
    }

    //获取问题类型
    private void requestType() {
        JSONObject param = new JSONObject();
        int typeNum;
        // Maps the mode to the server's type number: entranceType 1 gives 2, any other value gives
        // 1.
        if (entranceType == 1) {
            typeNum = 2;
        } else {
            typeNum = 1;
        }
        param.put("type", typeNum);
        // The types come back as a list of strings in requestQuestionTypeSuccess, not here.
        mPresenter.requestQuestionType(param, "/qrySmsOptinType");
    }

    //提交问题反馈
    private void submitFeedback() {
        JSONObject param = new JSONObject();
        // Uses the same 1→2, other→1 mapping as requestType, so both requests name the same
        // category.
        int typeNum = 1;
        if (entranceType == 1) {
            typeNum = 2;
        }
        param.put("type", typeNum);
        // The question type sent is the text shown in tvType, which is whatever the user picked in
        // the type dialog.
        param.put("qType", tvType.getText().toString().trim());
        param.put("qRemark", etContent.getText().toString().trim());
        param.put("phone", etContact.getText().toString().trim());
        mPresenter.submitInterceptFeedback(param, "/subSmsOptin");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Intercept_Feedback_tvType:
                requestType();
                break;
            case R.id.Intercept_Feedback_btnSubmit:
                // Checks run in this order and only the first failure is shown. The content check
                // uses untrimmed text, so spaces count toward the 10. The contact check counts
                // exactly 11 characters without checking for digits. For example, a chosen type
                // with 9 characters of content shows the 10-character message.
                if (tvType.getText().toString().trim().equals("")) {
                    App.showToast("请选择问题类型");
                } else if (etContent.getText().toString().length() < 10) {
                    App.showToast("请填写10个字以上的问题描述");
                } else if (etContact.getText().toString().length() != 11) {
                    App.showToast("请输入正确的手机号码");
                } else {
                    showConfirmDialog("您确定要提交吗？");
                }
                break;
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
        }
    }

    @Override
    public void requestInterceptDataListSuccess(JSONObject json) {

    }

    @Override
    public void requestInterceptDataListFailed(String msg) {

    }

    @Override
    public void requestQuestionTypeSuccess(List<String> list) {
        // Each type string is wrapped as {"content": text} so the shared JSONObject adapter and
        // getJsonValue can display it.
        List<JSONObject> mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = new JSONObject();
            item.put("content",list.get(i));
            mList.add(item);

        }
        showQuestionTypeDialog(mList);
    }

    @Override
    public void submitInterceptFeedbackSuccess(String msg) {
        // Only success is handled here; a failed submit leaves the form as it is.
        goCommonResultPage();
    }

    @Override
    public void modifyInterceptNumberSuccess(String msg) {

    }

    @Override
    public void modifyInterceptTradeSuccess(String msg) {

    }

    private void goCommonResultPage() {
        JSONObject data = new JSONObject();
        data.put("title", "提交结果");
        data.put("msgTitle", "恭喜！提交成功！");
        data.put("msgLabel", "您的反馈已提交成功，请耐心等待反馈结果!");
        CommonResultActivityU.actionStart(mContext, JSON.toJSONString(data));
        finish();
    }

    //问题类型选择弹框
    private void showQuestionTypeDialog(List<JSONObject> mData) {
        // A null or empty type list shows a toast and opens no dialog.
        if (mData == null || mData.size() == 0) {
            App.showToast("暂无相关问题类型");
        } else {
            rListAdapter = new RViewUniversalBaseAdapter<JSONObject>(mData, R.layout.layout_item_text_common) {
                @Override
                public void bindView(ViewHolder holder, int position) {
                    itemData = mData.get(position);
                    holder.setText(R.id.Layout_Item_Text_Common_tvContent, getJsonValue(itemData, "content"));
                    // The row position is stored as the view's tag so the shared click handler can
                    // find which entry was tapped.
                    holder.setTag(R.id.Layout_Item_Text_Common_lLayoutRoot, position);
                    holder.setOnClickListener(R.id.Layout_Item_Text_Common_lLayoutRoot, view -> {
                        // A missing or non-int tag, or any other error in the handler, is
                        // swallowed, so the tap does nothing.
                        try {
                            int positionTemp = (int) view.getTag();
                            tvType.setText(getJsonValue(mData.get(positionTemp), "content"));
                            if (bottomDialog != null) {
                                bottomDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    });
                }
            };
            MyListBottomDialog.Builder builder = new MyListBottomDialog.Builder(mContext);
            builder.setTitle("问题类型");
            builder.setLayoutManager(new LinearLayoutManager(mContext));
            builder.setOrderListAdapter(mData, rListAdapter);
            bottomDialog = builder.create();
            bottomDialog.show();
        }
    }

    //查询json 中是否有指定的key (查询数值)
    private String getJsonValue(JSONObject json, String keyName) {
        String result = "";
        // Returns "" when the object is null, the key is absent or its value is null, so callers
        // never get null.
        if (json != null && json.containsKey(keyName) && json.getString(keyName) != null) {
            result = json.getString(keyName);
        }
        return result;
    }

    //二次确认弹出框
    private void showConfirmDialog(String contentMsg) {
        MyConfirmDialog.Builder builder = new MyConfirmDialog.Builder(mContext);
        builder.setMessage(contentMsg, "取消", "确定提交");
        builder.setOnDialogConfirmListener(oprType -> {
            // Only confirm type 1, the submit button, sends the form; any other value does
            // nothing.
            if (oprType == 1) {//确定提交
                submitFeedback();
            }
        });
        confirmDialog = builder.create(true);
        confirmDialog.show();
    }
}
