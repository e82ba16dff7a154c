/*
 * Shows one account-opening record with its phone, name, time and status, plus two buttons whose
 * listeners are set on each bind. The details button opens OpenUserDetailActivity with the row's
 * JSON. The continue-pay button is shown only for the waiting-to-pay status; it posts the row id
 * to the server and, when the reply's status is 1, opens OpenPaySureActivity. The progress dialog
 * and presenter come in through the constructor, so rows built with the same ones share them.
 */
package com.bratetra.widget.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.activity.open.log.OpenUserDetailActivity;
import com.bratetra.layout.activity.open.pay.OpenPaySureActivity;
import com.bratetra.mstx.contants.OpenOrderStatusContant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.CommonPresenter;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.dialog.LoadProgressDialog;

/**
 * 业务-开户-开户记录
 *
 */

public class OpenUserViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

    @BindView(R.id.txt_open_user_audit_log_phone)
    TextView txtOpenUserAuditLogPhone;
    @BindView(R.id.txt_open_user_audit_log_name)
    TextView txtOpenUserAuditLogName;
    @BindView(R.id.txt_open_user_audit_log_status)
    TextView txtOpenUserAuditLogStatus;
    @BindView(R.id.txt_open_user_audit_log_time)
    TextView txtOpenUserAuditLogTime;
    @BindView(R.id.btn_continue_pay)
    Button btnContinuePay;

    @BindView(R.id.btn_open_user_log_audit_more)
    Button btnOpenUserLogAuditMore;


    /**
     * Shown while the pay-info request runs and dismissed in the callback.
     */
    LoadProgressDialog loadProgressDialog;
    /**
     * Sends the pay-info POST request.
     */
    CommonPresenter commonPresenter;
    Context context;

    public OpenUserViewHolder(View itemView,Context context,LoadProgressDialog loadProgressDialog,CommonPresenter commonPresenter) {
        super(itemView);

        this.loadProgressDialog=loadProgressDialog;
        this.commonPresenter=commonPresenter;
        this.context=context;
    }

    @Override
    protected void onBind(final JSONObject data) {
        // Phone and name are written when present and non-empty, else cleared; time and status are written
        // whenever their key exists.
        if(data.containsKey("msisdn")&&!StringUtil.isEmpty(data.getString("msisdn"))){
            txtOpenUserAuditLogPhone.setText(data.getString("msisdn"));
        }else{
            txtOpenUserAuditLogPhone.setText("");
        }
        if(data.containsKey("name")&&!StringUtil.isEmpty(data.getString("name"))){
            txtOpenUserAuditLogName.setText(data.getString("name"));
        }else{
            txtOpenUserAuditLogName.setText("");
        }
        // With no "openTime" key the view keeps the text from its last bind, and the same holds
        // for the status below.
        if(data.containsKey("openTime")){
            txtOpenUserAuditLogTime.setText(data.getString("openTime"));
        }
        if(data.containsKey("statusDesc")){
            txtOpenUserAuditLogStatus.setText(data.getString("statusDesc"));
        }

        btnContinuePay.setVisibility(View.INVISIBLE);
        //如果待支付，则要展示支付按钮
        if(OpenOrderStatusContant.WAIT_TO_PAY.getKey().equals(data.getInteger("status"))){
            btnContinuePay.setVisibility(View.VISIBLE);
        }else{
            // Any other status uses GONE, so the button takes no layout space.
            btnContinuePay.setVisibility(View.GONE);
        }

        // Listeners are replaced on each bind, so a reused row acts on the record from its latest
        // bind.
        btnOpenUserLogAuditMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenUserDetailActivity.show(context,data);
            }
        });

        btnContinuePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read at click time from the captured record.
                requetPayInfo(data.getLong("id"));
            }
        });
    }


    /**
     * 请求需要支付的订单详细
     * @param id
     */
    private void requetPayInfo(long id) {
        // The request body holds only the record id, e.g. {"id": 42}.
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("id",id);
        //提示加载框
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        // The dialog is shown before the request is sent so it covers the whole wait; the callback
        // dismisses it in afterFirstExecute after calling super.
        commonPresenter.requestPost("/app/openaccount/getNeedOpenPayInfo", jsonObject,
                new BaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context ctx) {
                        super.afterFirstExecute(ctx);
                        //加载框消失
                        loadProgressDialog.dismiss();
                    }

                    @Override
                    public void doSuccess(final Context ctx, AppData<JSONObject> response) {
                        super.doSuccess(ctx,response);
                        JSONObject orderInfo=response.getData();
                        // The pay screen opens only when the reply has a "status" key equal to 1;
                        // any other reply leads to nothing further here.
                        if(orderInfo.containsKey("status")&&
                                orderInfo.getInteger("status")==1){
                            OpenPaySureActivity.show(ctx,orderInfo);
                        }
                    }

                });
    }
}
