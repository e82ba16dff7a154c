/*
 * Shows the logged-in number and phone balance, then lets the user pick and order a data package.
 * initData builds the list adapter, reads the cached username as the order number and sends it for
 * verification. qualificationVerifySuccess caches the response in LLPackageJson, sets the balance
 * and fills the grid from its "package" array. The two tab buttons re-read "package" or
 * "packageFK" from that same cache without a new request. The selected code and name are shared by
 * item clicks, default selection, the balance check and the confirmation dialog that finally calls
 * the presenter's buy request.
 */
package com.bratetra.role.user.layout.activity.LiuLPackageHandleModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.RechargeActivity;
import com.bratetra.role.user.mvp.contract.LiuLPackageHandleContract;
import com.bratetra.role.user.mvp.presenter.LiuLPackageHandlePresenter;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.dialog.MyConfirmNDialog;

import java.util.ArrayList;
import java.util.List;

public class LiuLPackageBuyActivity extends BaseMvpActivity<LiuLPackageHandlePresenter> implements View.OnClickListener, LiuLPackageHandleContract.IView{
    @BindView(R.id.LiuL_Package_Buy_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.LiuL_Package_Buy_tvPhoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.LiuL_Package_Buy_tvBalance)
    TextView tvBalance;
    @BindView(R.id.LiuL_Package_Buy_btnRecharge)
    Button btnRecharge;
    @BindView(R.id.LiuL_Package_Buy_rViewPackageList)
    RecyclerView rViewPackageList;
    @BindView(R.id.LiuL_Package_Buy_btnBuy)
    Button btnBuy;
    @BindView(R.id.LiuL_Package_Buy_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    @BindView(R.id.LiuL_Package_Buy_tvDesc)
    TextView tvDesc;
    @BindView(R.id.LiuL_Package_Buy_lLayoutMenu)
    LinearLayout lLayoutMenu;
    @BindViews({R.id.LiuL_Package_Buy_rBtnZK, R.id.LiuL_Package_Buy_rBtnFK})
    RadioButton[] arrayMenuRBtn;

    private Context mContext;
    /**
     * Balance in fen (hundredths of a yuan), taken from leaverealFee; it stays 0 until
     * verification succeeds, so isBalanceEnough rejects every purchase before then.
     */
    private int balance = 0;
    private String phoneNum = "";   //订购手机号
    private MyConfirmDialog confirmDialog;
    private MyConfirmNDialog confirmNDialog;
    private RViewUniversalBaseAdapter<JSONObject>  packageListAdapter;  //流量包列表适配器
    private List<JSONObject> packageList;                               //流量包列表
    /**
     * Selected code and name, set by the default selection in showLLPackageListByKey or by an item
     * click; sPackageName also supplies the price for the balance check.
     */
    private String sProductCode = "";   //选中的流量包Code
    private String sPackageName = "";

    /**
     * Overwritten on every bindView call, so it only holds the most recently bound item.
     */
    private JSONObject packageJSON;
    /**
     * Stays null until verification succeeds; a tab switch before then finds no key and shows the
     * empty view.
     */
    private JSONObject LLPackageJson;   //接口响应数据的临时缓存

    public static void actionStart(Context context){
        context.startActivity(new Intent(context, LiuLPackageBuyActivity.class));
    }
    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_liul_package_buy;
    }

