/*
 * Collects a refund channel plus account and contact details for an account-closing workflow step,
 * then submits them and reports the outcome back through a local broadcast. It is opened via
 * actionStart with the order node JSON and step index as extras. initWidget reads those extras and
 * wires the widgets, and initData shows the default channel "1". Choosing a channel in the bottom
 * dialog updates sRefundType and swaps the tips list, and the submit button validates, asks for
 * confirmation and hands a JSON payload to the presenter. The success callback checks
 * resStep.node_result and, when true, broadcasts the result with the next step index and closes
 * the page.
 */
package com.bratetra.role.user.layout.activity.RefundModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ContractN.RefundModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.RefundModulePresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.dialog.MyListBottomDialog;

import java.util.ArrayList;
import java.util.List;

public class RefundInfoInputActivity extends BaseMvpActivity<RefundModulePresenter> implements RefundModuleContract.IView, View.OnClickListener {

    /**
     * 页面参数
     */
    private Context mContext;
    /**
     * Needed by goCenterControlPage to send the finish broadcast; it stays null until initWidget
     * assigns it.
     */
    private LocalBroadcastManager localBroadcastManager;
    // 订单详情
    private JSONObject orderJson;
    // 流程节点步骤
    private int step = 0;

    /**
     * 内容控件
     */
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Refund_Info_Input_N_tvRefundType)
    TextView tvRefundType;
    @BindView(R.id.Refund_Info_Input_N_etAccountNO)
    MyEditText etAccountNO;
    @BindView(R.id.Refund_Info_Input_N_etAccountNORepeat)
    MyEditText etAccountNORepeat;
    @BindView(R.id.Refund_Info_Input_N_etAccountName)
    MyEditText etAccountName;
    @BindView(R.id.Refund_Info_Input_N_etContractTel)
    MyEditText etContractTel;
    @BindView(R.id.Refund_Info_Input_N_btnSubmit)
    Button btnSubmit;
    @BindView(R.id.Refund_Info_Input_N_tvTypIntro)
    TextView tvTypeIntro;
    @BindView(R.id.Refund_Info_Input_N_lLayoutAccount)
    LinearLayout lLayoutAccount;
    @BindView(R.id.Refund_Info_Input_N_rViewTips)
    RecyclerView rViewTips;
    /**
     * Adapter for the channel-choice dialog, rebuilt each time the dialog opens.
     */
    private RViewUniversalBaseAdapter<JSONObject> rListAdapter;
    /**
     * Adapter for the tips list, replaced with a new instance on every channel switch.
     */
    private RViewUniversalBaseAdapter<String> tipsListAdapter;
    /**
     * Built fresh in submitRefundInfo; holds the four entered values before they are serialized
     * into runingData.
     */
    private JSONObject paramJson;
    /**
     * Channel code: "2" hides the account fields and skips their checks, "1" shows and requires
     * them, and any other value is displayed like "1" but skips the account checks.
     */
    private String sRefundType = "1";  // 默认都是支付宝

    /**
     * 启动页面
     * @param context
     * @param nodeData
     * @param index
     */
    public static void actionStart(Context context, String nodeData, int index) {
        // The node JSON travels as a string; initWidget parses it back into orderJson and reads
        // "step" with a default of 0.
        Intent intent = new Intent(context, RefundInfoInputActivity.class);
        intent.putExtra("orderJson", nodeData);
        intent.putExtra("step", index);
        context.startActivity(intent);
    }

    /**
     * 广播节点结果并关闭页面
     * @param nodeResultData
     */
    private void goCenterControlPage(JSONObject nodeResultData) {
        // stepIndex is the incoming step plus one, e.g. step 2 reports 3, and nodeResultJson
        // carries the whole server result, not only resStep.
        Intent intent = new Intent("com.bratetra.RECEIVER_REFUND_INFO_INPUT_FINISH");
        intent.putExtra("stepIndex", step + 1);
        intent.putExtra("nodeResultJson", JSON.toJSONString(nodeResultData));
        localBroadcastManager.sendBroadcast(intent);
        finish();
    }

    /**
     * 下一步
     */
    private void goNext() {
        // An empty code can only come from a dialog item without "value", because getJsonValue
        // returns "" in that case.
        if(sRefundType.equals("")){
            App.showToast("退款方式不能为空");
            return;
        }

        // Account checks apply only to channel "1"; with "2" the hidden account fields may stay
        // empty.
        if(sRefundType.equals("1")){
            if(etAccountNO.getEditText().equals("")){
                App.showToast("退款账户不能为空");
                return;
            }
            if(etAccountNORepeat.getEditText().equals("")){
                App.showToast("确认账户不能为空");
                return;
            }
            // The two entries are compared with equals, so they must match character for
            // character.
            if(!etAccountNORepeat.getEditText().equals(etAccountNO.getEditText())){
                App.showToast("两次输入的账户不一致");
                return;
            }
            if(etAccountName.getEditText().equals("")){
                App.showToast("账户姓名不能为空");
                return;
            }


        }
        // Only the length is checked here: 11 characters passes, while 10 or 12 shows the toast.
        if(etContractTel.getEditText().length() != 11){
            App.showToast("请输入正确的联系电话");
            return;
        }

        // Submission happens only if the user confirms in showSubmitDialog.
        showSubmitDialog("您确定提交当前信息吗？");
    }

    //提交信息
    private void submitRefundInfo(){
        // The account fields are read whatever the channel, so with "2" returnId and returnName
        // carry whatever the hidden fields hold.
        paramJson = new JSONObject();
        paramJson.put("contractPhonenum", etContractTel.getEditText());
        paramJson.put("returnChannel", sRefundType);
        paramJson.put("returnId", etAccountNO.getEditText());
        paramJson.put("returnName", etAccountName.getEditText());

        JSONObject paramData = new JSONObject();
        // stepNodeId comes from the nodeId in the order JSON passed through actionStart.
        paramData.put("stepNodeId", ModuleSettingUtils.getJsonValueInt(orderJson,"nodeId"));

        // runingData is sent as a JSON string nested inside the outer object, not as a child
        // object.
        paramData.put("runingData", JSON.toJSONString(paramJson));

        // The reply arrives through submitRefundInfoSuccess.
        mPresenter.submitRefundInfo(paramData);
    }

    /**
     * 初始化控件
     */
    protected void initWidget() {
        super.initWidget();

        // The dialogs and layout managers use mContext, so it must be set before any of them are
        // built.
        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        try {
            // If parsing throws, orderJson stays null and the failure is silent.
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
        } catch (Exception e) {

        }
        step = getIntent().getIntExtra("step", 0);


        // All three views route to onClick, which switches on the view ID.
        ivGoBack.setOnClickListener(this::onClick);
        tvRefundType.setOnClickListener(this::onClick);
        btnSubmit.setOnClickListener(this::onClick);

        etAccountNO.setEditTextHint("请输入退款账户");
        etAccountNO.setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        etAccountNORepeat.setEditTextHint("请再次输入退款账户");
        etAccountNORepeat.setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        etAccountName.setEditTextHint("请输入退款账号姓名");
        etAccountName.setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        etContractTel.setEditTextHint("请输入联系电话");
        etContractTel.setEditTextInputType(InputType.TYPE_CLASS_NUMBER,false);
        etContractTel.setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        // The tips RecyclerView needs this layout manager before refundTypeSwitch sets its adapter
        // in initData.
        rViewTips.setLayoutManager(new LinearLayoutManager(mContext));
    }

    // 初始化数据
    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("退款信息填写");
        // Applies the default "1", which shows the account fields and the eight general tips.
        refundTypeSwitch(sRefundType);
    }

    // 类型切换
    private void refundTypeSwitch(String type){
        // Only "2" selects the no-refund layout, intro text and tips; every other value gets the
        // refund layout.
        lLayoutAccount.setVisibility((type.equals("2") ? View.GONE : View.VISIBLE));
        tvTypeIntro.setText((type.equals("2") ? "销户号码的可退余额将做清零处理，不再进行退费。" : "销户号码的可退余额，将退回至您指定的退款账户中。"));
        // The chosen array is copied into a list for the adapter: three entries for "2", eight
        // otherwise.
        String[] arrayTips = (type.equals("2")) ? arrayTipsTH : arrayTipsN;
        List<String> arrayTipsList = new ArrayList<>();
        for(int indexTips=0; indexTips < arrayTips.length; indexTips++){
            arrayTipsList.add(arrayTips[indexTips]);
        }
        moduleTipsSetAdapter(arrayTipsList);
    }

    /**
     * Each call installs a new adapter, replacing whatever list was showing.
     */
    private void moduleTipsSetAdapter(List<String> dataList){
        tipsListAdapter = new RViewUniversalBaseAdapter<String>(dataList, R.layout.layout_item_content) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                // dataList here is the parameter captured by the anonymous adapter.
                holder.setText(R.id.Layout_Item_Content_tvContent, dataList.get(position));
            }
        };
        rViewTips.setAdapter(tipsListAdapter);
    }


    /**
     * 点击事件
     * @param v
     */
    public void onClick(View v) {
        // Clicks on any other ID are ignored.
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Refund_Info_Input_N_tvRefundType:
                showRefundTypeDialog();
                break;
            case R.id.Refund_Info_Input_N_btnSubmit:
                goNext();
                break;
        }
    }

    @Override
    protected RefundModulePresenter createPresenter() {
        return new RefundModulePresenter();
    }


    @Override
    protected int getContextLayoutId() {
        // On API 21 and up the content is laid out under a transparent status bar with dark status
        // icons, set before the layout ID is returned.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_refund_info_input_n;
    }

    @Override
    public void submitRefundInfoSuccess(JSONObject result) {
        // Only the success path is handled here; analysisHandleResult decides whether the step
        // actually passed.
        analysisHandleResult(result);
    }

    /**
     * 选择退款方式
     */
    private List<JSONObject> dataList;
    /**
     * itemData is shared: the dialog build uses it to assemble items, and each bindView call
     * reassigns it to the row being bound.
     */
    private JSONObject itemData;
    private MyListBottomDialog bottomDialog;
    private void showRefundTypeDialog(){
        // The list is rebuilt on every open, so the two options are always "1" and "2", in that
        // order.
        dataList = new ArrayList<>();

        itemData = new JSONObject();
        itemData.put("name", "支付宝(推荐)");
        itemData.put("value", "1");
        dataList.add(itemData);

        itemData = new JSONObject();
        itemData.put("name", "无需退款");
        itemData.put("value", "2");
        dataList.add(itemData);

        rListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_text_common) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                itemData = dataList.get(position);
                holder.setText(R.id.Layout_Item_Text_Common_tvContent, getJsonValue(itemData,"name"));
                // The row position is stored as a tag so the click handler can look up the chosen
                // item.
                holder.setTag(R.id.Layout_Item_Text_Common_lLayoutRoot, position);
                holder.setOnClickListener(R.id.Layout_Item_Text_Common_lLayoutRoot, v -> {
                    try {
                        int indexItem = (int)v.getTag();
                        // A selection updates the code, the label and the tips together, then
                        // closes the dialog.
                        sRefundType = getJsonValue(dataList.get(indexItem),"value");
                        tvRefundType.setText(getJsonValue(dataList.get(indexItem),"name"));

                        refundTypeSwitch(sRefundType);

                        // The null check covers a click arriving before bottomDialog is assigned.
                        if(bottomDialog != null){
                            bottomDialog.dismiss();
                        }
                    }catch (Exception e){

                    }
                });
            }
        };

        bottomDialog = new MyListBottomDialog.Builder(mContext).setTitle("退款方式")
                .setLayoutManager(new LinearLayoutManager(mContext))
                .setOrderListAdapter(dataList, rListAdapter)
                .create();
        bottomDialog.show();
    }

    /**
     * 提交确认
     * @param showText
     */
    private MyConfirmDialog submitDialog;
    private void showSubmitDialog(String showText) {
        submitDialog = new MyConfirmDialog.Builder(mContext).setMessage(showText, "取消", "确定提交")
                .setOnDialogConfirmListener(type -> {
                    // Only type 1 triggers submission; any other type does nothing here.
                    if (type == 1) {
                        submitRefundInfo();
                    }
                })
                .create(true);
        submitDialog.show();
    }

    /**
     * 结果处理
     * @param result
     */
    private void analysisHandleResult(JSONObject result) {
        // A null result, or one without "resStep", is treated as an abnormal response.
        if (result == null || !result.containsKey("resStep")) {
            App.showToast("返回结果异常");
            return;
        }

        JSONObject innerNode = result.getObject("resStep", JSONObject.class);
        // getBooleanValue yields false when node_result is absent, so a missing flag counts as
        // failure.
        if(innerNode != null && innerNode.getBooleanValue("node_result")){
            // The full result, not just resStep, is forwarded.
            goCenterControlPage(result);
        }else {
            App.showToast("提交失败");
        }

    }


    /**
     * 获取value
     */
    private String getJsonValue(JSONObject nodeJson, String jsonKey) {
        // Returns "" for a null object, a missing key or a null value, so callers never get null.
        String result = "";
        if (nodeJson == null || !nodeJson.containsKey(jsonKey) || nodeJson.getString(jsonKey) == null) {
            return result;
        }
        result = nodeJson.getString(jsonKey);
        return result;
    }

    // 无需退款须知
    private String[] arrayTipsTH = {
            "1. 感谢土豪的打赏，祝您生活愉快~~~；",
            "2. 24小时之内会通过短信形式告知销户结果；",
            "3．确认销户之后号码与卡将不能再次使用。",
    };

    // 退款须知
    private String[] arrayTipsN = {
            "1．退款/转移预计到账时间：销户次月；",
            "2．营销活动或其他情况赠送话费、调账话费等不允许退款/转移；",
            "3．由于存在结算延迟情况，最终余额退款/转移金额以实际到账金额为准；",
            "4．手机号码处于申请停机、欠费停机状态时不能办理销户退款业务。但可以接受别人转入的余额；",
            "5．销号后，剩余资源、未返还资源等将做清零处理；",
            "6．选择支付宝退款时,支付宝账户名字需与机主一致才能完成退费；",
            "7．24小时之内会通过短信形式告知销户结果；",
            "8．确认销户之后号码与卡将不能再次使用。"
    };

}
