/*
 * Collects the reason and optional backup phone numbers for a card reissue, then submits them as
 * one step of a server-driven order flow. The order arrives as a JSON string extra set by
 * actionStart. initWidget parses it and picks, from its excNode array, the step node whose
 * ruleCode marks reason input, and initData shows the number and owner name from the same order.
 * On submit, goNext checks the node and the fields, packs the answers into a runingData string
 * under that node's id and hands it to the presenter. submitAdditionalInfoSuccess then routes by
 * the reply to payment, a result page or the step-control screen, and this screen finishes.
 */
package com.bratetra.role.user.layout.activity.CardReapplyModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.CardActivationModule.ActivationStepsMainActivityN;
import com.bratetra.role.user.layout.activity.OrderPayModule.OrderPayConfirmActivityN;
import com.bratetra.role.user.mvp.contract.ContractN.CardReapplyModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.CardReapplyModulePresenter;
import com.bratetra.widget.MyEditText;

import java.util.List;

/**
 * 补卡原因填写 版本N
 */
public class CardReapplyAdditionalInfoActivityN extends BaseMvpActivity<CardReapplyModulePresenter> implements CardReapplyModuleContract.IView, View.OnClickListener {

    /**
     * Set to this activity in initWidget and used as the launch context for the pages opened after
     * submission.
     */
    private Context mContext;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    /**
     * Filled from the order's phoneNumber in initData and read back, trimmed, in goNext, where an
     * empty value stops submission; the owner name field below works the same way with clientName.
     */
    @BindView(R.id.Card_Reapply_Additional_Info_N_tvPhoneNumber)
    TextView tvPhoneNumber;//手机号码
    @BindView(R.id.Card_Reapply_Additional_Info_N_tvClientName)
    TextView tvClientName;//机主姓名

    @BindView(R.id.Card_Reapply_Additional_Info_N_etReason)
    MyEditText etReason;//办理原因

    @BindView(R.id.Card_Reapply_Additional_Info_N_etContactTel01)
    MyEditText etContactTel01;//联系电话1
    @BindView(R.id.Card_Reapply_Additional_Info_N_etContactTel02)
    MyEditText etContactTel02;//联系电话2
    @BindView(R.id.Card_Reapply_Additional_Info_N_etContactTel03)
    MyEditText etContactTel03;//联系电话3

    @BindView(R.id.Card_Reapply_Additional_Info_N_btnSubmit)
    Button btnSubmit;//提交

    /**
     * The caller passes the whole order as a JSON string, which initWidget reads back under the
     * same orderJson key.
     */
    public static void actionStart(Context context, String jsonOrder)
    {
        Intent intent = new Intent(context, CardReapplyAdditionalInfoActivityN.class);

        intent.putExtra("orderJson", jsonOrder);

        context.startActivity(intent);
    }

    /**
     * Parsed order from the intent; it stays null when parsing fails, which initData reports and
     * which also leaves nodeJson null.
     */
    private JSONObject orderJson;
    /**
     * The excNode entry for reason input, found by getNodeJson; goNext refuses to submit while it
     * is null and sends its nodeId as the step id.
     */
    private JSONObject nodeJson;
    /**
     * Answers built by the latest goNext call: acceptReason and the comma-joined callPhone.
     */
    private JSONObject paramJson;

    @Override
    protected void initWidget()
    {
        super.initWidget();

        mContext = this;

        // A parse error is caught so the screen still opens; the null fields then drive the toasts
        // in initData and goNext.
        try
        {
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
            // getNodeJson returns null when the order is null or has no matching excNode entry.
            nodeJson = getNodeJson(orderJson, "excNode");
        } catch (Exception ex)
        {
            // 订单数据解析失败时保持为空，由后续流程提示
        }

        ivGoBack.setOnClickListener(this);

        btnSubmit.setOnClickListener(this);

        // The reason is capped at 15 characters and each contact number below at 11, matching the
        // hints.
        etReason.setEditTextHint("请输入补卡原因(15个字以内)");
        etReason.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etReason.setInputLength(15);

        etContactTel01.setEditTextHint("请输入联系电话(选填)");
        etContactTel01.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etContactTel01.setInputLength(11);

        etContactTel02.setEditTextHint("请输入联系电话(选填)");
        etContactTel02.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etContactTel02.setInputLength(11);

        etContactTel03.setEditTextHint("请输入联系电话(选填)");
        etContactTel03.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etContactTel03.setInputLength(11);
    }

