/*
 * ButterKnife binding for DetailOrderMainActivityN. It finds each @BindView id under a root view
 * and assigns it to the matching field. unbind nulls those fields and refuses a second call.
 */
package com.bratetra.role.user.layout.activity.DetailOrder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class DetailOrderMainActivityN_ViewBinding implements Unbinder {
  private DetailOrderMainActivityN target;

  public DetailOrderMainActivityN_ViewBinding(DetailOrderMainActivityN target) {
    // Searches from the window's decor view, so every id must be somewhere in the activity's
    // current view tree.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view is of another type. The quoted field name
   * appears only in that error.
   */
  public DetailOrderMainActivityN_ViewBinding(DetailOrderMainActivityN target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.rViewMonth = Utils.findRequiredViewAsType(source, R.id.DetailOrderMain_rViewMonth, "field 'rViewMonth'", RecyclerView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.DetailOrderMain_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.DetailOrderMain_tvRealName, "field 'tvRealName'", TextView.class);
    target.lLayoutTHXD = Utils.findRequiredViewAsType(source, R.id.DetailOrderMain_lLayoutTHXD, "field 'lLayoutTHXD'", LinearLayout.class);
    target.lLayoutDXXD = Utils.findRequiredViewAsType(source, R.id.DetailOrderMain_lLayoutDXXD, "field 'lLayoutDXXD'", LinearLayout.class);
    target.lLayoutLLXD = Utils.findRequiredViewAsType(source, R.id.DetailOrderMain_lLayoutLLXD, "field 'lLayoutLLXD'", LinearLayout.class);
  }

  /**
   * this.target is cleared first, so a repeated unbind throws "Bindings already cleared." rather
   * than nulling the fields again.
   */
  @Override
  public void unbind() {
    DetailOrderMainActivityN target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.rViewMonth = null;
    target.tvPhoneNumber = null;
    target.tvRealName = null;
    target.lLayoutTHXD = null;
    target.lLayoutDXXD = null;
    target.lLayoutLLXD = null;
  }
}
