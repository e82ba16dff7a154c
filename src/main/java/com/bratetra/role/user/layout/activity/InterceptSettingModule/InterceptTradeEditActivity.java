/*
 * Lets the user choose which industry categories to block and saves that choice. actionStart
 * passes the list as a JSON array string in the "tradeList" extra. initWidget parses it, and
 * initData hands a non-empty list to dataListSetAdapter. Tapping a row flips that item's "status"
 * between "1" and "0" in place. Save needs the agreement box checked and then the confirm dialog;
 * after that, modifyInterceptTrade sends the joined codes of checked items through the presenter.
 * On success, a local broadcast tells the fragment to reload, and this screen closes.
 */
package com.bratetra.role.user.layout.activity.InterceptSettingModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.InterceptSettingModuleContract;
import com.bratetra.role.user.mvp.presenter.InterceptSettingModulePresenter;
import com.bratetra.widget.dialog.MyConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view. Only modifyInterceptTradeSuccess does any work; the other
 * callbacks of the shared contract are left empty here.
 */
public class InterceptTradeEditActivity extends BaseMvpActivity<InterceptSettingModulePresenter> implements View.OnClickListener, InterceptSettingModuleContract.IView {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;


    @BindView(R.id.Intercept_Trade_Edit_tvCancel)
    TextView tvCancel;
    @BindView(R.id.Intercept_Trade_Edit_rViewData)
    RecyclerView rViewData;
    @BindView(R.id.Intercept_Trade_Edit_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    @BindView(R.id.Intercept_Trade_Edit_btnSave)
    Button btnSave;
    @BindView(R.id.Intercept_Trade_Edit_lLayoutSave)
    LinearLayout lLayoutSave;
    @BindView(R.id.Intercept_Trade_Edit_cBoxAgreement)
    CheckBox cBoxAgreement;


    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Each item is expected to carry "remarks" (the row label), "status" ("1" means checked) and
     * "code". Row taps change items in place, and getInterceptTradeCode reads them.
     */
    private List<JSONObject> tradeList;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;

    private MyConfirmDialog confirmDialog;
    /**
     * A scratch reference that bindView and getInterceptTradeCode reuse. It keeps whichever item
     * was touched last, and nothing reads it outside those loops.
     */
    private JSONObject dataBean;

    /**
     * Callers pass the list already serialized to JSON. InterceptTradeFragment sends its current
     * data list this way.
     */
    public static void actionStart(Context context, String tradeList) {

        Intent intent = new Intent(context, InterceptTradeEditActivity.class);

        intent.putExtra("tradeList", tradeList);

        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // A malformed extra is swallowed and leaves tradeList null. initData then skips the
        // adapter and keeps the layout's initial empty state.
        try {
            tradeList = JSON.parseArray(getIntent().getStringExtra("tradeList"), JSONObject.class);

        } catch (Exception e) {
        }


        ivGoBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        rViewData.setLayoutManager(new LinearLayoutManager(mContext));

    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("屏蔽行业");

        agreementLabelFormat("我已阅读并同意《短信免打扰服务协议》");

        // Only a non-empty list hides the empty view and shows the list and the save bar.
        if (tradeList != null && tradeList.size() > 0) {

            rLayoutEmpty.setVisibility(View.GONE);
            rViewData.setVisibility(View.VISIBLE);
            lLayoutSave.setVisibility(View.VISIBLE);

            dataListSetAdapter();

        }

    }


    /**
     * This action string must match the filter that InterceptTradeFragment registers, or the
     * fragment will not reload after a save.
     */
    private void sendFinishBroadcast() {

        Intent intent = new Intent("com.bratetra.RECEIVER_INTERCEPT_TRADE_SELECT_FINISH");
        localBroadcastManager.sendBroadcast(intent);

    }

    private void modifyInterceptTrade() {


        // Example: items with codes A, B and C, where only A and C have status "1", give "A,C".
        String tradeCode = getInterceptTradeCode();

        JSONObject params = new JSONObject();
        params.put("userIntention", tradeCode);

        // The presenter reports success back through modifyInterceptTradeSuccess.
        mPresenter.modifyInterceptTrade(params, "/blockSms");

    }


    private void dataListSetAdapter() {

        // The adapter wraps tradeList itself, so the status edits made by the click handler are
        // exactly what it redraws.
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) tradeList, R.layout.layout_item_intercept_trade) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = tradeList.get(position);

                holder.setText(R.id.Layout_Item_Intercept_Trade_tvContent, getJsonValue(dataBean, "remarks"));

                if (getJsonValue(dataBean, "status").equals("1")) {

                    holder.setImageResource(R.id.Layout_Item_Intercept_Trade_ivStatus, R.mipmap.icon_checkbox_select_y);

                } else {

                    holder.setImageResource(R.id.Layout_Item_Intercept_Trade_ivStatus, R.mipmap.icon_checkbox_select_n);
                }


