/*
 * Wires a channel data fragment's widget fields to views found in a given root view, and clears
 * them again on unbind. The constructor looks up each field by resource id. If a view is missing
 * or of the wrong type, the lookup fails with an exception that names the field. Related views are
 * gathered into arrays whose order follows the argument order. unbind() may be called only once,
 * after which every bound field on the fragment is null.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ChannelDataMainFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); null marks the bindings as already cleared.
   */
  private ChannelDataMainFragment target;

  /**
   * Expects source to be the inflated root that holds every listed id; each lookup is required, so
   * a layout lacking any of them makes construction throw before the later fields are set.
   */
  public ChannelDataMainFragment_ViewBinding(ChannelDataMainFragment target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_SRLayoutRoot, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lLayoutAccountErrorRoot = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_lLayoutAccountErrorRoot, "field 'lLayoutAccountErrorRoot'", LinearLayout.class);
    target.tvErrorDesc = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvErrorDesc, "field 'tvErrorDesc'", TextView.class);
    target.lLayoutAccountDataRoot = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_lLayoutAccountDataRoot, "field 'lLayoutAccountDataRoot'", LinearLayout.class);
    target.vFlipperNotice = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_vFlipperNotice, "field 'vFlipperNotice'", ViewFlipper.class);
    target.tvNoticeEmpty = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvNoticeEmpty, "field 'tvNoticeEmpty'", TextView.class);
    target.ivSCTGMSZ = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_ivSCTGMSZ, "field 'ivSCTGMSZ'", ImageView.class);
    // Five order-type labels kept in argument order, so index 0 is the order-number view and index
    // 4 the active-expire view; arrayFilteringNull drops null entries, but the required lookups
    // throw rather than return null, so this array has five elements.
    target.arrayTViewOrderType = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvOrderNumber, "field 'arrayTViewOrderType'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvOrderPass, "field 'arrayTViewOrderType'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvOrderRefuse, "field 'arrayTViewOrderType'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvOrderOpen, "field 'arrayTViewOrderType'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvActiveExpire, "field 'arrayTViewOrderType'", TextView.class));
    // Date-range labels in argument order, from the fifteen-day view at index 0 to the three-year
    // view at index 4.
    target.arrayTViewDate = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvFifteenDays, "field 'arrayTViewDate'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvOneMonth, "field 'arrayTViewDate'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvSixMonths, "field 'arrayTViewDate'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvOneYear, "field 'arrayTViewDate'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvThreeYears, "field 'arrayTViewDate'", TextView.class));
    // Four menu containers kept at indices 0 to 3 in the order listed; reordering these arguments
    // changes which container any index refers to.
    target.arrayLLayoutMenu = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_lLayoutSYMX, "field 'arrayLLayoutMenu'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_lLayoutDDJL, "field 'arrayLLayoutMenu'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_lLayoutTGEWM, "field 'arrayLLayoutMenu'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_lLayoutHMCZ, "field 'arrayLLayoutMenu'", LinearLayout.class));
    // Four text views for the points display, indexed 0 to 3 in argument order.
    target.arrayTViewsPoints = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvKYJF, "field 'arrayTViewsPoints'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvJRYJ, "field 'arrayTViewsPoints'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvBYYJ, "field 'arrayTViewsPoints'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Data_Main_tvBNYJ, "field 'arrayTViewsPoints'", TextView.class));
  }

  @Override
  public void unbind() {
    ChannelDataMainFragment target = this.target;
    // A second unbind() throws here rather than silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind() call hits the check above.
    this.target = null;

    // Nulling every field, arrays included, drops the fragment's references to this view
    // hierarchy, so the views can be released while the fragment itself lives on.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.swipeRefreshLayout = null;
    target.lLayoutAccountErrorRoot = null;
    target.tvErrorDesc = null;
    target.lLayoutAccountDataRoot = null;
    target.vFlipperNotice = null;
    target.tvNoticeEmpty = null;
    target.ivSCTGMSZ = null;
    target.arrayTViewOrderType = null;
    target.arrayTViewDate = null;
    target.arrayLLayoutMenu = null;
    target.arrayTViewsPoints = null;
  }
}
