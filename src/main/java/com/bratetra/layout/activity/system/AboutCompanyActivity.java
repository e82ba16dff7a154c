/*
 * Shows the company page with a translucent status bar, a back button and a customer-service row.
 * The row opens the phone dialer with the number taken from the string resources.
 */
package com.bratetra.layout.activity.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.base.BaseActivity;

public class AboutCompanyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.relative_layout_customer)
    RelativeLayout relativeLayoutCustomer;
    @BindView(R.id.im_top)
    ImageView imTop;

    @Override
    protected void initWidget() {
        super.initWidget();
        StatusBarUtil.setTranslucent(this, 200);

        txtBarTitle.setText(R.string.label_about_we);
        linearBarBack.setOnClickListener(this);
        relativeLayoutCustomer.setOnClickListener(this);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_about_company;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.relative_layout_customer:
                // Uses the same string resource that AboutActivity shows as its customer line.
                callPhone(getString(R.string.label_customer_line_phone));
                break;
        }
    }

    public void callPhone(String phone) {
        // ACTION_DIAL only fills in the dialer and the user still places the call. Example: a
        // phone string of 123 becomes the URI tel:123.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Starts this screen from any context; both about screens call it for their about-us row.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, AboutCompanyActivity.class));
    }
}
