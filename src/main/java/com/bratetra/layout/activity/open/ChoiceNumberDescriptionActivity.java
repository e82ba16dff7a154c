/*
 * Shows a static page about choosing a number. The layout supplies the content, initWidget sets
 * the title bar text from a string resource and hooks up the back area, and a click on that area
 * finishes the activity.
 */
package com.bratetra.layout.activity.open;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;

/**
 * 关于选号说明
 */
public class ChoiceNumberDescriptionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;

    @Override
    protected void initWidget() {
        super.initWidget();
        linearBarBack.setOnClickListener(this);
        txtBarTitle.setText(R.string.label_about_choice_number);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_choice_number_description;
    }

    /**
     * Starts the page with no extras, since it needs no input.
     */
    public static void show(Context context){
        Intent intent = new Intent(context,ChoiceNumberDescriptionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The back area is the only view registered with this listener, so it is the only case
        // handled.
        switch (v.getId()){
            case R.id.linear_bar_back:
                finish();
                break;
        }
    }
}
