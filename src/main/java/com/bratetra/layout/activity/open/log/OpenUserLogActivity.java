/*
 * Shows the opening records as tabs, one fragment per record kind. initWidget loads the tab titles
 * from a string array and then asks the server whether pre-ordering is allowed; only the success
 * callback builds the fragment list and attaches the pager adapter, after which the tab layout
 * mirrors the pager. Two tabs are always created, and a third appears when the server answers 0.
 */
package com.bratetra.layout.activity.open.log;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.layout.fragment.open.BuildOpenUserFragment;
import com.bratetra.layout.fragment.open.PreemptionOpenUserFragment;
import com.bratetra.layout.fragment.open.WhiteOpenUserFragment;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;

import java.util.ArrayList;
import java.util.List;

public class OpenUserLogActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_page)
    ViewPager viewPage;

    /**
     * Filled only in goNextProgress, so it stays null until the pre-order check succeeds.
     */
    private List<Fragment> myFragment;
    /**
     * Indexed by the same position as myFragment, so the string array must hold at least as many
     * titles as there are fragments.
     */
    private List<String> myTitle;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_tab_layout_with_view_page;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        linearBarBack.setOnClickListener(this);
        txtBarTitle.setText(R.string.label_open_user_record);
        myTitle = new ArrayList<>();
        String array[] = getResources().getStringArray(R.array.open_user_title);
        for (int i = 0; i < array.length; i++) {
            myTitle.add(array[i]);
        }

        requestChannelStatusType();

    }

    private void goNextProgress(int allowPreOrder) {
        myFragment = new ArrayList<>();
        myFragment.add(new WhiteOpenUserFragment());
        myFragment.add(new BuildOpenUserFragment());

        // Only 0 adds the third tab: a response of {"isAllowPreOrder":0} gives three pages, while
        // 1 or a missing key gives two.
        if (allowPreOrder == 0) {
            myFragment.add(new PreemptionOpenUserFragment());
        }

        viewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return myFragment.get(position);
            }

            @Override
            public int getCount() {
                return myFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return myTitle.get(position);
            }
        });
        // Called after the adapter is set so the tabs are built from its page titles.
        tabLayout.setupWithViewPager(viewPage);
    }

    /**
     * 查询是否可以预开
     * */
    private void requestChannelStatusType() {
        // The request body is empty; the progress dialog stays up until afterFirstExecute
        // dismisses it.
        JSONObject jsonObject = new JSONObject();
        loadProgressDialog.setMessage("校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/channel/channelAllowPreOrder", jsonObject, new BaseNetworkCallBack<JSONObject>() {

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> responseData) {
                super.doSuccess(context, responseData);
                // getJsonValueInt falls back to 1 when the data or key is missing, which leaves
                // out the pre-order tab.
                int allowPreOrder = getJsonValueInt(responseData.getData(), "isAllowPreOrder");
                goNextProgress(allowPreOrder);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, OpenUserLogActivity.class));
    }

    /**
     * Returns "" instead of null when the object is null, the key is absent, or its value is null.
     */
    public String getJsonValue(JSONObject jsonObject, String key) {
        String value = "";
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            value = jsonObject.getString(key);
        }
        return value;
    }

    /**
     * Defaults to 1 for a null object or absent key; a present key is read with fastjson's
     * getIntValue.
     */
    public int getJsonValueInt(JSONObject jsonObject, String key) {
        int value = 1;
        if (jsonObject != null && jsonObject.containsKey(key)) {
            value = jsonObject.getIntValue(key);
        }
        return value;
    }
}