    @Override
    protected void initData()
    {
        super.initData();

        // With no order the user is told and the fields stay empty, and goNext later stops at its
        // node check.
        if (orderJson != null)
        {
            tvTitle.setText("补卡原因");

            tvPhoneNumber.setText(getJsonValue(orderJson, "phoneNumber"));
            tvClientName.setText(getJsonValue(orderJson, "clientName"));
        } else
        {
            App.showToast("补卡订单信息不能为空");
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;

            case R.id.Card_Reapply_Additional_Info_N_btnSubmit:
                goNext();
                break;
        }
    }

    @Override
    protected int getContextLayoutId()
    {
        // 让应用主题内容占用系统状态栏的空间,并使用浅色状态栏(深色图标)
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // The window flags and transparent status bar are applied only on Lollipop and above; the
        // layout id is returned either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_card_reapply_additional_info_n;
    }

    @Override
    protected CardReapplyModulePresenter createPresenter() {return new CardReapplyModulePresenter();}


    /**
     * 业务台账保存操作步骤（请求接口接收服务器返回数据后的处理）
     */
    @Override
    public void requestBusinessStepsSuccess(JSONObject jsonObject)
    {
    }

    /**
     * 补卡查询（请求接口接收服务器返回数据后的处理）
     */
    @Override
    public void requestReapplyCardOrderSuccess(JSONObject jsonObject)
    {
    }

    /**
     * 补卡申请提交（请求接口接收服务器返回数据后的处理）
     */
    @Override
    public void submitAdditionalInfoSuccess(JSONObject jsonObject)
    {
        goNextPage(jsonObject);
    }


    //补卡申请提交结果页面跳转
    private void goNextPage(JSONObject jsonResult)
    {
        // Routing order: a true bussiness_result comes first; otherwise a resStep object with a
        // true node_result leads to the step-control screen; any other shape, including a null
        // reply, only shows a toast and keeps this screen open.
        if (jsonResult != null)
        {
            boolean isBusinessResult = jsonResult.getBooleanValue("bussiness_result");

            if (isBusinessResult)
            {
                JSONObject dataJson = jsonResult.getObject("data", JSONObject.class);

                boolean isPay = ModuleSettingUtils.getJsonValueBoolean(dataJson, "isPay");//补卡是否收费

                if (isPay)//收费 跳转支付页面
                {
                    // This local shadows the orderJson field and holds only what the payment page
                    // is given, with payMoney taken from the reply's recharge value.
                    JSONObject orderJson = new JSONObject();

                    orderJson.put("orderType", ModuleSettingUtils.getJsonValue(dataJson, "orderType"));
                    orderJson.put("orderCode", ModuleSettingUtils.getJsonValue(dataJson, "orderCode"));
                    orderJson.put("payMoney", ModuleSettingUtils.getJsonValueDouble(dataJson, "recharge"));

                    OrderPayConfirmActivityN.actionStart(mContext, JSON.toJSONString(orderJson));

                    finish();
                } else//不收费 完成提交 跳转到提示页面
                {
                    goProgressFinishPage();
                }
            } else if (jsonResult.containsKey("resStep"))
            {
                JSONObject resStepJson = jsonResult.getObject("resStep", JSONObject.class);

                if (resStepJson != null && resStepJson.getBooleanValue("node_result"))
                {
                    // Passes the field parsed from the intent, not the reply, because the step
                    // list is read from the original order's stepNode array.
                    goCenterControlPage(orderJson);
                } else
                {
                    App.showToast("提交失败");
                }
            } else
            {
                App.showToast("返回结果异常");
            }
        } else
        {
            App.showToast("返回结果异常");
        }
    }

    //跳转到流程结果页
    private void goProgressFinishPage()
    {
        // Fixed success text for the result page; status and role come from the shared enums.
        JSONObject resultJson = new JSONObject();

        resultJson.put("barTitle", "提交结果");

        resultJson.put("resultText", "订单提交成功");
        resultJson.put("subDesc", "工作人员正在处理中，如有疑问，请联系客服！感谢您的支持！");

        resultJson.put("status", DoResultStatus.DO_SUCCESS.getKey());
        resultJson.put("role", LoginRole.MS_USER_2.getKey());

        DoResultViewActivity.show(CardReapplyAdditionalInfoActivityN.this, resultJson);

        finish();
    }

    //跳转到流程操作中心页面
    private void goCenterControlPage(JSONObject orderJson)
    {
        // Needs a non-empty stepNode array in the order; the elements are passed on under steps,
        // together with a fixed module title, as one JSON string.
        if (orderJson != null && orderJson.containsKey("stepNode"))
        {
            List<JSONObject> stepJsons = orderJson.getJSONArray("stepNode").toJavaList(JSONObject.class);

            if (stepJsons != null && stepJsons.size() > 0)
            {
                JSONObject jsonParam = new JSONObject();

                jsonParam.put("steps", stepJsons);
                jsonParam.put("moduleTitle", "补卡申请");

                ActivationStepsMainActivityN.actionStart(mContext, JSON.toJSONString(jsonParam));

                finish();
            } else
            {
                App.showToast("流程步骤获取失败");
            }
        } else
        {
            App.showToast("流程步骤获取失败");
        }
    }


