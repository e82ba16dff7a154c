/*
 * Pages a ViewPager through a given list of ready-made views. The pager adds the list's view to
 * the container when it needs a page and removes the same view when it discards it.
 * isViewFromObject matches by identity because the view itself is returned as the page key.
 */
package com.bratetra.Adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class MenuPagerListAdapter extends PagerAdapter {

    private ArrayList<View> viewList;

    public MenuPagerListAdapter(ArrayList<View> viewList) {
        this.viewList = viewList;
    }


    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
