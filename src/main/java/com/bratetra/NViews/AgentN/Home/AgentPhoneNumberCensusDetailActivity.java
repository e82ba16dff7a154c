/*
 * Shows a paged list of phone-number records for an agent, either open-account or write-card
 * details, filtered by criteria passed in through actionStart. initWidget reads those extras and
 * wires the listeners, then initData builds the adapter and fetches page one. Search,
 * pull-to-refresh and load-more all go through requestDataList, which posts the filters with the
 * page number and appends the returned rows to dataList. dataList is shared by the request
 * callback, the adapter and the row click handler, which opens DetailInfoOfListItemActivity with
 * four label/value pairs for the tapped row.
 */
package com.bratetra.NViews.AgentN.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理商
 * 详情列表Activity
 */
public class AgentPhoneNumberCensusDetailActivity extends BaseActivity
    implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

  /** 控件相关 */
  @BindView(R.id.Layout_Nav_Title_ivGoBack)
  ImageView ivGoBack;

  @BindView(R.id.Layout_Nav_Title_tvTitle)
  TextView tvTitle;

  /**
   * Each request sends the number currently typed here as msisdnSearch, not searchContent;
   * searchContent only seeds the field's initial text.
   */
  @BindView(R.id.Agent_PhoneNumber_etContent)
  MyEditText etOpenPhoneNumber; // 开户号码号码
  @BindView(R.id.Agent_PhoneNumber_tvSearch)
  TextView tvSearch; // 查询

  /**
   * Shows the server's count field from the latest response, not the size of dataList.
   */
  @BindView(R.id.Agent_PhoneNumber_tvTotalNum)
  TextView tvTotalNum;

  @BindView(R.id.Agent_PhoneNumber_SRLayout)
  SmartRefreshLayout smartRefreshLayout;

  @BindView(R.id.Agent_PhoneNumber_rViewData)
  RecyclerView rViewData;

  /**
   * Shown instead of rViewData when dataList is still empty after a successful response.
   */
  @BindView(R.id.Agent_PhoneNumber_rLayoutEmpty)
  RelativeLayout rLayoutEmpty;

  /** 数据相关 */
  // 需要传递获取的数据
  private int fromType = 0; //0开户详情，1写卡详情
  private String searchContent = ""; // 号码 - 号码号段
  private String productCodeArray = ""; // 套餐
  private String agentName = ""; // 渠道名称
  private String startDate = ""; // 起始时间
  private String endDate = ""; // 结束时间

  /**
   * Scratch reference reassigned for each row as it is bound; it keeps no state between binds.
   */
  private JSONObject dataBean;
  private List<JSONObject> dataList;
  private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
  /**
   * 1-based page number, reset to 1 by refreshDataList and raised by one on each load-more.
   */
  private int pageIndex = 1;
  /**
   * Fixed number of rows asked for per page, sent as showCount.
   */
  private int pageSize = 30;

  private Context mContext;

  /**
   * Starts the list screen. fromType 1 selects the write-card endpoint and labels, and 0 selects
   * the open-account ones. Each string travels as an intent extra under its own name, and empty
   * dates are later left out of the request.
   */
  public static void actionStart(
      Context mContext,
      int fromType,
      String searchContent,
      String productCodeArray,
      String agentName,
      String startDate,
      String endDate) {
    Intent intent = new Intent(mContext, AgentPhoneNumberCensusDetailActivity.class);
    intent.putExtra("fromType", fromType);
    intent.putExtra("searchContent", searchContent);
    intent.putExtra("productCodeArray", productCodeArray);
    intent.putExtra("agentName", agentName);
    intent.putExtra("startDate", startDate);
    intent.putExtra("endDate", endDate);
    mContext.startActivity(intent);
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    mContext = AgentPhoneNumberCensusDetailActivity.this;

    // getData
    fromType = getIntent().getIntExtra("fromType", 0);
    // getStringExtra returns null for a missing extra, so these five fields may be null; initData
    // and requestDataList substitute empty strings where they use them.
    searchContent = getIntent().getStringExtra("searchContent");
    productCodeArray = getIntent().getStringExtra("productCodeArray");
    agentName = getIntent().getStringExtra("agentName");
    startDate = getIntent().getStringExtra("startDate");
    endDate = getIntent().getStringExtra("endDate");

    // Back closes the screen; search reloads from page one with whatever number is in the field at
    // that moment.
    ivGoBack.setOnClickListener(this);
    tvSearch.setOnClickListener(this);

    smartRefreshLayout.setOnLoadMoreListener(this); // 加载更多回调
    smartRefreshLayout.setOnRefreshListener(this); // 刷新回调

    rViewData.setLayoutManager(new LinearLayoutManager(mContext));
  }

  @Override
  protected void initData() {
    super.initData();
    tvTitle.setText("详情列表");
    // Pre-fills the number field from searchContent, or an empty string when that extra was
    // absent, and limits input to digits, at most 11 of them.
    etOpenPhoneNumber.setEditText(searchContent != null ? searchContent : "");
    etOpenPhoneNumber.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false); // 号码
    etOpenPhoneNumber.setInputLength(11); // 限制11位号码
    etOpenPhoneNumber.setEditTextHint("请输入2~11位号码号段");
    // The adapter must be built first, because it creates dataList, which refreshDataList clears
    // straight away.
    dataListSetAdapter();
    refreshDataList();
  }

  @Override
  protected int getContextLayoutId() {
    // On API 21 and up the layout extends under a transparent status bar with dark status icons.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow()
          .getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
    }
    return R.layout.activity_a_phone_number;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.Layout_Nav_Title_ivGoBack:
        finish();
        break;
      case R.id.Agent_PhoneNumber_tvSearch:
        refreshDataList(); // refresh数据list
        break;
    }
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // Moves to the next page before the request, so the new rows are appended below those already
    // in dataList; for example, after two load-mores currentPage is 3.
    pageIndex = pageIndex + 1;
    // request data list
    requestDataList();
    // load more数据成功
    smartRefreshLayout.finishLoadMore(true);
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Restarts at page one, dropping the current rows, then ends the pull animation.
    refreshDataList();
    smartRefreshLayout.finishRefresh(true);
  }

  /**
   * @description ：刷新dataList
   * ：请求相关数据 从第一页开始
   */
  private void refreshDataList() {
    // Clearing and notifying before the request empties the list at once, so rows from an earlier
    // query never mix with the new page-one results.
    pageIndex = 1;
    dataList.clear();
    dataListAdapter.notifyDataSetChanged();
    // request data list
    requestDataList();
  }

  /**
   * @description ：详情列表请求
   */
  private void requestDataList() {
    // set request params
    JSONObject jsonObject = new JSONObject();
    // Filters are read at request time. The number comes from the edit field, product and channel
    // default to empty strings, and stDate and edDate are only sent when non-empty.
    jsonObject.put("msisdnSearch", etOpenPhoneNumber.getEditText());
    jsonObject.put("productSearch", productCodeArray == null ? "" : productCodeArray);
    jsonObject.put("channelSearch", agentName == null ? "" : agentName);
    if (startDate != null && !startDate.equals("")) {
      jsonObject.put("stDate", startDate);
    }
    if (endDate != null && !endDate.equals("")) {
      jsonObject.put("edDate", endDate);
    }
    jsonObject.put("currentPage", pageIndex);
    jsonObject.put("showCount", pageSize);
    // 接口
    String requestUrlType =
        fromType == 1
            ? "/app/cumulative/channelWriteCardList"
            : "/app/cumulative/channelOpenAccountList";
    // request
    loadProgressDialog.setMessage("请求中...");
    // The dialog is dismissed in the callback's afterFirstExecute below.
    loadProgressDialog.show();
    commonPresenter.requestPost(
        requestUrlType,
        jsonObject,
        new BaseNetworkCallBack<JSONObject>() {
          @Override
          public void afterFirstExecute(Context mContext) {
            super.afterFirstExecute(mContext);
            loadProgressDialog.dismiss();
          }

          @Override
          public void doSuccess(Context mContext, AppData<JSONObject> appData) {
            super.doSuccess(mContext, appData);
            // A null data object leaves the list, the count and the empty view unchanged.
            JSONObject dataJsonObject = appData.getData();
            if (dataJsonObject != null) {
              // 列表
              if (fromType == 0) {
                // Open-account responses carry their rows under openAccountList and write-card
                // ones under iccidList. A missing array adds no rows, but the count and empty-view
                // updates still run.
                if (dataJsonObject.getJSONArray("openAccountList") != null) {
                  dataList.addAll(dataJsonObject.getJSONArray("openAccountList").toJavaList(JSONObject.class));
                  dataListAdapter.notifyDataSetChanged();
                }
              } else {
                if (dataJsonObject.getJSONArray("iccidList") != null) {
                  dataList.addAll(dataJsonObject.getJSONArray("iccidList").toJavaList(JSONObject.class));
                  dataListAdapter.notifyDataSetChanged();
                }
              }
              // getJsonValue yields an empty text when count is absent.
              tvTotalNum.setText(getJsonValue(dataJsonObject, "count"));
              // Visibility follows the accumulated list, so an empty later page keeps the earlier
              // rows visible.
              if (dataList.size() > 0) {
                rViewData.setVisibility(View.VISIBLE);
                rLayoutEmpty.setVisibility(View.GONE);
              } else {
                rViewData.setVisibility(View.GONE);
                rLayoutEmpty.setVisibility(View.VISIBLE);
              }
            }
          }
        });
  }

  /**
   * Builds dataList and the adapter over that same list instance, so later addAll and clear calls
   * appear after notifyDataSetChanged.
   */
  private void dataListSetAdapter() {
    dataList = new ArrayList<>();
    dataListAdapter =
        new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList, R.layout.layout_item_a_phone_number) {
          @Override
          public void bindView(ViewHolder holder, int position) {
            dataBean = dataList.get(position);
            holder.setText(R.id.Layout_Item_A_PhoneNumber_tvPhoneNumber, getJsonValue(dataBean, "msisdn"));
            // Labels and the time key switch on fromType: 0 shows the open-account labels with
            // openTime, and any other value shows the write-card labels with writeTime.
            holder.setText(R.id.Layout_Item_A_PhoneNumber_tvAgentLabel, fromType == 0 ? "开户渠道" : "写卡渠道");
            holder.setText(R.id.Layout_Item_A_PhoneNumber_tvAgentName, getJsonValue(dataBean, "channelName"));
            holder.setText(R.id.Layout_Item_A_PhoneNumber_tvPackageLabel, fromType == 0 ? "开户套餐" : "写卡套餐");
            holder.setText(R.id.Layout_Item_A_PhoneNumber_tvPackageName, getJsonValue(dataBean, "productName"));
            holder.setText(R.id.Layout_Item_A_PhoneNumber_tvCreateTime, getJsonValue(dataBean, fromType == 0 ? "openTime" : "writeTime"));
            // The row position is stored in the root view's tag, so the click handler looks up the
            // tapped row in dataList at click time.
            holder.setTag(R.id.Layout_Item_A_PhoneNumber_lLayoutRoot, position);
            holder.setOnClickListener(
                R.id.Layout_Item_A_PhoneNumber_lLayoutRoot,
                view -> {
                  // Any failure, such as an index no longer present in dataList, is printed and
                  // the tap is ignored.
                  try {
                    int dataItemTag = (int) view.getTag();
                    String phoneChannelProduct1 = getJsonValue(dataList.get(dataItemTag), "msisdn");
                    String phoneChannelProduct2 = getJsonValue(dataList.get(dataItemTag), "channelName");
                    String phoneChannelProduct3 = getJsonValue(dataList.get(dataItemTag), "productName");
                    if (fromType == 0) {
                      String phoneChannelProduct4 = getJsonValue(dataList.get(dataItemTag), "openTime");
                      // Passes four labels and the four matching values, paired by index, to the
                      // detail screen.
                      DetailInfoOfListItemActivity.actionStart(
                          mContext,
                          new String[] {
                            "开户号码",
                            "开户渠道",
                            "开户套餐",
                            "开户时间"
                          },
                          new String[] {
                            phoneChannelProduct1,
                            phoneChannelProduct2,
                            phoneChannelProduct3,
                            phoneChannelProduct4
                          });
                    } else {
                      String phoneChannelProduct4 = getJsonValue(dataList.get(dataItemTag), "writeTime");
                      DetailInfoOfListItemActivity.actionStart(
                          mContext,
                          new String[] {
                            "写卡号码",
                            "写卡渠道",
                            "写卡套餐",
                            "写卡时间"
                          },
                          new String[] {
                            phoneChannelProduct1,
                            phoneChannelProduct2,
                            phoneChannelProduct3,
                            phoneChannelProduct4
                          });
                    }
                  } catch (Exception err) {
                    err.printStackTrace();
                  }
                });
          }
        };
    rViewData.setAdapter(dataListAdapter);
  }

  /** 判空取值 防止报错 null */
  private String getJsonValue(JSONObject jsonObject, String keyName) {
    // Returns the value as a string, or an empty string when the object is null, the key is absent
    // or its value is null; for example, {"msisdn":null} gives an empty string.
    String resultValue = "";
    if (jsonObject != null
        && jsonObject.containsKey(keyName)
        && jsonObject.getString(keyName) != null) {
      resultValue = jsonObject.getString(keyName);
    }
    return resultValue;
  }
}
