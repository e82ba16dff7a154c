/*
 * Lets the user browse and filter phone numbers, then pass a chosen number on to the package step.
 * The launching intent's dataJson fixes the entrance type, card type, iccid and starting network
 * type. The filter bar, search box and checkbox change shared fields such as netType,
 * phoneNumCode, provinceId and cityId, and each change calls refreshPhoneNumList. That method
 * resets to page 1, clears phoneNumList and calls requestPhoneNumList, which rebuilds the query
 * from those fields and appends results to the list the grid adapter reads. Tapping a number runs
 * verifyOpenPhoneNumber, which opens PackageChooseActivityN on success.
 */
package com.bratetra.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.WrapContentGridLayoutManager;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.LocationBottomDialog;
import com.bratetra.widget.dialog.MyListBottomDialog;
import com.bratetra.widget.dialog.NetStandardPickDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the back, search and filter views, and as the refresh and
 * load-more listener for smartRefreshLayout. All of these are registered in initWidget.
 */
public class PhoneNumberChooseActivityN extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Phone_Number_Choose_N_etContent)
    MyEditText etContent;
    @BindView(R.id.Phone_Number_Choose_N_tvSearch)
    TextView tvSearch;
    @BindView(R.id.Phone_Number_Choose_N_rLayoutFilter)
    RelativeLayout rLayoutFilter;
    /**
     * Index order matters: code elsewhere writes the network-type label to [0], the number-type
     * label to [1] and the area label to [2].
     */
    @BindViews({R.id.Phone_Number_Choose_N_tvWLZS, R.id.Phone_Number_Choose_N_tvHMLX, R.id.Phone_Number_Choose_N_tvTCLM})
    TextView[] arrayTViewFilter;
    /**
     * When checked, requests add simtype 5. Toggling it refreshes the list at once.
     */
    @BindView(R.id.Phone_Number_Choose_N_cBox)
    CheckBox cBoxDT;
    @BindView(R.id.Phone_Number_Choose_N_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.Phone_Number_Choose_N_rViewPhoneNum)
    RecyclerView rViewPhoneNum;
    @BindView(R.id.Phone_Number_Choose_N_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;

    private Context mContext;
    private int colorBlack;
    private int colorWhite;
    private JSONObject paramJson;
    private JSONObject itemData;
    /**
     * The first adapter drives the number grid. The second is rebuilt every time the number-type
     * dialog opens.
     */
    private RViewUniversalBaseAdapter<JSONObject> phoneNumListAdapter, rPhoneNumTypeListAdapter;
    /**
     * phoneNumList is handed to the adapter, so it is cleared and appended in place rather than
     * replaced. locationList caches the formatted areas so the area dialog can reopen without
     * reloading.
     */
    private List<JSONObject> phoneNumList, tempDataList, locationList;
    /**
     * dataJson stays null if the intent extra cannot be parsed. getJsonValue then returns an empty
     * string for every key, so all checks on it simply fail.
     */
    private JSONObject dataJson, tempData;
    /**
     * An empty or null value means no area filter. A non-empty value is passed to Integer.parseInt
     * when the request is built, so it must be numeric.
     */
    private String provinceId, cityId;
    /**
     * An empty string means the filter is off. cardTypeCode is overwritten from dataJson in
     * initData.
     */
    private String phoneNumCode = "", cardTypeCode = ""; //号码编码
    /**
     * The number-type filter's initial text, captured in initWidget so it can be restored when the
     * selection is cleared.
     */
    private CharSequence phoneNumTypeLabel;
    private int netType;//网络制式 2 联通 3电信
    private MyListBottomDialog bottomDialog;
    private LocationBottomDialog locationDialog;
    private NetStandardPickDialog netTypeDialog;
    /**
     * Page number starting at 1. refreshPhoneNumList resets it and onLoadMore increments it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    /**
     * The JSON is passed as a string extra under "dataJson" and parsed back in initWidget.
     */
    public static void actionStart(Context mContext, String dataJson) {
        Intent intent = new Intent(mContext, PhoneNumberChooseActivityN.class);
        intent.putExtra("dataJson", dataJson);
        mContext.startActivity(intent);
    }

    /**
     * 请求号码类型列表
     */
    private void requestPhoneNumberType() {
        // Fetched again on every tap of the number-type filter, with no caching. Each returned
        // string is wrapped as {id: index, value: string}, so ["A","B"] becomes
        // [{id:0,value:"A"},{id:1,value:"B"}]. The value is later sent as rank.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("flag", -1);
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/choiceNumber/rankList", jsonObject, new BaseNetworkCallBack<List<String>>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<List<String>> response) {
                super.doSuccess(mContext, response);
                List<String> tempList = response.getData();
                // A null or empty list only shows a toast, and the dialog is not opened.
                if (tempList != null && tempList.size() > 0) {
                    tempDataList = new ArrayList<>();
                    for (int i = 0; i < tempList.size(); i++) {
                        tempData = new JSONObject();
                        tempData.put("id", i);
                        tempData.put("value", tempList.get(i));
                        tempDataList.add(tempData);
                    }
                    showPhoneTypeListBottomDialog(tempDataList);
                } else {
                    App.showToast("暂无相关号码类型");
                }
            }


        });
    }

    /**
     * 请求号码列表
     */
    private void requestPhoneNumList() {
        // A fresh object on each call, so a filter cleared since the last request is not carried
        // over.
        paramJson = new JSONObject();
        paramJson.put("showCount", pageSize);  //每页显示条数
        paramJson.put("currentPage", pageIndex);  //页码数 从1开始
        // Only entrance type "2" limits the query to the iccid from dataJson. getJsonValue never
        // returns null, so equals is safe here.
        if (getJsonValue(dataJson, "entranceType").equals("2")) {
            paramJson.put("iccid", getJsonValue(dataJson, "iccid")); //iccid
        }
        if (!StringUtil.isEmpty(etContent.getEditText())) {
            paramJson.put("msisdn", etContent.getEditText());  //手机号码
        }
        if (!StringUtil.isEmpty(provinceId)) {
            // Non-numeric text here would throw NumberFormatException. The values come from area
            // codes chosen in the location dialog.
            paramJson.put("provinceId", Integer.parseInt(provinceId));  //省编码
        }
        if (!StringUtil.isEmpty(cityId)) {
            paramJson.put("cityId", Integer.parseInt(cityId));  //地市编码
        }
        // A netType of 0 puts null under mno, so no network is selected. 2 and 3 are sent as-is.
        paramJson.put("mno", 0 == netType ? null : netType);   //2联通 3电信   0代表全部
        if (!phoneNumCode.equals("")) {
            paramJson.put("rank", phoneNumCode);  //号码类型
        }
        if (!cardTypeCode.equals("")) {
            paramJson.put("cardType", cardTypeCode); //卡类型
        }
        if (cBoxDT.isChecked()) {
            paramJson.put("simtype", 5);    //电通标识
        }
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/choiceNumber/qryCardList", paramJson, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<List<JSONObject>> response) {
                super.doSuccess(mContext, response);
                // Appends rather than replaces. Page 1 starts empty because refreshPhoneNumList
                // clears the list first, while later pages add to the rows already shown.
                if (response.getData() != null && response.getData().size() > 0) {
                    phoneNumList.addAll(response.getData());
                }
                // Visibility depends on the whole accumulated list, so an empty later page leaves
                // earlier rows visible. Only an empty first page shows the empty view.
                if (phoneNumList.size() > 0) {
                    rViewPhoneNum.setVisibility(View.VISIBLE);
                    rLayoutEmpty.setVisibility(View.GONE);
                    phoneNumListAdapter.notifyDataSetChanged();
                } else {
                    rViewPhoneNum.setVisibility(View.GONE);
                    rLayoutEmpty.setVisibility(View.VISIBLE);
                }
            }


        });
    }

    /**
     * 刷新号码列表
     */
    private void refreshPhoneNumList() {
        // Page, list and adapter are reset before the request is sent, so old rows disappear at
        // once. The first page then fills an empty list instead of being appended to stale
        // results.
        pageIndex = 1;
        phoneNumList.clear();
        phoneNumListAdapter.notifyDataSetChanged();
        requestPhoneNumList();
    }

    /**
     * 校验可开户号码
     */
    private void verifyOpenPhoneNumber(JSONObject jsonData) {
        // Only the msisdn is sent for the check. The response body is not read, so reaching
        // doSuccess alone means the number may be used.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msisdn", getJsonValue(jsonData, "msisdn")); // 所选号码
        loadProgressDialog.setMessage("检验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/whiteCard/checkMsisdnStatus", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> response) {
                super.doSuccess(mContext, response);
                // jsonData is the row object from phoneNumList itself. The three extra keys are
                // written into that list entry before it is serialized for the next screen.
                if (jsonData != null) {
                    // 添加其它参数
                    jsonData.put("cardType", getJsonValue(dataJson, "cardType"));    //卡类型
                    jsonData.put("iccid", getJsonValue(dataJson, "iccid"));  //卡号
                    jsonData.put("entranceType", getJsonValue(dataJson, "entranceType"));  //来源类型
                    PackageChooseActivityN.actionStart(PhoneNumberChooseActivityN.this.mContext, JSON.toJSONString(jsonData));    //跳转下一步
                } else {
                    App.showToast("信息检验异常");
                }
            }

        });
    }

    /**
     * 请求所有地区
     */
    private void requestLocation() {
        // Asks the dictionary endpoint for the area list. A non-empty value1 array is required,
        // and a missing key or an empty array both show the same toast.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("codes", "AREA_CODE_SYNC");

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/dictionaries/getDictionaryByCode", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> response) {
                super.doSuccess(mContext, response);
                if (response.getData() != null && response.getData().containsKey("value1")) {
                    JSONArray locationTempArr = response.getData().getJSONArray("value1");
                    if (locationTempArr != null && locationTempArr.size() > 0) {
                        // A new list replaces any cached one, so repeated loads do not duplicate
                        // areas.
                        locationList = new ArrayList<>();
                        locationList.addAll(locationTempArr.toJavaList(JSONObject.class));
                        showLocationBottomDialog(locationList);
                    } else {
                        App.showToast("地区加载异常");
                    }
                } else {
                    App.showToast("地区加载异常");
                }
            }



        });
    }

    /**
     * 请求所有地区 本地数据
     */
    private void requestLocationLocal() {
        // Reads the bundled asset instead of the server. The list is created only if null and then
        // appended to; onClick calls this only when the cache is null or empty, so areas are not
        // duplicated.
        try {
            if (locationList == null) {
                locationList = new ArrayList<>();
            }
            JSONObject locationJson;
            // try-with-resources closes the asset stream as soon as it is parsed, before
            // formatting and showing the dialog.
            try (InputStream inputStream = getAssets().open("locationN.json")) {
                locationJson = JSONObject.parseObject(inputStream, JSONObject.class);
            }
            locationList.addAll(locationListFormat(locationJson.getJSONArray("provinceArray").toJavaList(JSONObject.class)));
            showLocationBottomDialog(locationList);
        } catch (IOException e) {
            e.printStackTrace();
            App.showToast("地区加载异常");
        }
    }

    /**
     * 列表格式化 加入全国选项
     */
    private List<JSONObject> locationListFormat(List<JSONObject> sourceList) {

        //加入全国选项
        JSONObject jsonObject = new JSONObject();
        // The country-wide entry is inserted at index 0 with an empty child list. Its code 100000
        // is recognised in the location listener and turned into an empty provinceId.
        jsonObject.put("areaCode", "100000");
        jsonObject.put("areaName", "全国");
        jsonObject.put("level", "country");
        jsonObject.put("parentCode", "000000");
        jsonObject.put("childList", new ArrayList<>());
        sourceList.add(0, jsonObject);

        //非直辖市的子列表 加入本省选项
        for (int i = 0; i < sourceList.size(); i++) {
            // Every entry that is not one of the four listed codes gets a copy of itself, marked
            // "city", prepended to its children. For example, province P with children [c1, c2]
            // becomes [P, c1, c2], so the whole province can be picked at the city level. The
            // country entry also qualifies, which gives it a single child of itself.
            if (!isMunicipality(getJsonValue(sourceList.get(i), "areaCode"))) {
                List<JSONObject> childList = new ArrayList<>();
                JSONObject jsonChild = new JSONObject();
                jsonChild.put("areaCode", getJsonValue(sourceList.get(i), "areaCode"));
                jsonChild.put("areaName", getJsonValue(sourceList.get(i), "areaName"));
                jsonChild.put("level", "city");
                jsonChild.put("parentCode", getJsonValue(sourceList.get(i), "parentCode"));
                jsonChild.put("childList", new ArrayList<>());
                childList.add(jsonChild);
                // The existing childList is read as a JSON array and copied after the new first
                // child. The result replaces the old list under the same key.
                childList.addAll(sourceList.get(i).getJSONArray("childList").toJavaList(JSONObject.class));
                sourceList.get(i).put("childList", childList);
            }
        }

        return sourceList;
    }

    /**
     * 判断是否直辖市
     *
     * @return true 直辖市
     */
    private boolean isMunicipality(String areaCode) {
        // Entries with these four codes keep their child lists unchanged. areaCode comes from
        // getJsonValue, so it is never null.
        return areaCode.equals("110000") ||
                areaCode.equals("120000") ||
                areaCode.equals("310000") ||
                areaCode.equals("500000");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Kept for building dialogs, layout managers and the next activity's intent from callbacks
        // and lambdas.
        mContext = this;
        colorBlack = getResources().getColor(R.color.color_XHPT_Text_Font);
        colorWhite = getResources().getColor(R.color.white);
        // Captured before any selection changes the text, so resetting the filter can restore the
        // original label.
        phoneNumTypeLabel = arrayTViewFilter[1].getText();
        // Any parse error is swallowed and leaves dataJson null; getJsonValue absorbs that later.
        try {
            //获取传递参数
            dataJson = JSON.parseObject(getIntent().getStringExtra("dataJson"));
        } catch (Exception e) {
        }
        ivGoBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        for (int i = 0; i < arrayTViewFilter.length; i++) {
            arrayTViewFilter[i].setOnClickListener(this);
        }
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        cBoxDT.setOnCheckedChangeListener((buttonView, isChecked) -> refreshPhoneNumList());
        // Numbers are shown in a two-column grid.
        rViewPhoneNum.setLayoutManager(new WrapContentGridLayoutManager(mContext, 2));
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("号码选择");

        // The card type from the entry data always filters the query whenever it is non-empty. The
        // number-type dialog does not change it.
        cardTypeCode = getJsonValue(dataJson, "cardType");
        // The starting network filter comes from the entry data's mno. With entrance type "2" it
        // cannot be changed later, because onClick blocks the network dialog.
        netType = DataTypeUtils.stringConvertToInt(getJsonValue(dataJson, "mno"));

        //来源类型为2 并且卡类型为0  不能筛选（顶部不显示筛选项）
        if (getJsonValue(dataJson, "entranceType").equals("2") && cardTypeCode.equals("0")) {
            //隐藏筛选项
            rLayoutFilter.setVisibility(View.GONE);
        }

        // The adapter and phoneNumList must exist before the first refresh, because
        // refreshPhoneNumList clears that list and notifies that adapter.
        phoneNumberListSetAdapter();
        refreshPhoneNumList();

    }


    /**
     * 号码列表  设置适配器
     */
    private void phoneNumberListSetAdapter() {
        phoneNumList = new ArrayList<>();
        phoneNumListAdapter = new RViewUniversalBaseAdapter<JSONObject>(phoneNumList, R.layout.layout_item_npn_phone_num_list) {
            @Override
            public void bindView(ViewHolder viewHolder, final int position) {
                // itemData is a shared field that both adapters overwrite while binding. It is
                // only valid within the current bindView call.
                itemData = phoneNumList.get(position);
                viewHolder.setText(R.id.Layout_Item_NPN_PhoneNum_List_tvPhoneNum, getJsonValue(itemData, "msisdn"));
                viewHolder.setText(R.id.Layout_Item_NPN_PhoneNum_List_tvLocation, getJsonValue(itemData, "provinceName") + " " + getJsonValue(itemData, "cityName"));
                int mno = itemData.getIntValue("mno");
                // Only mno values 2 and 3 get a name; any other value, including a missing one,
                // shows "--".
                viewHolder.setText(R.id.Layout_Item_NPN_PhoneNum_List_tvWLZS, 2 == mno ? "联通" : 3 == mno ? "电信" : "--");
                // INVISIBLE rather than GONE keeps the icon's space, so cells with and without it
                // line up.
                if (getJsonValue(itemData, "isGreate").equals("1")) {
                    viewHolder.setVisibility(R.id.Layout_Item_NPN_PhoneNum_List_ivNumType, View.VISIBLE);
                } else {
                    viewHolder.setVisibility(R.id.Layout_Item_NPN_PhoneNum_List_ivNumType, View.INVISIBLE);
                }

                //设置选中事件
                viewHolder.setTag(R.id.Layout_Item_NPN_PhoneNum_List_lLayoutRoot, position);
                // The position is stored as the view's tag and read back on click. Any exception,
                // such as a missing tag or an index past the list, is swallowed and the tap does
                // nothing.
                viewHolder.setOnClickListener(R.id.Layout_Item_NPN_PhoneNum_List_lLayoutRoot, v -> {
                    try {
                        int positionTemp = (int) v.getTag();
                        verifyOpenPhoneNumber(phoneNumList.get(positionTemp));
                    } catch (Exception e) {
                    }
                });
            }
        };
        rViewPhoneNum.setAdapter(phoneNumListAdapter);
    }

    @Override
    protected int getContextLayoutId() {
        // On API 21 and above, lays content under a transparent status bar and asks for dark
        // status-bar icons, then returns this screen's layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_phone_number_choose_n;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Phone_Number_Choose_N_tvSearch:
                refreshPhoneNumList();
                break;

            //筛选项
            case R.id.Phone_Number_Choose_N_tvWLZS:
                // Entrance type "2" locks the network filter to the value taken from dataJson. The
                // method returns here without opening the dialog.
                if (getJsonValue(dataJson, "entranceType").equals("2")) {
                    App.showToast("当前模式无法切换网络制式");
                    return;
                }
                showNetStandardPickDialog();
                break;
            case R.id.Phone_Number_Choose_N_tvHMLX:
                requestPhoneNumberType();
                break;
            case R.id.Phone_Number_Choose_N_tvTCLM:
                // Reuses the cached areas when present. Otherwise it loads the local asset, which
                // also shows the dialog.
                if (locationList != null && locationList.size() > 0) {
                    showLocationBottomDialog(locationList);
                } else {
                    //使用本地地区数据
                    requestLocationLocal();
                }
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request so currentPage asks for the next page.
        // finishLoadMore runs as soon as the request is sent, and rows are appended later in
        // doSuccess.
        pageIndex += 1;
        requestPhoneNumList();
        smartRefreshLayout.finishLoadMore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refreshing restarts from page 1. The refresh indicator is closed right after the request
        // is sent, not when it returns.
        refreshPhoneNumList();
        smartRefreshLayout.finishRefresh(true);
    }

    /**
     * 网络制式弹框
     */
    private void showNetStandardPickDialog() {
        // The picked index sets netType and also selects the label from arrayNetStandard. Only a
        // different choice updates the label, closes the dialog and refreshes; picking the current
        // value leaves the dialog open.
        netTypeDialog = new NetStandardPickDialog.Builder(mContext)
                .setOnNetStandardPickListener(netTypeNew -> {
                    if (netType != netTypeNew) {
                        netType = netTypeNew;
                        arrayTViewFilter[0].setText(NetStandardPickDialog.arrayNetStandard[netTypeNew]);
                        netTypeDialog.dismiss();
                        refreshPhoneNumList();
                    }
                })
                .create();
        netTypeDialog.show();
    }

    /**
     * 底部弹出对话框（号码类型）
     */
    private void showPhoneTypeListBottomDialog(List<JSONObject> mDataList) {
        // The item whose value equals phoneNumCode is highlighted, so reopening the dialog shows
        // the current selection.
        rPhoneNumTypeListAdapter = new RViewUniversalBaseAdapter<JSONObject>(mDataList, R.layout.layout_item_phone_num_type) {
            @Override
            public void bindView(ViewHolder viewHolder, final int position) {
                itemData = mDataList.get(position);
                viewHolder.setText(R.id.Layout_Item_PhoneNum_Type_tvType, getJsonValue(itemData, "value"));

                //选中高亮
                if (phoneNumCode.equals(getJsonValue(itemData, "value"))) {
                    viewHolder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorWhite);
                    viewHolder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, getDrawable(R.drawable.bg_blue_corner_5));
                } else {
                    viewHolder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorBlack);
                    viewHolder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, getDrawable(R.drawable.bg_border_gray_corner_5));
                }

                //点击事件
                viewHolder.setTag(R.id.Layout_Item_PhoneNum_Type_tvType, position);
                viewHolder.setOnClickListener(R.id.Layout_Item_PhoneNum_Type_tvType, v -> {
                    try {
                        int positionTemp = (int) v.getTag();
                        String valueTemp = getJsonValue(mDataList.get(positionTemp), "value");
                        // Tapping the selected value again clears it. For example, with
                        // phoneNumCode "A", tapping "A" gives "" and tapping "B" gives "B".
                        phoneNumCode = valueTemp.equals(phoneNumCode) ? "" : valueTemp;
                        // An empty code restores the original filter label; otherwise the label
                        // shows the chosen value.
                        arrayTViewFilter[1].setText(phoneNumCode.equals("") ? phoneNumTypeLabel : phoneNumCode);
                        rPhoneNumTypeListAdapter.notifyDataSetChanged();
                        bottomDialog.dismiss();
                        refreshPhoneNumList();
                    } catch (Exception e) {
                    }
                });
            }
        };

        // Four-column grid. Reset clears the selection and label but does not query, while the
        // confirm button closes the dialog and refreshes with the current phoneNumCode.
        bottomDialog = new MyListBottomDialog.Builder(mContext)
                .setTitle("选择号码类型")
                .setLayoutManager(new WrapContentGridLayoutManager(mContext, 4))
                .setOrderListAdapter(mDataList, rPhoneNumTypeListAdapter)
                .setOnResetClick(v -> {
                    phoneNumCode = "";
                    arrayTViewFilter[1].setText(phoneNumTypeLabel);
                    rPhoneNumTypeListAdapter.notifyDataSetChanged();
                })
                .setOnSureClick(v -> {
                    bottomDialog.dismiss();
                    refreshPhoneNumList();
                })
                .create();
        bottomDialog.show();
    }

    /**
     * 地区选择
     */
    private void showLocationBottomDialog(List<JSONObject> mLocationList) {

        locationDialog = new LocationBottomDialog.Builder(mContext)
                .setTitle("地址选择")
                .setAdapter(mLocationList)
                .setOnLocationSelectedListener(location -> {
                    // A null selection changes nothing. Otherwise both codes are read from the
                    // selected object, with getJsonValue returning an empty string for missing
                    // keys.
                    if (location != null) {
                        String houseName = getJsonValue(location, "cityName");
                        String provinceName = getJsonValue(location, "provinceName");
                        provinceId = getJsonValue(location, "provinceCode");
                        cityId = getJsonValue(location, "cityCode");
                        //全国
                        if (provinceId.equals("100000")) {
                            provinceId = "";
                        }
                        //全省
                        if (cityId.length() == 6 && cityId.substring(2).equals("0000")) {
                            cityId = "";
                            houseName = provinceName;
                        }
                        // The area filter shows the city name, or the province name for a
                        // whole-province choice.
                        arrayTViewFilter[2].setText(houseName);
                        refreshPhoneNumList();
                    }
                })
                .setItemsVisible(new int[]{View.VISIBLE, View.VISIBLE, View.GONE})  //省、市、县区是否显示
                .create();
        locationDialog.show();
    }

    /**
     * 获取参数，不存在时返回空字符串
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        // Returns an empty string for a null object, a missing key or a null value, so callers can
        // call equals and isEmpty without null checks. getString turns non-string values into
        // text, so an mno of 2 becomes "2".
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            return jsonObject.getString(key);
        } else {
            return "";
        }
    }
}
