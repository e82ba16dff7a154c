/*
 * Shows a second about screen with a back button, a title and five module rows, all wired by
 * initWidget to one click listener. onClick dispatches by view id: two rows open agreement pages
 * through WebViewActivity and one opens the company page. The help and feedback rows only show a
 * toast.
 */
package com.bratetra.layout.activity.system;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;

public class AboutActivityN extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    /**
     * The five rows are bound into one array in the order listed. onClick tells them apart by id,
     * not by position.
     */
    @BindViews({
            R.id.About_N_lLayoutAboutUs,
            R.id.About_N_lLayoutYHXY,
            R.id.About_N_lLayoutYSZC,
            R.id.About_N_lLayoutHelp,
            R.id.About_N_lLayoutFeedback,
    })
    LinearLayout[] arrayLLayoutModule;


    /**
     * Set to this activity in initWidget and used as the context for starting screens, so it is
     * null until initWidget runs.
     */
    private Context mContext;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AboutActivityN.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        ivGoBack.setOnClickListener(this);
        // Every module row shares this listener, so a row added to the array also needs a case in
        // onClick to do anything.
        for (int i = 0; i < arrayLLayoutModule.length; i++) {
            arrayLLayoutModule[i].setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("关于");

    }

    @Override
    protected int getContextLayoutId() {
        // 沉浸式透明状态栏，状态栏使用深色文字
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These window flags are applied whenever the layout id is requested, so they are in
            // place as the layout is set up.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_about_n;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.About_N_lLayoutAboutUs:
                AboutCompanyActivity.show(mContext);
                break;
            case R.id.About_N_lLayoutYHXY:
                goWebViewActivity("https://www.carrier-portal.example/active/privacyAgreementYH", "用户服务协议");
                break;
            case R.id.About_N_lLayoutYSZC:
                goWebViewActivity("https://www.carrier-portal.example/active/privacyAgreementYS", "用户隐私政策");
                break;
            case R.id.About_N_lLayoutHelp:
            // Help and feedback share one branch that only shows a toast.
            case R.id.About_N_lLayoutFeedback:
                App.showToast("升级中，敬请期待~");
                break;
            default:
                break;
        }
    }


    private void goWebViewActivity(String url, String title) {
        JSONObject obj = new JSONObject();
        obj.put("url", url);
        obj.put("title", title);
        WebViewActivity.show(mContext, obj);
    }

}
