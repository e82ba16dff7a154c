/*
 * Lists JD E-cards bought with energy value in a two-column grid and leads either to the exchange
 * page for a chosen card or to the exchange record list. initData builds the adapter over cardList
 * before asking the presenter for cards. The presenter answers through requestJDCardListSuccess,
 * which appends to cardList, or requestJDCardListFailed, which switches to the empty layout.
 * Pull-to-refresh clears cardList and repeats the request. Only the card-list callbacks of the
 * contract do any work here; the other callbacks have empty bodies.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.JDECardModule;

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
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.IEnergyExchangeContract;
import com.bratetra.role.user.mvp.presenter.ChannelEnergyExchangePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * E卡能量值列表页
 */
public class JDECardListActivity extends BaseMvpActivity<ChannelEnergyExchangePresenter> implements IEnergyExchangeContract.IView, View.OnClickListener, OnRefreshListener
{
    private Context mContext;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Layout_Nav_Title_tvRecord)
    TextView tvRecord;      //兑换记录

    @BindView(R.id.JD_ECard_List_SRLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.JD_ECard_List_rViewData)
    RecyclerView rViewData;
    @BindView(R.id.JD_ECard_List_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;

    /**
     * Backs the adapter; it is created in cardListSetAdapter, emptied on refresh and filled only
     * by requestJDCardListSuccess.
     */
    private List<JSONObject> cardList;
    private RViewUniversalBaseAdapter<JSONObject> cardListAdapter;

    /**
     * Holds the card of the row most recently bound, overwritten by each bindView call.
     */
    private JSONObject cardBean;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, JDECardListActivity.class));
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //顶部图片或全屏的时候改变状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_jd_ecard_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;

        ivGoBack.setOnClickListener(this);
        tvRecord.setOnClickListener(this);

        smartRefreshLayout.setOnRefreshListener(this::onRefresh);

        // Two columns, so five cards fill three rows, with the last row holding one card.
        rViewData.setLayoutManager(new GridLayoutManager(mContext, 2));
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("京东E卡兑换");

        // The adapter and cardList must exist before the request, because the success callback
        // adds to cardList and notifies the adapter.
        cardListSetAdapter();
        requestCardList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Layout_Nav_Title_tvRecord:
                goJDECardExchangeRecordActivity();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshCardList();
        // The refresh indicator is closed right away as successful, without waiting for the
        // request started in refreshCardList.
        smartRefreshLayout.finishRefresh(true);
    }

    /**
     * 刷新E卡列表
     */
    private void refreshCardList(){
        // Old cards are cleared first because requestJDCardListSuccess appends rather than
        // replaces; without this, a refresh would show each card twice.
        cardList.clear();
        cardListAdapter.notifyDataSetChanged();
        requestCardList();
    }

    /**
     * E卡列表
     */
    private void requestCardList(){
        // The request sends an empty parameter object.
        JSONObject paramObject = new JSONObject();

        mPresenter.requestJDCardList(paramObject);
    }

    @Override
    public void requestJDCardListSuccess(List<JSONObject> jsonObjectList) {
        // A null or empty result shows the empty layout and leaves any items already in cardList
        // untouched.
        if(jsonObjectList!=null&&!jsonObjectList.isEmpty()){
            rViewData.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);

            cardList.addAll(jsonObjectList);
            cardListAdapter.notifyDataSetChanged();
        }else{
            rViewData.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestJDCardListFailed() {
        rViewData.setVisibility(View.GONE);
        rLayoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestJDCardDetailSuccess(JSONObject jsonObject) {

    }

    @Override
    public void requestExchangeRecordDetailSuccess(JSONObject jsonObject) {

    }

    @Override
    public void requestExchangeRecordListSuccess(List<JSONObject> jsonObjectList) {

    }

    @Override
    public void requestExchangeRecordListFailed() {

    }

    @Override
    public void submitJDCardExchangeSuccess(JSONObject jsonObject) {

    }

    @Override
    public void submitSMSResendSuccess(JSONObject jsonObject) {

    }

    private void cardListSetAdapter(){
        cardList = new ArrayList<>();

        // The cast holds because cardList is created as an ArrayList just above.
        cardListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) cardList, R.layout.layout_item_jd_card) {
            @Override
            public void bindView(ViewHolder viewHolder, int position) {

                cardBean = cardList.get(position);

                // Image, face value, energy price and stock come from the card's cardImage,
                // cardFace, cardPrice and cardStock keys, each shown as "" when absent; a cardFace
                // of 100 shows as "￥100".
                viewHolder.setImageURLN(R.id.Layout_Item_JD_Card_ivCardThumb,
                        "https://images.example/resources/" + getJsonValue(cardBean,"cardImage"),
                        R.mipmap.img_jd_card_thumb);
                viewHolder.setText(R.id.Layout_Item_JD_Card_tvFaceValue, "￥" + getJsonValue(cardBean, "cardFace"));
                viewHolder.setText(R.id.Layout_Item_JD_Card_tvEnergyValue, getJsonValue(cardBean, "cardPrice") + "能量值");
                viewHolder.setText(R.id.Layout_Item_JD_Card_tvLeaveCount, "库存：" + getJsonValue(cardBean, "cardStock"));

                // The position is stored as the button's tag, so the click listener reads the
                // index back and passes the matching card from cardList.
                viewHolder.setTag(R.id.LLayout_Item_JD_Card_btnExchange, position);
                viewHolder.setOnClickListener(R.id.LLayout_Item_JD_Card_btnExchange, view -> {
                    try{
                        int nIndex = (int)view.getTag();
                        goJDECardExchangeActivity(cardList.get(nIndex));
                    }catch (Exception e){

                    }
                });
            }
        };
        rViewData.setAdapter(cardListAdapter);
    }

    /**
     * 进入京东E卡兑换页面
     */
    private void goJDECardExchangeActivity(JSONObject cardJso){
        // The card is handed over as a JSON string, so the exchange page receives its fields in
        // serialized form rather than this object.
        JDECardExchangeActivity.actionStart(mContext, JSON.toJSONString(cardJso));
    }

    /**
     * 进入京东E卡兑换记录页
     */
    private void goJDECardExchangeRecordActivity(){
        JDECardExchangeRecordListActivity.actionStart(mContext);
    }

    @Override
    protected ChannelEnergyExchangePresenter createPresenter() {
        return new ChannelEnergyExchangePresenter();
    }

    /**
     * Returns "" when the object is null, the key is absent or its value is null; otherwise
     * returns the value as a string.
     */
    public String getJsonValue(JSONObject jsonObject, String key) {
        if(jsonObject!=null&&jsonObject.containsKey(key)&&jsonObject.getString(key)!=null){
            return jsonObject.getString(key);
        }else{
            return "";
        }
    }

    /**
     * Returns 0 when the object is null or lacks the key; otherwise returns the value as an int
     * through getIntValue.
     */
    public int getJsonValueInt(JSONObject jsonObject, String key) {
        if(jsonObject!=null&&jsonObject.containsKey(key)){
            return jsonObject.getIntValue(key);
        }else{
            return 0;
        }
    }
}