    //补卡申请提交
    private void goNext()
    {
        // Checks run in a fixed order and stop at the first failure, so each tap shows at most one
        // toast: step node, phone number, owner name, reason.
        if (nodeJson == null)
        {
            App.showToast("当前步骤配置加载异常");
            return;
        }

        String phoneNumber = tvPhoneNumber.getText().toString().trim();

        if (phoneNumber.equals(""))
        {
            App.showToast("补卡号码不能为空");

            return;
        }

        String clientName = tvClientName.getText().toString().trim();

        if (clientName.equals(""))
        {
            App.showToast("机主姓名不能为空");

            return;
        }

        // Contact numbers are optional, so the reason is the last required field.
        if (etReason.getEditText().equals(""))
        {
            App.showToast("补卡原因不能为空");
            return;
        }

        paramJson = new JSONObject();

        paramJson.put("acceptReason", etReason.getEditText());//补卡原因

        //联系电话
        String phoneStr = "";

        // Each non-empty number is appended with a trailing comma, in field order; empty fields
        // are skipped, so no blank slots appear.
        if (!StringUtil.isEmpty(etContactTel01.getEditText()))
        {
            phoneStr += etContactTel01.getEditText() + ",";
        }

        if (!StringUtil.isEmpty(etContactTel02.getEditText()))
        {
            phoneStr += etContactTel02.getEditText() + ",";
        }

        if (!StringUtil.isEmpty(etContactTel03.getEditText()))
        {
            phoneStr += etContactTel03.getEditText() + ",";
        }

        phoneStr = phoneStr.trim();

        // Drops the final comma left by the appends above, e.g. fields 111, empty, 222 give
        // "111,222," and then "111,222"; with no numbers callPhone is sent as an empty string.
        if (phoneStr.length() > 0)
        {
            phoneStr = phoneStr.substring(0, phoneStr.length() - 1);
        }

        paramJson.put("callPhone", phoneStr);//备用电话

        JSONObject jsonParam = new JSONObject();

        jsonParam.put("stepNodeId", nodeJson.getIntValue("nodeId"));//步骤ID
        // The answers travel as a serialized string under runingData, not as a nested object;
        // nodeId is read with getIntValue, so a missing id is sent as 0.
        jsonParam.put("runingData", JSON.toJSONString(paramJson));//补卡订单数据

        // The presenter's reply comes back through submitAdditionalInfoSuccess.
        mPresenter.submitAdditionalInfo(jsonParam);
    }


    //获取步骤配置
    private JSONObject getNodeJson(JSONObject orderJson, String nodeKey)
    {
        if (orderJson != null && orderJson.containsKey(nodeKey))
        {
            // Returns the first entry whose ruleCode equals the reason-input code from
            // ModuleSettingUtils; later matches are ignored.
            List<JSONObject> nodeJsons = orderJson.getJSONArray(nodeKey).toJavaList(JSONObject.class);

            if (nodeJsons != null && nodeJsons.size() > 0)
            {
                for (int i = 0; i < nodeJsons.size(); i++)
                {
                    // getJsonValue yields an empty string for a null entry or missing ruleCode, so
                    // equals is never called on null.
                    if (getJsonValue(nodeJsons.get(i), "ruleCode").equals(ModuleSettingUtils.FM_CARD_REAPPLY_REASON_INPUT_CODE))//补卡原因填写
                    {
                        return nodeJsons.get(i);
                    }
                }
            }
        }

        return null;
    }

    //获取json值
    private String getJsonValue(JSONObject jsonObject, String key)
    {
        // Missing keys and null values both become an empty string, so callers can use equals and
        // setText without null checks.
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null)
        {
            return jsonObject.getString(key);
        }

        return "";
    }

    /**
     * 补卡申请受理单提交（业务台账步骤信息保存）
     */
    @Override
    public void submitRecoveryApplicationSuccess(JSONObject data)
    {
    }

    /**
     * 补卡申请状态查询（请求接口接收服务器返回数据后的处理）
     */
    @Override
    public void requestReapplyCardStatusSuccess(JSONObject jsonObject)
    {
    }

    /**
     * 弹窗活动广告请求（请求接口接收服务器返回数据后的处理）
     */
    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> listData)
    {
    }
}
