/*
 * Shows a list of channel application records, each row with its audit status, a status colour and
 * the submission time. initWidget wires up the back button, the pull-to-refresh and the list
 * layout. initData builds the adapter and starts the first load. Every load, whether at start-up
 * or from a pull, empties the list, shows the spinner and asks the presenter for records. The
 * presenter answers through requestChannelApplyRecordListSuccess or
 * requestChannelApplyRecordListFailed, which stop the spinner and switch between the list and the
 * empty view. dataList is shared by the adapter and these callbacks.
 */
package com.bratetra.role.user.layout.activity.ChannelModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.IChannelApplyModuleContract;
import com.bratetra.role.user.mvp.presenter.ChannelApplyModulePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChannelApplyRecordActivity extends BaseMvpActivity<ChannelApplyModulePresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IChannelApplyModuleContract.IView {
    private Context mContext;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Channel_Apply_Record_SRLayoutRoot)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.Channel_Apply_Record_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.Channel_Apply_Record_rViewDataList)
    RecyclerView rViewDataList;
    @BindView(R.id.Channel_Apply_Record_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;

    /**
     * Created in dataListSetAdapter and handed to the adapter. Later loads clear and refill this
     * same instance rather than assigning a new one.
     */
    private List<JSONObject> dataList;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    /**
     * Holds the row most recently bound by the adapter. bindView overwrites it for every row, so
     * it only has meaning during a bindView call.
     */
    private JSONObject dataBean;

    /**
     * Status text colours, resolved once in initWidget: colorD is used for pending rows, colorS
     * for auditStatus 1 and colorR for auditStatus 2.
     */
    private int colorD = 0;
    private int colorS = 0, colorR = 0;

    /********************************* 作为开始页面的主方法 *********************************/
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ChannelApplyRecordActivity.class);
        context.startActivity(intent);
    }

    /********************************* 界面初始化 - START *********************************/
    @Override
    protected int getContextLayoutId() {
        // 需要APIVersion >= 21才可执行修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets the content draw under the status bar and requests dark status-bar icons.
            // Combined with the transparent bar colour below, the layout shows through the bar.
            // Applied only on API 21 and up, because setStatusBarColor needs that level.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 设置状态栏显示样式
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));//	设置状态栏背景颜色
        }
        return R.layout.activity_channel_apply_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        colorD = getResources().getColor(R.color.color_Text_Light_N);
        colorS = getResources().getColor(R.color.color_success);
        colorR = getResources().getColor(R.color.color_mark);

        // 设置标题栏
        ivGoBack.setOnClickListener(this);

        // 设置swipeRefresh
        swipeRefreshLayout.setOnRefreshListener(this);
        // Returning isRefreshing() consumes touches on the list while a load is running, so rows
        // cannot be scrolled or tapped until the spinner stops.
        rViewDataList.setOnTouchListener((view, motionEvent) -> swipeRefreshLayout.isRefreshing());
        swipeRefreshLayout.setColorSchemeResources(R.color.color_Theme_Blue);

        rViewDataList.setLayoutManager(new LinearLayoutManager(mContext));
        // Both SmartRefreshLayout gestures are off, which leaves SwipeRefreshLayout as the only
        // pull-to-refresh; there is no load-more.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        super.initData();

        // 设置标题
        tvTitle.setText("申请记录");

        // 设置数据列表适配器、加载数据
        dataListSetAdapter();
        // Must come after dataListSetAdapter, because refreshDataList clears dataList and notifies
        // dataListAdapter, and both are null until then.
        refreshDataList();
    }
    /********************************* 界面初始化 - END *********************************/

    /********************************* 事件监听及重写 - START *********************************/
    // 设置渠道数据列表适配器
    private void dataListSetAdapter() {
        dataList = new ArrayList<>();
        // The cast is needed because the adapter constructor takes an ArrayList while the field is
        // typed as List. It holds because dataList was just created as an ArrayList.
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList, R.layout.layout_item_channel_apply_record) {
            @Override
            public void bindView(ViewHolder holder, int i) {
                // 先获取该条目数据对象，后执行控件设定
                dataBean = dataList.get(i);

                // A missing auditStatus, or a null row, reads as 0 and falls into the pending
                // branch. Example: {"auditStatus":2,"auditRemark":"r"} shows the remark row with
                // "r" and the 不通过 text in colorR.
                int auditStatus = getJsonValueInt(dataBean, "auditStatus");
                // Both decided statuses show the remark row. Every other value, including 0, is
                // treated as still under review.
                if (auditStatus == 1 || auditStatus == 2) {
                    holder.setVisibility(R.id.Layout_Item_Channel_Apply_Record_lLayoutRefuseReason, View.VISIBLE);
                    holder.setText(R.id.Layout_Item_Channel_Apply_Record_tvRefuseReason, getJsonValue(dataBean, "auditRemark"));
                    if (auditStatus == 1) {
                        holder.setText(R.id.Layout_Item_Channel_Apply_Record_tvApplyStatus, "审核通过");
                        holder.setTextColor(R.id.Layout_Item_Channel_Apply_Record_tvApplyStatus, colorS);
                    } else {
                        holder.setText(R.id.Layout_Item_Channel_Apply_Record_tvApplyStatus, "不通过");
                        holder.setTextColor(R.id.Layout_Item_Channel_Apply_Record_tvApplyStatus, colorR);
                    }
                } else {
                    // Visibility and colour are reset in this branch as well, because a recycled
                    // row view may still carry a decided row's state.
                    holder.setText(R.id.Layout_Item_Channel_Apply_Record_tvApplyStatus, "已提交，审核中");
                    holder.setVisibility(R.id.Layout_Item_Channel_Apply_Record_lLayoutRefuseReason, View.GONE);
                    holder.setTextColor(R.id.Layout_Item_Channel_Apply_Record_tvApplyStatus, colorD);
                }

                // The time is shown as the raw string from the record, or as empty text if the key
                // is absent.
                holder.setText(R.id.Layout_Item_Channel_Apply_Record_tvApplyTime, getJsonValue(dataBean, "createTime"));
            }
        };
        rViewDataList.setAdapter(dataListAdapter);
    }

    // 刷新数据列表、请求接口
    private void refreshDataList() {
        // The guard avoids re-setting the spinner when the call came from the swipe gesture, which
        // has already turned it on.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // Cleared before the request so the success callback appends into an empty list instead of
        // duplicating rows. The adapter is notified right after clearing and again in the success callback.
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        // Until a presenter callback runs, the list stays empty and the list/empty-view visibility
        // is left as it was.
        requestDataList();
    }

    // 请求接口
    private void requestDataList() {
        JSONObject requestJson = new JSONObject();
        // Sends an empty JSON object, so this screen adds no filter or page parameters to the
        // request.
        mPresenter.requestChannelApplyRecordList(requestJson);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.Layout_Nav_Title_ivGoBack) {
            ChannelApplyRecordActivity.this.finish();
        }
    }

    @Override
    public void onRefresh() {
        // Called by SwipeRefreshLayout after it has already shown the spinner; this reloads the
        // whole list from scratch.
        refreshDataList();
    }
    /********************************* 事件监听及重写 - END *********************************/

    /********************************* Presenter相关 - START *********************************/
    @Override
    protected ChannelApplyModulePresenter createPresenter() {
        return new ChannelApplyModulePresenter();
    }

    /**
     * This screen issues only the record-list request. The status and submit callbacks of the
     * shared contract do nothing here.
     */
    @Override
    public void requestChannelApplyStatusSuccess(JSONObject resultJson) {

    }

    @Override
    public void requestChannelApplyStatusFailed() {

    }

    @Override
    public void requestChannelApplyRecordListSuccess(List<JSONObject> resultList) {
        // An empty resultList leaves dataList empty, and setDataListViews then shows the empty
        // view.
        dataList.addAll(resultList);
        swipeRefreshLayout.setRefreshing(false);
        setDataListViews();
        dataListAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestChannelApplyRecordListFailed() {
        // On failure the list is still empty from the clear in refreshDataList, so the empty view
        // appears in place of any previous rows.
        swipeRefreshLayout.setRefreshing(false);
        setDataListViews();
    }

    @Override
    public void submitChannelApplyInfoSuccess(JSONObject resultJson) {

    }

    // 设置数据列表页面，列表为空加载无数据提醒
    private void setDataListViews() {
        // Makes exactly one of the list and the empty view visible, so the two are never shown
        // together.
        if (!dataList.isEmpty()) {
            rViewDataList.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
        } else {
            rViewDataList.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }
    /********************************* Presenter相关 - END *********************************/

    /********************************* 其他调用方法 - START *********************************/
    // JSON数据格式判断返回
    public String getJsonValue(JSONObject jsonObject, String paramsKey) {
        // Returns "" when the object is null, the key is absent or its value is null, so callers
        // can pass the result straight to setText.
        String paramsValue = "";
        if (jsonObject != null) {
            if (jsonObject.containsKey(paramsKey)) {
                if (jsonObject.getString(paramsKey) != null) {
                    paramsValue = jsonObject.getString(paramsKey);
                }
            }
        }
        return paramsValue;
    }

    public int getJsonValueInt(JSONObject jsonObject, String paramsKey) {
        int paramsValue = 0;
        if (jsonObject != null) {
            if (jsonObject.containsKey(paramsKey)) {
                // getIntValue turns a null value into 0, so a key that is present but null gives
                // the same 0 as a missing key.
                return jsonObject.getIntValue(paramsKey);
            }
        }
        return paramsValue;
    }
    /********************************* 其他调用方法 - END *********************************/
}
