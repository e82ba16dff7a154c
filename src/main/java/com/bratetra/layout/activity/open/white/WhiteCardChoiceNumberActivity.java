/*
 * Shows a searchable, paged two-column grid of phone numbers for one card choice type, with
 * location and network-standard filters and a slide-in popup of number-type and product-class
 * filters. The choice type arrives as a JSON string in the launching Intent, which initWidget
 * parses and which then sets the visible controls and the query flags. Every filter change lands
 * in qryPhoneNumber, which reads the shared filter fields and posts one request. Tapping a number
 * first checks its status on the server, and only then opens the package screen. Location data is
 * read once from a bundled asset and kept for later dialogs.
 */
package com.bratetra.layout.activity.open.white;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.model.AppPage;
import com.bratetra.mstx.utils.ScreenUtils;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.adapter.ChoiceNumberAdapter;
import com.bratetra.widget.adapter.ProductClassAdapter;
import com.bratetra.widget.adapter.RankAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.dialog.LocationBottomDialog;
import com.bratetra.widget.dialog.NetStandardPickDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WhiteCardChoiceNumberActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.txt_search)
    TextView txtSearch;

    @BindView(R.id.txt_gps)
    TextView txtGps;
    @BindView(R.id.linear_layout_gps)
    LinearLayout linearLayoutGps;
    @BindView(R.id.Layout_SearchBar_ivFilter)
    ImageView ivFilter;


    @BindView(R.id.txt_rank)
    TextView txtRank;
    @BindView(R.id.linear_layout_rank)
    LinearLayout linearLayoutRank;
    @BindView(R.id.Layout_SearchBar_tvNetStandard)
    TextView tvNetStandard;
    @BindView(R.id.Layout_SearchBar_lLayoutNetStandard)
    LinearLayout lLayoutNetStandard;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;


    /**
     * numberModelList is the grid's only data source: qryPhoneNumber clears it on refresh and
     * appends to it on load-more, then notifies the adapter by range.
     */
    ChoiceNumberAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;
    List<JSONObject> numberModelList = null;
    /**
     * Created in initData before the first query, then replaced on each success by the page object
     * the server returns, so the page counter that onLoadMore increments always comes from the
     * last response.
     */
    AppPage appPage = null;


    //号码Pop
    List<JSONObject> rankList;
    List<JSONObject> productClassList;
    RankAdapter rankAdapter;
    ProductClassAdapter productClassAdapter;

    RecyclerAdapter.AdapterListener rankAdapterListener;
    RecyclerAdapter.AdapterListener productAdapterListener;

    RecyclerView rankRecyclerView;
    RecyclerView productClassRecyclerView;

    ImageView imgNavRank;
    ImageView imgNavProductClass;
    RelativeLayout relativeLayoutRank;
    RelativeLayout relativeLayoutProductClass;
    LinearLayout layoutDissmiss;
    TextView txtPopSure;
    TextView txtPopReset;
    LinearLayout linearLayoutMno;

    //当前选中的号码类型
    JSONObject currentRankJson = null;
    //当前选中的产品分类
    JSONObject currentProductClassJson = null;

    private PopupWindow mTypePopWindow;

    /**
     * 0 means no network-standard filter and is sent as a null "mno"; any other value is both the
     * request value and the index into NetStandardPickDialog.arrayNetStandard.
     */
    private int netStandardID = 0;
    private LocationBottomDialog locationDialog;
    /**
     * Cached location tree; once it holds entries the GPS button reopens the dialog from it
     * instead of reading the asset again.
     */
    private List<JSONObject> locationList;

    /**
     * Empty or null means the filter is off; a non-empty value must be numeric, because
     * qryPhoneNumber parses it with Integer.parseInt.
     */
    String provinceId;
    String cityId;

    /**
     * Fetches the area dictionary from the server and shows the location dialog from its "value1"
     * array; a missing key or an empty array gives the same error toast, and the progress dialog
     * is dismissed in afterFirstExecute.
     */
    private void requestLocation() {
        JSONObject reqeust = new JSONObject();
        reqeust.put("codes", "AREA_CODE_SYNC");
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/dictionaries/getDictionaryByCode", reqeust, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> data) {
                super.doSuccess(mContext, data);
                if (data.getData() != null && data.getData().containsKey("value1")) {
                    JSONArray value1s = data.getData().getJSONArray("value1");
                    if (value1s != null && value1s.size() > 0) {
                        locationList = new ArrayList<JSONObject>();
                        locationList.addAll(value1s.toJavaList(JSONObject.class));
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
     * 加载本地地区文件
     */
    private void requestLocationLocal() {
        // locationList is created only when absent, and the parsed provinces are appended to it,
        // so it must be null or empty here or the dialog would show duplicate entries.
        try {
            if (locationList == null) {
                locationList = new ArrayList<>();
            }
            InputStream in = getAssets().open("locationN.json");
            JSONObject location;
            try {
                // The stream is closed in the finally block even when parsing throws; an
                // IOException from open or parse reaches the outer catch and shows the error
                // toast.
                location = JSONObject.parseObject(in, JSONObject.class);
            } finally {
                in.close();
            }
            locationList.addAll(locationListFormat(location.getJSONArray("provinceArray").toJavaList(JSONObject.class)));
            showLocationBottomDialog(locationList);
        } catch (IOException e) {
            e.printStackTrace();
            App.showToast("地区加载异常");
        }
    }

    /**
     * Rewrites the province list in place and returns the same list: a nationwide entry with code
     * 100000 is inserted at index 0, then every entry whose code is not one of the four codes
     * checked by isMunicipality gets a city-level copy of itself put before its own children. For
     * example, a province P with children [c1, c2] ends up with childList [P as city, c1, c2],
     * which lets the dialog offer the whole province as a pick; the nationwide entry also passes
     * the check and gets such a copy.
     */
    private List<JSONObject> locationListFormat(List<JSONObject> json) {
        JSONObject allCountry = new JSONObject();
        allCountry.put("areaCode", "100000");
        allCountry.put("areaName", "全国");
        allCountry.put("level", "country");
        allCountry.put("parentCode", "000000");
        allCountry.put("childList", new ArrayList<JSONObject>());
        json.add(0, allCountry);
        for (int i = 0; i < json.size(); i++) {
            // getJsonValue returns "" rather than null, so isMunicipality can call equals on the
            // code without a null check.
            if (!isMunicipality(getJsonValue(json.get(i), "areaCode"))) {
                List<JSONObject> childs = new ArrayList<>();
                JSONObject city = new JSONObject();
                city.put("areaCode", getJsonValue(json.get(i), "areaCode"));
                city.put("areaName", getJsonValue(json.get(i), "areaName"));
                city.put("level", "city");
                city.put("parentCode", getJsonValue(json.get(i), "parentCode"));
                city.put("childList", new ArrayList<JSONObject>());
                childs.add(city);
                // The original children are read before "childList" is overwritten on the next
                // line, so they are kept after the added city entry.
                childs.addAll(json.get(i).getJSONArray("childList").toJavaList(JSONObject.class));
                json.get(i).put("childList", childs);
            }
        }
        return json;
    }

    /**
     * 是否为直辖市
     *
     * @param pCode 地区代码
     */
    private boolean isMunicipality(String pCode) {
        // Exact string match against four fixed codes; a code padded or stored as a number in any
        // other form does not match.
        return pCode.equals("110000") || pCode.equals("120000") || pCode.equals("310000") || pCode.equals("500000");
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_choice_number_1;
    }

    JSONObject choiceTypeJson;

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        if (numberModelList == null) numberModelList = new ArrayList<>();
        choiceTypeJson = JSONObject.parseObject(getIntent().getStringExtra(Contant.WHITE_CARD_CHOICE_TYPE.getKey()));
        if (choiceTypeJson != null) txtBarTitle.setText(choiceTypeJson.getString("title"));
        linearBarBack.setOnClickListener(this);
        linearLayoutGps.setOnClickListener(this);
        lLayoutNetStandard.setOnClickListener(this);
        txtSearch.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        ivFilter.setOnClickListener(this);
        txtSearch.setVisibility(View.VISIBLE);
        imgClose.setVisibility(View.GONE);
        txtDataEmpty.setVisibility(View.GONE);

        linearLayoutRank.setOnClickListener(this);
        // Two choice types show the network-standard selector, and only the one named by
        // WHITE_CARD_GREATE_1 also shows the filter icon; the rank bar is hidden in every case, so
        // the popup is opened from the filter icon.
        if (choiceTypeJson != null && choiceTypeJson.containsKey("choiceType") && (getResources().getString(R.string.WHITE_CARD_COMMON_0).equals(choiceTypeJson.getString("choiceType")) || getResources().getString(R.string.WHITE_CARD_GREATE_1).equals(choiceTypeJson.getString("choiceType")))) {
            linearLayoutRank.setVisibility(View.GONE);
            lLayoutNetStandard.setVisibility(View.VISIBLE);
            if (getResources().getString(R.string.WHITE_CARD_GREATE_1).equals(choiceTypeJson.getString("choiceType"))) {
                ivFilter.setVisibility(View.VISIBLE);
            }
        } else {
            linearLayoutRank.setVisibility(View.GONE);
        }


        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object object) {
                JSONObject selectedModel = (JSONObject) object;
                // A number with no integer "mno" value is refused before any request is made, so
                // checkOpenPhone always receives a model that has one.
                if (!selectedModel.containsKey("mno") || selectedModel.getInteger("mno") == null) {
                    Toast.makeText(mContext, "该号码网络制式获取失败，请联系管理员。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The choice-type JSON rides along inside the selected model, so the package
                // screen gets both the number and the choice type in one object.
                selectedModel.put(Contant.WHITE_CARD_CHOICE_TYPE.getKey(), choiceTypeJson);
                checkOpenPhone(selectedModel);
            }
        };
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(2000) only ends the pull animation after two seconds; it does not
                // wait for the request, whose progress dialog runs separately.
                refreshLayout.finishRefresh(2000);
                qryPhoneNumber("refresh");
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and qryPhoneNumber sends
                // appPage.getCurrentPage(), so the request asks for the next page.
                appPage.setCurrentPage(appPage.getCurrentPage() + 1);
                refreshLayout.finishLoadMore(2000);
                qryPhoneNumber("more");
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int overall = 20;
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                outRect.bottom = overall;
                // With the default span size of 1, the left column (span index 0) gets a 20-pixel
                // right gap and the right column (index 1, equal to the size) gets none, so the
                // gap appears only between the two columns.
                if (params.getSpanIndex() != params.getSpanSize()) {
                    outRect.right = overall;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (appPage == null) appPage = new AppPage();
        adapter = new ChoiceNumberAdapter(this, numberModelList, adapterListener);
        recyclerView.setAdapter(adapter);
        qryPhoneNumber("more");
    }

    /**
     * Builds the filter popup once and reuses it on later taps; showNetStandardPickDialog sets
     * mTypePopWindow to null, so the next tap builds it again and reloads the rank list.
     */
    private void initTypePupWindow() {
        if (mTypePopWindow == null) {
            if (rankList == null) rankList = new ArrayList<>();
            if (productClassList == null) productClassList = new ArrayList<>();
            View topPopView = LayoutInflater.from(this).inflate(R.layout.layout_choice_number_search_more, null);
            rankRecyclerView = (RecyclerView) topPopView.findViewById(R.id.rank_recycler_view);
            imgNavRank = (ImageView) topPopView.findViewById(R.id.img_nav_rank);
            relativeLayoutRank = (RelativeLayout) topPopView.findViewById(R.id.relative_layout_rank);
            rankRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

            rankAdapterListener = new RecyclerAdapter.AdapterListenerImpl() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder holder, Object object) {
                    // Single selection: every item is unchecked first, then tapping the item whose
                    // code matches currentRankJson clears the selection, while any other item
                    // becomes the only checked one.
                    for (JSONObject model : rankList) {
                        model.put("checked", false);
                    }
                    JSONObject selectedModel = (JSONObject) object;
                    if (currentRankJson != null && selectedModel.getString("code").equals(currentRankJson.getString("code"))) {
                        selectedModel.put("checked", false);
                        currentRankJson = null;
                    } else {
                        selectedModel.put("checked", true);
                        currentRankJson = selectedModel;
                    }
                    rankAdapter.notifyDataSetChanged();
                }
            };
            rankAdapter = new RankAdapter(this, rankList, rankAdapterListener);
            rankRecyclerView.setAdapter(rankAdapter);


            relativeLayoutRank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rankRecyclerView.getVisibility() == View.VISIBLE) {
                        rankRecyclerView.setVisibility(View.GONE);
                        imgNavRank.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_down));
                    } else {
                        rankRecyclerView.setVisibility(View.VISIBLE);
                        imgNavRank.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_up));
                    }
                }
            });
            // The product-class list starts collapsed and its data is fetched only the first time
            // the section is expanded while the list is still empty.
            productClassRecyclerView = (RecyclerView) topPopView.findViewById(R.id.product_class_recycler_view);
            imgNavProductClass = (ImageView) topPopView.findViewById(R.id.img_nav_product_class);
            productClassRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            relativeLayoutProductClass = (RelativeLayout) topPopView.findViewById(R.id.relative_layout_product_class);
            txtPopSure = (TextView) topPopView.findViewById(R.id.txt_pop_sure);
            txtPopReset = (TextView) topPopView.findViewById(R.id.txt_pop_reset);
            productAdapterListener = new RecyclerAdapter.AdapterListenerImpl() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder holder, Object object) {
                    for (JSONObject model : productClassList) {
                        model.put("checked", false);
                    }
                    JSONObject selectedModel = (JSONObject) object;
                    if (currentProductClassJson != null && selectedModel.getString("code").equals(currentProductClassJson.getString("code"))) {
                        selectedModel.put("checked", false);
                        currentProductClassJson = null;
                    } else {
                        selectedModel.put("checked", true);
                        currentProductClassJson = selectedModel;
                    }
                    productClassAdapter.notifyDataSetChanged();
                }
            };
            productClassAdapter = new ProductClassAdapter(this, productClassList, productAdapterListener);
            productClassRecyclerView.setAdapter(productClassAdapter);
            productClassRecyclerView.setVisibility(View.GONE);
            relativeLayoutProductClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productClassRecyclerView.getVisibility() == View.VISIBLE) {
                        productClassRecyclerView.setVisibility(View.GONE);
                        imgNavProductClass.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_down));
                    } else {
                        if (productClassList != null && productClassList.size() == 0) {
                            qryProductClass();
                        }
                        productClassRecyclerView.setVisibility(View.VISIBLE);
                        imgNavProductClass.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_up));
                    }
                }
            });
            linearLayoutMno = (LinearLayout) topPopView.findViewById(R.id.linear_layout_mno);
            linearLayoutMno.setVisibility(View.GONE);

            // The boolean true makes the popup focusable, so touches go to it while shown.
            mTypePopWindow = new PopupWindow(topPopView, ScreenUtils.getScreenWidth(this), ViewGroup.LayoutParams.MATCH_PARENT, true);
            txtPopSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm applies the chosen filters by refreshing from page 1;
                    // currentRankJson and currentProductClassJson are read inside qryPhoneNumber.
                    mTypePopWindow.dismiss();
                    qryPhoneNumber("refresh");
                }
            });
            txtPopReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //号码类型
                    for (JSONObject model : rankList) {
                        model.put("checked", false);
                    }

                    //产品分类：
                    for (JSONObject model : productClassList) {
                        model.put("checked", false);
                    }
                    currentRankJson = null;
                    currentProductClassJson = null;
                    rankAdapter.notifyDataSetChanged();
                    productClassAdapter.notifyDataSetChanged();
                }
            });
            layoutDissmiss = (LinearLayout) topPopView.findViewById(R.id.layout_dissmiss);
            layoutDissmiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTypePopWindow.dismiss();
                }
            });
            // Rank data is fetched only when the popup is built, not on each show.
            qryRankList();    //查询号码分类
        }
        mTypePopWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable, so a touch outside the
        // popup dismisses it.
        mTypePopWindow.setBackgroundDrawable(new BitmapDrawable());
        mTypePopWindow.setAnimationStyle(R.style.rightInRightOut);
        mTypePopWindow.showAsDropDown(linearLayoutRank, -5, 3);
    }

    /**
     * Posts the number for a status check and opens the package screen only from doSuccess, so the
     * next screen appears only on a successful response.
     */
    private void checkOpenPhone(JSONObject currentModel) {
        JSONObject reqeust = new JSONObject();
        reqeust.put("msisdn", currentModel.getString("msisdn"));
        loadProgressDialog.setMessage("号码校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/whiteCard/checkMsisdnStatus", reqeust, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> data) {
                super.doSuccess(mContext, data);
                WhiteCardChoicePackageActivity.show(WhiteCardChoiceNumberActivity.this, currentModel);
            }
        });
    }

    /**
     * Clears rankList before the request and rebuilds it from the returned strings, using each
     * string as both display name and code; an empty or null reply leaves the list empty and shows
     * a toast.
     */
    private void qryRankList() {
        rankList.clear();
        JSONObject request = new JSONObject();
        request.put("flag", 1);
        commonPresenter.requestPost("/app/choiceNumber/rankList", request, new BaseNetworkCallBack<List<String>>() {

            @Override
            public void doSuccess(Context mContext, AppData<List<String>> data) {
                super.doSuccess(mContext, data);
                List<String> whiteCardRankList = data.getData();
                if (whiteCardRankList != null && whiteCardRankList.size() > 0) {
                    for (int i = 0; i < whiteCardRankList.size(); i++) {
                        JSONObject model = new JSONObject();
                        model.put("name", whiteCardRankList.get(i));
                        model.put("code", whiteCardRankList.get(i));
                        rankList.add(model);
                    }
                    rankAdapter.notifyDataSetChanged();
                } else {
                    App.showToast("无可号码类型");
                }
            }
        });
    }

    /**
     * The list is cleared and the adapter notified before the request, so stale classes disappear
     * while loading; results are appended only when the reply is non-empty.
     */
    private void qryProductClass() {
        productClassList.clear();
        productClassAdapter.notifyDataSetChanged();
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();

        JSONObject request = new JSONObject();
        commonPresenter.requestPost("/app/whiteCard/qryProductClass", request, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<List<JSONObject>> data) {
                super.doSuccess(mContext, data);

                List<JSONObject> productClassListTemp = data.getData();
                if (productClassListTemp != null && productClassListTemp.size() > 0) {
                    productClassList.addAll(productClassListTemp);
                    productClassAdapter.notifyDataSetChanged();
                } else {
                    App.showToast("无可选套餐类目");
                }
            }
        });
    }

    /**
     * operateType is "refresh" or "more"; "refresh" resets to page 1, re-enables load-more and
     * empties the grid before sending, while "more" keeps the existing rows and page.
     */
    private void qryPhoneNumber(final String operateType) {
        if ("refresh".equals(operateType)) {
            appPage.setCurrentPage(1);
            smartRefresh.setNoMoreData(false);
            numberModelList.clear();
            adapter.notifyDataSetChanged();
        }
        final JSONObject requestJson = new JSONObject();
        requestJson.put("showCount", appPage.getShowCount());
        requestJson.put("currentPage", appPage.getCurrentPage());
        // Search text, location codes and the product class are added only when set, so an empty
        // field sends no key at all.
        if (!TextUtils.isEmpty(editSearch.getText().toString())) {
            requestJson.put("msisdn", editSearch.getText().toString());
        }
        if (!StringUtil.isEmpty(provinceId)) {
            requestJson.put("provinceId", Integer.parseInt(provinceId));
        }
        if (!StringUtil.isEmpty(cityId)) {
            requestJson.put("cityId", Integer.parseInt(cityId));
        }

        //产品分类：
        if (currentProductClassJson != null) {
            requestJson.put("productClassTypes", currentProductClassJson.getString("code"));
        }


        //号码类型：

        if (choiceTypeJson != null && getResources().getString(R.string.WHITE_CARD_GREATE_1).equals(choiceTypeJson.getString("choiceType"))) {
            requestJson.put("isGreate", 1);
        } else {
            requestJson.put("isGreate", 0);
            if (choiceTypeJson != null && getResources().getString(R.string.WHITE_CARD_FLOW_2).equals(choiceTypeJson.getString("choiceType"))) {
                requestJson.put("rank", "流量卡");
            } else if (choiceTypeJson != null && getResources().getString(R.string.WHITE_CARD_FUKA_3).equals(choiceTypeJson.getString("choiceType"))) {
                requestJson.put("rank", "福卡");
            } else {
                requestJson.put("rank", "0");
            }
        }


        if (currentRankJson != null && !"全部".equals(currentRankJson.getString("code"))) {
            requestJson.put("rank", currentRankJson.getString("code"));
        }

        //网络制式：
        requestJson.put("mno", netStandardID == 0 ? null : netStandardID);

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/whiteCard/qryWhiteCardList", requestJson, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<List<JSONObject>> data) {
                super.doSuccess(mContext, data);
                List<JSONObject> models = data.getData();
                appPage = data.getPage();
                int index = -1;
                if (models != null) {
                    if ("refresh".equals(operateType)) {
                        // On refresh the list was already cleared, so rows go in at position 0,
                        // and the insert is announced only when the server reports a total above
                        // zero.
                        index = data.getPage().getTotalResult() > 0 ? 0 : -1;
                        numberModelList.addAll(0, models);

                    } else if ("more".equals(operateType)) {
                        if (data.getPage().getTotalResult() > 0) {
                            // On load-more the insert starts at the old size; for example, with 20
                            // rows shown and 10 returned, rows 20 to 29 are announced.
                            index = numberModelList.size();
                            numberModelList.addAll(models);
                        }
                        // When the returned current page equals the total page count, load-more is
                        // closed with a no-more-data state; the next refresh re-enables it.
                        if (data.getPage().getTotalPage() == data.getPage().getCurrentPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }

                    }
                }
                // Visibility depends on the whole list, not on this reply, so an empty load-more
                // page keeps earlier rows on screen.
                if (numberModelList.size() > 0) {
                    smartRefresh.setVisibility(View.VISIBLE);
                    txtDataEmpty.setVisibility(View.GONE);
                } else {
                    smartRefresh.setVisibility(View.GONE);
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    txtDataEmpty.setText(R.string.label_choice_phone_empty_waring);
                }
                if (index != -1) {
                    adapter.notifyItemRangeInserted(index, models.size());
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.Layout_SearchBar_lLayoutNetStandard:
                showNetStandardPickDialog();
                break;
            case R.id.img_close:
                // Clearing the text does not run a search; the next search or refresh then sends
                // no msisdn.
                editSearch.setText("");
                break;
            case R.id.txt_search:
                qryPhoneNumber("refresh");
                break;
            case R.id.linear_layout_gps:
                if (locationList != null && locationList.size() > 0) {
                    showLocationBottomDialog(locationList);
                } else {
                    requestLocationLocal();
                }
                break;
            case R.id.Layout_SearchBar_ivFilter://产品分类 号码类型筛选
            case R.id.linear_layout_rank:
                initTypePupWindow();
                break;
            default:
                break;
        }
    }

    private void showNetStandardPickDialog() {
        new NetStandardPickDialog.Builder(mContext)
                .setOnNetStandardPickListener(netStandardID -> {
                    // The lambda parameter shadows the field, so this.netStandardID is the stored
                    // value; picking the same standard again changes nothing, while a new one
                    // drops the popup and updates the label but does not query.
                    if (this.netStandardID != netStandardID) {
                        mTypePopWindow = null;
                        this.netStandardID = netStandardID;
                        tvNetStandard.setText(NetStandardPickDialog.arrayNetStandard[netStandardID]);
                    }
                }).create().show();
    }


    /**
     * Serializes the choice type into the Intent extra that initWidget parses; with a null
     * argument the extra is left out and initWidget skips the title and the choice-type flags.
     */
    public static void show(Context context, JSONObject choiceTypeJson) {
        Intent intent = new Intent(context, WhiteCardChoiceNumberActivity.class);
        if (choiceTypeJson != null) intent.putExtra(Contant.WHITE_CARD_CHOICE_TYPE.getKey(), choiceTypeJson.toJSONString());
        context.startActivity(intent);
    }

    private void showLocationBottomDialog(List<JSONObject> models) {
        locationDialog = new LocationBottomDialog.Builder(mContext)
                .setTitle("地址选择")
                .setAdapter(models)
                .setOnLocationSelectedListener(model -> {
                    // The selected model carries province and city names and codes; getJsonValue
                    // turns each missing one into "", so the equals and length checks below cannot
                    // meet null.
                    if (model != null) {
                        String city = getJsonValue(model, "cityName");
                        String province = getJsonValue(model, "provinceName");
                        provinceId = getJsonValue(model, "provinceCode");
                        cityId = getJsonValue(model, "cityCode");

                        //全国
                        if (provinceId.equals("100000")) {
                            provinceId = "";
                        }

                        //全省
                        if (cityId.length() == 6 && cityId.substring(2).equals("0000")) {
                            cityId = "";
                            city = province;
                        }

                        txtGps.setText(city);
                        qryPhoneNumber("refresh");
                    }
                }).setItemsVisible(new int[]{View.VISIBLE, View.VISIBLE, View.GONE}).create();
        locationDialog.show();
    }

    /**
     * Returns "" for a null model, a missing key or a null value, so callers can compare and
     * measure the result without null checks.
     */
    private String getJsonValue(JSONObject model, String key) {
        return model == null || !model.containsKey(key) || model.getString(key) == null ? "" : model.getString(key);
    }
}
