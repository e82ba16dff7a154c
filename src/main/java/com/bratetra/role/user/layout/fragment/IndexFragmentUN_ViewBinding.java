/*
 * Binds an IndexFragmentUN's view fields from a source view and clears them again. The constructor
 * looks up each id in source and casts it to the field's type. Four fields receive arrays built
 * from several ids, so positions in those arrays follow the order written here. unbind() works
 * once: it nulls the stored target first, and a second call throws IllegalStateException.
 */
package com.bratetra.role.user.layout.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.youth.banner.Banner;

public class IndexFragmentUN_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how a repeated unbind is detected.
   */
  private IndexFragmentUN target;

  public IndexFragmentUN_ViewBinding(IndexFragmentUN target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has another type, so every id below must be present in the inflated layout.
    target.lLayoutLocation = Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_lLayoutLocation, "field 'lLayoutLocation'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_tvLocation, "field 'tvLocation'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_bannerView, "field 'bannerView'", Banner.class);
    target.lLayoutSearch = Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_lLayoutSearch, "field 'lLayoutSearch'", LinearLayout.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_ivScan, "field 'ivScan'", ImageView.class);
    target.lLayoutBaseInfoRefresh = Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_lLayoutBaseInfoRefresh, "field 'lLayoutBaseInfoRefresh'", LinearLayout.class);
    target.vFlipperNotice = Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_vFlipperNotice, "field 'vFlipperNotice'", ViewFlipper.class);
    target.tvNoticeNone = Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_tvNoticeNone, "field 'tvNoticeNone'", TextView.class);
    target.vPagerMenu = Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_vPagerMenu, "field 'vPagerMenu'", ViewPager.class);
    target.rViewPagePoint = Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_rViewPagePoint, "field 'rViewPagePoint'", RecyclerView.class);
    // Field lLayoutWXDZH is filled from the view whose id ends in lLayoutWXGZH.
    target.lLayoutWXDZH = Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_lLayoutWXGZH, "field 'lLayoutWXDZH'", LinearLayout.class);
    target.ivAdModule = Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_ivAdModule, "field 'ivAdModule'", ImageView.class);
    target.ivJFDH = Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_ivJFDH, "field 'ivJFDH'", ImageView.class);
    // arrayFilteringNull builds the array and drops null entries. Required lookups throw instead
    // of returning null, so this array holds exactly four layouts, in order HFCZ, LLBBL, HDYX,
    // JFDH.
    target.arrayFuncMenuLLayout = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_lLayoutHFCZ, "field 'arrayFuncMenuLLayout'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_lLayoutLLBBL, "field 'arrayFuncMenuLLayout'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_lLayoutHDYX, "field 'arrayFuncMenuLLayout'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_lLayoutJFDH, "field 'arrayFuncMenuLLayout'", LinearLayout.class));
    // Three layouts: index 0 Credit, 1 RemainFlow, 2 RemainCalls.
    target.arrayBaseInfoLLayout = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_lLayoutCredit, "field 'arrayBaseInfoLLayout'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_lLayoutRemainFlow, "field 'arrayBaseInfoLLayout'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_lLayoutRemainCalls, "field 'arrayBaseInfoLLayout'", LinearLayout.class));
    // Four text views. Index 0 is tvPackageName, and indexes 1 to 3 follow the same Credit,
    // RemainFlow, RemainCalls order as arrayBaseInfoLLayout, so layout i corresponds to text view
    // i+1.
    target.arrayBaseInfoTViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_tvPackageName, "field 'arrayBaseInfoTViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_tvCredit, "field 'arrayBaseInfoTViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_tvRemainFlow, "field 'arrayBaseInfoTViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_tvRemainCalls, "field 'arrayBaseInfoTViews'", TextView.class));
    // Two layouts: index 0 HDYXTwo, index 1 CHFSSJ.
    target.arrayPromptLLayout = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_lLayoutHDYXTwo, "field 'arrayPromptLLayout'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.UserFragmentIndex_lLayoutCHFSSJ, "field 'arrayPromptLLayout'", LinearLayout.class));
  }

  @Override
  public void unbind() {
    IndexFragmentUN target = this.target;
    // The check plus the reset on the next line make unbind one-shot; calling it again after
    // clearing fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view reference, the arrays included, so the IndexFragmentUN object holds no
    // views once unbinding is done.
    target.lLayoutLocation = null;
    target.tvLocation = null;
    target.bannerView = null;
    target.lLayoutSearch = null;
    target.ivScan = null;
    target.lLayoutBaseInfoRefresh = null;
    target.vFlipperNotice = null;
    target.tvNoticeNone = null;
    target.vPagerMenu = null;
    target.rViewPagePoint = null;
    target.lLayoutWXDZH = null;
    target.ivAdModule = null;
    target.ivJFDH = null;
    target.arrayFuncMenuLLayout = null;
    target.arrayBaseInfoLLayout = null;
    target.arrayBaseInfoTViews = null;
    target.arrayPromptLLayout = null;
  }
}
