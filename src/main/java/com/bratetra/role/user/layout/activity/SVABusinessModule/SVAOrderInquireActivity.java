/*
 * Looks up line-opening orders by national ID number. The user enters an 18-character ID, the
 * presenter queries with it, and svaOrderInquireSuccess shows the returned orders in a
 * bottom-sheet list. Each row shows the phone number, status, package and creation time. Tapping a
 * row gathers fifteen fields of that order into matching label and value arrays and opens a detail
 * screen with them. The activity implements the shared contract view, so callbacks for other
 * business steps are present but empty here.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.NViews.AgentN.Home.DetailInfoOfListItemActivity;
import com.bratetra.R;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.SVABusinessHandleContract;
import com.bratetra.role.user.mvp.presenter.SVABusinessHandlePresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.MyListBottomDialog;

import java.util.ArrayList;
import java.util.List;

// 【纯加卡】订单查询的首界面
public class SVAOrderInquireActivity extends BaseMvpActivity<SVABusinessHandlePresenter> implements SVABusinessHandleContract.IView, View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.SVA_Order_Inquire_etCertificationNO)
    MyEditText etCertificationNO;
    @BindView(R.id.SVA_Order_Inquire_btnOrderQuery)
    Button btnOrderQuery;
    private Context mContext;

    private JSONObject paramJson;

    /**
     * Indexed by the order's payStatus code: code 0 maps to the empty label, and payStatus 2, for
     * example, gives "支付成功".
     */
    private String[] payStatusArray = {"", "待支付", "支付成功", "支付失败", "支付超时", "正在退款", "已退款", "退款处理中"};
    private MyListBottomDialog bottomDialog;
    /**
     * Overwritten each time a row is bound; the click handler does not read it but re-reads
     * dataList at the tagged position, which stays correct as rows are rebound.
     */
    private JSONObject itemData;
    private RViewUniversalBaseAdapter<JSONObject> rListAdapter;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SVAOrderInquireActivity.class);
        context.startActivity(intent);
    }

    /**
     * 条件验证，跳转
     */
    private void goNext() {
        // 证件号码长度验证
        if (etCertificationNO.getEditText().length() != 18) {
            App.showToast("请输入正确的身份证号");
            return;
        }
        orderInquire(); // 订单查询
    }

    // 使用身份证号查询订单
    private void orderInquire() {
        // A fresh parameter object is built for each query, so only psptId is sent.
        paramJson = new JSONObject();
        paramJson.put("psptId", etCertificationNO.getEditText());
        // The result arrives through svaOrderInquireSuccess, which opens the list dialog.
        mPresenter.svaOrderInquire(paramJson);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        ivGoBack.setOnClickListener(this::onClick);
        btnOrderQuery.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("订单查询");
        etCertificationNO.setEditTextHint("请输入身份证号码");
        // Input is capped at 18 characters, the exact length goNext requires.
        etCertificationNO.setInputLength(18);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.SVA_Order_Inquire_btnOrderQuery:
                goNext();
                break;
            default:
                break;
        }
    }

    @Override
    protected SVABusinessHandlePresenter createPresenter() {
        return new SVABusinessHandlePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_sva_order_inquire;
    }

    ///////////////////////////////////////////////  Contract View
    @Override
    public void svaOrderInquireSuccess(List<JSONObject> result) {
        // A null or empty result still opens the dialog, with an empty list.
        if (result != null && result.size() > 0) {
            showOrderListBottomDialog(result);
        } else {
            showOrderListBottomDialog(new ArrayList<>());
        }
    }

    // 订单详情
    private void showOrderListBottomDialog(List<JSONObject> dataList) {
        // 条目界面
        rListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_order_n) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                itemData = dataList.get(position);
                // 预约手机号码
                holder.setText(R.id.Layout_Item_Order_N_tvPhoneNumber, getJsonValue(itemData, "phoneNum"));
                // 订单状态
                String OrderStatus = getJsonValue(itemData, "tOrderActName");
                // A missing or null status is shown as "提交失败", and the detail screen applies the
                // same rule.
                holder.setText(R.id.Layout_Item_Order_N_tvOrderStatus, OrderStatus.equals("") ? "提交失败" : OrderStatus);
                // 订单套餐名称
                holder.setText(R.id.Layout_Item_Order_N_tvPackageName, getJsonValue(itemData, "goodsName"));
                // 订单创建时间
                holder.setText(R.id.Layout_Item_Order_N_tvCreateTime, getJsonValue(itemData, "createTime"));
                // 条目点击
                holder.setTag(R.id.Layout_Item_Order_N_lLayoutRoot, position);
                // The position is stored as the row root's tag, so the listener reads the position
                // for the view that was tapped.
                holder.setOnClickListener(R.id.Layout_Item_Order_N_lLayoutRoot, view -> {
                    try {
                        // Any exception while building the detail values is caught, and the tap
                        // then does nothing.
                        int position1 = (int) view.getTag();
                        // 订单状态
                        String orderActName = getJsonValue(dataList.get(position1), "tOrderActName");
                        // When the status is not empty, reading it again gives the same value as
                        // orderActName.
                        String orderStatus = orderActName.equals("") ? "提交失败" : getJsonValue(dataList.get(position1), "tOrderActName");
                        // 订单备注
                        String remark = getJsonValue(dataList.get(position1), "remark");
                        // 订购号码(预约开户手机号码)
                        String phoneNum = getJsonValue(dataList.get(position1), "phoneNum");
                        // 订购套餐名称
                        String goodsName = getJsonValue(dataList.get(position1), "goodsName");
                        // 开户人姓名
                        String custName = getJsonValue(dataList.get(position1), "custName");
                        // 开户人身份证号码
                        String pspTid = getJsonValue(dataList.get(position1), "pspTid");
                        // 申请开户时间
                        String createTime = getJsonValue(dataList.get(position1), "createTime");
                        // 支付金额
                        String payMoney = DataTypeUtils.getDoubleFormat(dataList.get(position1).getDoubleValue("payMoney"), 100) + "元";
                        // 支付状态
                        int temp1 = dataList.get(position1).getIntValue("payStatus");
                        // Codes at or beyond the array length give an empty label, for example 9
                        // gives "". An absent payStatus reads as 0 through fastjson's getIntValue
                        // and also maps to the empty label.
                        String payStatus = temp1 < payStatusArray.length ? payStatusArray[temp1] : "";
                        // 支付时间
                        String payTime = getJsonValue(dataList.get(position1), "payTime");
                        // 物流名称
                        String tLogisticsName = getJsonValue(dataList.get(position1), "tLogisticsName");
                        // 物流单号
                        String tLogisticsNum = getJsonValue(dataList.get(position1), "tLogisticsNum");
                        // 收件人姓名
                        String ReceiveName = getJsonValue(dataList.get(position1), "ReceiveName");
                        // 收件人电话
                        String contNumber = getJsonValue(dataList.get(position1), "contNumber");
                        // 收货地址
                        String address = getJsonValue(dataList.get(position1), "address");
                        // 列表项叠加界面开启
                        DetailInfoOfListItemActivity.actionStart(mContext,
                                new String[]{"订单状态", "订单备注", "订购号码", "订购套餐", "开户人姓名", "开户人身份证号", "申请时间", "支付金额", "支付状态", "支付时间", "快递名称", "快递单号", "收货人姓名", "收货人电话", "收货地址"},
                                new String[]{orderStatus, remark, phoneNum, goodsName, custName, pspTid, createTime, payMoney, payStatus, payTime, tLogisticsName, tLogisticsNum, ReceiveName, contNumber, address});
                    } catch (Exception e) {
                    }
                });
            }
        };

        // 底部弹框
        bottomDialog = new MyListBottomDialog.Builder(mContext)
                .setTitle("订单详情")
                .setLayoutManager(new LinearLayoutManager(mContext))
                .setOrderListAdapter(dataList, rListAdapter)
                .create();
        // A new adapter and dialog are built and shown on every successful query, replacing the
        // previous references.
        bottomDialog.show();
    }

    /**
     * This callback and those below are required by the shared contract but have no effect on this
     * screen.
     */
    @Override
    public void requestPhoneNumPackageListSuccess(List<JSONObject> result) {
    }

    // JSON对象中对应key的值，若无返回 ""
    private String getJsonValue(JSONObject jsonObject, String key) {
        // Returns "" for a null object, an absent key or a null value, so holder.setText and the
        // detail arrays never receive null.
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null)
            return jsonObject.getString(key);
        else
            return "";
    }

    @Override
    public void requestPhoneNumListSuccess(JSONObject jsonObject) {

    }

    @Override
    public void submitOrderSuccess(JSONObject jsonObject) {

    }

    @Override
    public void requestOrderPaySignInfoSuccess(JSONObject jsonObject) {

    }

    @Override
    public void requestLocationListSuccess(List<JSONObject> result) {

    }

    @Override
    public void requestOrderPayResultSuccess(JSONObject jsonObject, String ret) {

    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> result) {
    }

    @Override
    public void verifyPhoneNumberStatusSuccess(JSONObject jsonObject) {

    }
}
