/*
 * Shows a static coupon notice screen whose title bar shows a title from resources and a back
 * button that closes it; show starts the screen from any Context.
 */
package com.bratetra.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;

public class CouponActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from the view ids below by CouponActivity_ViewBinding.
     */
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText(R.string.label_coupon_waring);
        linearBarBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_bar_back) {
            finish();
        }
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, CouponActivity.class);
        context.startActivity(intent);
    }
}
