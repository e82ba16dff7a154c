/*
 * Bottom sheet with three linked wheels for province, city and area, built from a tree of
 * JSONObjects whose children sit under childList and whose labels and codes sit under areaName and
 * areaCode. setAdapter fills each level with the first entry of the level above. Picking a
 * province rebuilds the city and area wheels, and picking a city rebuilds the area wheel. Each
 * fill or pick writes the chosen names and codes into the shared sLocationJson, which Sure hands
 * to the listener; Cancel sends null instead.
 */
package com.bratetra.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.contrarywind.view.WheelView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bratetra.Adapter.ArrayWheelAdapterN;
import com.bratetra.R;
import com.bratetra.listener.OnLocationSelectedListener;

import java.util.List;

public class LocationBottomDialog extends BottomSheetDialog {

    public LocationBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private TextView tvCancel, tvSure, tvTitle;
        private WheelView wViewProvince, wViewCity, wViewArea;

        private OnLocationSelectedListener onLocationSelectedListener;
        private LocationBottomDialog mDialog;
        private View mLayout;
        /**
         * One object reused for the whole dialog, with keys provinceName, provinceCode, cityName,
         * cityCode, areaName and areaCode; Sure passes this same instance rather than a copy.
         */
        private JSONObject sLocationJson = new JSONObject();
        //数据
        private List<JSONObject> provinceList;
        private List<JSONObject> cityList;
        private List<JSONObject> areaList;
        /**
         * Entry picked last on the province or city wheel; each of those listeners overwrites it.
         */
        private JSONObject dataBean;

        //加载数据
        private ArrayWheelAdapterN adapterP;
        private ArrayWheelAdapterN adapterS;
        private ArrayWheelAdapterN adapterA;


