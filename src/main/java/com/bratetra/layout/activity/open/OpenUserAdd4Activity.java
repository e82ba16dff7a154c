package com.bratetra.layout.activity.open;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratetra.MainActivity;
import com.bratetra.R;
import com.bratetra.layout.activity.open.log.OpenUserLogActivity;
import com.bratetra.layout.base.BaseActivity;

/**
 * 提交结果: the page after an opening that needs no payment was submitted and waits (for the
 * carrier's processing, or for the customer's own activation).
 */
public class OpenUserAdd4Activity extends BaseActivity implements View.OnClickListener {

    private boolean backToIndex;

    /**
     * @param showOpenLog  offers the open log, where the submitted opening can be followed
     * @param resultText   what was submitted and what it waits for
     * @param backToIndex  closing goes back to the home screen (and leaves the opening screens);
     *                     otherwise it goes back to the screen that submitted
     */
    public static void show(Context context, boolean showOpenLog, String resultText, boolean backToIndex) {
        Intent intent = new Intent(context, OpenUserAdd4Activity.class);
        intent.putExtra("showOpenLog", showOpenLog);
        intent.putExtra("resultText", resultText);
        intent.putExtra("backToIndex", backToIndex);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_open_user_add4;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        backToIndex = getIntent().getBooleanExtra("backToIndex", false);
        ((TextView) findViewById(R.id.txt_bar_title)).setText("提交结果");
        ((TextView) findViewById(R.id.txt_result)).setText(getIntent().getStringExtra("resultText"));
        View btnOpenLog = findViewById(R.id.btn_open_log);
        btnOpenLog.setVisibility(getIntent().getBooleanExtra("showOpenLog", false) ? View.VISIBLE : View.GONE);
        btnOpenLog.setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        findViewById(R.id.linear_bar_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_open_log) {
            OpenUserLogActivity.show(this);
        } else if (backToIndex) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }
}