                // The row position is stored as a tag so the shared listener can find which item
                // was tapped. It is set again on every bind, so a recycled view points at its
                // current row.
                holder.setTag(R.id.Intercept_Number_lLayoutAdd, position);
                holder.setOnClickListener(R.id.Intercept_Number_lLayoutAdd, v -> {
                    try {
                        int pos = (int) v.getTag();
                        // Any status other than "1", including a missing one, becomes "1" on tap.
                        if (getJsonValue(tradeList.get(pos), "status").equals("1")) {
                            tradeList.get(pos).put("status", "0");

                        } else {
                            tradeList.get(pos).put("status", "1");
                        }

                        // Redraws all rows so each checkbox icon matches the flipped status.
                        dataListAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                    }
                });


            }
        };

        rViewData.setAdapter(dataListAdapter);
    }


    //《短信免打扰服务协议》
    private void agreementLabelFormat(String msg) {
        // Offsets 7 to 18 cover the bracketed title, from the opening bracket to the end of the
        // 18-character label passed in initData. Changing that text means changing these offsets.
        // The LinkMovementMethod set below is what makes the span respond to taps.
        SpannableString spannableString = new SpannableString(msg);
        //添加点击事件
        spannableString.setSpan(
                getClickableSpan("https://service.example/active/privacyAgreementSDDSA",
                        "短信免打扰服务协议"),
                7,
                18,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        cBoxAgreement.setText(spannableString);
        cBoxAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //文本超链接
    private ClickableSpan getClickableSpan(String jumpUrl, String jumpTitle) {

        // When the linked text is tapped, opens the in-app web view with the url and title
        // captured at creation.
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JSONObject jumpData = new JSONObject();
                jumpData.put("url", jumpUrl);
                jumpData.put("title", jumpTitle);

                WebViewActivity.show(mContext, jumpData);
            }
        };
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.Intercept_Trade_Edit_btnSave) {
            // If the agreement is unchecked, save only shows a toast; no dialog or request
            // follows.
            if (cBoxAgreement.isChecked()) {
                showSaveDialog("确认保存设置？");
            } else {
                App.showToast("请先阅读并同意相关协议");
            }

        } else if ((id == R.id.Intercept_Trade_Edit_tvCancel)
                || (id == R.id.Layout_Nav_Title_ivGoBack)) {
            finish();
        }
    }

    @Override
    protected int getContextLayoutId() {

        // The window flags are applied here, as part of supplying the layout id. Status bar text
        // turns dark and content extends beneath a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 状态栏字体为黑色，内容延伸到状态栏下
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_intercept_trade_edit;
    }

    @Override
    protected InterceptSettingModulePresenter createPresenter() {
        return new InterceptSettingModulePresenter();
    }


    /**
     * Broadcasts first so the fragment reloads its list, then closes this screen.
     */
    @Override
    public void modifyInterceptTradeSuccess(String json) {

        sendFinishBroadcast();

        App.showToast("保存成功");

        finish();
    }


    /**
     * This screen does not use the remaining contract callbacks.
     */
    @Override
    public void modifyInterceptNumberSuccess(String json) {

    }

    @Override
    public void requestInterceptDataListSuccess(JSONObject jsonObject) {

    }

    @Override
    public void requestInterceptDataListFailed(String errorMsg) {

    }

    @Override
    public void requestQuestionTypeSuccess(List<String> list) {

    }

    @Override
    public void submitInterceptFeedbackSuccess(String json) {

    }


    /**
     * Returns the value as a string, or an empty string when the object, key or value is missing.
     * Callers can therefore call equals on the result without null checks.
     */
    private String getJsonValue(JSONObject jsonObj, String key) {
        if ((jsonObj != null) && jsonObj.containsKey(key) && (jsonObj.getString(key) != null)) {
            return jsonObj.getString(key);
        } else {
            return "";
        }
    }

    private String getInterceptTradeCode() {

        String code = "";

        for (int a = 0; a < tradeList.size(); a++) {
            dataBean = tradeList.get(a);
            if (getJsonValue(dataBean, "status").equals("1")) {
                code = code + getJsonValue(dataBean, "code") + ",";
            }
        }


        // Drops the trailing comma the loop leaves, so "A,C," becomes "A,C". It is skipped when
        // nothing matched, which keeps substring off a zero-length string.
        if (!code.equals("")) {
            code = code.substring(0, code.length() - 1);
        }

        return code;
    }

    private void showSaveDialog(String dialogTips) {

        confirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage(dialogTips, "取消", "确定")
                .setOnDialogConfirmListener(type -> {

                    // Only a callback type of 1 sends the request; other types do nothing.
                    if (type == 1) {

                        modifyInterceptTrade();
                    }

                })
                .create(true);

        confirmDialog.show();


    }


}
