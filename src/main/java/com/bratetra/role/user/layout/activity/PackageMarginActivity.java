/*
 * Shows how much of one package's data and call minutes has been used and how much is left, for
 * the product code passed in the launch intent. actionStart packs the extras, initWidget reads
 * them and wires the clicks, and initData asks the presenter for the margin data and a popup
 * advert. The presenter answers through requestPackageMarginSuccess. It splits the "svcCont"
 * result into data and minute lists plus a summary object, keeps the "ym" object, and renders the
 * chosen tab through showTabViews. Later tab clicks redraw from that stored state without sending
 * a new request.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.PackageMarginContract;
import com.bratetra.role.user.mvp.presenter.PackageMarginPresenter;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.widget.dialog.MyConfirmNDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view: the presenter calls the Success methods here, and one onClick
 * handles every button and tab.
 */
public class PackageMarginActivity extends BaseMvpActivity<PackageMarginPresenter> implements PackageMarginContract.IView, View.OnClickListener {

    private Context mContext;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)      ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)       TextView tvTitle;
    @BindView(R.id.Package_Margin_sViewRoot)       NestedScrollView sViewRoot;
    @BindView(R.id.Package_Margin_tvPackageName)       TextView tvPackageName;
    @BindView(R.id.Package_Margin_btnPackageInfo)      Button btnPackageInfo;
    @BindView(R.id.Package_Margin_lLayoutTabFlow)      LinearLayout lLayoutTabFlow;
    @BindView(R.id.Package_Margin_tvTabFlow)           TextView tvTabFlow;
    @BindView(R.id.Package_Margin_tvTabFlowUnderLine)  TextView tvTabFlowUnderLine;
    @BindView(R.id.Package_Margin_lLayoutTabCall)      LinearLayout lLayoutTabCall;
    @BindView(R.id.Package_Margin_tvTabCall)           TextView tvTabCall;
    @BindView(R.id.Package_Margin_tvTabCallUnderLine)  TextView tvTabCallUnderLine;
    @BindView(R.id.Package_Margin_tvUsedLabel)        TextView tvUsedLabel;
    @BindView(R.id.Package_Margin_tvUsedValue)        TextView tvUsedValue;
    @BindView(R.id.Package_Margin_tvUsedUnit)         TextView tvUsedUnit;
    @BindView(R.id.Package_Margin_tvLeftLabel)        TextView tvLeftLabel;
    @BindView(R.id.Package_Margin_tvLeftValue)        TextView tvLeftValue;
    @BindView(R.id.Package_Margin_tvLeftUnit)         TextView tvLeftUnit;
    @BindView(R.id.Package_Margin_rViewMargin)    RecyclerView rViewMargin;
    @BindView(R.id.Package_Margin_tvPackageDesc)       TextView tvPackageDesc;
    @BindView(R.id.Package_Margin_btnCancelOrder)      Button btnCancelOrder;
    @BindView(R.id.Package_Margin_pBarYM)              ProgressBar pBarYM;
    @BindView(R.id.Package_Margin_tvPackageNameYM)     TextView tvPackageNameYM;
    @BindView(R.id.Package_Margin_lLayoutYMRoot)       LinearLayout lLayoutYMRoot;
    @BindView(R.id.Package_Margin_tvUsedValueYM)              TextView tvUsedValueYM;
    @BindView(R.id.Package_Margin_tvLeftValueYM)              TextView tvLeftValueYM;
    @BindView(R.id.Package_Margin_tvActiveTimeYM)             TextView tvActiveTimeYM;
    @BindView(R.id.Package_Margin_tvExpireTimeYM)             TextView tvExpireTimeYM;
    @BindView(R.id.Package_Margin_lLayoutCancelOrder)         LinearLayout lLayoutCancelOrder;

    /**
     * Kept so the detail dialog built most recently can be reached; each click on the info button
     * builds a new one.
     */
    private MyConfirmNDialog packageDetailDialog;

    /**
     * Only the value from the intent is kept here; tab clicks pass their index straight to
     * showTabViews and leave this field unchanged, so a later margin response redraws this tab.
     */
    private int tabType = 0;    //0-流量情况 1-通话时长

    private String phoneNumber;
    private String packageCode;
    private String packageName;
    /**
     * Starts as "" so that onClick and requestPackageMarginSuccess can call equals on it before
     * any response arrives; getJsonValue also returns "" when the field is absent.
     */
    private String packageDesc = "";
    /**
     * Summary built by handlePackageBaseInfo with flowTotal and flowUsed in KB and callTotal and
     * callUsed in minutes. It stays null if the response had no favour groups, and showTabViews
     * then skips the summary figures and the list.
     */
    private JSONObject packageBaseJson;
    /**
     * Set only when the margin response contains "ym"; showTabViews fills the lower section from
     * it, and goCancelOrderDetailPage needs it.
     */
    private JSONObject packageYMJson;

    private RViewUniversalBaseAdapter<JSONObject> packageBaseJsonListAdapter;
    private JSONObject packageBaseJsonBean;
    /**
     * Filled by handlePackageBaseInfo with the KB and "M" entries, and later handed to the adapter
     * for the data tab.
     */
    private List<JSONObject> packageBaseFlowJsonList;
    /**
     * Holds the entries whose unitName is minutes; the call tab shows this list.
     */
    private List<JSONObject> packageBaseCallJsonList;

    /**
     * The extra keys used here must match the ones initWidget reads. tabType 0 opens the data tab
     * and any other value opens the call tab.
     */
    public static void actionStart(Context context, String packageName, String packageCode, int tabType) {
        Intent mIntent = new Intent(context, PackageMarginActivity.class);
        mIntent.putExtra("packageName", packageName);
        mIntent.putExtra("packageCode", packageCode);
        mIntent.putExtra("tabType", tabType);
        context.startActivity(mIntent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_package_margin;
    }

    private void requestPopAdvertInfo() {
        mPresenter.requestPopAdvertInfo();
    }

    /**
     * The request body carries only productCode, taken from the intent; the answer comes back
     * through requestPackageMarginSuccess.
     */
    private void requestPackageMargin() {
        JSONObject mJson = new JSONObject();
        mJson.put("productCode", packageCode);
        mPresenter.requestPackageMargin(mJson, 0);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        packageBaseFlowJsonList = new ArrayList<>();
        packageBaseCallJsonList = new ArrayList<>();

        // Read here so that initData can test packageName for null before it sends any request.
        packageName = getIntent().getStringExtra("packageName");
        packageCode = getIntent().getStringExtra("packageCode");
        // Defaults to 0 (the data tab) when the caller gave no tabType.
        tabType = getIntent().getIntExtra("tabType", 0);

        ivGoBack.setOnClickListener(this);
        btnPackageInfo.setOnClickListener(this);
        lLayoutTabFlow.setOnClickListener(this);
        lLayoutTabCall.setOnClickListener(this);
        btnCancelOrder.setOnClickListener(this);

        ivGoBack.setImageResource(R.mipmap.icon_back_w);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        rViewMargin.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("余量查询");
        // A missing packageName extra is treated as a failed load: the user sees a toast and the
        // page closes without sending any request.
        if (packageName != null) {
            // Sets phoneNumber before any request goes out; it is not sent with the margin
            // request, and goCancelOrderDetailPage is the only place that uses it.
            isLogin();
            tvPackageName.setText(packageName);
            requestPackageMargin();
            requestPopAdvertInfo();
        } else {
            Toast.makeText(mContext, "信息加载失败，请返回重试", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    /**
     * Reads the cached "username" from the "userCacheFile" preferences into phoneNumber. If it is
     * empty the user only sees a toast: the page stays open and phoneNumber stays null.
     */
    private void isLogin(){
        SharePreferenceHelper helper = new SharePreferenceHelper(mContext, "userCacheFile");
        String loginName = (String) helper.readData("username", "");
        if (loginName != null && !loginName.equals("")) {
            phoneNumber = loginName;
        } else {
            App.showToast("登录已失效，请前去登录");

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                this.finish();
                break;
            case R.id.Package_Margin_btnPackageInfo:
                // packageDesc stays "" until the margin response fills it, so the placeholder text
                // is shown.
                String packageDesc = this.packageDesc;
                if (packageDesc.equals("")) {
                    packageDesc = "暂无相关套餐详情介绍。";
                }
                showPackageDetailDialog("套餐详情", packageDesc, 0);
                break;
            case R.id.Package_Margin_lLayoutTabFlow:
                // Tab clicks only restyle the tabs and redraw from the data already stored; they
                // send no request.
                showTabViews(0);
                break;
            case R.id.Package_Margin_lLayoutTabCall:
                showTabViews(1);
                break;
            case R.id.Package_Margin_btnCancelOrder:
                goCancelOrderDetailPage();
                break;
            default:
                break;
        }
    }

    /**
     * Adds phoneNumber to the stored ym object itself, so the key stays in packageYMJson, then
     * passes it as a JSON string to the cancel-order page.
     */
    private void goCancelOrderDetailPage() {
        if (packageYMJson != null) {
            packageYMJson.put("phoneNumber", phoneNumber);
            PackageMarginCancelOrderActivity.actionStart(mContext, JSON.toJSONString(packageYMJson));
        } else {
            App.showToast("副卡套餐数据不能为空");
        }
    }

    @Override
    protected PackageMarginPresenter createPresenter() {
        return new PackageMarginPresenter();
    }

    @Override
    public void requestPackageMarginSuccess(JSONObject mJson) {
        // Each block is optional: a response without "svcCont" keeps the intent's package name and
        // the empty description, and one without "ym" leaves the lower section unchanged.
        if (mJson != null) {
            if (mJson.containsKey("svcCont")) {
                List<JSONObject> productFavourGroup = null;
                // If any step of this chain fails, for example because "productFavourGroup" is
                // absent, the exception is swallowed. productFavourGroup then stays null, and
                // handlePackageBaseInfo leaves packageBaseJson and both lists unchanged.
                try {
                    JSONObject resultJson = mJson.getJSONObject("svcCont").getJSONObject("result");
                    packageName = getJsonValue(resultJson, "productName");
                    packageDesc = getJsonValue(resultJson, "productDesc");
                    productFavourGroup = mJson.getJSONObject("svcCont").getJSONObject("result").getJSONArray("productFavourGroup").toJavaList(JSONObject.class);
                } catch (Exception e) {
                }
                handlePackageBaseInfo(productFavourGroup);
            }
            if (mJson.containsKey("ym")) {
                packageYMJson = mJson.getJSONObject("ym");
                // Shows the cancel-order row only when the ym type is "1". getJsonValue returns ""
                // for a missing type, so the equals call cannot fail.
                if (getJsonValue(packageYMJson, "type").equals("1")) {
                    lLayoutCancelOrder.setVisibility(View.VISIBLE);
                }
                lLayoutYMRoot.setVisibility(View.VISIBLE);
            }
        }
        // packageName may now be "" because getJsonValue replaced a missing productName; a
        // placeholder is shown in that case.
        tvPackageName.setText(packageName.equals("") ? "套餐名称" : packageName );
        // The two-character prefix is painted transparent by setTextIndent, which makes the
        // description look indented by two characters.
        setTextIndent("缩进" + (packageDesc.equals("") ? "暂无相关套餐说明" : packageDesc), tvPackageDesc);
        showTabViews(tabType);
    }

    /**
     * Sorts the groups by unitName and adds up totals in KB or minutes. Entries in "M" are
     * multiplied by 1024, so a "KB" entry of 1048576 plus an "M" entry of 1024 gives flowTotal
     * 2097152. Entries with any other unit are ignored. The dates come from the last entry that
     * matched a known unit.
     */
    private void handlePackageBaseInfo(List<JSONObject> productFavourGroup) {
        if (productFavourGroup != null && productFavourGroup.size() > 0) {
            String effDate = "";
            String expireDate = "";
            double flowTotal = 0.00;
            double flowUsed = 0.00;
            int callTotal = 0;
            int callUsed = 0;
            // Each matched entry is appended to a list, and the lists are not cleared here, so the
            // entries from every response that reaches this loop pile up.
            for (int i = 0; i < productFavourGroup.size(); i++) {
                JSONObject packageBaseJson = productFavourGroup.get(i);
                if (getJsonValue(packageBaseJson, "unitName").equals("KB")) {
                    flowTotal += DataTypeUtils.stringConvertToDouble(getJsonValue(packageBaseJson, "totalCount"));
                    flowUsed += DataTypeUtils.stringConvertToDouble(getJsonValue(packageBaseJson, "usedCount"));
                    effDate = getJsonValue(packageBaseJson, "effDate");
                    expireDate = getJsonValue(packageBaseJson, "expireDate");
                    packageBaseFlowJsonList.add(packageBaseJson);
                } else if (getJsonValue(packageBaseJson, "unitName").equals("M")) {
                    flowTotal += DataTypeUtils.stringConvertToDouble(getJsonValue(packageBaseJson, "totalCount")) * 1024;
                    flowUsed += DataTypeUtils.stringConvertToDouble(getJsonValue(packageBaseJson, "usedCount")) * 1024;
                    effDate = getJsonValue(packageBaseJson, "effDate");
                    expireDate = getJsonValue(packageBaseJson, "expireDate");
                    packageBaseFlowJsonList.add(packageBaseJson);
                } else if (getJsonValue(packageBaseJson, "unitName").equals("分钟")) {
                    // Minute counts are converted as ints, while data counts are converted as
                    // doubles.
                    callTotal += DataTypeUtils.stringConvertToInt(getJsonValue(packageBaseJson, "totalCount"));
                    callUsed += DataTypeUtils.stringConvertToInt(getJsonValue(packageBaseJson, "usedCount"));
                    effDate = getJsonValue(packageBaseJson, "effDate");
                    expireDate = getJsonValue(packageBaseJson, "expireDate");
                    packageBaseCallJsonList.add(packageBaseJson);
                }
            }
            // Replaces the summary object only when the list was non-empty; an empty or null list
            // leaves the earlier summary in place.
            packageBaseJson = new JSONObject();
            packageBaseJson.put("flowTotal", flowTotal);
            packageBaseJson.put("flowUsed", flowUsed);
            packageBaseJson.put("callTotal", callTotal);
            packageBaseJson.put("callUsed", callUsed);
            // Turns the "yyyyMMddHHmmss" strings from the server into "yyyy-MM-dd HH:mm:ss" for
            // display.
            packageBaseJson.put("activeTime", DateUtil.parseDate2Forat(DateUtil.parse2Date(
                    effDate, "yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm:ss"));
            packageBaseJson.put("expireTime", DateUtil.parseDate2Forat(DateUtil.parse2Date(
                    expireDate, "yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * Builds a new adapter on every tab switch; the list must be an ArrayList because of the cast
     * the adapter constructor needs.
     */
    private void packageMarginListSetAdapter(List<JSONObject> packageBaseJsonList) {
        packageBaseJsonListAdapter = new RViewUniversalBaseAdapter<JSONObject>(
                (ArrayList<JSONObject>) packageBaseJsonList,
                R.layout.layout_item_package_margin_list) {
            @Override
            public void bindView(ViewHolder holder, int pos) {
                // Stores the row being bound in a field, so the field holds whichever row was
                // bound last.
                packageBaseJsonBean = packageBaseJsonList.get(pos);
                // 1048576 is 1024×1024. It is the divisor that turns the KB values from
                // getMarginFlowValue into GB, and minutes keep a rate of 1.
                int changeRate = 1048576;
                String unitName = (getJsonValue(packageBaseJsonBean, "unitName").equals("分钟") ? "分钟" : "GB");
                if (getJsonValue(packageBaseJsonBean, "unitName").equals("分钟")) {
                    changeRate = 1;
                }
                holder.setText(R.id.Layout_Item_Package_Margin_tvPackageNameBase,
                        getJsonValue(packageBaseJsonBean, "productName"));
                double totalCount =  getMarginFlowValue(packageBaseJsonBean, "totalCount");
                double usedCount =  getMarginFlowValue(packageBaseJsonBean, "usedCount");
                // The remaining amount is read from the server's restCount field, not worked out
                // as total minus used.
                double restCount =  getMarginFlowValue(packageBaseJsonBean, "restCount");

                // Uses integer percent: 512 used of 2048 gives 25, and a total of 0 shows a full
                // bar.
                holder.setProgressBar(R.id.Layout_Item_Package_Margin_pBarBase,
                        (totalCount == 0 ? 100 : (int) (100.0 * usedCount / totalCount) ));
                holder.setText(R.id.Layout_Item_Package_Margin_tvUsedValueBase,
                        "已用：" + DataTypeUtils.getDoubleFormat(usedCount, changeRate)
                                + unitName );
                holder.setText(R.id.Layout_Item_Package_Margin_tvLeftValueBase,
                        "剩余：" + DataTypeUtils.getDoubleFormat(restCount, changeRate)
                                + "/共" + DataTypeUtils.getDoubleFormat(totalCount, changeRate)
                                + unitName);

                holder.setText(R.id.Layout_Item_Package_Margin_tvActiveTimeBase,
                               "激活时间：" + DateUtil.parseDate2Forat(
                                       DateUtil.parse2Date(
                                               getJsonValue(packageBaseJsonBean, "effDate"),
                                               "yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm:ss"));
                holder.setText(R.id.Layout_Item_Package_Margin_tvExpireTimeBase,
                                "失效时间：" + DateUtil.parseDate2Forat(
                                                DateUtil.parse2Date(
                                                        getJsonValue(packageBaseJsonBean, "expireDate"),
                                                        "yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm:ss"));
            }
        };
        rViewMargin.setAdapter(packageBaseJsonListAdapter);
    }

    /**
     * Returns the field as a number in the row's base unit: "KB" and minutes as they are, "M"
     * times 1024 (for example "3" becomes 3072), and any other unit gives 0.
     */
    private double getMarginFlowValue(JSONObject packageBaseJsonBean, String valueKey){
        if (getJsonValue(packageBaseJsonBean, "unitName").equals("KB")) {
            return DataTypeUtils.stringConvertToDouble(getJsonValue(packageBaseJsonBean, valueKey));
        } else if (getJsonValue(packageBaseJsonBean, "unitName").equals("M")) {
            return DataTypeUtils.stringConvertToDouble(getJsonValue(packageBaseJsonBean, valueKey)) * 1024;
        } else if (getJsonValue(packageBaseJsonBean, "unitName").equals("分钟")) {
            return DataTypeUtils.stringConvertToDouble(getJsonValue(packageBaseJsonBean, valueKey));
        } else {
            return 0.00;
        }
    }

    @Override
    public void cancelOrderFKSuccess(String message) {

    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> advertJsonList) {
        // Only the first advert in the list is shown; a null or empty list shows nothing.
        if (advertJsonList != null && advertJsonList.size() > 0) {
            showPopAdvertDialog(advertJsonList.get(0));
        }
    }

    /**
     * Confirming with num 1 closes the page only when actionType is 1; onClick, the only caller,
     * passes 0.
     */
    private void showPackageDetailDialog(String title, String packageDesc, int actionType) {
        packageDetailDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(packageDesc, "关闭")
                .setOnDialogConfirmListener((num) -> {
                    if (num == 1) {
                        if (actionType ==1) {
                            this.finish();
                        }
                    }
                }).create(false);
        packageDetailDialog.show();
    }

    /**
     * The 0/non-0 test matches the tabType field: 0 fills the data figures, and any other value
     * fills the minute figures. Each call also rebuilds the list adapter and makes the scroll root
     * visible, even before any data has arrived.
     */
    private void showTabViews(int tabType) {
        if (tabType == 0) {
            lLayoutTabFlow.setBackground(getResources().getDrawable(R.drawable.bg_white_radius_top_5));
            tvTabFlow.setTextColor(getResources().getColor(R.color.color_mark));
            tvTabFlowUnderLine.setVisibility(View.VISIBLE);
            lLayoutTabCall.setBackground(getResources().getDrawable(R.drawable.bg_transparent));
            tvTabCall.setTextColor(getResources().getColor(R.color.color_Text_N));
            tvTabCallUnderLine.setVisibility(View.INVISIBLE);

            if (packageBaseJson != null) {
                double flowTotal = packageBaseJson.getDoubleValue("flowTotal");
                double flowUsed = packageBaseJson.getDoubleValue("flowUsed");
                tvUsedLabel.setText("已用流量");
                // Passes the 1048576 rate that the item rows also use, so the summary and the list
                // are scaled the same way.
                tvUsedValue.setText(DataTypeUtils.getDoubleFormat(flowUsed, 1048576));    //kb与gb的转换
                tvUsedUnit.setText("GB");
                tvLeftLabel.setText("剩余流量");
                // Remaining data is total minus used from the summary; no restCount field is read
                // here.
                tvLeftValue.setText(DataTypeUtils.getDoubleFormat((flowTotal - flowUsed), 1048576));  //kb与gb的转换
                tvLeftUnit.setText("GB");
                packageMarginListSetAdapter(packageBaseFlowJsonList);
            }
            if (packageYMJson != null) {
                lLayoutYMRoot.setVisibility(View.VISIBLE);
                tvPackageNameYM.setText(!getJsonValue(packageYMJson, "packageNameS").equals("")
                        ? getJsonValue(packageYMJson, "packageNameS")
                        : "副卡流量");
                // The ym amounts are plain numeric strings scaled by the same 1048576 rate; they
                // are not converted through unitName first.
                double fakeUseAmount= DataTypeUtils.stringConvertToDouble(
                        getJsonValue(packageYMJson, "fakeUseAmount"));
                double totalAmount= DataTypeUtils.stringConvertToDouble(
                        getJsonValue(packageYMJson, "totalAmount"));
                // Same integer-percent rule as the list rows: a totalAmount of 0 shows a full bar.
                pBarYM.setProgress((totalAmount == 0 ? 100 : (int) (100.0 * fakeUseAmount / totalAmount) ));
                tvUsedValueYM.setText("已用：" + DataTypeUtils.getDoubleFormat(fakeUseAmount, 1048576) + "GB");
                tvLeftValueYM.setText("剩余：" + DataTypeUtils.getDoubleFormat((totalAmount - fakeUseAmount), 1048576) + "/" + "共" + DataTypeUtils.getDoubleFormat(totalAmount, 1048576) + "GB");
                // The ym times are shown as the server sent them, without the date reformatting
                // used for the favour groups.
                tvActiveTimeYM.setText("激活时间：" + getJsonValue(packageYMJson, "effectivetime"));
                tvExpireTimeYM.setText("失效时间：" + getJsonValue(packageYMJson, "expiretime"));
            }
        } else {
            lLayoutTabFlow.setBackground(getResources().getDrawable(R.drawable.bg_transparent));
            tvTabFlow.setTextColor(getResources().getColor(R.color.color_Text_N));
            tvTabFlowUnderLine.setVisibility(View.INVISIBLE);
            lLayoutTabCall.setBackground(getResources().getDrawable(R.drawable.bg_white_radius_top_5));
            tvTabCall.setTextColor(getResources().getColor(R.color.color_mark));
            tvTabCallUnderLine.setVisibility(View.VISIBLE);
            if (packageBaseJson != null) {
                int callTotal = packageBaseJson.getIntValue("callTotal");
                int callUsed = packageBaseJson.getIntValue("callUsed");
                tvUsedLabel.setText("已用通话");
                tvUsedValue.setText(callUsed + "");
                tvUsedUnit.setText("分钟");
                tvLeftLabel.setText("剩余通话");
                tvLeftValue.setText((callTotal - callUsed) + "");
                tvLeftUnit.setText("分钟");
                packageMarginListSetAdapter(packageBaseCallJsonList);
            }
            if (packageYMJson != null) {
                // Hides the ym section on the call tab, but the fields are still filled with
                // zero-minute text.
                lLayoutYMRoot.setVisibility(View.GONE);
                tvPackageNameYM.setText(!getJsonValue(packageYMJson, "packageNameS").equals("") ? getJsonValue(packageYMJson, "packageNameS") : "副卡流量");
                pBarYM.setProgress( 100);
                tvUsedValueYM.setText("已用：0分钟");
                tvLeftValueYM.setText("剩余：0/" + "共" + "0分钟");
                tvActiveTimeYM.setText("激活时间：" + getJsonValue(packageYMJson, "effectivetime"));
                tvExpireTimeYM.setText("失效时间：" + getJsonValue(packageYMJson, "expiretime"));
            }
        }
        // Shown at the end so that both tabs and both data blocks are settled before the content
        // becomes visible.
        sViewRoot.setVisibility(View.VISIBLE);
    }

    private void showPopAdvertDialog(JSONObject advertBannerByAreaList) {
        if (advertBannerByAreaList != null) {
            // Any closeAble value other than 1 creates the dialog as not closeable.
            boolean closeAble = advertBannerByAreaList.getIntValue("closeAble") == 1;      //标识广告是否可关闭  1-可关闭
            int loadTime = advertBannerByAreaList.getIntValue("loadTime");                //广告展示时长
            // A missing or non-positive loadTime falls back to a 5 second display.
            int showDuration = (loadTime > 0 ? loadTime : 5);
            // The image address is a fixed base plus the adimgFile name; a missing adimgFile
            // leaves just the base.
            String advertImageUrl = "https://images.example/resources/" + getJsonValue(advertBannerByAreaList, "adimgFile");
            String targetUrl = getJsonValue(advertBannerByAreaList, "targetUrl");

                new AdvertDialog.Builder(mContext)
                        .setAdvertPictureURL(advertImageUrl)
                        .setDuration(showDuration)
                        .setOnDialogConfirmListener((num) -> {
                            if(num ==1){
                                // Confirming (num 1) opens the target page only when the advert
                                // has a non-empty targetUrl.
                                if (!targetUrl.equals("")) {
                                    AdvertJumpActivity.actionStart(mContext, targetUrl);
                                }
                            }
                        }).create(closeAble).show();
        }
    }

    /**
     * Paints characters 0 and 1 transparent so that they take up space without showing. The text
     * must be at least two characters long, which the fixed prefix added by
     * requestPackageMarginSuccess guarantees.
     */
    private void setTextIndent(String msgShow, TextView showTip) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(msgShow);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 0表透明
        showTip.setText(spannableString);
    }

    /**
     * Returns "" for a null object, a missing key or a null value, and the stored string in every
     * other case. Because it never returns null, the callers can use equals on the result
     * directly.
     */
    private String getJsonValue(JSONObject JsonBean, String key){
        if(JsonBean != null){
            if(JsonBean.containsKey(key)){
                if(JsonBean.getString(key) != null){
                    return JsonBean.getString(key);
                }else {
                    return "";
                }
            }else {
                return "";
            }
        }else {
            return "";
        }
    }
}
