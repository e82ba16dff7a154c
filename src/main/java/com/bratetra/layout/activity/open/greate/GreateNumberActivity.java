/*
 * Lists selectable phone numbers for the selected-number card type in a two-column grid, paged
 * from the server with pull-to-refresh and load-more. Every number query goes through
 * qryPhoneNumber, which builds its request from shared state: the page object, the search text,
 * provinceId and cityId picked in the location dialog, and CURRENT_RANK picked in the rank
 * drop-down. A "refresh" call resets to page 1 and clears the list, while "more" appends the next
 * page. Location data is read once from a bundled asset, reshaped by locationListFormat, cached in
 * locationList and shown in a bottom dialog whose choice triggers a fresh query. Tapping a number
 * tags it with the card type and opens package selection.
 */
package com.bratetra.layout.activity.open.greate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.open.build.BuildChoicePackageActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.OpenOrderTypeContant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.model.AppPage;
import com.bratetra.mstx.utils.ScreenUtils;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.DropDownMenu;
import com.bratetra.widget.adapter.ChoiceNumberAdapter;
import com.bratetra.widget.adapter.Mydapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.adapter.SearchAdapter;
import com.bratetra.widget.dialog.LocationBottomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 精选靓号
 */
public class GreateNumberActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.linear_layout_gps)
    LinearLayout linearLayoutGps;
    @BindView(R.id.txt_gps)
    TextView txtGps;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.txt_search)
    TextView txtSearch;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;
    @BindView(R.id.linear_layout_rank)
    LinearLayout linearLayoutRank;
    @BindView(R.id.txt_rank)
    TextView txtRank;
    private Context mContext;

    /**
     * Set by show just before the activity starts and read in initWidget for the title bar;
     * because it is static, the title from the most recent show call is the one displayed.
     */
    static String barTitle;
    /**
     * 定位数据初始化数据
     */
    private List<JSONObject> locationList;

    /**
     * The same list instance is handed to ChoiceNumberAdapter in initData, so qryPhoneNumber
     * changes it in place and then notifies the adapter instead of replacing it.
     */
    List<JSONObject> numberModelList = null;
    /**
     * Paging state; each successful response replaces it with the server's page, so the next
     * load-more increments from the page the server reported.
     */
    AppPage appPage = null;


    ChoiceNumberAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;

    /**
     * An empty or null value means no area filter; otherwise the value must be numeric because
     * qryPhoneNumber parses it with Integer.parseInt.
     */
    String provinceId;
    String cityId;


    /**
     * 排序弹窗
     */
    private View listItem,listView;
    DropDownMenu rankDownMenu;
    SearchAdapter rankAdapter;
    List<JSONObject> rankList;
    String PUP_TYPE_RANK = "RANK";
    /**
     * While this holds "全部" no rank is sent with the query; any other value is sent as the rank
     * filter.
     */
    String CURRENT_RANK = "全部";

    /**
     * The title goes through the static field rather than the intent, so it must be set before
     * startActivity.
     */
    public static void show(Context context, String title) {
        barTitle = title;
        Intent intent = new Intent(context, GreateNumberActivity.class);
        context.startActivity(intent);
    }


    /**
     * 获取地区数据
     */
    private void requestLocation() {
        JSONObject requestObject = new JSONObject();
        requestObject.put("codes", "AREA_CODE_SYNC");
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/dictionaries/getDictionaryByCode", requestObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                if (data.getData() != null && data.getData().containsKey("value1")) {
                    JSONArray dataArry = data.getData().getJSONArray("value1");
                    if (dataArry != null && dataArry.size() > 0) {
                        //开启地址选择器
                        locationList = new ArrayList<>();
                        locationList.addAll(dataArry.toJavaList(JSONObject.class));
                        GreateNumberActivity.this.showLocationBottomDialog(locationList);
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
     * 从本地json中获取地址数据数据
     */
    private void requestLocationLocal() {

        try {
            // Created lazily because onClick only calls this method while the cache is null or
            // empty, so entries are added once.
            if (locationList==null) {
                locationList = new ArrayList<>();
            }
            JSONObject locationJson;
            // The try-with-resources closes the asset stream; a missing asset or read failure ends
            // in the IOException catch and shows the load-error toast.
            try (InputStream inputStream = getAssets().open("locationN.json")) {
                locationJson = JSONObject.parseObject(inputStream, JSONObject.class);
            }
            locationList.addAll(locationListFormat(locationJson.getJSONArray("provinceArray").toJavaList(JSONObject.class)));

            // The dialog opens right after loading, so the first tap on the location bar both
            // loads and shows it.
            showLocationBottomDialog(locationList);
        } catch (IOException e) {
            e.printStackTrace();
            App.showToast("地区加载异常");
        }

    }

    /**
     * locationList增加全国
     */
    private List<JSONObject> locationListFormat(List<JSONObject> dataList) {

        //添加全国节点信息
        JSONObject countryObject = new JSONObject();
        countryObject.put("areaCode", "100000");
        countryObject.put("areaName", "全国");
        countryObject.put("level", "country");
        countryObject.put("parentCode", "000000");
        countryObject.put("childList", new ArrayList<>());
        // The country node goes in at index 0 so it is listed first; its code is recognised in the
        // selection callback and turned into "no province filter".
        dataList.add(0,countryObject);


        //处理市级显示
        for (int i = 0; i < dataList.size(); i++) {
            // 透传省级分类
            if (!isMunicipality(getJsonValue(dataList.get(i), "areaCode"))) {
                //处理请求数据  添加市级分类 将原二级列表移入下一集层级
                List<JSONObject> provinceList = new ArrayList<>();
                //添加市级分类
                JSONObject cityObject = new JSONObject();
                // For each entry whose code is not one of the four codes in isMunicipality, the
                // country node included, a city-level copy of the entry itself is put ahead of its
                // original children, letting the user pick the whole area at the second level; a
                // province with children [A, B] ends up with [copy of itself, A, B].
                cityObject.put("areaCode", getJsonValue(dataList.get(i), "areaCode"));
                cityObject.put("areaName", getJsonValue(dataList.get(i), "areaName"));
                cityObject.put("level", "city");
                cityObject.put("parentCode", getJsonValue(dataList.get(i), "parentCode"));
                cityObject.put("childList", new ArrayList<>());

                provinceList.add(cityObject);
                provinceList.addAll(dataList.get(i).getJSONArray("childList").toJavaList(JSONObject.class));
                // Overwrites childList on the element itself, so the passed-in list is modified
                // and the same list is returned.
                dataList.get(i).put("childList", provinceList);
            }
        }
        return dataList;
    }

    /**
     * 判断是否为直辖市
     *
     * @param code 地区编码
     * @return 是否直辖市
     */
    private boolean isMunicipality(String code) {
        // Plain string comparison; callers pass values from getJsonValue, which returns "" instead
        // of null, so equals is never called on null.
        return code.equals("110000") || code.equals("120000") || code.equals("310000") || code.equals("500000");
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_choice_number_1;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        txtBarTitle.setText(barTitle);
        linearBarBack.setOnClickListener(this);
        linearLayoutGps.setOnClickListener(this);
        txtSearch.setOnClickListener(this);
        imgClose.setOnClickListener(this);

        // The search label starts visible and the clear icon hidden; nothing in this class changes
        // either afterwards.
        txtSearch.setVisibility(View.VISIBLE);
        imgClose.setVisibility(View.GONE);

        linearLayoutRank.setOnClickListener(this);
        // Must run before any rank tap, because onClick uses rankDownMenu without a null check.
        initPupWindow();


        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // This listener is passed to the adapter in initData, so it has to be assigned before that
        // runs.
        adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object data) {
                JSONObject selectOption = (JSONObject) data;
                // Tags the clicked list element itself with the card type before handing it on, so
                // the element stays tagged in numberModelList too.
                selectOption.put("simtype", OpenOrderTypeContant.BUILD_GREATE_CARD.getKey());
                BuildChoicePackageActivity.show(GreateNumberActivity.this, selectOption);
            }
        };

        //下拉刷新
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the header animation after a fixed delay instead of waiting for the
                // response; the data itself arrives through qryPhoneNumber.
                refreshLayout.finishRefresh(2000);
                qryPhoneNumber("refresh");
            }
        });

        //上拉加载更多
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //刷新参数
                appPage.setCurrentPage(appPage.getCurrentPage() + 1);
                // The page number is raised before the query, so "more" asks for the page after
                // the one the last response reported.
                refreshlayout.finishLoadMore(2000);
                qryPhoneNumber("more");
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                // Every item gets a 20 px bottom gap; with span size 1 the left column (span index
                // 0) also gets a 20 px right gap, while the right column (span index 1 equals span
                // size 1) gets none.
                outRect.bottom = 20;
                if (layoutParams.getSpanIndex() != layoutParams.getSpanSize()) {
                    outRect.right = 20;
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Guarded by null checks so existing data and paging state are kept if this runs again.
        if (numberModelList == null) {
            numberModelList = new ArrayList<>();
        }
        if (appPage == null) {
            appPage = new AppPage();
        }
        adapter = new ChoiceNumberAdapter(this, numberModelList, adapterListener);
        recyclerView.setAdapter(adapter);
        // The first load uses "more", which appends to the empty list at appPage's current page
        // without the refresh reset.
        qryPhoneNumber("more");
    }

    /**
     * 弹出框显示隐藏
     */
    private void initPupWindow() {
        // Both layouts are inflated once here and reused by every showSelectList call.
        listItem = this.getLayoutInflater().inflate(R.layout.pup_item_listview, null, false);
        listView = this.getLayoutInflater().inflate(R.layout.pup_selectlist, null, false);

        rankDownMenu = DropDownMenu.getInstance(this, new DropDownMenu.OnListCkickListence() {

            @Override
            public void search(String searchCode, String type) {
                Log.i("pupResult","code:"+searchCode+",type"+type);
                if (PUP_TYPE_RANK.equals(type)) {

                    // Picking the rank that is already active returns early, so no reload is made.
                    if (searchCode.equals(CURRENT_RANK)) return;

                    CURRENT_RANK = searchCode;

                    qryPhoneNumber("refresh");

                }
            }

            @Override
            public void changeSelectPanel(Mydapter adapter, View view) {
            }
        });
        rankDownMenu.setShowShadow(true);
        // These keys match the ones filled in initRankPop, where name and code hold the same
        // string.
        rankDownMenu.setShowName("name");
        rankDownMenu.setSelectName("code");

        //加载rank榜数据
        if (rankList == null) {
            // The rank options are fetched only when the list does not exist yet; it starts empty
            // so initRankPop can add to it.
            rankList = new ArrayList<>();
            qryRankList();
        }
    }

    /**
     * 初始化排序下拉数据Adapter
     */
    private void initRankPop(List<String> data) {
        //对获取的json数组数据进行解析
        for (int i = 0; i < data.size(); i++) {
            // Each rank string becomes an entry with equal name and code; the code is what search
            // receives and stores in CURRENT_RANK.
            JSONObject m = new JSONObject();
            m.put("name", data.get(i));
            m.put("code", data.get(i));
            rankList.add(m);
        }

        // rankAdapter is only created here, after a non-empty rank response.
        rankAdapter = new SearchAdapter(this);
        rankAdapter.setSelectTextColor(getResources().getColor(R.color.white));
        rankAdapter.setSelectColor(getResources().getColor(R.color.main_blue));
        rankAdapter.setItems(rankList);
    }

    /**
     * 查询排序数据
     */
    private void qryRankList() {

        JSONObject request = new JSONObject();
        request.put("flag", 1);

        commonPresenter.requestPost("/app/choiceNumber/rankList", request, new BaseNetworkCallBack<List<String>>() {
            @Override
            public void doSuccess(Context context, AppData<List<String>> response) {
                super.doSuccess(context, response);
                List<String> rankList = response.getData();
                if (rankList != null && rankList.size() > 0) {
                    initRankPop(rankList);
                } else {
                    // A null or empty rank list hides the whole rank control.
                    linearLayoutRank.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the request from the current page, search text, area ids and rank, then merges the
     * returned page into numberModelList according to operateType ("refresh" or "more").
     */
    private void qryPhoneNumber(String operateType) {
        //刷新参数
        if ("refresh".equals(operateType)) {
            // A refresh starts over: page 1, load-more re-enabled, list emptied and the adapter
            // told before the request is sent.
            appPage.setCurrentPage(1);
            smartRefresh.setNoMoreData(false);
            numberModelList.clear();
            adapter.notifyDataSetChanged();
        }

        JSONObject requestObj = new JSONObject();
        requestObj.put("showCount", appPage.getShowCount());
        requestObj.put("currentPage", appPage.getCurrentPage());
        requestObj.put("simtype", OpenOrderTypeContant.BUILD_GREATE_CARD.getKey());
        // The search text is sent as msisdn only when it is non-empty.
        if (!TextUtils.isEmpty(editSearch.getText().toString())) {
            requestObj.put("msisdn", editSearch.getText().toString());
        }

        //省市信息
        if (!StringUtil.isEmpty(provinceId)) {
            requestObj.put("provinceId", Integer.parseInt(provinceId));
        }
        if (!StringUtil.isEmpty(cityId)) {
            requestObj.put("cityId", Integer.parseInt(cityId));
        }

        if (!"全部".equals(CURRENT_RANK)) {
            requestObj.put("rank", CURRENT_RANK);
        }

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/choiceNumber/qryPhoneList", requestObj, new BaseNetworkCallBack<List<JSONObject>>() {

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> response) {
                super.doSuccess(context, response);
                //列表数据
                List<JSONObject> newData = response.getData();
                // Replacing appPage here is what keeps load-more in step with the server's page
                // numbers.
                appPage = response.getPage();
                int updatePotion = -1;
                //数据拼接
                if (newData != null) {
                    if ("refresh".equals(operateType)) {
                        // After a refresh the list was already cleared, so inserting at 0 is the
                        // start of the list; the adapter is notified only when the server reports
                        // results.
                        if (response.getPage().getTotalResult() > 0) {
                            updatePotion = 0;
                        }
                        numberModelList.addAll(0, newData);
                    } else if ("more".equals(operateType)) {
                        if (response.getPage().getTotalResult() > 0) {
                            // If the grid already shows 10 numbers and 10 more arrive,
                            // updatePotion is 10 and notifyItemRangeInserted(10, 10) adds them
                            // after the existing ones.
                            updatePotion = numberModelList.size();
                            numberModelList.addAll(newData);
                        }
                        // When the server's current page equals its total page count, load-more is
                        // shut off until the next refresh calls setNoMoreData(false).
                        if (response.getPage().getTotalPage() == response.getPage().getCurrentPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                // The empty-state text is chosen from the whole list, not from this response, so a
                // load-more with no results keeps showing the existing numbers.
                if (numberModelList.size() > 0) {
                    smartRefresh.setVisibility(View.VISIBLE);
                    txtDataEmpty.setVisibility(View.GONE);

                } else {
                    smartRefresh.setVisibility(View.GONE);
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    txtDataEmpty.setText(R.string.label_choice_phone_empty_waring);
                }

                // Stays -1 when the data is null or the total is zero, so no insertion is reported
                // then.
                if (updatePotion != -1) {
                    adapter.notifyItemRangeInserted(updatePotion, newData.size());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.linear_layout_gps:
                // The cached list is reused; the asset is read only while nothing is cached.
                if (locationList != null && locationList.size() > 0) {
                    showLocationBottomDialog(locationList);
                } else {
                    requestLocationLocal();
                }
                break;
            case R.id.linear_layout_rank:
                // Opens the menu only when no popup exists yet or it is not showing, so repeated
                // taps do not stack popups.
                if (rankDownMenu.getPopupWindow() == null || !rankDownMenu.getPopupWindow().isShowing()) {
                    rankDownMenu.showSelectList(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this),
                            rankAdapter, listView, listItem, linearLayoutRank, txtRank, PUP_TYPE_RANK, false);
                }
                break;
            case R.id.txt_search:
                // Submitting a search always refreshes from page 1 with the current text and
                // filters.
                qryPhoneNumber("refresh");
                break;
            case R.id.img_close:
                // Clearing only empties the field; the list is reloaded on the next search or
                // filter change.
                editSearch.setText("");
                break;
        }
    }



    private LocationBottomDialog locationDialog;

    /**
     * 底部弹窗
     */
    private void showLocationBottomDialog(List<JSONObject> list) {

        // A new dialog is built on every call with the given list, and the field holds the most
        // recent one.
        locationDialog = new LocationBottomDialog
                .Builder(mContext)
                .setTitle("地址选择")
                .setAdapter(list)
                .setOnLocationSelectedListener(result -> {
                    // 选择回调处理
                    if (result == null) {
                        // A null selection leaves the filters and the list unchanged.
                        return;
                    }
                    String cityName = getJsonValue(result, "cityName");
                    String provinceName = getJsonValue(result, "provinceName");
                    provinceId = getJsonValue(result, "provinceCode");
                    cityId = getJsonValue(result, "cityCode");

                    // 全国处理逻辑
                    if (provinceId.equals("100000")) {
                        // The country code clears the province filter, so the query covers all
                        // areas.
                        provinceId = "";
                    }
                    // 省级处理逻辑
                    if (cityId.length() == 6 && cityId.substring(2).equals("0000")) {
                        cityId = "";
                        cityName = provinceName;
                    }
                    txtGps.setText(cityName);
                    qryPhoneNumber("refresh");

                })
                .setItemsVisible(new int[]{View.VISIBLE, View.VISIBLE, View.GONE})
                .create();
        locationDialog.show();
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so callers can call equals,
     * length and substring without null checks.
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject!=null && jsonObject.containsKey(key)
                && jsonObject.getString(key) != null
        ) {
            return jsonObject.getString(key);
        } else {
            return "";
        }
    }
}
