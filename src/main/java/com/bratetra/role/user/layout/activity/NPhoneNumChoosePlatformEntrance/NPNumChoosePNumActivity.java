/*
 * Shows a paged, two-column grid of phone numbers to choose from, filtered by search text, network
 * standard, number type, package category and location. Each filter handler updates a field and
 * calls refreshPhoneNumList, which resets the page and clears the shared list; requestPhoneNumList
 * then builds the request from all current filter fields, and requestPhoneNumListSuccess appends
 * the returned page. Tapping a number stores its prestore data and number, asks the presenter to
 * certify it, and certifyPhoneNumStatusSuccess opens NPNumChoosePPackageActivity with the stored
 * values. When the intent carries locationType 1, the saved province and city seed the location
 * filter.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.WrapContentGridLayoutManager;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.NPNumChoosePNumContract;
import com.bratetra.role.user.mvp.presenter.NPNumChoosePNumPresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.adapter.NPNPhoneNumListAdapter;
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
 * Description 选择号码页面
 */
public class NPNumChoosePNumActivity extends BaseMvpActivity<NPNumChoosePNumPresenter>
        implements NPNumChoosePNumContract.IView, View.OnClickListener,
        OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.NPN_Choose_P_Num_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.NPN_Choose_P_Num_etContent)
    MyEditText etContent;
    @BindView(R.id.NPN_Choose_P_Num_tvSearch)
    TextView tvSearch;
    @BindView(R.id.NPN_Choose_P_Num_lLayoutLocation)
    LinearLayout lLayoutLocation;
    /**
     * Order matters: index 0 is the network standard tab, 1 the number type tab and 2 the location
     * tab, and the code indexes arrayTViewType with those same positions.
     */
    @BindViews({R.id.NPN_Choose_P_Num_lLayoutWLZS, R.id.NPN_Choose_P_Num_lLayoutHMLX, R.id.NPN_Choose_P_Num_lLayoutTCLM})
    LinearLayout[] arrayLLayoutType;
    @BindViews({R.id.NPN_Choose_P_Num_tvWLZS, R.id.NPN_Choose_P_Num_tvHMLX, R.id.NPN_Choose_P_Num_tvTCLM})
    TextView[] arrayTViewType;
    @BindView(R.id.NPN_Choose_P_Num_tvLocation)
    TextView tvLocation;
    @BindView(R.id.NPN_Choose_P_Num_rViewPhoneNum)
    RecyclerView rViewPhoneNum;
    @BindView(R.id.NPN_Choose_P_Num_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;

    /**
     * phoneNumList is the same instance handed to the grid adapter, so it is cleared and appended
     * in place, never reassigned. locationList caches the region tree so later taps on the
     * location tab reuse it.
     */
    private List<JSONObject> tempDataList, phoneNumList, locationList;
    private RViewUniversalBaseAdapter<JSONObject> rPhoneNumTypeListAdapter, rPackageTypeListAdapter;
    private NPNPhoneNumListAdapter npnPhoneNumListAdapter;
    private LocationBottomDialog locationDialog;
    private NetStandardPickDialog netTypeDialog;
    private MyListBottomDialog bottomDialog;
    /**
     * tempData and itemData are scratch slots reused by several callbacks. paramMap holds the body
     * of the latest number-list request.
     */
    private JSONObject tempData, itemData, paramMap;
    private Context mContext;
    /**
     * Province and city filters as numeric code strings; requestPhoneNumList parses them with
     * Integer.parseInt, and an empty value leaves that filter out.
     */
    private String provinceId, cityId;
    private int colorWhite, colorBlack;
    /**
     * pageIndex is 1-based. netType 0 means no network filter and makes the request send a null
     * mno. locationType 1 seeds the location filter from saved preferences.
     */
    private int entranceType = 0, locationType = 0, pageIndex = 1, pageSize = 20, netType;
    /**
     * Set only after a number passes the length check in certifyPhoneNumStatus. It is read back
     * when certification succeeds, because that callback takes no argument.
     */
    private String openPhoneNum = "";

    /**
     * Taken from the tapped row and forwarded unchanged to the package screen.
     */
    private double preStore = 0;
    private String preStoreIntro = "";
    /**
     * phoneNumCode holds the selected number type's display value and is sent as rank.
     * phoneNumTypeLabel keeps the tab's original text, which is restored on deselect. packageCode
     * holds the selected package code, sent as productClassTypes. An empty string means no
     * selection for each.
     */
    private String phoneNumCode = "";
    private CharSequence phoneNumTypeLabel;
    private String packageCode = "";

    /**
     * 进行SubActivity跳转
     *
     * @param context 上下文
     */
    public static void actionStart(Context context, int entranceType, int locationType) {
        // The extra keys must match the ones read in initWidget; each missing value falls back to
        // 0 there.
        Intent intent = new Intent(context, NPNumChoosePNumActivity.class);
        intent.putExtra("entranceType", entranceType);
        // 同城选号参数
        intent.putExtra("locationType", locationType);
        context.startActivity(intent);
    }

    /**
     * 跳转下一步
     */
    private void goNPNPhonePackageActivity() {
        // Only an 11-character number is passed on; anything else shows a toast and stays on this
        // screen.
        if (openPhoneNum == null || openPhoneNum.length() != 11) {
            Toast.makeText(mContext, "号码获取失败", Toast.LENGTH_SHORT).show();
            return;
        }

        NPNumChoosePPackageActivity.actionStart(mContext, openPhoneNum, preStore, preStoreIntro, entranceType);
    }

    /**
     * 请求号码类型数据
     */
    private void requestPhoneNumTypeList() {
        mPresenter.requestPhoneNumTypeList(1, entranceType);
    }

    private void requestPackageList() {
        mPresenter.requestPackageTypeList();
    }

    /**
     * 请求号码归属地数据
     */
    private void requestLocation() {
        mPresenter.requestSSQList();
    }

    /**
     * Loads the region tree from the bundled locationN.json, reshapes it with locationListFormat,
     * appends it to the cache and opens the picker. onClick only calls this while the cache is
     * empty, so the append does not duplicate entries. An IOException shows a toast instead of the
     * dialog.
     */
    private void requestLocationLocal() {

        try {

            if(locationList == null){
                locationList = new ArrayList<>();
            }

            JSONObject data;
            // Try-with-resources closes the asset stream even when parsing throws.
            try (InputStream in = getAssets().open("locationN.json")) {
                data = JSONObject.parseObject(in, JSONObject.class);
            }
            locationList.addAll(locationListFormat(data.getJSONArray("provinceArray").toJavaList(JSONObject.class)));
            showLocationBottomDialog(locationList);
        } catch (IOException e) {
            e.printStackTrace();
            App.showToast("地区加载异常" );
        }
    }

    /**
     * Mutates and returns the given list. It first inserts a nationwide entry with code 100000 at
     * the front. Every entry that isMunicipality rejects, including the nationwide one, then gets
     * its childList rebuilt with a city-level copy of itself first. Example: province 440000 with
     * cities 440100 and 440300 gets the child list [440000, 440100, 440300]. Picking 440000 then
     * means the whole province, which showLocationBottomDialog detects through the trailing
     * "0000".
     */
    private List<JSONObject> locationListFormat(List<JSONObject> data){

        JSONObject object = new JSONObject();
        object.put("areaCode", "100000");
        object.put("areaName", "全国");
        object.put("level", "country");
        object.put("parentCode", "000000");
        object.put("childList", new ArrayList<>());
        data.add(0, object);

        // 非直辖市的省份在城市列表前插入一个代表整省的条目
        for(int i=0; i<data.size(); i++){
            String areaCode = getJsonValue(data.get(i),"areaCode");
            if(!isMunicipality(areaCode)){
                List<JSONObject> list = new ArrayList<>();

                JSONObject objectTemp = new JSONObject();
                objectTemp.put("areaCode", getJsonValue(data.get(i),"areaCode"));
                objectTemp.put("areaName", getJsonValue(data.get(i),"areaName"));
                objectTemp.put("level", "city");
                objectTemp.put("parentCode", getJsonValue(data.get(i),"parentCode"));
                objectTemp.put("childList", new ArrayList<>());

                list.add(objectTemp);
                list.addAll(data.get(i).getJSONArray("childList").toJavaList(JSONObject.class));
                data.get(i).put("childList", list);
            }
        }

        return data;
    }

    /**
     * These four codes are the municipalities named in locationListFormat's comment; they keep
     * their child lists unchanged and get no whole-province entry.
     */
    private boolean isMunicipality(String areaCode){

        if(areaCode.equals("110000") || areaCode.equals("120000") || areaCode.equals("310000") || areaCode.equals("500000")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 请求号码列表
     */
    private void requestPhoneNumList() {
        // A fresh map is built on every call, so a filter that was cleared simply leaves its key
        // out. Paging comes from pageSize and pageIndex.
        paramMap = new JSONObject();
        paramMap.put("showCount", pageSize);
        paramMap.put("currentPage", pageIndex);
        paramMap.put("isGreate", 1);

        // The search text is sent as msisdn only when the box is not empty.
        if(!TextUtils.isEmpty(etContent.getEditText())){
            paramMap.put("msisdn", etContent.getEditText());
        }

        if(!StringUtil.isEmpty(provinceId)){
            paramMap.put("provinceId", Integer.parseInt(provinceId));
        }

        if(!StringUtil.isEmpty(cityId)){
            paramMap.put("cityId", Integer.parseInt(cityId));
        }

        // Unlike the other optional filters, mno is always put, with null standing for no network
        // preference.
        paramMap.put("mno", netType == 0 ? null : netType);

        if(!phoneNumCode.equals("")){
            paramMap.put("rank", phoneNumCode);
        }

        if(!packageCode.equals("")){
            paramMap.put("productClassTypes", packageCode);
        }

        mPresenter.requestPhoneNumList(paramMap, entranceType);
    }

    /**
     * 刷新号码列表
     */
    private void refreshPhoneNumList() {
        // The page is reset and the list cleared and redrawn before requesting, so the next
        // success callback appends page 1 to an empty list instead of to stale results.
        pageIndex = 1;
        phoneNumList.clear();
        npnPhoneNumListAdapter.notifyDataSetChanged();
        requestPhoneNumList();
    }

    /**
     * 立即选购验证
     */
    private void certifyPhoneNumStatus(String num) {
        if (num == null || num.length() != 11) {
            Toast.makeText(mContext, "号码验证失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stored before the presenter call so that certifyPhoneNumStatusSuccess can forward this
        // exact number.
        openPhoneNum = num;
        mPresenter.certifyPhoneNumStatus(num, entranceType);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        colorBlack = getResources().getColor(R.color.color_XHPT_Text_Font);
        colorWhite = getResources().getColor(R.color.white);

        // 获取入口参数
        entranceType = getIntent().getIntExtra("entranceType", 0);

        // 同城选号参数
        locationType = getIntent().getIntExtra("locationType", 0);
        // Seeding the codes here means the first request in initData is already filtered to the
        // saved location.
        if(locationType == 1){
            provinceId = (String)SPUtils.get(mContext, "L_Province_Code", "");
            cityId = (String)SPUtils.get(mContext, "L_City_Code", "");
        }

        rViewPhoneNum.setLayoutManager(new WrapContentGridLayoutManager(mContext, 2));

        // Captured before any selection changes the tab text, so deselecting a number type can
        // restore it.
        phoneNumTypeLabel = arrayTViewType[1].getText();
        linearBarBack.setOnClickListener(this::onClick);
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
        smartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        tvSearch.setOnClickListener(this::onClick);
        lLayoutLocation.setOnClickListener(this::onClick);
        for (int i = 0; i < arrayLLayoutType.length; i++) {
            arrayLLayoutType[i].setOnClickListener(this::onClick);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        txtBarTitle.setText("选择号码");
        etContent.setInputLength(11);
        etContent.setEditTextHint("请输入2~11位靓号");

        // The location tab shows the saved city name, matching the codes seeded in initWidget.
        if(locationType == 1){
            String cityName = (String)SPUtils.get(mContext, "L_City_Name", "");
            if(cityName != null && !cityName.equals("")){
                arrayTViewType[2].setText(cityName);
            }
        }

        //设置号码列表适配器
        setPhoneNumListAdapter();

        //请求号码列表数据
        requestPhoneNumList();
    }

    /**
     * Builds the adapter over the list shared with the success callback. A tapped row supplies
     * bossPrestore (0.0 when absent), bossPrestoreInfo and msisdn. A row without msisdn gives an
     * empty string, which certifyPhoneNumStatus rejects with a toast.
     */
    private void setPhoneNumListAdapter() {
        phoneNumList = new ArrayList<>();
        //号码列表适配器
        npnPhoneNumListAdapter = new NPNPhoneNumListAdapter(mContext, phoneNumList);
        npnPhoneNumListAdapter.setOnItemClickListener(position -> {

            tempData = phoneNumList.get(position);

            preStore = tempData.containsKey("bossPrestore") ? tempData.getDoubleValue("bossPrestore"): 0.0;
            preStoreIntro = getJsonValue(tempData, "bossPrestoreInfo");

            String phoneNum = tempData.containsKey("msisdn")? tempData.getString("msisdn") : "";
            certifyPhoneNumStatus(phoneNum);
        });
        rViewPhoneNum.setAdapter(npnPhoneNumListAdapter);
    }

    @Override
    protected NPNumChoosePNumPresenter createPresenter() {
        return new NPNumChoosePNumPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_bar_back: //返回按钮
                finish();
                break;
            case R.id.NPN_Choose_P_Num_tvSearch:
                refreshPhoneNumList();
                break;
            case R.id.NPN_Choose_P_Num_lLayoutWLZS: //网络制式
                showNetStandardPickDialog();
                break;
            case R.id.NPN_Choose_P_Num_lLayoutHMLX: //号码类型
                // Number types are offered only for entranceType 0; other entrances just get a
                // toast.
                if (entranceType == 0) {
                    requestPhoneNumTypeList();
                } else {
                    Toast.makeText(mContext, "暂无相关号码类型", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.NPN_Choose_P_Num_lLayoutTCLM:
                // The cached tree is reused when present; otherwise it is loaded from the bundled
                // asset.
                if(locationList != null && locationList.size() > 0){
                    showLocationBottomDialog(locationList);
                }else{
                    requestLocationLocal();
                }

                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page is requested and the loading spinner is closed at once, without waiting
        // for the response.
        pageIndex++;
        requestPhoneNumList();
        smartRefreshLayout.finishLoadMore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // As with load more, the spinner closes immediately; the list itself is repopulated when
        // the presenter reports back.
        refreshPhoneNumList();
        smartRefreshLayout.finishRefresh(true);
    }

    @Override
    public void requestPhoneNumTypeListSuccess(List<JSONObject> list) {
        // Each type is wrapped as {id: position, value: item}, the shape that
        // showPhoneTypeListBottomDialog reads.
        tempDataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            tempData = new JSONObject();
            tempData.put("id", i);
            tempData.put("value", list.get(i));
            tempDataList.add(tempData);
        }
        showPhoneTypeListBottomDialog(tempDataList);
    }

    @Override
    public void requestPackageTypeListSuccess(List<JSONObject> list) {
        // The shape is {id, code, value}; the name is displayed, while the code is what gets
        // matched and sent as the filter.
        tempDataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            tempData = new JSONObject();
            tempData.put("id", i);
            tempData.put("code", list.get(i).getString("code"));
            tempData.put("value", list.get(i).getString("name"));
            tempDataList.add(tempData);
        }
        showPackageTypeListBottomDialog(tempDataList);
    }

    @Override
    public void requestPhoneNumListSuccess(List<JSONObject> list) {
        // Appends the page. The empty view shows only when the whole accumulated list is empty, so
        // an empty later page leaves the grid as it is.
        phoneNumList.addAll(list);
        if (phoneNumList.size() > 0) {
            rViewPhoneNum.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
            npnPhoneNumListAdapter.notifyDataSetChanged();
        } else {
            rViewPhoneNum.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void certifyPhoneNumStatusSuccess() {
        // Continues with openPhoneNum, preStore and preStoreIntro, all stored when the row was
        // tapped.
        goNPNPhonePackageActivity();
    }

    /**
     * 选择省市 号码归属地成功
     *
     * @param list 数据
     */
    @Override
    public void requestSSQListSuccess(JSONArray list) {
        // Server data replaces the cache outright and does not pass through locationListFormat; an
        // empty or null list shows a toast.
        if(list != null && list.size() > 0){
            locationList = new ArrayList<>();
            locationList.addAll(list.toJavaList(JSONObject.class));
            showLocationBottomDialog(locationList);
        }else{
            App.showToast("地区加载异常" );
        }

    }

    /**
     * 展示网络制式弹出框
     */
    private void showNetStandardPickDialog() {
        // The choice applies only when it differs from the current netType: the label is updated
        // from arrayNetStandard, the dialog is dismissed and the list is refreshed. Picking the
        // current value leaves the dialog open.
        netTypeDialog = new NetStandardPickDialog.Builder(mContext)
                .setOnNetStandardPickListener(netType -> {
                    if (this.netType != netType) {
                        this.netType = netType;
                        arrayTViewType[0].setText(NetStandardPickDialog.arrayNetStandard[netType]);
                        netTypeDialog.dismiss();
                        refreshPhoneNumList();
                    }
                })
                .create();
        netTypeDialog.show();
    }

    /**
     * 展示号码类型弹出框
     */
    private void showPhoneTypeListBottomDialog(List<JSONObject> dataList) {
        // An item is highlighted when its value equals phoneNumCode, and its position is stored as
        // a tag for the click handler. A click toggles the selection: with phoneNumCode "" a tap
        // on "X" sets "X" and the tab reads X, and a second tap on X sets it back to "" and
        // restores phoneNumTypeLabel. Either way the dialog closes and the list refreshes straight
        // away.
        rPhoneNumTypeListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_phone_num_type) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                //赋值
                itemData = dataList.get(position);
                holder.setText(R.id.Layout_Item_PhoneNum_Type_tvType, itemData.getString("value"));
                if (phoneNumCode.equals(itemData.getString("value"))) {
                    holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorWhite);
                    holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, getDrawable(R.drawable.bg_blue_corner_5));
                } else {
                    holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorBlack);
                    holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, getDrawable(R.drawable.bg_border_gray_corner_5));
                }
                //绑定监听
                holder.setTag(R.id.Layout_Item_PhoneNum_Type_tvType, position);
                holder.setOnClickListener(R.id.Layout_Item_PhoneNum_Type_tvType, (View view) -> {
                    try {
                        int pos = (int) view.getTag();
                        String value = dataList.get(pos).getString("value");
                        phoneNumCode = value.equals(phoneNumCode) ? "" : value;
                        arrayTViewType[1].setText(phoneNumCode.equals("") ? phoneNumTypeLabel : getJsonValue(dataList.get(pos), "value"));
                        rPhoneNumTypeListAdapter.notifyDataSetChanged();
                        bottomDialog.dismiss();
                        refreshPhoneNumList();
                    }catch (Exception e){}
                });
            }
        };

        // Reset only clears the selection and redraws the chips; the tab label and the results
        // stay as they are until Sure refreshes the list. bottomDialog is shared with the package
        // dialog, so these lambdas dismiss whichever dialog was created last.
        bottomDialog = new MyListBottomDialog.Builder(mContext)
                .setTitle("选择号码类型")
                .setLayoutManager(new WrapContentGridLayoutManager(mContext, 4))
                .setOrderListAdapter(dataList, rPhoneNumTypeListAdapter)
                .setOnResetClick(v -> {
                    phoneNumCode = "";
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
     * Unlike the number-type dialog, a tap here only toggles packageCode and redraws the chips.
     * The filter is applied when Sure is pressed, and the tab text is never changed.
     */
    private void showPackageTypeListBottomDialog(List<JSONObject> dataList) {
        rPackageTypeListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_phone_num_type) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                //赋值
                itemData = dataList.get(position);
                holder.setText(R.id.Layout_Item_PhoneNum_Type_tvType, itemData.getString("value"));
                if (packageCode.equals(itemData.getString("code"))) {
                    holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorWhite);
                    holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, getDrawable(R.drawable.bg_blue_corner_5));
                } else {
                    holder.setTextColor(R.id.Layout_Item_PhoneNum_Type_tvType, colorBlack);
                    holder.setBackgroundDrawable(R.id.Layout_Item_PhoneNum_Type_tvType, getDrawable(R.drawable.bg_border_gray_corner_5));
                }
                //绑定监听
                holder.setTag(R.id.Layout_Item_PhoneNum_Type_tvType, position);
                holder.setOnClickListener(R.id.Layout_Item_PhoneNum_Type_tvType, (View view) -> {
                    try {
                        int pos = (int) view.getTag();
                        String value = dataList.get(pos).getString("code");
                        packageCode = value.equals(packageCode) ? "" : value;

                        rPackageTypeListAdapter.notifyDataSetChanged();
                    }catch (Exception e){}

                });
            }
        };

        bottomDialog = new MyListBottomDialog.Builder(mContext)
                .setTitle("选择套餐类目")
                .setLayoutManager(new WrapContentGridLayoutManager(mContext, 2))
                .setOrderListAdapter(dataList, rPackageTypeListAdapter)
                .setOnResetClick(v -> {
                    packageCode = "";
                    rPackageTypeListAdapter.notifyDataSetChanged();
                })
                .setOnSureClick(v -> {
                    bottomDialog.dismiss();
                    refreshPhoneNumList();
                })
                .create();
        bottomDialog.show();
    }


    /**
     * 展示号码归属地弹出框
     */
    private void showLocationBottomDialog(List<JSONObject> locationList) {
        // Turns the picked region into filters. Province 100000 is the nationwide entry, so it
        // clears the province filter. A six-character city code ending in "0000" is the
        // whole-province entry added by locationListFormat, so it clears the city filter and shows
        // the province name: cityCode 440000 gives cityId "" and the province's name on the tab,
        // while 440100 is kept as is.
        locationDialog = new LocationBottomDialog.Builder(mContext)
                .setTitle("地址选择")
                .setAdapter(locationList)
                .setOnLocationSelectedListener(object -> {
                    if (object != null) {
                        String cityName = getJsonValue(object, "cityName");
                        String provinceName = getJsonValue(object, "provinceName");

                        provinceId = getJsonValue(object, "provinceCode");
                        cityId = getJsonValue(object, "cityCode");

                        if(provinceId.equals("100000")){    // 全国
                            provinceId = "";
                        }

                        if(cityId.length() == 6
                                && cityId.substring(2).equals("0000")){ // 省
                            cityId = "";
                            cityName = provinceName;
                        }

                        arrayTViewType[2].setText(cityName);
                        refreshPhoneNumList();
                    }
                })
                .setItemsVisible(new int[]{View.VISIBLE, View.VISIBLE, View.GONE})
                .create();
        locationDialog.show();
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so callers such as the location
     * listener can call equals and length on the result without null checks.
     */
    private String getJsonValue(JSONObject jsonObject, String jsonKey) {
        String result = "";
        if (jsonObject != null
                && jsonObject.containsKey(jsonKey)
                && jsonObject.getString(jsonKey) != null) {
            result = jsonObject.getString(jsonKey);
        }
        return result;
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_npn_choose_p_num;
    }
}