    private void qualificationVerify(String phoneNum){
        // Requires a non-null argument, since equals is called on it directly.
        if(phoneNum.equals("")){
            Toast.makeText(mContext, "请输入订购号码", Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.qualificationVerify(phoneNum);
    }

    private void liuLPackageBuy(String phoneNum, String productId){
        if(phoneNum.equals("")){
            Toast.makeText(mContext, "订购号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only an empty string is rejected here; a null productId passes this check and is sent
        // on.
        if(productId != null && productId.equals("")){
            Toast.makeText(mContext, "请选择流量包", Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.liuLPackageBuy(phoneNum, productId);
    }

    private void requestPopAdvertInfo(){
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    protected void initWidget() {
        // On API 21+ the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //修改状态栏颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.initWidget();
        mContext = this;
        ivGoBack.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        for (int i = 0; i < arrayMenuRBtn.length; i++) {
            arrayMenuRBtn[i].setOnClickListener(this);
        }
        // Packages are laid out three per row.
        rViewPackageList.setLayoutManager(new GridLayoutManager(mContext, 3));
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter must exist before any verification response arrives, because
        // showLLPackageListByKey clears packageList and notifies packageListAdapter.
        packageListSetAdapter();
        isLogin();      //首次进入页面判断登录情况 - 进行订购手机号展示
        requestPopAdvertInfo();    //获取弹窗广告数据信息
    }

    private void isLogin(){
        // The cached login name doubles as the phone number to order for; an absent entry reads as
        // "".
        String userName = (String) new SharePreferenceHelper(mContext, "userCacheFile").readData("username", "");
        if(userName != null && !userName.equals("")){
            phoneNum = userName;
            tvPhoneNum.setText(userName);
            qualificationVerify(userName);
        }else {
            Toast.makeText(mContext, "登录已失效，请前去登录", Toast.LENGTH_SHORT).show();
        }

    }

    private void packageListSetAdapter(){
        packageList = new ArrayList<JSONObject>();
        packageListAdapter = new RViewUniversalBaseAdapter<JSONObject>(packageList, R.layout.layout_item_liul_package_list) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                packageJSON = packageList.get(position);
                String itemCode = isValueOK(packageJSON, "packageCode") ? packageJSON.getString("packageCode") : "";
                holder.setText(R.id.Layout_Item_LiuL_Package_tvContentOne, isValueOK(packageJSON, "desc") ? packageJSON.getString("desc") : "--");
                holder.setText(R.id.Layout_Item_LiuL_Package_tvContentTwo, isValueOK(packageJSON, "packageName") ? packageJSON.getString("packageName") : "--");
                holder.setTag(R.id.Layout_Item_LiuL_Package_lLayoutRoot, position);
                // The highlight follows sProductCode, not the position. Items with no packageCode
                // compare as "", so if the default selection read "" from the first item, every
                // item without a code is highlighted.
                if(itemCode.equals(sProductCode)){
                    holder.setBackgroundDrawable(R.id.Layout_Item_LiuL_Package_lLayoutRoot, getDrawable(R.drawable.style_item_package_selected));
                    holder.setVisibility(R.id.Layout_Item_LiuL_Package_ivPackageSelected, View.VISIBLE);
                    holder.setTextColor(R.id.Layout_Item_LiuL_Package_tvContentOne, getResources().getColor(R.color.theme_color));
                    holder.setTextColor(R.id.Layout_Item_LiuL_Package_tvContentTwo, getResources().getColor(R.color.theme_color));
                }else {
                    holder.setBackgroundDrawable(R.id.Layout_Item_LiuL_Package_lLayoutRoot, getDrawable(R.drawable.style_item_package));
                    holder.setVisibility(R.id.Layout_Item_LiuL_Package_ivPackageSelected, View.GONE);
                    holder.setTextColor(R.id.Layout_Item_LiuL_Package_tvContentOne, getResources().getColor(R.color.color_LiuL_Text));
                    holder.setTextColor(R.id.Layout_Item_LiuL_Package_tvContentTwo, getResources().getColor(R.color.color_LiuL_Text));
                }
                // The position stored in the tag is read back here to update the selection and the
                // description; any exception, such as a bad tag, is swallowed and the selection is
                // left unchanged.
                holder.setOnClickListener(R.id.Layout_Item_LiuL_Package_lLayoutRoot, view -> {
                    try{
                        int index = (int) view.getTag();
                        //获取所选流量包产品ID
                        sProductCode = packageList.get(index).getString("packageCode");
                        //获取所选流量包名称
                        sPackageName = packageList.get(index).getString("packageName");
                        //获取所选流量包说明
                        tvDesc.setText("流量包说明：" + getJsonValue(packageList.get(index), "packageDesc"));
                        // Rebinds every row so that the old highlight clears and the new one is
                        // drawn.
                        packageListAdapter.notifyDataSetChanged();
                    }catch (Exception ex){

                    }
                });
            }
        };
        rViewPackageList.setAdapter(packageListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.LiuL_Package_Buy_ivGoBack:
                finish();
                break;
            case R.id.LiuL_Package_Buy_btnRecharge:
                RechargeActivity.show(mContext);
                finish();
                break;
            // Checks run in order: number, selection, balance. The order is only sent after the
            // user confirms in the dialog.
            case R.id.LiuL_Package_Buy_btnBuy:
                if(phoneNum == null || phoneNum.equals("")){
                    Toast.makeText(mContext, "订购号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(sProductCode == null || sProductCode.equals("")){
                    Toast.makeText(mContext, "请选择流量包", Toast.LENGTH_SHORT).show();
                    return;
                }
                //检测余额是否充足
                if(!isBalanceEnough()){
                    Toast.makeText(mContext, "话费余额不足，请先充值", Toast.LENGTH_SHORT).show();
                    return;
                }
                showConfirmDialog("您确定要订购所选的流量包吗？");
                break;
            // Both tab buttons go through setMenuTab, which also handles their checked state.
            case R.id.LiuL_Package_Buy_rBtnZK:
            case R.id.LiuL_Package_Buy_rBtnFK:
                setMenuTab(v.getId());
                break;
            default:
                break;
        }
    }

    private void setMenuTab(int rBtnId){
        resetRadioButtonTextColor(rBtnId);
        // The left tab uses the same "package" key that the verification callback shows first; any
        // other id falls back to "packageFK".
        if(rBtnId == R.id.LiuL_Package_Buy_rBtnZK){
            showLLPackageListByKey(LLPackageJson, "package");
        }else {
            showLLPackageListByKey(LLPackageJson, "packageFK");
        }
    }

    //选中RadioButton，进行字体颜色变换
    private void resetRadioButtonTextColor(int btnID){
        // Check state and text color are set by hand: the matching button is checked with white
        // text, and the other is unchecked with the theme color.
        for (int i = 0; i < arrayMenuRBtn.length ; i++) {
            if(arrayMenuRBtn[i].getId() == btnID){
                arrayMenuRBtn[i].setTextColor(getResources().getColor(R.color.white));
                arrayMenuRBtn[i].setChecked(true);
            }else {
                arrayMenuRBtn[i].setChecked(false);
                arrayMenuRBtn[i].setTextColor(getResources().getColor(R.color.theme_color));
            }
        }
    }

    /**
     * 检测余额是否充足，进行提交校验
     */
    private boolean isBalanceEnough(){
        // The price is the number before "元" in the package name, in yuan, and is compared in fen.
        // For example, name "10元…" gives "10", so 1000 fen is needed: a balance of 1500 passes and
        // 999 fails. A zero balance or a name without "元" always fails.
        boolean res = false;
        if(balance > 0 && !sPackageName.equals("")){
            int index = sPackageName.indexOf("元");
            if(index < 0) return false;
            String sPrice = sPackageName.substring(0, index);  //获取包含的金额数
            int packagePrice = DataTypeUtils.stringConvertToInt(sPrice);    //将流量包金额转换为Int数据
            if(balance >= packagePrice * 100) res = true;
        }
        return res;
    }
    /**********************************************  网络请求执行结果 回调方法 ***************************************************/

    @Override
    protected LiuLPackageHandlePresenter createPresenter() {
        return new LiuLPackageHandlePresenter();
    }

    /**
     * 回显订购流量包列表
     */
    private void showLLPackageListByKey(JSONObject responseData, String key){
        // The list is cleared first, so a null response or a missing or empty key leaves it empty
        // and the empty view is shown.
        packageList.clear();
        if(isValueOK(responseData, key)){
            JSONArray packageArray = responseData.getJSONArray(key);
            for (int i = 0; i < packageArray.size(); i++) {
                // Every array element is cast to JSONObject; a non-object element would throw.
                packageList.add((JSONObject) packageArray.get(i));
            }
        }
        // The first package becomes the selection by default, so each tab switch resets any
        // earlier choice.
        if(packageList.size() > 0){
            //设置默认选择
            sProductCode = getJsonValue(packageList.get(0), "packageCode");
            sPackageName = getJsonValue(packageList.get(0), "packageName");
            tvDesc.setText("流量包说明：" + getJsonValue(packageList.get(0), "packageDesc"));
            packageListAdapter.notifyDataSetChanged();
            tvDesc.setVisibility(View.VISIBLE);
            rViewPackageList.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
            btnBuy.setVisibility(View.VISIBLE);
        }else{
            rViewPackageList.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.GONE);
            btnBuy.setVisibility(View.GONE);
        }
    }

    @Override
    public void qualificationVerifySuccess(JSONObject responseData) {
        LLPackageJson = responseData;
        // The balance is only replaced when leaverealFee is present and non-empty; otherwise the
        // earlier value, initially 0, is kept.
        if(isValueOK(responseData, "leaverealFee")){
            balance = LLPackageJson.getIntValue("leaverealFee");
            //将单位：分转换为元 - (balance/100)
            String sBalance = DataTypeUtils.getDoubleFormat(LLPackageJson.getIntValue("leaverealFee"), 100) + "元";
            tvBalance.setText(sBalance);
        }
        // The tab menu is only made visible when status is "1"; nothing in this class hides it
        // again.
        if(getJsonValue(LLPackageJson, "status").equals("1")) lLayoutMenu.setVisibility(View.VISIBLE);
        showLLPackageListByKey(LLPackageJson, "package");
    }

    @Override
    public void qualificationVerifyFailed(String msg) {
        // The message dialog's confirm action (which == 1) closes this screen.
        showMessageDialog(msg);
    }

    @Override
    public void liuLPackageBuySuccess(String msg) {
        //跳转到 订单结果页面
        LiuLPackageBuyResultActivity.actionStart(mContext);
        // This screen is closed so that going back from the result page skips it.
        finish();
    }

    @Override
    public void liuLPackageBuyFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> respListData) {
        // Only the first advert in the list is shown.
        if(respListData != null && respListData.size() > 0){
            //执行弹窗广告展示
            showPopAdvertDialog(respListData.get(0));
        }
    }

    //弹窗广告展示
    private void showPopAdvertDialog(JSONObject advertData){
        if(advertData != null){
            boolean showCloseBtn = (advertData.getIntValue("closeAble") == 1) ? true : false; // 是否开启关闭按钮（1-开启）
            // fastjson's getIntValue gives 0 for a missing key, so a missing or non-positive
            // loadTime falls back to 5.
            int duration = (advertData.getIntValue("loadTime") <= 0) ? 5 : advertData.getIntValue("loadTime"); // 广告展示时长
            // The image URL is a fixed prefix plus adimgFile; a missing file name leaves just the
            // prefix.
            String PictureURL = "https://images.example/resources/" + getJsonValue(advertData, "adimgFile");  //广告图片url
            String advertURL = getJsonValue(advertData, "targetUrl"); //跳转url

            new AdvertDialog.Builder(mContext).setAdvertPictureURL(PictureURL).setDuration(duration)
                    .setOnDialogConfirmListener((int which) -> {
                        // Only confirm (which == 1) with a non-empty targetUrl opens the jump
                        // page; other choices just end the dialog.
                        if(which == 1){
                            if(!advertURL.equals("")) AdvertJumpActivity.actionStart(mContext, advertURL);
                        }
                    }).create(showCloseBtn).show();
        }
    }

    /**
     * 判断是否可以获取到JSON-key对应value值，返回字符串值
     */
    private String getJsonValue(JSONObject jsonOBJ, String key){
        // Returns "" for a null object, a missing key or a null value, so callers can call equals
        // on the result. Unlike isValueOK, an empty string is returned as is.
        return (jsonOBJ != null && jsonOBJ.containsKey(key) && jsonOBJ.getString(key) != null) ? jsonOBJ.getString(key) : "";
    }

    /**
     * 通用message信息弹窗
     */
    private void showMessageDialog(String Message){
        confirmNDialog = new MyConfirmNDialog
                .Builder(mContext)
                .setTitle("温馨提示")
                .setMessage(Message, "确定")
                .setOnDialogConfirmListener((int which) -> {
                    // which ： 1 关闭当前页面
                    if(which == 1) finish();
                }).create(false);
        confirmNDialog.show();
    }

    /**
     * 确认订单提示框
     */
    private void showConfirmDialog(String Message){
        confirmDialog = new MyConfirmDialog
                .Builder(mContext)
                .setMessage(Message, "取消", "确定")
                .setOnDialogConfirmListener((int which) -> {
                    // The buy request uses the phoneNum and sProductCode current when confirm is
                    // tapped, not when the dialog opened.
                    if(which == 1) liuLPackageBuy(phoneNum, sProductCode);
                }).create(true);
        confirmDialog.show();
    }

    public boolean isValueOK(JSONObject jsonOBJ, String key){
        // True only when the key is present and its string form is neither null nor empty.
        return jsonOBJ != null && jsonOBJ.containsKey(key) && jsonOBJ.getString(key) != null && !jsonOBJ.getString(key).equals("");
    }
}
