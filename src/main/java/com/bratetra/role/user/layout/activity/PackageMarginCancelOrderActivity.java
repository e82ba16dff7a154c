/*
 * Shows one secondary-card package's usage from a JSON string passed in the Intent, and lets the
 * user cancel that order. actionStart puts the string under "productJson"; initWidget parses it
 * into productJson and wires the click handlers; initData then fills the views or closes the
 * screen if parsing produced nothing. On the cancel button, a confirm dialog whose code is 1 sends
 * the packageCode through PackageMarginPresenter, and cancelOrderFKSuccess shows the returned
 * message and goes back to MainActivity. getJsonValue turns every missing or null entry into "",
 * so the display code never handles null.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.PackageMarginContract;
import com.bratetra.role.user.mvp.presenter.PackageMarginPresenter;
import com.bratetra.widget.dialog.MyConfirmDialog;

import java.util.List;

/**
 * 副卡余量取消订单界面
 */
public class PackageMarginCancelOrderActivity extends BaseMvpActivity<PackageMarginPresenter> implements PackageMarginContract.IView, View.OnClickListener {
    private Context mContext;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Package_Margin_Cancel_Order_tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.Package_Margin_Cancel_Order_tvPackageName)
    TextView tvPackageName;
    @BindView(R.id.Package_Margin_Cancel_Order_tvUsedMargin)
    TextView tvUsedMargin;
    @BindView(R.id.Package_Margin_Cancel_Order_tvLeftMargin)
    TextView tvLeftMargin;
    @BindView(R.id.Package_Margin_Cancel_Order_tvActiveTime)
    TextView tvActiveTime;
    @BindView(R.id.Package_Margin_Cancel_Order_tvExpireTime)
    TextView tvExpireTime;
    @BindView(R.id.Package_Margin_Cancel_Order_btnCancel)
    Button btnCancel;
    /**
     * Stays null when the extra is absent or is not parseable JSON object text; initData treats
     * null as a failed hand-off.
     */
    private JSONObject productJson;//产品信息
    private MyConfirmDialog confirmDialog;

    /**
     * The extra key must stay equal to the one read in initWidget, or the screen will find no data
     * and close.
     */
    public static void actionStart(Context context, String productJson) {
        Intent intent = new Intent(context, PackageMarginCancelOrderActivity.class);
        intent.putExtra("productJson", productJson);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        // On API 21 and above, makes the status bar transparent and lets the layout draw behind
        // it; the light status bar flag asks for dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_package_margin_cancel_order;
    }

    @Override
    protected PackageMarginPresenter createPresenter() {
        return new PackageMarginPresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // Any parse exception is swallowed, leaving productJson null instead of crashing the
        // screen.
        try {
            productJson = JSON.parseObject(getIntent().getStringExtra("productJson"));
        } catch (Exception ignored) {
        }
        // Both views route to onClick, which tells them apart by view id.
        ivGoBack.setOnClickListener(this::onClick);
        btnCancel.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("余量查询");
        // Depends on initWidget having set productJson. When it is null, the user sees a toast and
        // the activity finishes instead of showing empty fields.
        if (productJson != null) {
            showViewData();
        } else {
            App.showToast("信息传递异常，返回重试");
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Package_Margin_Cancel_Order_btnCancel:
                showConfirmDialog("您确定取消订购副流量卡吗？");
                break;
        }
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> infoList) {

    }

    @Override
    public void requestPackageMarginSuccess(JSONObject jsonObject) {

    }

    @Override
    public void cancelOrderFKSuccess(String message) {
        App.showToast(message);
        // Starts MainActivity and then finishes this screen, so it is no longer on the back stack
        // once its order is cancelled.
        goHomePage();
    }

    private void goHomePage() {
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    /**
     * 显示带按钮的对话框
     *
     * @param message 对话框显示信息
     */
    private void showConfirmDialog(String message) {
        confirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage(message, "取消", "确定")
                .setOnDialogConfirmListener(code -> {
                    // Only code 1 sends the cancel request; any other code does nothing here.
                    if (code == 1) {
                        cancelOrderFK();
                    }
                })
                .create(true);
        confirmDialog.show();
    }

    private void cancelOrderFK() {
        JSONObject json = new JSONObject();
        // A missing packageCode is sent as "", because getJsonValue never returns null.
        json.put("packageCode", getJsonValue(productJson, "packageCode"));//套餐编码
        mPresenter.cancelOrderFK(json);
    }

    private void showViewData() {
        tvPhoneNumber.setText(getJsonValue(productJson, "phoneNumber"));
        // getJsonValue returns "" for a missing name, so the equals test cannot hit null and falls
        // back to the fixed label.
        tvPackageName.setText(getJsonValue(productJson, "packageNameS").equals("") ? "副卡流量" : getJsonValue(productJson, "packageNameS"));
        double usedAmount = DataTypeUtils.stringConvertToDouble(getJsonValue(productJson, "fakeUseAmount"));
        double totalAmount = DataTypeUtils.stringConvertToDouble(getJsonValue(productJson, "totalAmount"));
        tvUsedMargin.setText(DataTypeUtils.getDoubleFormat(usedAmount, 1048576) + "GB");
        // The left amount is total minus used, computed before formatting. For example,
        // totalAmount "3145728" and fakeUseAmount "1048576" pass 2097152 and 1048576 to
        // getDoubleFormat, and "GB" is appended to its result.
        tvLeftMargin.setText(DataTypeUtils.getDoubleFormat(totalAmount - usedAmount, 1048576) + "GB");
        tvActiveTime.setText("激活时间：" + getJsonValue(productJson, "effectivetime"));
        tvExpireTime.setText("失效时间：" + getJsonValue(productJson, "expiretime"));
    }

    private String getJsonValue(JSONObject jsonObject, String valueName) {
        // Returns the string form only when the object exists, has the key and that value is
        // non-null; a key mapped to null and an absent key both give "".
        if (jsonObject != null && jsonObject.containsKey(valueName) && jsonObject.getString(valueName) != null) {
            return jsonObject.getString(valueName);
        } else {
            return "";
        }
    }
}
