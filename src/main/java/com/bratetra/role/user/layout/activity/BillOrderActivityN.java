/*
 * A second bill screen that sets its own layout, creates the same presenter type as
 * BillOrderActivity and keeps a context reference. Its contract callbacks, initTimeChoiceView and
 * onClick have empty bodies, and initWidget registers no listeners, so the screen requests nothing
 * and shows no bill data.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.BillOrderContract;
import com.bratetra.role.user.mvp.presenter.BillOrderPresenter;

import java.util.List;

public class BillOrderActivityN extends BaseMvpActivity<BillOrderPresenter> implements BillOrderContract.IView, View.OnClickListener {
    
    private Context mContext;

    /**
     * Starts the screen with a plain intent. Unlike BillOrderActivity.show, it sets no title and
     * passes no extras.
     */
    public static void actionStart(Context context) {

        context.startActivity(new Intent(context, BillOrderActivityN.class));
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_bill_order_n;
    }

    @Override
    protected BillOrderPresenter createPresenter() {
        return new BillOrderPresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initTimeChoiceView() {

    }

    @Override
    public void showBillOrderResult(JSONObject object) {

    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> datas) {

    }
}
