/*
 * Shows the user's blocked numbers as a paged list fetched through the presenter, and lets the
 * user add or remove numbers through chains of dialogs. pageIndex, dataList and dataListAdapter
 * are shared by the request, refresh, load-more and reply methods, and every change to the rows is
 * followed by notifyDataSetChanged. initData must build the adapter before the first refresh,
 * because refreshDataList clears dataList and notifies the adapter. Adding goes from the add row
 * to a risk tips dialog, then an input dialog, then addInterceptNumber. Removing goes from a row's
 * remove button to a confirm dialog, then removeInterceptNumber. Either change is followed by a
 * reload from page 1 when modifyInterceptNumberSuccess is called.
 */
package com.bratetra.role.user.layout.activity.InterceptSettingModule;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BaseMvpFragment;
import com.bratetra.role.user.mvp.contract.InterceptSettingModuleContract;
import com.bratetra.role.user.mvp.presenter.InterceptSettingModulePresenter;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.dialog.MyConfirmNDialog;
import com.bratetra.widget.dialog.MyInputDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class InterceptNumberFragment extends BaseMvpFragment<InterceptSettingModulePresenter> implements View.OnClickListener, InterceptSettingModuleContract.IView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.Intercept_Number_lLayoutAdd)
    LinearLayout lLayoutAdd;
    @BindView(R.id.Intercept_Number_tvTotalNum)
    TextView tvTotalNum;
    @BindView(R.id.Intercept_Number_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.Intercept_Number_rViewData)
    RecyclerView rViewData;
    @BindView(R.id.Intercept_Number_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    @BindView(R.id.Intercept_Number_lLayoutTips)
    LinearLayout lLayoutTips;

    /**
     * Page numbers start at 1. A refresh resets this to 1, load-more increases it, and a failed
     * later page steps it back by one.
     */
    private int pageIndex = 1;
    /**
     * Every list request asks for this many rows per page.
     */
    private int pageSize = 30;

    private Context mContext;
    private MyConfirmDialog confirmDialog;
    private MyConfirmNDialog tipsDialog;
    private MyInputDialog addDialog;

    /**
     * Holds whichever row was bound last; it is reassigned on each bindView call and only read
     * inside that call.
     */
    private JSONObject dataBean;
    /**
     * Created in dataListSetAdapter and handed to the adapter, so rows are changed in place and
     * never reassigned.
     */
    private List<JSONObject> dataList;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The host activity, used as the context for the preferences helper and all three dialogs.
        mContext = getActivity();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        lLayoutAdd.setOnClickListener(this);
        rViewData.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads "mnoProvider" from the "userCacheFile" preferences, defaulting to an empty string;
        // the tips row is shown only when the value is exactly "CUC".
        String mnoProvider = (String) new SharePreferenceHelper(mContext, "userCacheFile").readData("mnoProvider", "");
        if (mnoProvider != null && mnoProvider.equals("CUC")) {
            lLayoutTips.setVisibility(View.VISIBLE);
        }
        dataListSetAdapter();
        refreshDataList();
    }

    /* 请求号码列表 */
    private void requestDataList() {
        JSONObject requestParas = new JSONObject();
        requestParas.put("pageNo", pageIndex);
        requestParas.put("pageSize", pageSize);
        // Sends the current pageIndex and pageSize; the result arrives through the contract's
        // success or failed callback below.
        mPresenter.requestInterceptDataList(requestParas, "/selectBlock");
    }

    /* 重新刷新号码列表 */
    private void refreshDataList() {
        // The list is emptied before page 1 is requested, so old rows are not shown while the reply
        // is pending.
        pageIndex = 1;
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        requestDataList();
    }

    /* 删除号码请求（02） */
    private void removeInterceptNumber(String number) {
        JSONObject requestParas = new JSONObject();
        requestParas.put("refusePortNumber", number);
        // The remove path sends operType "02" and the add path sends "01"; both go to the same
        // "/blockPhone" call.
        requestParas.put("operType", "02");
        mPresenter.modifyInterceptNumber(requestParas, "/blockPhone");
    }

    /* 新增号码请求（01） */
    private void addInterceptNumber(String number) {
        JSONObject requestParas = new JSONObject();
        requestParas.put("refusePortNumber", number);
        requestParas.put("operType", "01");
        mPresenter.modifyInterceptNumber(requestParas, "/blockPhone");
    }

    private void dataListSetAdapter() {
        dataList = new ArrayList<>();
        // The cast holds because dataList was just created as an ArrayList.
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList, R.layout.layout_item_intercept_number) {

            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);
                // getJsonValue gives "" when the row has no "refused_number", so the row shows
                // blank text rather than failing.
                holder.setText(R.id.Layout_Item_Intercept_Number_tvContent, getJsonValue(dataBean, "refused_number"));

                //设置移除按钮，并添加位置标签
                holder.setTag(R.id.Layout_Item_Intercept_Number_tvRemove, position);
                // The handler reads the number from dataList at click time using the tag stored at
                // bind time. If the list has shrunk since then, for example a tag of 5 after a
                // refresh cleared it, get throws and the catch opens no dialog.
                holder.setOnClickListener(R.id.Layout_Item_Intercept_Number_tvRemove, v -> {
                    //获取位置标签
                    try {
                        int tagClick = (int) v.getTag();
                        String tipsNumber = getJsonValue(dataList.get(tagClick), "refused_number");
                        showRemoveDialog("确定将 " + tipsNumber + " 移除屏蔽吗？", tipsNumber);
                    } catch (Exception ignore) {
                    }
                });
            }
        };
        rViewData.setAdapter(dataListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Intercept_Number_lLayoutAdd:
                // Adding always starts with this warning; only its confirm button leads on to the
                // input dialog.
                showTipsDialog("风险提示", "添加后，将对名单中的号码发送的所有短信进行防护。可能会影响通知提醒类、应急类等短信的正常接收。");
                break;
        }
    }

    @Override
    protected InterceptSettingModulePresenter createPresenter() {
        return new InterceptSettingModulePresenter();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request. requestInterceptDataListFailed steps it back if
        // that page fails.
        pageIndex++;
        requestDataList();
        // The load-more indicator is closed as soon as the request is sent, not when the reply
        // arrives; onRefresh does the same.
        smartRefreshLayout.finishLoadMore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshDataList();
        smartRefreshLayout.finishRefresh(true);
    }

    @Override
    public void requestInterceptDataListSuccess(JSONObject result) {
        // The count label and rows change only when refused_number_info is present. An unreadable
        // array is ignored, and an empty page adds nothing. A page-1 reply replaces the rows, so
        // overlapping refreshes do not duplicate them.
        if (pageIndex == 1) {
            dataList.clear();
        }
        if (result != null && result.containsKey("refused_number_info")) {
            // fastjson's getIntValue gives 0 when "numberCount" is absent, so the label reads a
            // count of 0 in that case.
            tvTotalNum.setText("已屏蔽号码（" + result.getIntValue("numberCount") + "）");

            List<JSONObject> tipsDataList = null;
            try {
                // If the value is not a convertible array, toJavaList throws, the list stays null
                // and no rows are added.
                tipsDataList = result.getJSONArray("refused_number_info").toJavaList(JSONObject.class);
            } catch (Exception ignore) {
            }
            if (tipsDataList != null && tipsDataList.size() > 0) {
                dataList.addAll(tipsDataList);
            }
        }
        // Visibility depends on all loaded rows, not on this page. An empty page 2 after a full
        // page 1 keeps the list shown.
        if (dataList.size() > 0) {
            rViewData.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
        } else {
            rViewData.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }

        dataListAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestInterceptDataListFailed(String msg) {
        // On failure the loaded rows are kept, a failed later page is requested again on the next
        // load-more, and visibility is updated. The adapter is not notified.
        if (pageIndex > 1) {
            pageIndex--;
        }
        if (dataList.size() > 0) {
            rViewData.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
        } else {
            rViewData.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestQuestionTypeSuccess(List<String> result) {
    }

    /* 拦截号码新增/删除成功都刷新列表 */
    @Override
    public void modifyInterceptNumberSuccess(String msg) {
        // Shows the message from the presenter, then reloads from page 1 so the list matches the
        // server after an add or a remove.
        App.showToast(msg);
        refreshDataList();
    }

    @Override
    public void modifyInterceptTradeSuccess(String msg) {
    }

    @Override
    public void submitInterceptFeedbackSuccess(String msg) {
    }

    /**
     * Returns "" for a null row, a missing key or a null value, so callers never get null.
     */
    private String getJsonValue(JSONObject item, String key) {
        String value = "";
        if (item != null && item.containsKey(key) && item.getString(key) != null) {
            value = item.getString(key);
        }
        return value;
    }

    /* 移除号码对话框 */
    private void showRemoveDialog(String tips, String tipsNumber) {
        confirmDialog = new MyConfirmDialog.Builder(mContext).setMessage(tips, "取消", "确定").setOnDialogConfirmListener(button -> {
            // Only button 1 sends the removal request; any other value sends nothing.
            if (button == 1) {
                removeInterceptNumber(tipsNumber);
            }
        }).create(true);
        confirmDialog.show();
    }

    /* 新增号码对话框 */
    private void showAddDialog(String title, String hint) {
        addDialog = new MyInputDialog.Builder(mContext).setMessage(title, hint, "取消", "确定").setAgreement(0, 1).setOnDialogConfirmListener((button, content) -> {
            if (button == 1) {
                // The entered content is passed straight to addInterceptNumber when button 1 is
                // pressed.
                addInterceptNumber(content);
            }
        }).create(true);
        addDialog.show();
    }

    private void showTipsDialog(String title, String tips) {
        // Confirming with button 1 opens the input dialog; this chain is the only path to adding a
        // number.
        tipsDialog = new MyConfirmNDialog.Builder(mContext).setTitle(title, getResources().getColor(R.color.color_mark)).setTitleTipsIconVisible(0).setMessage(tips, "确定").setOnDialogConfirmListener(button -> {
            if (button == 1) {
                showAddDialog("添加屏蔽号码", "请输入屏蔽号码");
            }
        }).create(true);
        tipsDialog.show();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.fragment_intercept_number;
    }
}
