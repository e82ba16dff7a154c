/*
 * Shows a paged, filterable list of orders fetched by POST from /app/unicon/oms/list, filtered by
 * a name search box, a package filter and an order-state filter. initWidget wires the views and
 * listeners, then initData builds the adapter over orderList and requests the first page. The
 * adapter must exist before that request, because the callback appends to orderList and notifies
 * the adapter. Search, pull-to-refresh and each dialog's confirm button all go through
 * refreshOrderList, which resets to page 1 and empties the list, while load-more advances
 * pageIndex and appends. packageCode and stateCode are shared between the dialogs and the request,
 * so whatever a dialog leaves in them is sent on the next request.
 */
package com.bratetra.layout.activity.YXuanHandleModule;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.WrapContentGridLayoutManager;
import com.bratetra.NViews.AgentN.Home.DetailInfoOfListItemActivity;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.MyListBottomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 扫码办业务订单查询模块
 * 用于查询扫码办的业务订单，可筛选状态
 */
public class QRCodeBusinessOrderQueryActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    //Context
    private Context mContext;

    //数据
    private int colorBlack, colorWhite;
    /**
     * Scratch references reused by the adapters' bindView calls; each bind overwrites them, so
     * they only hold the row bound most recently.
     */
    private JSONObject itemData, tempOrder;
    /**
     * Holds whichever bottom dialog was built last; the confirm lambdas dismiss through this
     * field, and each show method replaces it.
     */
    private MyListBottomDialog bottomDialog; //列表底部对话框
    private RViewUniversalBaseAdapter<JSONObject> rStateTypeListAdapter;
    /**
     * orderListAdapter is built once over orderList, while rPackageTypeListAdapter is rebuilt
     * every time the package dialog opens.
     */
    private RViewUniversalBaseAdapter<JSONObject> orderListAdapter, rPackageTypeListAdapter;
    /**
     * Current filter state, sent with each request; an empty packageCode is sent as-is, and
     * stateCode starts at -1. The names only feed the filter labels when a dialog is confirmed.
     */
    private String packageCode = "", packageName = "", stateCode = "-1", stateName = "";
    /**
     * pageIndex is 1-based and is sent as currentPage; pageSize, sent as showCount, stays at 20.
     */
    private int pageIndex = 1, pageSize = 20;
    /**
     * Created in orderListSetAdapter and handed to orderListAdapter, so adding to or clearing it
     * and then calling notifyDataSetChanged is how rows appear or vanish.
     */
    private List<JSONObject> orderList;

    //控件
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.QRCode_Business_Order_Query_etContent)
    MyEditText etContent; //内容输入框
    @BindView(R.id.QRCode_Business_Order_Query_lLayoutBLTC)
    LinearLayout lLayoutBLTC; //办理套餐
    @BindView(R.id.QRCode_Business_Order_Query_lLayoutDDZT)
    LinearLayout lLayoutDDZT; //订单状态
    @BindView(R.id.QRCode_Business_Order_Query_tvSearch)
    TextView tvSearch; //搜索
    @BindView(R.id.QRCode_Business_Order_Query_tvBLTC)
    TextView tvPackageBLTC; //办理套餐
    @BindView(R.id.QRCode_Business_Order_Query_tvDDZT)
    TextView tvStateDDZT; //订单状态
    @BindView(R.id.QRCode_Business_Order_Query_tvTotalNum)
    TextView tvTotalNum; //总数量
    @BindView(R.id.QRCode_Business_Order_Query_SRLayout)
    SmartRefreshLayout smartRefreshLayout; //刷新控件
    @BindView(R.id.QRCode_Business_Order_Query_rViewOrderList)
    RecyclerView rViewOrderList; //订单列表
    @BindView(R.id.QRCode_Business_Order_Query_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;

    /* 判断json中数据key存在并获取对应json中数据*/
    public static String getJsonValue(JSONObject jsonObject, String key) {
        // Returns the value only when the object exists, has the key and the value is non-null;
        // every other case yields an empty string, so callers can compare and display without null
        // checks, e.g. a row without logisticsNo shows "".
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            return jsonObject.getString(key);
        }
        return "";
    }

    /* 跳转方法 */
    public static void actionStart(Context context) {
        // Starts the screen with no extras, so every filter begins at its field default.
        Intent intent = new Intent(context, QRCodeBusinessOrderQueryActivity.class);
        context.startActivity(intent);
    }

    /* 请求订单列表 */
    private void requestOrderList() {
        JSONObject params = new JSONObject();
        params.put("certName", etContent.getEditText()); //输入框内容
        params.put("productCode", packageCode); //办理套餐编码
        params.put("state", stateCode); //订单状态，-1代表全部
        params.put("showCount", pageSize); //列表展示数目
        params.put("currentPage", pageIndex); //当前页数
        // The progress dialog is shown for every request and is closed only in the
        // afterFirstExecute override below.
        loadProgressDialog.setMessage("加载中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/unicon/oms/list", params, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                // Rows are appended, not replaced, so page 2 lands after page 1; a null data field
                // leaves the list unchanged.
                if (appData.getData() != null) orderList.addAll((Collection) appData.getData());
                // The count label comes from the page info's totalResult, not orderList.size(), so
                // with 20 rows loaded it can still show a larger server total.
                if (appData.getPage() != null) tvTotalNum.setText("" + appData.getPage().getTotalResult());
                handleOrderListVisible();
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> appData, SharePreferenceHelper sph) {
                super.doFailure(context, appData, sph);
                // On failure, rows loaded earlier stay in place; a failed later page is requested
                // again next time, and the list/empty visibility is recalculated.
                if (pageIndex > 1) pageIndex--;
                handleOrderListVisible();
            }
        });
    }

    /* 处理存在或者不存在订单 */
    private void handleOrderListVisible() {
        // Only the non-empty branch notifies the adapter; when the list is empty, the RecyclerView
        // is hidden and the empty layout shows instead.
        if (orderList.size() > 0) {
            rViewOrderList.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
            orderListAdapter.notifyDataSetChanged();
        } else {
            rViewOrderList.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    /* 刷新订单列表 */
    private void refreshOrderList() {
        // Order matters: the page is reset, the list emptied and the adapter notified before the
        // request, so rows from earlier filters never mix with the new page 1.
        pageIndex = 1; //设置默认页数
        orderList.clear();
        orderListAdapter.notifyDataSetChanged();
        requestOrderList();
    }

    @Override
    protected int getContextLayoutId() {
        // On API 21 and above the layout draws under a transparent status bar with dark status
        // icons; on lower versions the default status bar stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_qrcode_business_order_query;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        // Colors are read once here and reused by both filter dialogs when they highlight items.
        colorBlack = getResources().getColor(R.color.color_XHPT_Text_Font);
        colorWhite = getResources().getColor(R.color.white);
        rViewOrderList.setLayoutManager(new LinearLayoutManager(mContext));

        ivGoBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        lLayoutBLTC.setOnClickListener(this);
        lLayoutDDZT.setOnClickListener(this);
        // This activity is the listener for clicks, pull-to-refresh and load-more alike.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("订单查询");
        etContent.setEditTextHint("请输入办理人真实姓名");
        // The adapter and orderList must be created before the first request, since the callback
        // writes into orderList.
        orderListSetAdapter();
        requestOrderList();
    }

    /* 订单列表设置适配器 */
    private void orderListSetAdapter() {
        orderList = new ArrayList<>();
        orderListAdapter = new RViewUniversalBaseAdapter<JSONObject>(orderList, R.layout.layout_item_qrcode_business_order) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                tempOrder = orderList.get(position);
                //主要信息
                holder.setText(R.id.Layout_Item_QRCode_Business_Order_tvCardName, getJsonValue(tempOrder, "productName"));
                holder.setText(R.id.Layout_Item_QRCode_Business_Order_tvName, getJsonValue(tempOrder, "name"));
                holder.setText(R.id.Layout_Item_QRCode_Business_Order_tvPhoneNumber, getJsonValue(tempOrder, "phoneNum"));
                holder.setText(R.id.Layout_Item_QRCode_Business_Order_tvSubmitDate, getJsonValue(tempOrder, "orderCreateTime"));
                holder.setText(R.id.Layout_Item_QRCode_Business_Order_tvOrderState, getJsonValue(tempOrder, "state"));

                //根布局点击
                holder.setTag(R.id.Layout_Item_QRCode_Business_Order_rLayoutRoot, position);
                holder.setOnClickListener(R.id.Layout_Item_QRCode_Business_Order_rLayoutRoot, v -> {
                    try {
                        // The tag was set from an int, so the cast unboxes it; any exception
                        // inside the handler, such as a position past the list end, is caught and
                        // the tap does nothing.
                        int clickPosition = (int) v.getTag();
                        String numOrder = getJsonValue(orderList.get(clickPosition), "orderId");
                        String remark = getJsonValue(orderList.get(clickPosition), "name");
                        String phoneNum = getJsonValue(orderList.get(clickPosition), "phoneNum");
                        String packageName = getJsonValue(orderList.get(clickPosition), "productName");
                        String stateOrder = getJsonValue(orderList.get(clickPosition), "state");
                        String timeCreate = getJsonValue(orderList.get(clickPosition), "orderCreateTime");
                        String cardNum = getJsonValue(orderList.get(clickPosition), "certNum");
                        String logisticsCompanies = getJsonValue(orderList.get(clickPosition), "logisticsCompanies");
                        String logisticsNo = getJsonValue(orderList.get(clickPosition), "logisticsNo");

                        // Labels and values are parallel arrays, where index i of one names index
                        // i of the other, so a new field must be inserted at the same index in
                        // both.
                        String[] listNames = new String[]{"订单号", "申办人", "申办号码", "办理套餐", "订单状态",
                                "订单提交时间", "身份证号", "快递公司", "快递单号"};
                        String[] listValues = new String[]{numOrder, remark, phoneNum, packageName, stateOrder,
                                timeCreate, cardNum, logisticsCompanies, logisticsNo};
                        // The detail screen receives both arrays and shows each label beside its
                        // value.
                        DetailInfoOfListItemActivity.actionStart(mContext, listNames, listValues);
                    } catch (Exception ex) {
                        //------异常
                    }
                });
            }
        };
        rViewOrderList.setAdapter(orderListAdapter);
    }

    /* 复制文本至剪切板 */
    private boolean copyStr(String str) {
        // Puts the text on the system clipboard as plain text under a fixed label, returning false
        // rather than throwing if anything fails along the way.
        try {
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            //创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", str); //参数一：标签名，参数二：数据
            cm.setPrimaryClip(mClipData); //将ClipData内容放到系统剪贴板里
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /* 判断返回的JSON中是否存在该值 */
    public boolean isValueOK(JSONObject object, String searchValue) {
        // Stricter than getJsonValue: true only when the key holds a non-null, non-empty string,
        // so "" counts as absent.
        return object != null && object.containsKey(searchValue) && object.getString(searchValue) != null && !object.getString(searchValue).equals("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack://返回键
                finish();
                break;
            case R.id.QRCode_Business_Order_Query_lLayoutBLTC://办理套餐
                showPackageTypeListBottomDialog();
                break;
            case R.id.QRCode_Business_Order_Query_lLayoutDDZT://订单状态
                showOrderStateListBottomDialog();
                break;
            case R.id.QRCode_Business_Order_Query_tvSearch://搜索
                // Search reloads from page 1 using whatever text is in the input box at this
                // moment.
                refreshOrderList();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex advances before the request so the next page is fetched; the load-more state
        // is ended right after the request is sent, not when its response arrives.
        pageIndex++;
        requestOrderList();
        smartRefreshLayout.finishLoadMore(true); //表示加载成功，结束加载状态
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 with the current filters, and the refresh state is ended at
        // once.
        refreshOrderList();
        smartRefreshLayout.finishRefresh(true); //表示刷新成功，结束刷新状态
    }

    /* 展示套餐类目底部对话框 */
    private void showPackageTypeListBottomDialog() {
        //一、数据列表及适配器
        List<JSONObject> dataList = new ArrayList<>();
        JSONObject packageT = new JSONObject();
        // This dialog offers a single package option, and its code is what gets sent as
        // productCode.
        packageT.put("code", "M-970065");
        packageT.put("value", "星卡29元");
        dataList.add(packageT);
        rPackageTypeListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_phone_num_type) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                itemData = dataList.get(position);
                holder.setText(R.id.Layout_Item_PhoneNum_Type_tvType, getJsonValue(itemData, "value"));

                //改变条目【TextView】的背景色
                if (packageCode.equals(getJsonValue(itemData, "code"))) {
                    holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorWhite);
                    holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, getDrawable(R.drawable.bg_blue_corner_5));
                } else {
                    holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorBlack);
                    holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, getDrawable(R.drawable.bg_border_gray_corner_5));
                }

                //item点击
                holder.setTag(R.id.Layout_Item_PhoneNum_Type_tvType, position);
                holder.setOnClickListener(R.id.Layout_Item_PhoneNum_Type_tvType, v -> {
                    try {
                        int tag = (int) v.getTag();
                        String code = getJsonValue(dataList.get(tag), "code");
                        // Example: tapping the item already held in packageCode sets it to "",
                        // while tapping any other item replaces it, so at most one package is
                        // selected.
                        packageCode = code.equals(packageCode) ? "" : code; //如果是同一个则取消掉，如果不是一个则赋值
                        packageName = packageCode.equals("") ? "" : getJsonValue(dataList.get(tag), "value");
                        // The whole adapter is notified so the item that was highlighted before
                        // gets redrawn as well.
                        rPackageTypeListAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        //------异常
                    }
                });
            }
        };
        //二、MyListBottomDialog对象与显示
        bottomDialog = new MyListBottomDialog.Builder(mContext)
                .setTitle("选择套餐类目")
                .setLayoutManager(new WrapContentGridLayoutManager(mContext, 2))
                .setOrderListAdapter(dataList, rPackageTypeListAdapter)
                .setOnResetClick(v -> {
                    // Reset clears the choice in memory only; the label and the order list stay as
                    // they are until confirm.
                    packageCode = "";
                    packageName = "";
                    rPackageTypeListAdapter.notifyDataSetChanged();
                })
                .setOnSureClick(v -> {//获取并显示用户目前选择的元素列表-------
                    // Confirm writes the label, falls back to the default title when nothing is
                    // chosen, and then reloads page 1 with the new filter.
                    tvPackageBLTC.setText(packageName.equals("") ? "办理套餐" : packageName);
                    bottomDialog.dismiss();
                    refreshOrderList();
                })
                .create();
        bottomDialog.show();
    }

    /* 展示订单状态底部对话框 */
    private void showOrderStateListBottomDialog() {
        //一、数据列表及适配器
        List<JSONObject> dataList = new ArrayList<>();

        JSONObject stateT0 = new JSONObject();
        // The -1 entry matches stateCode's starting value, so it is the highlighted item the first
        // time the dialog opens.
        stateT0.put("code", "-1");
        stateT0.put("value", "全部");
        dataList.add(stateT0);

        JSONObject stateT2 = new JSONObject();
        stateT2.put("code", "9");
        stateT2.put("value", "申办失败");
        dataList.add(stateT2);

        JSONObject stateT3 = new JSONObject();
        stateT3.put("code", "2");
        stateT3.put("value", "待激活");
        dataList.add(stateT3);

        JSONObject stateT4 = new JSONObject();
        stateT4.put("code", "3");
        stateT4.put("value", "已激活");
        dataList.add(stateT4);

        JSONObject stateT5 = new JSONObject();
        stateT5.put("code", "4");
        stateT5.put("value", "订单取消");
        dataList.add(stateT5);

        rStateTypeListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_phone_num_type) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                itemData = dataList.get(position);
                holder.setText(R.id.Layout_Item_PhoneNum_Type_tvType, getJsonValue(itemData, "value"));

                //改变条目【TextView】的背景色
                if (stateCode.equals(getJsonValue(itemData, "code"))) {
                    holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorWhite);
                    holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, getDrawable(R.drawable.bg_blue_corner_5));
                } else {
                    holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorBlack);
                    holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, getDrawable(R.drawable.bg_border_gray_corner_5));
                }

                //item点击
                holder.setTag(R.id.Layout_Item_PhoneNum_Type_tvType, position);
                holder.setOnClickListener(R.id.Layout_Item_PhoneNum_Type_tvType, v -> {
                    try {
                        int tag = (int) v.getTag();
                        String code = getJsonValue(dataList.get(tag), "code");
                        // Example: tapping the highlighted -1 entry sets stateCode to "", so no
                        // item stays highlighted and an empty state value is sent on the next
                        // request.
                        stateCode = code.equals(stateCode) ? "" : code; //如果是同一个则取消掉，如果不是一个则赋值
                        stateName = stateCode.equals("") ? "" : getJsonValue(dataList.get(tag), "value");
                        rStateTypeListAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        //------异常
                    }
                });
            }
        };
        //二、MyListBottomDialog对象与显示
        bottomDialog = new MyListBottomDialog.Builder(mContext)
                .setTitle("选择订单状态")
                .setLayoutManager(new WrapContentGridLayoutManager(mContext, 2))
                .setOrderListAdapter(dataList, rStateTypeListAdapter)
                .setOnResetClick(v -> {
                    // Reset sets stateCode to "" rather than -1, so after confirm the request
                    // carries an empty state value.
                    stateCode = "";
                    stateName = "";
                    rStateTypeListAdapter.notifyDataSetChanged();
                })
                .setOnSureClick(v -> {//获取并显示用户目前选择的元素列表-------
                    // Confirm shows the chosen state name, or the default title when none is
                    // chosen, and then reloads page 1.
                    tvStateDDZT.setText(stateName.equals("") ? "订单状态" : stateName);
                    bottomDialog.dismiss();
                    refreshOrderList();
                })
                .create();
        bottomDialog.show();
    }
}
