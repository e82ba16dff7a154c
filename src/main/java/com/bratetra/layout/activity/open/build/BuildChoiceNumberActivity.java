/*
 * Shows a two-column grid of phone numbers fetched page by page from the server and opens the
 * package step for a tapped number. Filters come from the search text, a region chosen in
 * LocationActivity, and a rank and carrier choice in a popup. initWidget reads the launch JSON and
 * wires listeners, and initData then creates the paging state and adapter and makes the first
 * load, so qryPhoneNumber needs both to have run. A "refresh" query resets to page 1 and empties
 * the list, and a "more" query appends the next page. The popup is built once on first use and
 * fetches its rank list then.
 */
package com.bratetra.layout.activity.open.build;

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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.location.LocationActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.LocationType;
import com.bratetra.mstx.contants.OpenOrderTypeContant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.model.AppPage;
import com.bratetra.mstx.utils.ScreenUtils;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.adapter.ChoiceNumberAdapter;
import com.bratetra.widget.adapter.RankAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选号页面
 */
public class BuildChoiceNumberActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which show() stores the launch parameters as a JSON string;
     * initWidget reads it back.
     */
    private static final String BUILD_CHOICE_NUMBER_JSON = "BUILD_CHOICE_NUMBER_JSON";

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
    /**
     * Popup views like this one are looked up in initTypePupWindow, not bound by BindView, so they
     * stay null until the popup is first built.
     */
    LinearLayout layoutDissmiss;

    /**
     * Built on the first tap of the rank bar and reused after that; null until then.
     */
    private PopupWindow mTypePopWindow;
    RecyclerView rankRecyclerView;
    RecyclerAdapter.AdapterListener rankAdapterListener;
    ImageView imgNavRank;
    RelativeLayout relativeLayoutRank;

    RelativeLayout relativeLayoutProductClass;
    RecyclerView productClassRecyclerView;
    LinearLayout linearLayoutProductClass;
    ImageView imgNavProductClass;

    LinearLayout linearLayoutMno;
    RelativeLayout relativeLayoutMno;
    ImageView imgNavMno;
    RelativeLayout relativeLayoutMnoRadio;

    /**
     * Null until the popup is built; qryPhoneNumber checks for that and sends no carrier filter
     * while it is null.
     */
    RadioGroup radioGroupMno;
    ChoiceNumberAdapter adapter;
    TextView txtPopSure;
    TextView txtPopReset;
    /**
     * Empty string when the launch JSON has no iccid. A non-empty value hides the location and
     * rank controls, goes into every number query, and is added to the item passed to the package
     * step.
     */
    private String iccid = "";

    List<JSONObject> rankList;
    List<JSONObject> productClassList;
    /**
     * Backing list shared with the grid adapter; it is cleared and refilled in place and never
     * reassigned after initWidget, so the adapter keeps the same instance.
     */
    List<JSONObject> numberModelList = null;
    /**
     * Created in initData, then replaced by the server's page object after each successful query,
     * so load-more counts on from the page the server reported.
     */
    AppPage appPage = null;
    RankAdapter rankAdapter;
    RecyclerAdapter.AdapterListener adapterListener;
    /**
     * Selected rank item from rankList, or null when no rank is picked.
     */
    JSONObject currentRankJson = null;
    JSONObject choiceTypeJson;

    int requestMoreSearchCode = 0;
    /**
     * Request code for LocationActivity; onActivityResult matches it before reading the chosen
     * region.
     */
    int requestGpsCode = 1;

    /**
     * Region ids kept as strings from the location result; qryPhoneNumber turns them into ints
     * with Integer.parseInt, which throws on a non-numeric id.
     */
    String provinceId;
    String cityId;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_choice_number_1;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        if (numberModelList == null) {
            numberModelList = new ArrayList<>();
        }
        // Without launch params this can be null, which is why the title is guarded and
        // getJsonValue also checks for null.
        choiceTypeJson = JSONObject.parseObject(getIntent().getStringExtra(BUILD_CHOICE_NUMBER_JSON));
        if (choiceTypeJson != null) {
            txtBarTitle.setText(choiceTypeJson.getString("title"));
        }
        linearBarBack.setOnClickListener(this);
        linearLayoutGps.setOnClickListener(this);
        txtSearch.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        txtSearch.setVisibility(View.VISIBLE);
        imgClose.setVisibility(View.GONE);
        txtDataEmpty.setVisibility(View.GONE);

        linearLayoutRank.setOnClickListener(this);
        linearLayoutRank.setVisibility(View.VISIBLE);

        iccid = getJsonValue(choiceTypeJson, "iccid");

        // A card number passed in at launch turns off the location and rank filters on this
        // screen.
        if (!iccid.equals("")) {
            linearLayoutGps.setVisibility(View.GONE);
            linearLayoutRank.setVisibility(View.GONE);
        }

        // Two columns; the item decoration below decides right spacing by span position in this
        // grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));


        adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object obj) {
                // The tapped list item itself is modified, so simtype and iccid stay on it in
                // numberModelList after the package step opens.
                JSONObject json = (JSONObject) obj;
                json.put("simtype", OpenOrderTypeContant.BUILD_AUTO_CARD.getKey());
                json.put("iccid", iccid);
                BuildChoicePackageActivity.show(BuildChoiceNumberActivity.this, json);
            }
        };

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the pull-down header after a fixed 2000 ms, whether or not the request
                // has finished.
                refreshlayout.finishRefresh(2000);
                qryPhoneNumber("refresh");
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is raised before the query because qryPhoneNumber reads it from
                // appPage; this relies on initData having created appPage.
                appPage.setCurrentPage(appPage.getCurrentPage() + 1);
                refreshlayout.finishLoadMore(2000);
                qryPhoneNumber("more");
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                outRect.bottom = 20;
                // With one-cell items, span size is 1: the left column (span index 0) gets a 20 px
                // right gap and the right column (index 1) gets none, so only the middle gutter is
                // padded.
                if (layoutParams.getSpanIndex() != layoutParams.getSpanSize()) {
                    outRect.right = 20;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (appPage == null) {
            appPage = new AppPage();
        }
        adapter = new ChoiceNumberAdapter(this, numberModelList, adapterListener);
        recyclerView.setAdapter(adapter);
        // The first load uses "more", so it appends page data to the empty list without the reset
        // that "refresh" does.
        qryPhoneNumber("more");
    }

    /**
     * The first call inflates the popup, wires its controls and fetches ranks; later calls only
     * set window options again and re-show it.
     */
    private void initTypePupWindow() {
        if (mTypePopWindow == null) {
            if (rankList == null) {
                rankList = new ArrayList<>();
            }
            if (productClassList == null) {
                productClassList = new ArrayList<>();
            }
            final View view = LayoutInflater.from(this).inflate(R.layout.layout_choice_number_search_more, null);
            rankRecyclerView = view.findViewById(R.id.rank_recycler_view);
            imgNavRank = view.findViewById(R.id.img_nav_rank);
            relativeLayoutRank = view.findViewById(R.id.relative_layout_rank);
            rankRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            rankAdapterListener = new RecyclerAdapter.AdapterListenerImpl() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder holder, Object obj) {
                    // Single choice: every rank is unchecked first, then the tapped one is turned
                    // on, or left off if it was already the current rank.
                    for (JSONObject value : rankList) {
                        value.put("checked", false);
                    }
                    JSONObject json = (JSONObject) obj;
                    // Items are matched by code; tapping the current rank again clears the
                    // selection, so no rank filter is sent.
                    if (currentRankJson != null && json.getString("code").equals(currentRankJson.getString("code"))) {
                        json.put("checked", false);
                        currentRankJson = null;
                    } else {
                        json.put("checked", true);
                        currentRankJson = json;
                    }
                    rankAdapter.notifyDataSetChanged();
                }
            };
            rankAdapter = new RankAdapter(this, rankList, rankAdapterListener);
            rankRecyclerView.setAdapter(rankAdapter);

            // Header tap folds or unfolds the rank grid and switches the arrow icon to match.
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

            productClassRecyclerView = view.findViewById(R.id.product_class_recycler_view);
            imgNavProductClass = view.findViewById(R.id.img_nav_product_class);
            productClassRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            linearLayoutProductClass = view.findViewById(R.id.linear_layout_product_class);
            relativeLayoutProductClass = view.findViewById(R.id.relative_layout_product_class);
            // The product class section is hidden and gets no adapter, so it plays no part in the
            // query.
            linearLayoutProductClass.setVisibility(View.GONE);


            linearLayoutMno = view.findViewById(R.id.linear_layout_mno);
            radioGroupMno = view.findViewById(R.id.radio_group_mno);
            relativeLayoutMno = view.findViewById(R.id.relative_layout_mno);
            relativeLayoutMnoRadio = view.findViewById(R.id.relative_layout_mno_radio);
            imgNavMno = view.findViewById(R.id.img_nav_mno);
            // Carrier choices start folded; the header below toggles them the same way as the rank
            // grid.
            relativeLayoutMnoRadio.setVisibility(View.GONE);
            relativeLayoutMno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (relativeLayoutMnoRadio.getVisibility() == View.VISIBLE) {
                        relativeLayoutMnoRadio.setVisibility(View.GONE);
                        imgNavMno.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_down));
                    } else {
                        relativeLayoutMnoRadio.setVisibility(View.VISIBLE);
                        imgNavMno.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_up));
                    }
                }
            });


            txtPopSure = view.findViewById(R.id.txt_pop_sure);
            txtPopReset = view.findViewById(R.id.txt_pop_reset);
            // Full screen width and focusable, so the popup takes input while shown.
            mTypePopWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(this), ViewGroup.LayoutParams.MATCH_PARENT, true);
            txtPopSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTypePopWindow.dismiss();
                    // Applying the popup closes it and reloads from page 1 with the current rank
                    // and carrier choices.
                    qryPhoneNumber("refresh");
                }
            });

            txtPopReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears only the rank choice; the carrier radio selection and the list
                    // on screen are left as they are.
                    for (JSONObject value : rankList) {
                        value.put("checked", false);
                    }
                    currentRankJson = null;
                    rankAdapter.notifyDataSetChanged();
                }
            });
            layoutDissmiss = view.findViewById(R.id.layout_dissmiss);
            layoutDissmiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTypePopWindow.dismiss();
                }
            });
            // Runs once per activity, when the popup is first built.
            qryRankList();
        }
        mTypePopWindow.setOutsideTouchable(true);
        mTypePopWindow.setBackgroundDrawable(new BitmapDrawable());
        mTypePopWindow.setAnimationStyle(R.style.rightInRightOut);
        // Shown below the rank bar, shifted 5 px left and 3 px down.
        mTypePopWindow.showAsDropDown(linearLayoutRank, -5, 3);
    }


    /**
     * Each rank string from the server becomes an item whose name and code are both that string.
     * An empty or null result shows a toast and leaves the list empty. rankList is cleared first,
     * so the list holds only the latest result.
     */
    private void qryRankList() {
        rankList.clear();
        JSONObject json = new JSONObject();
        json.put("flag", 0);
        commonPresenter.requestPost("/app/choiceNumber/rankList", json, new BaseNetworkCallBack<List<String>>() {

            @Override
            public void doSuccess(Context context, AppData<List<String>> data) {
                super.doSuccess(context, data);
                List<String> types = data.getData();
                if (types != null && types.size() > 0) {
                    for (int i = 0; i < types.size(); i++) {
                        JSONObject json = new JSONObject();
                        json.put("name", types.get(i));
                        json.put("code", types.get(i));
                        rankList.add(json);
                    }
                    rankAdapter.notifyDataSetChanged();
                    return;
                }
                App.showToast("无可号码类型");
            }
        });
    }

    /**
     * Builds the query from the paging state and every active filter, then updates the grid.
     * operateType "refresh" restarts at page 1 and "more" appends the page already set in appPage;
     * any other value only sends the request.
     */
    private void qryPhoneNumber(final String operateType) {
        if ("refresh".equals(operateType)) {
            appPage.setCurrentPage(1);
            // The list is emptied and the adapter told before the request, so the grid is blank
            // while loading and the no-more-data footer is re-enabled.
            smartRefresh.setNoMoreData(false);
            numberModelList.clear();
            adapter.notifyDataSetChanged();
        }

        JSONObject json = new JSONObject();
        json.put("showCount", appPage.getShowCount());
        json.put("currentPage", appPage.getCurrentPage());

        // Search text goes out as msisdn only when non-empty; otherwise no number filter is sent.
        if (!TextUtils.isEmpty(editSearch.getText().toString())) {
            json.put("msisdn", editSearch.getText().toString());
        }

        if (!StringUtil.isEmpty(provinceId)) {
            json.put("provinceId", Integer.parseInt(provinceId));
        }

        if (!StringUtil.isEmpty(cityId)) {
            json.put("cityId", Integer.parseInt(cityId));
        }

        json.put("simtype", OpenOrderTypeContant.BUILD_AUTO_CARD.getKey());
        // The current rank goes out as its code, except when the code is the literal 全部, which
        // sends no rank at all.
        if (currentRankJson != null && !"全部".equals(currentRankJson.getString("code"))) {
            json.put("rank", currentRankJson.getString("code"));
        }

        if (radioGroupMno != null) {
            // With the popup built: the all button sends no mno, the cuc button sends 2, and any
            // other checked id sends 3.
            if (radioGroupMno.getCheckedRadioButtonId() != R.id.radio_button_mno_all) {
                json.put("mno", radioGroupMno.getCheckedRadioButtonId() == R.id.radio_button_mno_cuc ? 2 : 3);
            }
        }
        json.put("iccid", iccid);
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/choiceNumber/qryAutoNumberList", json, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // The loading dialog shown above is closed here, on the callback's first step.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> data) {
                super.doSuccess(context, data);
                List<JSONObject> shops = data.getData();
                int itemChangePosition = -1;
                // appPage is replaced even when the data list is null, so the next load-more
                // counts from the server's page.
                appPage = data.getPage();
                if (shops != null) {
                    if ("refresh".equals(operateType)) {
                        if (data.getPage().getTotalResult() > 0) {
                            itemChangePosition = 0;
                        }
                        // On refresh the list was cleared beforehand, so inserting at 0 fills it;
                        // the grid is only told about the insert when totalResult is above 0.
                        numberModelList.addAll(0, shops);
                    } else if ("more".equals(operateType)) {
                        if (data.getPage().getTotalResult() > 0) {
                            // Example: 20 items shown and a 20-item page arrives; the insert
                            // position is 20 and the grid is told 20 items were added from there.
                            itemChangePosition = numberModelList.size();
                            numberModelList.addAll(shops);
                        }
                        // When the current page equals the total page count, load-more is switched
                        // off until the next refresh.
                        if (data.getPage().getTotalPage() == data.getPage().getCurrentPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
                // The empty message replaces the grid whenever the list ends up empty, including
                // after a refresh with no results.
                if (numberModelList.size() > 0) {
                    smartRefresh.setVisibility(View.VISIBLE);
                    txtDataEmpty.setVisibility(View.GONE);
                } else {
                    smartRefresh.setVisibility(View.GONE);
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    txtDataEmpty.setText(R.string.label_choice_phone_empty_waring);
                }
                // itemChangePosition is only set when shops is non-null, so shops.size() is safe
                // here.
                if (itemChangePosition != -1) {
                    adapter.notifyItemRangeInserted(itemChangePosition, shops.size());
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
            case R.id.linear_layout_gps:
                JSONObject json = new JSONObject();
                json.put(Contant.LOCATION_SHOW_LAY.getKey(), LocationType.SHOW_TO_CITY.getKey());
                // Opens the region picker at city level; its result comes back through
                // onActivityResult under requestGpsCode.
                LocationActivity.show(this, json, requestGpsCode);
                break;
            case R.id.txt_search:
                qryPhoneNumber("refresh");
                break;
            case R.id.img_close:
                // Clearing the text does not run a query; the list keeps its current filter until
                // the next search or refresh.
                editSearch.setText("");
                break;
            case R.id.linear_layout_rank:
                initTypePupWindow();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestMoreSearchCode && resultCode == RESULT_OK) {
            data.getStringExtra(Contant.MORE_SEARCH_RESPONSE_JSON.getKey());
        } else if (requestCode == requestGpsCode && resultCode == RESULT_OK) {
            // On RESULT_OK this reads the result extra without a null check, so the picker must
            // return data.
            JSONObject json = JSONObject.parseObject(data.getStringExtra(Contant.LOCATION_RESPONSE_JSON.getKey()));
            StringBuffer txtBuffer = new StringBuffer();
            // For a detailed pick, a province resets cityId, and a city adds its name after a
            // comma. For example, province A with city B shows "A,B" and sends both ids.
            if (json.containsKey("resultType") && json.getInteger("resultType") == LocationType.DETAIL.getKey()) {
                if (json.containsKey("provinceObj") && json.getJSONObject("provinceObj") != null) {
                    txtBuffer.append(json.getJSONObject("provinceObj").getString("province"));
                    provinceId = json.getJSONObject("provinceObj").getString("provinceID");
                    cityId = null;
                }
                if (json.containsKey("cityObj") && json.getJSONObject("cityObj") != null) {
                    txtBuffer.append(",");
                    txtBuffer.append(json.getJSONObject("cityObj").getString("city"));
                    cityId = json.getJSONObject("cityObj").getString("cityID");
                }
                // The label changes and the list reloads only when at least one region id was set.
                if (!StringUtil.isEmpty(provinceId) || !StringUtil.isEmpty(cityId)) {
                    txtGps.setText(txtBuffer.toString());
                    qryPhoneNumber("refresh");
                }
            } else if (json.containsKey("resultType") && json.getInteger("resultType") == LocationType.ALL.getKey()) {
                provinceId = null;
                cityId = null;
                txtGps.setText(R.string.label_gps_location_all);
                qryPhoneNumber("refresh");
            }
        }
    }

    /**
     * Returns the value as a string, or "" when the JSON is null, lacks the key, or holds null for
     * it; callers can compare the result without a null check.
     */
    private String getJsonValue(JSONObject json, String key) {
        if (json != null && json.containsKey(key) && json.getString(key) != null) {
            return json.getString(key);
        }
        return "";
    }

    /**
     * Passes params as a JSON string under BUILD_CHOICE_NUMBER_JSON; with null params no extra is
     * set and the title keeps its layout default.
     */
    public static void show(Context context, JSONObject params) {
        Intent intent = new Intent(context, BuildChoiceNumberActivity.class);
        if (params != null) {
            intent.putExtra(BUILD_CHOICE_NUMBER_JSON, params.toJSONString());
        }
        context.startActivity(intent);

    }

}
