/*
 * Shows an online-number query result passed in as a JSON string in the "resultJson" extra: the
 * owner's name and ID, and a list of numbers. initWidget parses the extra and gives the list a
 * vertical layout manager. initData then fills the views from the parsed object. It uses the same
 * presenter contract as the verify screen but leaves both callbacks empty and makes no presenter
 * calls itself.
 */
package com.bratetra.role.user.layout.activity.OnlineNumberInquireModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ContractN.OnlineNumberInquireModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.OnlineNumberInquireModulePresenter;

import java.util.ArrayList;
import java.util.List;

public class OnlineNumberInquireResultActivityN extends BaseMvpActivity<OnlineNumberInquireModulePresenter> implements OnlineNumberInquireModuleContract.IView, View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Online_Number_Inquire_Result_tvName)
    TextView tvName;
    @BindView(R.id.Online_Number_Inquire_Result_tvCardNO)
    TextView tvCardNO;
    @BindView(R.id.Online_Number_Inquire_Result_tvNoData)
    TextView tvNoData;
    @BindView(R.id.Online_Number_Inquire_Result_rViewNumberList)
    RecyclerView rViewNumberList;

    private RViewUniversalBaseAdapter<String> numberListAdapter;

    private Context mContext;

    private JSONObject resultJson;

    /**
     * The caller passes a JSON object string with "name", "cardNO" and "numberList" keys, and it
     * is stored as given.
     */
    public static void actionStart(Context context,String json){
        Intent intent = new Intent(context,OnlineNumberInquireResultActivityN.class);
        intent.putExtra("resultJson",json);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // A parse failure is swallowed and resultJson stays null. initData then shows the failure
        // toast instead of filling the views.
        try{
            resultJson = JSON.parseObject(getIntent().getStringExtra("resultJson"));
        }catch (Exception e){

        }
        ivGoBack.setOnClickListener(this);
        rViewNumberList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("在网号码查询");
        if(resultJson != null){
            tvName.setText(getJsonValue(resultJson,"name"));
            tvCardNO.setText(getJsonValue(resultJson,"cardNO"));
            // "numberList" becomes a list of strings only when it is present. If it is absent,
            // null is passed, which showNumberList handles the same way as an empty list. Name and
            // ID fall back to empty text when missing.
            showNumberList(resultJson.getJSONArray("numberList") != null ? resultJson.getJSONArray("numberList").toJavaList(String.class) : null);
        }else {
            App.showToast("查询失败，请返回重试");
        }
    }

    /**
     * Exactly one of the no-data text and the list is visible. A two-element list shows the list
     * and hides the text, while null or [] does the reverse.
     */
    private void showNumberList(List<String> numberList){
        if(numberList != null && numberList.size() > 0){
            tvNoData.setVisibility(View.GONE);
            rViewNumberList.setVisibility(View.VISIBLE);
            numberListSetAdapter(numberList);
        }else {
            tvNoData.setVisibility(View.VISIBLE);
            rViewNumberList.setVisibility(View.GONE);
        }
    }

    private void numberListSetAdapter(List<String> dataList){
        // A new adapter is built on each call. The list is handed over as an ArrayList, so it must
        // really be one. bindView reads from the same dataList and writes one text row per number.
        numberListAdapter = new RViewUniversalBaseAdapter<String>((ArrayList) dataList, R.layout.layout_item_content_n) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                holder.setText(R.id.Layout_Item_Content_N_tvContent,dataList.get(position));
            }
        };
        rViewNumberList.setAdapter(numberListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
        }
    }

    @Override
    protected OnlineNumberInquireModulePresenter createPresenter() {
        return new OnlineNumberInquireModulePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_online_number_inquire_result_n;
    }

    /**
     * 获取json对象对应key的文本值
     * @param json json对象
     * @param key key
     * @return 值
     */
    private String getJsonValue(JSONObject json,String key){
        // Returns "" when the object is null, the key is missing or the value is null, so the text
        // views never get null.
        if(json != null && json.containsKey(key) && json.getString(key) != null){
            return json.getString(key);
        }else {
            return "";
        }
    }

    /**
     * Left empty because this screen sends no presenter requests that would trigger these
     * callbacks.
     */
    @Override
    public void verifyOnlineNumberInfoSuccess(JSONObject resultJson) {

    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> resultList) {

    }
}
