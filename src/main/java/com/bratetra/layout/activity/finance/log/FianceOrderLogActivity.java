/*
 * Shows a finance order screen with a back bar that closes it and a tabbed pager that switches
 * between a credit card page and a small loan page. initWidget wires the back click and sets the
 * title. It then builds a title list from a string array resource and a list of two fragments. A
 * FragmentPagerAdapter serves both lists by position, and the TabLayout builds its tabs from that
 * adapter. show is the static entry point that starts this screen from any Context.
 */
package com.bratetra.layout.activity.finance.log;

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
import com.bratetra.layout.fragment.fiance.CreditCardFragment;
import com.bratetra.layout.fragment.fiance.SmallLoanFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 金融
 */
public class FianceOrderLogActivity extends BaseActivity implements View.OnClickListener {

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

        txtBarTitle.setText(R.string.label_fiance_order);

        // Titles are matched to fragments by index, so the fiance_title array needs at least as
        // many entries as myFragment holds (two). A shorter array makes getPageTitle fail for the
        // later tab, and extra entries are ignored because getCount uses the fragment list.
        myTitle = new ArrayList<>();
        String[] strArray = getResources().getStringArray(R.array.fiance_title);
        for (int i = 0; i < strArray.length; i++) {
            myTitle.add(strArray[i]);
        }

        myFragment = new ArrayList<>();
        CreditCardFragment creditCardFragment = new CreditCardFragment();
        SmallLoanFragment smallLoanFragment = new SmallLoanFragment();
        myFragment.add(creditCardFragment);
        myFragment.add(smallLoanFragment);

        // ViewPager raises any limit below 1 to 1, so the page next to the current one is still
        // kept alive.
        viewPage.setOffscreenPageLimit(0);

        // getItem returns the same two fragment instances, in list order, each time the adapter
        // asks: position 0 is the credit card page and position 1 the small loan page.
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

        // Builds one tab per adapter page, labelled with getPageTitle, and keeps tab selection and
        // pager position in step.
        tabLayout.setupWithViewPager(viewPage);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_bar_back) {
            finish();
        }
    }

    public static void show(Context mContext){
        Intent intent = new Intent(mContext,FianceOrderLogActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_tab_layout_with_view_page;
    }
}
