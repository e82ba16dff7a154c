/*
 * Shows two tabs of record lists in a ViewPager: order logs first and recharge logs second. Tab
 * titles come from the liumall_user_title string array and are matched to fragments by index. The
 * array therefore needs at least two entries, in the same order as the fragments. The back button
 * finishes the activity.
 */
package com.bratetra.layout.activity.liumall.log;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.layout.fragment.liumall.log.LiuMallOrderInfoLogFragment;
import com.bratetra.layout.fragment.liumall.log.LiuMallRechargeInfoLogFragment;

import java.util.ArrayList;
import java.util.List;

public class LiuMallUserLogActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_page)
    ViewPager viewPage;

    private List<String> myTitle;
    private List<Fragment> myFragment;

    @Override
    protected void initWidget() {
        super.initWidget();

        linearBarBack.setOnClickListener(this);
        txtBarTitle.setText(R.string.label_liumall_user_record);

        myTitle = new ArrayList<>();
        // Copies the resource titles into myTitle so getPageTitle can look them up by position.
        String [] bar_titles = getResources().getStringArray(R.array.liumall_user_title);
        for (int j = 0; j < bar_titles.length; ++j) {
            myTitle.add(bar_titles[j]);
        }

        // Both fragments are created once here. getItem hands back these same instances by
        // position.
        myFragment = new ArrayList<>();
        myFragment.add(new LiuMallOrderInfoLogFragment());
        myFragment.add(new LiuMallRechargeInfoLogFragment());

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return myFragment.get(position);
            }

            @Override
            public int getCount() {
                // The page count follows the fragment list, not the title list.
                return myFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return myTitle.get(position);
            }
        };

        viewPage.setAdapter(adapter);
        // Runs after setAdapter so the TabLayout builds one tab per page, using each page's title.
        tabLayout.setupWithViewPager(viewPage);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.linear_bar_back) {
            finish();
        }
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_liumall_user_order_view_page;
    }

    /**
     * Needs no extras, because the title comes from a string resource.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, LiuMallUserLogActivity.class));
    }
}
