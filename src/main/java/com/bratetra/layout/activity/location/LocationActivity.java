/*
 * Lets the user pick a province, then a city, then an area from a bundled JSON tree, or choose the
 * all option, and returns that choice to the caller. show starts the screen with an optional
 * request JSON, and initWidget reads it to set which columns are visible and to build the click
 * listeners. initData then wraps the shared model lists in adapters and loads the provinces. Each
 * click refills the lower lists in place and calls notifyDataSetChanged, and the holders colour a
 * row by comparing it with the selected fields. Confirming packs resultType and the three
 * selections into the result intent.
 */
package com.bratetra.layout.activity.location;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.LocationType;
import com.bratetra.widget.adapter.RecyclerAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.txt_bar_more)
    TextView txtBarMore;
    @BindView(R.id.txt_choice_location)
    TextView txtChoiceLocation;
    @BindView(R.id.txt_location_all)
    TextView txtLocationAll;
    @BindView(R.id.recycler_view_province)
    RecyclerView recyclerViewProvince;
    @BindView(R.id.recycler_view_city)
    RecyclerView recyclerViewCity;
    @BindView(R.id.recycler_view_area)
    RecyclerView recyclerViewArea;
    @BindView(R.id.linear_layout_province)
    LinearLayout linearLayoutProvince;
    @BindView(R.id.linear_layout_city)
    LinearLayout linearLayoutCity;
    @BindView(R.id.linear_layout_area)
    LinearLayout linearLayoutArea;
    @BindView(R.id.linear_layout_all_city)
    LinearLayout linearLayoutAllCity;

    /**
     * Backing lists are shared by reference with the adapters and are only cleared and refilled,
     * so each adapter keeps showing the current contents.
     */
    List<JSONObject> provinceModelList = null;
    ProvinceAdapter provinceAdapter;
    List<JSONObject> cityModelList = null;
    CityAdapter cityAdapter;
    List<JSONObject> areaModelList = null;
    AreaAdapter areaAdapter;

    /**
     * Built in initWidget and handed to the adapters in initData, so initWidget has to run first
     * or the adapters would get null listeners.
     */
    RecyclerAdapter.AdapterListener<JSONObject> provinceAdapterListener;
    RecyclerAdapter.AdapterListener<JSONObject> cityAdapterListener;
    RecyclerAdapter.AdapterListener<JSONObject> areaAdapterListener;

    /**
     * Current pick at each level; a holder whose item equals one of these is drawn highlighted,
     * and picking a higher level resets the lower ones to null.
     */
    JSONObject selectedProvinceObj;
    JSONObject selectedCityObj;
    JSONObject selectedAreaObj;
    /**
     * resultType stays -1 until a row click sets DETAIL or the all button sets ALL;
     * locationShowLay stays -1 when the request has no show-level key, and -1 lets every level
     * load.
     */
    int resultType = -1;
    int locationShowLay = -1;


    @Override
    protected void initWidget() {
        super.initWidget();

        this.txtBarTitle.setText(R.string.label_choice_city);
        this.linearBarBack.setOnClickListener(this);
        this.txtLocationAll.setOnClickListener(this);
        this.txtBarMore.setOnClickListener(this);
        this.txtLocationAll.setEnabled(true);

        this.txtBarMore.setText(R.string.label_sure);

        // The request is an optional JSON string extra; visibility and the all-city button change
        // only when it holds the show-level key, otherwise the layout's defaults stand.
        JSONObject requestLocation = JSONObject.parseObject(getIntent().getStringExtra(Contant.LOCATION_REQUEST_JSON.getKey()));
        if (requestLocation != null && requestLocation.containsKey(Contant.LOCATION_SHOW_LAY.getKey())) {
            this.locationShowLay = requestLocation.getInteger(Contant.LOCATION_SHOW_LAY.getKey()).intValue();
            // SHOW_TO_PROVINCE shows one column, SHOW_TO_CITY two and SHOW_TO_AREA three; any
            // other value leaves visibility as it was.
            if (locationShowLay == LocationType.SHOW_TO_PROVINCE.getKey().intValue()) {
                linearLayoutProvince.setVisibility(View.VISIBLE);
                linearLayoutCity.setVisibility(View.GONE);
                linearLayoutArea.setVisibility(View.GONE);
            } else if (locationShowLay == LocationType.SHOW_TO_CITY.getKey().intValue()) {
                linearLayoutProvince.setVisibility(View.VISIBLE);
                linearLayoutCity.setVisibility(View.VISIBLE);
                linearLayoutArea.setVisibility(View.GONE);
            } else if (locationShowLay == LocationType.SHOW_TO_AREA.getKey().intValue()) {
                linearLayoutProvince.setVisibility(View.VISIBLE);
                linearLayoutCity.setVisibility(View.VISIBLE);
                linearLayoutArea.setVisibility(View.VISIBLE);
            }

            // Hidden only when noShowAllCityBtn is present and true; a missing key or false keeps
            // the button visible.
            if (requestLocation.containsKey("noShowAllCityBtn") && requestLocation.getBoolean("noShowAllCityBtn")) {
                linearLayoutAllCity.setVisibility(View.GONE);
            } else {
                linearLayoutAllCity.setVisibility(View.VISIBLE);
            }
        }

        this.recyclerViewProvince.setLayoutManager(new LinearLayoutManager(this));
        this.provinceAdapterListener = new RecyclerAdapter.AdapterListenerImpl<JSONObject>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, JSONObject jsonObject) {

                // A click on the province already selected does nothing; a new one clears the city
                // and area picks and shows just the province name.
                if (!jsonObject.equals(selectedProvinceObj)) {
                    selectedProvinceObj = jsonObject;
                    resultType = LocationType.DETAIL.getKey();
                    selectedCityObj = null;
                    selectedAreaObj = null;
                    StringBuffer location = new StringBuffer();
                    location.append(selectedProvinceObj.getString("province"));
                    txtChoiceLocation.setText(location.toString());

                    // Cities load unless the screen is limited to provinces; with locationShowLay
                    // at -1 they always load.
                    if (locationShowLay == -1 || locationShowLay != LocationType.SHOW_TO_PROVINCE.getKey().intValue()) {
                        qryCity(jsonObject.getJSONArray("cityArray"));
                    }
                    // areas of the previously selected city no longer apply
                    areaModelList.clear();
                    // All three lists are refreshed: provinces to move the highlight, cities for
                    // new contents and no highlight, areas because the list was just emptied.
                    provinceAdapter.notifyDataSetChanged();
                    cityAdapter.notifyDataSetChanged();
                    areaAdapter.notifyDataSetChanged();
                }
            }
        };

        this.recyclerViewCity.setLayoutManager(new LinearLayoutManager(this));
        this.cityAdapterListener = new RecyclerAdapter.AdapterListenerImpl<JSONObject>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, JSONObject jsonObject) {
                // A new city clears the area pick and shows "province,city", e.g. province A and
                // city B give "A,B". selectedProvinceObj is set here because cities are only
                // listed after a province click.
                if (!jsonObject.equals(selectedCityObj)) {
                    selectedCityObj = jsonObject;
                    resultType = LocationType.DETAIL.getKey();
                    selectedAreaObj = null;
                    StringBuffer location = new StringBuffer();
                    location.append(selectedProvinceObj.getString("province")).append(",").append(selectedCityObj.getString("city"));
                    txtChoiceLocation.setText(location.toString());
                    // Areas load only for SHOW_TO_AREA or when no show level was given; with
                    // SHOW_TO_CITY the area list stays empty.
                    if (locationShowLay == -1 || locationShowLay == LocationType.SHOW_TO_AREA.getKey().intValue()) {
                        qryArea(jsonObject.getJSONArray("areaArray"));
                    }
                    cityAdapter.notifyDataSetChanged();
                    areaAdapter.notifyDataSetChanged();
                }
            }
        };

        this.recyclerViewArea.setLayoutManager(new LinearLayoutManager(this));
        this.areaAdapterListener = new RecyclerAdapter.AdapterListenerImpl<JSONObject>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, JSONObject jsonObject) {
                if (!jsonObject.equals(selectedAreaObj)) {
                    selectedAreaObj = jsonObject;
                    resultType = LocationType.DETAIL.getKey();
                    StringBuffer location = new StringBuffer();
                    // Shows the full "province,city,area" path; both higher picks are set because
                    // areas are only listed after a city click.
                    location.append(selectedProvinceObj.getString("province")).append(",").append(selectedCityObj.getString("city")).append(",").append(selectedAreaObj.getString("area"));
                    txtChoiceLocation.setText(location.toString());
                    areaAdapter.notifyDataSetChanged();
                }
            }
        };

    }

    @Override
    protected void initData() {
        super.initData();

        // Lists are created only on the first call, and the adapters below share these same
        // instances with the clear and addAll calls in the query methods.
        if (this.provinceModelList == null) {
            this.provinceModelList = new ArrayList<>();
            this.cityModelList = new ArrayList<>();
            this.areaModelList = new ArrayList<>();
        }

        this.recyclerViewProvince.setAdapter(this.provinceAdapter = new ProvinceAdapter(this.provinceModelList, this.provinceAdapterListener));
        this.recyclerViewCity.setAdapter(this.cityAdapter = new CityAdapter(this.cityModelList, this.cityAdapterListener));
        this.recyclerViewArea.setAdapter(this.areaAdapter = new AreaAdapter(this.areaModelList, this.areaAdapterListener));
        // Provinces load last because qryProvince notifies provinceAdapter, which must already
        // exist.
        this.qryProvince();
    }

    /**
     * resFlag 1 returns RESULT_OK with resultType and the three picks under
     * LOCATION_RESPONSE_JSON, unpicked levels put as null; any other value returns
     * RESULT_CANCELED. The launching intent is reused as the result intent.
     */
    private void finishView(int resFlag) {
        Intent intent = getIntent();
        if (resFlag == 1) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resultType", Integer.valueOf(this.resultType));
            jsonObject.put("provinceObj", this.selectedProvinceObj);
            jsonObject.put("cityObj", this.selectedCityObj);
            jsonObject.put("areaObj", this.selectedAreaObj);
            intent.putExtra(Contant.LOCATION_RESPONSE_JSON.getKey(), jsonObject.toJSONString());
            this.setResult(RESULT_OK, intent);
        } else {
            this.setResult(RESULT_CANCELED, intent);
        }
        this.finish();
    }

    /**
     * Reads assets/location.json, expecting provinceArray of objects with province and cityArray,
     * cities with city and areaArray, and areas with area. Any exception, such as a missing asset
     * or missing provinceArray, dismisses the progress dialog and shows a toast instead of filling
     * the list.
     */
    private void qryProvince() {
        try {
            this.loadProgressDialog.setMessage("加载中...");
            this.loadProgressDialog.show();
            JSONObject locationObj;
            // try-with-resources closes the asset stream even when parsing throws.
            try (InputStream locationStream = getAssets().open("location.json")) {
                locationObj = JSONObject.parseObject(locationStream, JSONObject.class);
            }
            this.provinceModelList.addAll(locationObj.getJSONArray("provinceArray").toJavaList(JSONObject.class));
            this.loadProgressDialog.dismiss();
            this.provinceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            this.loadProgressDialog.dismiss();
            App.showToast("信息加载失败");
        }
    }

    /**
     * Clearing first means a province with a null or empty cityArray leaves an empty column rather
     * than the previous province's cities.
     */
    private void qryCity(JSONArray cityArray) {
        this.cityModelList.clear();

        this.loadProgressDialog.setMessage("加载中...");
        this.loadProgressDialog.show();

        if (cityArray != null && cityArray.size() > 0) {
            this.cityModelList.addAll(cityArray.toJavaList(JSONObject.class));
        }

        this.loadProgressDialog.dismiss();
        this.cityAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as qryCity for the area column: clear, copy areaArray when it has items, then
     * notify.
     */
    private void qryArea(JSONArray areaArray) {
        this.areaModelList.clear();

        this.loadProgressDialog.setMessage("加载中...");
        this.loadProgressDialog.show();

        if (areaArray != null && areaArray.size() > 0) {
            this.areaModelList.addAll(areaArray.toJavaList(JSONObject.class));
        }

        this.loadProgressDialog.dismiss();
        this.areaAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the picker for a result delivered to the caller's onActivityResult with requestCode.
     * A null locationObj adds no request extra, so locationShowLay stays -1 and every level loads.
     */
    public static void show(Activity context, JSONObject locationObj, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, LocationActivity.class);
        if (locationObj != null) {
            intent.putExtra(Contant.LOCATION_REQUEST_JSON.getKey(), locationObj.toString());
        }
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finishView(-1);
                break;
            // Records ALL and updates the label only; the screen stays open until confirm, and
            // earlier picks still go into the result.
            case R.id.txt_location_all:
                resultType = LocationType.ALL.getKey();
                txtChoiceLocation.setText(R.string.label_gps_location_all);
                break;
            // txt_bar_more carries the label_sure text set in initWidget and confirms the choice.
            case R.id.txt_bar_more:
                finishView(1);
                break;
        }
    }


    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_location;
    }

    /**
     * 省 适配器
     */
    class ProvinceAdapter extends RecyclerAdapter<JSONObject> {

        public ProvinceAdapter(List<JSONObject> modelList, AdapterListener<JSONObject> adapterListener) {
            super(modelList, adapterListener);
        }

        @Override
        protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
            return new ProvinceViewHolder(root);
        }

        @Override
        protected int getItemViewType(int position, JSONObject jsonObject) {
            // Every adapter returns the same cell layout id as its view type, so all three holders
            // bind the same view ids.
            return R.layout.layout_recycler_view_location_cell;
        }
    }


    /**
     * 省 holder
     */
    class ProvinceViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {
        @BindView(R.id.txt_location)
        TextView txtLocation;
        @BindView(R.id.image_view_right)
        ImageView imageViewRight;
        @BindView(R.id.relative_layout_location)
        RelativeLayout relativeLayoutLocation;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(JSONObject o) {
            // image_view_right is always hidden; the row is highlighted when it equals
            // selectedProvinceObj, which is why each pick is followed by notifyDataSetChanged.
            if (o != null) {
                this.txtLocation.setText(o.getString("province"));
                this.imageViewRight.setVisibility(View.INVISIBLE);
                if (o.equals(selectedProvinceObj)) {
                    this.txtLocation.setTextColor(getResources().getColor(R.color.main_blue));
                    this.relativeLayoutLocation.setBackground(getResources().getDrawable(R.drawable.location_selected));
                } else {
                    this.txtLocation.setTextColor(getResources().getColor(R.color.black));
                    this.relativeLayoutLocation.setBackground(getResources().getDrawable(R.drawable.location_unselected));
                }
            }
        }

    }


    /**
     * 城市 适配器
     */
    class CityAdapter extends RecyclerAdapter<JSONObject> {
        public CityAdapter(List<JSONObject> modelList, AdapterListener<JSONObject> adapterListener) {
            super(modelList, adapterListener);
        }

        @Override
        protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
            return new CityViewHolder(root);
        }

        @Override
        protected int getItemViewType(int position, JSONObject jsonObject) {
            return R.layout.layout_recycler_view_location_cell;
        }
    }

    /**
     * 城市 holder
     */
    class CityViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

        @BindView(R.id.txt_location)
        TextView txtLocation;
        @BindView(R.id.image_view_right)
        ImageView imageViewRight;
        @BindView(R.id.relative_layout_location)
        RelativeLayout relativeLayoutLocation;

        public CityViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(JSONObject o) {
            // Shows the city field and highlights the row equal to selectedCityObj.
            if (o != null) {
                this.txtLocation.setText(o.getString("city"));
                this.imageViewRight.setVisibility(View.INVISIBLE);
                if (o.equals(selectedCityObj)) {
                    this.txtLocation.setTextColor(getResources().getColor(R.color.main_blue));
                    this.relativeLayoutLocation.setBackground(getResources().getDrawable(R.drawable.location_selected));
                } else {
                    this.txtLocation.setTextColor(getResources().getColor(R.color.black));
                    this.relativeLayoutLocation.setBackground(getResources().getDrawable(R.drawable.location_unselected));
                }
            }
        }

    }


    /**
     * 地区 适配器
     */
    class AreaAdapter extends RecyclerAdapter<JSONObject> {

        public AreaAdapter(List<JSONObject> modelList, AdapterListener<JSONObject> adapterListener) {
            super(modelList, adapterListener);
        }

        @Override
        protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
            return new AreaViewHolder(root);
        }

        @Override
        protected int getItemViewType(int position, JSONObject jsonObject) {
            return R.layout.layout_recycler_view_location_cell;
        }

    }

    /**
     * Area row holder; its three fields are filled by the matching view binding from the shared
     * cell ids.
     */
    class AreaViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

        @BindView(R.id.txt_location)
        TextView txtLocation;
        @BindView(R.id.image_view_right)
        ImageView imageViewRight;
        @BindView(R.id.relative_layout_location)
        RelativeLayout relativeLayoutLocation;

        public AreaViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(JSONObject o) {
            // Shows the area field and highlights the row equal to selectedAreaObj.
            if (o != null) {
                this.txtLocation.setText(o.getString("area"));
                this.imageViewRight.setVisibility(View.INVISIBLE);
                if (o.equals(selectedAreaObj)) {
                    this.txtLocation.setTextColor(getResources().getColor(R.color.main_blue));
                    this.relativeLayoutLocation.setBackground(getResources().getDrawable(R.drawable.location_selected));
                } else {
                    this.txtLocation.setTextColor(getResources().getColor(R.color.black));
                    this.relativeLayoutLocation.setBackground(getResources().getDrawable(R.drawable.location_unselected));
                }
            }
        }
    }
}
