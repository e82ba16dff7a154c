/*
 * Pages a ViewPager through a fixed list of pre-built views. Each page is the list's own view: it
 * is added to the container when the pager asks for it and removed when the pager drops it, so the
 * view object doubles as the page key checked in isViewFromObject.
 */
package com.bratetra.Adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ChannelPosterListPagerAdapter extends PagerAdapter {

    private ArrayList<View> viewList;

    public ChannelPosterListPagerAdapter(ArrayList<View> viewList) {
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
