/*
 * Lists the packages a number can switch to, highlights one as the choice, and after a confirm
 * dialog opens PackageChangeConfirmActivity. initWidget parses the incoming "dataJson" extra and
 * wires the click handlers. initData builds the adapter and asks the presenter for packages using
 * the number in "msisdn". The success callback stores the current package, account info and tId,
 * fills the list and preselects its first entry. Row taps replace the selection fields
 * sProductCode, sProductName and sProductDesc, and the adapter redraws. goPackageChangeConfirmPage
 * merges the selection, the account and the current package into the JSON handed to the next
 * screen. A load failure shows a dialog that closes the activity.
 */
package com.bratetra.role.user.layout.activity.ChangePackageModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.Adapter.WrapContentLinearLayoutManager;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ChangePackageCPMContract;
import com.bratetra.role.user.mvp.presenter.ChangePackageCPMPresenter;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.dialog.MyConfirmNDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PackageChooseCPMActivity extends BaseMvpActivity<ChangePackageCPMPresenter> implements View.OnClickListener, ChangePackageCPMContract.IView{

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    // 当前套餐
    @BindView(R.id.Change_Package_Choose_tvPackageName)
    TextView tvPackageName;
    @BindView(R.id.Change_Package_Choose_tvPackageFee)
    TextView tvPackageFee;
    @BindView(R.id.Change_Package_Choose_lLayoutPackageDetail)
    LinearLayout lLayoutPackageDetail;

    @BindView(R.id.Open_Package_Choose_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.Open_Package_Choose_rViewPackage)
    RecyclerView rViewPackage;
    @BindView(R.id.Open_Package_Choose_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    @BindView(R.id.Open_Package_Choose_btnNext)
    Button btnNext;

    private Context mContext;
    private MyConfirmDialog confirmDialog;
    private MyConfirmNDialog packageDetailDialog;

    private RViewUniversalBaseAdapter<JSONObject> packageListAdapter;
    private List<JSONObject> packageList;

    /**
     * Parsed from the launch extra. Only its "msisdn" value is read, for the request and for the
     * next screen.
     */
    private JSONObject dataJson;
    /**
     * The current package from the "oldPackages" response field. It supplies the header, the
     * detail dialog text and productCodeO.
     */
    private JSONObject packageJsonO;
    /**
     * Customer data from the "user" response field. It stays null if the response lacks it, and
     * every read then yields "".
     */
    private JSONObject accountJson;
    // 套餐信息
    private JSONObject packageBean;
    /**
     * The offerId of the selected row. "" means nothing is selected, and goNext blocks on it.
     */
    private String sProductCode = "";
    private String sProductName = "";
    private String sProductDesc = "";

    private String tId = "";

    private JSONObject baseInfoJson;

    public static void actionStart(Context context,
                                   String dataJson){
        Intent intent = new Intent(context, PackageChooseCPMActivity.class);
        intent.putExtra("dataJson", dataJson);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        try {
            dataJson = JSON.parseObject(getIntent().getStringExtra("dataJson"));
        } catch (Exception e) {
        }

        ivGoBack.setOnClickListener(this::onClick);
        btnNext.setOnClickListener(this::onClick);
        lLayoutPackageDetail.setOnClickListener(this::onClick);
        rViewPackage.setLayoutManager(new WrapContentLinearLayoutManager(mContext));

        // Pull-to-refresh is off, so the list is only loaded once from initData.
        smartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("套餐选择");
        // The adapter is only created on this branch. requestPackageList uses packageList, so the
        // two must keep this order.
        if(dataJson != null){
            packageListSetAdapter();
            requestPackageList();
        }else{
            App.showToast("信息加载异常");
        }
    }

    private void packageListSetAdapter(){
        packageList = new ArrayList<>();
        packageListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList)packageList, R.layout.layout_item_package) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                packageBean = packageList.get(position);
                holder.setText(R.id.Layout_Item_Package_tvPackageName,getJsonValue(packageBean, "offerName"));
                holder.setText(R.id.Layout_Item_Package_tvPackageInfo,getJsonValue(packageBean, "offerDesc"));

                // The row position is stored as a tag so the shared click lambda can tell which
                // entry was tapped.
                holder.setTag(R.id.Layout_Item_Package_rLayoutRoot, position);
                // Rows are matched by offerId, so rows that share an offerId are highlighted
                // together. For example, with sProductCode "A", only rows whose offerId is "A"
                // show the orange background, the tick and up to 50 description lines. All other
                // rows show two lines.
                if(getJsonValue(packageBean, "offerId").equals(sProductCode)){
                    holder.setBackgroundDrawable(R.id.Layout_Item_Package_rLayoutRoot, getDrawable(R.drawable.bg_orange_corner_10));
                    holder.setVisibility(R.id.Layout_Item_Package_ivSelect, View.VISIBLE);

                    holder.setTextLines(R.id.Layout_Item_Package_tvPackageInfo, 50);
                    holder.setTextColor(R.id.Layout_Item_Package_tvPackageInfo,
                            getResources().getColor(R.color.color_XHPT_TITLE_Text_Font));
                }else{
                    holder.setBackgroundDrawable(R.id.Layout_Item_Package_rLayoutRoot, getDrawable(R.drawable.bg_white_corner10));
                    holder.setVisibility(R.id.Layout_Item_Package_ivSelect, View.GONE);

                    holder.setTextLines(R.id.Layout_Item_Package_tvPackageInfo, 2);
                    holder.setTextColor(R.id.Layout_Item_Package_tvPackageInfo,
                            getResources().getColor(R.color.color_text_light));
                }
                holder.setOnClickListener(R.id.Layout_Item_Package_rLayoutRoot, view -> {
                    try {
                        // Exceptions from a missing tag or a stale index are swallowed, so a bad
                        // tap leaves the selection unchanged.
                        int index = (int)view.getTag();
                        sProductCode = getJsonValue(packageList.get(index), "offerId");
                        sProductName = getJsonValue(packageList.get(index), "offerName");
                        sProductDesc = getJsonValue(packageList.get(index), "offerDesc");
                        // The whole list is redrawn, so the old selection loses its highlight and
                        // the new one gains it.
                        packageListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                });

            }
        };
        rViewPackage.setAdapter(packageListAdapter);
    }

    @Override
    protected int getContextLayoutId() {
        // 5.x以上沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_change_package_choose;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Open_Package_Choose_btnNext:
                goNext();
                break;
            case R.id.Change_Package_Choose_lLayoutPackageDetail:
                // Shows the current package's description. If there is none, a fixed notice is
                // shown instead. Type 0 means closing the dialog keeps this screen open.
                String packageDetailInfo = getJsonValue(packageJsonO, "offerDesc");
                showPackageDetailDialog("套餐详情",
                        packageDetailInfo.equals("") ? "暂无相关套餐详情介绍。" : packageDetailInfo,
                        0);
                break;
        }
    }

    private void goNext(){
        if(sProductCode.equals("")){
            App.showToast("请先选择套餐");
            return;
        }
        showConfirmDialog();
    }

    private void goPackageChangeConfirmPage(){
        // The key names here are the ones PackageChangeConfirmActivity reads. It uses msisdn,
        // productName and productDesc for display and passes the whole object on.
        baseInfoJson = new JSONObject();
        // tId stays "" when the response carried none.
        baseInfoJson.put("tId", tId);
        baseInfoJson.put("name", getJsonValue(accountJson, "custName"));
        baseInfoJson.put("credentialsNO", getJsonValue(accountJson, "custCode"));
        baseInfoJson.put("msisdn", getJsonValue(dataJson, "msisdn"));
        baseInfoJson.put("productCodeO", getJsonValue(packageJsonO, "offerId"));
        baseInfoJson.put("productCodeN", sProductCode);
        baseInfoJson.put("productName", sProductName);
        baseInfoJson.put("productDesc", sProductDesc);
        baseInfoJson.put("serviceKind", getJsonValue(accountJson, "serviceKind"));
        baseInfoJson.put("userId", getJsonValue(accountJson, "userId"));

        PackageChangeConfirmActivity.actionStart(mContext, JSON.toJSONString(baseInfoJson));
    }

    @Override
    protected ChangePackageCPMPresenter createPresenter() {
        return new ChangePackageCPMPresenter();
    }

    private void requestPackageList(){
        // Clears and redraws before the request, so stale entries are not shown while it runs.
        packageList.clear();
        packageListAdapter.notifyDataSetChanged();
        JSONObject data = new JSONObject();
        data.put("phonenum", getJsonValue(dataJson, "msisdn"));
        mPresenter.requestPackageList(data);
    }

    @Override
    public void requestPackageListSuccess(JSONObject jsonRoot) {
        // Each field is only read when its string form is non-empty. Missing fields leave the
        // earlier values in place.
        if(!getJsonValue(jsonRoot, "oldPackages").equals("")){
            packageJsonO = JSON.parseObject(getJsonValue(jsonRoot, "oldPackages"));
            tvPackageName.setText(getJsonValue(packageJsonO, "offerName"));
            tvPackageFee.setText(getJsonValue(packageJsonO, "tcFee"));
        }

        if(!getJsonValue(jsonRoot, "user").equals("")){
            accountJson = JSON.parseObject(getJsonValue(jsonRoot, "user"));
        }

        if(!getJsonValue(jsonRoot, "tId").equals("")){
            tId = getJsonValue(jsonRoot, "tId");
        }

        if(!getJsonValue(jsonRoot, "packagesInfos").equals("")){
            // getJsonValue has already shown that the field is present, so the array is converted
            // to JSON objects and appended.
            packageList.addAll(jsonRoot.getJSONArray("packagesInfos").toJavaList(JSONObject.class));
        }
        // A non-empty list preselects its first entry, so Next works without a tap. An empty list
        // shows the empty view, and the selection stays as it was, initially "".
        if(packageList.size() > 0){
            sProductCode = getJsonValue(packageList.get(0), "offerId");
            sProductName = getJsonValue(packageList.get(0), "offerName");
            sProductDesc = getJsonValue(packageList.get(0), "offerDesc");

            rViewPackage.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
            packageListAdapter.notifyDataSetChanged();
        }else{
            rViewPackage.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestPackageListFailed(String errorMsg) {
        // Type 1 makes the dialog close the activity once it reports result 1.
        showPackageDetailDialog("温馨提示", errorMsg, 1);
    }

    @Override
    public void submitPackageChangeSuccess(JSONObject result) {

    }

    @Override
    public void submitPackageChangeFailed(String errorMsg) {

    }

    private void showConfirmDialog(){
        // Built fresh on each Next tap, with the selected name inside the question. Only a result
        // of 1 moves on to the confirmation page.
        confirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage("您确定要变更套餐为【"+sProductName+"】吗？",
                        "取消",
                        "确定")
                .setOnDialogConfirmListener(result -> {
                    if(result == 1){
                        goPackageChangeConfirmPage();
                    }
                })
                .create(false);
        confirmDialog.show();
    }

    /**
     * errorType decides what a result of 1 does: 1 finishes the activity, and any other value only
     * dismisses the dialog.
     */
    private void showPackageDetailDialog(String title, String info, final int errorType){
        packageDetailDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(info, "关闭")
                .setOnDialogConfirmListener(result -> {
                    if(result == 1){
                        if(errorType == 1){
                            finish();
                        }
                    }
                })
                .create(false);
        packageDetailDialog.show();
    }

    private String getJsonValue(JSONObject jsonObject, String key){
        if(jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null){
            return jsonObject.getString(key);
        }else{
            return "";
        }
    }

    /**
     * Returns 0 for a null object or a missing key. Otherwise fastjson's getIntValue converts the
     * stored value.
     */
    public static int getJsonValueInt(JSONObject jsonObject, String key){
        if(jsonObject != null && jsonObject.containsKey(key)){
            return jsonObject.getIntValue(key);
        }else{
            return 0;
        }
    }

}
