/*
 * Shows the complaints-and-advice menu screen, with a title bar and a back button that closes the
 * screen. The advice row opens AdviseActivity. Views are injected by field binding, so they are
 * usable in initWidget, where the title and click handlers are set.
 */
package com.bratetra.layout.activity.system;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;

/**
 *  投诉与建议界面
 */

public class HelpAndAdviseActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.relative_layout_advise)
    RelativeLayout relativeLayoutAdvise;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_help_and_advise;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The title comes from a string resource, unlike the feedback screen, which sets it as
        // literal text.
        txtBarTitle.setText(R.string.label_help_and_advise);
        linearBarBack.setOnClickListener(this);
        relativeLayoutAdvise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.relative_layout_advise:
                AdviseActivity.show(this);
                break;
        }
    }

    /**
     * The caller's context starts the activity, so it must be one that can launch activities.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context , HelpAndAdviseActivity.class);
        context.startActivity(intent);
    }

}
