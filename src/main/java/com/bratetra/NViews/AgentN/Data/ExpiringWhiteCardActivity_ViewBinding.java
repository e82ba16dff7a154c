/*
 * Binds the activity's single views and three view arrays by looking up each id under a root view
 * and casting it to the expected type. unbind nulls them. Each array's element order matches its
 * id list, which is what showDataViews relies on when it writes by index.
 */
package com.bratetra.NViews.AgentN.Data;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ExpiringWhiteCardActivity_ViewBinding implements Unbinder {
  private ExpiringWhiteCardActivity target;

  /**
   * Searches under the window's decor view, so the content must already be set.
   */
  public ExpiringWhiteCardActivity_ViewBinding(ExpiringWhiteCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpiringWhiteCardActivity_ViewBinding(ExpiringWhiteCardActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    // arrayFilteringNull builds the array from the found views and drops nulls. Every lookup here
    // is required and throws if missing, so the array always holds all four views, in the order
    // listed.
    target.arrayTViewLT = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.ExpiringWhiteCard_tvStorageNumLT, "field 'arrayTViewLT'", TextView.class), Utils.findRequiredViewAsType(source, R.id.ExpiringWhiteCard_tvLastStorageNumLT, "field 'arrayTViewLT'", TextView.class), Utils.findRequiredViewAsType(source, R.id.ExpiringWhiteCard_tvEndTimeLT, "field 'arrayTViewLT'", TextView.class), Utils.findRequiredViewAsType(source, R.id.ExpiringWhiteCard_tvLeftDaysLT, "field 'arrayTViewLT'", TextView.class));
    target.arrayTViewDX = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.ExpiringWhiteCard_tvStorageNumDX, "field 'arrayTViewDX'", TextView.class), Utils.findRequiredViewAsType(source, R.id.ExpiringWhiteCard_tvLastStorageNumDX, "field 'arrayTViewDX'", TextView.class), Utils.findRequiredViewAsType(source, R.id.ExpiringWhiteCard_tvEndTimeDX, "field 'arrayTViewDX'", TextView.class), Utils.findRequiredViewAsType(source, R.id.ExpiringWhiteCard_tvLeftDaysDX, "field 'arrayTViewDX'", TextView.class));
    // The first group's time row goes at index 0 and the second group's at index 1.
    target.arrayLLayoutTime = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.ExpiringWhiteCard_lLayoutTimeLT, "field 'arrayLLayoutTime'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.ExpiringWhiteCard_lLayoutTimeDX, "field 'arrayLLayoutTime'", LinearLayout.class));
  }

  @Override
  public void unbind() {
    // A second unbind throws. The target is detached first, and then every field, including the
    // three arrays, is nulled.
    ExpiringWhiteCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.arrayTViewLT = null;
    target.arrayTViewDX = null;
    target.arrayLLayoutTime = null;
  }
}