        public Builder(Context context) {

            mDialog = new LocationBottomDialog(context, R.style.DialogStyle);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_location_list, null, false);
            tvCancel = mLayout.findViewById(R.id.Layout_Location_Dialog_tvCancel);
            tvSure = mLayout.findViewById(R.id.Layout_Location_Dialog_tvSure);
            tvTitle = mLayout.findViewById(R.id.Layout_Location_Dialog_tvTitle);
            wViewProvince = mLayout.findViewById(R.id.Layout_Location_Dialog_wViewProvince);
            wViewCity = mLayout.findViewById(R.id.Layout_Location_Dialog_wViewCity);
            wViewArea = mLayout.findViewById(R.id.Layout_Location_Dialog_wViewArea);
            wViewProvince.setCyclic(false);
            wViewCity.setCyclic(false);
            wViewArea.setCyclic(false);
        }


        public LocationBottomDialog create() {
            tvCancel.setOnClickListener(view -> {
                onLocationSelectedListener.locationSelected(null);
                mDialog.dismiss();
            });

            tvSure.setOnClickListener(view -> {
                onLocationSelectedListener.locationSelected(sLocationJson);
                mDialog.dismiss();
            });
            mDialog.setContentView(mLayout);
            // Back press and outside touches cannot close the sheet, so the user closes it through
            // Cancel or Sure.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }

        public Builder setTitle(String title) {
            tvTitle.setText(title);
            return this;
        }

        /**
         * 设置county等是否显示
         *
         * @param visibilities
         * @return
         */
        public Builder setItemsVisible(int[] visibilities) {
            // Entries are View visibility values for province, city and area, in that order, and
            // arrays shorter than three are ignored; e.g. {VISIBLE, VISIBLE, GONE} hides the area
            // wheel.
            if (visibilities.length >= 3) {
                wViewProvince.setVisibility(visibilities[0]);
                wViewCity.setVisibility(visibilities[1]);
                wViewArea.setVisibility(visibilities[2]);
            }
            return this;
        }

        public Builder setAdapter(List<JSONObject> provinceList) {
            this.provinceList = provinceList;
            if (provinceList != null && provinceList.size() > 0) {
                provinceListSetAdapter(this.provinceList);
                // Expects childList to hold a list of JSONObjects; a first province without cities
                // leaves the city and area wheels unfilled.
                cityList = (List<JSONObject>) provinceList.get(0).get("childList");
                if (cityList != null && cityList.size() > 0) {
                    cityListSetAdapter(cityList);
                    areaList = (List<JSONObject>) cityList.get(0).get("childList");
                    areaListSetAdapter(areaList);
                }

            }
            return this;
        }

        /**
         * Copies areaName and areaCode from the picked entry into the two given keys, e.g.
         * {areaName: 'A', areaCode: '10'} saved as province gives provinceName 'A' and
         * provinceCode '10'; missing values become ''.
         */
        private void saveLocation(String name, String code, JSONObject jsonData) {
            sLocationJson.put(name, getJsonValue(jsonData, "areaName"));
            sLocationJson.put(code, getJsonValue(jsonData, "areaCode"));

        }

        private void provinceListSetAdapter(List<JSONObject> datas) {
            // A null or empty list changes nothing: the wheel keeps its old adapter and listener,
            // and sLocationJson keeps the previous values for this level.
            if (datas != null && datas.size() > 0) {
                // The first entry is recorded up front so that Sure without any scrolling still
                // reports a full location.
                saveLocation("provinceName", "provinceCode", datas.get(0));
                adapterP = new ArrayWheelAdapterN(datas);
                // The listener captures this datas list, so each refill installs a new listener
                // bound to the new list.
                wViewProvince.setOnItemSelectedListener(index -> {
                    //设置选中监听
                    dataBean = datas.get(index);
                    saveLocation("provinceName", "provinceCode", dataBean);
                    cityList = (List<JSONObject>) dataBean.get("childList");
                    cityListSetAdapter(cityList);
                    // The city wheel is set back to its first item to match the city just saved by
                    // cityListSetAdapter; the area wheel gets the same treatment below.
                    wViewCity.setCurrentItem(0);
                    if (cityList != null && cityList.size() > 0) {
                        areaList = (List<JSONObject>) cityList.get(0).get("childList");
                        areaListSetAdapter(areaList);
                        wViewArea.setCurrentItem(0);
                    }
                });
                wViewProvince.setAdapter(adapterP);
            }
        }


        private void cityListSetAdapter(List<JSONObject> datas) {
            if (datas != null && datas.size() > 0) {
                saveLocation("cityName", "cityCode", datas.get(0));
                adapterS = new ArrayWheelAdapterN(datas);
                wViewCity.setOnItemSelectedListener(index -> {
                    //设置选中监听
                    dataBean = datas.get(index);
                    saveLocation("cityName", "cityCode", dataBean);
                    areaList = (List<JSONObject>) dataBean.get("childList");
                    areaListSetAdapter(areaList);
                    wViewArea.setCurrentItem(0);
                });
                wViewCity.setAdapter(adapterS);
            }
        }

        private void areaListSetAdapter(List<JSONObject> datas) {
            if (datas != null && datas.size() > 0) {
                saveLocation("areaName", "areaCode", datas.get(0));
                adapterA = new ArrayWheelAdapterN(datas);
                wViewArea.setOnItemSelectedListener(index -> saveLocation("areaName", "areaCode", datas.get(index)));
                wViewArea.setAdapter(adapterA);
            }
        }

        private String getJsonValue(JSONObject jsonData, String key) {
            // Returns '' when the object is null, lacks the key, or holds null there, so
            // saveLocation never stores null.
            if (jsonData != null && jsonData.containsKey(key) && jsonData.getString(key) != null) {
                return jsonData.getString(key);
            }
            return "";
        }

        /**
         * 设置监听
         *
         * @return
         */
        public Builder setOnLocationSelectedListener(OnLocationSelectedListener onLocationSelectedListener) {
            this.onLocationSelectedListener = onLocationSelectedListener;
            return this;
        }

    }
}
