/*
 * Shows a two-column grid of phone numbers that can be filtered by a typed fragment and a chosen
 * location, and opens the package screen for a tapped number. initWidget reads the saved location
 * from preferences, and initData creates the adapter before the first refresh, because refreshing
 * clears dataList. Each request builds a fresh paramJson and goes through mPresenter, whose
 * success callbacks fill dataList, cache locationList or show the pop-up advert. Search, a
 * location pick and pull-to-refresh all reset to page 1 and empty the list, so the next response
 * is appended to an empty list.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.SVABusinessHandleContract;
import com.bratetra.role.user.mvp.presenter.SVABusinessHandlePresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.widget.dialog.LocationBottomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SVAPhoneNumberChooseActivity extends BaseMvpActivity<SVABusinessHandlePresenter> implements SVABusinessHandleContract.IView, View.OnClickListener,
        OnLoadMoreListener, OnRefreshListener {
    private Context mContext;

    private JSONObject paramJson;

    /**
     * Page sent as currentPage; it is reset to 1 by every refresh and raised by one for each
     * load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 30;

    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    /**
     * Rows on screen; created in dataListSetAdapter and only cleared or appended to after that, so
     * the adapter always sees the same list.
     */
    private List<JSONObject> dataList;
    /**
     * Holds whichever row was bound last, because each bindView call overwrites it.
     */
    private JSONObject dataBean;

    /**
     * Location options from the last successful location request, kept so later taps reuse them
     * without a new request.
     */
    private List<JSONObject> locationList;

    private LocationBottomDialog locationDialog;

    /**
     * Fields ending in D hold the location saved in preferences, while the plain fields hold the
     * location picked in the dialog; every number request sends both sets.
     */
    private String provinceNameD = "";
    private String provinceName = "";
    private String provinceCodeD = "";
    private String provinceCode = "";

    private String cityNameD = "";
    private String cityName = "";
    private String cityCodeD = "";
    private String cityCode = "";

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.SVA_PhoneNumber_Choose_tvLocation)
    TextView tvLocation;
    @BindView(R.id.SVA_PhoneNumber_Choose_etContent)
    MyEditText etContent;
    @BindView(R.id.SVA_PhoneNumber_Choose_tvSearch)
    TextView tvSearch;
    @BindView(R.id.SVA_PhoneNumber_Choose_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.SVA_PhoneNumber_Choose_rViewPhoneNum)
    RecyclerView rViewPhoneNum;
    @BindView(R.id.SVA_PhoneNumber_Choose_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;


    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SVAPhoneNumberChooseActivity.class));
    }

    //获取号码归属地列表
    private void requestLocationList() {
        paramJson = new JSONObject();
        paramJson.put("state", 1);
        mPresenter.requestLocationList(paramJson);
    }

    //获取归属地靓号列表
    private void requestPhoneNumList() {
        paramJson = new JSONObject();
        paramJson.put("pageSize", pageSize);
        paramJson.put("currentPage", pageIndex);
        // numFuzzy is the typed fragment, up to 11 characters because of the limit set in
        // initData.
        paramJson.put("numFuzzy", etContent.getEditText());
        paramJson.put("provinceNameD", provinceNameD);
        paramJson.put("provinceCodeD", provinceCodeD);
        paramJson.put("regionNameD", cityNameD);
        paramJson.put("regionIdD", cityCodeD);
        paramJson.put("provinceName", provinceName);
        paramJson.put("provinceCode", provinceCode);
        paramJson.put("regionId", cityCode);
        paramJson.put("regionName", cityName);
        paramJson.put("beautifulTag", "");
        mPresenter.requestPhoneNumList(paramJson);
    }

    //刷新靓号列表
    private void refreshPhoneNumList() {
        // The page is reset and the list emptied before the request, so a new search never appends
        // to rows from an earlier filter.
        pageIndex = 1;
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        requestPhoneNumList();
    }

    //获取靓号弹窗广告
    private void requestPopAdvertInfo() {
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;

        // Missing preference keys give "", so the D fields start empty when no location was saved.
        provinceNameD = (String) SPUtils.get(this, "L_Province_Name", "");
        provinceCodeD = (String) SPUtils.get(mContext, "L_Province_Code", "");

        cityNameD = (String) SPUtils.get(mContext, "L_City_Name", "");
        cityCodeD = (String) SPUtils.get(mContext, "L_City_Code", "");

        ivGoBack.setOnClickListener(this::onClick);
        tvLocation.setOnClickListener(this::onClick);
        tvSearch.setOnClickListener(this::onClick);

        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
        smartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // Load-more is switched off, so onLoadMore only runs if this is enabled elsewhere; only
        // pull-to-refresh is active here.
        smartRefreshLayout.setEnableLoadMore(false);

        rViewPhoneNum.setLayoutManager(new GridLayoutManager(mContext, 2));
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("号码选择");

        etContent.setInputLength(11);
        etContent.setEditTextHint("请输入2~11位号码");

        // The button shows the saved city name, or the placeholder when the saved name is empty or
        // null.
        tvLocation.setText(cityNameD != null && !cityNameD.equals("") ? cityNameD : "归属地选择");

        requestPopAdvertInfo();

        // Must run before refreshPhoneNumList, which calls dataList.clear() and would fail on a
        // null list.
        dataListSetAdapter();
        refreshPhoneNumList();
    }

    private void dataListSetAdapter() {
        dataList = new ArrayList<>();
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList, R.layout.layout_item_npn_phone_num_list) {
            @Override
            public void bindView(ViewHolder holder, final int position) {
                // getJsonValue turns missing or null keys into "", so a row without cityName
                // shows, for example, "provinceName " with a trailing space.
                dataBean = dataList.get(position);

                holder.setText(R.id.Layout_Item_NPN_PhoneNum_List_tvPhoneNum, getJsonValue(dataBean, "msisdn"));
                holder.setText(R.id.Layout_Item_NPN_PhoneNum_List_tvLocation, getJsonValue(dataBean, "provinceName") + " " + getJsonValue(dataBean, "cityName"));
                holder.setText(R.id.Layout_Item_NPN_PhoneNum_List_tvWLZS, getJsonValue(dataBean, "mno").equals("4") ? "广电" : "");

                if (getJsonValue(dataBean, "isGreate").equals("1")) {
                    holder.setImageResource(R.id.Layout_Item_NPN_PhoneNum_List_ivNumType, R.drawable.ic_greate);
                    holder.setVisibility(R.id.Layout_Item_NPN_PhoneNum_List_ivNumType, View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so rows with and without
                    // the icon line up.
                    holder.setVisibility(R.id.Layout_Item_NPN_PhoneNum_List_ivNumType, View.INVISIBLE);
                }

                // The click handler reads the row index from the view tag because the shared
                // dataBean field no longer points at this row once other rows are bound.
                holder.setTag(R.id.Layout_Item_NPN_PhoneNum_List_lLayoutRoot, position);
                holder.setOnClickListener(R.id.Layout_Item_NPN_PhoneNum_List_lLayoutRoot, (v) -> {
                    try {
                        int positionIndex = (int) v.getTag();

                        JSONObject setPackageJson = new JSONObject();
                        setPackageJson.put("openPhoneNumber", getJsonValue(dataList.get(positionIndex), "msisdn"));
                        // getDoubleValue gives 0 when bossPrestore is absent, so the package
                        // screen then receives a pre-store amount of 0.
                        setPackageJson.put("preStoreMoney", dataList.get(positionIndex).getDoubleValue("bossPrestore"));
                        setPackageJson.put("provinceCode", getJsonValue(dataList.get(positionIndex), "provinceCode"));
                        setPackageJson.put("provinceName", getJsonValue(dataList.get(positionIndex), "provinceName"));
                        setPackageJson.put("cityCode", getJsonValue(dataList.get(positionIndex), "cityCode"));
                        setPackageJson.put("cityName", getJsonValue(dataList.get(positionIndex), "cityName"));

                        SVAPPackageChooseActivity.actionStart(mContext, JSON.toJSONString(setPackageJson));
                    } catch (Exception e) {

                    }
                });
            }
        };
        rViewPhoneNum.setAdapter(dataListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.SVA_PhoneNumber_Choose_tvLocation:
                // A cached non-empty list opens the dialog straight away; otherwise the list is
                // fetched and requestLocationListSuccess opens the dialog.
                if (locationList != null && locationList.size() > 0) {
                    showLocationBottomDialog(locationList);
                } else {
                    requestLocationList();
                }
                break;
            case R.id.SVA_PhoneNumber_Choose_tvSearch:
                refreshPhoneNumList();
                break;
        }
    }

    @Override
    protected SVABusinessHandlePresenter createPresenter() {
        return new SVABusinessHandlePresenter();
    }

    /**
     * 当前界面layout布局
     *
     * @return layout布局
     */
    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 21
            // From API 21, content is laid out behind a transparent status bar and light status
            // bar icons are requested, before the layout ID is handed to the base class.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_sva_phone_number_choose;
    }

    @Override
    public void requestLocationListSuccess(List<JSONObject> resList) {
        locationList = resList;
        // A null or empty response shows a toast and leaves locationList without entries, so the
        // next tap on the location button sends the request again.
        if (locationList != null && locationList.size() > 0) {
            showLocationBottomDialog(locationList);
        } else {
            App.showToast("归属地列表数据为空");
        }
    }

    @Override
    public void requestPhoneNumListSuccess(JSONObject resObject) {
        // Rows are appended, not replaced: refreshPhoneNumList empties the list beforehand and
        // load-more relies on the append.
        if (resObject != null && resObject.get("list") != null) {
            dataList.addAll((List<JSONObject>) resObject.get("list"));
        }

        // The adapter is only notified when rows exist; when the list is empty it was already
        // notified by the clear in refreshPhoneNumList, so only the empty layout is switched in.
        if (dataList.size() > 0) {
            rViewPhoneNum.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);

            dataListAdapter.notifyDataSetChanged();
        } else {
            rViewPhoneNum.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestPhoneNumPackageListSuccess(List<JSONObject> resList) {

    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> resList) {
        if (resList != null && resList.size() > 0) {
            // Only the first advert in the response is shown.
            showPopAdvertDialog(resList.get(0));
        }
    }

    @Override
    public void verifyPhoneNumberStatusSuccess(JSONObject resObject) {

    }

    @Override
    public void submitOrderSuccess(JSONObject resObject) {

    }

    @Override
    public void requestOrderPaySignInfoSuccess(JSONObject resObject) {

    }

    @Override
    public void requestOrderPayResultSuccess(JSONObject resObject, String type) {

    }

    @Override
    public void svaOrderInquireSuccess(List<JSONObject> resList) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number goes up before the request, so page 2 follows the first page, and so on.
        pageIndex++;
        requestPhoneNumList();
        // The loading indicator is closed right after the request is sent, not when the response
        // arrives.
        smartRefreshLayout.finishLoadMore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshPhoneNumList();
        // As with load-more, the refresh indicator closes without waiting for the response.
        smartRefreshLayout.finishRefresh(true);
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so callers can call equals and
     * concatenate without null checks.
     */
    private String getJsonValue(JSONObject jsonObject, String jsonKey) {
        if (jsonObject != null && jsonObject.containsKey(jsonKey) && jsonObject.getString(jsonKey) != null) {
            return jsonObject.getString(jsonKey);
        }
        return "";
    }

    private void showLocationBottomDialog(List<JSONObject> data) {
        locationDialog = new LocationBottomDialog.Builder(mContext)
                .setTitle("地址选择")
                .setAdapter(data)
                .setOnLocationSelectedListener(resLocationJson -> {
                    // A location pick replaces only the plain province and city fields; the D
                    // fields from preferences stay as they were, and the list restarts from page
                    // 1.
                    if (resLocationJson != null) {
                        provinceName = getJsonValue(resLocationJson, "provinceName");
                        provinceCode = getJsonValue(resLocationJson, "provinceCode");
                        cityCode = getJsonValue(resLocationJson, "cityCode");
                        cityName = getJsonValue(resLocationJson, "cityName");
                        tvLocation.setText(cityName);

                        refreshPhoneNumList();
                    }
                })
                .setItemsVisible(new int[]{View.VISIBLE, View.VISIBLE, View.GONE})
                .create();
        locationDialog.show();
    }


    private void showPopAdvertDialog(JSONObject dataObject) {
        if (dataObject != null) {
            // closeAble is true only when the value is exactly 1, and a missing key reads as 0,
            // which makes it false.
            boolean closeAble = dataObject.getIntValue("closeAble") == 1;
            // A non-positive or missing loadTime falls back to 5, so loadTime 0 gives 5 and
            // loadTime 8 gives 8.
            int duration = dataObject.getIntValue("loadTime") <= 0 ? 5 : dataObject.getIntValue("loadTime");
            String advertPictureURL = "https://images.example/resources/" + getJsonValue(dataObject, "adimgFile");
            String advertTargetUrl = getJsonValue(dataObject, "targetUrl");

            new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(advertPictureURL)
                    .setDuration(duration)
                    .setOnDialogConfirmListener(type -> {
                        // The advert target opens only for confirm type 1 and a non-empty
                        // targetUrl.
                        if (type == 1 && !advertTargetUrl.equals("")) {
                            AdvertJumpActivity.actionStart(mContext, advertTargetUrl);
                        }
                    })
                    .create(closeAble)
                    .show();
        }
    }


}
