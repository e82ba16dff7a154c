/*
 * Shows a commission detail screen whose content is built from values fixed in the code: a title,
 * a three-row rate list, a two-series line chart, vertical and horizontal grouped bar charts, and
 * a single-series horizontal bar chart. initWidget reads the two theme colours, sets the status
 * bar, wires the click listeners and gives the list its layout manager. initData then fills the
 * title, list and charts. initData depends on initWidget having run first, because color1 and
 * color2 are set there and used by the line chart. reportDataInit and reportDataInitH turn the
 * same JSON rows into a label list and three named series for the two grouped charts.
 */
package com.bratetra.NViews.AgentN.Data;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.NViews.CommonViews.MyRegularHBarChart;
import com.bratetra.NViews.CommonViews.MyRegularLineChart;
import com.bratetra.NViews.CommonViews.MyRegularMHBarChart;
import com.bratetra.NViews.CommonViews.MyRegularMVBarChart;
import com.bratetra.NViews.CommonViews.MyRegularVBarChart;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class CommissionDetailActivityN extends BaseActivity implements View.OnClickListener{

    /**
     * Set to this activity in initWidget and used as the Context for the rate list's layout
     * manager.
     */
    private Context mContext;
    /**
     * The theme blue and font colours, read in initWidget; initData passes them as the colours of
     * the two line series, in that order.
     */
    private int color1,color2;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Agent_Data_CommissionDetail_tvAgencyFeeOfOnLine)
    TextView tvAgencyFeeOfOnLine;
    @BindView(R.id.Agent_Data_CommissionDetail_tvChangeOfOnLine)
    TextView tvChangeOfOnLine;
    @BindView(R.id.Agent_Data_CommissionDetail_tvAgencyFeeOfOpenUser)
    TextView tvAgencyFeeOfOpenUser;
    @BindView(R.id.Agent_Data_CommissionDetail_tvChangeOfOpenUser)
    TextView tvChangeOfOpenUser;

    @BindView(R.id.Agent_Data_CommissionDetail_lLayoutSetAgencyFeeRate)
    LinearLayout lLayoutSetAgencyFeeRate;
    @BindView(R.id.Agent_Data_CommissionDetail_rViewAgencyFeeRate)
    RecyclerView rViewAgencyFeeRate;
    /**
     * Holds three empty JSONObject rows. Only their count matters, because bindView writes the
     * same text into every row.
     */
    private List<JSONObject> agencyFeeRateList;
    private RViewUniversalBaseAdapter<JSONObject> agencyFeeRateListAdapter;
    private JSONObject agencyFeeRateBean;

    @BindView(R.id.Agent_Data_CommissionDetail_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;

    /**
     * arrayTitle and arrayValue pair by index: five labels with five values. Each row of
     * arrayMultipleValue is one line series and also holds five values, one per label.
     */
    private String[] arrayTitle = {"测试01","测试02","测试03","测试04","测试05"};
    private float[] arrayValue = {3,5,1,6,2};
    private float[][] arrayMultipleValue = {{3,5,1,6,2},{13,15,10,16,12}};
    /**
     * These are the three series names for the grouped bar charts. reportDataInit and
     * reportDataInitH read indexes 0 to 2, so an array with fewer than three entries throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] arrayTypeTitle = {"激活","写卡","在网"};
    @BindView(R.id.Agent_Data_CommissionDetail_lChartAgencyFee)
    MyRegularLineChart lChartAgencyFee;
    @BindView(R.id.Agent_Data_CommissionDetail_vBarAgencyFee)
    MyRegularVBarChart vBarAgencyFee;
    @BindView(R.id.Agent_Data_CommissionDetail_hBarAgencyFee)
    MyRegularHBarChart hBarAgencyFee;

    @BindView(R.id.Agent_Data_CommissionDetail_mVBarAgencyFee)
    MyRegularMVBarChart vBarMAgencyFee;
    @BindView(R.id.Agent_Data_CommissionDetail_mHBarAgencyFee)
    MyRegularMHBarChart hBarMAgencyFee;

    /**
     * Starts this screen with a bare Intent that carries no extras.
     */
    public static void actionStart(Context context){
        Intent intent = new Intent(context,CommissionDetailActivityN.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_commission_detail_n;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        color1 = getResources().getColor(R.color.color_Theme_Blue);
        color2 = getResources().getColor(R.color.color_BK_FONT);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        // this::onClick sends both the back button and the rate-setting row to the shared switch
        // in onClick.
        ivGoBack.setOnClickListener(this::onClick);
        lLayoutSetAgencyFeeRate.setOnClickListener(this::onClick);
        // The RecyclerView needs this layout manager before it can lay out the rows from the
        // adapter set in initData.
        rViewAgencyFeeRate.setLayoutManager(new LinearLayoutManager(mContext));

    }

    /**
     * @Description 数据以及相关view的初始化
     **/
    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("佣金详情");
        agencyFeeRateListSetAdapter();

        // Draws two lines over the five labels, one for each row of arrayMultipleValue, with
        // color1 and color2 passed in that order.
        lChartAgencyFee.setMultipleLineData(lChartAgencyFee,new int[]{color1,color2},arrayTitle,arrayMultipleValue,false);

        // Builds five rows, one per entry in arrayTitle, each holding the same three values.
        // value1 to value3 feed the three series named in arrayTypeTitle, so each label gets bars
        // of 300, 500 and 400.
        List<JSONObject> jsonList = new ArrayList<>();
        for (int i = 0; i < arrayTitle.length; i++) {
            JSONObject json = new JSONObject();
            json.put("titleName","测试0"+i);
            json.put("value1",300);
            json.put("value2",500);
            json.put("value3",400);
            jsonList.add(json);
        }

        reportDataInit(vBarMAgencyFee,arrayTypeTitle,jsonList);
        reportDataInitH(hBarMAgencyFee,arrayTypeTitle,jsonList);

        hBarAgencyFee.setHBarData(hBarAgencyFee,arrayTitle,arrayValue,getResources().getColor(R.color.color_Theme_Blue));

    }

    private void agencyFeeRateListSetAdapter(){
        agencyFeeRateList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            agencyFeeRateList.add(new JSONObject());
        }
        // The cast works only because agencyFeeRateList is created as an ArrayList just above.
        // Building it as another List type would throw ClassCastException here.
        agencyFeeRateListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) agencyFeeRateList, R.layout.layout_item_agent_commission_rate) {
            @Override
            public void bindView(ViewHolder viewHolder, int i) {
                viewHolder.setText(R.id.Layout_Item_Of_AgentCommissionRate_tvAgentName,"创客名称：张三");
                viewHolder.setText(R.id.Layout_Item_Of_AgentCommissionRate_tvSecondAgentName,"二级渠道：郑州某某二级渠道");
                viewHolder.setText(R.id.Layout_Item_Of_AgentCommissionRate_tvRateOfOpenUser,"开户佣金比例：30");
                viewHolder.setText(R.id.Layout_Item_Of_AgentCommissionRate_tvRateOfConsume,"消费佣金比例：70");
            }
        };
        rViewAgencyFeeRate.setAdapter(agencyFeeRateListAdapter);
    }

    @Override
    public void onClick(View v) {
        // A view id not listed here falls through without any action.
        switch (v.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Agent_Data_CommissionDetail_lLayoutSetAgencyFeeRate:
                App.showToast("去设置");
                break;
        }
    }

    private void reportDataInit(MyRegularMVBarChart barChart, String[] arrayTypeTitle, List<JSONObject> jsonList) {
        // The LinkedHashMap keeps the three series in insertion order, which is the same order as
        // colorList.
        LinkedHashMap<String, List<Float>> mapList = new LinkedHashMap<>();
        List<String> xList = new ArrayList<>();
        List<Float> yList1 = new ArrayList<>();
        List<Float> yList2 = new ArrayList<>();
        List<Float> yList3 = new ArrayList<>();
        List<Integer> colorList = Arrays.asList(getResources().getColor(R.color.color_Theme_Blue),
                getResources().getColor(R.color.color_BK_FONT),
                getResources().getColor(R.color.color_XHPT_LYHZK_BG));

        for (int i = 0; i < jsonList.size(); i++) {
            xList.add(jsonList.get(i).getString("titleName"));
            // fastjson's getFloatValue converts the stored int, for example 300 becomes 300.0f,
            // and gives 0 for a missing key.
            yList1.add(jsonList.get(i).getFloatValue("value1"));
            yList2.add(jsonList.get(i).getFloatValue("value2"));
            yList3.add(jsonList.get(i).getFloatValue("value3"));
        }

        mapList.put(arrayTypeTitle[0],yList1);
        mapList.put(arrayTypeTitle[1],yList2);
        mapList.put(arrayTypeTitle[2],yList3);
        // The vertical chart first builds its BarData with its own getBarData and then receives it
        // through setData. The horizontal variant below draws with a single showBarChart call.
        barChart.setData(barChart.getBarData(xList,mapList,colorList));
    }
    /**
     * Performs the same row-to-series conversion as reportDataInit; only the final call on the
     * chart differs.
     */
    private void reportDataInitH(MyRegularMHBarChart barChart, String[] arrayTypeTitle, List<JSONObject> jsonList) {
        LinkedHashMap<String, List<Float>> mapList = new LinkedHashMap<>();
        List<String> xList = new ArrayList<>();
        List<Float> yList1 = new ArrayList<>();
        List<Float> yList2 = new ArrayList<>();
        List<Float> yList3 = new ArrayList<>();
        List<Integer> colorList = Arrays.asList(getResources().getColor(R.color.color_Theme_Blue),
                getResources().getColor(R.color.color_BK_FONT),
                getResources().getColor(R.color.color_XHPT_LYHZK_BG));

        for (int i = 0; i < jsonList.size(); i++) {
            xList.add(jsonList.get(i).getString("titleName"));
            yList1.add(jsonList.get(i).getFloatValue("value1"));
            yList2.add(jsonList.get(i).getFloatValue("value2"));
            yList3.add(jsonList.get(i).getFloatValue("value3"));
        }

        mapList.put(arrayTypeTitle[0],yList1);
        mapList.put(arrayTypeTitle[1],yList2);
        mapList.put(arrayTypeTitle[2],yList3);
        barChart.showBarChart(xList,mapList,colorList);
    }
}
